/*
 * Builds the INSTANCE singleton once, at class initialization. It wraps GsonHolder.gson and
 * Adapters.registry in a GsonBridge, with an empty adapter list and a policy at level 1.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class GsonProvider {
    public static final GsonProvider INSTANCE;
    public DataSource dataSource;
    public GsonBridge gson;
    public List adapters;
    public Policy policy;

    static {
        GsonProvider supplier = new GsonProvider();
        JsonMapper gson = GsonHolder.gson;
        AdapterRegistry adapterRegistry = Adapters.registry;
        GsonProvider instance = null;
        // When GsonHolder.gson is null, Toaster.fail is called and INSTANCE stays null. dataSource
        // is not set by this initializer.
        if (gson == null) {
            Toaster.fail("gson == null");
        } else {
            supplier.gson = new GsonBridge(gson, adapterRegistry);
            supplier.adapters = Collections.EMPTY_LIST;
            Policy policy = new Policy((byte) 0);
            policy.level = 1;
            supplier.policy = policy;
            instance = supplier;
        }
        INSTANCE = instance;
    }
}
