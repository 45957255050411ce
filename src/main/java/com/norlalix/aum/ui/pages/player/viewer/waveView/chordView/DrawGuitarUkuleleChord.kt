/*
 * Draws a guitar or ukulele chord diagram into a Compose DrawScope. It paints markers above the
 * strings, an optional top line, a fret grid, and finger dots with an optional barre bar.
 * drawGuitarUkuleleChord decodes the two marker bitmaps and passes them down, because the taller
 * marker's height sets where the grid starts in every helper. drawGrid, drawNotes and drawNote
 * each rebuild the same geometry from getGridWidth, getGridColumnWidth, getRow and
 * getGridRowHeight. Lines and dots therefore line up only while they get matching width, height,
 * noteRadius and row arguments. In DrawGuitarUkuleleChord fret data, -1 selects the closed-string
 * image, 0 the empty-string image, and 1 or more a fretted dot.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.norlalix.aum.R
import kotlin.ranges.coerceAtLeast

/**
 * Paints the markers, the head path, the grid and then the notes, so dots land on top of grid
 * lines. width and height default to 54 by 57 dp converted to pixels, while noteRadius and the
 * line width stay raw pixels. Any chordType other than "guitar" or "ukulele" gives zero strings.
 */
fun DrawScope.drawGuitarUkuleleChord(
    context: Context,
    drawChord: DrawGuitarUkuleleChord,
    topLeft: Offset,
    width: Float = 54f * density,
    height: Float = 57f * density,
    color: Color = Color.White,
    noteRadius: Float = 12f,
    alpha: Float = 1f,
    isDarkMode: Boolean = false,
    isActive: Boolean = false,
    chordType: String = "guitar",
) {
    // Base stroke in pixels; the grid scales it for the thick outer strings and the top line, and
    // note positions offset by half of it to sit on the drawn lines.
    val lineWidth = 1f

    // número de cuerdas según el tipo de acorde (6 cuerdas para guitarra, 4 para ukelele)
    val stringCount = if (chordType == "guitar") 6 else if (chordType == "ukulele") 4 else 0

    // imagen de cuerda cerrada
    val closedImage = BitmapFactory.decodeResource(
        context.resources, if (isDarkMode) R.mipmap.ic_closed_string_white else R.mipmap.ic_closed_string
    )

    // imagen de cuerda vacía
    val emptyImage = BitmapFactory.decodeResource(
        context.resources, if (isDarkMode) R.mipmap.ic_empty_string_white else R.mipmap.ic_empty_string
    )

    // Used only by drawNotes to find the barre fret and how many strings the barre covers.
    val chordHelper = ChordHelper()

    // Cuerda cerrada-vacía
    drawClosedEmptyString(
        stringCount = stringCount,
        closedImage = closedImage,
        emptyImage = emptyImage,
        noteRadius = noteRadius,
        topLeft = topLeft,
        alpha = alpha,
        drawChord = drawChord,
        width = width
    )

    // Cabeza
    if (isDrawHead(drawChord)) {
        // The head spans the inner grid width, i.e. width minus one noteRadius on each side.
        val gridWidth = getGridWidth(width,noteRadius)
        val headWidth = gridWidth
        val arcHeight = 0f
        val arcTopHeight = 0f
        val startX = topLeft.x
        // Starts just below the tallest string marker, with no extra spacing, which is the same y
        // where drawGrid begins.
        val startY = topLeft.y + getStringHeight(closedImage, emptyImage, 0f)
        val path = Path().apply {
            rewind()
            moveTo(startX, startY + arcHeight)
            quadTo(startX, startY, startX + arcTopHeight, startY)
            lineTo((startX + headWidth) - arcTopHeight, startY)
            quadTo(startX + headWidth, startY, startX + headWidth, startY + arcHeight)
        }
        drawPath(path.asComposePath(),color,alpha)
    }

    // columnas
    drawGrid(
        noteRadius = noteRadius,
        lineWidth = lineWidth,
        topLeft = topLeft,
        color = color,
        alpha = alpha,
        stringCount = stringCount,
        defaultFretLimit = 2,
        defaultRowCount = 2,
        drawChord = drawChord,
        gridWidth = width,
        gridHeight = height,
        closedImage = closedImage,
        emptyImage = emptyImage,
    )

    // circulos (notas)
    drawNotes(
        drawChord = drawChord,
        chordHelper = chordHelper,
        noteRadius = noteRadius,
        lineWidth = lineWidth,
        stringCount = stringCount,
        topLeft = topLeft,
        color = color,
        alpha = alpha,
        gridWidth = width,
        closedImage = closedImage,
        emptyImage = emptyImage,
        defaultFretLimit = 4,
        gridHeight = height,
        defaultRowCount = 2,
        defaultFretThreshold = 2
    )

}

