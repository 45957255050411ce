/*
 * Coroutine body with four variants, 0 to 3, that share one stored scope and source. h builds a
 * fresh copy for a new continuation, and invoke builds that copy and runs o on it with lu4.a. o
 * passes the resumed value to dc3.x. It then hands au4.z the stored scope and a new p52 that
 * carries the source and the same variant, and returns lu4.a without using au4.z's result.
 */
package unnamed;

public final class SessionCoroutine extends e94 implements te1 {
    /**
     * Selects the branch in h and o; any value outside 0 to 2 takes the default branch.
     */
    public final byte variant;
    public final aj0 scope;
    public final zy2 source;

    public SessionCoroutine(aj0 scope, zy2 source, kh0 continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.scope = scope;
        this.source = source;
    }

    /**
     * Any variant other than 0, 1 or 2 is rebuilt as 3, so a copy of variant 7 behaves as variant
     * 3 from then on.
     */
    @Override
    public final kh0 h(kh0 continuation, Object obj) {
        switch (this.variant) {
            case 0:
                return new SessionCoroutine(this.scope, this.source, continuation, (byte) 0);
            case 1:
                return new SessionCoroutine(this.scope, this.source, continuation, (byte) 1);
            case 2:
                return new SessionCoroutine(this.scope, this.source, continuation, (byte) 2);
            default:
                return new SessionCoroutine(this.scope, this.source, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        lu4 unit = lu4.a;
        aj0 coroutineScope = (aj0) obj;
        kh0 continuation = (kh0) obj2;
        switch (this.variant) {
            case 0:
                ((SessionCoroutine) h(continuation, coroutineScope)).o(unit);
                return unit;
            case 1:
                ((SessionCoroutine) h(continuation, coroutineScope)).o(unit);
                return unit;
            case 2:
                ((SessionCoroutine) h(continuation, coroutineScope)).o(unit);
                return unit;
            default:
                ((SessionCoroutine) h(continuation, coroutineScope)).o(unit);
                return unit;
        }
    }

    @Override
    public final Object o(Object obj) {
        lu4 unit = lu4.a;
        zy2 target = this.source;
        aj0 coroutineScope = this.scope;
        switch (this.variant) {
            case 0:
                // dc3.x sees the resumed value before any p52 is built; if it throws, nothing is
                // handed to au4.z.
                dc3.x(obj);
                au4.z(coroutineScope, null, null, new p52(target, null, (byte) 0), 3);
                return unit;
            case 1:
                dc3.x(obj);
                au4.z(coroutineScope, null, null, new p52(target, null, (byte) 1), 3);
                return unit;
            case 2:
                dc3.x(obj);
                au4.z(coroutineScope, null, null, new p52(target, null, (byte) 2), 3);
                return unit;
            default:
                dc3.x(obj);
                au4.z(coroutineScope, null, null, new p52(target, null, (byte) 3), 3);
                return unit;
        }
    }
}
