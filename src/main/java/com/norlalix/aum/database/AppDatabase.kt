/*
 * Declares the app's database, which exposes one DAO accessor each for music, track, mark, tag,
 * folder and attachment models.
 */
package com.norlalix.aum.database

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract fun musicModelDao(): MusicModelDao
    abstract fun trackModelDao(): TrackModelDao
    abstract fun markModelDao(): MarkModelDao
    abstract fun tagModelDao(): TagModelDao
    abstract fun folderModelDao(): FolderModelDao
    abstract fun attachmentModelDao(): AttachmentModelDao
}
