/*
 * Holds the arguments of one AppHelpers2.SettingsItem call and replays it on each invoke, using
 * the composer passed in.
 */
package unnamed;

public final class SwitchSlotInvoker implements te1 {
    public final boolean checked;
    public final String enabled;
    public final short flags;
    public final String interactive;
    public final ee1 shape;
    public final boolean slot;
    public final boolean subtitle;
    public final cj2 title;
    public final byte defaults;
    private final int fullFlags;

    /**
     * Flags are also kept whole for invoke; the short flags field and the defaults byte drop bits beyond those widths.
     */
    public SwitchSlotInvoker(cj2 title, boolean slot, String enabled, String interactive, boolean subtitle, boolean checked, ee1 shape, int flags, int defaults) {
        this.title = title;
        this.slot = slot;
        this.enabled = enabled;
        this.interactive = interactive;
        this.subtitle = subtitle;
        this.checked = checked;
        this.shape = shape;
        this.flags = (short) flags;
        this.fullFlags = flags;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        jg1 composer = (jg1) obj;
        ((Integer) obj2).getClass();
        // The second argument must be an Integer, or the cast or getClass throws. Bit 0 is forced
        // on before ya3.B, so fullFlags 6 becomes 7 while 7 stays 7.
        int j = ya3.B(this.fullFlags | 1);
        // Passes the truncated defaults byte, not the original int.
        AppHelpers2.SettingsItem(this.title, this.slot, this.enabled, this.interactive, this.subtitle, this.checked, this.shape, composer, j, this.defaults);
        return lu4.a;
    }
}
