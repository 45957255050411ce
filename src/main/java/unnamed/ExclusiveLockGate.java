/*
 * Single-holder gate: tryAcquire succeeds only while the token is null and then stores the LOCKED
 * marker, while release clears the token and returns the shared EMPTY_CHILDREN array. Owners that
 * are not MutableState2 throw ClassCastException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ExclusiveLockGate extends FlowSlot {
    public final AtomicReference lockToken = new AtomicReference(null);

    @Override // unnamed.FlowSlot
    public final boolean tryAcquire(SlotOwner owner) {
        MutableState2 state = (MutableState2) owner;
        if (this.lockToken.get() != null) {
            return false;
        }
        this.lockToken.set(AppHolder.LOCKED);
        return true;
    }

    @Override // unnamed.FlowSlot
    public final Continuation[] release(SlotOwner owner) {
        MutableState2 state = (MutableState2) owner;
        this.lockToken.set(null);
        return UiHelpers.EMPTY_CHILDREN;
    }
}
