/*
 * Pairs a text colour with a background colour; equality is by identity.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class NormalButton(
    val text: Color,
    val background: Color
)
