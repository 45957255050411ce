/*
 * A frame callback over a TransitionController, receiving the frame time in nanoseconds. Mode 0
 * only records the time. Any other mode measures the time elapsed since the recorded value and
 * scales it by durationScale. It then advances each running animation, notifies the observer and
 * drops finished entries. Finally it advances the seek animation and updates the controller's
 * fraction and progress. Both modes share lastFrameTimeNanos through the controller.
 */
package unnamed;

public final class TimeSyncListener implements Action1 {
    public final byte mode;
    public final TransitionController controller;

    public TimeSyncListener(TransitionController controller, byte mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        VoidResult unit = VoidResult.INSTANCE;
        TransitionController controller = this.controller;
        // The argument must be a non-null Long; anything else fails on the cast or the unboxing.
        long nanos = (Long) obj;
        switch (mode) {
            case 0:
                controller.lastFrameTimeNanos = nanos;
                return unit;
            default:
                // For example, a previous frame at 1,000,000 and the current one at 17,666,666
                // give 16,666,666 elapsed. With durationScale 2, the value 8,333,333 goes to
                // onAnimationFrame.
                long elapsed = nanos - controller.lastFrameTimeNanos;
                controller.lastFrameTimeNanos = nanos;
                long scaledNanos = ComposeContents.onAnimationFrame((double) elapsed / controller.durationScale);
                AnimationList animations = controller.runningAnimations;
                if (animations.isNotEmpty()) {
                    Object[] items = animations.content;
                    int size = animations.size;
                    int removed = 0;
                    for (int i2 = 0; i2 < size; i2++) {
                        AnimationEntry animation = (AnimationEntry) items[i2];
                        TransitionController.advance(animation, scaledNanos);
                        animation.finished = true;
                    }
                    FrameObserver observer = controller.observer;
                    if (observer != null) {
                        observer.onFrame();
                    }
                    int count = animations.size;
                    Object[] entries = animations.content;
                    IndexRange range = ComposerSetters.until(0, count);
                    int i = range.start;
                    int last = range.end;
                    // Compact the list, dropping finished animations.
                    if (i <= last) {
                        while (true) {
                            // Each entry moves left by the number of finished entries seen before
                            // it. For example, A (finished), B, C ends as B, C, and the slot left
                            // over is nulled below.
                            entries[i - removed] = entries[i];
                            if (((AnimationEntry) entries[i]).finished) {
                                removed++;
                            }
                            if (i == last) {
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    // The freed tail slots are nulled and the size is reduced by the number
                    // removed.
                    ArrayHelpers.fill(count - removed, count, null, entries);
                    animations.size -= removed;
                }
                AnimationEntry seekAnimation = controller.seekAnimation;
                if (seekAnimation != null) {
                    // The duration is refreshed from the controller on every frame before
                    // advancing.
                    seekAnimation.durationNanos = controller.totalDurationNanos;
                    TransitionController.advance(seekAnimation, scaledNanos);
                    controller.setFraction(seekAnimation.fraction);
                    // The seek animation is cleared only when its fraction reaches exactly 1.0.
                    // updateProgress still runs on that final frame.
                    if (seekAnimation.fraction == 1.0f) {
                        controller.seekAnimation = null;
                    }
                    controller.updateProgress();
                }
                return unit;
        }
    }
}
