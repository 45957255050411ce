/*
 * A database model holding a kind, a name and tags kept as one comma-joined string. Each edit
 * rewrites that string, runs a database task on IO, then launches a save task in a new IO scope
 * without waiting for it.
 */
package unnamed

import com.norlalix.aum.database.BaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TagSet : BaseModel {
    @JvmField var kind: Int = 0

    @JvmField var name: String = ""
    @JvmField var tags: String = ""

    constructor(kind: Int, name: String, tags: String) : super() {
        this.name = name
        this.tags = tags
        this.kind = kind
    }

    constructor(name: String = "", tags: String = "") : this(0, name, tags)

    fun scheduleSave() {
        CoroutineScope(Dispatchers.IO).launch(block = TagSetSaveTask(this, null, 1))
    }

    suspend fun create() {
        withContext(Dispatchers.IO, TagSetDbTask(this, null, 1))
        scheduleSave()
    }

    suspend fun addTag(tag: String) {
        // An empty string splits into one empty element, so the first tag starts a fresh list: ""
        // plus "a" gives "a", and "a" plus "b" gives "a,b".
        tags = (if (tags.isEmpty()) listOf(tag) else tags.split(",") + tag).joinToString(",")
        persist()
    }

    suspend fun removeTag(tag: String) {
        tags = (tags.split(",") - tag).joinToString(",")
        persist()
    }

    suspend fun persist() {
        withContext(Dispatchers.IO, TagSetDbTask(this, null, 2))
        scheduleSave()
    }
}
