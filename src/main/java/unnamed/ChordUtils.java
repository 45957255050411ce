/*
 * Turns a JSON array of chord entries into ChordShape lists keyed by key plus suffix, and sizes a
 * fretboard display from a list of fret indexes. The parser adds to the map the caller passes in,
 * so repeated calls with one map accumulate shapes under the same ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChordUtils {
    public static final HashMap chordsByRoot = new HashMap();
    public static final HashMap chordsBySuffix = new HashMap();
    public static final HashMap chordsByName = new HashMap();

    /**
     * Finds the largest index by Comparable order, then divides by twelve counting fret zero: a
     * maximum of 14 gives ceil(15 / 12) = 2, and an empty list leaves maxFret at -1, so the result
     * is 1. Elements must be both Comparable and Number, else a ClassCastException follows.
     */
    public static int countFretboards(ArrayList fretIndexes) {
        int maxFret = -1;

        if (!fretIndexes.isEmpty()) {
            Iterator iterator = fretIndexes.iterator();
            if (!iterator.hasNext()) {
                CollectionErrors.emptyCollection();
                return 0;
            }
            Comparable max = (Comparable) iterator.next();
            while (iterator.hasNext()) {
                Comparable candidate = (Comparable) iterator.next();
                if (max.compareTo(candidate) < 0) {
                    max = candidate;
                }
            }
            maxFret = Math.max(-1, ((Number) max).intValue());
        }

        // one board per 12 frets, at least one board
        return Math.max(1, Math.max(1, Math.max(1, (int) Math.ceil((maxFret + 1) / 12.0))));
    }

    public static void parseChordDefinitions(String jsonString, HashMap chordMap) {
        try {
            JSONArray chordsArray = new JSONArray(jsonString);
            int size = chordsArray.length();

            for (int i = 0; i < size; ++i) {
                JSONObject chordsJson = chordsArray.getJSONObject(i);

                // Entries lacking any of these five keys are skipped without error.
                if (chordsJson.has("key") && chordsJson.has("suffix") && chordsJson.has("frets") && chordsJson.has("fingers") && chordsJson.has("baseFret")) {
                    // Key and suffix are joined with no separator, so "C" and "m7" give the id
                    // "Cm7".
                    String chordId = chordsJson.getString("key") + chordsJson.getString("suffix");
                    JSONArray fretsArray = chordsJson.getJSONArray("frets");
                    // Stored frets are shifted by baseFret - 1: baseFret 3 with frets [0, 1, 2]
                    // stores [2, 3, 4], while baseFret 1 leaves them unchanged.
                    int baseFret = chordsJson.getInt("baseFret") - 1;
                    int[] frets = new int[fretsArray.length()];

                    int barre;
                    for (int fret = 0; fret < fretsArray.length(); ++fret) {
                        frets[fret] = fretsArray.getInt(fret) + baseFret;
                    }

                    JSONArray fingersArray = chordsJson.getJSONArray("fingers");
                    int[] fingers = new int[fingersArray.length()];

                    for (int finger = 0; finger < fingersArray.length(); ++finger) {
                        fingers[finger] = fingersArray.getInt(finger);
                    }

                    JSONArray barresArray = chordsJson.getJSONArray("barres");
                    int[] barres = new int[barresArray.length()];

                    for (barre = 0; barre < barresArray.length(); ++barre) {
                        barres[barre] = barresArray.getInt(barre);
                    }

                    // Shapes with no frets or no fingers are dropped; an empty barres array is
                    // still kept.
                    if (frets.length != 0 && fingers.length != 0) {
                        // Shapes sharing an id are appended to one list in input order; existing
                        // map values must be Lists.
                        List chordList = (List) chordMap.get(chordId);
                        ChordShape shape = new ChordShape();
                        shape.frets = frets;
                        shape.fingers = fingers;
                        shape.barres = barres;
                        if (chordList != null) {
                            chordList.add(shape);
                        } else {
                            chordList = new ArrayList();
                            chordList.add(shape);
                            chordMap.put(chordId, chordList);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Any JSONException, from unparsable text or a missing or mistyped field, ends the
            // whole loop; shapes stored before it stay in chordMap and nothing is rethrown.
            e.printStackTrace();
        }
    }
}
