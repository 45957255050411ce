/*
 * Builds a suspend lambda that syncs one store in a fixed order: setStatus(2) and load, then an IO
 * task for each entry and each mark, then two queries by store id whose results are synced in
 * turn, with linked items also given the store id.
 */
package unnamed

import com.norlalix.aum.database.MarkModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sets the store's status, loads it, then processes its entries, its marks and the items found by its id. */
fun markSyncTask(store: MarkStore): suspend CoroutineScope.() -> Unit = {
    store.setStatus(2)
    store.load()

    for (entry in store.entries) {
        // withContext suspends until each task finishes, so the entries are handled one after
        // another.
        withContext(Dispatchers.IO, EntryIoTask(entry, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    for (model: MarkModel in store.marks) {
        withContext(Dispatchers.IO, MarkIoTask(model, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    val items = withContext(
        Dispatchers.IO,
        IdQueryTask(store.id, null, 1) as suspend CoroutineScope.() -> Iterable<SyncItem>,
    )
    for (item in items) {
        item.sync()
    }

    val linkedItems = withContext(
        Dispatchers.IO,
        IdQueryTask(store.id, null, 6) as suspend CoroutineScope.() -> Iterable<LinkedItem>,
    )
    for (item in linkedItems) {
        item.sync(store.id)
    }
}