/**
 * Places one bitmap per string whose fret is -1 or 0 and skips fretted strings, and it draws
 * nothing at all unless the chord reports a closed or empty string. It reads getFrets() for every
 * index up to stringCount, so the fret array needs at least that many entries.
 */
private fun DrawScope.drawClosedEmptyString(
    stringCount: Int,
    closedImage: Bitmap?,
    emptyImage: Bitmap?,
    noteRadius: Float,
    topLeft: Offset,
    alpha: Float,
    drawChord: DrawGuitarUkuleleChord,
    width: Float
) {
    if (!isDrawStrings(drawChord)) return
    for (i in 0 until stringCount) {
        val image = getStringBitmap(drawChord, closedImage, emptyImage, i) ?: continue
        // Uses the taller of the two bitmaps so every marker shares one vertical centre, even when
        // only one kind appears in the chord.
        val heights = bitmapHeight(closedImage).coerceAtLeast(bitmapHeight(emptyImage))
        // Posición y
        val posY = -heights.div(2f)
        // Posición x
        val posX = ((getGridColumnWidth(stringCount,width,noteRadius) * i) + noteRadius)
            .minus(image.width.div(2f))
            .coerceAtLeast(0f)
        drawImage(
            image = image.asImageBitmap(),
            topLeft = Offset(x = topLeft.x + posX, y = topLeft.y + posY),
            alpha = alpha
        )
    }
}

/**
 * Draws rowCount horizontal fret lines, then one vertical line per string, and last the thick top
 * line. The top line is drawn last so it covers the upper ends of the string lines.
 */
