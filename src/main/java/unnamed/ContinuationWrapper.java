/*
 * On o, stores the value in result, flags state and re-enters owner.execute with this wrapper.
 */
package unnamed;

public final class ContinuationWrapper extends mh0 {
    public Object result;
    public int state;
    public final RangeValue owner;

    public ContinuationWrapper(RangeValue rangeValue, mh0 completion) {
        super(completion);
        this.owner = rangeValue;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // ORs in the sign bit, so a state of 2 becomes -2147483646 while its low bits stay.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
