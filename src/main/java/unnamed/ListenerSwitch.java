/*
 * A back handler that routes the start, progress, press and cancel events of a back gesture to the
 * target stored in node. node.kind chooses how the target is cast and called. Only kind 0 receives
 * start, progress and cancel; presses are handled for every kind. Whether the handler is active
 * combines this switch's enabled flag with the holder's own enabled flag, through setEnabledState.
 */
package unnamed;

public final class ListenerSwitch extends BackHandlerBase {
    public boolean enabled;
    public final BackCallbackHolder node;

    public ListenerSwitch(BackCallbackHolder holder, BackDispatcherState dispatcherState) {
        super();
        // The initial active state is copied from the holder, while this switch's own flag starts
        // as true.
        boolean z = holder.enabled;
        this.owner = dispatcherState;
        this.active = z;
        this.node = holder;
        this.enabled = true;
    }

    @Override
    public final void handleBackCancelled() {
        // Only kind 0 targets react to cancellation; every other kind ignores it.
        switch (this.node.kind) {
            case 0:
                ((BackProgressHandler) this.node.target).onCancelled();
                break;
        }
    }

    @Override
    public final void handleBackPressed() {
        switch (this.node.kind) {
            case 0:
                ((BackProgressHandler) this.node.target).onPressed();
                break;
            case 1:
                // Pending actions are executed first, so the enabled check and the pop act on the
                // up-to-date back stack. When the manager's own back callback is disabled, the
                // press is passed on to the host's back dispatcher.
                FragmentStackManager that = (FragmentStackManager) this.node.target;
                that.executePendingActions(true);
                if (that.backCallback.enabled) {
                    that.popBackStackImmediate();
                    break;
                } else {
                    that.host.getBackDispatcher().onBackPressed();
                    break;
                }
            case 2:
                ((ImportListener) this.node.target).handleBack();
                break;
            case 3:
                ((BackAction) this.node.target).invoke(this.node);
                break;
            // Any kind other than 0 to 3 is cast to NavigationBackHandler, so an unexpected kind
            // fails with ClassCastException unless the target is of that type.
            default:
                ((NavigationBackHandler) this.node.target).popBack();
                break;
        }
    }

    @Override
    public final void handleBackProgressed(BackEvent event) {
        // A wrapper is built for every kind, but only kind 0 receives it.
        BackEventWrapper wrapper = new BackEventWrapper(event);
        switch (this.node.kind) {
            case 0:
                ((BackProgressHandler) this.node.target).onProgressed(wrapper);
                break;
        }
    }

    @Override
    public final void handleBackStarted(BackEvent event) {
        // Throws NullPointerException when event is null.
        event.getClass();
        new BackEventWrapper(event);
        switch (this.node.kind) {
            case 0:
                ((BackProgressHandler) this.node.target).onStarted();
                break;
        }
    }

    public final void setEnabledState(boolean z) {
        this.enabled = z;
        // Active only when both flags are set. For example, setEnabledState(true) while
        // node.enabled is false leaves the handler inactive.
        setActive(z && this.node.enabled);
    }
}
