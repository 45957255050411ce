/*
 * Holds a sheet's offset, where 0 is the expanded position and layoutSize the collapsed one. Drags
 * go through dragBy and setOffset, which snap the Animatable and update a damped progress
 * fraction. expand, peek and collapse cancel any running work and ask confirmStateChange. They
 * then pass the chosen state to animateToState, which moves the Animatable to that state's offset
 * and then records the state. animationKind names the move in progress and is reset to None when
 * the job of an accepted change completes.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

public class ExpandableSheet(
    initialValue: SheetValue = SheetValue.Collapsed,
    public val confirmStateChange: (SheetValue) -> Boolean = { true },
) {
    public var expandedOffset: AnimationSpec<Float>? = null

    public var peekedOffset: AnimationSpec<Float>? = null

    public var isClosable: Boolean = false

    public var isReady: Boolean = false

    // True only when the layout has been measured, an anchor is set, and either the sheet is
    // closable or the anchor height reaches the full layout size.
    public fun canBeExpanded(): Boolean = layoutSize.intValue != 0 && anchor != null && (isClosable || getCurrentAnchor() >= layoutSize.intValue)

    // With no anchor this returns the full layout size; with one, a layoutSize of 1000 gives 500.
    public fun getCurrentAnchor(): Float {
        if (anchor == null) return layoutSize.intValue.toFloat()
        // An anchor always sits at half of the available height.
        return 0.5f.coerceIn(0f, 1f) * layoutSize.intValue
    }

    public var anchor: Anchor? = null

    // Starts true for every initial state except Collapsed; expand and peek set it true, and
    // nothing here sets it false.
    public val isPeekVisible = mutableStateOf(initialValue != SheetValue.Collapsed)

    // Job of the latest state change; cancelAnimation cancels it before a new change starts.
    public var job: Job? = null

    public var addAnchor: AnchorHandler? = null

    // A value of 0 means the layout is unmeasured: canBeExpanded returns false and setOffset
    // reports a fraction of 0.
    public val layoutSize = mutableIntStateOf(0)

    // Scales progress: setOffset multiplies its fraction by it, and getOffsetForState uses it as
    // the Expanded second value.
    public var dampingFactor: Float = 0.45f

    public var velocity: Float = 0f
    public val offset = mutableFloatStateOf(0f)
    public val animationController = Animatable(0f)
    public val offsetFlow = animationController.asState()
    public val settledOffset = mutableFloatStateOf(0f)
    public val nativeCanvas = NativeCanvas()
    public val currentState = mutableStateOf(initialValue)
    public val animationKind = mutableStateOf(AnimationKind.None)

    public fun getCurrentState(): SheetValue = currentState.value

    // Maps a state to a target offset and a second value. For Peeked with layoutSize 1000 and an
    // anchor, the anchor is 500, so the offset is 500 and the second value is 500 / 1000 * 0.45 =
    // 0.225; Expanded targets 0 and Collapsed the full height.
    public fun getOffsetForState(value: SheetValue): FlingDecay = when (value) {
        SheetValue.Expanded -> FlingDecay(0f, dampingFactor)
        SheetValue.Peeked -> {
            val currentAnchor = getCurrentAnchor()
            FlingDecay(layoutSize.intValue - currentAnchor, currentAnchor / layoutSize.intValue * dampingFactor)
        }
        SheetValue.Collapsed -> FlingDecay(layoutSize.intValue.toFloat(), 0f)
    }

    public fun getOffset(): Float = offsetFlow.value

    // Adds the delta to the current animated offset and always refreshes the damped fraction.
    public suspend fun dragBy(delta: Float): Unit = setOffset(animationController.value + delta, withRatio = true)

    // Moves the sheet and, when asked, updates the damped progress fraction.
    public suspend fun setOffset(value: Float, withRatio: Boolean) {
        // Stopping first keeps a running animation from overwriting the snapped value.
        animationController.stop()
        // Offsets are clamped at 0, the expanded position; there is no upper clamp.
        val max = kotlin.math.max(0f, value)
        animationController.snapTo(max)
        if (withRatio) {
            val maxHeight = layoutSize.intValue
            // With layoutSize 1000 and offset 250, fraction is 0.75, and with the default factor
            // the damped value is 0.3375.
            val fraction = if (maxHeight == 0) 0f else (maxHeight - getOffset()) / maxHeight
            val dampenedFraction = fraction.coerceIn(0f, 1f) * dampingFactor
            offset.floatValue = dampenedFraction
        }
    }

    public suspend fun expand(
        animate: Boolean,
        spec: AnimationSpec<Float> = spring(dampingRatio = 0.85f, stiffness = 370f),
    ) {
        cancelAnimation()
        expandedOffset = spec
        isPeekVisible.value = true
        // If the listener rejects Expanded, the sheet still animates, but to the offset of its
        // current state.
        val targetState = if (confirmStateChange(SheetValue.Expanded)) SheetValue.Expanded else getCurrentState()
        job = animateToState(targetState, animate, spec).also {
            it.invokeOnCompletion {
                // Cleared only for an accepted change; a rejected one leaves the kind that
                // animateToState set for the current state.
                if (targetState == SheetValue.Expanded) {
                    animationKind.value = AnimationKind.None
                }
            }
        }
    }

    public suspend fun peek(
        animate: Boolean,
        spec: AnimationSpec<Float> = spring(dampingRatio = 0.85f, stiffness = 370f),
    ) {
        cancelAnimation()
        peekedOffset = spec
        isPeekVisible.value = true
        // As in expand, a rejected Peeked falls back to the current state's offset.
        val targetState = if (confirmStateChange(SheetValue.Peeked)) SheetValue.Peeked else getCurrentState()
        job = animateToState(targetState, animate, spec).also {
            it.invokeOnCompletion {
                if (targetState == SheetValue.Peeked) {
                    animationKind.value = AnimationKind.None
                }
            }
        }
    }

    public suspend fun collapse(
        animate: Boolean,
        spec: TweenSpec<Float>,
    ) {
        cancelAnimation()
        // Unlike expand and peek, collapse takes a TweenSpec and leaves isPeekVisible and the
        // stored specs untouched.
        val targetState = if (confirmStateChange(SheetValue.Collapsed)) SheetValue.Collapsed else getCurrentState()
        job = animateToState(targetState, animate, spec).also {
            it.invokeOnCompletion {
                if (targetState == SheetValue.Collapsed) {
                    animationKind.value = AnimationKind.None
                }
            }
        }
    }

    public suspend fun cancelAnimation() {
        job?.cancel()
        if (animationController.isRunning) {
            animationController.stop()
        }
    }

    public suspend fun animateToState(
        state: SheetValue,
        animate: Boolean,
        spec: AnimationSpec<Float>,
    ): Job {
        val kind = when (state) {
            SheetValue.Expanded -> AnimationKind.Expanding
            SheetValue.Peeked -> AnimationKind.Peeking
            SheetValue.Collapsed -> AnimationKind.Collapsing
        }
        animationKind.value = kind
        // coroutineScope returns only after the launched child finishes, so this call suspends
        // through the whole move and returns a Job that has already completed.
        return coroutineScope {
            launch {
                val target = getOffsetForState(state)
                if (animate) {
                    animationController.animateTo(target.offset, spec)
                } else {
                    // Without animation the offset snaps and the damped fraction is updated; the
                    // animated path leaves offset unchanged.
                    setOffset(target.offset, withRatio = true)
                }
                // Set only after the offset reaches its target, so a cancelled move keeps the old
                // state.
                currentState.value = state
            }
        }
    }

    public suspend fun settleWithVelocity() {
        // Speed is divided by 25000 and capped at 1, so the duration falls from 275 ms at rest to
        // 82 ms at 25000 or more; for example, 12500 gives 0.5 and 178 ms. The sheet collapses
        // whatever the velocity's sign.
        val offsetRatio = (abs(velocity) / 25_000f).coerceIn(0f, 1f)
        collapse(
            animate = true,
            spec = tween(durationMillis = (275f - offsetRatio * 192.5f).toInt()),
        )
    }
}
