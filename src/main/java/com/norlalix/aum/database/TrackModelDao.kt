/*
 * Declares the storage operations TrackModel uses to insert, update, delete and query tracks.
 */
package com.norlalix.aum.database

interface TrackModelDao {

    fun insert(trackModel: TrackModel)

    fun update(trackModel: TrackModel)

    fun delete(trackModel: TrackModel)

    fun list(): List<TrackModel>

    fun getById(id: String): TrackModel?

    fun list(ids: List<String>): List<TrackModel>

    fun list(isDeleted: Int): List<TrackModel>

    fun syncList(): List<TrackModel>
}
