/*
 * Growable array-backed object list: elements holds the items in slots 0 to size-1. Each insert
 * first makes room through grow, then shifts the tail right with System.arraycopy before writing
 * the new items. Removals shift the tail left and null the freed slots so the array drops those
 * references. Lookups compare with BrushEquality.equal, and asList hands out one cached
 * ObjectListView over this list.
 */
package unnamed;

import java.util.Iterator;
import java.util.RandomAccess;

public final class ObjectArrayList implements RandomAccess {
    public ObjectListView listView;
    public Object[] elements;
    public int size;

    /**
     * The given array becomes the backing storage directly; its length is the starting capacity
     * and its contents count as empty because size starts at 0.
     */
    public ObjectArrayList(Object[] initialElements) {
        this.elements = initialElements;
        this.size = 0;
    }

    /**
     * Index must lie in 0..size. Example: size 3, index 1 moves slots 1 and 2 to slots 2 and 3,
     * then writes the element into slot 1.
     */
    public final void insertAt(int index, Object element) {
        int required = this.size + 1;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] array = this.elements;
        int count = this.size;
        if (index != count) {
            java.lang.System.arraycopy(array, index, array, index + 1, count - index);
        }
        array[index] = element;
        this.size++;
    }

    public final void add(Object element) {
        int required = this.size + 1;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] array = this.elements;
        int count = this.size;
        array[count] = element;
        this.size = count + 1;
    }

    /**
     * An empty source returns before any growth or shift; otherwise the tail moves right by
     * otherCount and the other list's live slots are copied in.
     */
    public final void insertFrom(int index, ObjectArrayList other) {
        int otherCount = other.size;
        if (otherCount == 0) {
            return;
        }
        int required = this.size + otherCount;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] array = this.elements;
        int count = this.size;
        if (index != count) {
            java.lang.System.arraycopy(array, index, array, index + otherCount, count - index);
        }
        java.lang.System.arraycopy(other.elements, 0, array, index, otherCount);
        this.size += otherCount;
    }

    /**
     * Same shift-then-fill pattern as insertFrom, filling the opened slots in order through
     * list.get.
     */
    public final void insertList(int index, java.util.List list) {
        if (list.isEmpty()) {
            return;
        }
        int size = list.size();
        int required = this.size + size;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] array = this.elements;
        int count = this.size;
        if (index != count) {
            java.lang.System.arraycopy(array, index, array, index + size, count - index);
        }
        int listSize = list.size();
        for (int offset = 0; offset < listSize; offset++) {
            array[index + offset] = list.get(offset);
        }
        this.size += size;
    }

    /**
     * Returns false and changes nothing for an empty collection; otherwise writes items in
     * iteration order from index and returns true.
     */
    public final boolean insertCollection(int index, java.util.Collection collection) {
        int offset = 0;
        if (collection.isEmpty()) {
            return false;
        }
        int size = collection.size();
        int required = this.size + size;
        if (this.elements.length < required) {
            grow(required);
        }
        Object[] array = this.elements;
        int count = this.size;
        if (index != count) {
            java.lang.System.arraycopy(array, index, array, index + size, count - index);
        }
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            int nextOffset = offset + 1;
            // Offset can only turn negative after int overflow, which throwOverflow reports.
            if (offset < 0) {
                StringHelper.throwOverflow();
                throw null;
            }
            array[offset + index] = it.next();
            offset = nextOffset;
        }
        this.size += size;
        return true;
    }

    /**
     * Creates the view on first call and returns the same instance afterwards.
     */
    public final java.util.List asList() {
        ObjectListView view = this.listView;
        if (view != null) {
            return view;
        }
        ObjectListView newView = new ObjectListView(this, (byte) 1);
        this.listView = newView;
        return newView;
    }

    /**
     * Nulls only the live slots; the array's capacity is kept for reuse.
     */
    public final void clear() {
        Object[] array = this.elements;
        int count = this.size;
        for (int i = 0; i < count; i++) {
            array[i] = null;
        }
        this.size = 0;
    }

    /**
     * Last is size - 1, so an empty list skips the scan and returns false.
     */
    public final boolean contains(Object element) {
        int last = this.size - 1;
        if (last >= 0) {
            int i = 0;
            while (!BrushEquality.equal(this.elements[i], element)) {
                if (i == last) {
                    return false;
                }
                i++;
            }
            return true;
        }
        return false;
    }

    public final int indexOf(Object element) {
        Object[] array = this.elements;
        int count = this.size;
        for (int i = 0; i < count; i++) {
            if (BrushEquality.equal(element, array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes only the first match found by indexOf.
     */
    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /**
     * Index must be below size. Example: size 4, removeAt(1) copies slots 2..3 to 1..2, sets size
     * to 3 and nulls slot 3.
     */
    public final Object removeAt(int index) {
        Object[] array = this.elements;
        Object removed = array[index];
        int count = this.size;
        if (index != count - 1) {
            int next = index + 1;
            java.lang.System.arraycopy(array, next, array, index, count - next);
        }
        Object[] current = this.elements;
        int newCount = this.size - 1;
        this.size = newCount;
        current[newCount] = null;
        return removed;
    }

    /**
     * Removes slots start up to but not including end; an empty or reversed range does nothing.
     * Example: size 5, removeRange(1, 3) copies slots 3..4 to 1..2, then nulls slots 3 and 4 and
     * sets size to 3.
     */
    public final void removeRange(int start, int end) {
        if (end > start) {
            int count = this.size;
            if (end < count) {
                Object[] array = this.elements;
                java.lang.System.arraycopy(array, end, array, start, count - end);
            }
            int oldCount = this.size;
            int newCount = oldCount - (end - start);
            int last = oldCount - 1;
            // Clear the now unused tail slots
            if (newCount <= last) {
                int i = newCount;
                while (true) {
                    this.elements[i] = null;
                    if (i == last) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            this.size = newCount;
        }
    }

    /**
     * Capacity at least doubles so repeated adds copy rarely. Example: length 4, required 5 gives
     * 8; a zero-length array grows to exactly required.
     */
    public final void grow(int required) {
        Object[] array = this.elements;
        int length = array.length;
        int capacity = java.lang.Math.max(required, length * 2);
        Object[] grown = new Object[capacity];
        java.lang.System.arraycopy(array, 0, grown, 0, length);
        this.elements = grown;
    }
}
