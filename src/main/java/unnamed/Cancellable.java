/*
 * Interface with two no-argument void callbacks, cancel and onFinished, that every implementer
 * must provide.
 */
package unnamed;

public interface Cancellable {
    void cancel();
    void onFinished();
}
