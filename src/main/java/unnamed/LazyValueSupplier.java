/*
 * Zero-argument supplier whose kind selects the result: the current state value, a freshly
 * computed value, or a map that groups a registry's items by key.
 */
package unnamed;

public final class LazyValueSupplier implements Function0 {
   public final Object source;
   public final byte kind;

   public LazyValueSupplier(Object source, byte kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return ((StateHolder)source).state.getValue();
         case 1:
            return ((StateHolder)source).computeValue();
         default:
            // Items that share an id and key end up together. A slot holds the single item until a
            // second one arrives, and from then on it holds a list of all of them in input order.
            // For example, A, B and C, each with id 1 and a null key, give A, then [A, B], then
            // [A, B, C].
            var items = ((ItemRegistry)source).items;
            var grouped = new MutableKeyMap(items.size());
            var count = items.size();

            for(int index = 0; index < count; ++index) {
               var item = (KeyedItem)items.get(index);
               Object key;
               if (item.key != null) {
                  // A non-null key is paired with the id, so items with equal ids but different
                  // keys form separate groups.
                  key = new CompositeKey(item.id, item.key);
               } else {
                  key = item.id;
               }

               // A negative slot means the key is absent, and its bitwise complement is the
               // insertion index: -4 becomes 3.
               var slot = grouped.findIndex(key);
               boolean absent;
               if (slot < 0) {
                  absent = true;
               } else {
                  absent = false;
               }

               Object existing;
               if (absent) {
                  existing = null;
               } else {
                  existing = grouped.values[slot];
               }

               Object entry;
               if (existing != null) {
                  if (existing instanceof MutableObjectList) {
                     ((MutableObjectList)existing).add(item);
                     entry = existing;
                  } else {
                     Object[] empty = EmptyArrays.objects;
                     var list = new MutableObjectList(2);
                     list.add(existing);
                     list.add(item);
                     entry = list;
                  }
               } else {
                  entry = item;
               }

               if (absent) {
                  slot = ~slot;
                  grouped.keys[slot] = key;
                  grouped.values[slot] = entry;
               } else {
                  grouped.values[slot] = entry;
               }
            }

            return new KeyGroupedMap(grouped);
      }
   }
}
