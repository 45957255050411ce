/*
 * Declares Room's data access for the folder table: three writes that replace whole rows, and
 * reads filtered by isDeleted, by id or by sync state, one of which returns a Flow. Room generates
 * the implementation from the annotations.
 */
package com.norlalix.aum.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FolderModelDao {

    /**
     * insert, update and delete all use REPLACE, so each one writes the whole model and overwrites
     * any row with the same id. None of them removes a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(folderModel: FolderModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(folderModel: FolderModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun delete(folderModel: FolderModel)

    @Query("SELECT * FROM folder WHERE isDeleted = 0")
    fun list(): List<FolderModel>

    @Query("SELECT * FROM folder WHERE id = :id")
    fun getById(id: String): FolderModel?

    @Query("SELECT * FROM folder WHERE isSynced = 1 OR isDeleted = 0")
    fun syncList(): List<FolderModel>

    @Query("SELECT * FROM folder WHERE isDeleted = :isDeleted")
    fun list(isDeleted: Int): List<FolderModel>

    /**
     * Room runs the query again and emits a new list each time the folder table changes.
     */
    @Query("SELECT * FROM folder WHERE isDeleted = :isDeleted")
    fun listFlow(isDeleted: Int): Flow<List<FolderModel>>

    @Query("SELECT * FROM folder WHERE id IN (:ids)")
    fun list(ids: List<String>): List<FolderModel>
}
