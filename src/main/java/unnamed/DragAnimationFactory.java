/*
 * Builds drag animations for a view from flags, a packed size, two values, easing and a factor,
 * and reports readiness.
 */
package unnamed;

import android.view.View;

public interface DragAnimationFactory {
    DragAnimation createAnimation(View view, boolean primaryFlag, long packedSize, float firstValue, float secondValue, boolean secondaryFlag, Easing easing, float factor);

    boolean isReady();
}