private fun DrawScope.drawGrid(
    noteRadius: Float,
    lineWidth: Float,
    topLeft: Offset,
    color: Color,
    alpha: Float,
    stringCount: Int,
    defaultFretLimit: Int,
    defaultRowCount: Int,
    drawChord: DrawGuitarUkuleleChord,
    gridWidth: Float,
    gridHeight: Float,
    closedImage: Bitmap?,
    emptyImage: Bitmap?,
) {
    // Holds the top line's start x, start y, end x and end y, filled during row 0 and drawn after
    // the columns.
    val list = FloatArray(4)
    // Extensión lateral de la línea superior
    val headWidth = 5f
    val stringSpacing = 0f
    val headHeight = 0f

    // Cantidad de filas
    val rowCount = getRow(defaultFretLimit, defaultRowCount, drawChord)

    // Ancho total y altura total del grid
    val roundedGridWidth = getGridWidth(gridWidth,noteRadius)
    val availableGridHeight = getGridHeight(gridHeight, closedImage, emptyImage, stringSpacing, headHeight, drawChord)

    // Posición y de inicio del grid
    val stringHeight = getStringHeight(closedImage, emptyImage, stringSpacing)
    // The grid begins right under the markers; getHeadHeight adds nothing here because headHeight
    // is 0.
    val gridStartY = stringHeight + getHeadHeight(headHeight, drawChord)

    // Dibujar las filas del grid
    val totalHeightAvailable = (availableGridHeight - (rowCount + 1) * lineWidth) / rowCount
    var currentY = gridStartY
    val gridStartX = noteRadius
    repeat(rowCount + 1) { i ->
        when (i) {
            // Row 0 only records the top line, widened by headWidth on both sides, and draws
            // nothing yet.
            0 -> {
                currentY += lineWidth / 2f
                list[0] = gridStartX - headWidth
                list[1] = currentY
                list[2] = gridStartX + roundedGridWidth + headWidth
                list[3] = currentY
            }
            else -> {
                currentY += totalHeightAvailable + lineWidth
                drawLine(
                    color = color,
                    start = Offset(x = topLeft.x + gridStartX, y = topLeft.y + currentY),
                    end = Offset(x = topLeft.x + gridStartX + roundedGridWidth, y = topLeft.y + currentY),
                    strokeWidth = lineWidth,
                    alpha = alpha,
                )
            }
        }
    }

    // Dibujar las columnas del grid
    val remainingWidth = roundedGridWidth - (stringCount * lineWidth)
    // Spacing between string lines after removing one line width per string. Example: inner width
    // 138 and 6 strings give (138 - 6) / 5 = 26.4, so lines sit at x 12.5, 39.9, 67.3, 94.7, 122.1
    // and 149.5, ending half a line inside the right edge.
    val columnSpacing = remainingWidth / (stringCount - 1)
    var currentX = gridStartX
    repeat(stringCount) { j ->
        // Las cuerdas de los extremos son más gruesas
        val strokeWidth: Float
        when (j) {
            0 -> {
                strokeWidth = lineWidth * 4f
                currentX += lineWidth / 2f
            }
            stringCount - 1 -> {
                strokeWidth = lineWidth * 4f
                currentX += columnSpacing + lineWidth
            }
            else -> {
                currentX += columnSpacing + lineWidth
                strokeWidth = lineWidth
            }
        }

        // Dibuja las líneas verticales
        drawLine(
            color = color,
            start = Offset(x = topLeft.x + currentX, y = topLeft.y + gridStartY),
            end = Offset(x = topLeft.x + currentX, y = topLeft.y + gridStartY + availableGridHeight),
            strokeWidth = strokeWidth,
            alpha = alpha,
        )
    }

    // Dibujar la línea superior gruesa
    drawLine(
        color = color,
        start = Offset(x = topLeft.x + list[0], y = topLeft.y + list[1]),
        end = Offset(x = topLeft.x + list[2], y = topLeft.y + list[3]),
        strokeWidth = lineWidth * 12f,
        cap = StrokeCap.Round,
        alpha = alpha,
    )
}

/**
 * Draws the barre, if ChordHelper reports one, as a rectangle capped by a dot at each end. It then
 * draws a dot for every fretted string the barre does not already cover. Row height comes from
 * getGridRowHeight with the same row arguments drawGrid uses, so dots fall between its fret lines.
 */
