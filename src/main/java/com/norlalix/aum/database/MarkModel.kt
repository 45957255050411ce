/*
 * Maps a mark row to and from the sync JSON and wraps its Room writes. JSON passed to fromDataJSON
 * is stored already flagged as synced. insert, update(0) and deleteTemp write on the IO
 * dispatcher, then call sync to enqueue an UploadTask for the mark. deleteReal removes the row
 * without queuing anything.
 */
package com.norlalix.aum.database

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Entity
import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "mark")
class MarkModel(
    var title: String = "",
    var start: Int = 0,
    var end: Int = -1
): BaseModel() {
    companion object {
        /**
         * Fields that are absent or null in the JSON keep the constructor defaults; for example, a
         * missing end stays -1. Returns null only when a JSONException is thrown, such as for a
         * non-numeric start.
         */
        fun fromDataJSON(dataJson: JSONObject): MarkModel? {
            return try {
                val mark = MarkModel()
                if (!dataJson.isNull("id")) mark.id = dataJson.getString("id")
                if (!dataJson.isNull("create_time")) mark.createdDate = dataJson.getLong("create_time")
                if (!dataJson.isNull("modified_time")) mark.modifiedDate = dataJson.getLong("modified_time")
                if (!dataJson.isNull("versionStamp")) mark.versionStamp = dataJson.getLong("versionStamp")
                if (!dataJson.isNull("updated_time")) mark.updateTime = dataJson.getLong("updated_time")
                if (!dataJson.isNull("isDeleted")) mark.isDeleted = dataJson.getInt("isDeleted")
                // Stored as already synced; unlike insert, this path never calls sync.
                mark.isSynced = 1
                if (!dataJson.isNull("title")) mark.title = dataJson.getString("title")
                if (!dataJson.isNull("start")) mark.start = dataJson.getInt("start")
                if (!dataJson.isNull("end")) mark.end = dataJson.getInt("end")
                // Room's default @Insert aborts on an existing primary key, so a duplicate id
                // falls through to update and overwrites the stored row.
                try {
                    DbManager.markModelDao().insert(mark)
                } catch (e: SQLiteConstraintException) {
                    DbManager.markModelDao().update(mark)
                }
                mark
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }

    fun dataJSON(): String {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("id", id)
            jsonObj.put("create_time", createdDate)
            jsonObj.put("modified_time", modifiedDate)
            jsonObj.put("versionStamp", versionStamp)
            jsonObj.put("updated_time", updateTime)
            jsonObj.put("isDeleted", isDeleted)
            jsonObj.put("title", title)
            jsonObj.put("start", start)
            jsonObj.put("end", end)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObj.toString()
    }

    /**
     * The upload is fired and forgotten: the coroutine is not tied to any caller scope, so callers
     * do not wait for the task to be queued.
     */
    fun sync() {
        CoroutineScope(Dispatchers.IO).launch {
            SyncUtils.addUploadTask(UploadTask(
                id,
                "mark",
                isDeleted = isDeleted
            ))
        }
    }

    suspend fun insert() {
        withContext(Dispatchers.IO) {
            DbManager.markModelDao().insert(this@MarkModel)
        }
        sync()
    }

    /**
     * The default 0 flags the row as unsynced and queues an upload; passing any other value saves
     * the row without queuing.
     */
    suspend fun update(isSynced: Int = 0) {
        withContext(Dispatchers.IO) {
            setIsSynced(isSynced)
            DbManager.markModelDao().update(this@MarkModel)
        }
        if (isSynced == 0) {
            sync()
        }
    }

    /**
     * This is a soft delete: isDeleted becomes 2, and update(0) queues an upload carrying that
     * value.
     */
    suspend fun deleteTemp() {
        withContext(Dispatchers.IO) {
            isDeleted = 2
            update(0)
        }
    }

    suspend fun deleteReal() {
        withContext(Dispatchers.IO) {
            DbManager.markModelDao().delete(this@MarkModel)
        }
    }

}
