/*
 * Represents one track's settings and moves them between JSON, the local database through
 * DbManager's track DAO, and the upload queue. Records parsed from JSON are marked synced and
 * stored without queuing an upload. Local insert and update store the row and then call sync,
 * which queues an UploadTask for the track table. A soft delete goes through update with isDeleted
 * set to 2, so it is uploaded too, while a real delete only removes the local row. The asset
 * properties look up attachments by the stored ids each time they are read.
 */
package com.norlalix.aum.database

import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class TrackModel(
    var name: String = "",
    var waveId: String = "",
    var videoId: String = "",
    var audioId: String = "",
    var solo: Int = 0,
    var mute: Int = 0,
    var volume: Int = 100,
    var speed: Double = 1.0,
    var pitchKey: Int = 0,
    var pan: Double = 0.0
) : BaseModel() {

    companion object {
        /**
         * Each field is copied only when its key is present and not null, so absent keys keep the
         * constructor defaults, and solo and mute arrive as booleans that become 1 or 0. A
         * JSONException, such as a non-numeric volume, returns null before anything is stored.
         */
        fun fromDataJSON(dataJson: JSONObject): TrackModel? {
            try {
                val trackModel = TrackModel()
                if (!dataJson.isNull("id")) {
                    trackModel.id = dataJson.getString("id")
                }
                if (!dataJson.isNull("create_time")) {
                    trackModel.createdDate = dataJson.getLong("create_time")
                }
                if (!dataJson.isNull("modified_time")) {
                    trackModel.modifiedDate = dataJson.getLong("modified_time")
                }
                if (!dataJson.isNull("versionStamp")) {
                    trackModel.versionStamp = dataJson.getLong("versionStamp")
                }
                if (!dataJson.isNull("updated_time")) {
                    trackModel.updateTime = dataJson.getLong("updated_time")
                }
                if (!dataJson.isNull("isDeleted")) {
                    trackModel.isDeleted = dataJson.getInt("isDeleted")
                }
                // The record is marked synced, and the DAO is called directly instead of insert(),
                // so parsing a record never queues an upload task.
                trackModel.isSynced = 1

                if (!dataJson.isNull("name")) {
                    trackModel.name = dataJson.getString("name")
                }
                if (!dataJson.isNull("wave_data_cache_file")) {
                    trackModel.waveId = dataJson.getString("wave_data_cache_file")
                }
                if (!dataJson.isNull("video_file")) {
                    trackModel.videoId = dataJson.getString("video_file")
                }
                if (!dataJson.isNull("audio_file")) {
                    trackModel.audioId = dataJson.getString("audio_file")
                }
                if (!dataJson.isNull("solo")) {
                    trackModel.solo = if (dataJson.getBoolean("solo")) 1 else 0
                }
                if (!dataJson.isNull("mute")) {
                    trackModel.mute = if (dataJson.getBoolean("mute")) 1 else 0
                }
                if (!dataJson.isNull("volume")) {
                    trackModel.volume = dataJson.getInt("volume")
                }
                if (!dataJson.isNull("speed")) {
                    trackModel.speed = dataJson.getDouble("speed")
                }
                if (!dataJson.isNull("pitch_key")) {
                    trackModel.pitchKey = dataJson.getInt("pitch_key")
                }
                if (!dataJson.isNull("pan")) {
                    trackModel.pan = dataJson.getDouble("pan")
                }

                DbManager.trackModelDao().insert(trackModel)
                return trackModel
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * Writes the same keys that fromDataJSON reads, so a round trip keeps every field; a solo
     * value of 1 becomes true and any other value becomes false.
     */
    fun dataJSON(): String {
        val data = JSONObject()
        try {
            data.put("id", id)
            data.put("create_time", createdDate)
            data.put("modified_time", modifiedDate)
            data.put("versionStamp", versionStamp)
            data.put("updated_time", updateTime)
            data.put("isDeleted", isDeleted)

            data.put("name", name)
            data.put("wave_data_cache_file", waveId)
            data.put("video_file", videoId)
            data.put("audio_file", audioId)
            data.put("solo", solo == 1)
            data.put("mute", mute == 1)
            data.put("volume", volume)
            data.put("speed", speed)
            data.put("pitch_key", pitchKey)
            data.put("pan", pan)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data.toString()
    }

    /******** sync start ********/
    fun sync() {
        // The caller does not wait for this, and id and isDeleted are read when the coroutine
        // runs, not when sync() is called.
        CoroutineScope(Dispatchers.IO).launch {
            val uploadTask = UploadTask(
                id = this@TrackModel.id,
                tableName = "track",
                isDeleted = this@TrackModel.isDeleted
            )
            SyncUtils.addUploadTask(uploadTask)
        }
    }

    /******** sync end ********/

    /******** crud start ********/
    suspend fun insert() {
        withContext(Dispatchers.IO) {
            DbManager.trackModelDao().insert(this@TrackModel)
        }
        sync()
    }

    suspend fun update(isSynced: Int = 0) {
        withContext(Dispatchers.IO) {
            // The flag is set before the DAO write so the stored row carries it. The default 0
            // marks a local change and triggers sync below, while 1 stores the row without queuing
            // an upload.
            this@TrackModel.isSynced = isSynced
            DbManager.trackModelDao().update(this@TrackModel)
        }
        if (isSynced == 0) {
            sync()
        }
    }

    suspend fun deleteTemp() {
        withContext(Dispatchers.IO) {
            // The value 2 marks a soft delete; update() with its default isSynced of 0 stores it
            // and queues an upload that carries this value.
            this@TrackModel.isDeleted = 2
            this@TrackModel.update()
        }
    }

    suspend fun deleteReal() {
        // Removes only the local row; no upload task is queued.
        withContext(Dispatchers.IO) {
            DbManager.trackModelDao().delete(this@TrackModel)
        }
    }
    /******** crud end ********/

    /******** Helpers start ********/
    val waveAsset: AttachmentModel? get() {
        // An empty id skips the DAO; otherwise every read runs a new lookup, which can still
        // return null.
        if (this.waveId.isEmpty()) {
            return null
        }
        return DbManager.attachmentModelDao().getById(this.waveId)
    }

    val audioAsset: AttachmentModel? get() {
        if (this.audioId.isEmpty()) {
            return null
        }
        return DbManager.attachmentModelDao().getById(this.audioId)
    }

    val videoAsset: AttachmentModel? get() {
        if (this.videoId.isEmpty()) {
            return null
        }
        return DbManager.attachmentModelDao().getById(this.videoId)
    }
}
/******** Helpers end ********/
