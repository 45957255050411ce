/*
 * One Font Awesome glyph: its codepoint and the font resource that draws it.
 */
package com.norlalix.aum.ui.components.fontawesome

import com.norlalix.aum.R

sealed class FaIconType(val src: Int, val font: Int) {
    class SolidIcon(src: Int) : FaIconType(src, R.font.fa_solid)
    class RegularIcon(src: Int) : FaIconType(src, R.font.fa_regular)
}
