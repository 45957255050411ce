/*
 * Suspends while the player view model's addMark handles the given mark.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

suspend fun addMarkAction(
    viewModel: PlayerViewModel,
    mark: MarkModel,
) {
    viewModel.addMark(mark)
}
