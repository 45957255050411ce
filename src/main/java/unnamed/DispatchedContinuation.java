/*
 * Wraps a continuation together with the dispatcher that decides where it resumes. resumeWith
 * takes one of three paths. It can hand itself to the dispatcher, or queue itself on the current
 * thread's TaskLoop. Otherwise it resumes the inner continuation on the spot, inside an updated
 * context, and then drains the loop's queued unconfined events. The state field carries the result
 * from resumeWith to whoever calls takeState. The volatile field's Unsafe offset is computed once
 * when the class loads.
 */
package unnamed;

public final class DispatchedContinuation extends DispatchedTaskBase implements BaseContinuation, CallerFrame {
    public static final long REUSABLE_CONTINUATION_OFFSET;
    private volatile Object _reusableCancellableContinuation$volatile;
    public final Dispatcher dispatcher;
    public final Continuation2 continuation;
    public Object state;
    public final Object countOrElement;

    static {
        try {
            // The offset is looked up once, by field name, so the volatile field can be reached
            // through Unsafe. Renaming the field breaks class initialization.
            REUSABLE_CONTINUATION_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(DispatchedContinuation.class.getDeclaredField("_reusableCancellableContinuation$volatile"));
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword makes the compiler treat this path as
            // ending, so the final field needs no assignment here.
            throw sneakyThrow(thrown);
        }
    }

    public DispatchedContinuation(Dispatcher dispatcher, Continuation2 continuation2) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation2;
        // UNDEFINED marks "no pending state". takeState puts this marker back after each read.
        this.state = CoroutineHelpers.UNDEFINED;
        // Computed once from the wrapped continuation's context. Each inline resume passes it to
        // updateContext.
        this.countOrElement = UiHelpers.resolveDefaultInt(continuation2.getContext());
    }

    @Override
    public BaseContinuation getDelegate() {
        return continuation;
    }

    @Override
    public CallerFrame getCallerFrame() {
        return this;
    }

    @Override
    public Object takeState() {
        // Returns the pending state and resets it, so each stored value is handed out once.
        Object obj = this.state;
        this.state = CoroutineHelpers.UNDEFINED;
        return obj;
    }

    @Override
    public void resumeWith(Object obj) {
        Object completedExceptionally;
        // A failed result is wrapped in ExceptionalCompletion, and a successful one is kept as is.
        // Only the dispatch and queue paths store this converted value. The inline path passes the
        // raw obj to the inner continuation.
        Throwable exception = ResultHelpers.exceptionOrNull(obj);
        if (exception == null) {
            completedExceptionally = obj;
        } else {
            completedExceptionally = new ExceptionalCompletion(exception, false);
        }
        Continuation2 continuation = this.continuation;
        ExecutionContext context = continuation.getContext();
        Dispatcher dispatcher = this.dispatcher;
        if (CoroutineHelpers.isDispatchNeededSafely(dispatcher, context)) {
            // The state is stored before dispatchSafely, so it is already in place by the time the
            // dispatched task can run on another thread.
            this.state = completedExceptionally;
            resumeMode = 0;
            CoroutineHelpers.dispatchSafely(dispatcher, continuation.getContext(), this);
            return;
        }
        TaskLoop loop = LoopHolder.currentLoop();
        // Once the loop's use count reaches this threshold, the continuation is queued with
        // dispatchUnconfined instead of resuming deeper on the current stack.
        if (loop.useCount >= 4294967296L) {
            this.state = completedExceptionally;
            resumeMode = 0;
            loop.dispatchUnconfined(this);
            return;
        }
        // Every increment has one matching decrement. It comes at the end of the method on normal
        // exit, or when handleFatalException returns. It comes in the inner catch when
        // handleFatalException itself throws.
        loop.incrementUseCount(true);
        try {
            ExecutionContext resumeContext = continuation.getContext();
            // The context is switched for the inner resume. The finally block restores it even
            // when resumeWith throws.
            Object oldValue = UiHelpers.updateContext(resumeContext, this.countOrElement);
            try {
                continuation.resumeWith(obj);
            } finally {
                UiHelpers.restoreContext(resumeContext, oldValue);
            }
            // Run the tasks queued on the loop while resuming.
            while (loop.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            try {
                // Throwables from the resume or from draining the queue are routed here instead of
                // propagating.
                handleFatalException(th);
            } catch (Throwable th2) {
                loop.decrementUseCount(true);
                throw th2;
            }
        }
        loop.decrementUseCount(true);
    }

    @Override
    public ExecutionContext getContext() {
        return this.continuation.getContext();
    }

    public String toString() {
        return "DispatchedContinuation[" + this.dispatcher + ", " + UiHelpers.toDebugString(this.continuation) + "]";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
