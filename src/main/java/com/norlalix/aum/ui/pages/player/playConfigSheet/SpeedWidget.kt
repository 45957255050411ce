/*
 * Draws a playback-speed section: a bold caption above a controller that shows the speed to two
 * decimals, such as "1.25x", and converts between speed and controller progress in both
 * directions.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.trackController.CommonController

/**
 * Holds no state, so the caller must store the value it gets from onSpeed and pass it back as
 * speed for the display to move. At 1.0x the progress is 0.75 / 1.75 ≈ 0.43, and dragging to 0.5
 * reports 0.25 + 0.875 = 1.125x.
 */
@Composable
fun SpeedWidget(speed: Float, onSpeed: (Float) -> Unit) {
    Column(
        modifier = Modifier
            .padding(top = 20.dp)
    ) {
        CommonText(
            text = stringResource(R.string.speed),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )

        // The controller works on 0..1; speed maps linearly onto 0.25x..2.0x.
        CommonController(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            icon = FaSolidIcon.TriangleInstrument,
            label = "SPEED",
            text = "%.2fx".format(speed),
            progress = (speed - 0.25f) / 1.75f,
            onProgress = {
                onSpeed(0.25f + it * 1.75f)
            },
        )
    }
}
