/*
 * Reacts to a split job finishing by reloading that music's record and feeding it to the player
 * view model. Each callback acts only when the id matches the music currently shown, then reads
 * the database and updates the view model on an IO coroutine in the given scope.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context

import androidx.compose.runtime.State

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.split.SplitCompleteListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerSplitListener(
    private val coroutineScope: CoroutineScope,
    private val musicModelState: State<MusicModel?>,
    private val viewModel: PlayerViewModel,
    private val context: Context
) : SplitCompleteListener {
    override fun onBeatSuccess(musicId: String) {
        val currentMusicId = musicModelState.value?.id
        if (musicId == currentMusicId) {
            coroutineScope.launch(Dispatchers.IO) {
                // If the record is gone, nothing is updated; otherwise the new model is stored
                // before beat info is loaded from it.
                MusicModel.getById(musicId)?.let {
                    viewModel.musicModel.value = it
                    viewModel.loadWithBeatInfo(context, it)
                }
            }
        }
    }

    override fun onLyricsSuccess(musicId: String) {
        val currentMusicId = musicModelState.value?.id
        if (musicId == currentMusicId) {
            coroutineScope.launch(Dispatchers.IO) {
                val item = MusicModel.getById(musicId) ?: return@launch
                viewModel.musicModel.value = item
                // The lyrics list is recomputed from the freshly read record.
                viewModel.lyricsList.value = item.getLyricsList()
            }
        }
    }

    override fun onTrackSuccess(musicId: String) {
        val currentMusicId = musicModelState.value?.id
        if (musicId == currentMusicId) {
            coroutineScope.launch(Dispatchers.IO) {
                // The loading dialog is shown during the full reload and cleared afterwards, even
                // when no record is found.
                GlobalData.loadingDialogParam.value = LoadingDialogParam(
                    true,
                    true,
                    context.getString(R.string.loading)
                )
                val musicModel = MusicModel.getById(musicId)
                if (musicModel != null) viewModel.load(context, musicModel)
                GlobalData.loadingDialogParam.value = null
            }
        }
    }

}
