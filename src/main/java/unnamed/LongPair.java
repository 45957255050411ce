/*
 * Holds two long values set once by either constructor; both constructors store them the same way.
 */
package unnamed;

public final class LongPair {
    public final long first;
    public final long second;

    // The int argument is not used.
    public LongPair(int i, long first, long second) {
        this.first = first;
        this.second = second;
    }

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
