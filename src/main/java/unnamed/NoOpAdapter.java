/*
 * RandomAdapter subclass that adds and overrides nothing of its own.
 */
package unnamed;

public final class NoOpAdapter extends RandomAdapter {
}
