package com.norlalix.aum.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Queries on the IO dispatcher. Returns null for an unknown id.
 */
internal suspend fun MusicModel.Companion.getById(id: String): MusicModel? {
    return withContext(Dispatchers.IO) {
        DbManager.musicModelDao()
            .getById(id)
    }
}
