/*
 * Dialog that registers itself on its decor view under four view-tree tag ids, routes back presses
 * to a lazily built dispatcher, and restores and saves state through savedStateController. A
 * LifecycleRegistry is driven from onCreate, onStart and onStop; it is created on demand and
 * dropped in onStop, so a later call builds a fresh one. On API 33 and above, onCreate passes the
 * window's OnBackInvokedDispatcher to the object returned by getViewModelStore.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.norlalix.aum.R;

public class ComponentDialog extends Dialog implements ErrorHandler, SavedStateRegistryOwner, ViewModelStoreOwner, LifecycleOwner {
    /**
     * Built on the first getValue from OwnerInitializer mode 0; onBackPressed casts the value to
     * OnBackPressedDispatcher.
     */
    public final Lazy onBackPressedDispatcher;
    /**
     * Null until getLifecycleRegistry first runs, and null again after onStop.
     */
    public LifecycleRegistry lifecycleRegistry;
    /**
     * Built on the first getValue from OwnerInitializer mode 1; getViewModelStore casts the value
     * to ViewModelStore.
     */
    public final Lazy viewModelStore;
    /**
     * onCreate calls performRestore on this and onSaveInstanceState calls performSave;
     * getLifecycle returns its value field.
     */
    public final MediaInfo savedStateController;

    public ComponentDialog(Context context, int themeId) {
        super(context, themeId);
        this.savedStateController = new MediaInfo(new SavedStateRegistryController(this, new SavedStateProvider(this, (byte) 2)), (byte) 23);
        final OwnerInitializer mSuppliedSavedStateArgs = new OwnerInitializer(this, (byte) 0);
        this.onBackPressedDispatcher = new Lazy(mSuppliedSavedStateArgs);
        final OwnerInitializer onAttachListener = new OwnerInitializer(this, (byte) 1);
        this.viewModelStore = new Lazy(onAttachListener);
    }

    /**
     * Static route to Dialog's own onBackPressed, which skips the override below that forwards to
     * the dispatcher.
     */
    public static final void dispatchSuperBackPressed(ComponentDialog dialog) {
        dialog.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final MultiPurposeDispatcher getSavedStateRegistry() {
        return this.getViewModelStore().getDispatcherHolder().dispatcher;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // The getClass call throws NullPointerException for a null view before any tag is set.
        view.getClass();
        this.setViewTreeOwners();
        super.addContentView(view, params);
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return (ViewModelStore) this.viewModelStore.getValue();
    }

    /**
     * Because onStop clears the field, a dialog started again after a stop gets a new registry,
     * not the old one.
     */
    public final LifecycleRegistry getLifecycleRegistry() {
        LifecycleRegistry mLifecycleRegistry = this.lifecycleRegistry;
        if (mLifecycleRegistry == null) {
            mLifecycleRegistry = new LifecycleRegistry(this, true);
            this.lifecycleRegistry = mLifecycleRegistry;
        }
        return mLifecycleRegistry;
    }

    /**
     * Each setContentView and addContentView overload calls this before passing content to Dialog,
     * so lookups by these tag ids on the view tree return this dialog.
     */
    public final void setViewTreeOwners() {
        Window window = this.getWindow();
        window.getClass();
        View decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        window = this.getWindow();
        window.getClass();
        decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);
        window = this.getWindow();
        window.getClass();
        decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        window = this.getWindow();
        window.getClass();
        decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_navigation_event_dispatcher_owner, this);
    }

    @Override
    public final MediaInfo getLifecycle() {
        return (MediaInfo) this.savedStateController.value;
    }

    @Override
    public final Lifecycle getOnBackPressedDispatcher() {
        return this.getLifecycleRegistry();
    }

    /**
     * Back presses go through the lazily built dispatcher rather than Dialog's default; the
     * default stays reachable through dispatchSuperBackPressed.
     */
    @Override
    public final void onBackPressed() {
        ((OnBackPressedDispatcher) this.onBackPressedDispatcher.getValue()).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnBackInvokedDispatcher exists only from API 33, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= 33) {
            ViewModelStore store = this.getViewModelStore();
            OnBackInvokedDispatcher onBackInvokedDispatcher = this.getOnBackInvokedDispatcher();
            onBackInvokedDispatcher.getClass();
            store.setOnBackInvokedDispatcher(onBackInvokedDispatcher);
        }

        // State is restored after super.onCreate and before ON_CREATE is dispatched to the
        // registry.
        this.savedStateController.performRestore(savedInstanceState);
        this.getLifecycleRegistry().handleLifecycleEvent(Event.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.getClass();
        // The controller's saved entries are added to the bundle from Dialog before it is
        // returned.
        this.savedStateController.performSave(bundle);
        return bundle;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart dispatches ON_RESUME directly; no separate ON_START event is sent.
        this.getLifecycleRegistry().handleLifecycleEvent(Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        // ON_DESTROY is sent and the registry discarded before super.onStop; the next
        // getLifecycleRegistry call creates a new registry.
        this.getLifecycleRegistry().handleLifecycleEvent(Event.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(View view) {
        view.getClass();
        this.setViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Tags go on the decor view before the layout is inflated into it.
        this.setViewTreeOwners();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.getClass();
        this.setViewTreeOwners();
        super.setContentView(view, params);
    }
}
