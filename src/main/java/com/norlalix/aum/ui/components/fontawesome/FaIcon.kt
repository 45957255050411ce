/*
 * Draws a Font Awesome glyph as text in its icon font. Callers name the icon, size and colour in
 * several ways (icon/faIcon/type/imageVector/iconType, size/fontSize/iconSize, color/tint/iconColor);
 * the first one given wins. Size defaults to 16sp and colour to the theme cursor colour.
 */
package com.norlalix.aum.ui.components.fontawesome

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun FaIcon(
    icon: FaIconType? = null,
    modifier: Modifier = Modifier,
    size: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    contentDescription: String? = null,
    faIcon: FaIconType? = null,
    type: FaIconType? = null,
    imageVector: FaIconType? = null,
    iconType: FaIconType? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    iconSize: TextUnit = TextUnit.Unspecified,
    tint: Color = Color.Unspecified,
    iconColor: Color = Color.Unspecified,
) {
    val glyph = icon ?: faIcon ?: type ?: imageVector ?: iconType ?: return
    val textSize = listOf(size, fontSize, iconSize).firstOrNull { it.isSpecified } ?: 16.sp
    Text(
        text = String(Character.toChars(glyph.src)),
        modifier = if (contentDescription == null) modifier
            else modifier.semantics { this.contentDescription = contentDescription },
        color = listOf(color, tint, iconColor).firstOrNull { it.isSpecified } ?: CustomTheme.colors.cursor,
        fontSize = textSize,
        fontFamily = FontFamily(Font(glyph.font)),
        lineHeight = textSize,
        softWrap = false,
    )
}
