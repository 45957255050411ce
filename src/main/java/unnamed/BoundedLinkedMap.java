/*
 * Keeps insertion order and, after any insertion that lifts the size above FFmpegKitConfig.b,
 * evicts the oldest entry.
 */
package unnamed;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BoundedLinkedMap extends LinkedHashMap {
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > FFmpegKitConfig.b;
    }
}
