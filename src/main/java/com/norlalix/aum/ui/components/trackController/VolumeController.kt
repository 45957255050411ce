/*
 * Renders one mixer track row with three parts: a tile showing the track's icon and description, a
 * volume slider that also receives left and right RMS levels, and a pair of MUTE/SOLO toggles.
 * Volume arrives as an Int percentage and is kept locally as a 0..1 fraction for the slider.
 * Slider changes are passed back out through onVolume as an Int. The toggles hold no state of
 * their own; they report the negated current flag and show a change only once the caller passes
 * the new value back in.
 */
package com.norlalix.aum.ui.components.trackController

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.modifier.advancedShadow
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils

@Composable
fun VolumeController(
    modifier: Modifier = Modifier,
    trackName: String,
    volume: Int,
    mute: Boolean,
    solo: Boolean,
    leftRMS: Float,
    rightRMS: Float,
    onVolume: (Int) -> Unit,
    onMute: (Boolean) -> Unit,
    onSolo: (Boolean) -> Unit,
) {
    // Local slider position, so a drag moves the thumb at once without waiting for the caller; it
    // reads 1f (full) until the effect below first runs.
    val progress = remember { mutableFloatStateOf(1f) }

    // Re-syncs the slider whenever the incoming volume changes, e.g. volume 75 becomes 0.75f.
    LaunchedEffect(volume) {
        progress.floatValue = volume / 100f
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 트랙 관련
        Column(
            modifier = Modifier
                .size(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(14.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FaIcon(
                imageVector = CommonUtils.getTrackIcon(trackName),
                fontSize = 16.sp
            )
            CommonText(
                text = CommonUtils.getTrackDesc(trackName),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 6.sp
            )
        }

        // 트랙 볼륨
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .weight(1f)
                .height(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp))
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The trailing lambda receives the new slider fraction on each user change.
            TrackSlider(
                modifier = Modifier.weight(1f),
                percent = progress.floatValue,
                leftRMS = leftRMS,
                rightRMS = rightRMS,
            ) {
                // Keeps the exact fraction locally so the thumb does not snap to whole percent
                // steps while dragging.
                progress.floatValue = it
                // toInt truncates, so 0.756 is reported as 75; a caller echoing 75 back then
                // re-runs the effect and sets the slider to 0.75f.
                onVolume((it * 100).toInt())
            }
        }

        // 뮤트, 솔로 버튼
        Column(
            modifier = Modifier.size(50.dp, 60.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Reports the opposite of the current flag; the button's look depends only on the mute
            // value passed in.
            BtnItem("MUTE", mute, CustomTheme.colors.red) {
                onMute(!mute)
            }

            // Same pattern as MUTE, driven only by the solo parameter.
            BtnItem("SOLO", solo, CustomTheme.colors.green) {
                onSolo(!solo)
            }
        }
    }
}

/**
 * Declared on ColumnScope so weight(1f) can split the 60dp column evenly: with 4dp spacing, each
 * button gets (60 - 4) / 2 = 28dp.
 */
@Composable
private fun ColumnScope.BtnItem(
    text: String,
    active: Boolean,
    activeColor: Color,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .advancedShadow(CustomTheme.colors.white30, 0.1f, 4.dp, 1.dp, (-1).dp)
            .background(
                color = if (active) CustomTheme.colors.background2 else CustomTheme.colors.background3,
                shape = RoundedCornerShape(4.dp)
            )
            .noRippleClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label uses the cursor color when active and the slider's inactive text color
        // otherwise; activeColor is used only by the corner dot.
        CommonText(
            text = text,
            color = if (active) CustomTheme.colors.cursor else CustomTheme.colors.volumeSlider.textInactive,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )

        // Small indicator dot inset 3dp from the top-right corner, filled with activeColor only
        // while active.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset((-3).dp, 3.dp)
                .size(6.dp)
                .background(
                    color = if (active) activeColor else CustomTheme.colors.volumeSlider.dotInactive,
                    shape = RoundedCornerShape(2.dp)
                )
        )
    }
}
