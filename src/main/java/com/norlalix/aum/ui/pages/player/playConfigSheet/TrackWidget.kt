/*
 * Shows the per-track mixer part of the play config sheet in one of three states. With analysis
 * done, it shows a volume controller for each track. While a split task has custom tracks, it
 * shows a loading header with shimmer placeholders. Otherwise it shows the splitter card.
 * TrackWidget reads each PlayTrack's volume, mute and RMS flows as Compose state and reports user
 * changes back through callbacks keyed by the track's position in playTrackList. During onboarding
 * step 3 it also animates one track's volume through that same volume callback. TrackPlaceholder
 * draws one skeleton row whose blocks share a single shimmer.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.OnboardingTooltipBox
import com.norlalix.aum.ui.components.animate.slide
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.trackController.VolumeController
import com.norlalix.aum.ui.pages.player.SplitterCard
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.split.SplitTask
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The Int passed to each callback is the index in the full playTrackList, skipped entries
 * included, so callers can index the same list directly.
 */
@Composable
fun TrackWidget(
    title: String? = null,
    musicModel: MusicModel,
    splitTask: SplitTask?,
    soloIndex: Int,
    isAnalyzed: Boolean,
    playTrackList: List<PlayTrack>,
    onTrackVolume: (Int, Int) -> Unit,
    onTrackMute: (Int, Boolean) -> Unit,
    onTrackSolo: (Int, Boolean) -> Unit,
) {
    // The onboarding animation is launched in this scope rather than in the LaunchedEffect's own
    // scope, so it is tied to TrackWidget's composition and not cancelled if a single row leaves
    // composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier.padding(top = 20.dp)
    ) {

        // isAnalyzed wins over any running split task, and the title is shown in this branch and
        // the fallback branch but never in the loading branch.
        if (isAnalyzed) {
            title?.let {
                CommonText(
                    title,
                    modifier = Modifier.padding(
                        bottom = 10.dp
                    ),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Skipped entries still advance index, so with "main" at position 0, the first
                // visible row has index 1.
                playTrackList.forEachIndexed { index, it ->

                    if (it.name == "main" || it.name == "beat") {
                        // Works like continue: "main" and "beat" never get a controller row, and
                        // their flows are never collected here.
                        return@forEachIndexed
                    }

                    // Each visible row collects its own track's flows, so a change to one track's
                    // level recomposes from that collection point.
                    val volume by it.volume.collectAsState()
                    val mute by it.mute.collectAsState()
                    val leftRMS by it.leftRMS.collectAsState()
                    val rightRMS by it.rightRMS.collectAsState()

                    // Tied to position 2 of the full list, so which named track gets the tooltip
                    // depends on list order, including skipped entries.
                    val showOnboardingTooltip = index == 2

                    // Keyed on Unit, this checks the onboarding state only once, when the row
                    // enters composition. Reaching step 3 later does not start the animation until
                    // the row is composed again.
                    LaunchedEffect(Unit) {
                        if (showOnboardingTooltip && OnboardingUtils.isOnboarding.value && OnboardingUtils.step.value == 3) {
                            scope.launch {
                                delay(200)
                                // Each progress value the callback receives is scaled to a
                                // whole-number percent, for example 0.3 becomes 30, and sent
                                // through onTrackVolume just as a user change would be. The
                                // lambda's volume parameter shadows the collected volume state.
                                slide(
                                    progressList = listOf(1f, 0.3f, 0.3f, 1f),
                                    step = listOf(0, 500, 1500, 2000)
                                ) { volume ->
                                    onTrackVolume(
                                        index,
                                        (volume * 100).roundToInt()
                                    )
                                }
                            }
                        }
                    }

                    // Every row is wrapped, but only the row at index 2 enables the tooltip, and
                    // only for step 3.
                    OnboardingTooltipBox(
                        use = showOnboardingTooltip,
                        currentStep = 3
                    ) {
                        // Solo is derived from soloIndex, not per-track state, so at most one row
                        // shows solo at a time. Inside the callbacks, it is the new value, not the
                        // PlayTrack.
                        VolumeController(
                            trackName = it.name,
                            volume = volume,
                            mute = mute,
                            solo = soloIndex == index,
                            leftRMS = leftRMS,
                            rightRMS = rightRMS,
                            onVolume = {
                                onTrackVolume(
                                    index,
                                    it
                                )
                            },
                            onMute = {
                                onTrackMute(
                                    index,
                                    it
                                )
                            },
                            onSolo = {
                                onTrackSolo(
                                    index,
                                    it
                                )
                            },
                        )
                    }
                }
            }
        } else if (splitTask != null && splitTask.customTracks.isNotEmpty()) {
            // Drives the spinner: rotation runs linearly from 0 to 360 degrees every 1000 ms,
            // repeating without end.
            val infiniteTransition = rememberInfiniteTransition(label = "LoadingDialog")
            val rotation by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                ),
                label = "LoadingDialog"
            )

            Row(
                modifier = Modifier.padding(
                    bottom = 10.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Status 2 selects the downloading text, and any other status shows the splitting
                // text.
                CommonText(
                    stringResource(if (splitTask.status == 2) R.string.downloading_audio_tracks else R.string.splitting_audio_tracks),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
                FaIcon(
                    icon = FaSolidIcon.spinner,
                    modifier = Modifier.graphicsLayer {
                        // Because rotation is a delegated state read inside the layer block, it is
                        // read when the layer is drawn rather than while the Row is composed.
                        rotationZ = rotation
                    },
                    fontSize = 11.sp
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Draws one placeholder per custom track, so the skeleton count matches the number
                // of tracks the split will produce.
                for (i in 0..<splitTask.customTracks.size) {
                    TrackPlaceholder()
                }
            }
        } else {
            // Reached when analysis is not done and splitTask is null or has no custom tracks.
            title?.let {
                CommonText(
                    title,
                    modifier = Modifier.padding(
                        bottom = 10.dp
                    ),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            SplitterCard(
                musicModel = musicModel,
                playTrackList = playTrackList
            )
        }
    }
}

@Composable
private fun TrackPlaceholder() {
    // One shimmer with window bounds is shared by every block below, so all blocks in the row
    // shimmer in step with each other.
    val shimmerInstance = rememberShimmer(ShimmerBounds.Window)

    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background so the fill takes the 14.dp rounded corners, and the
        // shimmer is applied on top of the filled shape.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .size(60.dp)
                .background(CustomTheme.colors.background3)
                .shimmer(shimmerInstance),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {}

        // weight(1f) gives this bar all the width left after the fixed 60.dp and 50.dp blocks. The
        // outer 10.dp padding separates it from both neighbours.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp
                )
                .weight(1f)
                .height(60.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(CustomTheme.colors.background3)
                .shimmer(shimmerInstance)
                .padding(
                    horizontal = 10.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {}

        // The two bars split 60.dp of height minus 4.dp spacing, so each is 28.dp tall.
        Column(
            modifier = Modifier
                .size(
                    width = 50.dp,
                    height = 60.dp
                ),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Draws two equal-weight bars, one above the other.
            for (i in 0..1) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .fillMaxWidth()
                        .weight(1f)
                        .background(CustomTheme.colors.background3)
                        .shimmer(shimmerInstance)
                )
            }
        }
    }
}
