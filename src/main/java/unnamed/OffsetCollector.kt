/*
 * Runs a fling through a TargetedFlingBehavior delegate, passing an EmitLambda built from this
 * collector and the scroll scope, then reconciles the sheetController's position once the fling
 * ends.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import kotlinx.coroutines.launch
import kotlin.math.abs

public class OffsetCollector(
    public val flow: TargetedFlingBehavior,
    public val sheetController: SheetController,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        val callbackId = with(flow) {
            performFling(initialVelocity, EmitLambda(this@OffsetCollector, this@performFling))
        }
        val consumed = callbackId
        // A fraction of exactly 0, or of magnitude 0.001 or more, is reported as is; only a tiny
        // nonzero remainder such as 0.0004 is snapped away.
        if (sheetController.offsetFraction() == 0f || !(abs(sheetController.offsetFraction()) < 0.001)) {
            reportOffsetFraction(sheetController.offsetFraction())
        } else {
            // Snap a nearly settled position back onto the current index.
            val animatable = sheetController.currentIndex()
            if (sheetController.scrollRequest.isPending()) {
                sheetController.layoutState.value.coroutineScope.launch(block = SnapBlock(sheetController))
            }
            sheetController.snapToIndex(0.0f, animatable, false)
        }
        // The delegate's result is returned unchanged.
        return consumed
    }
}
