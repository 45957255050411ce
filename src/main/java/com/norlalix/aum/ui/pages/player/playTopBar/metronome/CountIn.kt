/*
 * Builds a settings panel for the metronome count-in, with one row whose switch turns the count-in
 * on or off and one row whose number field sets the count-in speed. The caller owns both values:
 * the switch shows the countdown it is given and the field reports edits through onBpm. The text
 * being typed is kept locally, so partial input such as empty text can be shown without being
 * reported. A private RowItem lays out each row as a coloured icon tile, a label and a trailing
 * control.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.metronome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CountIn(
    countdown: Boolean,
    bpm: Int,
    onCountdown: (Boolean) -> Unit,
    onBpm: (Int) -> Unit,
) {
    // The text is seeded from bpm only on first composition, because remember has no key; a
    // different bpm passed in later does not replace what the field shows.
    var bpmText by remember { mutableStateOf(bpm.toString()) }
    Column(
        modifier = Modifier
            .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowItem(
            icon = FaSolidIcon.hourglassEnd,
            color = Color(0xFFFA6400),
            label = stringResource(R.string.player__open_count_in),
        ) {
            Switch(
                checked = countdown,
                onCheckedChange = { onCountdown(it) },
            )
        }
        HorizontalDivider(
            color = CustomTheme.colors.line,
            thickness = 0.33.dp,
        )
        RowItem(
            icon = FaSolidIcon.waveTriangle,
            color = Color(0xFF28A745),
            label = stringResource(R.string.player__countdown_speed),
        ) {
            CommonTextField(
                value = bpmText,
                onValueChange = {
                    // Accept at most four digits; empty text is kept without reporting a bpm
                    if (it.all { ch -> ch.isDigit() } && it.length <= 4) {
                        // After the digit and length check, v is null only for empty text; zero is
                        // refused and the text stays as it was.
                        val v = it.toIntOrNull()
                        // With at most four digits the upper bound can never fail. For example,
                        // "0042" gives v = 42, so the text stays "0042" while onBpm receives 42.
                        if (v == null || v in 1..9999) {
                            bpmText = it
                            // Clearing the field updates the text but leaves the caller's last bpm
                            // unchanged, since nothing is reported for empty input.
                            v?.let { value -> onBpm(value) }
                        }
                    }
                },
                textStyle = TextStyle(
                    color = CustomTheme.colors.cursor,
                    fontSize = 14.sp,
                    fontFamily = CustomTheme.typography.fontFamily,
                    textAlign = TextAlign.End,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * Lays out one settings row with a 40 dp tile in the given colour holding a white icon, then the
 * label, then the caller's control at the end.
 */
@Composable
private fun RowItem(
    icon: FaIconType,
    color: Color,
    label: String,
    right: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(color, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
        ) {
            FaIcon(icon, color = CustomTheme.colors.white)
        }
        CommonText(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
        )
        // The control is composed last so it sits after the weighted label.
        right()
    }
}
