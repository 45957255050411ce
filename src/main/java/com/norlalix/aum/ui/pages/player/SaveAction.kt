/*
 * Suspends until the player view model's save call completes.
 */
package com.norlalix.aum.ui.pages.player

suspend fun saveAction(viewModel: PlayerViewModel) {
    viewModel.save()
}
