/*
 * Calls labelRow again with the captured arguments when it is invoked with a composer. The stored
 * flags, with bit 0 set, pass through ChangedFlags.update. The incoming integer is only checked
 * for null.
 */
package unnamed;

public final class ForwardingComposable implements Function2 {
    public final String $label;
    public final boolean $enabled;
    public final long $color;
    public final Function0 $content;
    public final int $in$iv;

    public ForwardingComposable(String str, boolean z, long j, Function0 function0, int i) {
        this.$label = str;
        this.$enabled = z;
        this.$color = j;
        this.$content = function0;
        this.$in$iv = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composerScope = (ComposerScope) obj;
        ((Integer) obj2).getClass();
        int changed = ChangedFlags.update(this.$in$iv | 1);
        LabelComposables.labelRow(this.$label, this.$enabled, this.$color, this.$content, composerScope, changed);
        return Unit.UNIT;
    }
}
