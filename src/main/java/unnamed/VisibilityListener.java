/*
 * Sets the target view's visibility to 0 when an animation starts, and to the stored visibility
 * when it ends. The end step is skipped once onCancelled has fired. canceled is only ever set back
 * to false in the constructor, so each instance serves one run.
 */
package unnamed;

public final class VisibilityListener extends ComposeUtils {
    public boolean canceled;
    public final AnimationTarget view;
    public final byte visibility;

    @Override
    public final void onCancelled() {
        this.canceled = true;
    }

    @Override
    public final void onStarted() {
        this.view.view.setVisibility(0);
    }

    @Override
    public final void onEnded() {
        if (!this.canceled) {
            this.view.view.setVisibility(this.visibility);
        }
    }

    public VisibilityListener(AnimationTarget view, int visibility) {
        this.view = view;
        // Stored as a byte, so the value passed in must fit in -128 to 127 to survive unchanged.
        this.visibility = (byte) visibility;
        this.canceled = false;
    }
}
