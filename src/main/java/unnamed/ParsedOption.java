/*
 * Immutable pair of strings with a weight and a flag.
 */
package unnamed;

public final class ParsedOption {
    public final String first;
    public final String second;
    public final boolean flag;
    public final int weight;

    public ParsedOption(String first, String second, int weight, boolean flag) {
        // Throws NullPointerException when first is null; second may be null.
        first.getClass();
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.weight = weight;
    }

    public ParsedOption(int weight, String first, int defaultsMask, String second, String extra) {
        // Bit 0x10 of defaultsMask zeroes the weight: weight 5 stores 0 with mask 0x10 and 5 with
        // mask 0; extra is not read.
        this(first, second, (defaultsMask & 0x10) != 0 ? 0 : weight, false);
    }
}
