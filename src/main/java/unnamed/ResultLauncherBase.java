/*
 * Base for result callbacks: subclasses implement onResult, and prepareRegistration throws
 * UnsupportedOperationException unless overridden.
 */
package unnamed;

public abstract class ResultLauncherBase {
    public void prepareRegistration() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }

    public abstract void onResult(Object obj);
}
