/*
 * Hands the item to onLoad only when checkComplete returns true.
 */
package com.norlalix.aum.ui.pages.home

import com.norlalix.aum.database.MusicModel

suspend fun openLibraryItem(
    item: MusicModel, onLoad: (MusicModel) -> Unit
) {
    if (item.checkComplete()) {
        onLoad(item)
    }
}
