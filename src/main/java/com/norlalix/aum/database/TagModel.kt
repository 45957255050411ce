/*
 * Keeps a tag as a title, a sort order and a comma-separated list of music ids, stored through the
 * tag DAO and mirrored to a sync service. Local changes go through insert, update or deleteTemp.
 * Each of these writes the row on the IO dispatcher and then queues a "tag" upload task when the
 * record is unsynced. Records received from the server come in through fromDataJSON. That path
 * marks them as synced and upserts them without queuing an upload. dataJSON produces the outgoing
 * payload, with the music list turned into a JSON array.
 */
package com.norlalix.aum.database

import android.database.sqlite.SQLiteConstraintException
import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TagModel(
    var title: String = "",
    var musicIds: String = "", // Comma-separated music ids
    var sortOrder: Int = 0
) : BaseModel() {

    fun dataJSON(): String {
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("create_time", createdDate)
            json.put("modified_time", modifiedDate)
            json.put("versionStamp", versionStamp)
            json.put("updated_time", updateTime)
            json.put("isDeleted", isDeleted)

            json.put("title", title)
            json.put("sortOrder", sortOrder)

            // Empty entries are dropped, so "a,,b" becomes ["a","b"] and an empty string becomes
            // [].
            val musicsArray = if (musicIds.isEmpty()) {
                JSONArray()
            } else {
                JSONArray(musicIds.split(",").filter { it.isNotEmpty() }.toTypedArray())
            }
            json.put("musics", musicsArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    fun sync() {
        // Fire-and-forget: callers do not wait for the task to be queued, and failures are not
        // reported back.
        CoroutineScope(Dispatchers.IO).launch {
            SyncUtils.addUploadTask(
                UploadTask(
                    id,
                    "tag",
                    isDeleted = isDeleted
                )
            )
        }
    }

    suspend fun insert() {
        withContext(Dispatchers.IO) {
            DbManager.tagModelDao().insert(this@TagModel)
        }
        sync()
    }

    /**
     * Passing 1 records the row as already synced and skips queuing an upload, so server data is
     * not sent back; 0 marks it dirty and queues it.
     */
    suspend fun update(isSynced: Int = 0) {
        withContext(Dispatchers.IO) {
            setIsSynced(isSynced)
            DbManager.tagModelDao().update(this@TagModel)
        }
        if (isSynced == 0) sync()
    }

    suspend fun deleteTemp() {
        withContext(Dispatchers.IO) {
            // Soft delete: the row stays in the database with isDeleted = 2, and the upload task
            // carries that flag.
            isDeleted = 2
            update(0)
        }
    }

    /**
     * Removes the row outright and queues no upload.
     */
    suspend fun deleteReal() {
        withContext(Dispatchers.IO) {
            DbManager.tagModelDao().delete(this@TagModel)
        }
    }

    suspend fun addMusic(musicId: String) {
        // Filtering first keeps "" from producing a leading comma: "" plus "m1" gives "m1", not
        // ",m1".
        val list = musicIds.split(",").filter { it.isNotEmpty() }.toMutableList()
        list.add(musicId)
        musicIds = list.joinToString(",")
        update(0)
    }

    suspend fun removeMusic(musicId: String) {
        // Only the first matching entry is removed: "a,b" minus "a" gives "b", and "a" minus "a"
        // gives "".
        val list = musicIds.split(",").toMutableList()
        list.remove(musicId)
        musicIds = list.joinToString(",")
        update(0)
    }

    companion object {
        suspend fun getById(id: String): TagModel? {
            return withContext(Dispatchers.IO) {
                DbManager.tagModelDao().getById(id)
            }
        }

        suspend fun getByMusicId(musicId: String): List<TagModel> {
            return withContext(Dispatchers.IO) {
                DbManager.tagModelDao().getByMusicId(musicId)
            }
        }
        
        suspend fun existsByTitle(title: String): Boolean {
            return withContext(Dispatchers.IO) {
                DbManager.tagModelDao().getByTitle(title) != null
            }
        }
        
        suspend fun list(): List<TagModel> {
            return withContext(Dispatchers.IO) {
                DbManager.tagModelDao().list()
            }
        }
        
        fun fromDataJSON(dataJson: JSONObject): TagModel? {
            try {
                val tagModel = TagModel()
                 // Keys that are missing or null keep the constructor or BaseModel defaults.
                 if (!dataJson.isNull("id")) tagModel.id = dataJson.getString("id")
                 if (!dataJson.isNull("create_time")) tagModel.createdDate = dataJson.getLong("create_time")
                 if (!dataJson.isNull("modified_time")) tagModel.modifiedDate = dataJson.getLong("modified_time")
                 if (!dataJson.isNull("versionStamp")) tagModel.versionStamp = dataJson.getLong("versionStamp")
                 if (!dataJson.isNull("updated_time")) tagModel.updateTime = dataJson.getLong("updated_time")
                 if (!dataJson.isNull("isDeleted")) tagModel.isDeleted = dataJson.getInt("isDeleted")
                 // Marked synced because the data came from the server.
                 tagModel.isSynced = 1
                 
                 if (!dataJson.isNull("title")) tagModel.title = dataJson.getString("title")
                 if (!dataJson.isNull("sortOrder")) tagModel.sortOrder = dataJson.getInt("sortOrder")
                 if (!dataJson.isNull("musics")) {
                     val sb = StringBuilder()
                     val musics = dataJson.getJSONArray("musics")
                     for (i in 0 until musics.length()) {
                         sb.append(musics[i]).append(",")
                     }
                     // Drops the trailing comma, so ["x","y"] is stored as "x,y".
                     if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
                     tagModel.musicIds = sb.toString()
                 }
                 
                 // Not a suspend function, so these DAO calls run on the caller's thread. A
                 // constraint exception on insert, such as an existing key, falls back to update,
                 // making this an upsert.
                 try {
                     DbManager.tagModelDao().insert(tagModel)
                 } catch (e: SQLiteConstraintException) {
                     DbManager.tagModelDao().update(tagModel)
                 }
                 return tagModel
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
