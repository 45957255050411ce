package com.norlalix.aum.models

//商品的购买信息
class PurchaseItem(
    val appId: Int,
    val productName: String,
    val productType: String,
    val expireTime: Long,
)
