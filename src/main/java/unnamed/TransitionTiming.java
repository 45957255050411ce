/*
 * Supplies fixed gesture settings: 300 ms short and 400 ms long timeouts, a zero minimum timeout,
 * and a slop of 16.
 */
package unnamed;

public final class TransitionTiming implements GestureConfig {
    @Override
    public final long shortTimeoutMillis() {
        return 300L;
    }

    @Override
    public final long longTimeoutMillis() {
        return 400L;
    }

    @Override
    public final long minTimeoutMillis() {
        return 0L;
    }

    @Override
    public final float slop() {
        return 16.0f;
    }
}
