/*
 * Room queries for the mark table; the general lists treat isDeleted 0 and 2 as live rows and
 * leave out every other value.
 */
package com.norlalix.aum.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MarkModelDao {
    @Query("select * from mark where isDeleted = 0 or isDeleted = 2 order by updated_time desc")
    fun list(): List<MarkModel>

    @Query("select * from mark where isDeleted = :isDeleted")
    fun list(isDeleted: Int): List<MarkModel>

    /**
     * Room expands the array into one bind parameter per id; ids with no matching live row are
     * simply missing from the result.
     */
    @Query("select * from mark where id in (:ids) and (isDeleted = 0 or isDeleted = 2)")
    fun list(ids: Array<String>): List<MarkModel>

    @Query("select * from mark where synced = 0")
    fun syncList(): List<MarkModel>

    @Query("select * from mark where id = :id")
    fun getById(id: String): MarkModel?

    @Update
    fun update(markModel: MarkModel)

    @Insert
    fun insert(markModel: MarkModel)

    @Delete
    fun delete(markModel: MarkModel)
}
