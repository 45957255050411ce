/*
 * Draws a small piano keyboard into a Compose DrawScope at topLeft and highlights the keys listed
 * in activeKeys, where key 0 is the leftmost C. The keyboard width comes from the highest valid
 * active key or from minOctaves. White keys and their note labels are drawn first. Black keys are
 * drawn in a second pass so they paint over the white keys they overlap. Labels are drawn through
 * the native canvas with an android Paint, which needs the packed ARGB int that the local toArgb
 * produces.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

import android.content.Context
import android.graphics.Paint
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Indexed by semitone within the octave (midi % 12); labels come only from the white-key loop, so
 * only the natural names are ever drawn.
 */
private val NOTE_NAMES = arrayOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
private val BLACK_NOTE_INDEXES = setOf(1, 3, 6, 8, 10)
/**
 * Maps a white semitone to its column 0..6 inside an octave; black semitones have no entry, and
 * that missing lookup is what skips them in the white pass.
 */
private val NOTE_TO_WHITE_POS = mapOf(
    0 to 0,
    2 to 1,
    4 to 2,
    5 to 3,
    7 to 4,
    9 to 5,
    11 to 6
)
/**
 * Maps a black semitone to the column of the white key on its left, for example 6 to 3 (F# sits
 * after F).
 */
private val BLACK_NOTE_TO_ANCHOR_WHITE_POS = mapOf(
    1 to 0,
    3 to 1,
    6 to 3,
    8 to 4,
    10 to 5
)