private fun DrawScope.drawNotes(
    drawChord: DrawGuitarUkuleleChord,
    chordHelper: ChordHelper,
    noteRadius: Float,
    lineWidth: Float,
    stringCount: Int,
    topLeft: Offset,
    color: Color,
    alpha: Float,
    gridWidth: Float,
    closedImage: Bitmap?,
    emptyImage: Bitmap?,
    defaultFretLimit: Int,
    gridHeight: Float,
    defaultRowCount: Int,
    defaultFretThreshold: Int
) {
    val headHeight = 0f
    val stringSpacing = 0f
    val barreStrokeWidth = 0f
    val fingerPosition = 0f
    val frets = drawChord.getFrets()
    val fingers = drawChord.getFingers()
    // A non-null result is read as two values, the barre fret at index 0 and the count of strings
    // it covers at index 1.
    val barreData = chordHelper.getBarreChordData(drawChord)
    val barreFret: Int
    val barreFinger: Int

    if (barreData == null) {
        barreFret = 0
        barreFinger = 0
    } else {
        // Traste de la cejilla
        barreFret = barreData[0]
        // Cantidad de cuerdas que cubre la cejilla
        barreFinger = barreData[1]
        // The barre starts at the column of the first covered string, counting the covered strings
        // back from the last one. Example: 6 strings, a barre over 4 and column width 27.6 give 12
        // + 0.5 + 27.6 * 2 = 67.7.
        val posX = (noteRadius + (lineWidth / 2f) +
                (getGridColumnWidth(stringCount, gridWidth, noteRadius) *
                        (stringCount - barreFinger)))
        val posY = (getStringHeight(closedImage, emptyImage, stringSpacing) +
                getHeadHeight(headHeight, drawChord) + (run {
            // When the largest fret exceeds the limit of 4, the diagram is shifted so the barre
            // sits in the first row. Otherwise it sits in row barreFret, centred on that row, and
            // noteRadius is subtracted to get the top of a band two radii tall.
            if (isExceedDefaultFret(defaultFretLimit, drawChord)) {
                (getGridRowHeight(
                    gridHeight,
                    closedImage,
                    emptyImage,
                    stringSpacing,
                    headHeight,
                    drawChord,
                    defaultRowCount,
                    defaultFretThreshold
                ) / 2f)
            } else {
                ((getGridRowHeight(
                    gridHeight,
                    closedImage,
                    emptyImage,
                    stringSpacing,
                    headHeight,
                    drawChord,
                    defaultRowCount,
                    defaultFretThreshold
                ) * barreFret) -
                        (getGridRowHeight(
                            gridHeight,
                            closedImage,
                            emptyImage,
                            stringSpacing,
                            headHeight,
                            drawChord,
                            defaultRowCount,
                            defaultFretThreshold
                        ) / 2f))
            }
        } - noteRadius))
        // Ends at the centre of the last covered string, so the rectangle spans exactly between
        // the two end dots drawn below.
        val endX = posX + (getGridColumnWidth(
            stringCount,
            gridWidth,
            noteRadius
        ) * (barreFinger - 1))
        val endY = posY + (2 * noteRadius)

        drawRect(
            color = color,
            topLeft = Offset(x = topLeft.x + posX, y = topLeft.y + posY),
            size = Size(endX - posX, endY - posY),
            alpha = alpha,
        )

        if (barreStrokeWidth > 0f) {
            drawLine(
                color = color,
                start = Offset(x = topLeft.x + posX, y = topLeft.y + posY + (barreStrokeWidth / 2f)),
                end = Offset(x = topLeft.x + endX, y = topLeft.y + posY + (barreStrokeWidth / 2f)),
                strokeWidth = barreStrokeWidth
            )
            drawLine(
                color = color,
                start = Offset(x = topLeft.x + posX, y = topLeft.y + endY - (barreStrokeWidth / 2f)),
                end = Offset(x = topLeft.x + endX, y = topLeft.y + endY - (barreStrokeWidth / 2f)),
                strokeWidth = barreStrokeWidth
            )
        }

        // End caps for the bar. Index stringCount is the last string, and stringCount -
        // (barreFinger - 1) is the first covered one; with 6 strings and a barre over 4 that is 3.
        drawNote(
            noteRadius,
            lineWidth,
            stringCount,
            color,
            topLeft,
            gridWidth,
            closedImage,
            emptyImage,
            stringSpacing,
            headHeight,
            drawChord,
            defaultRowCount,
            defaultFretThreshold,
            defaultFretLimit,
            barreFret,
            stringCount,
            if (fingers != null) 1 else 0,
            gridHeight,
            alpha,
            0f,
            Color.White
        )
        drawNote(
            noteRadius,
            lineWidth,
            stringCount,
            color,
            topLeft,
            gridWidth,
            closedImage,
            emptyImage,
            stringSpacing,
            headHeight,
            drawChord,
            defaultRowCount,
            defaultFretThreshold,
            defaultFretLimit,
            barreFret,
            stringCount - (barreFinger - 1),
            if (fingers != null) 1 else 0,
            gridHeight,
            alpha,
            0f,
            Color.White
        )
    }

    for (k in frets.indices) {
        val fret = frets[k]
        // Skips open and closed strings, and skips a string the barre already covers. A string
        // counts as covered when its fret equals the barre fret and it is among the last
        // barreFinger strings. Example: 6 frets and a barre over 4 cover indexes 2 to 5.
        if (fret >= 1 && (barreData == null || barreFret != fret || frets.size - k > barreFinger)) {
            // drawNote counts strings from 1, so the array index is shifted by one.
            val stringIndex = k + 1
            drawNote(
                noteRadius,
                lineWidth,
                stringCount,
                color,
                topLeft,
                gridWidth,
                closedImage = closedImage,
                emptyImage = emptyImage,
                stringSpacing,
                headHeight,
                drawChord,
                defaultRowCount,
                defaultFretThreshold,
                defaultFretLimit,
                fret,
                stringIndex,
                fingers?.get(k) ?: 0,
                gridHeight,
                alpha,
                fingerPosition,
                color
            )
        }
    }
}

