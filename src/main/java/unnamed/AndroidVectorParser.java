/*
 * Reads attributes from a styled TypedArray for one XML resource parser, and uses the array's
 * value only when CommonUtils.hasAndroidAttribute reports the named attribute on that parser.
 * Every load, whether it finds the attribute or falls back, ORs the array's changing-configuration
 * mask into configChanges. loadComplexColor returns either a plain color or an inflated
 * ComplexColor resource, and loadFloat reads a float with a caller default. Equality and hashing
 * depend only on the parser and the accumulated mask, not on stateHolder, a NativeCanvas given a
 * 64-float buffer.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
    public int configChanges;
    public final NativeCanvas stateHolder;
    public final XmlPullParser xmlParser;

    public AndroidVectorParser(XmlResourceParser xmlParser) {
        this.xmlParser = xmlParser;
        this.configChanges = 0;
        NativeCanvas canvas = new NativeCanvas((byte) 14, false);
        canvas.buffer = new float[64];
        this.stateHolder = canvas;
    }

    public final ComplexColor loadComplexColor(TypedArray typedArray, Resources.Theme theme, String str, int index) {
        ComplexColor complexColor;
        if (CommonUtils.hasAndroidAttribute(this.xmlParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // types 28..31 are plain color values
            if (type < 28 || type > 31) {
                // Any other value type is treated as a resource reference and inflated with the
                // theme; if inflation throws, the error is logged and the fallback below is used.
                Resources resources = typedArray.getResources();
                int resourceId = typedArray.getResourceId(index, 0);
                try {
                    complexColor = ComplexColor.inflate(resources, resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    complexColor = null;
                }
                if (complexColor != null) {
                    // The mask is merged on every return path, fallbacks included, so
                    // configChanges grows even when nothing was read.
                    addConfigChanges(typedArray.getChangingConfigurations());
                    return complexColor;
                }
                // A failed or null inflation yields a ComplexColor with color 0 and a null second
                // argument, the same result as a missing attribute.
                complexColor = new ComplexColor(0, null);
                addConfigChanges(typedArray.getChangingConfigurations());
                return complexColor;
            }
            int color = typedValue.data;
            complexColor = new ComplexColor(color, null);
            addConfigChanges(typedArray.getChangingConfigurations());
            return complexColor;
        }
        complexColor = new ComplexColor(0, null);
        addConfigChanges(typedArray.getChangingConfigurations());
        return complexColor;
    }

    /**
     * Returns the caller's default f unchanged when the attribute is absent, or when the array has
     * no value at that index.
     */
    public final float loadFloat(TypedArray typedArray, String str, int index, float f) {
        if (CommonUtils.hasAndroidAttribute(this.xmlParser, str)) {
            f = typedArray.getFloat(index, f);
        }
        addConfigChanges(typedArray.getChangingConfigurations());
        return f;
    }

    /**
     * OR-ing accumulates the masks across loads; no code here ever clears bits from configChanges.
     */
    public final void addConfigChanges(int changingConfigurations) {
        this.configChanges |= changingConfigurations;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidVectorParser)) {
            return false;
        }
        AndroidVectorParser androidVectorParser = (AndroidVectorParser) other;
        // `!(x ^ true)` equals x, so two parsers are equal when their XML parsers are equal and
        // their accumulated masks match.
        return !(BrushEquality.areEqual(this.xmlParser, androidVectorParser.xmlParser) ^ true) && this.configChanges == androidVectorParser.configChanges;
    }

    @Override
    public final int hashCode() {
        return (this.xmlParser.hashCode() * 31) + Integer.hashCode(this.configChanges);
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("AndroidVectorParser(xmlParser=").append(this.xmlParser).append(", config=");
        return StringUtils.toStringWithChar(append, this.configChanges, ')');
    }
}
