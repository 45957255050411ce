/*
 * Pairs a cover string with its list of PlayTrack entries.
 */
package com.norlalix.aum.ui.pages.guide

import com.norlalix.aum.models.PlayTrack

class DemoDataItem(
    val cover: String,
    val playTrackList: List<PlayTrack>,
)
