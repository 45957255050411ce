/*
 * Room access to the tag table, including a join through tag_music_relation that lists the live
 * tags attached to one music id.
 */
package com.norlalix.aum.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface TagModelDao {
    /**
     * Unlike the id-list lookup below, only isDeleted 0 counts here; rows marked 2 are left out.
     */
    @Query("select * from tag where isDeleted = 0")
    fun list(): List<TagModel>

    @Query("select * from tag where isDeleted = :isDeleted")
    fun list(isDeleted: Int): List<TagModel>

    @Query("select * from tag where id in (:ids) and (isDeleted = 0 or isDeleted = 2)")
    fun list(ids: List<String>): List<TagModel>

    @Query("select * from tag where synced = 0")
    fun syncList(): List<TagModel>

    @Query("select * from tag where id = :id")
    fun getById(id: String): TagModel?

    @Query("select * from tag where title = :title")
    fun getByTitle(title: String): TagModel?

    @Update
    fun update(tagModel: TagModel)

    /**
     * REPLACE means inserting an existing id deletes the old row and writes this one, so callers
     * need no update fallback.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tagModel: TagModel)

    @Delete
    fun delete(tagModel: TagModel)

    /**
     * Tags whose own isDeleted is not 0 are dropped even when a relation row links them to the
     * music id.
     */
    @Query("select t.* from tag t inner join tag_music_relation r on t.id = r.tag_id where r.music_id = :musicId and t.isDeleted = 0 order by t.title")
    fun getByMusicId(musicId: String): List<TagModel>

    @Query("select * from tag where isDeleted = :isDeleted")
    fun listFlow(isDeleted: Int): Flow<List<TagModel>>
}
