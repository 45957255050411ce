package unnamed;

/**
 * A function whose body is selected at runtime by the {@link #mode} field:
 * mode 0 builds a {@link LauncherNode}, mode 1 handles a {@link PositionEvent}.
 */
public final class StateFlowLauncher extends LambdaBase implements Action1 {

    public final byte mode;

    /** An Action0 in mode 0, an Action1 in mode 1. */
    public final SlotBinding action;

    /** Set to true in mode 1 when an event arrives. */
    public final MutableValue loading;

    /** Receives the InteractionRecord created in mode 1. */
    public final MutableValue result;

    /** Scope in which mode 1 launches its task. */
    public final LaunchScope scope;

    /**
     * Mode 0 constructor.
     */
    public StateFlowLauncher(Action0 action, MutableValue loading, MutableValue result, LaunchScope scope) {
        // Declares an arity of 1.
        super(1);
        this.mode = 0;
        this.action = action;
        this.loading = loading;
        this.result = result;
        this.scope = scope;
    }

    /**
     * Mode 1 constructor.
     */
    public StateFlowLauncher(Action1 action, MutableValue loading, LaunchScope scope, MutableValue result) {
        super(1);
        this.mode = (byte) 1;
        this.action = action;
        this.loading = loading;
        this.scope = scope;
        this.result = result;
    }

    /**
     * @param it The input value, a NodeScope (mode 0) or a PositionEvent (mode 1)
     * @return a LauncherNode in mode 0, or VoidResult in mode 1
     */
    @Override
    public Object invoke(Object it) {
        switch (this.mode) {
            case 0: {
                ((NodeScope) it).getClass();
                Action0 action = (Action0) this.action;
                return new LauncherNode(action, this.loading, this.result, this.scope);
            }
            default: {
                PositionEvent event = (PositionEvent) it;
                long packedValue = event.packedValue;

                // loading is set, the record is created, its task is launched, the record is
                // published, and only then is the wrapped callback run.
                this.loading.setValue(Boolean.TRUE);

                InteractionRecord state = new InteractionRecord();

                AppUtils.launch(this.scope, null, null,
                        new RecordTask(state, null, (byte) 1), 3);

                this.result.setValue(state);

                // Forward the event to the wrapped callback
                ((Action1) this.action).invoke(event);
                return VoidResult.INSTANCE;
            }
        }
    }
}
