/*
 * Shows a master volume heading and one controller that converts between an integer volume of
 * 0..150 and the controller's 0..1 progress. The widget holds no state of its own: what it shows
 * comes only from the masterVolume argument. The caller must therefore pass the new volume back in
 * for the controller to move.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.trackController.CommonController

import kotlin.math.roundToInt

@Composable
fun MasterVolumeWidget(
    masterVolume: Int,
    onMasterVolume: (Int) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommonText(
            text = stringResource(R.string.master_volume),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
        // The controller rate maps to a volume of 0..150
        val onValueChange = remember(onMasterVolume) {
            { value: Float -> onMasterVolume((value * 150).roundToInt()) }
        }
        // The scaling runs both ways: volume 75 gives progress 0.5, and progress 1/3 gives about
        // 49.99, which rounds to 50. The label prints the raw volume, so full scale reads "150%".
        CommonController(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            icon = FaSolidIcon.volume,
            label = "MASTER",
            text = "$masterVolume%",
            progress = masterVolume / 150f,
            onProgress = onValueChange
        )
    }
}
