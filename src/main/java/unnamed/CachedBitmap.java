/*
 * Holds a bitmap with a tag map and a generation number, all stored in final fields by the
 * constructor.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public final class CachedBitmap {
    public final Bitmap bitmap;
    public final Map tags;
    public final int generation;

    public CachedBitmap(Bitmap bitmap, Map map, int generation) {
        this.bitmap = bitmap;
        this.tags = map;
        this.generation = generation;
    }
}
