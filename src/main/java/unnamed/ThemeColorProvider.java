/*
 * Supplies a new o50 on each invoke: PRIMARY (mode 0) wraps a fixed int packed by
 * UiHelpers.packIntAsLong, while SECONDARY and any other mode wrap the constant o50.b.
 */
package unnamed;

public final class ThemeColorProvider implements ee1 {
    public static final ThemeColorProvider PRIMARY = new ThemeColorProvider((byte) 0);
    public static final ThemeColorProvider SECONDARY = new ThemeColorProvider((byte) 1);
    public final byte mode;

    public ThemeColorProvider(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                long color = UiHelpers.packIntAsLong(1308617531);
                return new o50(color);
            }
            default: {
                long color = o50.b;
                return new o50(color);
            }
        }
    }
}
