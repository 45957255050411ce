/*
 * Forwards channel changes to a listener only while this exact instance is the one stored in
 * holder.current, so a notifier that has been replaced goes silent.
 */
package unnamed;

public final class GuardedNotifier {
    public final NotifierHolder holder;
    public final ChangeListener listener;

    public GuardedNotifier(NotifierHolder holder, ChangeListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public final void notifyChanged(ChannelData ch1, ChannelData ch2) {
        // Only the notifier currently held forwards changes
        if (BrushEquality.isEqual((GuardedNotifier) this.holder.current.get(), this)) {
            this.listener.onChanged(ch1, ch2);
        }
    }
}
