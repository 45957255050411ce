/*
 * Holds a folder record whose child folder ids and music ids are kept as comma-separated strings.
 * syncIfNeeded waits for a save on the IO dispatcher and then starts a sync in the background
 * unless the record is marked deleted. toJson writes the base fields and the folder's own fields,
 * turning both id strings into JSON arrays.
 */
package unnamed

import com.norlalix.aum.database.BaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FolderModel : BaseModel() {
    @JvmField var title: String = ""
    @JvmField var icon: String = "fa-folder"
    @JvmField var color: String = "black"
    @JvmField var parentId = ""
    /**
     * Comma-separated ids, where empty pieces are skipped when they are serialised.
     */
    @JvmField var folderIds = ""
    @JvmField var musicIds = ""

    /**
     * Only the save is awaited: the sync runs in its own new scope, so this returns before the
     * sync ends, and deleted records are never synced.
     */
    suspend fun syncIfNeeded() {
        withContext(Dispatchers.IO, FolderSaveBlock(this, null, 1))
        if (isDeleted == 0) {
            CoroutineScope(Dispatchers.IO).launch(block = ModelSyncBlock(this, null, 2))
        }
    }

    fun toJson(): String {
        val json = JSONObject()
        // A JSONException skips the remaining fields, and the partly filled object is still
        // returned.
        try {
            json.put("id", id)
            json.put("create_time", createdDate)
            json.put("modified_time", modifiedDate)
            json.put("versionStamp", versionStamp)
            json.put("updated_time", updateTime)
            json.put("isDeleted", isDeleted)
            json.put("title", title)
            json.put("icon", icon)
            json.put("color", color)
            json.put("parentId", parentId)
            // Splitting drops empty pieces, so "a,,b," becomes ["a","b"], while an empty string
            // gives an empty array.
            json.put("folders", if (this.folderIds.isEmpty()) JSONArray() else JSONArray(this.folderIds.split(",").toList().filter { it: String -> it.isNotEmpty() }.toTypedArray<Any?>()))
            json.put("musics", if (this.musicIds.isEmpty()) JSONArray() else JSONArray(this.musicIds.split(",").toList().filter { it: String -> it.isNotEmpty() }.toTypedArray<Any?>()))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
