/*
 * Holds the single background color used for bottom sheets.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class BottomSheet(
    val background: Color
)
