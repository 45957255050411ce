/*
 * Wraps a Dispatcher as a Function0 whose invoke dispatches it once and returns Unit.INSTANCE.
 */
package unnamed;

public final class ActionInvoker implements Function0 {
    public final byte mode;
    public final Dispatcher action;

    public ActionInvoker(Dispatcher action, byte mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so the mode value never changes the outcome.
        switch (this.mode) {
            case 0:
                Object unchanged = Unit.INSTANCE;

                this.action.dispatch();

                return unchanged;
            default:
                Object result = Unit.INSTANCE;

                this.action.dispatch();
                return result;
        }
    }
}
