/*
 * Reads the beat info version from the music model and writes it into the given Compose state, so
 * readers of that state recompose.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download

import android.content.Context

import androidx.compose.runtime.MutableState

import com.norlalix.aum.database.MusicModel

internal suspend fun loadBeatVersion(
    musicModel: MusicModel,
    context: Context,
    beatVersion: MutableState<Int?>,
) {
    beatVersion.value = musicModel.getBeatInfoVersion(context)
}
