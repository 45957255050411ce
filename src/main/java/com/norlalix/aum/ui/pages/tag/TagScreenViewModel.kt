/*
 * Exposes the stored tag list as a StateFlow for the tag screen, next to a holder for the selected
 * playlist.
 */
package com.norlalix.aum.ui.pages.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.PlayListModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TagScreenViewModel : ViewModel() {

    val selPlaylist = MutableStateFlow<PlayListModel?>(null)
    /**
     * Starts as an empty list and collects the DAO flow while anything observes it, staying active
     * 5000 ms after the last observer leaves.
     */
    val tagList: StateFlow<List<TagModel>> =
        DbManager.tagModelDao().listFlow(0)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

}
