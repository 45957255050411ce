/*
 * Keeps one CachedItem per key in a LookupMap, so each key maps to a reusable composable content
 * object. Content types are resolved through the ItemProvider that the supplier returns. Variant
 * 14 of ContentLambda, built here, later reads the supplier and the item again when rendering.
 */
package unnamed;

public final class ComposableCache {
   public final StateHost key;
   public final ItemProviderSource supplier;
   public final LookupMap cache;

   public ComposableCache(StateHost key, ItemProviderSource supplier) {
      this.key = key;
      this.supplier = supplier;
      // Touches the shared map defaults before the map is created.
      long[] emptyGroup = HashMapDefaults.emptyGroup;
      this.cache = new LookupMap();
   }

   /**
    * Reuses the entry stored under slotValue only when its index equals contentType and its
    * contentType field equals key. Otherwise a fresh CachedItem replaces it. In both cases the
    * entry's ComposeContent is built on first request and then returned again.
    */
   public final Function2 rememberLambda(int contentType, Object slotValue, Object key) {
      CachedItem value = (CachedItem)this.cache.get(slotValue);
      if (value != null && value.index == contentType && Equality.areEqual(value.contentType, key)) {
         ComposeContent slotContent = value.content;
         if (slotContent == null) {
            slotContent = new ComposeContent(818252804, true, new ContentLambda(value.owner, value, (byte) 14));
            value.content = slotContent;
         }
         return slotContent;
      }

      CachedItem created = new CachedItem(this, contentType, slotValue, key);
      this.cache.put(slotValue, created);
      ComposeContent slotContent = created.content;
      if (slotContent == null) {
         return created.content = new ComposeContent(818252804, true, new ContentLambda(this, created, (byte) 14));
      }

      return slotContent;
   }

   /**
    * A cached entry answers first. Without one, the supplier's current provider is searched. A
    * null key or a miss (index -1) yields null.
    */
   public final Object getCachedValue(Object key) {
      if (key != null) {
         CachedItem cachedValue = (CachedItem)this.cache.get(key);
         if (cachedValue != null) {
            return cachedValue.contentType;
         }

         ItemProvider slot = (ItemProvider)this.supplier.invoke();
         int index = slot.indexOf(key);
         if (index != -1) {
            return slot.contentTypeAt(index);
         }
      }

      return null;
   }
}
