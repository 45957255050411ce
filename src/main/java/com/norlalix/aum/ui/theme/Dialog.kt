/*
 * Holds one background colour; not a data class, so equality is by identity.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class Dialog(
    val background: Color,
)
