/*
 * Holds one record's id together with its record type string.
 */
package com.norlalix.aum.utils.request

class UpdateRecord(
    val id: String,
    val recordType: String,
)
