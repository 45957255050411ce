/*
 * Updates a mark by handing it to the view model's updateMark.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

internal suspend fun updateMarkOnPlayer(
    viewModel: PlayerViewModel,
    mark: MarkModel,
) {
    viewModel.updateMark(mark = mark)
}
