/*
 * Holds bucket credentials (domain, bucket, token, expiry). Decides whether the copy stored as
 * JSON in StoreUtils can be reused or a fresh copy must be fetched from RequestBackend.
 */
package com.norlalix.aum.utils.sync.google

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend

class GoogleStorageInfo {
    // 存储桶域名
    var domain: String = ""

    // 存储桶名称
    var bucket: String = ""

    // 获取token接口返回token
    var tokenValue: String = ""

    // token过期时间
    var expirationTime: Long = 0

    companion object {

        suspend fun getGoogleStorageInfo(): GoogleStorageInfo? {
            val googleStorageInfo = fromMMKV()
            // Reuse needs at least 60,000 ms left before expirationTime. With 30 s left, or an
            // expiry already past, the backend is asked instead.
            return if (googleStorageInfo != null && googleStorageInfo.expirationTime - System.currentTimeMillis() >= 1 * 60 * 1000) {
                googleStorageInfo
            } else {
                RequestBackend.getGoogleStorageInfoApi()
            }
        }

        fun fromMMKV(): GoogleStorageInfo? {
            val json = StoreUtils.googleStorageInfo ?: return null
            return Gson().fromJson<GoogleStorageInfo>(
                json,
                object : TypeToken<GoogleStorageInfo>() {}.type
            )
        }
    }
}
