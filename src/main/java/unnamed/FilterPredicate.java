/*
 * Tests elements for acceptance and reports whether the filter is currently active.
 */
package unnamed;

public interface FilterPredicate {
    boolean accepts(FilterTarget element);

    boolean isEnabled();
}
