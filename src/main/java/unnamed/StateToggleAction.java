/*
 * Wraps an action and a state holder as a no-argument callback whose kind picks the rule: run
 * unless a Boolean flag is set, clear the flag then run, run only when a number equals 1, or set
 * the flag and run once.
 */
package unnamed;

public final class StateToggleAction implements Function0 {
    public final byte kind;
    public final Function0 action;
    public final FontStateProvider state;

    /**
     * This form fixes the kind at 4, which reaches the default branch; the three-argument form
     * takes any kind.
     */
    public StateToggleAction(FontStateProvider state, Function0 action) {
        this.kind = 4;
        this.state = state;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 action = this.action;
        FontStateProvider state = this.state;
        switch (kind) {
            case 0:
                if (!(Boolean) state.getValue()) {
                    action.invoke();
                }
                return unit;
            // Kinds 1 and 2 behave the same: the flag is cleared before the action runs, so the
            // action sees it false.
            case 1:
                state.setValue(Boolean.FALSE);
                action.invoke();
                return unit;
            case 2:
                state.setValue(Boolean.FALSE);
                action.invoke();
                return unit;
            case 3:
                // The state must hold a Number here, not a Boolean, or the cast fails.
                if (((Number) state.getValue()).intValue() == 1) {
                    action.invoke();
                }
                return unit;
            default:
                // Runs the action only once, on the first call while the flag is unset
                if (!(Boolean) state.getValue()) {
                    state.setValue(Boolean.TRUE);
                    action.invoke();
                }
                return unit;
        }
    }

    public StateToggleAction(Function0 action, FontStateProvider state, byte kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }
}
