/*
 * Runs a Runnable once, just before the view's next draw pass. It then unregisters itself from
 * both the tree observer and the view's attach-state callbacks. install wires both listeners. The
 * cached observer is refreshed on reattach because the view's observer can change between windows.
 * If the view detaches before any draw, both registrations are dropped and the action never runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawOnce implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    /**
     * Not final: it is replaced on each attach so that later removals use the view's current
     * observer.
     */
    public ViewTreeObserver observer;
    public final Runnable action;

    public PreDrawOnce(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static void install(View view, Runnable runnable) {
        if (view == null) {
            // A null view only shows a message, and the runnable is never run.
            Toaster.show("view == null");
            return;
        }
        PreDrawOnce preDraw = new PreDrawOnce(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(preDraw);
        view.addOnAttachStateChangeListener(preDraw);
    }

    @Override
    public boolean onPreDraw() {
        // Calling a dead observer throws, so the view's current observer is used for removal
        // instead.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();
        // Both listeners are removed before the action runs, so it runs at most once. Returning
        // true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Same removal order as onPreDraw, but without running the action.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
