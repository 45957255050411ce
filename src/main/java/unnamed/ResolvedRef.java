/*
 * A reference that looks up a key in an owner registry to find an entry, and reports whether that
 * entry is enabled.
 */
package unnamed;

public final class ResolvedRef {
    public final byte kind;
    public final OwnerRegistry registry;
    public final Object key;

    public ResolvedRef(OwnerRegistry registry, Object key, byte kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = key;
    }

    private final void noOp() {
    }

    /**
     * Looks the key up in registry.keys, then looks the found Key up in registry.entries. A
     * missing key or a missing entry gives null.
     */
    public ResolvedEntry resolve() {
        OwnerRegistry registry = this.registry;
        Key found = (Key) registry.keys.get(this.key);
        if (found != null) {
            return (ResolvedEntry) registry.entries.get(found);
        }
        return null;
    }

    /**
     * Kind 0 is always enabled. Any other kind resolves the entry and counts as enabled when the
     * entry is missing, has no state, or its state reports enabled.
     */
    public final boolean isEnabled() {
        byte kind = this.kind;
        if (kind == 0) {
            return true;
        }
        switch (kind) {
            default:
                ResolvedEntry entry = resolve();
                if (entry != null) {
                    EnabledCheck check = entry.state;
                    return check == null || check.isEnabled();
                }
                return true;
        }
    }
}
