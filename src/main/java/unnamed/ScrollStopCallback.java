/*
 * A Task whose onStop forwards to stop() on the Stoppable given at construction.
 */
package unnamed;

public final class ScrollStopCallback extends Task {
    public final Stoppable owner;

    public ScrollStopCallback(Stoppable owner) {
        this.owner = owner;
    }

    @Override
    public final void onStop() {
        this.owner.stop();
    }
}
