/*
 * Wraps one zh1 reference, set at construction and never changed.
 */
package unnamed;

public final class StateHolder2 {
    public final zh1 state;

    public StateHolder2(zh1 state) {
        this.state = state;
    }
}
