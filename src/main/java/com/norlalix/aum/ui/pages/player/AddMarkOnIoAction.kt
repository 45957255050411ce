/*
 * Adds a mark through the player view model, running the call on Dispatchers.IO.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addMarkOnIoAction(
    viewModel: PlayerViewModel,
    mark: MarkModel,
) {
    withContext(Dispatchers.IO) {
        viewModel.addMark(mark)
    }
}
