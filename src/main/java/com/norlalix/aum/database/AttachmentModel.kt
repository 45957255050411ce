/*
 * Represents a file attached to a music project. It copies a local file into the project's asset
 * folder, stores the record through the attachment DAO, queues upload tasks for sync, and rebuilds
 * records from cloud JSON. The JSON keys are not the field names: title is written as "name" and
 * name as "file", and dataJSON and fromDataJSON use the same mapping. The asset path comes from
 * musicId and name, so name must be set before file is read.
 */
package com.norlalix.aum.database

import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class AttachmentModel(
    var title: String = "",
    var name: String = "",
    var musicId: String = "",
    var remark: String = "",
) :
    BaseModel() {
    /**
     * Builds the JSON from the inherited BaseModel fields plus the attachment fields. If a put
     * throws JSONException, the stack trace is printed and whatever was put so far is still
     * returned.
     */
    fun dataJSON(): String {
        val data = JSONObject()
        try {
            data.put("id", this.id)
            data.put("create_time", this.createdDate)
            data.put("modified_time", this.modifiedDate)
            data.put("versionStamp", this.versionStamp)
            data.put("updated_time", this.updateTime)
            data.put("isDeleted", this.isDeleted)
            data.put("name", this.title)
            data.put("file", this.name)
            data.put("musicId", this.musicId)
            data.put("remark", this.remark)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data.toString()
    }

    /**
     * Returns false, changing nothing, when the source file does not exist. The record is not
     * saved here, so the caller must call insert or update afterwards.
     */
    suspend fun saveFile(file: File, name: String? = null): Boolean {
        if (!file.exists()) return false
        
        return withContext(Dispatchers.IO) {
            var lastName = file.name
            var suffix = file.extension
            if (suffix.isNotEmpty()) {
                suffix = ".$suffix"
            }
            // The stored name is the id plus the source extension, so id "a1" with source
            // "song.pdf" gives "a1.pdf". This must be set before the file getter below is read.
            this@AttachmentModel.name = this@AttachmentModel.id + suffix
            if (name != null) {
                lastName = name
            }
            // The display title always keeps the source extension, so a given name "score" with a
            // ".pdf" source becomes "score.pdf".
            if (!lastName.endsWith(suffix)) {
                lastName += suffix
            }
            this@AttachmentModel.title = lastName
            val target = this@AttachmentModel.file
            target.delete()
            file.copyTo(target, overwrite = true)
            true
        }
    }

    /**
     * Queues the upload task in a new IO coroutine and returns before the task is added. The task
     * reads isDeleted when the coroutine runs.
     */
    fun sync(needDownload: Boolean = false) {
        CoroutineScope(Dispatchers.IO).launch {
            SyncUtils.addUploadTask(
                UploadTask(
                    id,
                    "attachment",
                    musicId,
                    needDownload,
                    this@AttachmentModel.isDeleted,
                )
            )
        }
    }

    suspend fun insert() {
        withContext(Dispatchers.IO) {
            DbManager.attachmentModelDao().insert(this@AttachmentModel)
        }
        // A newly inserted record is always queued with needDownload set to true.
        sync(true)
    }

    suspend fun update(isSynced: Int = 0, needDownload: Boolean = false) {
        withContext(Dispatchers.IO) {
            this@AttachmentModel.isSynced = isSynced
            DbManager.attachmentModelDao().update(this@AttachmentModel)
        }
        // Passing isSynced 1 marks the record as already matching the cloud, so no upload task is
        // queued.
        if (isSynced == 0) sync(needDownload)
    }

    /**
     * Soft delete: it removes the local file and an empty project folder, then saves isDeleted 2
     * with isSynced 0 so that an upload task carries the deletion.
     */
    suspend fun deleteTemp() {
        withContext(Dispatchers.IO) {
            existsFile?.delete()
            val dir = FileUtils.getProjectDir(musicId)
            // listFiles returns null when the folder is missing, and comparing with true skips the
            // removal in that case.
            if (dir.listFiles()?.isEmpty() == true) {
                // delete empty folders
                dir.deleteRecursively()
            }
            isDeleted = 2
            update(0, false)
        }
    }

    /**
     * Hard delete: it removes the file, an empty project folder and the database row, and it does
     * not queue any sync.
     */
    suspend fun deleteReal() {
        withContext(Dispatchers.IO) {
            existsFile?.delete()
            val dir = FileUtils.getProjectDir(musicId)
            if (dir.listFiles()?.isEmpty() == true) {
                // delete empty folders
                dir.deleteRecursively()
            }
            DbManager.attachmentModelDao().delete(this@AttachmentModel)
        }
    }

    val file: File
        get() = FileUtils.getAssetFile(musicId, name)

    /**
     * Yields null when the asset file is not on disk, so the delete methods skip the file step.
     */
    val existsFile: File?
        get() {
            val f: File = file
            return if (f.exists()) f else null
        }

    /**
     * Returns false when cloud sync is off, no user is signed in, or the download yields null. The
     * file is downloaded to the temp folder and then moved to the asset path. The record is saved
     * with isSynced 1 so it is not uploaded again.
     */
    suspend fun downloadFromCloud(): Boolean {
        if (!GlobalData.enableCloudSync.value) {
            return false
        }
        val userInfo = GlobalData.userInfo.value ?: return false
        
        val accountId = userInfo.accountId
        val path = "user-file/$accountId/${this@AttachmentModel.musicId}/assets/${this@AttachmentModel.name}"
        val file = File(FileUtils.getTempDir(), this@AttachmentModel.name)
        val res = StorageHandle.downloadFile(path, file, null) ?: return false
        val saveFile = this.file
        if (file.exists()) {
            file.renameTo(saveFile)
        }
        this@AttachmentModel.ETag = res.eTag
        this@AttachmentModel.updateTime = res.updateTime
        update(1, false)
        return true
    }


    /**
     * The no-argument form creates an empty record, which fromDataJSON then fills in.
     */
    constructor() : this("", "", "", "")

    companion object {
        suspend fun getById(id: String): AttachmentModel? {
            return withContext(Dispatchers.IO) {
                DbManager.attachmentModelDao().getById(id)
            }
        }

        suspend fun getByMusicId(musicId: String): List<AttachmentModel> {
            return withContext(Dispatchers.IO) {
                DbManager.attachmentModelDao().listByMusicId(musicId)
            }
        }


        suspend fun downloadById(id: String): AttachmentModel? {
            return null
        }

        // Accepts only a value that can serve as a single path component. For example "x.pdf"
        // passes, while "a/b", "..", and any value whose File name differs from the value fail. An
        // empty value passes.
        private fun isSingleNameSegment(value: String): Boolean {
            if (value.isEmpty()) return true
            if (value == "." || value == "..") return false
            if (value.contains('/') || value.contains('\\')) return false
            return File(value).name == value
        }

        // Keys that are absent or null leave the constructor defaults in place. A value of the
        // wrong type throws JSONException, and the method returns null.
        suspend fun fromDataJSON(dataJson: JSONObject): AttachmentModel? {
            try {
                val res = AttachmentModel()
                if (!dataJson.isNull("id")) {
                    res.id = dataJson.getString("id")
                }
                if (!dataJson.isNull("create_time")) {
                    res.createdDate = dataJson.getLong("create_time")
                }
                if (!dataJson.isNull("modified_time")) {
                    res.modifiedDate = dataJson.getLong("modified_time")
                }
                if (!dataJson.isNull("versionStamp")) {
                    res.versionStamp = dataJson.getLong("versionStamp")
                }
                if (!dataJson.isNull("updated_time")) {
                    res.updateTime = dataJson.getLong("updated_time")
                }
                if (!dataJson.isNull("isDeleted")) {
                    res.isDeleted = dataJson.getInt("isDeleted")
                }
                // Records rebuilt from the cloud are marked as already synced.
                res.isSynced = 1
                if (!dataJson.isNull("name")) {
                    res.title = dataJson.getString("name")
                }
                if (!dataJson.isNull("file")) {
                    res.name = dataJson.getString("file")
                }
                if (!dataJson.isNull("musicId")) {
                    res.musicId = dataJson.getString("musicId")
                }
                if (!dataJson.isNull("remark")) {
                    res.remark = dataJson.getString("remark")
                }
                // name and musicId both become parts of the asset path, so the record is rejected
                // before anything is stored.
                if (!isSingleNameSegment(res.name) || !isSingleNameSegment(res.musicId)) {
                    return null
                }
                // Goes straight to the DAO instead of through insert(), so no upload task is
                // queued.
                DbManager.attachmentModelDao().insert(res)
                return res
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
