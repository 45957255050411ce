/*
 * Draws one frame of a horizontally scrolling chord lane. invoke takes the draw scope, works out
 * evenly spaced tick positions from the scroll offset and zoom, and for each tick looks for the
 * chord whose beat range covers it. Each chord found is drawn once: a boundary line, a tinted
 * background if it is playing, and its root and suffix label. When fingering is enabled and there
 * is room, it also gets either a fretboard diagram built from its fretting or a small keyboard
 * built from its piano notes. Inputs are fixed at construction, but zoom and the timestamp list
 * are read from their state objects on every call, so a redraw uses their latest values.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;

import com.norlalix.aum.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A one-argument draw callback. All layout inputs are held in final fields, and invoke does the
 * actual drawing each time it is called.
 */
public final class ChordDiagramDrawer implements Action1 {
    /**
     * Used only to load the muted and open string bitmaps from resources.
     */
    public final Context context;
    /**
     * Lays out the root and suffix labels; their measured widths decide whether a label fits
     * inside its chord block.
     */
    public final TextMeasurer textMeasurer;
    /**
     * When true, labels sit at 3 units from the top instead of 11, leaving room for the diagram or
     * keyboard drawn at 30 units.
     */
    public final boolean showFingering;
    /**
     * Selects the white variants of the muted and open string bitmaps.
     */
    public final boolean darkTheme;
    /**
     * Read as an int on each use. Tick spacing is this value divided by 10 pixels. Once the scroll
     * passes the centre it is also a remainder divisor, so a zero value would throw
     * ArithmeticException there.
     */
    public final MutableState zoomLevel;
    /**
     * Used as a vertical extent, not a horizontal one: it is the height of the playing chord's
     * background and the bottom y of every chord boundary line. A positive value also switches on
     * the full-width baseline.
     */
    public final float startX;
    /**
     * Multiplier for unit-based sizes: stroke widths, label offsets and padding, the 64 by 66
     * diagram box, the diagram origin and the keyboard fit test.
     */
    public final float unitScale;
    /**
     * Vertical position of the full-width baseline, which is drawn only when startX is positive.
     */
    public final float startY;
    /**
     * Colour of the baseline and of each chord boundary line; at 0.1 alpha it also fills the
     * playing chord's background.
     */
    public final long lineColor;
    /**
     * Horizontal scroll in pixels. It is compared with half the view width to decide whether the
     * first tick is indented or partly scrolled off the left edge.
     */
    public final float scrollOffset;
    /**
     * Playback position in milliseconds. It is converted to seconds and compared with each chord's
     * start and end to find the playing chord.
     */
    public final int timeMillis;
    /**
     * Entries are cast to ChordShape when read. The scan resumes just after the last chord drawn,
     * so entries before it are not checked again in the same frame.
     */
    public final List notes;
    /**
     * Text colour of every chord label, and stroke colour of the diagram or keyboard for the
     * playing chord.
     */
    public final long highlightColor;
    /**
     * Supplies pixels per beat. That value turns a tick index into a beat time and, multiplied by
     * zoom/10, turns beat lengths into pixels.
     */
    public final Brush timeline;
    /**
     * Only the size of its list is used, as the upper bound of the tick loop.
     */
    public final MutableState timestamps;

    /**
     * Stores each argument in the matching field without any checks; nothing is computed until
     * invoke runs.
     */
    public ChordDiagramDrawer(
        float startX,
        float unitScale,
        float startY,
        long lineColor,
        float scrollOffset,
        int timeMillis,
        List notes,
        long highlightColor,
        TextMeasurer textMeasurer,
        boolean showFingering,
        Context context,
        boolean darkTheme,
        MutableState zoomLevel,
        Brush timeline,
        MutableState timestamps
    ) {
        this.startX = startX;
        this.unitScale = unitScale;
        this.startY = startY;
        this.lineColor = lineColor;
        this.scrollOffset = scrollOffset;
        this.timeMillis = timeMillis;
        this.notes = notes;
        this.highlightColor = highlightColor;
        this.textMeasurer = textMeasurer;
        this.showFingering = showFingering;
        this.context = context;
        this.darkTheme = darkTheme;
        this.zoomLevel = zoomLevel;
        this.timeline = timeline;
        this.timestamps = timestamps;
    }

