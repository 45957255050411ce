/*
 * Material 3 checkbox in the theme colours: the cursor colour fills it when checked and outlines
 * it when not.
 */
package com.norlalix.aum.ui.components

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = Checkbox(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier,
    colors = CheckboxDefaults.colors(
        checkedColor = CustomTheme.colors.cursor,
        uncheckedColor = CustomTheme.colors.secondary,
        checkmarkColor = CustomTheme.colors.background,
    ),
)
