/*
 * Updates one music item's tag membership, with removals first and additions after, each applied
 * to the TagModel whose id matches. Ids with no matching tag are skipped silently.
 */
package com.norlalix.aum.ui.pages.home

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel

suspend fun updateTags(
    removeTagIdList: List<String>,
    tagList: List<TagModel>,
    item: MusicModel,
    addTagIdList: List<String>,
) {
    // Because this loop runs first, an id found in both lists gets removeMusic and then addMusic.
    removeTagIdList.forEach { tagId ->
        tagList.find { it.id == tagId }?.removeMusic(item.id)
    }

    addTagIdList.forEach { tagId ->
        tagList.find { it.id == tagId }?.addMusic(item.id)
    }
}
