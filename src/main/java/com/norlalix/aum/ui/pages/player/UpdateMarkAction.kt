/*
 * A suspending action that passes its stored mark to the view model's update, ignoring the scope
 * argument.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

import kotlinx.coroutines.CoroutineScope

internal class UpdateMarkAction(
    private val viewModel: PlayerViewModel,
    private val mark: MarkModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateMark(mark)
    }
}
