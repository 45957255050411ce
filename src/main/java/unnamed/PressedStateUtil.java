/*
 * Walks up from the target's view through each ViewGroup ancestor and returns true at the first
 * one that delays its children's pressed state. The walk stops at a null or non-ViewGroup parent,
 * and tapTimeout caches the system tap timeout when the class loads.
 */
package unnamed;

import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class PressedStateUtil {
    public static final long tapTimeout = ViewConfiguration.getTapTimeout();

    public static final boolean shouldDelayPressedState(PressableTarget pressableTarget) {
        ViewParent parent = LifecycleScopes.asView(pressableTarget).getParent();
        while (parent != null && (parent instanceof ViewGroup)) {
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
