/*
 * Holds a sync task's id, numeric type and changeable numeric status.
 */
package com.norlalix.aum.utils.sync

class SyncTask (
    val id: String,
    val type: Int,
    var status:Int,
)
