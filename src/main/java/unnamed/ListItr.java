/*
 * Read-only iterator over a ListHolder that starts at a chosen cursor and moves in both
 * directions; add and set always throw UnsupportedOperationException. The size is read once, in
 * the constructor.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends AbstractListIterator implements ListIterator {
   public final ListHolder list;
   public int cursor;
   public final int size;

   public ListItr(ListHolder list, int cursor) {
      super((byte) 0);
      int size = list.size();
      // A cursor equal to size is allowed and starts at the end: with size 3 and cursor 3, hasNext
      // is false and hasPrevious is true.
      if (cursor < 0 || cursor > size) {
         ErrorMessages.throwIndexOutOfBounds(UiHelpers.indexOutOfBoundsMessage(cursor, "index", size));
         throw null;
      }
      this.size = size;
      this.cursor = cursor;
      this.list = list;
   }

   @Override
   public final void add(Object o) {
      throw new UnsupportedOperationException();
   }

   public final Object getElement(int index) {
      return this.list.get(index);
   }

   @Override
   public final boolean hasNext() {
      return this.cursor < this.size;
   }

   @Override
   public final boolean hasPrevious() {
      return this.cursor > 0;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         return this.getElement(this.cursor++);
      }
      ErrorMessages.throwNoSuchElement();
      return null;
   }

   @Override
   public final int nextIndex() {
      return this.cursor;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         // Steps back first and then reads, so next followed by previous returns the same element:
         // from cursor 1, next gives element 1 and previous gives element 1 again.
         return this.getElement(--this.cursor);
      }
      ErrorMessages.throwNoSuchElement();
      return null;
   }

   @Override
   public final int previousIndex() {
      return this.cursor - 1;
   }

   @Override
   public final void set(Object o) {
      throw new UnsupportedOperationException();
   }
}
