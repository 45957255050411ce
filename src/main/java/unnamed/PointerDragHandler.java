/*
 * Pointer input handler that, on each invocation, builds a fresh DragGestureBlock from its enabled
 * flag, states, task scope and drag callback, and runs it through the input scope's awaitInput.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final StateHolder dragState;
    public final TaskScope taskScope;
    public final StateHolder positionState;
    public final Action1 onDrag;

    public PointerDragHandler(boolean enabled, StateHolder dragState, TaskScope taskScope, StateHolder positionState, Action1 onDrag) {
        this.enabled = enabled;
        this.dragState = dragState;
        this.taskScope = taskScope;
        this.positionState = positionState;
        this.onDrag = onDrag;
    }

    @Override
    public final Object invoke(InputScope inputScope, Resumable continuation) {
        DragGestureBlock block = new DragGestureBlock(this.enabled, this.dragState, this.taskScope, this.positionState, this.onDrag, null);
        Object result = ((InputScopeImpl) inputScope).awaitInput(block, continuation);
        // The suspension marker goes straight back to the caller so the work can resume later. Any
        // other result ends with UnitValue.INSTANCE.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
