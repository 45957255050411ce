package com.norlalix.aum.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Matches name anywhere in the title. Any % or _ in name acts as a LIKE wildcard.
 */
internal suspend fun MusicModel.Companion.search(name: String): List<MusicModel> {
    return withContext(Dispatchers.IO) {
        DbManager.musicModelDao()
            .search(name)
    }
}
