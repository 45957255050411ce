/*
 * Final subclass of PainterSource that only forwards its int argument to the superclass
 * constructor.
 */
package unnamed;

public final class SizedBuffer extends PainterSource {
    public SizedBuffer(int i) {
        super(i);
    }
}
