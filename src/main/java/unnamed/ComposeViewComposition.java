/*
 * Ties a composition's content to a ComposeView and to lifecycle events. A create event reapplies
 * the stored content through the view's ready-for-composition callback unless the composition is
 * already disposed. A destroy event disposes it, which clears the view's wrapped-composition tag
 * and removes this observer from the lifecycle.
 */
package unnamed;

import com.norlalix.aum.R;

public final class ComposeViewComposition implements Composition, LifecycleEventObserver {
    public final ComposeView view;

    public final CompositionContext parentContext;
    public boolean disposed;
    public Lifecycle disposable;
    public ColorScheme content;

    public ComposeViewComposition(ComposeView view, CompositionContext parent) {
        this.view = view;
        this.parentContext = parent;
        this.content = ComposeSingletons.emptyContent;
    }

    public final void dispose() {
        if (disposed == false) {
            disposed = true;
            view.getView().setTag(R.id.wrapped_composition_tag, null);
            Lifecycle disposable = this.disposable;
            if (disposable != null) {
                disposable.removeObserver(this);
            }
            this.disposable = null;
        }
        // Release runs on every dispose call, not only the first.
        parentContext.release();
    }

    public final void setContentInternal(ContentFunction content) {
        // Content is handed to the view wrapped in a callback rather than composed directly.
        ReadyCallback callback = new ReadyCallback(this, (ColorScheme) content, (byte) 13);
        view.setOnReadyForComposition(callback);
    }

    @Override
    public final void onLifecycleChanged(ErrorHandler source, Event event) {
        if (event == Event.ON_DESTROY) {
            dispose();
        } else if (event == Event.ON_CREATE) {
            if (disposed == false) {
                ColorScheme content = this.content;
                setContentInternal(content);
            }
        }
    }
}
