/*
 * Payment configuration holder in which every field, the timestamp included, is a String.
 */
package com.norlalix.aum.utils.request

class WxPayConfigResponse(
    val appId: String,
    val nonceStr: String,
    val packageValue: String,
    val partnerId: String,
    val prepayId: String,
    val sign: String,
    val timeStamp: String
)
