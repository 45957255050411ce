/*
 * Product record whose first thirteen constructor properties are read-only, followed by four
 * mutable fields.
 */
package com.norlalix.aum.utils.request

class ProductItem (
    val appId: Int,
    val createTime: String,
    val durationAmount: Int,
    val durationUnit: String,
    val id: Int,
    val pattern: Int,
    val price: Int,
    val productCode: String,
    val productName: String,
    val productType: String,
    val remark: String,
    val status: Int,
    val updateTime: String,
    var title: String = "",
    var desc: String = "",
    var priceStr: String = "",
    var show50Off: Boolean = false,
)
