/*
 * Returns the tracks list held by the given music model, unchanged.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel

internal suspend fun loadTempTracks(
    tempMusicModel: MusicModel,
): List<TrackModel> {
    return tempMusicModel.tracks
}
