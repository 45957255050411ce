/*
 * Holds one option entry: a fixed key, title, summary and options list, plus a value and an
 * enabled flag that can change later, starting as "" and true.
 */
package unnamed;

import java.util.List;

public final class SongEntry {
    public final String key;
    public final String title;
    public String value;
    public boolean enabled;
    public final String summary;
    public final List options;

    public SongEntry(String key, String title, String summary, List options) {
        this.key = key;
        this.title = title;
        this.value = "";
        this.enabled = true;
        this.summary = summary;
        this.options = options;
    }
}
