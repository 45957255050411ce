/*
 * Builds the song list for the home page from several inputs: the database's music and tag
 * streams, the selected drawer entry, the recent-play ids and the global sort setting. Each input
 * is a flow, and combine rebuilds showMusicList whenever any of them emits. stateIn keeps each
 * derived flow running for 5 s after its last collector leaves. addRecentMusicId updates the
 * recent ids in memory and writes them back to StoreUtils as a comma-joined string.
 */
package com.norlalix.aum.ui.pages.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class HomeViewModel : ViewModel() {
    /**
     * Starts as an empty list until the database first emits, so the page can briefly show no
     * songs.
     */
    val musicList: StateFlow<List<MusicModel>> = DbManager.musicModelDao().listFlow(0).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )

    val tagList: StateFlow<List<TagModel>> = DbManager.tagModelDao().listFlow(0).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )

    val selDrawerItem = MutableStateFlow(DrawerItem("library"))
    /**
     * The stored value is one comma-joined string, the same format addRecentMusicId writes back.
     */
    val recentMusicIdList = MutableStateFlow(StoreUtils.recentMusicIdListStr.split(","))

    val showMusicList = combine(musicList, tagList, selDrawerItem, recentMusicIdList, GlobalData.projectSortBy) { musicList, tagList, dItem, recentMusicIds,sortBy ->
        val showList = mutableListOf<MusicModel>()
        // The recent view keeps the stored order and ignores sortBy, and ids with no matching song
        // are dropped; e.g. ids [b, x, a] with songs a and b give [b, a].
        if (dItem.id == "recent") {
            recentMusicIds.forEach { recentId ->
                musicList.firstOrNull { it.id == recentId }?.let {
                    showList.add(it)
                }
            }
        } else {

            val tempList = mutableListOf<MusicModel>()

            when (dItem.id) {
                "library" -> {
                    tempList.addAll(musicList)
                }

                "like" -> {
                    // Liked songs go straight into showList and leave tempList empty, so the sort
                    // step below adds nothing and they keep database order.
                    showList.addAll(musicList.filter { it.like == 1 })
                }

                else -> {
                    val tagModel = tagList.firstOrNull { it.id == dItem.id }
                    if (null == tagModel) {
                        // The selected tag no longer exists, so selection falls back to the
                        // library; this assignment makes combine run again with "library".
                        selDrawerItem.value = DrawerItem("library")
                    } else {
                        // Tag membership is a comma-separated id string, matched exactly against
                        // each song id, and the result keeps the music list's order.
                        val musicIds = tagModel.musicIds.split(",")
                        musicList.forEach { music ->
                            if (musicIds.contains(music.id)) {
                                tempList.add(music)
                            }
                        }
                    }
                }
            }

            // Library and tag selections get their songs here; a sortBy value matching no branch
            // adds nothing to showList.
            when (sortBy) {
                "sort_by_name_asc" -> {
                    showList.addAll(tempList.sortedWith { s1, s2 ->
                        val c = Collator.getInstance(Locale.getDefault())
                        c.compare(s1.name, s2.name)
                    })
                }

                "sort_by_name_desc" -> {
                    showList.addAll(tempList.sortedWith { s1, s2 ->
                        val c = Collator.getInstance(Locale.getDefault())
                        c.compare(s2.name, s1.name)
                    })
                }

                "sort_by_time_asc" -> {
                    showList.addAll(tempList.sortedByDescending { it.createdDate })
                }

                "sort_by_time_desc" -> {
                    showList.addAll(tempList.sortedBy { it.createdDate })
                }
            }
        }
        showList
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList(),
    )


    fun addRecentMusicId(musicId: String) {
        val recentMusicIdList = recentMusicIdList.value.toMutableList()
        if (recentMusicIdList.contains(musicId)) {
            // Removing the id before inserting it keeps each id only once and moves a replayed
            // song to the front; e.g. [a, b, c] plus b gives [b, a, c].
            recentMusicIdList.remove(musicId)
        }
        recentMusicIdList.add(0, musicId)
        if (recentMusicIdList.size > 30) {
            for (i in 30 until recentMusicIdList.size) {
                recentMusicIdList.removeAt(i)
            }
        }
        // Assigning a new list makes showMusicList recompute the recent view.
        this.recentMusicIdList.value = recentMusicIdList
        StoreUtils.recentMusicIdListStr = recentMusicIdList.joinToString(",")
    }
}
