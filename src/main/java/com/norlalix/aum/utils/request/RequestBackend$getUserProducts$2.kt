/*
 * Lists products through a GET with fixed appId, productType and showExpired queries, sent with
 * the auth headers. The decoded body goes through RequestBackend.computedBody before its data list
 * is returned. Any failure is logged and gives null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

internal class UserProductsRequest {
    suspend operator fun invoke(): List<PurchaseItemResponse>? {
        return try {
            val req = RxHttp.get("${RequestBackend.BASEURL}/auth/user-product/list")
                .addQuery("appId", 4)
                .addQuery("productType", "PRO")
                .addQuery("showExpired", false)
            // Headers are added to the same builder before toAwaitString, so they go out with this
            // request.
            req.addAllHeader(RequestBackend.authHeaders)

            val json = req.toAwaitString().await()
            val body: CommonBody<List<PurchaseItemResponse>?> = Gson().fromJson(
                json,
                UserProductsBody1().type,
            )
            RequestBackend.computedBody(body)
            body.data
        } catch (e: Exception) {
            LogUtils.appendLog("getUserProducts err2 ${e.message} $e")
            e.printStackTrace()
            null
        }
    }
}
