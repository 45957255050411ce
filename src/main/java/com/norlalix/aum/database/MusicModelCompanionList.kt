package com.norlalix.aum.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Includes soft-deleted (2) rows, most recently updated first.
 */
internal suspend fun MusicModel.Companion.list(): List<MusicModel> {
    return withContext(Dispatchers.IO) {
        DbManager.musicModelDao()
            .list()
    }
}
