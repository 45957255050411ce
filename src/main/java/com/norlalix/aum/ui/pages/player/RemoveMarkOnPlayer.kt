/*
 * Deletes a mark by handing it to the view model's removeMark.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

internal suspend fun removeMarkOnPlayer(
    viewModel: PlayerViewModel,
    mark: MarkModel,
) {
    viewModel.removeMark(mark = mark)
}
