/*
 * A CellSpec whose apply ignores all of its inputs and writes 0 to the output. NONE is a shared
 * instance built with the arguments 0, 0 and 3.
 */
package unnamed;

public final class NoneSpec extends CellSpec {
    public static final NoneSpec NONE = new NoneSpec(0, 0, 3);

    @Override
    public void apply(SpecHost host, SpecAnchor anchor, SpecOutput output, SpecRange range, SpecContext context) {
        output.write(0);
    }

    public NoneSpec(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
