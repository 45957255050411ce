package com.norlalix.aum.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Queries on the IO dispatcher. Returns null when no row has this id.
 */
internal suspend fun MusicModel.Companion.musicModelForDeleteRealById(id: String): MusicModel? {
    return withContext(Dispatchers.IO) {
        DbManager.musicModelDao()
            .getById(id)
    }
}
