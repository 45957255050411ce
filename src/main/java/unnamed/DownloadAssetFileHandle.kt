/*
 * Queues attachment downloads by asset id and runs them in background coroutines, with at most
 * three in flight. It also tracks which music entries still have assets pending. Callers enqueue
 * through addDownloadTask or addDownloadTaskWithMusicId, which skip duplicate ids and start a
 * worker via download. Workers claim ids under this object's lock, download them, and report
 * through completeTaskAndCheckDownloadMusicIdMap, which clears the bookkeeping and republishes
 * both flows.
 */
package unnamed

import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.sync.SyncUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

object DownloadAssetFileHandle {

    /**
     * In-flight ids, while the next list holds queued ones; an id sits in at most one of the two.
     */
    val downloadingAssetIdList = mutableListOf<String>()
    val downloadAssetIdList = mutableListOf<String>()

    /**
     * Maps a music id to its asset ids still outstanding; an entry is dropped once its list
     * empties.
     */
    val downloadingMusicMap = mutableMapOf<String, MutableList<String>>()

    val downloadingMusicIdListFlow = MutableStateFlow<List<String>>(emptyList())
    val downloadingAssetIdListFlow = MutableStateFlow<List<String>>(emptyList())


    private val scope = CoroutineScope(
        Job() + Dispatchers.IO
    )

    @Synchronized
    fun addDownloadTaskWithMusicId(musicId: String, assetIdList: List<String>) {
        // A music id that is already tracked only restarts workers; its assets are not queued
        // again.
        if (downloadingMusicMap[musicId] == null) {
            downloadingMusicMap[musicId] = assetIdList.toMutableList()
            assetIdList.forEach { addDownloadTask(it) }
        } else {
            download()
        }
    }

    @Synchronized
    fun addDownloadTask(assetId: String) {
        if (!downloadAssetIdList.contains(assetId) && !downloadingAssetIdList.contains(assetId)) {
            downloadAssetIdList.add(assetId)
            freshDownloadFileAssetIdList()
            download()
        }
    }

    fun download() {
        val localScope = scope
        localScope.launch {
            // At most three downloads run at the same time
            while (downloadAssetIdList.isNotEmpty() && downloadingAssetIdList.size < 3 && GlobalData.enableCloudSync.value && GlobalData.userInfo.value != null) {
                // Claiming under the lock keeps the in-flight count at three or below even when
                // several workers from separate calls run at once; a null claim ends this worker.
                val downloadId = synchronized(this@DownloadAssetFileHandle) {
                    if (downloadingAssetIdList.size < 3) downloadAssetIdList.removeFirstOrNull()?.also { downloadingAssetIdList.add(it) } else null
                } ?: return@launch
                val attachmentModel = AttachmentModel.getById(downloadId)
                if (attachmentModel == null) {
                    // An attachment with no model is handed to SyncUtils and still completed, so
                    // its slot and music entry are freed.
                    SyncUtils.addDownloadIds(mutableListOf(downloadId))
                    completeTaskAndCheckDownloadMusicIdMap(downloadId)
                    continue
                }
                attachmentModel.downloadFromCloud()
                completeTaskAndCheckDownloadMusicIdMap(downloadId, musicId = attachmentModel.musicId)


                if (synchronized(this@DownloadAssetFileHandle) { downloadAssetIdList.isEmpty() && downloadingAssetIdList.isEmpty() }) {
                    GlobalData.lastForceFreshMusicListTime.value = System.currentTimeMillis()
                    return@launch
                }
            }
        }
    }


    @Synchronized
    fun freshDownloadFileAssetIdList() {
        downloadingMusicIdListFlow.value = downloadingMusicMap.keys.toList()
        downloadingAssetIdListFlow.value = downloadAssetIdList + downloadingAssetIdList
    }

    @Synchronized
    fun completeTaskAndCheckDownloadMusicIdMap(assetId: String, musicId: String? = null) {
        downloadingAssetIdList.remove(assetId)
        var hit = false
        for (key in downloadingMusicMap.keys.toList()) {
            if (downloadingMusicMap[key]?.contains(assetId) == true) {
                downloadingMusicMap[key]?.remove(assetId)
                if (downloadingMusicMap[key]?.isEmpty() == true) {
                    downloadingMusicMap.remove(key)
                }
                hit = true
                break
            }
        }
        freshDownloadFileAssetIdList()
        // With {m1: [a, b]}, completing a leaves {m1: [b]} and sets hit; completing c with musicId
        // m2 finds no entry and updates the refresh time.
        if (!hit && musicId != null) {
            GlobalData.lastForceFreshMusicListTime.value = System.currentTimeMillis()
        }
    }
}
