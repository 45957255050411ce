/*
 * Forwards dispatch, dispatchYield, isDispatchNeeded and limitedParallelism to a target picked
 * afresh on each call by resolveDelegate. While the volatile state field d holds 1, its starting
 * value, the target is DispatcherIo.dispatcher. Any other value sends calls to the wrapped
 * delegate. The static initializer finds d's field offset once, so each check is a single volatile
 * Unsafe read.
 */
package unnamed;

public final class DeferredDispatcher extends BaseDispatcher {
    public final BaseDispatcher delegate;
    // Looked up by name and read through Unsafe at its field offset.
    public volatile int d = 1;
    /**
     * Offset of d within this class, resolved once per class load.
     */
    public static final long stateOffset;

    static {
        try {
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(DeferredDispatcher.class.getDeclaredField("d"));
        } catch (Throwable th) {
            // Any failure of the field lookup is rethrown unchecked, so class initialization
            // itself fails.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void dispatch(SessionConfig sessionConfig, Runnable runnable) {
        resolveDelegate().dispatch(sessionConfig, runnable);
    }

    @Override
    public final void dispatchYield(SessionConfig sessionConfig, Runnable runnable) {
        resolveDelegate().dispatchYield(sessionConfig, runnable);
    }

    @Override
    public final boolean isDispatchNeeded(SessionConfig sessionConfig) {
        return resolveDelegate().isDispatchNeeded(sessionConfig);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int i) {
        // Builds the limited view on whichever target is current at this call, not on this
        // wrapper.
        return resolveDelegate().limitedParallelism(i);
    }

    /**
     * Reads d with volatile semantics, so a value written by another thread is seen by the next
     * call.
     */
    public final BaseDispatcher resolveDelegate() {
        if (UnsafeAccess.unsafe.getIntVolatile(this, stateOffset) == 1) {
            return DispatcherIo.dispatcher;
        }
        return this.delegate;
    }

    public DeferredDispatcher(BaseDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        return "DeferredDispatchCoroutineDispatcher(delegate=" + this.delegate + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
