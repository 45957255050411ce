/*
 * Iterates map entries in one of two modes fixed at construction: mode 1 walks an
 * EntryCollection's entries through their own iterator and is read-only, while mode 0 drives an
 * EntryCursor over an EntryMap and can remove the current entry. Every method switches on the mode
 * and casts the shared source to match.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, MappedMarker {
    public final byte mode;
    public final Iterator source;

    public EntryIterator(EntryCollection entryCollection) {
        this.mode = (byte) 1;
        this.source = entryCollection.entries.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return ((EntryCursor) this.source).hasMore;
            default:
                return this.source.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                return (Map.Entry) ((EntryCursor) this.source).next();
            default:
                return (EntryItem) this.source.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                ((EntryCursor) this.source).remove();
                return;
            default:
                // Only mode 0 supports removal.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public EntryIterator(EntryMap entryMap) {
        this.mode = (byte) 0;
        // Eight node iterators, each given this iterator, are handed to the cursor.
        TrieNodeIterator[] nodeIterators = new TrieNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            nodeIterators[i] = new EntryNodeIterator(this);
        }
        this.source = new EntryCursor(entryMap, nodeIterators);
    }
}
