/*
 * Exposes the contents of a ListStorage as a java.util.Collection whose reads and removals act
 * directly on that storage, so changes made through the view change the storage itself. Membership
 * tests go through indexOf and removals through removeAt. Bulk operations walk the storage by
 * index against its live count.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

// Collection view over the values of a storage; adding is not supported
public final class ListCollectionView implements Collection {

      public final ListStorage list;

      public ListCollectionView(ListStorage list) {
            this.list = list;
        }

      @Override
      public final boolean add(Object element) {
            throw new UnsupportedOperationException();
        }

      @Override
      public final boolean addAll(Collection elements) {
            throw new UnsupportedOperationException();
        }

      @Override
      public final void clear() {
            this.list.clear();
        }

      @Override
      public final boolean contains(Object element) {
            // An element counts as present when indexOf gives a non-negative index; a negative
            // value means absent.
            return this.list.indexOf(element) >= 0;
        }

      @Override
      public final boolean containsAll(Collection elements) {
            // Stops at the first element that is not found; an empty argument returns true.
            for (Object o : elements) {
                  if (!contains(o)) {
                        return false;
                    }
                }
            return true;
        }

      @Override
      public final boolean isEmpty() {
            return this.list.isEmpty();
        }

      @Override
      public final Iterator iterator() {
            return new StorageIterator(this.list, (byte) 1);
        }

      @Override
      public final boolean remove(Object element) {
            StorageBase storage = this.list;
            int index = storage.indexOf(element);
            if (index >= 0) {
                  // Only the first matching position is removed, so any duplicates stay in the
                  // storage.
                  storage.removeAt(index);
                  return true;
                }
            return false;
        }

      @Override
      public final boolean removeAll(Collection elements) {
            boolean modified = false;
            StorageBase storage = this.list;
            int i = 0;
            int size = storage.count;
            while (i < size) {
                  Object item = storage.get(i);
                  if (elements.contains(item)) {
                        // Removing shifts later elements left, so the index steps back and the
                        // bound shrinks: with [a, b, c] and {b}, b is removed at index 1, then c
                        // is checked at index 1 with size 2.
                        storage.removeAt(i);
                        i--;
                        size--;
                        modified = true;
                    }
                  i++;
                }
            return modified;
        }

      @Override
      public final boolean retainAll(Collection elements) {
            boolean modified = false;
            StorageBase storage = this.list;
            int i = 0;
            int size = storage.count;
            while (i < size) {
                  Object item = storage.get(i);
                  // Uses the same index correction as removeAll, but here the elements missing
                  // from the argument are the ones dropped.
                  if (!elements.contains(item)) {
                        storage.removeAt(i);
                        i--;
                        size--;
                        modified = true;
                    }
                  i++;
                }
            return modified;
        }

      @Override
      public final int size() {
           return this.list.count;
         }

      @Override
      public final Object[] toArray(Object[] array) {
            StorageBase storage = this.list;
            int size = storage.count;
            Object[] out = array;
            // An array that is too short is replaced by a new one of the same component type and
            // exact size; a longer one is filled in place.
            if (out.length < size) {
                  Object resized = Array.newInstance(out.getClass().getComponentType(), size);
                  out = (Object[]) resized;
                }
            for (int index = 0; index < size; index++) {
                  out[index] = storage.get(index);
                }
            // When there is room to spare, the slot right after the last element is set to null,
            // for example index 3 when five slots hold three elements.
            if (out.length > size) {
                  out[size] = null;
                }
            return out;
        }

      @Override
      public final Object[] toArray() {
            StorageBase storage = this.list;
            int size = storage.count;
            Object[] out = new Object[size];
            for (int index = 0; index < size; index++) {
                  out[index] = storage.get(index);
                }
            return out;
        }
    }
