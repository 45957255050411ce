/*
 * Read-only iterator over the sibling groups of a group table between a start index and an end
 * index. It returns a view for each group and fails if the table changes during iteration.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlySpanIterator implements Iterator, MappedMarker {
   public final GroupTable collection;
   public final int end;
   public int cursor;
   public final int expectedModCount;

   public ReadOnlySpanIterator(GroupTable collection, int start, int end) {
      this.collection = collection;
      this.end = end;
      this.cursor = start;
      // The table version is captured here, and next throws if the version has changed since.
      // Iteration is refused outright while the table is being written.
      this.expectedModCount = collection.version;
      if (collection.writing) {
         TableErrors.throwConcurrentModification();
      }
   }

   @Override
   public boolean hasNext() {
      return cursor < end;
   }

   @Override
   public Object next() {
      var collection = this.collection;
      if (collection.version != expectedModCount) {
         TableErrors.throwConcurrentModification();
      }
      int index = cursor;
      // The cursor jumps by the value stored at groups[index * 5 + 3]: if index 2 holds 4, the
      // cursor moves to 6.
      cursor = collection.groups[index * 5 + 3] + index;
      return new HeapIterable(collection, index, expectedModCount);
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
