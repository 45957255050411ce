/*
 * Font Awesome icons drawn from R.font.fa_regular (Font Awesome 6 Free Regular), by codepoint.
 * Where the Free regular font lacks an icon, the solid glyph (or the nearest free one) is used.
 */
package com.norlalix.aum.ui.components.fontawesome

object FaRegularIcon {
    @JvmField val AngleRight = FaIconType.SolidIcon(0xf105)
    @JvmField val PenToSquare = FaIconType.RegularIcon(0xf044)
    val angleRight = FaIconType.SolidIcon(0xf105)
    val arrowDownToLine = FaIconType.SolidIcon(0xf019)
    val bookmark = FaIconType.RegularIcon(0xf097)
    val circle = FaIconType.RegularIcon(0xf111)
    val circleExclamation = FaIconType.SolidIcon(0xf06a)
    val circleInfo = FaIconType.SolidIcon(0xf05a)
    val crop = FaIconType.SolidIcon(0xf125)
    val downLeftAndUpRightToCenter = FaIconType.SolidIcon(0xf422)
    val file = FaIconType.RegularIcon(0xf15b)
    val filePdf = FaIconType.RegularIcon(0xf1c1)
    val images = FaIconType.RegularIcon(0xf302)
    val listMusic = FaIconType.SolidIcon(0xf03a)
    val mapPin = FaIconType.SolidIcon(0xf276)
    val penClip = FaIconType.SolidIcon(0xf305)
    val plus = FaIconType.RegularIcon(0xf067)
    val sparkles = FaIconType.SolidIcon(0xe2ca)
    val spinner = FaIconType.SolidIcon(0xf110)
    val tableCellsHeader = FaIconType.SolidIcon(0xf0ce)
    val text = FaIconType.SolidIcon(0xf031)
    val timer = FaIconType.RegularIcon(0xf017)
    val triangleInstrument = FaIconType.RegularIcon(0xf0c8)
    val upRightAndDownLeftFromCenter = FaIconType.SolidIcon(0xf424)
    val xmark = FaIconType.SolidIcon(0xf00d)
}
