/*
 * Fills four fields from a view's styled attributes. Only indices present in the AttributeSet are
 * visited, and each read uses the field's current value as its default, so absent attributes keep
 * earlier values. Index 0 is passed through a lookup table. Index 2 is never read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ViewAttributes {
    public int type;
    public int flags;
    public float weight;
    public float scale;

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.VIEW_ATTRS);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 1) {
                this.scale = obtainStyledAttributes.getFloat(index, this.scale);
            } else if (index == 0) {
                int current = this.type;
                // The raw value is used directly as the index into TYPE_FLAGS, so it must lie
                // within that table.
                int value = obtainStyledAttributes.getInt(index, current);
                this.type = value;
                // the raw attribute value is mapped through the lookup table
                this.type = AttributeMaps.TYPE_FLAGS[value];
            } else if (index == 4) {
                this.flags = obtainStyledAttributes.getInt(index, this.flags);
            } else if (index == 3) {
                this.weight = obtainStyledAttributes.getFloat(index, this.weight);
            }
        }
        // The array is recycled only after the loop has finished reading it; it must not be used
        // afterwards.
        obtainStyledAttributes.recycle();
    }
}
