/*
 * Picks a background job by its type byte and runs it on Dispatchers.IO, suspending until it ends.
 * Types 0 and any other value hand the raw states to ContextIoLambda with different modes; type 1,
 * also set by the secondary constructor, first reads the state as a Selection.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContextTaskSuspendLambda(
    val context: Context,
    val state: StateValue<*>,
    val resultState: StateValue<*>,
    private val type: Byte
) {

    constructor(state: StateValue<*>, context: Context, resultState: StateValue<*>) :
            this(context, state, resultState, 1)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (type) {
            0.toByte() ->
                withContext(Dispatchers.IO) {
                    ContextIoLambda(context, state, resultState, 0)(this)
                }

            1.toByte() -> {
                // A null selection does nothing; a value of any other type makes the cast throw.
                val value = state.value as Selection?
                if (value != null) {
                    withContext(Dispatchers.IO) {
                        SelectionIoLambda(context, value, resultState, 10)(this)
                    }
                }
            }

            else ->
                withContext(Dispatchers.IO) {
                    ContextIoLambda(context, state, resultState, 1)(this)
                }
        }
    }
}
