/*
 * Collects per-type inset values and passes them to subclass hooks. The constructor copies the
 * visible and tappable Rect lists of the given p25 for each of ten type bits into arrays indexed
 * by bb3.w(type). setInsetsForTypes stores one nu1 for every bit set in a mask. applyInsets later
 * reads those slots, combines slots 0 and 1 into setSystemInsets, and passes the slots for bits
 * 16, 32 and 64 to their own hooks.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

/** Collects insets per type; subclasses produce the resulting p25. */
public abstract class InsetsConsumer {
    public final p25 insets;
    public final Rect[][] visibleRects;
    public final Rect[][] tappableRects;
    /**
     * Created by the first setInsetsForTypes call; while it is null, applyInsets returns at once.
     */
    public nu1[] insetsByType;

    public InsetsConsumer() {
        this(new p25((p25) null));
    }

    public InsetsConsumer(p25 insets) {
        this.visibleRects = new Rect[10][];
        this.tappableRects = new Rect[10][];
        this.insets = insets;
        populateRects(insets);
    }

    public void setInsetsForTypes(int typeMask, nu1 insets) {
        if (insetsByType == null) {
            insetsByType = new nu1[10];
        }

        // Walks the ten bits 1, 2, 4 up to 512; for a mask of 5 the same nu1 goes to the slots for
        // bits 1 and 4, and a later call for the same bit overwrites it.
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) == 0) {
                continue;
            }
            insetsByType[bb3.w(type)] = insets;
        }
    }

    public abstract void setSystemInsets(nu1 insets);

    public abstract void setStableInsets(nu1 insets);

    public void populateRects(p25 windowInsets) {
        for (int type = 1; type <= 512; type <<= 1) {
            List typeVisibleInsets = windowInsets.a.f(type);
            visibleRects[bb3.w(type)] = (Rect[]) typeVisibleInsets.toArray(new Rect[typeVisibleInsets.size()]);

            // Bit 8 gets no tappable entry, so its slot in tappableRects stays null.
            if (type != 8) {
                List typeTappableInsets = windowInsets.a.g(type);
                tappableRects[bb3.w(type)] = (Rect[]) typeTappableInsets.toArray(new Rect[typeTappableInsets.size()]);
            }
        }
    }

    public void setTappableInsets(nu1 insets) {
    }

    public void setMandatoryInsets(nu1 insets) {
    }

    public void setSystemGestureInsets(nu1 insets) {
    }

    public final void applyInsets() {
        if (insetsByType == null) {
            return;
        }

        nu1 statusBar = insetsByType[0];
        nu1 navigationBar = insetsByType[1];
        // When slots 0 and 1 are unset, they fall back to the current insets for types 2 and 1.
        // The system inset combines both.
        if (navigationBar == null) {
            navigationBar = insets.a.i(2);
        }

        if (statusBar == null) {
            statusBar = insets.a.i(1);
        }
        setSystemInsets(nu1.a(statusBar, navigationBar));

        // The mandatory, tappable and system gesture hooks are called only for types that were
        // set, and the base versions of these hooks do nothing.
        nu1 mandatoryGestures = insetsByType[bb3.w(16)];
        if (mandatoryGestures != null) setMandatoryInsets(mandatoryGestures);

        nu1 tappableElement = insetsByType[bb3.w(32)];
        if (tappableElement != null) setTappableInsets(tappableElement);

        nu1 systemGesture = insetsByType[bb3.w(64)];
        if (systemGesture != null) setSystemGestureInsets(systemGesture);
    }

    public abstract p25 getInsetsSource();
}
