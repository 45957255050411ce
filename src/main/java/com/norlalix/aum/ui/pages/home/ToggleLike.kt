/*
 * Flips like between 0 and 1, so any nonzero value becomes 0, then calls update.
 */
package com.norlalix.aum.ui.pages.home

import com.norlalix.aum.database.MusicModel

suspend fun toggleStar(item: MusicModel) {
    item.like = if (item.like == 0) 1 else 0
    item.update()
}
