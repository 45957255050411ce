/*
 * Pointer input handler that runs GestureDetector.detect with two actions. The start action is
 * built from the pointer scope and the handler and gesture providers. The end action is built from
 * the coroutine scope, the project and the key. Both branches make the same call and differ only
 * in the variant passed down to the two actions.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    // Passed on to the start and end actions to select their behaviour.
    public final byte variant;
    public final FontStateProvider gesture;
    public final FontStateProvider handler;
    public final Action1 key;
    public final aj0 scope;
    public final SongProject state;

    public PointerInputHandler(FontStateProvider handler, FontStateProvider gesture, aj0 scope, SongProject state, Action1 key, byte variant) {
        this.handler = handler;
        this.variant = variant;
        this.gesture = gesture;
        this.scope = scope;
        this.state = state;
        this.key = key;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(b73 pointerScope, kh0 continuation) {
        byte variant = this.variant;
        Object unit = lu4.a;
        bj0 suspended = bj0.COROUTINE_SUSPENDED;
        Action1 key = this.key;
        SongProject state = this.state;
        aj0 scope = this.scope;
        FontStateProvider gesture = this.gesture;
        FontStateProvider handler = this.handler;
        switch (variant) {
            case 0:
                Object detect = GestureDetector.detect(pointerScope, null, new PointerStartAction(pointerScope, handler, gesture, (byte) 0), null, new PointerEndAction(scope, state, key, (byte) 0), continuation, 5);
                // Any result that is not the suspension marker is replaced with unit. The caller
                // therefore sees either the marker, after which detection resumes through the
                // continuation, or unit once detection has finished.
                if (detect != suspended) {
                    detect = unit;
                }
                if (detect == suspended) {
                    return detect;
                }
                return unit;
            default:
                // Same call as variant 0, with variant 1 handed to both actions.
                Object detect2 = GestureDetector.detect(pointerScope, null, new PointerStartAction(pointerScope, handler, gesture, (byte) 1), null, new PointerEndAction(scope, state, key, (byte) 1), continuation, 5);
                if (detect2 != suspended) {
                    detect2 = unit;
                }
                if (detect2 == suspended) {
                    return detect2;
                }
                return unit;
        }
    }
}
