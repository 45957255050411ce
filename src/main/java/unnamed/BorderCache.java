/*
 * Holds four public, mutable drawing references: a bitmap, a canvas, a draw scope and a path.
 * Callers fill these in and reuse them. Equality, hashing and the text form all cover exactly
 * these four fields. Fields are compared pair by pair through BrushEquality.isEqual.
 */
package unnamed;

public final class BorderCache {
    public ImageBitmap imageBitmap = null;
    public CanvasHandle canvas = null;
    public CanvasDrawScope canvasDrawScope = null;
    public BorderPath borderPath = null;

    @Override
    public final boolean equals(Object o) {
        // The identity check short-circuits. Otherwise every field must match, and an argument
        // that is not a BorderCache, null included, gives false.
        if (this != o) {
            return o instanceof BorderCache
                    && BrushEquality.isEqual(this.imageBitmap, ((BorderCache) o).imageBitmap)
                    && BrushEquality.isEqual(this.canvas, ((BorderCache) o).canvas)
                    && BrushEquality.isEqual(this.canvasDrawScope, ((BorderCache) o).canvasDrawScope)
                    && BrushEquality.isEqual(this.borderPath, ((BorderCache) o).borderPath);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the four field hashes with multiplier 31, counting a null field as 0, so an
        // all-null cache hashes to 0. Because the fields are public and mutable, the hash changes
        // whenever one of them is reassigned.
        return ((((this.imageBitmap == null ? 0 : this.imageBitmap.hashCode()) * 31
                + (this.canvas == null ? 0 : this.canvas.hashCode())) * 31
                + (this.canvasDrawScope == null ? 0 : this.canvasDrawScope.hashCode())) * 31
                + (this.borderPath == null ? 0 : this.borderPath.hashCode()));
    }

    @Override
    public final String toString() {
        return "BorderCache(imageBitmap=" + this.imageBitmap
                + ", canvas=" + this.canvas
                + ", canvasDrawScope=" + this.canvasDrawScope
                + ", borderPath=" + this.borderPath + ")";
    }
}
