/*
 * Builds a platform ColorFilter from a packed color and a blend-mode code, and keeps both inputs.
 * equals, hashCode and toString all work from those inputs rather than from the filter object.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public final class BlendModeFilter {

    public final ColorFilter filter;
    public final long color;
    public final int blendMode;

    public BlendModeFilter(long color, int blendMode) {

        ColorFilter filter;

        // On API 29 and later, Api29.ensure runs before Api29.create, and the filter takes a blend
        // mode. Older versions convert the same code to a PorterDuff mode for a
        // PorterDuffColorFilter.
        if (Build.VERSION.SDK_INT >= 29) {

            Api29.ensure();
            filter = Api29.create(UiHelpers.extractAlphaInt(color), ComposeContents.toBlendMode(blendMode));

        } else {
            filter = new PorterDuffColorFilter(UiHelpers.extractAlphaInt(color), ComposeContents.toPorterDuffMode(blendMode));
        }

        this.filter = filter;
        this.color = color;
        this.blendMode = blendMode;

    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BlendModeFilter)) {
            return false;
        }
        BlendModeFilter blendModeFilter = (BlendModeFilter) obj;
        long j = blendModeFilter.color;
        int j2 = Color2.Unspecified;
        // The built filter is ignored, so two instances made from the same color and blend mode
        // are equal even though they hold different filter objects.
        return ColorEquality.areColorsEqual(this.color, j) && this.blendMode == blendModeFilter.blendMode;
    }

    public final int hashCode() {
        int j = Color2.Unspecified;
        // The color hash times 31 plus the blend-mode hash uses the same two fields as equals.
        return Integer.hashCode(this.blendMode) + (Long.hashCode(this.color) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("BlendModeColorFilter(color=");
        StringUtils.appendWithLabel(this.color, sb, ", blendMode=");
        sb.append((Object) AppHolder.blendModeName(this.blendMode));
        sb.append(')');
        return sb.toString();
    }
}
