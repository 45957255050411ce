/*
 * Presents a bottom sheet with a slider for playback speed and a title-bar button that resets it.
 * The caller owns the speed value: the sheet only reports new values through onSpeedChange and
 * asks to close through onDismissRequest. The lower bound is read as state from a global
 * performance selection, so changing that setting recomposes the sheet with a new range.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData

@Composable
fun SpeedSheet(
    visible: Boolean,
    speed: Float,
    onSpeedChange: (Float) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The reset button always sends 1f, whatever the range. With selection 0 the range is 0.5 to
    // 2, a span of 1.5, so a speed of 1.25 puts the slider at 0.5. Moving the slider to 0.2
    // reports 0.2 × 1.5 + 0.5 = 0.8. With any other selection the span is 1.75, so 1.0 sits at
    // about 0.43.
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.triangleInstrument,
        title = stringResource(R.string.adjust_speed),
        extraRight = {
            CommonIconButton(
                icon = FaSolidIcon.rotateRight,
                onClick = { onSpeedChange(1f) },
            )
        },
        onDismissRequest = onDismissRequest,
        content = {
            // The lowest selectable speed depends on the performance setting
            val minSpeed =
                if (GlobalData.performanceSelection.collectAsState().value == 0) 0.5f else 0.25f
            val maxSpeed = 2f
            val speedRange = maxSpeed - minSpeed

            Row(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The slider works on 0..1, mapped onto minSpeed..maxSpeed
                CommonSlider(
                    modifier = Modifier.weight(1f),
                    percent = (speed - minSpeed) / speedRange,
                    text = String.format("%.2fx", speed),
                    onPercent = { onSpeedChange(it * speedRange + minSpeed) }
                )
            }
        }
    )
}
