/*
 * Groups a tag's id and name with cover entries, which may be null, and its music list.
 */
package com.norlalix.aum.models

import com.norlalix.aum.database.MusicModel

class PlayListModel(
    val tagId: String,
    val tagName: String,
    val cover: List<String?>,
    val musicList: List<MusicModel>,
)
