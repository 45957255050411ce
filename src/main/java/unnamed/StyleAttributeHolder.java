/*
 * One class serves several unrelated roles chosen by kind, and data, array and tail are
 * reinterpreted for each role. Kind 1 wraps a Context and a TypedArray to resolve colour lists,
 * drawables and fonts. Kind 2 pairs a Context with a LocationManager and fresh location state, and
 * kind 3 snapshots a state value and links to an outer holder. Kind 4 holds three weak maps and
 * kind 5 is a bare list node. Kind 6 builds a name{key=value, ...} string from a linked chain of
 * kind 5 nodes, and any other kind passed to the byte constructor holds a keyed cache of size 8.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.WeakHashMap;

public class StyleAttributeHolder {
    public final byte kind;
    public Object data;
    public Object array;
    public Object tail;

    /**
     * Creates a kind 1 holder in which id is the default style attribute and no default style
     * resource is used; call recycle2 once done.
     */
    public static StyleAttributeHolder obtain(Context view, AttributeSet attrs, int[] ints, int id) {
        return new StyleAttributeHolder(view, view.obtainStyledAttributes(attrs, ints, id, 0));
    }
    public static StyleAttributeHolder instance;
    /**
     * When the attribute references a resource, ColorResources resolves it first; a null result or
     * a value that is not a reference falls back to the TypedArray's own lookup.
     */
    public ColorStateList getColorStateList(int resId) {
        var ta = (TypedArray) array;
        var value = ta.hasValue(resId);
        if (value) {
            var resourceId = ta.getResourceId(resId, 0);
            if (resourceId != 0) {
                var csl = ColorResources.getColorStateList((Context) data, resourceId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        return ta.getColorStateList(resId);
    }
    /**
     * A referenced resource is loaded through DrawableResources and that result is returned even
     * if it is null; only values that are not references use the TypedArray directly.
     */
    public Drawable getDrawable(int resId) {
        var ta = (TypedArray) array;
        var value = ta.hasValue(resId);
        if (value) {
            var resourceId = ta.getResourceId(resId, 0);
            if (resourceId != 0) {
                return DrawableResources.getDrawable((Context) data, resourceId);
            }
        }
        return ta.getDrawable(resId);
    }
    /**
     * Returns null when the attribute is absent or is not a resource reference; the lookup runs
     * while holding the manager's lock.
     */
    public Drawable getDrawableIfKnown(int j) {
        var ta = (TypedArray) array;
        var value = ta.hasValue(j);
        if (value) {
            var resourceId = ta.getResourceId(j, 0);
            if (resourceId != 0) {
                var manager = DrawableManager.get();
                var context = (Context) data;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.getDrawable(resourceId, context, true);
                }
                return drawable;
            }
        }
        return null;
    }
    /**
     * The scratch TypedValue is created on first use and kept in tail for later calls. The method
     * returns null for a zero resource id or a restricted context.
     */
    public Typeface getFont(int i, int i2, FontCallback callback) {
        var resourceId = ((TypedArray) array).getResourceId(i, 0);
        if (resourceId != 0) {
            var value = (TypedValue) this.tail;
            if (value == null) {
                var typedValue = new TypedValue();
                this.tail = typedValue;
                value = typedValue;
            }
            var context = (Context) data;
            ThreadLocal cached = FontResources.cachedValues;
            if (!context.isRestricted()) {
                return FontResources.loadFont(context, resourceId, value, i2, callback, true);
            }
        }
        return null;
    }
    /**
     * Returns true when this holder's current value differs by reference from the value captured
     * at construction, or when any outer holder reports a change. An unchanged chain that ends
     * with no outer holder yields false.
     */
    public boolean isFontResolved() {
        if (((LiveFlag) data).getValue() == tail) {
            var outer = (StyleAttributeHolder) array;
            if (outer == null || !outer.isFontResolved()) {
                return false;
            }
        }
        return true;
    }
    /**
     * The TypedArray must not be read after this call.
     */
    public void recycle2() {
        ((TypedArray) array).recycle();
    }
    public StyleAttributeHolder(Context context, LocationManager locationManager) {
        this.kind = 2;
        this.tail = new LocationState();
        this.data = context;
        this.array = locationManager;
    }
    public StyleAttributeHolder(StateValue state, StyleAttributeHolder styleAttributeHolder) {
        this.kind = 3;
        this.data = state;
        this.array = styleAttributeHolder;
        this.tail = state.getValue();
    }

    /**
     * Kind 5 leaves every field null, which is how both list nodes and the head node start.
     */
    public StyleAttributeHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.data = new WeakHashMap<>();
                this.array = new WeakHashMap<>();
                this.tail = new WeakHashMap<>();
                return;
            case 5:
                return;
            default:
                this.data = new KeyedCache(8);
                return;
        }
    }

    public StyleAttributeHolder(Context context, TypedArray typedArray) {
        this.kind = 1;
        this.data = context;
        this.array = typedArray;
    }

    /**
     * The array field holds a head node that is never printed, and tail points at the last node so
     * that append adds a node without walking the chain.
     */
    public StyleAttributeHolder(String string) {
        this.kind = 6;
        this.tail = this.array = new StyleAttributeHolder((byte) 5);
        this.data = string;
    }

    public void append(Object object, String string) {
        // The new node is linked after the current last node and then becomes the new tail.
        this.tail = ((StyleAttributeHolder) this.tail).tail = new StyleAttributeHolder((byte) 5);
        ((StyleAttributeHolder) this.tail ).array = object;
        ((StyleAttributeHolder) this.tail ).data = string;
    }

    @Override
    public String toString () {
        switch (this.kind) {
            case 6 :{
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append((String) this.data);
            stringBuilder.append('{');
            String string = "";
            StyleAttributeHolder styleAttributeHolder2 = (StyleAttributeHolder) ((StyleAttributeHolder) this.array).tail;
            while (true) {
                if (styleAttributeHolder2 == null) {
                    stringBuilder.append('}');
                    return stringBuilder.toString();
                }
                Object object = styleAttributeHolder2.array;
                // The first entry gets an empty separator and later entries get ", "; a null name
                // prints the value alone.
                stringBuilder.append(string);
                string = (String) styleAttributeHolder2.data;
                if (string != null) {
                    stringBuilder.append(string);
                    stringBuilder.append('=');
                }
                if (object == null || !object.getClass().isArray()) {
                    stringBuilder.append(object);
                } else {
                    // Arrays are wrapped so that deepToString prints their nested contents, and
                    // the outer brackets are then trimmed: an int array holding 1 and 2 gives
                    // "[[1, 2]]" and then "[1, 2]".
                    String string2 = Arrays.deepToString(new Object[]{object});
                    stringBuilder.append(string2, 1, string2.length() - 1);
                }
                styleAttributeHolder2 = (StyleAttributeHolder) styleAttributeHolder2.tail;
                string = ", ";
            }
            }
            // Kinds other than 6 use the inherited default text.
            default: return super.toString();
        }

    }
}
