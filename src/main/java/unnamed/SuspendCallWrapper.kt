package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Emits what [transform] returns for each incoming value. */
fun <T, R> emitTransformed(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit = { value ->
    emit(transform(value))
}

/** Emits what [transform] builds from the five values of a combined flow. */
fun <R> emitCombined(
    transform: suspend (List<*>, List<*>, CombinedValue, List<*>, String) -> R,
): suspend FlowCollector<R>.(Array<Any?>) -> Unit = { values ->
    emit(
        transform(
            values[0] as List<*>,
            values[1] as List<*>,
            values[2] as CombinedValue,
            values[3] as List<*>,
            values[4] as String,
        ),
    )
}

/** Hands the two values of a combined flow to [handler], then emits [Unit]. */
fun emitAfterHandling(handler: PairHandler): suspend FlowCollector<Unit>.(Array<Any?>) -> Unit = { values ->
    handler.handle(values[0], values[1])
    emit(Unit)
}
