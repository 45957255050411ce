/*
 * Exposes a music item's track list through a suspending call, returning its tracks property
 * unchanged.
 */
package com.norlalix.aum.utils.split

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel

suspend fun MusicModel.loadTracks(): List<TrackModel> {
    return this.tracks
}
