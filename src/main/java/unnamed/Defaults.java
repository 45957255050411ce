/*
 * Holds one shared rx0, built once when the class loads.
 */
package unnamed;

public abstract class Defaults {
    public static final rx0 DEFAULT = new rx0(new ConstantSupplier((byte) 21), (byte) 1);
}
