/*
 * Continuation state for a call into r54.a. o stores the resumed result in i, sets the sign bit of
 * k, and calls j.a again with itself.
 */
package unnamed;

public final class q54 extends mh0 {
    public r54 d;
    public o71 e;
    public s54 f;
    public hx1 g;
    public Object h;
    public Object i;
    public int k;
    public final r54 j;

    public q54(r54 flow, kh0 continuation) {
        super(continuation);
        this.j = flow;
    }

    @Override
    public final Object o(Object obj) {
        this.i = obj;
        this.k |= Integer.MIN_VALUE;
        // Reports suspension only when j.a suspends; otherwise returns its result.
        return this.j.a(null, this);
    }
}
