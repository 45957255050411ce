/*
 * A GridBase whose constructor is always given the value 6.
 */
package unnamed;

public final class SixColumnGrid extends GridBase {
    public SixColumnGrid() {
        super(6);
    }
}
