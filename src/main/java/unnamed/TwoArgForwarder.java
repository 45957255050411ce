/*
 * Re-runs if0.b with the captured target, three strings, number and callback, taking the jg1 from
 * the first argument and unboxing then discarding the Integer second argument.
 */
package unnamed;

public final class TwoArgForwarder implements te1 {
    public final byte changed;
    public final t41 target;
    public final String text1;
    public final String text2;
    public final String text3;
    public final int number;
    public final pe1 callback;

    public TwoArgForwarder(t41 target, String text1, String text2, String text3, int number, pe1 callback, int changed) {
        this.target = target;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.number = number;
        this.callback = callback;
        // Kept as a byte, so only the low 8 bits of changed survive.
        this.changed = (byte) changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // changed | 1 forces bit 0 before ya3.B, so 4 becomes 5.
        if0.b(this.target, this.text1, this.text2, this.text3, this.number, this.callback, (jg1) obj, ya3.B(this.changed | 1));
        return lu4.a;
    }
}
