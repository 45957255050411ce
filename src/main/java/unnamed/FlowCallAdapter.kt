/*
 * Adapts an API call factory and response parser to coroutine flows. toFlow strips parser
 * wrappers, accepts only a raw parser or a direct call factory, and builds a channel flow that a
 * wrapper feeds through the given transform. collect instead awaits a single call result and emits
 * it.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow

class FlowCallAdapter(
    private val callFactory: ApiCallFactory,
    private val parser: ResponseParser,
) : CallAdapterBase() {

    companion object {

        @JvmStatic
        fun toFlow(adapter: FlowCallAdapter, transform: suspend (Any?) -> Any?): FlowWrapper {
            val call = adapter.callFactory
            // Unwrap nested parser wrappers down to the innermost parser.
            var unwrappedType: Any = adapter.parser
            while (true) {
                unwrappedType = when (unwrappedType) {
                    is WrappedParser -> unwrappedType.delegate
                    else -> break
                }
            }
            return when {
                // Either condition suffices; any other pairing throws, naming both classes in the
                // message.
                unwrappedType is RawParser || call is DirectCallFactory -> {
                    val parserRef = Ref.ObjectRef<Any>()
                    parserRef.element = unwrappedType
                    val init = COUNT_SERIALIZER(parserRef, adapter, null, 9)
                    // A buffer of 2 that drops the oldest item on overflow, so a slow collector
                    // never suspends the producer.
                    val flow = channelFlow(init).buffer(2, BufferOverflow.DROP_OLDEST)

                    FlowWrapper(flow, transform, 0)
                }
                else -> throw UnsupportedOperationException(
                    "parser is ${unwrappedType::class.java.name}, callFactory is ${call::class.java.name}"
                )
            }
        }
    }

    override suspend fun collect(collector: ValueCollector) {
        val result = AwaitableCall(callFactory, parser, 12).await();
        collector.emit(result);
    }
}
