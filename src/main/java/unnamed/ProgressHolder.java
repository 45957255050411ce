/*
 * Lifecycle-bound holder with a loaded flag and one shared static AuthManager.
 */
package unnamed;

public final class ProgressHolder extends LifecycleBase {
    public static final AuthManager LOCK = new AuthManager();
    public boolean loaded;

    public ProgressHolder(Lifecycle lifecycle) {
        super(lifecycle);
    }
}
