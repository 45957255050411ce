/*
 * Calls deleteTemp on the item, then hides the delete dialog by setting its flag to false.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableState
import com.norlalix.aum.database.MusicModel

suspend fun deleteItem(
    item: MusicModel, showDeleteDialogState: MutableState<Boolean>
) {
    item.deleteTemp()
    showDeleteDialogState.value = false
}
