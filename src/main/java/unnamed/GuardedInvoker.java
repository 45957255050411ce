/*
 * Re-runs ec3.d with captured arguments when invoked with a jg1 and an Integer, passing the stored
 * changed value with bit 0 forced on.
 */
package unnamed;

import java.util.List;

public final class GuardedInvoker implements te1 {
    public final byte defaults;
    public final short changed;
    public final boolean enabled;
    public final List items;
    public final we1 itemContent;
    public final ee1 firstAction;
    public final ee1 secondAction;

    public GuardedInvoker(boolean enabled, List items, we1 itemContent, ee1 firstAction, ee1 secondAction, int changed, int defaults) {
        this.enabled = enabled;
        this.items = items;
        this.itemContent = itemContent;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        // Narrowed to short and byte, so only the low 16 and 8 bits of changed and defaults are
        // kept.
        this.changed = (short) changed;
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // changed | 1 sets bit 0 before ya3.B, so 6 becomes 7; the Integer argument is only
        // unboxed, which throws if it is null.
        ec3.d(this.enabled, this.items, this.itemContent, this.firstAction, this.secondAction, (jg1) obj, ya3.B(this.changed | 1), this.defaults);
        return lu4.a;
    }
}
