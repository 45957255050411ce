/*
 * Builds the player's configuration bottom sheet, which shows widgets for master volume, pitch,
 * speed, per-track mixing and, after analysis, left-right pan. The composable holds no state of
 * its own: it displays the values passed in and routes every edit back through the caller's
 * callbacks, which take a track's index in playTrackList. The header reset button uses those same
 * callbacks to restore defaults. Dismissing the sheet can also advance the shared onboarding step.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.preset.PresetButton
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.split.SplitTask

import kotlinx.coroutines.flow.update

@Composable
fun PlayConfigSheet(
    visible: Boolean,
    musicModel: MusicModel,
    masterVolume: Int,
    speed: Float,
    key: String,
    soloIndex: Int,
    isAnalyzed: Boolean,
    playTrackList: List<PlayTrack>,
    splitTask: SplitTask?,
    onTrackPitch: (Int, Int) -> Unit,
    onTrackVolume: (Int, Int) -> Unit,
    onTrackPan: (Int, Double) -> Unit,
    onTrackMute: (Int, Boolean) -> Unit,
    onTrackSolo: (Int, Boolean) -> Unit,
    onMasterVolume: (Int) -> Unit,
    onSpeed: (Float) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // isAnalyzed controls two things here: whether the preset button appears in the header and
    // whether the pan widget is shown in the body.
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.music,
        title = stringResource(R.string.player__player_config),
        extraLeft = {
            if (isAnalyzed) {
                PresetButton(
                    playTrackList = playTrackList,
                    onTrackPitch = onTrackPitch,
                    onTrackVolume = onTrackVolume,
                )
            }
        },
        extraRight = {
            CommonIconButton(
                icon = FaSolidIcon.rotateRight,
                onClick = {
                    playTrackList.forEachIndexed { index, it ->
                        if (it.name == "beat") {
                            // A track named "beat" only has its pan reset; its volume, mute, solo
                            // and pitch stay as they are.
                            onTrackPan(index, 0.0)
                        } else {
                            // Every other track is centered, set back to volume 100, unmuted,
                            // unsoloed and given pitch 0, each through the same callback the
                            // widgets use. After the loop, speed returns to 1.0 and master volume
                            // to 100.
                            onTrackPan(index, 0.0)
                            onTrackVolume(index, 100)
                            onTrackMute(index, false)
                            onTrackSolo(index, false)
                            onTrackPitch(index, 0)
                        }
                    }
                    onSpeed(1.0f)
                    onMasterVolume(100)
                },
            )
        },
        onDismissRequest = {
            onDismissRequest()
            if (OnboardingUtils.isOnboarding.value) {
                // The caller's dismiss handler runs first. The onboarding step is set to 5 only
                // while onboarding is active, so normal use leaves it unchanged.
                OnboardingUtils.step.update { 5 }
            }
        }
    ) {
        val density = LocalDensity.current.density
        // Container height in pixels, converted to dp
        val containerHeight = LocalWindowInfo.current.containerSize.height
        // The sheet is capped at 96% of the window height minus 50 dp and scrolls when its content
        // is taller. For example, a 2400 px container at density 3 gives 2400 × 0.96 / 3 − 50 =
        // 718 dp.
        Column(
            modifier = Modifier
                .heightIn(max = (containerHeight * 0.96f / density - 50f).dp)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .padding(bottom = 20.dp)
        ) {
            MasterVolumeWidget(
                masterVolume = masterVolume,
                onMasterVolume = onMasterVolume,
            )
            PitchWidget(
                key = key,
                playTrackList = playTrackList,
                onTrackPitch = onTrackPitch,
            )
            SpeedWidget(
                speed = speed,
                onSpeed = onSpeed,
            )
            TrackWidget(
                title = stringResource(R.string.track),
                musicModel = musicModel,
                splitTask = splitTask,
                soloIndex = soloIndex,
                isAnalyzed = isAnalyzed,
                playTrackList = playTrackList,
                onTrackVolume = onTrackVolume,
                onTrackMute = onTrackMute,
                onTrackSolo = onTrackSolo,
            )
            if (isAnalyzed) {
                LRWidget(
                    playTrackList = playTrackList,
                    onTrackPan = onTrackPan,
                )
            } else {
                // Before analysis, a 100 dp spacer stands in for the pan widget.
                Spacer(Modifier.height(100.dp))
            }
        }
    }
}
