/*
 * Pulls server-side changes into the app's Room database and queues local rows for upload. A run
 * is a coroutine in this object's IO scope. syncWithServer asks the server for changes since the
 * stored version stamp, deletes the reported records locally and saves any updated ids into
 * pendingDeletes. When no updated ids are waiting, it calls pushLocalChanges, which walks every
 * local table and hands each row to enqueueRecord, feeding the listeners dispatcher. syncJob lets
 * a new run cancel the previous one, and the syncing flag turns away a second call while the
 * server check is in flight.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.utils.request.RecordTypeIdsResponse
import com.norlalix.aum.utils.request.SyncCheckUpdateResponse
import com.norlalix.aum.utils.request.UpdateRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList

object SyncManager {

    /**
     * Outgoing queue: enqueueRecord drops equal items from secondary, adds to primary, then
     * flushes.
     */
    val listeners: MultiPurposeDispatcher<SyncItem> = MultiPurposeDispatcher()

    /**
     * Receives ids from server updates and record-type lookups; while its secondary or tertiary
     * lists hold anything, pushLocalChanges does nothing.
     */
    val pendingDeletes: MultiPurposeHolder<String> = MultiPurposeHolder()

    /**
     * Set just before the server check and cleared in its finally block, so it covers the steps up
     * to and including checkUpdate.
     */
    var syncing = false

    /**
     * Handle of the last launched run, which launchSyncJob cancels and waits for before starting
     * another.
     */
    var syncJob: Job? = null

    /**
     * A SupervisorJob keeps one failed run from cancelling the scope, so later launches still
     * work.
     */
    val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Always reaches launchSyncJob; whether any work happens is decided by the enabled and
     * signed-in checks inside syncWithServer.
     */
    suspend fun startSync(context: Context) {
        val userInfo = SettingsStore.userInfo
        val syncing = SettingsStore.syncEnabled
        if (userInfo.value != null) {
            syncing.value
        }
        launchSyncJob()
    }

    suspend fun launchSyncJob() {
        // Stop a running sync before starting a new one
        syncJob?.cancelAndJoin()
        // The run is launched on the IO scope, so this returns once it is started, not when the
        // sync finishes.
        syncJob = scope.launch {
            syncWithServer()
        }
    }

    suspend fun syncWithServer() {
        // Returns at once when sync is off, no user is signed in, or a check is already running.
        if (!SettingsStore.syncEnabled.value || SettingsStore.userInfo.value == null || syncing)
            return
        syncing = true
        // No catch here, so an exception from these steps leaves syncWithServer after the finally
        // block clears syncing.
        val response: SyncCheckUpdateResponse? = try {
            SyncStatus.refresh()
            initFolderAndTag()
            // The !! throws when no device id is stored.
            val deviceId = DefaultValues.mmkv.getString("private__device_id", null)!!

            // A stamp of 0 marks a first sync: a stored 0 gives checkUpdate(id, 0, false), a
            // stored 42 gives checkUpdate(id, 42, true).
            val versionStamp = DefaultValues.mmkv.getLong("sync__version_stamp", 0L)

            withContext(Dispatchers.IO) {
                AudioJamApi.checkUpdate(deviceId, versionStamp, versionStamp != 0L)
            }
        } finally {
            syncing = false
        }

        syncing = false

        // No response means nothing to apply; the status is refreshed and the run ends.
        if (response == null) {
            SyncStatus.refresh()
            return
        }

        try {
            val newVersionStamp = response.versionStamp

            val updates = response.updates

            // Copied into a mutable list so that deletions saved by an earlier run can be
            // appended.
            val deletes = ArrayList(response.deletes)

            val sync__delete_bytes = DefaultValues.mmkv.decodeBytes("sync__delete_bytes")

            // Example: 2 deletions from the server plus 1 saved record give a list of 3, which is
            // written out and then deleted.
            if (deletes.isNotEmpty() || sync__delete_bytes != null) {
                // Deletions stored by an earlier run that did not finish
                if (sync__delete_bytes != null) {
                    val jsonArray = JSONArray(String(sync__delete_bytes))
                    for (i in 0 until jsonArray.length()) {
                        val string = jsonArray.getString(i)
                        deletes.add(Gson().fromJson<UpdateRecord>(string, UpdateRecord::class.java))
                    }
                }
                // The merged list, each record as Gson JSON inside a JSON array, is handed to h
                // with the sync__delete_bytes key before any row is removed.
                DefaultValues.mmkv.h(
                    "sync__delete_bytes",
                    JSONArray(deletes.map { Gson().toJson(it) }).toString().toByteArray()
                )
                deleteByRecords(deletes)
            }

            // Update ids saved by an earlier run, held as a JSON array of plain strings.
            val sync__update_bytes = DefaultValues.mmkv.decodeBytes("sync__update_bytes")
            var updateArray = JSONArray()
            if (sync__update_bytes != null) {
                updateArray = JSONArray(String(sync__update_bytes))
            }
            // The stamp is handed to e with the sync__version_stamp key, which the next run reads
            // as its starting point.
            DefaultValues.mmkv.e(newVersionStamp, "sync__version_stamp")
            // Saved ids come first, then new ones: saved ["a"] plus updates b and c give [a, b,
            // c], which are queued in pendingDeletes.
            if (updates.isNotEmpty() || updateArray.length() != 0) {
                val ids = ArrayList<String>()
                for (i in 0 until updateArray.length()) {
                    ids.add(updateArray.get(i) as String)
                }
                for (i in 0 until updates.size) {
                    ids.add(updates[i].id)
                }
                DefaultValues.mmkv.h(
                    "sync__update_bytes",
                    JSONArray(ids).toString().toByteArray()
                )
                pendingDeletes.enqueue(ids)
                // Returning here leaves local changes unpushed while updated ids are still
                // waiting.
                return
            }
            pushLocalChanges()
            SyncStatus.refresh()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the local row matching each record's type and id; unknown types are skipped, and a
     * failure on one record is logged without stopping the loop.
     */
    suspend fun deleteByRecords(records: ArrayList<UpdateRecord>) {
        for (record in records) {
            try {
                val contentId = record.id
                val contentType = record.type
                val roomDataStore = AppHolder.database
                when (contentType) {
                    "track" -> {
                        // The lookup runs on the caller's dispatcher and only the delete moves to
                        // IO; a null database makes the !! throw, which the catch below logs.
                        val deviceSourceModel = roomDataStore!!.trackDao().findById(contentId)
                        if (deviceSourceModel != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.trackDao().delete(deviceSourceModel)
                            }
                        }
                    }

                    "mark" -> {
                        val databaseResult = roomDataStore!!.markDao().findById(contentId)
                        if (databaseResult != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.markDao().delete(databaseResult)
                            }
                        }
                    }

                    "music" -> {
                        val fileProperties = roomDataStore!!.musicDao().findById(contentId)
                        if (fileProperties != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.musicDao().delete(fileProperties)
                            }
                        }
                    }

                    "attachment" -> {
                        val permissionAction = roomDataStore!!.attachmentDao().findById(contentId)
                        if (permissionAction != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.attachmentDao().delete(permissionAction)
                            }
                        }
                    }

                    "tag" -> {
                        val uiThemes = roomDataStore!!.tagDao().findById(contentId)
                        if (uiThemes != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.tagDao().delete(uiThemes)
                            }
                        }
                    }

                    "folder" -> {
                        val profileEntryMode = roomDataStore!!.folderDao().findById(contentId)
                        if (profileEntryMode != null) {
                            withContext(Dispatchers.IO) {
                                roomDataStore.folderDao().delete(profileEntryMode)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                BeatLog.log("deleteByRecords error: ${e.message}")
            }
        }
        // Reached after every record has been tried, whether or not individual deletes failed.
        val mmkv = DefaultValues.mmkv
        mmkv.h("sync__delete_bytes", null)
    }

    /**
     * Queues the server's folder, tag and mark ids in pendingDeletes; returns false on a null
     * response or any exception.
     */
    suspend fun queueRecordTypeIds(): Boolean {
        return try {
            val separate: RecordTypeIdsResponse = withContext(Dispatchers.IO) {
                AudioJamApi.requestRecordTypeIds()
            } ?: return false
            val list = mutableListOf<String>().apply {
                addAll(separate.folderIds)
                addAll(separate.tagIds)
                addAll(separate.markIds)
            }
            pendingDeletes.enqueue(list)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Runs once: the flag is set only after queueRecordTypeIds succeeds, so a failed attempt is
     * retried on the next sync.
     */
    suspend fun initFolderAndTag() {
        try {
            val mmkv = DefaultValues.mmkv
            if (mmkv.getBoolean("folder_and_tag_init", false)) return
            val success = queueRecordTypeIds()
            if (success) {
                val mmkv1 = DefaultValues.mmkv
                mmkv1.encode("folder_and_tag_init", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queues the item only when the cloud-sync setting is on and an account id exists; ids
     * containing "demo" are skipped.
     */
    suspend fun enqueueRecord(syncItem: SyncItem) {
        val mmkv = DefaultValues.mmkv
        val enableCloud = mmkv.getBoolean("setting__enable_cloud_sync", false)
        if (!enableCloud) return
        val accountId =
            SettingsStore.userInfo.value?.accountId
        if (accountId == null) return
        if (!syncItem.first.contains("demo")) {
            // Removing equal items from secondary before adding to primary keeps the item from
            // sitting in both lists.
            listeners.secondary.removeIf { it == syncItem }
            listeners.primary.add(syncItem)
            listeners.flush()
        }
    }

    suspend fun pushLocalChanges() {
        // Waits until the server-driven work in pendingDeletes is drained.
        val pendingDeletesSize = pendingDeletes.secondary.size + pendingDeletes.tertiary.size
        if (pendingDeletesSize != 0) return

        val roomDataStore = AppHolder.database
        // The reads run on the caller's dispatcher; the !! throws when the database is null.
        val list =
            roomDataStore!!.folderDao().getAll()
        val list2 =
            roomDataStore.tagDao().getAll()
        val list3 =
            roomDataStore.musicDao().getAll()
        val list4 =
            roomDataStore.trackDao().getAll()
        val list5 =
            roomDataStore.markDao().getAll()
        val list6 =
            roomDataStore.attachmentDao().getAll()

        // isFirst is true only for an attachment at version 0 and is reset after each one:
        // versions [0, 3] give true then false.
        var isFirst = false
        val iterator2 = list6.iterator()
        while (iterator2.hasNext()) {
            val next2 = iterator2.next()
            val string = next2.id
            if (next2.version == 0) {
                isFirst = true
            }
            val cause = next2.version
            enqueueRecord(SyncItem(string, "attachment", cause, isFirst))
            isFirst = false
        }
        // Queue order is attachments, tracks, marks, folders, tags, then music.
        val iterator4 = list4.iterator()
        while (iterator4.hasNext()) {
            val next4 = iterator4.next()
            enqueueRecord(SyncItem(next4.id, "track"))
        }
        val iterator5 = list5.iterator()
        while (iterator5.hasNext()) {
            val next5 = iterator5.next()
            enqueueRecord(SyncItem(next5.id, "mark"))
        }
        val iterator6 = list.iterator()
        while (iterator6.hasNext()) {
            val next6 = iterator6.next()

            enqueueRecord(SyncItem(next6.id, "folder"))
        }
        val iterator7 = list2.iterator()
        while (iterator7.hasNext()) {
            val next7 = iterator7.next()
            enqueueRecord(SyncItem(next7.id, "tag"))
        }
        val iterator8 = list3.iterator()
        while (iterator8.hasNext()) {
            val next8 = iterator8.next()
            enqueueRecord(SyncItem(next8.id, "music"))
        }
        SyncStatus.refresh()
    }
}
