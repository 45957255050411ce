/*
 * Composable content that shows a scale factor as a text label with one decimal and an x suffix,
 * such as 1.5 becoming "1.5x", or skips when the composer allows.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public final class ScaleLabel implements Action2 {
    public final double $scale;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changedFlags = (Integer) obj2;
        if (composer.shouldCompose(changedFlags & 1, (changedFlags & 3) != 2)) {
            // The default locale decides the decimal separator, so 1.5 can show as "1,5x".
            ComposeUtils.TimelineSlider(String.format(Locale.getDefault(), "%.1fx", Arrays.copyOf(new Object[]{Double.valueOf(this.$scale)}, 1)), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public ScaleLabel(double d) {
        this.$scale = d;
    }
}
