/*
 * A channel flow whose values come from collecting a delegate flow. When the capacity is -3,
 * collect merges its own context into the collector's. It then collects the delegate directly,
 * either in place when the merged context is unchanged, or undispatched in the new context when
 * only non-interceptor elements differ. In all other cases it defers to the parent's collect.
 * collectTo wraps the channel value in a SendingCollector and collects the delegate into it.
 */
package unnamed;

public abstract class DelegatingFlow extends ChannelFlow {
    public final Flow delegate;

    public DelegatingFlow(Flow flow, CoroutineContext2 context, int capacity, BufferOverflow bufferOverflow) {
        super(context, capacity, bufferOverflow);
        this.delegate = flow;
    }

    @Override
    public final Object collect(FlowCollector2 flowCollector2, Continuation continuation) {
        int capacity = this.capacity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // -3 marks an optional channel: the delegate may be collected directly.
        if (capacity == -3) {
            CoroutineContext2 collectContext = continuation.getContext();
            Boolean initial = Boolean.FALSE;
            ByteCodecC hasCopyable = new ByteCodecC((byte) 5);
            CoroutineContext2 flowContext = this.context;
            CoroutineContext2 newContext;
            // If the fold over the flow context yields false, the two contexts are joined with
            // plus; otherwise ContextFolding.foldCopies merges them.
            if (!(Boolean) flowContext.fold(hasCopyable, initial)) {
                newContext = collectContext.plus(flowContext);
            } else {
                newContext = ContextFolding.foldCopies(collectContext, flowContext, false);
            }
            // The merged context equals the collector's, so the delegate is collected in the
            // caller's own coroutine with no switch.
            if (BrushEquality.areEqual(newContext, collectContext)) {
                Object result = emitDelegate(flowCollector2, continuation);
                // A suspension marker is returned as is, so the caller suspends; any other result
                // is reported as Unit.
                if (result == suspended) {
                    return result;
                }
                return Unit.UNIT;
            }
            LayoutSize interceptorKey = LayoutSize.INTERCEPTOR_KEY;
            // Same interceptor but other elements differ, so the delegate runs in newContext
            // without dispatching. Collectors other than SendingCollector or NopCollector are
            // first wrapped in a CoroutineBlock bound to the current context.
            if (BrushEquality.areEqual(newContext.get(interceptorKey), collectContext.get(interceptorKey))) {
                CoroutineContext2 currentContext = continuation.getContext();
                FlowCollector2 target = !(flowCollector2 instanceof SendingCollector) && !(flowCollector2 instanceof NopCollector) ? new CoroutineBlock(flowCollector2, currentContext) : flowCollector2;
                SuspendBlock block = new SuspendBlock(this, null, (byte) 9);
                Object result = ComposeContents.withContextUndispatched(newContext, target, UiHelpers.threadContextCount(newContext), block, continuation);
                if (result == suspended) {
                    return result;
                }
                return Unit.UNIT;
            }
        }
        // Any other capacity, or a merged context with a different interceptor, goes through the
        // parent's channel-based collect.
        Object result = super.collect(flowCollector2, continuation);
        if (result == suspended) {
            return result;
        }
        return Unit.UNIT;
    }

    @Override
    public final Object collectTo(FlowValue flowValue, Continuation continuation) {
        Object emitDelegate = emitDelegate(new SendingCollector(flowValue), continuation);
        if (emitDelegate == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return emitDelegate;
        }
        return Unit.UNIT;
    }

    /**
     * Not final, so subclasses may change how the delegate's values reach the collector. Both
     * direct paths in collect and collectTo go through it.
     */
    public Object emitDelegate(FlowCollector2 flowCollector2, Continuation continuation) {
        Object result = this.delegate.collect(flowCollector2, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.UNIT;
    }

    @Override
    public final String toString() {
        // Shows the delegate, an arrow, then the parent's description.
        return this.delegate + " -> " + super.toString();
    }
}
