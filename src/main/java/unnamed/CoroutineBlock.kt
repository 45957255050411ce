/*
 * Implements one FlowCollector whose emit behaviour is chosen by the kind byte fixed at
 * construction. The three untyped fields hold whatever that branch needs and are cast back on
 * every emit. The branches cover these cases: cancel the previous job and relaunch for each value,
 * compute a boolean into a flag state, drop values until a predicate first fails, pass one value
 * and then hand the rest to an abort helper, map a set notification to an evaluated result, and
 * forward into a captured context. A kind whose fields do not match its branch fails with
 * ClassCastException on the first emit.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CoroutineBlock : FlowCollector<Any?> {

    /**
     * Kinds 0 to 4 have their own branches. Any other value, including the 5 set by the first
     * constructor, takes the else branch.
     */
    val kind: Byte
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        // Emit passes all three stored values straight to runUndispatched.
        kind = 5
        first = context
        second = ResultUtils.countContextElements(context)
        third = ForwardingBlock(downstream, null, 16)
    }

    /**
     * Nothing checks that the fields fit the kind, so the caller must match the layout the chosen
     * branch casts to.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                // 先取消并等待上一个任务结束，再为新值启动任务
                val jobRef = first as Ref.ObjectRef<Any?>
                // The ref is shared across emits and holds the job launched for the latest value.
                // It is null before the first emit.
                val previous = jobRef.element as Job?
                if (previous != null) {
                    previous.cancel(ChildCancelledException())
                    // Joining after cancel makes the old job finish before the new one starts, so
                    // two value handlers never overlap.
                    previous.join()
                }
                val scope = second as CoroutineScope
                val block = LatestValueBlock(third as (Any?, Any?) -> Any?, value, scope, null, 1)
                // UNDISPATCHED runs the block in the caller's thread up to its first suspension
                // before emit returns. The stored job is what the next emit cancels.
                jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED, block = block)
            }

            1 -> {
                val enabled = value as Boolean
                val source = second as ValueSource
                (first as FlagState).setValue(
                    if (enabled) {
                        ((third as MutableState<*>).value as (Any?, Any?) -> Any?)
                            .invoke(source.origin.read(), source.current.value) as Boolean
                    } else {
                        // When disabled, false is stored and the function held in the state is not
                        // invoked.
                        false
                    }
                )
            }

            2 -> {
                // 一旦条件不再满足，之后的值全部向下游转发
                val matched = first as Ref.BooleanRef
                // Once the flag is set, the predicate is never evaluated again.
                if (matched.element) {
                    (second as FlowCollector<Any?>).emit(value)
                    return
                }
                // With the predicate x < 3 and values 1, 2, 5, 1, only 5 and the final 1 reach
                // downstream.
                if (!((third as DropPredicate).invoke(value) as Boolean)) {
                    matched.element = true
                    (second as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                val consumed = first as Ref.IntRef
                // The counter is incremented before the check. The first value (count 1) is
                // emitted normally, and the second and later values (count 2 and up) go to
                // emitAbort together with third.
                val count = ++consumed.element
                val collector = second as FlowCollector<Any?>
                if (count >= 2) {
                    FlowHelpers.emitAbort(collector, value, third)
                    return
                }
                collector.emit(value)
            }

            4 -> {
                val collector = first as FlowCollector<Any?>
                value as Set<*>
                val result = SuspendUtils.evaluate(second as SnapshotSource, true, third as ((Any?) -> Any?)?)
                collector.emit(result)
            }

            else -> ContextHelpers.runUndispatched(first as CoroutineContext, value, second, third as ForwardingBlock)
        }
    }
}
