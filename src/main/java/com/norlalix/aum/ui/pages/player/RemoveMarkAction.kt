/*
 * Suspends until the player view model's removeMark returns for the given mark.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

suspend fun removeMarkAction(
    viewModel: PlayerViewModel,
    mark: MarkModel,
) {
    viewModel.removeMark(mark)
}
