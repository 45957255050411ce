/*
 * Runs once per frame of a decay animation, feeding value changes into a scroll consumer while
 * offsetX tracks how much has been applied. With switchId 0, once the animated value's magnitude
 * reaches the target's, the value is clamped, the remaining delta is applied and the animation is
 * cancelled. Any other switchId hands each clamped delta to the consumer, reports the consumed
 * amount to updateBlock, and cancels when the consumer takes less than it was offered or when
 * clamping changed the value.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FloatAnimationStep implements Function1 {
    public final byte switchId;
    public final float $to;
    public final FloatHolder $offsetX;
    public final ScrollConsumer $this_animateDecay;
    public final Function1 $updateBlock;

    public FloatAnimationStep(float f, FloatHolder floatHolder, ScrollConsumer scrollConsumer, Function1 function1, byte b) {
        this.switchId = b;
        this.$to = f;
        this.$offsetX = floatHolder;
        this.$this_animateDecay = scrollConsumer;
        this.$updateBlock = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        byte i = this.switchId;
        Unit unit = Unit.UNIT;
        Function1 function1 = this.$updateBlock;
        ScrollConsumer consumer = this.$this_animateDecay;
        FloatHolder offset = this.$offsetX;
        float f = this.$to;
        AnimationScope state = (AnimationScope) obj;
        switch (i) {
            case 0:
                {
                    float abs = Math.abs(((Number) state.valueState.getValue()).floatValue());
                    float absTarget = Math.abs(f);
                    FloatState valueState = state.valueState;
                    // Both sides use absolute values, so a negative target such as -100 is reached
                    // once the value's magnitude is 100 or more.
                    if (abs >= absTarget) {
                        float clamped = FloatingPointDecayEasing.clampTo(((Number) valueState.getValue()).floatValue(), f);
                        FloatingPointDecayEasing.applyDelta(state, consumer, function1, clamped - offset.value);
                        state.cancelAnimation();
                        offset.value = clamped;
                    } else {
                        // Below the target, the full change since the last frame is applied and
                        // offset follows the animated value.
                        FloatingPointDecayEasing.applyDelta(state, consumer, function1, ((Number) valueState.getValue()).floatValue() - offset.value);
                        offset.value = ((Number) valueState.getValue()).floatValue();
                    }
                    return unit;
                }
            default:
                {
                    float clamped = FloatingPointDecayEasing.clampTo(((Number) state.valueState.getValue()).floatValue(), f);
                    float delta = clamped - offset.value;
                    float consumed;
                    try {
                        consumed = consumer.consume(delta);
                    } catch (CancellationException e) {
                        state.cancelAnimation();
                        consumed = 0.0f;
                    }
                    function1.invoke(consumed);
                    // Stop once the scroll was not fully consumed or the value had to be clamped.
                    if (Math.abs(delta - consumed) > 0.5f || clamped != ((Number) state.valueState.getValue()).floatValue()) {
                        state.cancelAnimation();
                    }
                    // offset grows only by what was consumed. For example, a delta of 10 with 7
                    // consumed moves it by 7, and since the gap of 3 exceeds 0.5 the animation was
                    // cancelled above.
                    offset.value += consumed;
                    return unit;
                }
        }
    }
}
