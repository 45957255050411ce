/*
 * Records where a row was tapped, in dp, in a shared offset state, then sets the right-expanded
 * flag to true, so one tap writes both states.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

class CommonRowTapHandler(
    val valueList: List<String>?, val dpOffsetState: MutableState<DpOffset>, val rightExpandedState: MutableState<Boolean>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures {

            // With a null value list, taps are ignored and neither state changes.
            if (valueList == null) return@detectTapGestures
            val xDp = it.x.toDp()
            val yDp = it.y.toDp()

            dpOffsetState.value = DpOffset(xDp, yDp)
            rightExpandedState.value = true

        }
    }
}
