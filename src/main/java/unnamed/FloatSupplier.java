/*
 * Function0 that reads an int from the owner's ScrollingNode state on every call and returns it as
 * a Float. Mode 0 reads state.value, and any other mode reads state.maxValue. Nothing is cached
 * between calls.
 */
package unnamed;

public final class FloatSupplier implements Function0 {
    public final byte mode;
    public final ScrollingNode owner;

    public FloatSupplier(ScrollingNode owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int minWidth;
        byte mode = this.mode;
        ScrollingNode owner = this.owner;
        switch (mode) {
            case 0:
                minWidth = owner.state.value.getIntValue();
                break;
            default:
                minWidth = owner.state.maxValue.getIntValue();
                break;
        }
        return (float) minWidth;
    }
}
