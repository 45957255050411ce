/*
 * Immutable map backed by a hash trie. withEntry returns a new map over the updated trie. The Map
 * lookups accept only LocalKey keys and LocalValue values and answer false, null or the default
 * for anything else. EMPTY is the shared starting map with an empty trie and size 0.
 */
package unnamed;

import java.util.Map;

public final class PersistentMap extends HashTrieMap implements LocalsMap {
    public static final PersistentMap EMPTY;

    public PersistentMap(TrieNode node, int size) {
        super(node, size);
    }

    static {
        EMPTY = new PersistentMap(TrieNode.EMPTY, 0);
    }

    public final PersistentMap withEntry(LocalKey key, LocalValue value) {
        int hash = key.hashCode();
        UpdateResult result = node.update(hash, 0, key, value);
        // A null update result means nothing changed, so this same map is returned. Otherwise the
        // size grows by one only when the key was new.
        if (result == null) {
            return this;
        }
        return new PersistentMap((TrieNode) result.node, (result.added ? 1 : 0) + size);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof LocalKey) {
            return super.containsKey((LocalKey) key);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value instanceof LocalValue) {
            return super.containsValue((LocalValue) value);
        }
        return false;
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof LocalKey) {
            return super.get((LocalKey) key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof LocalKey) {
            // defaultValue is cast here, so it must be a LocalValue or null.
            return super.getOrDefault((LocalKey) key, (LocalValue) defaultValue);
        }
        return defaultValue;
    }
}