/**
 * Draws one dot centred on string noteIndex, counted from 1, in the middle of the fret's row. When
 * the chord's largest fret exceeds defaultFretDifference, the fret is first re-based so the
 * chord's lowest fret lands in the first row.
 */
private fun DrawScope.drawNote(
    noteRadius: Float,
    lineWidth: Float,
    stringCount: Int,
    color: Color,
    topLeft: Offset,
    gridWidth: Float,
    closedImage: Bitmap?,
    emptyImage: Bitmap?,
    stringSpacing: Float,
    headHeight: Float,
    drawChord: DrawGuitarUkuleleChord,
    defaultRowCount: Int,
    defaultFretThreshold: Int,
    defaultFretDifference: Int,
    requestedFret: Int,
    noteIndex: Int,
    fingers: Int,
    gridHeight: Float,
    alpha: Float,
    fingerPosition: Float ,
    fingerColor: Color
) {
    val columnWidth = getGridColumnWidth(stringCount = stringCount, gridWidth = gridWidth, noteRadius = noteRadius)
    val rowHeight = getGridRowHeight(
        gridHeight,
        closedImage,
        emptyImage,
        stringSpacing,
        headHeight,
        drawChord,
        defaultRowCount,
        defaultFretThreshold
    )
    val halfLineWidth = lineWidth / 2f
    // Moves the dot half a line right so it sits on the drawn string line. The last string is
    // instead pulled one full line left to match the last grid line at the right edge. Example:
    // inner width 138 and 6 strings put string 6 at 12 + 0.5 + 138 - 1 = 149.5.
    val posX = (
            noteRadius +
                    halfLineWidth +
                    (columnWidth * (noteIndex - 1)) -
                    (if (noteIndex == stringCount) lineWidth else halfLineWidth)
            )
    val leastFret = getLeastFret(drawChord)
    // Traste relativo al primer traste mostrado
    var fret = requestedFret
    if (isExceedDefaultFret(defaultFretDifference, drawChord)) {
        // The least fret always maps to row 1. For example, with least fret 5, fret 7 gives 7 - 5
        // = 2, plus 1, so row 3.
        fret = if (fret != leastFret) {
            val result = fret - leastFret
            if (result != 0) {
                result + 1
            } else {
                (fret - leastFret) + 1
            }
        } else {
            1
        }
    }
    // Centre of row fret. Example: 30 px markers, an available height of 120 and 4 rows give a row
    // height of 30, so fret 2 lands at y 30 + 60 - 15 = 75.
    val posY = (getStringHeight(closedImage, emptyImage, stringSpacing) + getHeadHeight(
        headHeight,
        drawChord
    ) + (fret * rowHeight) - (rowHeight / 2f))

    drawCircle(
        color = color,
        radius =  noteRadius,
        center = Offset(x = topLeft.x + posX, y = topLeft.y + posY),
        alpha = alpha
    )

    // posición de los dedos en la cuerda si corresponde
    if (fingerPosition > 0) {
        drawCircle(
            color = fingerColor,
            radius =  noteRadius,
            center = Offset(x = topLeft.x + posX, y = topLeft.y + posY),
            alpha = alpha
        )
    }
}

/**
 * Returns the taller marker height plus the given spacing, which every caller passes as 0. This
 * value is the y offset where the grid and notes begin.
 */
private fun getStringHeight(closedImage: Bitmap?, emptyImage: Bitmap?, noteRadius: Float): Float {
    val closedHeight = bitmapHeight(closedImage)
    val emptyHeight = bitmapHeight(emptyImage)
    val maxHeight = closedHeight.coerceAtLeast(emptyHeight)
    return maxHeight + noteRadius
}

