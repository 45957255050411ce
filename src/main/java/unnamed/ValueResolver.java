/*
 * Single-method interface producing an Object from a Spans value and one Span.
 */
package unnamed;

public interface ValueResolver {
    Object resolve(Spans spans, Span span);
}
