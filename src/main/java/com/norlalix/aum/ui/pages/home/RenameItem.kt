/*
 * Assigns the new name to the item, then calls update.
 */
package com.norlalix.aum.ui.pages.home

import com.norlalix.aum.database.MusicModel

suspend fun renameItem(item: MusicModel, name: String) {
    item.name = name
    item.update()
}