    // Offsets and sizes are packed into a long: x in the high 32 bits, y in the low 32 bits.
    @Override
    public final Object invoke(Object drawScope_) {
        // Any argument that is not a DrawScope throws ClassCastException here.
        DrawScope drawScope = (DrawScope) drawScope_;
        // Only the width of the canvas is read; its height plays no part in the layout.
        float widthPx = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        // Half the width. Scroll offsets below it leave empty space before the first tick.
        float center = widthPx / 2.0F;
        float startX = this.startX;
        float unitScale = this.unitScale;
        long lineColor = this.lineColor;
        // The baseline is drawn before the tick loop, so chord backgrounds and lines later paint
        // over it.
        if (startX > 0.0F) {
            long left = Float.floatToRawIntBits(0.0F);
            float startY = this.startY;
            DrawScope.drawLine(drawScope, lineColor, left << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(widthPx) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL,
                    unitScale * 0.5F, 0, null, 0.0F, 496);
        }
        float scrollOffset = this.scrollOffset;
        State zoom = this.zoomLevel;
        // Before the centre is reached, the first tick is pushed right by the unscrolled distance.
        // After that, it is shifted left by the scroll remainder within one tick spacing, computed
        // in tenths of a pixel with long arithmetic. Example: zoom 20 and a scroll past centre of
        // 37.5 give 375 tenths. Then 375 % 20 = 15 tenths, so firstOffset is -1.5 px.
        float firstOffset = scrollOffset < center ? center - scrollOffset
                : -(float) ((long) ((scrollOffset - center) * 10.0F) * 10000L
                % ((long) (float) ((Number) zoom.getValue()).intValue() * 10000L) / 10000L) / 10.0F;
        // Index of the first visible tick: how many whole tick spacings (zoom/10 px) the scroll
        // has passed beyond the centre.
        int firstIndex;
        if (scrollOffset < center) {
            firstIndex = 0;
        } else {
            // Continuing the example: (int)(37.5 / 20 * 10) = 18. That is 18 ticks of 2 px = 36
            // px, and with the 1.5 px remainder this adds back up to 37.5.
            firstIndex = (int) ((scrollOffset - center) / ((Number) zoom.getValue()).intValue() * 10.0F);
        }
        // Keeps the start index non-negative, so the timestamp list is never indexed below zero.
        if (firstIndex <= 0) {
            firstIndex = 0;
        }
        // The seconds value is compared directly with each chord's startBeat and endBeat to find
        // the active chord.
        double currentSeconds = this.timeMillis / 1000.0;
        Brush timeline = this.timeline;
        // Pixels per beat at the current zoom. Example: 40 px per beat at zoom 10 gives 40, and at
        // zoom 20 gives 80.
        float scalePerBeat = timeline.getPixelsPerBeat() * ((Number) zoom.getValue()).intValue() / 10.0F;
        State timestamps = this.timestamps;
        // The timestamp count fixes the highest tick index; the loop also stops early once a tick
        // passes the right edge.
        int count = ((List) timestamps.getValue()).size();
        // Shared across all ticks in this frame. It marks where the chord scan resumes, so each
        // chord is matched at most once.
        int noteIndex = 0;
        for (int index = firstIndex; index < count; index++) {
            ((Number) ((List) timestamps.getValue()).get(index)).floatValue();
            // The int product zoom × (index - firstIndex) is divided by 10 as a float. Example:
            // zoom 20, third tick after the first, offset -1.5 gives 20 × 3 / 10 - 1.5 = 4.5 px.
            float tickX = ((Number) zoom.getValue()).intValue() * (index - firstIndex) / 10.0F + firstOffset;
            List notes = this.notes;
            // noteIndex is at most notes.size(), because it is only ever set to j + 1 with j below
            // the size. So this test passes, and the inner loop simply has no iterations once
            // every chord has been matched.
            if (noteIndex - 1 < notes.size()) {
                // Beat time of this tick. Example: index 90 with 40 pixels per beat gives 2.25.
                double tickTime = index / timeline.getPixelsPerBeat();
                int noteCount = notes.size();
                for (int j = noteIndex; j < noteCount; j++) {
                    ChordShape chord = (ChordShape) notes.get(j);
                    double startBeat = chord.startBeat;
                    FingerLabels labels = chord.labels;
                    double endBeat = chord.endBeat;
                    // Half-open range, so a tick exactly on a boundary belongs to the chord that
                    // starts there, not the one that ends there.
                    if (startBeat <= tickTime && endBeat > tickTime) {
                        // Later ticks resume the scan after this chord, so a long chord spanning
                        // many ticks is drawn only by the first tick inside it.
                        noteIndex = j + 1;
                        double scale = scalePerBeat;
                        // Moves back from the tick to the chord's true start. Example: startBeat
                        // 2.0, tickTime 2.25, scale 80 gives chordX = tickX - 20.
                        float chordX = (float) ((startBeat - tickTime) * scale + tickX);
                        // Default stroke colour for chords that are not playing; the playing
                        // branch swaps in highlightColor.
                        long strokeColor = Colors.argb(4286677377L);
                        // Regular-weight 12 sp label style, replaced by a bold one for the playing
                        // chord.
                        TextStyleSpec textStyle = new TextStyleSpec(0L, TextUnits.sp(12), null, null, 0L, null, 0, 0L,
                                16777213);
                        int chordXBits = Float.floatToRawIntBits(chordX);
                        // Top-left corner of the chord block, always at y = 0.
                        long topLeft = Float.floatToRawIntBits(0.0F) & 0xffffffffL | (long) chordXBits << 32;
                        // Block width in pixels. Example: a 1.5-beat chord at 80 px per beat is
                        // 120 px wide.
                        float chordWidth = (float) (chord.length * scale);
                        double chordStart = chord.startBeat;
                        long highlightColor = this.highlightColor;
                        int active;
                        // Active when playback time lies in the chord's half-open range. Start and
                        // end come from the chord; only the start is re-read as chordStart.
                        if (chordStart <= currentSeconds && endBeat > currentSeconds) {
                            // The chord that is currently playing gets a tinted background and bold text.
                            textStyle = new TextStyleSpec(0L, TextUnits.sp(12), FontWeights.BOLD, null, 0L, null, 0, 0L,
                                    16777209);
                            DrawScope.drawRect(drawScope, ColorValue.withAlpha(0.1F, lineColor), topLeft,
                                    (long) Float.floatToRawIntBits(chordWidth) << 32
                                    | Float.floatToRawIntBits(startX) & 0xffffffffL,
                                    120);
                            active = 1;
                            strokeColor = highlightColor;
                        } else {
                            active = 0;
                        }
                        // Boundary lines reach down to startX, the same height as the playing
                        // chord's background.
                        float lineBottom = 0.0F + startX;
                        // Vertical line at the chord's left edge, with the same stroke width as
                        // the baseline.
                        DrawScope.drawLine(drawScope, lineColor, topLeft,
                                (long) Float.floatToRawIntBits(chordX) << 32
                                | Float.floatToRawIntBits(lineBottom) & 0xffffffffL,
                                unitScale * 0.5F, 0, null, 0.0F, 496);
                        String rootText = labels.root;
                        TextMeasurer measurer = this.textMeasurer;
                        TextLayout rootLayout = TextMeasurer.measure(measurer, rootText, textStyle);
                        // The text width is the high half of the packed layout size, truncated to
                        // an int before it is used as a float.
                        float rootWidth = (int) (rootLayout.size >> 32);
                        TextLayout suffixLayout = TextMeasurer.measure(measurer, labels.suffix, textStyle);
                        float labelWidth = (int) (suffixLayout.size >> 32) + rootWidth;
                        float labelPadding = unitScale * 10.0F;
                        boolean showFingering = this.showFingering;
                        // Label is drawn only if the block is wider than both text widths plus 10
                        // units of padding. Example: unitScale 2, root 30 px, suffix 15 px need a
                        // block wider than 65 px.
                        if (chordWidth > labelWidth + labelPadding) {
                            // A higher label when fingering is shown leaves the area from 30 units
                            // down for the diagram.
                            float labelTop = (showFingering ? 3.0F : 11.0F) * unitScale + 0.0F;
                            float rootAlpha = active != 0 ? 1.0F : 0.5F;
                            float labelInset = unitScale * 5.0F;
                            // Label starts 5 units inside the chord's left edge.
                            long labelXBits = Float.floatToRawIntBits(chordX + labelInset);
                            TextDrawing.drawText(drawScope, rootLayout, highlightColor,
                                    Float.floatToRawIntBits(labelTop) & 0xffffffffL | labelXBits << 32, rootAlpha, 240);
                            float suffixAlpha = active != 0 ? 1.0F : 0.5F;
                            // Suffix starts right where the measured root text ends, so the two
                            // read as one label with different layouts.
                            TextDrawing.drawText(drawScope, suffixLayout, highlightColor,
                                    (long) Float.floatToRawIntBits(chordX + rootWidth + labelInset) << 32
                                    | Float.floatToRawIntBits(labelTop) & 0xffffffffL, suffixAlpha, 240);
                        }
                        // Fingering drawings are attempted only when enabled; a chord with
                        // fretting takes the fretboard path, otherwise its keyboard (if any) is
                        // used.
                        if (showFingering) {
                            Fretting fretting = chord.fretting;
                            int[] barre = null;
                            Context context = this.context;
                            if (fretting != null) {
                                // Diagram box is 64 by 66 units.
                                float diagramWidth = unitScale * 64.0F;
                                float diagramHeight = unitScale * 66.0F;
                                // The diagram is skipped unless the block is wider than the
                                // diagram plus label padding. Example: unitScale 1 needs more than
                                // 74 px.
                                if (chordWidth > labelPadding + diagramWidth) {
                                    String instrument = chord.instrument;
                                    // Diagram origin: 5 units inside the chord's left edge and 30
                                    // units down, packed x-high, y-low.
                                    long origin = (long) Float.floatToRawIntBits(unitScale * 5.0F + chordX) << 32
                                            | Float.floatToRawIntBits(30.0F * unitScale + 0.0F) & 0xffffffffL;
                                    // Any instrument other than the two named gets zero strings,
                                    // so the marker and string loops below draw nothing.
                                    int stringCount;
                                    if (instrument.equals("guitar")) {
                                        stringCount = 6;
                                    } else if (instrument.equals("ukulele")) {
                                        stringCount = 4;
                                    } else {
                                        stringCount = 0;
                                    }
                                    Resources resources = context.getResources();
                                    boolean darkTheme = this.darkTheme;
                                    // Both bitmaps are decoded for every diagram drawn in every
                                    // frame.
                                    Bitmap mutedIcon = BitmapFactory.decodeResource(resources,
                                            darkTheme ? R.mipmap.ic_closed_string_white : R.mipmap.ic_closed_string);
                                    Bitmap openIcon = BitmapFactory.decodeResource(context.getResources(),
                                            darkTheme ? R.mipmap.ic_empty_string_white : R.mipmap.ic_empty_string);
                                    // Muted and open string markers are drawn only if at least one string is muted or open.
                                    int[] markerFrets = fretting.getFrets();
                                    // Checks all frets for a muted (-1) string first, and only
                                    // then for an open (0) string.
                                    boolean hasStringMarks = false;
                                    for (int fret : markerFrets) {
                                        if (fret == -1) {
                                            hasStringMarks = true;
                                            break;
                                        }
                                    }
                                    if (!hasStringMarks) {
                                        int[] openFrets = fretting.getFrets();
                                        for (int fret : openFrets) {
                                            if (fret == 0) {
                                                hasStringMarks = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (hasStringMarks) {
                                        // Reads frets by string index up to stringCount, so the
                                        // fretting must have at least that many entries.
                                        for (int s = 0; s < stringCount; s++) {
                                            int fret = fretting.getFrets()[s];
                                            Bitmap marker;
                                            if (fret != -1) {
                                                if (fret != 0) {
                                                    marker = null;
                                                } else {
                                                    marker = openIcon;
                                                }
                                            } else {
                                                marker = mutedIcon;
                                            }
                                            if (marker != null) {
                                                int markerHeight;
                                                // The marker row height is the larger of the two
                                                // icon heights, with a missing bitmap counting as 0.
                                                // This keeps muted and open markers aligned on one
                                                // row.
                                                if (mutedIcon != null) {
                                                    markerHeight = mutedIcon.getHeight();
                                                } else {
                                                    markerHeight = 0;
                                                }
                                                int openHeight;
                                                if (openIcon != null) {
                                                    openHeight = openIcon.getHeight();
                                                } else {
                                                    openHeight = 0;
                                                }
                                                if (markerHeight < openHeight) {
                                                    markerHeight = openHeight;
                                                }
                                                // Centres each marker on the origin's y, so half the
                                                // icon sits above the diagram origin.
                                                float markerY = -markerHeight / 2.0F;
                                                // Spreads markers evenly across the grid width,
                                                // starting 14 px in, and centres each icon on its
                                                // string. Example: width 64, six strings gives (64 -
                                                // 28) / 5 = 7.2 px steps, so string 2 is centred at
                                                // 28.4.
                                                float markerX = (diagramWidth - 28.0F) / (stringCount - 1) * s + 14.0F
                                                        - marker.getWidth() / 2.0F;
                                                // Stops a wide icon on the first string from
                                                // starting left of the origin.
                                                if (markerX < 0.0F) {
                                                    markerX = 0.0F;
                                                }
                                                BitmapImage image = new BitmapImage(marker);
                                                // Marker offsets are relative to the diagram origin
                                                // and are unpacked from it before drawing.
                                                float imageX = Float.intBitsToFloat((int) (origin >> 32)) + markerX;
                                                float imageY = Float.intBitsToFloat((int) (origin & 0xffffffffL)) + markerY;
                                                DrawScope.drawImage(drawScope, image,
                                                        (long) Float.floatToRawIntBits(imageX) << 32
                                                        | Float.floatToRawIntBits(imageY) & 0xffffffffL, 1.0F, null, 0, 56);
                                            }
                                        }
                                    }
                                    // The top bar is drawn only for low positions, when the
                                    // highest fret is 5 or less.
                                    if (fretting.getHighestFret() <= 5) {
                                        float originX = Float.intBitsToFloat((int) (origin >> 32));
                                        float originY = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                                        // The bar sits just under the marker row, whether or not
                                        // any markers were drawn.
                                        float nutY = ChordDiagrams.markerRowHeight(mutedIcon, openIcon) + originY;
                                        Path path = new Path();
                                        path.rewind();
                                        float nutBottom = nutY + 0.0F;
                                        path.moveTo(originX, nutBottom);
                                        // With every corner offset at zero, both quadratic curves
                                        // collapse onto their end points, leaving a run along nutY
                                        // from the origin to gridWidth pixels right of it.
                                        path.quadTo(originX, nutY, originX + 0.0F, nutY);
                                        float nutRight = originX + (diagramWidth - 28.0F);
                                        path.lineTo(nutRight - 0.0F, nutY);
                                        path.quadTo(nutRight, nutY, nutRight, nutBottom);
                                        DrawScope.drawPath(drawScope, new PathShape(path), strokeColor, 1.0F, null, 56);
                                    }
                                    float[] nutLine = new float[4];
                                    int lowestFret = fretting.getLowestFret();
                                    int fretRows;
                                    // Three fret rows for a compact shape that starts at fret 1
                                    // and spans fewer than 3 frets; four rows otherwise.
                                    if (fretting.getHighestFret() - lowestFret < 3 && lowestFret == 1) {
                                        fretRows = 3;
                                    } else {
                                        fretRows = 4;
                                    }
                                    // Grid width leaves 14 px on each side of the diagram box,
                                    // e.g. 64 - 28 = 36.
                                    float gridWidth = diagramWidth - 28.0F;
                                    float gridSpace = diagramHeight - ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                    fretting.getHighestFret();
                                    // Grid height is what remains below the marker row, minus 20
                                    // px reserved at the bottom.
                                    float gridHeight = gridSpace - 0.0F - 20.0F;
                                    float markerRow = ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                    fretting.getHighestFret();
                                    float gridTop = markerRow + 0.0F;
                                    int fretLines = fretRows + 1;
                                    // Each of the fretRows + 1 horizontal lines takes 1 px, and
                                    // the rest is split evenly. Example: a 36 px grid with 4 rows
                                    // gives (36 - 5) / 4 = 7.75 px per row.
                                    float rowHeight = (gridHeight - fretLines * 1.0F) / fretRows;
                                    float rowY = gridTop;
                                    for (int line = 0; line < fretLines; line++) {
                                        if (line == 0) {
                                            // Half-pixel offset centres the first 1 px line on its
                                            // row boundary.
                                            rowY = 0.5F + rowY;
                                            // Nut coordinates are relative to the origin and run 5
                                            // px past each side of the grid: from 9 to 14 +
                                            // gridWidth + 5.
                                            nutLine[0] = 9.0F;
                                            nutLine[1] = rowY;
                                            nutLine[2] = 14.0F + gridWidth + 5.0F;
                                            nutLine[3] = rowY;
                                        } else {
                                            // Each later line moves down one row height plus its
                                            // own 1 px stroke.
                                            rowY = rowHeight + 1.0F + rowY;
                                            int originXBits = (int) (origin >> 32);
                                            float fromX = Float.intBitsToFloat(originXBits) + 14.0F;
                                            int originYBits = (int) (origin & 0xffffffffL);
                                            float fromY = Float.intBitsToFloat(originYBits) + rowY;
                                            long from = (long) Float.floatToRawIntBits(fromX) << 32
                                                    | Float.floatToRawIntBits(fromY) & 0xffffffffL;
                                            float toX = Float.intBitsToFloat(originXBits) + 14.0F + gridWidth;
                                            float toY = Float.intBitsToFloat(originYBits) + rowY;
                                            long toXBits = Float.floatToRawIntBits(toX);
                                            // Fret lines span exactly the grid width, starting 14
                                            // px in from the origin.
                                            DrawScope.drawLine(drawScope, strokeColor, from,
                                                    Float.floatToRawIntBits(toY) & 0xffffffffL | toXBits << 32,
                                                    1.0F, 0, null, 1.0F, 432);
                                        }
                                    }
                                    int lastString = stringCount - 1;
                                    float stringGaps = lastString;
                                    // Gaps between strings after taking 1 px per string. Example:
                                    // 36 px and six strings give (36 - 6) / 5 = 6, putting strings
                                    // at 14.5, 21.5, … up to 49.5.
                                    float stringSpacing = (gridWidth - 1.0F * stringCount) / stringGaps;
                                    float stringX = 14.0F;
                                    for (int s = 0; s < stringCount; s++) {
                                        float strokeWidth;
                                        // The two outer strings are drawn 4 px wide and the inner
                                        // ones 1 px wide.
                                        if (s == 0) {
                                            stringX = 0.5F + stringX;
                                            strokeWidth = 4.0F;
                                        } else if (s == lastString) {
                                            strokeWidth = 4.0F;
                                            stringX = stringSpacing + 1.0F + stringX;
                                        } else {
                                            stringX = stringSpacing + 1.0F + stringX;
                                            strokeWidth = 1.0F;
                                        }
                                        int originXBits = (int) (origin >> 32);
                                        float topX = Float.intBitsToFloat(originXBits) + stringX;
                                        int originYBits = (int) (origin & 0xffffffffL);
                                        float topY = Float.intBitsToFloat(originYBits) + gridTop;
                                        int topXBits = Float.floatToRawIntBits(topX);
                                        int topYBits = Float.floatToRawIntBits(topY);
                                        float bottomX = Float.intBitsToFloat(originXBits) + stringX;
                                        float bottomY = Float.intBitsToFloat(originYBits) + gridTop + gridHeight;
                                        long bottomXBits = Float.floatToRawIntBits(bottomX);
                                        // Each string runs from the grid top down through the full
                                        // grid height.
                                        DrawScope.drawLine(drawScope, strokeColor,
                                                (long) topXBits << 32 | topYBits & 0xffffffffL,
                                                Float.floatToRawIntBits(bottomY) & 0xffffffffL | bottomXBits << 32, strokeWidth,
                                                0, null, 1.0F, 432);
                                    }
                                    int originXBits = (int) (origin >> 32);
                                    float nutStartX = Float.intBitsToFloat(originXBits) + nutLine[0];
                                    int originYBits = (int) (origin & 0xffffffffL);
                                    float nutStartY = Float.intBitsToFloat(originYBits) + nutLine[1];
                                    long nutStart = (long) Float.floatToRawIntBits(nutStartX) << 32
                                            | Float.floatToRawIntBits(nutStartY) & 0xffffffffL;
                                    float nutEndX = Float.intBitsToFloat(originXBits) + nutLine[2];
                                    float nutEndY = Float.intBitsToFloat(originYBits) + nutLine[3];
                                    long nutEndXBits = Float.floatToRawIntBits(nutEndX);
                                    // The 12 px nut line is drawn after the strings, so it covers
                                    // their top ends.
                                    DrawScope.drawLine(drawScope, strokeColor, nutStart,
                                            Float.floatToRawIntBits(nutEndY) & 0xffffffffL | nutEndXBits << 32, 12.0F, 1,
                                            null, 1.0F, 416);
                                    // Both arrays are read once here and reused by the finger-dot
                                    // loop at the end.
                                    int[] frets = fretting.getFrets();
                                    int[] fingers = (int[]) fretting.fingers;
                                    // Barre detection: barre[0] is the barre fret, barre[1] the number of strings it spans.
                                    if (((int[]) fretting.positions).length != 0) {
                                        int[] barreInfo = new int[2];
                                        int[] scanFrets = fretting.getFrets();
                                        boolean hasOpenString = false;
                                        for (int fret : scanFrets) {
                                            if (fret == 0) {
                                                hasOpenString = true;
                                                break;
                                            }
                                        }
                                        if (hasOpenString) {
                                            int[] barreFrets = fretting.getFrets();
                                            // Counts how many strings, from the last one
                                            // backwards, share the last string's fret. When
                                            // fingers exist, the finger number must match too.
                                            // Example: frets [-1, 0, 2, 2, 2, 2] stop at the 0 and
                                            // give span 4.
                                            int span = 1;
                                            while (barreFrets[barreFrets.length - 1]
                                                    == barreFrets[barreFrets.length - 1 - span]) {
                                                if (fingers == null) {
                                                    span++;
                                                    continue;
                                                }
                                                if (fingers[fingers.length - 1] == fingers[fingers.length - 1 - span]) {
                                                    span++;
                                                    continue;
                                                }
                                                break;
                                            }
                                            int[] lastFrets = fretting.getFrets();
                                            // A barre is recorded only if those matching strings
                                            // sit at the lowest fret and there are at least two of
                                            // them.
                                            if (lastFrets[lastFrets.length - 1] == fretting.getLowestFret() && span > 1) {
                                                barreInfo[0] = fretting.getLowestFret();
                                                barreInfo[1] = span;
                                                barre = barreInfo;
                                            }
                                        } else {
                                            int[] mutedFrets = fretting.getFrets();
                                            boolean hasMutedString = false;
                                            for (int fret : mutedFrets) {
                                                if (fret == -1) {
                                                    hasMutedString = true;
                                                    break;
                                                }
                                            }
                                            if (hasMutedString) {
                                                barreInfo[0] = fretting.getLowestFret();
                                                int[] countFrets = fretting.getFrets();
                                                int span;
                                                // Skips leading muted strings to count the strings
                                                // from the first sounded one to the end. Example:
                                                // [-1, -1, 3, 5, 5, 3] gives span 4.
                                                for (span = countFrets.length; countFrets[countFrets.length - span] == -1; span--) {}
                                                barreInfo[1] = span;
                                            } else {
                                                // With no open or muted strings, the span covers
                                                // every string.
                                                barreInfo[0] = fretting.getLowestFret();
                                                barreInfo[1] = stringCount;
                                            }
                                            barre = barreInfo;
                                        }
                                    }
                                    int barreFret;
                                    int barreSpan;
                                    if (barre != null) {
                                        barreFret = barre[0];
                                        barreSpan = barre[1];
                                        // Step between barre ends uses gridWidth / gaps and
                                        // ignores the 1 px per string used in stringSpacing, so
                                        // the barre ends can fall slightly off the string lines.
                                        float stringStep = gridWidth / stringGaps;
                                        // The barre covers the last barreSpan strings. Example:
                                        // grid 36, six strings, span 4 gives step 7.2 and left
                                        // edge 2 × 7.2 + 14.5 = 28.9.
                                        float barreLeft = (stringCount - barreSpan) * stringStep + 14.5F;
                                        float barreMarkerRow = ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                        fretting.getHighestFret();
                                        float barreBase = barreMarkerRow + 0.0F;
                                        float rowOffset;
                                        // For a highest fret above 4 the bar goes in the middle of
                                        // the first row; otherwise it goes in the middle of row
                                        // barreFret.
                                        if (fretting.getHighestFret() > 4) {
                                            float space = diagramHeight - ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                            fretting.getHighestFret();
                                            int lowest = fretting.getLowestFret();
                                            // Half a row height minus 14 centres the 28 px bar on
                                            // the first row.
                                            rowOffset = (space - 0.0F - 20.0F)
                                                    / (fretting.getHighestFret() - lowest < 3 && lowest == 1 ? 3 : 4) / 2.0F
                                                    - 14.0F;
                                        } else {
                                            float space = diagramHeight - ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                            fretting.getHighestFret();
                                            int lowest = fretting.getLowestFret();
                                            float fretOffset = (space - 0.0F - 20.0F)
                                                    / (fretting.getHighestFret() - lowest < 3 && lowest == 1 ? 3 : 4)
                                                    * barreFret;
                                            float rowsSpace = diagramHeight - ChordDiagrams.markerRowHeight(mutedIcon, openIcon);
                                            fretting.getHighestFret();
                                            float rowsHeight = rowsSpace - 0.0F - 20.0F;
                                            int lowestForRows = fretting.getLowestFret();
                                            int fretSpan = fretting.getHighestFret() - lowestForRows;
                                            int rows = 3;
                                            if (fretSpan >= 3 || lowestForRows != 1) {
                                                rows = 4;
                                            }
                                            // Row height × barreFret minus half a row is the
                                            // centre of that row; subtracting 14 centres the bar
                                            // there. Example: 9 px rows and fret 2 give 18 - 4.5 -
                                            // 14 = -0.5.
                                            rowOffset = fretOffset - rowsHeight / rows / 2.0F - 14.0F;
                                        }
                                        float barreY = barreBase + rowOffset;
                                        int spanOffset = barreSpan - 1;
                                        // Right end sits spanOffset steps from the left end.
                                        // Example: 28.9 + 3 × 7.2 = 50.5.
                                        float barreRight = stringStep * spanOffset + barreLeft;
                                        float barreBottom = 28.0F + barreY;
                                        float rectX = Float.intBitsToFloat(originXBits) + barreLeft;
                                        float rectY = Float.intBitsToFloat(originYBits) + barreY;
                                        int rectXBits = Float.floatToRawIntBits(rectX);
                                        // Bar is a filled rectangle 28 px tall, positioned
                                        // relative to the diagram origin.
                                        DrawScope.drawRect(drawScope, strokeColor,
                                                Float.floatToRawIntBits(rectY) & 0xffffffffL
                                                | (long) rectXBits << 32,
                                                (long) Float.floatToRawIntBits(barreRight - barreLeft) << 32
                                                | Float.floatToRawIntBits(barreBottom - barreY) & 0xffffffffL, 112);
                                        // White text is used for the dots at each end of the bar.
                                        long dotTextColor = ColorValue.WHITE;
                                        // Dot on the last string, at the barre fret.
                                        ChordDiagrams.drawFingerDot(stringCount, drawScope, strokeColor, origin, diagramWidth,
                                                diagramHeight, mutedIcon, openIcon, fretting, barreFret, stringCount,
                                                dotTextColor);
                                        // Dot on the first string covered by the bar; string
                                        // numbers passed to drawFingerDot count from 1.
                                        ChordDiagrams.drawFingerDot(stringCount, drawScope, strokeColor, origin, diagramWidth,
                                                diagramHeight, mutedIcon, openIcon, fretting, barreFret,
                                                stringCount - spanOffset, dotTextColor);
                                    } else {
                                        barreFret = 0;
                                        barreSpan = 0;
                                    }
                                    int stringTotal = frets.length;
                                    // Draws a dot for every fretted string that the barre does not
                                    // already cover.
                                    for (int stringIndex = 0; stringIndex < stringTotal; stringIndex++) {
                                        int fret = frets[stringIndex];
                                        // A string is left out only if there is a barre, its fret
                                        // equals the barre fret, and it lies within the last
                                        // barreSpan strings. Example: six strings and span 4 leave
                                        // out indices 2 to 5 at that fret.
                                        if (fret >= 1 && (barre == null || barreFret != fret
                                                || frets.length - stringIndex > barreSpan)) {
                                            int stringNumber = stringIndex + 1;
                                            if (fingers != null) {
                                                int finger = fingers[stringIndex];
                                            }
                                            // Normal dots use strokeColor for both fill and text.
                                            ChordDiagrams.drawFingerDot(stringCount, drawScope, strokeColor, origin,
                                                    diagramWidth, diagramHeight, mutedIcon, openIcon, fretting, fret,
                                                    stringNumber, strokeColor);
                                        }
                                    }
                                }
                            } else {
                                // A keyboard is used only for chords without fretting.
                                PianoChord keyboard = chord.keyboard;
                                // Fit test uses the keyboard's own octave count: 7 white keys of
                                // 13 units each per octave, plus padding. Example: one octave at
                                // unitScale 1 needs more than 101 px.
                                if (keyboard != null && chordWidth > keyboard.octaves * 7.0F * 13.0F * unitScale + labelPadding) {
                                    ArrayList keys = keyboard.notes;
                                    long originXBits = Float.floatToRawIntBits(unitScale * 5.0F + chordX);
                                    long origin = Float.floatToRawIntBits(30.0F * unitScale + 0.0F) & 0xffffffffL
                                            | originXBits << 32;
                                    String[] noteNames = PianoKeys.NOTE_NAMES;
                                    // Key sizes go through toPx, unlike the diagram's pixel
                                    // constants and unitScale factors.
                                    float keyWidth = drawScope.toPx(13.0F);
                                    float keyHeight = drawScope.toPx(50.0F);
                                    float blackKeyWidth = drawScope.toPx(7.0F);
                                    float blackKeyHeight = drawScope.toPx(30.0F);
                                    float border = drawScope.toPx(0.0F);
                                    ArrayList pressedKeys = new ArrayList<>();
                                    int keyTotal = keys.size();
                                    int position = 0;
                                    // Negative note values are dropped, so only non-negative key
                                    // indices count as pressed.
                                    while (position < keyTotal) {
                                        Object key = keys.get(position);
                                        position++;
                                        if (((Number) key).intValue() >= 0) {
                                            pressedKeys.add(key);
                                        }
                                    }
                                    Integer highestKey = (Integer) CollectionUtil.maxOrNull(pressedKeys);
                                    // Octaves drawn are enough to reach the highest pressed key,
                                    // with at least one. Example: highest key 16 gives ceil(17 /
                                    // 12) = 2, and no pressed keys gives 1.
                                    int octaves = Math.max(1,
                                            Math.max(1,
                                            Math.max(1,
                                            (int) Math.ceil(((highestKey != null ? highestKey.intValue() : -1) + 1) / 12.0))));
                                    // A hash set gives constant-time lookups for the per-key
                                    // pressed checks below.
                                    HashSet pressedSet = new HashSet<>(
                                            MapUtil.capacityFor(IterableUtil.sizeOrDefault(pressedKeys, 12)));
                                    CollectionUtil.copyInto(pressedKeys, pressedSet);
                                    float doubleBorder = border * 2.0F;
                                    long frameFill = Colors.argbInt(436207616);
                                    long keyOutline = Colors.argbInt(436207616);
                                    long whiteKeyColor = ColorValue.WHITE;
                                    long pressedColor = Colors.argb(4293830051L);
                                    long pressedTextColor = Colors.argb(4294967295L);
                                    // Frame spans all white keys of the drawn octaves plus a
                                    // border on each side.
                                    long frameWidthBits = Float.floatToRawIntBits(octaves * 7 * keyWidth + doubleBorder);
                                    long frameSize = Float.floatToRawIntBits(keyHeight + doubleBorder) & 0xffffffffL
                                            | frameWidthBits << 32;
                                    float frameCornerX = drawScope.toPx(1.0F);
                                    float frameCornerY = drawScope.toPx(1.0F);
                                    DrawScope.drawRoundRect(drawScope, frameFill, origin, frameSize,
                                            (long) Float.floatToRawIntBits(frameCornerX) << 32
                                            | Float.floatToRawIntBits(frameCornerY) & 0xffffffffL, null, 208);
                                    // Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint is shared by
                                    // every white-key label.
                                    Paint paint = new Paint(1);
                                    paint.setTextAlign(Paint.Align.CENTER);
                                    paint.setTextSize(drawScope.toPx(8.0F));
                                    // Twelve semitone indices per octave; each pass below picks
                                    // out either white or black keys.
                                    int keyCount = octaves * 12;
                                    // White keys with their note names.
                                    for (int key = 0; key < keyCount; key++) {
                                        int note = key % 12;
                                        int octave = (int) Math.floor(key / 12.0);
                                        Integer whitePosition = (Integer) PianoKeys.WHITE_KEY_POSITIONS.get(note);
                                        // Notes with no white-key position are black keys and are
                                        // skipped in this pass.
                                        if (whitePosition != null) {
                                            // Seven white keys per octave. Example: octave 1,
                                            // position 2 and 13 px keys give (7 + 2) × 13 = 117 px
                                            // from the origin.
                                            float keyX = (octave * 7 + whitePosition.intValue()) * keyWidth
                                                    + (Float.intBitsToFloat((int) (origin >> 32)) + border);
                                            float keyY = Float.intBitsToFloat((int) (origin & 0xffffffffL)) + border;
                                            // Index is compared against the filtered pressed
                                            // values.
                                            boolean pressed = pressedSet.contains(key);
                                            long fill = pressed ? pressedColor : whiteKeyColor;
                                            long keyTopLeft = (long) Float.floatToRawIntBits(keyX) << 32
                                                    | Float.floatToRawIntBits(keyY) & 0xffffffffL;
                                            long keyWidthBits = Float.floatToRawIntBits(keyWidth);
                                            int keyHeightBits = Float.floatToRawIntBits(keyHeight);
                                            float cornerX = drawScope.toPx(1.0F);
                                            float cornerY = drawScope.toPx(1.0F);
                                            DrawScope.drawRoundRect(drawScope, fill, keyTopLeft,
                                                    keyWidthBits << 32 | keyHeightBits & 0xffffffffL,
                                                    (long) Float.floatToRawIntBits(cornerX) << 32
                                                    | Float.floatToRawIntBits(cornerY) & 0xffffffffL, null, 208);
                                            long outlineXBits = Float.floatToRawIntBits(keyX);
                                            long outlineTopLeft = Float.floatToRawIntBits(keyY) & 0xffffffffL
                                                    | outlineXBits << 32;
                                            long outlineWidthBits = Float.floatToRawIntBits(keyWidth);
                                            long outlineSize = Float.floatToRawIntBits(keyHeight) & 0xffffffffL
                                                    | outlineWidthBits << 32;
                                            float outlineCornerX = drawScope.toPx(1.0F);
                                            float outlineCornerY = drawScope.toPx(1.0F);
                                            // A 1 px outline is drawn over each key's fill, so
                                            // neighbouring white keys stay visually separate.
                                            DrawScope.drawRoundRect(drawScope, keyOutline, outlineTopLeft, outlineSize,
                                                    (long) Float.floatToRawIntBits(outlineCornerX) << 32
                                                    | Float.floatToRawIntBits(outlineCornerY) & 0xffffffffL,
                                                    new StrokeStyle(drawScope.toPx(1.0F), 0.0F, 0, 0, null, 30), 192);
                                            String[] names = PianoKeys.NOTE_NAMES;
                                            String label;
                                            // Out-of-range note indices fall back to an empty
                                            // label instead of indexing past the name table.
                                            if (note >= 0 && note < 12) {
                                                label = names[note];
                                            } else {
                                                label = null;
                                            }
                                            if (label == null) {
                                                label = "";
                                            }
                                            float textX = keyWidth / 2.0F + keyX;
                                            // Label centred horizontally on the key and placed 7
                                            // dp above its bottom edge.
                                            float textY = keyY + keyHeight - drawScope.toPx(7.0F);
                                            DrawCanvas canvas = drawScope.getDrawContext().getCanvas();
                                            long textColor;
                                            if (pressed) {
                                                textColor = pressedTextColor;
                                            } else {
                                                textColor = strokeColor;
                                            }
                                            // Each colour channel is scaled from 0..1 to 0..255,
                                            // rounded and clamped, then packed as an ARGB int for
                                            // the platform Paint. Example: 0.5 becomes (int)(127.5
                                            // + 0.5) = 128.
                                            int alpha = MathUtil.clamp((int) (ColorValue.alpha(textColor) * 255.0F + 0.5F), 0, 255);
                                            int red = MathUtil.clamp((int) (ColorValue.red(textColor) * 255.0F + 0.5F), 0, 255);
                                            paint.setColor(MathUtil.clamp((int) (ColorValue.green(textColor) * 255.0F + 0.5F), 0, 255) << 8
                                                    | (alpha << 24 | red << 16)
                                                    | MathUtil.clamp((int) (ColorValue.blue(textColor) * 255.0F + 0.5F), 0, 255));
                                            // Text is drawn through the underlying platform canvas
                                            // because it uses a platform Paint.
                                            CanvasBridge.nativeCanvas(canvas).drawText(label, textX, textY, paint);
                                        }
                                    }
                                    // Black keys are drawn over the white keys.
                                    for (int key = 0; key < keyCount; key++) {
                                        int note = key % 12;
                                        // Only notes in the black-key set are drawn in this second
                                        // pass.
                                        if (PianoKeys.BLACK_KEYS.contains(note)) {
                                            int octave = (int) Math.floor(key / 12.0);
                                            Integer blackPosition = (Integer) PianoKeys.BLACK_KEY_POSITIONS.get(note);
                                            // A black key is centred on the right edge of the
                                            // white key at its position. Example: position 0, 13
                                            // px white keys and 7 px black keys give an x of 13 -
                                            // 3.5 = 9.5 px from the origin.
                                            float keyX = (octave * 7 + (blackPosition != null ? blackPosition.intValue() : 0)) * keyWidth
                                                    + (Float.intBitsToFloat((int) (origin >> 32)) + border) + keyWidth
                                                    - blackKeyWidth / 2.0F;
                                            float keyY = Float.intBitsToFloat((int) (origin & 0xffffffffL)) + border;
                                            // Unpressed black keys take the chord's stroke colour
                                            // as their fill.
                                            long fill = pressedSet.contains(Integer.valueOf(key)) ? pressedColor : strokeColor;
                                            long keyTopLeft = (long) Float.floatToRawIntBits(keyX) << 32
                                                    | Float.floatToRawIntBits(keyY) & 0xffffffffL;
                                            long keySize = (long) Float.floatToRawIntBits(blackKeyWidth) << 32
                                                    | Float.floatToRawIntBits(blackKeyHeight) & 0xffffffffL;
                                            float cornerX = drawScope.toPx(1.0F);
                                            float cornerY = drawScope.toPx(1.0F);
                                            int cornerXBits = Float.floatToRawIntBits(cornerX);
                                            DrawScope.drawRoundRect(drawScope, fill, keyTopLeft, keySize,
                                                    Float.floatToRawIntBits(cornerY) & 0xffffffffL
                                                    | (long) cornerXBits << 32, null, 208);
                                            long outlineXBits = Float.floatToRawIntBits(keyX);
                                            long outlineTopLeft = Float.floatToRawIntBits(keyY) & 0xffffffffL
                                                    | outlineXBits << 32;
                                            long outlineWidthBits = Float.floatToRawIntBits(blackKeyWidth);
                                            long outlineSize = Float.floatToRawIntBits(blackKeyHeight) & 0xffffffffL
                                                    | outlineWidthBits << 32;
                                            float outlineCornerX = drawScope.toPx(1.0F);
                                            float outlineCornerY = drawScope.toPx(1.0F);
                                            // Outline uses the stroke colour even when the key is
                                            // pressed.
                                            DrawScope.drawRoundRect(drawScope, strokeColor, outlineTopLeft, outlineSize,
                                                    (long) Float.floatToRawIntBits(outlineCornerX) << 32
                                                    | Float.floatToRawIntBits(outlineCornerY) & 0xffffffffL,
                                                    new StrokeStyle(drawScope.toPx(1.0F), 0.0F, 0, 0, null, 30), 192);
                                        }
                                    }
                                }
                            }
                        }
                        // At most one chord is drawn per tick; the next tick resumes the scan from
                        // noteIndex.
                        break;
                    }
                }
            }
            // The tick that reaches or passes the right edge is still processed before the loop
            // stops, so a chord starting off-screen to the right can still be matched.
            if (tickX >= widthPx) {
                break;
            }
        }
        // The callback returns Unit; all of its work happens through the drawing calls.
        return Unit.INSTANCE;
    }
}
