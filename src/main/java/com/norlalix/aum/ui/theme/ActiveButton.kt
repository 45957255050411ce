/*
 * Holds the four colors of an active button, for its enabled and disabled states.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class ActiveButton(
    val text: Color, val background: Color, val disabledText: Color, val disabledBackground: Color
)
