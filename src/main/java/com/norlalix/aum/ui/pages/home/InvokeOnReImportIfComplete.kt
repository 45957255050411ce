/*
 * Passes the item to onReImport only when checkComplete returns true.
 */
package com.norlalix.aum.ui.pages.home

import com.norlalix.aum.database.MusicModel

suspend fun reImport(
    item: MusicModel, onReImport: (MusicModel) -> Unit
) {
    if (item.checkComplete()) {
        onReImport(item)
    }
}
