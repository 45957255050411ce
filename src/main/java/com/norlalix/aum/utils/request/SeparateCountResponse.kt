/*
 * Plain response holder pairing a used count with a total count.
 */
package com.norlalix.aum.utils.request

class SeparateCountResponse(
    val used: Int,
    val total: Int
)
