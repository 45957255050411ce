/*
 * The argument is ignored. Kind 0 creates a new state from the owner, stores it in the owner's
 * holder and returns unit. Kind 1, set by the constructor taking a marker, returns a new
 * OwnerDisposable for the owner.
 */
package unnamed;

public final class StateUpdateAction implements Action1 {
    public final byte kind;
    public final StateOwner owner;

    public StateUpdateAction(StateOwner owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public StateUpdateAction(StateOwner owner, OwnerMarker marker) {
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        StateOwner marker = this.owner;
        switch (this.kind) {
            case 0: {
                StateValue looksOne = marker.createState();
                marker.stateHolder.setValue(looksOne);
                return UnitResult.INSTANCE;
            }
            default: {
                return new OwnerDisposable(marker);
            }
        }
    }
}
