/*
 * PainterSource subclass that only forwards an index to its superclass.
 */
package unnamed;

public final class IndexedWrapper extends PainterSource {
    public IndexedWrapper(int index) {
        super(index);
    }
}
