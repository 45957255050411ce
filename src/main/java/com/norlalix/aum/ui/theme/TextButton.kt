/*
 * Holds only a text colour, unlike the button classes that also carry a background.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class TextButton(
    val text: Color,
)
