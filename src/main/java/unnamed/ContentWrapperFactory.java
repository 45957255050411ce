/*
 * Builds a cj2 from stored settings: b gets a wl2 through the composer, passes it with store to
 * os1.a, and appends a k40 made from that same wl2 plus enabled, modifier and options.
 */
package unnamed;

public final class ContentWrapperFactory implements ue1 {
    public final xm3 modifier;
    public final ee1 options;
    public final rs1 store;
    public final boolean enabled;

    public ContentWrapperFactory(rs1 store, boolean enabled, xm3 modifier, ee1 options) {
        this.store = store;
        this.enabled = enabled;
        this.modifier = modifier;
        this.options = options;
    }

    @Override
    public final Object b(Object obj, Object obj2, Object obj3) {
        cj2 modifierChain = (cj2) obj;
        jg1 composer = (jg1) obj2;
        ((Number) obj3).intValue();
        composer.Y(-1525724089);
        Object remembered = composer.M();
        // A new wl2 is made and handed to the composer with j0 only when M returns the ic0.a
        // marker.
        if (remembered == ic0.a) {
            remembered = new wl2();
            composer.j0(remembered);
        }
        wl2 interactions = (wl2) remembered;
        cj2 a = os1.a(zi2.b, interactions, this.store);
        k40 node = new k40(interactions, null, false, this.enabled, null, this.modifier, this.options);
        cj2 d = a.d(node);
        composer.q(false);
        return d;
    }
}
