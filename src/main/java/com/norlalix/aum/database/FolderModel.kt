/*
 * Stores a folder record through DbManager's folder DAO and converts it to and from JSON for sync.
 * Local edits go through update, which writes the row and, when it is marked unsynced, queues an
 * UploadTask with SyncUtils on an IO coroutine. Records built from server JSON are inserted
 * already marked synced, so they are not sent back. Child folder ids and music ids are stored as
 * comma-joined strings and become JSON arrays only on export. A fixed "unknown-folder" row holds
 * unclassified music, and initFolder must create it first, because addMusicId and updateMusicIds
 * return silently when it is missing.
 */
package com.norlalix.aum.database

import android.content.Context
import com.norlalix.aum.R
import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FolderModel: BaseModel() {
    var title: String? = ""
    var icon = "fa-folder"
    var color = "black"
    var parentId = ""
    /**
     * Comma-separated child folder ids, like musicIds below; an empty string means the folder has
     * none.
     */
    var folderIds = ""
    var musicIds = ""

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
            json.put("icon", icon)
            json.put("color", color)
            json.put("parentId", parentId)
            // The filter drops empty pieces, so "a,,b," exports as ["a","b"]; the isEmpty check
            // avoids turning "" into an array holding one empty string.
            json.put("folders", if (folderIds.isEmpty()) {
                JSONArray()
            } else {
                JSONArray(folderIds.split(",").filter { it.isNotEmpty() }.toTypedArray())
            })
            json.put("musics", if (musicIds.isEmpty()) {
                JSONArray()
            } else {
                JSONArray(musicIds.split(",").filter { it.isNotEmpty() }.toTypedArray())
            })

        } catch (e: JSONException) {
            // When a put fails, the fields added so far are still returned as a partial JSON
            // string.
            e.printStackTrace()
        }
        return json.toString()
    }

    fun sync() {
        // Fire-and-forget: sync returns at once and the task is queued later on an IO thread, so
        // callers cannot wait for it or see its errors.
        CoroutineScope(Dispatchers.IO).launch {
            val task = UploadTask(id, "folder", isDeleted = isDeleted)
            SyncUtils.addUploadTask(task)
        }
    }

    /**
     * The default 0 marks a local change and queues an upload; passing 1 only stores the row, for
     * data that already matches the server.
     */
    suspend fun update(isSynced: Int = 0) {
        withContext(Dispatchers.IO) {
            setIsSynced(isSynced)
            DbManager.folderModelDao().update(this@FolderModel)
        }
        // Only folders with local changes that still need upload are queued from here.
        if (isSynced == 0) {
            sync()
        }
    }
    
    suspend fun deleteReal() {
        return withContext(Dispatchers.IO) {
            DbManager.folderModelDao().delete(this@FolderModel)
        }
    }

    companion object {
        suspend fun addMusicId(musicId: String) {
            return withContext(Dispatchers.IO) {
                val unknownFolder = getById("unknown-folder")?:return@withContext
                // If musicIds is "", split yields one empty entry, so adding "m1" stores "m1,";
                // dataJSON later drops that empty piece.
                val newMusicIds = unknownFolder.musicIds.split(",").toMutableList()
                // New music goes to the front of the list, and the id is added even if it is
                // already present.
                newMusicIds.add(0, musicId)
                unknownFolder.musicIds = newMusicIds.joinToString(",")
                // Uses the default isSynced of 0, so each change to the unknown folder is queued
                // for upload.
                unknownFolder.update()
            }
        }

        suspend fun updateMusicIds(musicIds: String) {
            return withContext(Dispatchers.IO) {
                val unknownFolder = getById("unknown-folder")?:return@withContext
                // Replaces the whole list as given, with no filtering or merging.
                unknownFolder.musicIds = musicIds
                unknownFolder.update()
            }
        }

        /**
         * Unlike the other accessors this is not suspend, so the DAO insert runs on the caller's
         * thread. A missing or null key keeps the field's default. A JSONException makes it return
         * null and insert nothing.
         */
        fun fromDataJSON(dataJson: JSONObject): FolderModel? {
            try {
                val folder = FolderModel()
                if (!dataJson.isNull("id")) {
                    folder.id = dataJson.getString("id")
                }
                if (!dataJson.isNull("create_time")) {
                    folder.createdDate = dataJson.getLong("create_time")
                }
                if (!dataJson.isNull("modified_time")) {
                    folder.modifiedDate = dataJson.getLong("modified_time")
                }
                if (!dataJson.isNull("versionStamp")) {
                    folder.versionStamp = dataJson.getLong("versionStamp")
                }
                if (!dataJson.isNull("updated_time")) {
                    folder.updateTime = dataJson.getLong("updated_time")
                }
                if (!dataJson.isNull("isDeleted")) {
                    folder.setIsDeleted(dataJson.getInt("isDeleted"))
                }
                folder.setIsSynced(1)
                if (!dataJson.isNull("title")) {
                    folder.title = dataJson.getString("title")
                }
                if (!dataJson.isNull("icon")) {
                    folder.icon = dataJson.getString("icon")
                }
                if (!dataJson.isNull("color")) {
                    folder.color = dataJson.getString("color")
                }
                if (!dataJson.isNull("parentId")) {
                    folder.parentId = dataJson.getString("parentId")
                }
                if (!dataJson.isNull("folders")) {
                    val foldersList = mutableListOf<String>()
                    val foldersJSON = dataJson.getJSONArray("folders")
                    for (i in 0 until foldersJSON.length()) {
                        // Each element is converted with toString, so numeric ids are stored as
                        // their text.
                        foldersList.add(foldersJSON.get(i).toString())
                    }
                    folder.folderIds = foldersList.joinToString(",")
                }
                if (!dataJson.isNull("musics")) {
                    val musicIdsList = mutableListOf<String>()
                    val musicIdsJSON = dataJson.getJSONArray("musics")
                    for (i in 0 until musicIdsJSON.length()) {
                        musicIdsList.add(musicIdsJSON.get(i).toString())
                    }
                    folder.musicIds = musicIdsList.joinToString(",")
                }
                // The insert runs before returning, so a non-null result means the row has already
                // been written.
                DbManager.folderModelDao().insert(folder)
                return folder

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        suspend fun getById(id: String): FolderModel? {
            return withContext(Dispatchers.IO) {
                DbManager.folderModelDao().getById(id)
            }
        }

        suspend fun list(): List<FolderModel> {
            return withContext(Dispatchers.IO) {
                DbManager.folderModelDao().list()
            }
        }

        // Creates the folder for unclassified music if it does not exist yet
        suspend fun initFolder(context: Context) {
            return withContext(Dispatchers.IO) {
                val unknownFolder = getById("unknown-folder")
                if (unknownFolder == null) {
                    val folder = FolderModel()
                    folder.id = "unknown-folder"
                    folder.title = context.getString(R.string.unclassifiedMusic)
                    // Marked synced so that creating this local default folder does not queue an
                    // upload.
                    folder.setIsSynced(1)
                    DbManager.folderModelDao().insert(folder)
                }
            }
        }
    }
}
