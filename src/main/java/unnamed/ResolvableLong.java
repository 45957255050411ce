/*
 * Single-method contract producing a long from an index and ValueSource.
 */
package unnamed;

public interface ResolvableLong {
    long resolveLong(int index, ValueSource source);
}
