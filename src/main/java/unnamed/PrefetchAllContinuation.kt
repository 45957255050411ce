/*
 * Fetches tags for each name on the main dispatcher and saves each one found with the name's list
 * index.
 */
package unnamed

suspend fun prefetchAll(items: ArrayList<String>) {
    items.forEachIndexed { index, name ->
        val tagSet = AppUtils.withDispatcher(DispatcherMain.instance, TrackNameTask(name, null, 5)) as TagSet?
        if (tagSet != null) {
            tagSet.index = index
            tagSet.persist()
        }
    }
}
