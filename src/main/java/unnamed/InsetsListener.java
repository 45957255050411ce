/*
 * Keeps an InsetsTracker up to date from both direct inset applications and inset animation
 * callbacks. started and animating mark an animation in progress. While they are set, applied
 * insets are held in pendingInsets until onEnd, or until a posted run on API 30. Outside
 * animations, each application updates animationTarget and dispatches at once. animationSource
 * follows every applied value.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.List;

public final class InsetsListener
        extends InsetsAnimationCallback
        implements Runnable,
        ApplyInsetsListener,
        View.OnAttachStateChangeListener {

    public final InsetsTracker view;
    public InsetsSnapshot pendingInsets;
    public boolean started;
    public boolean animating;

    public InsetsListener(InsetsTracker tracker) {

        // The dispatch mode handed to the callback base is 0 when the tracker consumes insets and
        // 1 otherwise.
        super(tracker.consumes ? 0 : 1);

        this.view = tracker;

    }

    @Override
    public final void onEnd(InsetsAnimation animation) {
        this.started = false;
        this.animating = false;
        InsetsSnapshot pendingInsets = this.pendingInsets;
        // Pending insets are dispatched only after an animation with positive duration and with
        // pending insets present. pendingInsets is cleared either way.
        boolean shouldDispatch = animation.impl.getDurationMillis() > 0L && pendingInsets != null;
        InsetsTracker tracker = this.view;
        if (shouldDispatch) {
            InsetsImpl composeInsets = pendingInsets.impl;
            tracker.animationTarget.update(ComposeHelpersKt.copyBounds(composeInsets.getInsets(8)));
            tracker.animationSource.update(ComposeHelpersKt.copyBounds(composeInsets.getInsets(8)));
            InsetsTracker.dispatchInsets(tracker, pendingInsets);
        }
        this.pendingInsets = null;
    }

    @Override
    public final void onPrepare(InsetsAnimation animation) {
        // onPrepare sets both flags and onStart clears only started. An inset application between
        // prepare and start therefore takes the started branch, and one between start and end only
        // records the insets.
        this.started = true;
        this.animating = true;
    }

    @Override
    public final InsetsSnapshot onProgress(InsetsSnapshot insets, List list2) {
        InsetsTracker tracker = this.view;
        InsetsTracker.dispatchInsets(tracker, insets);
        // Each animation frame is dispatched. CONSUMED is returned when the tracker consumes
        // insets; otherwise the frame's insets are passed back unchanged.
        return tracker.consumes ? InsetsSnapshot.CONSUMED : insets;
    }

    @Override
    public final AnimationBounds onStart(InsetsAnimation animation, AnimationBounds bounds) {
        this.started = false;
        return bounds;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets) {

        InsetsImpl composeInsets;

        // The latest insets are stored and the source bounds refreshed before the animation state
        // is checked, so onEnd and run can use them later.
        this.pendingInsets = insets;
        InsetsTracker tracker = this.view;

        composeInsets = insets.impl;

        tracker.animationSource.update(ComposeHelpersKt.copyBounds(composeInsets.getInsets(8)));
        if (started) {
            if (Build.VERSION.SDK_INT == 30) {
                // Only on API 30 is run posted to finish the update. Elsewhere the insets wait for
                // onEnd. A posted run does nothing once onStart has cleared started.
                v.post(this);
            }
        } else if (!this.animating) {
            tracker.animationTarget.update(ComposeHelpersKt.copyBounds(composeInsets.getInsets(8)));
            InsetsTracker.dispatchInsets(tracker, insets);
        }
        return tracker.consumes ? InsetsSnapshot.CONSUMED : insets;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Attaching asks the view for a fresh insets pass, which reaches onApplyWindowInsets.
        view.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override
    public final void run() {
        // run acts only if started is still set, meaning onStart has not arrived since the post.
        // It then ends both flags and dispatches the pending insets the way the non-animating path
        // does.
        if (started) {
            this.started = false;
            this.animating = false;
            InsetsSnapshot insets = this.pendingInsets;
            if (insets != null) {
                InsetsTracker tracker = this.view;
                InsetsImpl composeInsets = insets.impl;
                tracker.animationTarget.update(ComposeHelpersKt.copyBounds(composeInsets.getInsets(8)));
                InsetsTracker.dispatchInsets(tracker, insets);
                this.pendingInsets = null;
            }
        }
    }
}
