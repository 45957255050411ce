/*
 * Turns JSON text into a list of music-sheet records, and serializes such a list back. Parsing
 * accepts either an array or a JSON string that holds the array text. It keeps only entries whose
 * track, type and asset id pass the checks, then drops later entries that repeat an asset id. Any
 * failure in the outer parse yields EmptyItemList.INSTANCE instead of an exception.
 */
package unnamed;

import com.norlalix.aum.database.MusicSheetJSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class MusicSheetParser {
    /**
     * Whitelist checked against each entry's track value.
     */
    public static final Set instrumentNames = SetFactory.setOf(new String[]{"vocals", "lead_vocals", "instrumental", "bass", "piano", "guitar", "lead", "rhythm", "ac", "eg", "drums"});

    public static List parseMusicSheets(String string) {
        Object list;
        try {
            JsonElement element = JsonParsing.parse(string);
            // Check if the root element is a string and parse it into a JsonElement if necessary
            JsonElement e2 = element;
            // A root such as the JSON string "[...]" is unwrapped by parsing its string content a
            // second time.
            if (element instanceof JsonPrimitive &&
                e2.getAsJsonPrimitive().value instanceof String) {
                e2 = JsonParsing.parse(e2.getAsString());
            }
            JsonArray array = e2.getAsJsonArray();
            // Iterate through the elements assuming they are JsonObjects
            ArrayList parsedList = new ArrayList<>();
            ArrayList elements = array.elements;
            int size = elements.size();
            int index = 0;
            while (index < size) {
                Object parsed;
                JsonElement ef = (JsonElement) elements.get(index);
                index++;
                // Any exception while reading an entry, such as the NullPointerException from
                // requireNonNull, is captured as a Failure, and only that entry is skipped.
                try {
                    JsonObject jsonObject = ef.getAsJsonObject();
                    MusicSheetJSON sheetEntry = new MusicSheetJSON(
                            Objects.requireNonNull(jsonObject.get("track").getAsString()),
                            Objects.requireNonNull(jsonObject.get("type").getAsString()),
                            Objects.requireNonNull(jsonObject.get("assetId").getAsString())
                    );
                    parsed = sheetEntry;
                    // Entries with an unknown track or type, or a blank asset id, are skipped
                    if (!instrumentNames.contains(sheetEntry.getTrack())
                            || !SetFactory.setOf(new String[]{"midi", "musicxml"}).contains(sheetEntry.getType())
                            || StringChecks.isBlank(sheetEntry.getAssetId())) {
                        parsed = null;
                    }
                } catch (Throwable e3) {
                    parsed = new Failure(e3);
                }
                Object t = null;
                // A Failure and a rejected entry both end up as null here, so neither one reaches
                // parsedList.
                if (!(parsed instanceof Failure)) {
                    t = parsed;
                }
                MusicSheetJSON validSheet = (MusicSheetJSON) t;
                if (validSheet != null) {
                    parsedList.add(validSheet);
                }
            }
            // Remove entries with duplicate asset ids
            HashSet seenUrls = new HashSet<>();
            ArrayList uniqueList = new ArrayList<>();
            list = uniqueList;
            int size1 = parsedList.size();
            int i = 0;
            while (i < size1) {
                Object next = parsedList.get(i);
                i++;
                // HashSet.add returns false for an asset id it has already seen, so for ids a, b,
                // a only the first two entries remain, in input order.
                if (seenUrls.add(((MusicSheetJSON) next).getAssetId())) {
                    uniqueList.add(next);
                }
            }
        } catch (Throwable e4) {
            list = new Failure(e4);
        }
        return (List) (list instanceof Failure ? EmptyItemList.INSTANCE : list);
    }

    public static String toJson(List list) {
        // Serializes the list with a default Gson instance.
        return new Gson().toJson(list);
    }
}
