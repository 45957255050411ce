/*
 * Describes one chord diagram at a position and scale for an instrument, and resolves the chord
 * string once in the constructor. For "guitar" and "ukulele", the first shape in the matching
 * ChordUtils list becomes a MultiPurposeHolder fingering. For "piano", the ChordUtils entry
 * becomes a Barre template. The static tables list the twelve note names from C and map each sharp
 * to its flat and back.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class ChordShape {

    public static final Map<String, String> FLAT_TO_SHARP;

    public static final List<String> NOTE_NAMES;

    public static final Map<String, String> SHARP_TO_FLAT;
    /**
     * Holds the arrays of the guitar or ukulele shape that was found; null otherwise.
     */
    public MultiPurposeHolder chordFingering;
    public Barre chordTemplate;
    public final double originX;
    public final double originY;

    public final String instrument;

    public final FingerLabels fingerLabels;

    public final String name;
    public final double scale;

    static {
        List noteNames = p9.B(new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"});
        NOTE_NAMES = noteNames;
        SHARP_TO_FLAT = ee2.g0(new jy2("C#", "Db"), new jy2("D#", "Eb"), new jy2("F#", "Gb"), new jy2("G#", "Ab"), new jy2("A#", "Bb"));
        FLAT_TO_SHARP = ee2.g0(new jy2("Db", "C#"), new jy2("Eb", "D#"), new jy2("Gb", "F#"), new jy2("Ab", "G#"), new jy2("Bb", "A#"));
    }

    public ChordShape(double originX, double originY, double scale, String name, FingerLabels fingerLabels, String chord, String instrument) {
        FretShape shape;
        Barre template;
        this.originX = originX;
        this.originY = originY;
        this.scale = scale;
        this.name = name;
        this.fingerLabels = fingerLabels;
        this.instrument = instrument;
        // The hash only narrows the branch and each branch still calls equals, so any other
        // instrument string, including one with a colliding hash, leaves both shape and template
        // null.
        int hash = instrument.hashCode();
        if (hash == -1234870134) {
            if (instrument.equals("guitar")) {
                // Only the first shape in the list is used; a chord missing from the map gives a
                // null list and no shape.
                List list = (List) ChordUtils.chordsByRoot.get(chord);
                shape = list == null ? null : (FretShape) list.get(0);
                template = null;
            } else {
                template = null;
                shape = null;
            }
        } else if (hash != -361562671) {
            if (hash == 106659145 && instrument.equals("piano")) {
                shape = null;
                template = (Barre) ChordUtils.chordsByName.get(chord);
            } else {
                template = null;
                shape = null;
            }
        } else if (instrument.equals("ukulele")) {
            List list2 = (List) ChordUtils.chordsBySuffix.get(chord);
            shape = list2 == null ? null : (FretShape) list2.get(0);
            template = null;
        } else {
            template = null;
            shape = null;
        }
        // A template wins over a shape; when neither is found, both fields keep their default
        // null.
        if (template != null) {
            this.chordTemplate = template;
            this.chordFingering = null;
        } else {
            if (shape != null) {
                this.chordTemplate = null;
                int[] baseFret = shape.baseFret;
                int[] fingerPositions = shape.fingerPositions;
                int[] labels = shape.fingerLabels;
                // The holder is filled as secondary = baseFret, tertiary = fingerPositions,
                // primary = labels, and readers must use that mapping.
                MultiPurposeHolder multiPurposeHolder = new MultiPurposeHolder((byte) 11, false);
                multiPurposeHolder.secondary = baseFret;
                multiPurposeHolder.tertiary = fingerPositions;
                multiPurposeHolder.primary = labels;
                this.chordFingering = multiPurposeHolder;
            }
        }
    }
}
