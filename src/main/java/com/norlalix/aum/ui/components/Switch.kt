/*
 * Wraps the Material3 Switch with theme-based default colors and draws it at 80 percent size. The
 * checked state, enabled flag and interaction source pass straight through, so the caller must
 * hold the state and update checked from onCheckedChange. Callers can override colors and still
 * get the scaling.
 */
package com.norlalix.aum.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Both states share the background2 track, so checked versus unchecked shows only through the
 * cursor or secondary thumb and border colors. A null onCheckedChange is passed through unchanged.
 */
@SuppressLint("ModifierParameter")
@Composable
fun CommonSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = CustomTheme.colors.cursor,
        checkedTrackColor = CustomTheme.colors.background2,
        checkedBorderColor = CustomTheme.colors.cursor,
        uncheckedThumbColor = CustomTheme.colors.secondary,
        uncheckedTrackColor = CustomTheme.colors.background2,
        uncheckedBorderColor = CustomTheme.colors.secondary,
    ),
) {

    // The scale modifier shrinks only what is drawn, so the switch still takes its full layout
    // size. The empty thumbContent puts nothing inside the thumb.
    Switch(
        modifier = modifier.scale(0.8f),
        checked = checked,
        onCheckedChange = onCheckedChange,
        thumbContent = {},
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors
    )
}
