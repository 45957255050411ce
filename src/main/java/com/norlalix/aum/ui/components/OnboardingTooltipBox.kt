/*
 * Wraps a piece of UI in an onboarding tooltip for one step, shown above the UI and driven by the
 * shared step and active flag that OnboardingUtils exposes. When onboarding is active and its step
 * equals the caller's step, OnboardingTooltipBox shows a persistent tooltip right away and calls
 * onNext once the tooltip is hidden, either by the back button or by the pill button inside
 * OnboardingTooltip. In every other case the content is drawn with no tooltip. OnboardingTooltip
 * draws the step counter, the step text and the pill button, and all of them share the caller's
 * TooltipState.
 */
package com.norlalix.aum.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun OnboardingTooltipBox(
    use: Boolean = true,
    currentStep: Int,
    onNext: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val step by OnboardingUtils.step.collectAsState()
    val isOnboarding by OnboardingUtils.isOnboarding.collectAsState()
    // The caller's content shows with no tooltip when the tooltip is turned off, onboarding is
    // inactive, or another step is current. For example, currentStep 3 while step is 2 just draws
    // the content.
    if (!use || !isOnboarding || step != currentStep) {
        content()
        return
    }
    // A persistent tooltip does not time out, so it stays until dismiss() is called from back or
    // the pill button.
    val state = rememberTooltipState(isPersistent = true)
    // Keyed on Unit, show() runs once each time this branch enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        state.show()
    }
    // While the tooltip is composed, back is consumed to hide it instead of going back.
    BackHandler { state.dismiss() }
    // Advance to the next step once the tooltip has been dismissed
    LaunchedEffect(state.isVisible) {
        if (!state.isVisible) {
            onNext()
        }
    }
    TooltipBox(
        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(
            TooltipAnchorPosition.Above,
            4.dp,
        ),
        tooltip = {
            val text = when (currentStep) {
                1 -> stringResource(R.string.open_or_import_any_song)
                2 -> stringResource(R.string.swiper_up_or_tap_to_separate_tracks)
                3 -> stringResource(R.string.adjust_track_volume)
                4 -> stringResource(R.string.modify_music_tempo_and_pitch)
                5 -> stringResource(R.string.turn_on_smart_metronome)
                else -> ""
            }
            OnboardingTooltip(currentStep, text, state)
        },
        state = state,
    ) { content() }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TooltipScope.OnboardingTooltip(
    step: Int,
    text: String,
    state: TooltipState,
) {
    PlainTooltip(
        modifier = Modifier.width(300.dp),
        shape = RoundedCornerShape(12.dp),
        containerColor = Color(0xFFF9F9F9),
        tonalElevation = 2.dp,
        shadowElevation = 2.dp,
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The total is fixed at 5, matching the five texts above. Step 3 formats step_of
                // with 3 and 5.
                CommonText(
                    text = stringResource(R.string.step_of, step, 5),
                    color = CustomTheme.colors.secondary,
                    fontWeight = FontWeight.Bold,
                )
                CommonText(
                    text = text,
                    modifier = Modifier.padding(top = 10.dp),
                    color = Color(0xFF343A40),
                    fontWeight = FontWeight.Bold,
                )
            }
            // Modifier order matters here. The start padding comes before the background and stays
            // an unpainted gap. The inner horizontal padding lies inside the white pill around the
            // label.
            Box(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .height(30.dp)
                    .background(
                        CustomTheme.colors.white,
                        RoundedCornerShape(15.dp),
                    )
                    .noRippleClickable {
                        // Hiding the tooltip changes isVisible, and the effect in
                        // OnboardingTooltipBox then calls onNext.
                        state.dismiss()
                    }
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                CommonText(
                    text = stringResource(R.string.try_it),
                    color = Color(0xFF343A40),
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