/**
 * Height left for fret rows after the markers, the head height and a fixed 20 px bottom margin.
 */
private fun getGridHeight(gridHeight: Float, closedImage: Bitmap?, emptyImage: Bitmap?, noteRadius: Float, headHeight: Float, drawChord: DrawGuitarUkuleleChord): Float {
    return gridHeight - getStringHeight(closedImage, emptyImage, noteRadius) - getHeadHeight(headHeight, drawChord) - 20f
}

/**
 * Counts headHeight only while the head is drawn, i.e. while the largest fret is 5 or less.
 */
private fun getHeadHeight(headHeight: Float, drawChord: DrawGuitarUkuleleChord): Float {
    return if (isDrawHead(drawChord)) headHeight else 0f
}

private fun bitmapHeight(image: Bitmap?): Int {
    return image?.height ?: 0
}

private fun getStringBitmap(
    drawChord: DrawGuitarUkuleleChord,
    closedImage: Bitmap?,
    emptyImage: Bitmap?,
    stringIndex: Int
): Bitmap? {
    // Picks the marker for one string: -1 gives the closed bitmap, 0 the empty bitmap, and any
    // fretted value gives null so the caller skips it.
    return when (drawChord.getFrets()[stringIndex]) {
        -1 -> closedImage
        0 -> emptyImage
        else -> null
    }
}

private fun isDrawStrings(drawChord: DrawGuitarUkuleleChord): Boolean {
    return drawChord.isClosedString() || drawChord.isEmptyString()
}

/**
 * True when the chord reaches past the given fret; the callers pass 4 to decide whether to re-base
 * frets to the first row.
 */
private fun isExceedDefaultFret(defaultRowCount: Int, drawChord: DrawGuitarUkuleleChord): Boolean {
    return getLargestFret(drawChord) > defaultRowCount
}

private fun getLargestFret(drawChord: DrawGuitarUkuleleChord): Int {
    return drawChord.getLargestFret()
}

private fun getLeastFret(drawChord: DrawGuitarUkuleleChord): Int {
    return drawChord.getLeastFret()
}

private fun getGridRowHeight(gridHeight: Float, closedImage: Bitmap?, emptyImage: Bitmap?, noteRadius: Float, headHeight: Float, drawChord: DrawGuitarUkuleleChord, defaultRowCount: Int, defaultFretThreshold: Int): Float {
    // Splits the available grid height evenly by the row count from getRow, without subtracting
    // line widths as drawGrid does.
    return getGridHeight(gridHeight, closedImage, emptyImage, noteRadius, headHeight, drawChord) / getRow(defaultRowCount,defaultFretThreshold,drawChord)
}

private fun getGridColumnWidth(stringCount: Int, gridWidth: Float, noteRadius: Float): Float {
    // Distance between neighbouring string centres; 6 strings give five gaps across the inner
    // width, and 4 strings give three.
    return getGridWidth(gridWidth,noteRadius) / (stringCount - 1)
}

/**
 * The 3-row rule applies only when the two arguments are equal. It then gives 3 rows when the
 * lowest fret is 1 and the span is under 3: frets 1 to 3 give 3 rows, and frets 1 to 4 give 4.
 * Every other case yields 4 rows.
 */
private fun getRow(defaultRowCount: Int,defaultFretThreshold: Int,drawChord: DrawGuitarUkuleleChord): Int {
    if (defaultRowCount == defaultFretThreshold) {
        val leastFret = drawChord.getLeastFret()
        if (drawChord.getLargestFret() - leastFret < 3 && leastFret == 1) return 3
    }
    return 4
}

/**
 * Removes one noteRadius at each side so dots on the outer strings stay inside the given width.
 */
private fun getGridWidth(gridWidth: Float, noteRadius: Float): Float {
    return gridWidth - (noteRadius * 2)
}

/**
 * The head line is drawn, and getHeadHeight counts its height, only for chords whose largest fret
 * is 5 or less.
 */
private fun isDrawHead(drawChord: DrawGuitarUkuleleChord): Boolean {
    return drawChord.getLargestFret() <= 5
}