fun DrawScope.drawPianoChord(
    context: Context,
    color: Color = Color.White,
    activeKeys: List<Int>,
    minOctaves: Int = 1,
    alpha: Float = 1f,
    isDarkMode: Boolean = false,
    isActive: Boolean = false,
    topLeft: Offset,
) {
    // Sizes are given in dp and converted with the scope's density, so the keyboard scales with
    // the screen.
    val whiteKeyWidth = 13.dp.toPx()
    val whiteKeyHeight = 50.dp.toPx()
    val blackKeyWidth = 7.dp.toPx()
    val blackKeyHeight = 30.dp.toPx()
    val pianoPadding = 0.dp.toPx()
    val paddingTotal = pianoPadding * 2

    // An alpha byte of 0x1A is about 10% opacity, giving a faint black tint.
    val keyboardBackgroundColor = Color(0x1A000000)
    val whiteKeyBorderColor = Color(0x1A000000)
    val whiteKeyColor = Color.White
    val activeKeyColor = Color(0xFFEEA5A3)
    val labelColor = color
    val activeLabelColor = Color(0xFFFFFFFF)

    // Negative keys are dropped, so they neither widen the keyboard nor get highlighted.
    val validActiveKeys = activeKeys.filter { it >= 0 }
    val maxActiveKey = validActiveKeys.maxOrNull() ?: -1
    // Example: keys [0, 4, 7, 14] give max 14 and ceil(15 / 12) = 2 octaves. An empty list gives
    // max -1, ceil(0) = 0, and then at least 1 or minOctaves.
    val octaveCount = maxOf(
        1,
        minOctaves,
        ceil((maxActiveKey + 1) / 12.0).toInt()
    )
    // Each valid key is below octaveCount * 12, so every one of them is reached by the loops
    // below.
    val activeKeySet = validActiveKeys.toHashSet()
    // Each octave is seven white keys wide, so 2 octaves are 2 * 7 * 13dp = 182dp.
    val pianoBody = Size(
        octaveCount * 7 * whiteKeyWidth + paddingTotal,
        whiteKeyHeight + paddingTotal
    )
    val cornerRoundness = CornerRadius(1.dp.toPx(), 1.dp.toPx())

    drawRoundRect(
        color = keyboardBackgroundColor, topLeft = topLeft,
        size = pianoBody,
        cornerRadius = cornerRoundness,
        alpha = alpha
    )

    // One Paint is shared by every label, and its color is reset for each key.
    val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 8.dp.toPx()
    }

    for (midi in 0 until octaveCount * 12) {
        val noteIndex = midi % 12
        val octaveIndex = floor(midi / 12.0).toInt()
        val whitePosition = NOTE_TO_WHITE_POS[noteIndex] ?: continue
        // Example: midi 16 gives octave 1, note 4 (E) and column 2, so it is white key 9 from the
        // left.
        val absoluteWhiteIndex = octaveIndex * 7 + whitePosition
        val left = topLeft.x + pianoPadding + absoluteWhiteIndex * whiteKeyWidth
        val top = topLeft.y + pianoPadding
        val isActive = midi in activeKeySet
        drawRoundRect(
            color = if (isActive) activeKeyColor else whiteKeyColor,
            topLeft = Offset(left, top),
            size = Size(whiteKeyWidth, whiteKeyHeight),
            cornerRadius = cornerRoundness,
            alpha = alpha
        )
        // The outline reuses the fill rectangle, so it is drawn after the fill to stay visible.
        drawRoundRect(
            color = whiteKeyBorderColor,
            topLeft = Offset(left, top),
            size = Size(whiteKeyWidth, whiteKeyHeight),
            cornerRadius = cornerRoundness,
            style = Stroke(width = 1.dp.toPx()),
            alpha = alpha
        )

        val label = NOTE_NAMES.getOrElse(noteIndex) { "" }
        // The label's own alpha is multiplied by the overall alpha so that text fades together
        // with the keys.
        labelPaint.color = (if (isActive) activeLabelColor else labelColor)
            .let { it.copy(alpha = it.alpha * alpha) }.toArgb()
        val labelX = left + whiteKeyWidth / 2f
        // The text baseline sits 7dp above the bottom of the key.
        val labelY = top + whiteKeyHeight - 7.dp.toPx()
        drawContext.canvas.nativeCanvas.drawText(label, labelX, labelY, labelPaint)
    }

    // Black keys are centered on the right edge of their anchor white key
    for (midi in 0 until octaveCount * 12) {
        val noteIndex = midi % 12
        if (noteIndex !in BLACK_NOTE_INDEXES) continue
        val octaveIndex = floor(midi / 12.0).toInt()
        val anchorWhitePosition = BLACK_NOTE_TO_ANCHOR_WHITE_POS[noteIndex] ?: 0
        val absoluteWhiteIndex = octaveIndex * 7 + anchorWhitePosition
        // Example: midi 1 anchors on column 0, so left = topLeft.x + 13dp - 3.5dp = topLeft.x +
        // 9.5dp.
        val left = topLeft.x +
                pianoPadding +
                absoluteWhiteIndex * whiteKeyWidth +
                whiteKeyWidth -
                blackKeyWidth / 2f
        val top = topLeft.y + pianoPadding
        val isActive = midi in activeKeySet
        // An inactive black key is filled with color, the same value used for the white-key labels
        // and the black-key outline.
        drawRoundRect(
            color = if (isActive) activeKeyColor else color,
            topLeft = Offset(left, top),
            size = Size(blackKeyWidth, blackKeyHeight),
            cornerRadius = cornerRoundness,
            alpha = alpha
        )
        drawRoundRect(
            color = color,
            topLeft = Offset(left, top),
            size = Size(blackKeyWidth, blackKeyHeight),
            cornerRadius = cornerRoundness,
            style = Stroke(width = 1.dp.toPx()),
            alpha = alpha
        )
    }
}

/**
 * Each float channel is rounded to 0..255 and packed as ARGB. For example, alpha 0.5 gives 127.5 +
 * 0.5 = 128, which becomes 0x80 in the top byte.
 */
private fun Color.toArgb(): Int {
    val a = (alpha * 255.0f + 0.5f).toInt().coerceIn(0, 255)
    val r = (red * 255.0f + 0.5f).toInt().coerceIn(0, 255)
    val g = (green * 255.0f + 0.5f).toInt().coerceIn(0, 255)
    val b = (blue * 255.0f + 0.5f).toInt().coerceIn(0, 255)
    return (a shl 24) or (r shl 16) or (g shl 8) or b
}
