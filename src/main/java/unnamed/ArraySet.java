/*
 * Set of objects kept in two parallel arrays: hashes holds each element's hash code and array
 * holds the element at the same index, with the first size slots in use. PaddingModifiers.indexOf
 * locates an element by value and hash, returning its index or, when it is absent, the complement
 * of the slot where it belongs. add, contains and remove all start from that lookup, and add
 * inserts at that slot by shifting later entries right. Capacity grows when the arrays are full,
 * and removeAt shrinks it when they are mostly empty. Mutators compare size before and after
 * copying and throw ConcurrentModificationException if another change slipped in.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet implements Collection, Set, CollectionMarker, MutableCollectionMarker {

    /**
     * Parallel to array: hashes[i] is the hash code of array[i], and 0 for null. Slots at or past
     * size carry no meaning.
     */
    public int[] hashes;
    public Object[] array;
    public int size;


    /**
     * Starts on the shared empty arrays, so a zero or negative capacity allocates nothing; a
     * positive capacity preallocates both arrays.
     */
    public ArraySet(int capacity) {

        this.hashes = RoomTransactions.EMPTY_INTS;
        this.array = RoomTransactions.EMPTY_OBJECTS;

        if (capacity > 0) {
            this.hashes = new int[capacity];
            this.array = new Object[capacity];
        }

    }

    /**
     * Removes and returns the entry at index, which must be below size. Removing the last element
     * resets the set to the empty arrays through clear. When capacity exceeds 8 and fewer than a
     * third of it is in use, both arrays are reallocated: capacity 30 with 9 entries becomes 9 + 4
     * = 13 slots, and 8 or fewer entries give 8 slots. Otherwise the entries after index shift
     * left in place.
     */
    public final Object removeAt(int index) {
        int oldSize = this.size;
        Object[] oldArray = this.array;
        Object removed = oldArray[index];
        if (oldSize <= 1) {
            this.clear();
            return removed;
        }
        int newSize = oldSize - 1;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        int newCapacity = 8;
        if (length > 8 && oldSize < oldHashes.length / 3) {
            if (oldSize > 8) {
                newCapacity = oldSize + (oldSize >> 1);
            }
            int[] newHashes = this.hashes = new int[newCapacity];
            this.array = new Object[newCapacity];
            if (index > 0) {
                ArrayCopies.copyIntsWithMask(0, index, 6, oldHashes, newHashes);
                ArrayCopies.copyObjectsWithMask(0, index, 6, oldArray, this.array);
            }
            // Copies the entries after index into the new arrays one slot lower, closing the gap
            // left by the removed entry.
            if (index < newSize) {
                int[] currentHashes = this.hashes;
                int next = index + 1;
                ArrayCopies.copyIntsInto(index, next, oldSize, oldHashes, currentHashes);
                ArrayCopies.copyObjectsInto(index, next, oldSize, oldArray, this.array);
            }
        } else {
            if (index < newSize) {
                int next = index + 1;
                ArrayCopies.copyIntsInto(index, next, oldSize, oldHashes, oldHashes);
                Object[] currentArray = this.array;
                ArrayCopies.copyObjectsInto(index, next, oldSize, currentArray, currentArray);
            }
            // Clears the vacated last slot so the array no longer references the removed element.
            this.array[newSize] = null;
        }
        if (oldSize != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return removed;
    }

    /**
     * Returns false without any change when an equal element is already present; null is stored
     * with hash 0.
     */
    @Override
    public final boolean add(Object element) {
        int oldSize = this.size;
        int index;
        int hash;
        if (element == null) {
            index = PaddingModifiers.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = element.hashCode();
            index = PaddingModifiers.indexOf(this, element, hash);
        }
        if (index >= 0) {
            return false;
        }
        // indexOf reports an absent element as a negative value whose complement is the insertion
        // slot; for example, -3 gives slot 2.
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        if (oldSize >= oldHashes.length) {
            // Growth when full: fewer than 4 entries grow to 4, 4 to 7 grow to 8, and from 8 on
            // the size grows by half, so a full set of 8 grows to 12.
            int newCapacity = 8;
            if (oldSize >= 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            } else if (oldSize < 4) {
                newCapacity = 4;
            }
            Object[] oldArray = this.array;
            int[] newHashes = new int[newCapacity];
            this.hashes = newHashes;
            this.array = new Object[newCapacity];
            if (oldSize != this.size) {
                throw new ConcurrentModificationException();
            }
            if (newHashes.length != 0) {
                ArrayCopies.copyIntsWithMask(0, oldHashes.length, 6, oldHashes, newHashes);
                Object[] newArray = this.array;
                ArrayCopies.copyObjectsWithMask(0, oldArray.length, 6, oldArray, newArray);
            }
        }
        // Moves the entries from insertAt onward up one slot to open room for the new element.
        if (insertAt < oldSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            ArrayCopies.copyIntsInto(next, insertAt, oldSize, currentHashes, currentHashes);
            Object[] currentArray = this.array;
            ArrayCopies.copyObjectsInto(next, insertAt, oldSize, currentArray, currentArray);
        }
        int currentSize = this.size;
        if (oldSize == currentSize) {
            int[] currentHashes = this.hashes;
            if (insertAt < currentHashes.length) {
                currentHashes[insertAt] = hash;
                this.array[insertAt] = element;
                this.size = currentSize + 1;
                return true;
            }
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        int currentSize = this.size;
        int required = collection.size() + currentSize;
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        boolean changed = false;
        if (length < required) {
            Object[] oldArray = this.array;
            int[] newHashes = this.hashes = new int[required];
            this.array = new Object[required];
            if (oldSize > 0) {
                ArrayCopies.copyIntsWithMask(0, oldSize, 6, oldHashes, newHashes);
                Object[] newArray = this.array;
                ArrayCopies.copyObjectsWithMask(0, this.size, 6, oldArray, newArray);
            }
        }
        if (this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
        for (Object element : collection) {
            changed |= add(element);
        }
        return changed;
    }

    /**
     * Only a non-empty set is reset, and it goes back to the shared empty arrays rather than being
     * cleared in place.
     */
    @Override
    public final void clear() {
        int oldSize = this.size;
        if (oldSize != 0) {
            hashes = RoomTransactions.EMPTY_INTS;
            array = RoomTransactions.EMPTY_OBJECTS;
            oldSize = 0;
            this.size = 0;
        }
        if (oldSize != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean contains(Object element) {
        boolean found = false;
        int index;
        if (element == null) {
            index = PaddingModifiers.indexOf(this, (Object) null, 0);
        } else {
            index = PaddingModifiers.indexOf(this, element, element.hashCode());
        }

        if (index >= 0) {
            found = true;
        }

        return found;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        collection.getClass();

        for (Object element : collection) {
            if (!this.contains(element)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Equal to any Set of the same size that contains each of these elements. Exceptions from the
     * other set's contains, for null or incompatible elements, count as not equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Set) {
            if (this.size != ((Set) other).size()) {
                return false;
            }
            try {
                int count = this.size;
                for (int i = 0; i < count; i++) {
                    Object element = array[i];
                    if (!((Set) other).contains(element)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Sums the stored hashes, which equals the sum of the element hash codes with null counted as
     * 0.
     */
    @Override
    public final int hashCode() {
        int[] currentHashes = this.hashes;
        int count = this.size;
        int result = 0;

        for (int i = 0; i < count; i++) {
            result += currentHashes[i];
        }

        return result;
    }

    @Override
    public final boolean isEmpty() {
        boolean empty;
        if (this.size <= 0) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    @Override
    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public final boolean remove(Object element) {
        int index;
        if (element == null) {
            index = PaddingModifiers.indexOf(this, (Object) null, 0);
        } else {
            index = PaddingModifiers.indexOf(this, element, element.hashCode());
        }

        boolean found;
        if (index >= 0) {
            found = true;
        } else {
            found = false;
        }

        if (found) {
            this.removeAt(index);
        }

        return found;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        boolean changed = false;
        for (Object element : collection) {
            changed |= remove(element);
        }
        return changed;
    }

    /**
     * Walks from the last index down, so removeAt's left shift never moves an unvisited element
     * into a slot that was already checked.
     */
    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        int i = this.size - 1;
        boolean changed = false;
        for (; -1 < i; i--) {
            if (!CollectionUtils.containsElement((Iterable) collection, array[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * When target is too short, a new array of its component type and exactly size length is
     * created. When target is longer, the slot right after the elements is set to null to mark the
     * end.
     */
    @Override
    public final Object[] toArray(Object[] target) {
        target.getClass();
        Object result;
        if (target.length < this.size) {
            result = Array.newInstance(target.getClass().getComponentType(), this.size);

        } else {
            result = target;
            if (target.length > this.size) {
                target[this.size] = null;
                result = target;
            }
        }

        Object[] elements = this.array;
        int count = this.size;
        ArrayCopies.copyObjectsInto(0, 0, count, elements, (Object[]) result);
        return (Object[]) result;
    }

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        } else {
            // Reserves about 14 characters per element; a set that contains itself prints (this
            // Set) instead of recursing.
            StringBuilder builder = new StringBuilder(this.size * 14);
            builder.append('{');
            int count = this.size;

            for (int i = 0; i < count; ++i) {
                if (i > 0) {
                    builder.append(", ");
                }

                Object element = this.array[i];
                if (element != this) {
                    builder.append(element);
                } else {
                    builder.append("(this Set)");
                }
            }

            return builder.append('}').toString();
        }
    }

    /**
     * Returns a new array holding only the first size elements.
     */
    @Override
    public final Object[] toArray() {
        return ArrayCopies.copyRange(this.array, 0, this.size);
    }
}
