/*
 * Room access to the music table, with blocking list, lookup and write calls plus a Flow of rows
 * for one isDeleted value.
 */
package com.norlalix.aum.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MusicModelDao {
    @Query("select * from music where isDeleted = 0 or isDeleted = 2 order by updated_time desc")
    fun list(): List<MusicModel>

    @Query("select * from music where isDeleted = :isDeleted")
    fun list(isDeleted: Int): List<MusicModel>

    @Query("select * from music where synced = 0")
    fun syncList(): List<MusicModel>

    /**
     * Returns null when no row has this id, whatever its isDeleted value.
     */
    @Query("select * from music where id = :id")
    fun getById(id: String): MusicModel?

    @Query("select * from music where title LIKE '%' || :name || '%' and (isDeleted = 0 or isDeleted = 2) order by updated_time desc")
    fun search(name: String): List<MusicModel>

    @Update
    fun update(musicModel: MusicModel)

    @Insert
    fun insert(musicModel: MusicModel)

    @Delete
    fun delete(musicModel: MusicModel)

    /**
     * Room re-runs the query and emits a new list whenever the music table changes, unlike the
     * blocking list calls above.
     */
    @Query("select * from music where isDeleted = :isDeleted")
    fun listFlow(isDeleted: Int): Flow<List<MusicModel>>
}
