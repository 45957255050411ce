/*
 * A suspending action that selects its stored mark in the player view model, ignoring the scope
 * argument.
 */
package com.norlalix.aum.ui.pages.player

import com.norlalix.aum.database.MarkModel

import kotlinx.coroutines.CoroutineScope

internal class SetSelectMarkAction(
    private val viewModel: PlayerViewModel,
    private val mark: MarkModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setSelectMark(mark)
    }
}
