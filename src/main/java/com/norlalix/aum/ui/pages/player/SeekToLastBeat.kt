package com.norlalix.aum.ui.pages.player

import android.content.Context

import androidx.compose.runtime.State

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Beat

/**
 * Seeks only when the last beat before the current position differs from that position.
 */
internal suspend fun seekToLastBeat(
    context: Context,
    music: MusicModel,
    viewModel: PlayerViewModel,
    current: State<Int>,
) {
    // A new Beat is built from the music on every call.
    val editBeat = Beat(context = context, initialMusic = music)
    val position = editBeat.getLastBeatTime(beforeTime = current.value)
    if (position != current.value) {
        viewModel.seekTo(position = position)
    }
}
