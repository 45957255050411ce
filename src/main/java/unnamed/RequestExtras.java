/*
 * Value wrapper around a map that delegates equality, hashing and text to that map. EMPTY wraps a
 * new empty LinkedHashMap passed through PaddingModifiers.immutable.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestExtras {
    public static final RequestExtras EMPTY;
    public final Map data;

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        EMPTY = new RequestExtras(PaddingModifiers.immutable(linkedHashMap));
    }

    public RequestExtras(Map map) {
        this.data = map;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this test accepts only RequestExtras itself.
        if (!(obj instanceof RequestExtras)) {
            return false;
        }
        RequestExtras requestExtras = (RequestExtras) obj;
        return BrushEquality.isEqual(this.data, requestExtras.data);
    }

    public final int hashCode() {
        // The hash matches the map's, so it agrees with equals, which compares only the maps.
        return this.data.hashCode();
    }

    public final String toString() {
        return "Extras(data=" + this.data + ')';
    }
}
