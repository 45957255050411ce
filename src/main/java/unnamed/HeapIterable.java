/*
 * Gives one group of a TableReader, picked by index, an Iterable view over the group's entries.
 * The view is tied to the reader's version at creation. iterator refuses to run once that version
 * has moved on, then hands out a read-only iterator over the span that follows the group's own
 * slot.
 */
package unnamed;

import java.util.Iterator;

public final class HeapIterable implements GroupSource, Iterable, MappedMarker {
    public final int index;
    public final int version;
    public final TableReader reader;

    public HeapIterable(TableReader reader, int index, int version) {
        this.reader = reader;
        this.index = index;
        this.version = version;
    }

    public final boolean equals(Object other) {
        if (other instanceof HeapIterable) {
            HeapIterable heapIterable = (HeapIterable) other;
            // The reader is compared by identity, so views over two different readers are never
            // equal, even at the same index and version.
            if (heapIterable.index == this.index && heapIterable.version == this.version && heapIterable.reader == this.reader) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return (this.reader.hashCode() * 31) + this.index;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        TableReader reader = this.reader;
        if (reader.version != this.version) {
            TableErrors.concurrentModification();
        }
        int i = this.index;
        reader.checkGroup(i);
        // Each group takes five ints in groups, and slot 3 is added to the index for the end
        // bound. For example, index 2 with groups[13] = 4 gives bounds 3 and 6.
        return new ReadOnlySpanIterator(reader, i + 1, reader.groups[(i * 5) + 3] + i);
    }
}
