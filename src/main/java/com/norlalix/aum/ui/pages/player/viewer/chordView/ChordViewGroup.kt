/*
 * Groups a list of ChordViewSection under an id, title and MarkModel.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import com.norlalix.aum.database.MarkModel

class ChordViewGroup(
    val id: String,
    val title: String,
    val mark: MarkModel,
    val list: List<ChordViewSection>
)
