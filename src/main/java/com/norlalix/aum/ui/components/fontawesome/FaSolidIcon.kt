/*
 * Font Awesome icons the app draws from R.font.fa_solid (Font Awesome 6 Free Solid), by codepoint.
 * Icons the Free font lacks take the nearest free glyph; instruments with none (flute, guitars,
 * guitarElectric, pianoKeyboard, saxophone, triangleInstrument, turntable, violin) show the regular
 * square outline as a placeholder. Some names also stand in PascalCase, as the callers spell them;
 * those are fields, so their getters do not clash with the camelCase ones on the JVM.
 */
package com.norlalix.aum.ui.components.fontawesome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Every field is built once, when the object is first used, and all callers share those instances.
 * FaIconType and its subclasses do not override equals, so two fields with the same codepoint and
 * font, such as search and magnifyingGlass, still compare unequal with ==. Compare src and font
 * when matching icons.
 */
object FaSolidIcon {
    /**
     * Each PascalCase field below repeats a camelCase entry with the same codepoint and subclass,
     * except AngleLeft, which has no camelCase twin. Changing one spelling leaves the other as it
     * was, so edit both together.
     */
    @JvmField val AngleLeft = FaIconType.SolidIcon(0xf104)
    @JvmField val ArrowDownToLine = FaIconType.SolidIcon(0xf019)
    @JvmField val CircleInfo = FaIconType.SolidIcon(0xf05a)
    @JvmField val DiagramSankey = FaIconType.SolidIcon(0xf542)
    @JvmField val MapPin = FaIconType.SolidIcon(0xf276)
    @JvmField val Music = FaIconType.SolidIcon(0xf001)
    @JvmField val RotateRight = FaIconType.SolidIcon(0xf2f9)
    @JvmField val Spinner = FaIconType.SolidIcon(0xf110)
    /**
     * This is built as a RegularIcon, so it is drawn from R.font.fa_regular even though it sits in
     * this object. The subclass, not the object, picks the font.
     */
    @JvmField val TriangleInstrument = FaIconType.RegularIcon(0xf0c8)
    @JvmField val Xmark = FaIconType.SolidIcon(0xf00d)
    val albumCollection = FaIconType.SolidIcon(0xf8d9)
    val angleDown = FaIconType.SolidIcon(0xf107)
    val angleRight = FaIconType.SolidIcon(0xf105)
    val arrowDownFromLine = FaIconType.SolidIcon(0xf063)
    val arrowDownToLine = FaIconType.SolidIcon(0xf019)
    val arrowRight = FaIconType.SolidIcon(0xf061)
    val arrowTrendUp = FaIconType.SolidIcon(0xe098)
    val arrowUpFromLine = FaIconType.SolidIcon(0xf093)
    val arrowsRotate = FaIconType.SolidIcon(0xf021)
    val asterisk = FaIconType.SolidIcon(0xf069)
    val barsSort = FaIconType.SolidIcon(0xf160)
    /**
     * It has the same codepoint as FaRegularIcon.bookmark but is a SolidIcon, so the two render
     * from different font resources.
     */
    val bookmark = FaIconType.SolidIcon(0xf097)
    val browser = FaIconType.SolidIcon(0xf2d0)
    val brush = FaIconType.SolidIcon(0xf55d)
    val check = FaIconType.SolidIcon(0xf00c)
    val chevronLeft = FaIconType.SolidIcon(0xf053)
    val circleCheck = FaIconType.SolidIcon(0xf05d)
    val circleInfo = FaIconType.SolidIcon(0xf05a)
    val circlePlus = FaIconType.SolidIcon(0xf055)
    val circleQuestion = FaIconType.SolidIcon(0xf29c)
    val cloud = FaIconType.SolidIcon(0xf0c2)
    val cloudArrowDown = FaIconType.SolidIcon(0xf381)
    val crown = FaIconType.SolidIcon(0xf521)
    val diagramSankey = FaIconType.SolidIcon(0xf542)
    /**
     * It shares 0xf019 with arrowDownToLine and ArrowDownToLine. The three are separate instances
     * that draw the same glyph.
     */
    val downToLine = FaIconType.SolidIcon(0xf019)
    val drum = FaIconType.SolidIcon(0xf569)
    val ellipsis = FaIconType.SolidIcon(0xf141)
    val envelope = FaIconType.SolidIcon(0xf0e0)
    val expandWide = FaIconType.SolidIcon(0xf065)
    val file = FaIconType.SolidIcon(0xf15b)
    val fileLines = FaIconType.SolidIcon(0xf15c)
    val fileMusic = FaIconType.SolidIcon(0xf1c7)
    val filePdf = FaIconType.SolidIcon(0xf1c1)
    /**
     * This is one of the eight placeholders that all use 0xf0c8 from the regular font. Giving one
     * of them its own glyph means changing only its line; the others stay as they are.
     */
    val flute = FaIconType.RegularIcon(0xf0c8)
    val forward = FaIconType.SolidIcon(0xf04e)
    val forwardFast = FaIconType.SolidIcon(0xf050)
    val gaugeSimpleLow = FaIconType.SolidIcon(0xf629)
    val gear = FaIconType.SolidIcon(0xf013)
    val gift = FaIconType.SolidIcon(0xf06b)
    val guitar = FaIconType.SolidIcon(0xf7a6)
    val guitarElectric = FaIconType.RegularIcon(0xf0c8)
    val guitars = FaIconType.RegularIcon(0xf0c8)
    val hashtag = FaIconType.SolidIcon(0xf292)
    val headphonesSimple = FaIconType.SolidIcon(0xf58f)
    val hourglassEnd = FaIconType.SolidIcon(0xf253)
    val image = FaIconType.SolidIcon(0xf03e)
    val language = FaIconType.SolidIcon(0xf1ab)
    val link = FaIconType.SolidIcon(0xf0c1)
    val listMusic = FaIconType.SolidIcon(0xf03a)
    val lockKeyhole = FaIconType.SolidIcon(0xf023)
    val magnifyingGlass = FaIconType.SolidIcon(0xf002)
    val message = FaIconType.SolidIcon(0xf27a)
    val messageWaveform = FaIconType.SolidIcon(0xf4ad)
    val messages = FaIconType.SolidIcon(0xf0e6)
    val microchipAi = FaIconType.SolidIcon(0xf2db)
    val microphoneLines = FaIconType.SolidIcon(0xf3c9)
    val microphoneStand = FaIconType.SolidIcon(0xf130)
    val music = FaIconType.SolidIcon(0xf001)
    val paperclip = FaIconType.SolidIcon(0xf0c6)
    val pause = FaIconType.SolidIcon(0xf04c)
    /**
     * It has the same codepoint as FaRegularIcon.PenToSquare, but here it is a SolidIcon, so it
     * draws from the solid font.
     */
    val penToSquare = FaIconType.SolidIcon(0xf044)
    val pianoKeyboard = FaIconType.RegularIcon(0xf0c8)
    val pipe = FaIconType.SolidIcon(0xf7a5)
    val play = FaIconType.SolidIcon(0xf04b)
    /**
     * It carries the same codepoint and font as play, so both names show one glyph.
     */
    val playPause = FaIconType.SolidIcon(0xf04b)
    val plus = FaIconType.SolidIcon(0xf067)
    val rotateRight = FaIconType.SolidIcon(0xf2f9)
    val saxophone = FaIconType.RegularIcon(0xf0c8)
    /**
     * It has the same codepoint and font as magnifyingGlass.
     */
    val search = FaIconType.SolidIcon(0xf002)
    val sliders = FaIconType.SolidIcon(0xf1de)
    val sort = FaIconType.SolidIcon(0xf0dc)
    val sparkles = FaIconType.SolidIcon(0xe2ca)
    val spinner = FaIconType.SolidIcon(0xf110)
    val spinnerThird = FaIconType.SolidIcon(0xf1ce)
    val squareEnvelope = FaIconType.SolidIcon(0xf199)
    val star = FaIconType.SolidIcon(0xf006)
    val starOfLife = FaIconType.SolidIcon(0xf621)
    val steppedBackward = FaIconType.SolidIcon(0xf048)
    /**
     * It uses 0xf0ce, the same value that FaRegularIcon.tableCellsHeader uses, and both are
     * SolidIcon.
     */
    val table = FaIconType.SolidIcon(0xf0ce)
    val text = FaIconType.SolidIcon(0xf031)
    /**
     * This timer differs from FaRegularIcon.timer in both codepoint and font, so the two objects
     * show different glyphs under one name.
     */
    val timer = FaIconType.SolidIcon(0xf2f2)
    val trashCan = FaIconType.SolidIcon(0xf2ed)
    val triangleInstrument = FaIconType.RegularIcon(0xf0c8)
    val turntable = FaIconType.RegularIcon(0xf0c8)
    val userMusic = FaIconType.SolidIcon(0xf2c0)
    val userShield = FaIconType.SolidIcon(0xf505)
    val violin = FaIconType.RegularIcon(0xf0c8)
    val volume = FaIconType.SolidIcon(0xf027)
    val volumeHigh = FaIconType.SolidIcon(0xf028)
    /**
     * waveTriangle, waveform and waveformLines all share 0xf83e as SolidIcon, so they render
     * identically.
     */
    val waveTriangle = FaIconType.SolidIcon(0xf83e)
    val waveform = FaIconType.SolidIcon(0xf83e)
    val waveformLines = FaIconType.SolidIcon(0xf83e)
    /**
     * It has the same codepoint and subclass as Xmark and as FaRegularIcon.xmark, which Step2 uses
     * for its close button.
     */
    val xmark = FaIconType.SolidIcon(0xf00d)

    /**
     * Lets callers write FaSolidIcon(FaSolidIcon.gear, contentDescription = "Settings").
     */
    @Composable
    operator fun invoke(
        icon: FaIconType,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        contentDescription: String? = null,
    ) = FaIcon(icon, modifier, color = color, contentDescription = contentDescription)
}
