/*
 * Draws a compact "PRO" badge: a small box filled with the theme's cursor color and rounded 2dp
 * corners, holding the label in the background2 color and a dedicated font.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun ProWidget(
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the fill covers the 2dp horizontal and 3dp
    // vertical inset around the label.
    Box(
        modifier = modifier.background(CustomTheme.colors.cursor, RoundedCornerShape(2.dp))
            .padding(2.dp, 3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Line height equals the font size, so the text line is no taller than 10sp and the badge
        // stays tight.
        CommonText(
            text = "PRO",
            color = CustomTheme.colors.background2,
            fontSize = 10.sp,
            fontFamily = FontFamily(Font(R.font.pro)),
            lineHeight = 10.sp
        )
    }
}
