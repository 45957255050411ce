/*
 * Holds one mark's lyrics section list, keyed by id and title.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

import com.norlalix.aum.database.MarkModel

class LyricsViewGroup(
    val id: String,
    val title: String,
    val mark: MarkModel,
    val list: List<LyricsViewSection>
)
