/*
 * Returns the marks list held by the given music model, unchanged.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel

internal suspend fun loadTempMarkList(
    tempMusicModel: MusicModel,
): List<MarkModel> {
    return tempMusicModel.marks
}
