/*
 * Animator listener that, on each frame, blends window insets between a start set and an end set
 * for the animated types and pushes the result to a view. Each update writes the animator fraction
 * into the shared state's progress and reads back the interpolated fraction. It then builds a
 * consumer for the running SDK level, seeded with the start insets, and overwrites each type bit
 * in turn. Finally it applies the consumer's resulting inset set to the view, together with the
 * state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsInterpolationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationState state;
    public final WindowInsetsSet startInsets;
    public final WindowInsetsSet endInsets;
    public final int types;
    public final View view;

    public InsetsInterpolationUpdater(InsetsAnimationState insetsAnimationState, WindowInsetsSet windowInsetsSet, WindowInsetsSet windowInsetsSet2, int i2, View view) {
        this.state = insetsAnimationState;
        this.startInsets = windowInsetsSet;
        this.endInsets = windowInsetsSet2;
        this.types = i2;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimationProgress animationProgress = this.state.progress;
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Progress is written before the interpolated fraction is read, so the read reflects this
        // frame.
        animationProgress.setFraction(animatedFraction);
        float f2 = animationProgress.getInterpolatedFraction();
        PathInterpolator pathInterpolator = InsetsAnimationUtils.interpolator;
        int i2 = Build.VERSION.SDK_INT;
        // The consumer class is chosen by SDK level, newest first; below 29 the base consumer is
        // used.
        InsetsConsumer insetsConsumerApi36 = i2 >= 36 ? new InsetsConsumerApi36(this.startInsets) : i2 >= 35 ? new InsetsConsumerApi35(this.startInsets) : i2 >= 34 ? new InsetsConsumerApi34(this.startInsets) : i2 >= 31 ? new InsetsConsumerApi31(this.startInsets) : i2 >= 30 ? new InsetsConsumerApi30(this.startInsets) : i2 >= 29 ? new InsetsConsumerApi29(this.startInsets) : new InsetsConsumerBase(this.startInsets);
        // Walks the single-bit masks 1, 2, 4 and so on up to 512, ten masks in all.
        for (int i3 = 1; i3 <= 512; i3 <<= 1) {
            // Types outside the mask keep their start values unchanged.
            if ((this.types & i3) == 0) {
                insetsConsumerApi36.setInsetsForTypes(i3, this.startInsets.byType.get(i3));
            } else {
                InsetValues insetValuesA = this.startInsets.byType.get(i3);
                WindowInsetsSet windowInsetsSet = this.endInsets;
                InsetValues insetValuesA2 = windowInsetsSet.byType.get(i3);
                // For each side the value passed is (start - end) * (1 - f), rounded by adding 0.5
                // and truncating; e.g. start left 40, end left 0, f 0.25 gives (int)(30 + 0.5) =
                // 30.
                insetsConsumerApi36.setInsetsForTypes(i3, WindowInsetsSet.interpolate(insetValuesA, (int) (((insetValuesA.left - insetValuesA2.left) * (1.0f - f2)) + 0.5), (int) (((insetValuesA.top - insetValuesA2.top) * (1.0f - f2)) + 0.5), (int) (((insetValuesA.right - insetValuesA2.right) * (1.0f - f2)) + 0.5), (int) (((insetValuesA.bottom - insetValuesA2.bottom) * (1.0f - f2)) + 0.5)));
            }
        }
        WindowInsetsSet insetsSource = insetsConsumerApi36.getInsetsSource();
        // The state is passed as the only running animation.
        List<InsetsAnimationState> listSingletonList = Collections.singletonList(this.state);
        InsetsAnimationUtils.applyToView(this.view, insetsSource, listSingletonList);
    }
}
