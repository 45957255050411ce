package unnamed;

/**
 * A single action run with the caller's continuation.
 */
public interface SuspendAction {
   Object computeSuspend(Continuation continuation);
}
