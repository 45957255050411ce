/*
 * Builds a Beat for the music, asks it for the last beat time from the current position, and seeks
 * the view model there.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Beat

internal suspend fun seekToLastBeat(
    context: Context,
    music: MusicModel,
    viewModel: PlayerViewModel,
    current: Int,
) {
    val editBeat = Beat(context = context, musicModel = music)
    val position = editBeat.getLastBeatTime(current = current)
    // No seek call is made when the position is unchanged.
    if (position != current) {
        viewModel.seekTo(position = position)
    }
}
