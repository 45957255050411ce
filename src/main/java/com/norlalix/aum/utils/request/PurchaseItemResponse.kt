/*
 * Read-only holder of an app id, product name and type, and a Long expireTime.
 */
package com.norlalix.aum.utils.request

class PurchaseItemResponse(
    val appId: Int,
    val productName: String,
    val productType: String,
    val expireTime: Long
)
