/*
 * Pairs a text colour with a background colour, like NormalButton, compared by identity.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class PrimaryButton(
    val text: Color,
    val background: Color
)
