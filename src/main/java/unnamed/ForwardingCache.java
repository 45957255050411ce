/*
 * Adapts a StateRegistry to the ValueRegistry interface. Each call passes straight through to one
 * registry method with arguments and result unchanged. Apart from the two constructor references,
 * no state is kept.
 */
package unnamed;

import java.util.Map;

public final class ForwardingCache implements ValueRegistry {
    public final StateRegistry delegate;
    public final RegistryPolicy policy;

    public ForwardingCache(StateRegistry cacheViewModel, RegistryPolicy cacheStrategy) {
        this.delegate = cacheViewModel;
        this.policy = cacheStrategy;
    }

    @Override
    public final RegistryEntry resolve(String str, Function0 producer) {
        return this.delegate.register(str, producer);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.delegate.canSave(obj);
    }

    @Override
    public final Map getEntries() {
        return this.delegate.saveAll();
    }

    @Override
    public final Object getValue(String str) {
        return this.delegate.restore(str);
    }

}
