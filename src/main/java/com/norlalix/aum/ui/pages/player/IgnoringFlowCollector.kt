package com.norlalix.aum.ui.pages.player

import kotlinx.coroutines.flow.FlowCollector

// Collects the flow only for its side effects and discards every emitted value.
internal object IgnoringFlowCollector : FlowCollector<Unit> {
    /**
     * Returns immediately, so each emission is dropped without suspending the collector.
     */
    override suspend fun emit(value: Unit) = Unit
}
