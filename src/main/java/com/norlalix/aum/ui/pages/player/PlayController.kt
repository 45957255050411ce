/*
 * Draws the player's bottom control row: a track button, seek-back, play/pause, seek-forward and a
 * speed button, laid out centred in a 160dp-high row. PlayController holds no playback state of
 * its own: every action is passed up through its callbacks, and seek targets are worked out from
 * the `current` value the caller supplies. TrackBtn sits inside an onboarding tooltip for step 2.
 * While that step is active it shakes itself, and it shows a looping wave animation instead of the
 * list icon while a task exists that is not yet analyzed.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.OnboardingTooltipBox
import com.norlalix.aum.ui.components.animate.shake
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.split.SplitTask

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun PlayController(
    task: SplitTask?,
    isAnalyzed: Boolean,
    current: Int,
    isPlaying: Boolean,
    isOnboarding: Boolean,
    step: Int,
    onTogglePlay: () -> Unit,
    onSeekTo: (Int) -> Unit,
    onShowAdjustTrackSheet: () -> Unit,
    onShowSpeedSheet: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tooltip's next action opens the track sheet and then sets the shared onboarding step
        // to 3, so on recomposition TrackBtn no longer meets its step == 2 shake condition.
        OnboardingTooltipBox(currentStep = 2, onNext = {
            onShowAdjustTrackSheet()
            OnboardingUtils.step.update { 3 }
        }) {
            TrackBtn(
                task = task,
                isAnalyzed = isAnalyzed,
                isOnboarding = isOnboarding,
                step = step,
                onShowAdjustTrackSheet = onShowAdjustTrackSheet
            )
        }

        // Seeks 1000 units back from `current` with no clamping here; for example, current 5000
        // asks onSeekTo for 4000, and current 400 asks for -600.
        IconButton(
            onClick = {
                onSeekTo(current - 1000)
            },
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .size(40.dp)
        ) {
            FaIcon(
                icon = FaSolidIcon.steppedBackward,
                size = 18.sp,
                color = CustomTheme.colors.cursor,
            )
        }

        Box(
            modifier = Modifier
                .size(60.dp)
                .background(CustomTheme.colors.cursor, RoundedCornerShape(30.dp))
                .noRippleClickable {
                    onTogglePlay()
                },
            contentAlignment = Alignment.Center,
        ) {
            // The icon shows the action the tap would take, pause while playing and play while
            // paused, and the play glyph alone is shifted 2dp to the right.
            val icon = if (isPlaying) FaSolidIcon.pause else FaSolidIcon.play
            FaIcon(
                icon = icon,
                modifier = Modifier
                    .padding(start = if (isPlaying) 0.dp else 2.dp),
                size = 18.sp,
                color = CustomTheme.colors.background2,
            )
        }

        // Mirrors the back button and asks onSeekTo for current + 1000.
        IconButton(
            onClick = { onSeekTo(current + 1000) },
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .size(40.dp)
        ) {
            FaIcon(
                icon = FaSolidIcon.forward,
                size = 18.sp,
                color = CustomTheme.colors.cursor,
            )
        }

        // Only opens the speed sheet; no speed value is read or changed in this row.
        IconButton(
            onClick = { onShowSpeedSheet() },
            modifier = Modifier
                .size(40.dp)
        ) {
            FaIcon(
                icon = FaSolidIcon.forwardFast,
                size = 18.sp,
                color = CustomTheme.colors.cursor,
            )
        }
    }
}

@Composable
private fun TrackBtn(
    task: SplitTask?,
    isAnalyzed: Boolean,
    isOnboarding: Boolean,
    step: Int,
    onShowAdjustTrackSheet: () -> Unit,
) {

    // The angle is kept in remembered state so that each value the shake writes recomposes the
    // button with the new rotation.
    val rotation = remember {
        mutableFloatStateOf(0f)
    }

    val scope = rememberCoroutineScope()

    // The wave is chosen by theme: dark mode loads light_wave and light mode loads dark_wave;
    // result.value stays null until the composition has loaded.
    val result = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            if (CustomTheme.mode.darkMode)
                R.raw.light_wave
            else
                R.raw.dark_wave
        )
    )

    // The effect is only part of the composition during onboarding step 2, and its Unit key makes
    // it start once each time it enters.
    if (isOnboarding && step == 2) {
        LaunchedEffect(Unit) {
            // The job is launched in the composable's remembered scope, not the effect's own
            // scope, so it is tied to TrackBtn's lifetime rather than to the step condition; it
            // runs two shakes, each after a 500ms pause.
            scope.launch {
                repeat(2) {
                    delay(500)
                    shake {
                        rotation.floatValue = it
                    }
                }
            }
        }
    }

    IconButton(
        onClick = {
            onShowAdjustTrackSheet()
        },
        modifier = Modifier
            .rotate(rotation.floatValue)
            .size(40.dp)
    ) {
        // The static list icon shows when there is no task or the task is analyzed; otherwise the
        // looping wave fills the button at 1.4x scale.
        if (task == null || isAnalyzed) {
            FaIcon(
                icon = FaSolidIcon.listMusic,
                size = 18.sp,
                color = CustomTheme.colors.cursor,
            )
        } else {
            LottieAnimation(
                composition = result.value,
                modifier = Modifier
                    .fillMaxSize()
                    .scale(1.4f),
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
