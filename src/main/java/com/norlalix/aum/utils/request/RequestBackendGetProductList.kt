/*
 * Posts a fixed paging query for the app's products, asking for page one with ten items. It
 * returns the whole common body, not only its data. A response with an error status is parsed the
 * same way from the exception's result.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun getProductListRequest(): CommonBody<List<ProductItem>>? {
    try {
        // The query is built as a JSONObject and sent as its string form through addAll on a JSON
        // post.
        val obj = JSONObject()
        obj.put("appId", 4)
        obj.put("platformId", 1)
        obj.put("current", 1)
        obj.put("size", 10)
        val s = RxHttp.postJson("${RequestBackend.BASEURL}/auth/product/app")
            .addAll(obj.toString())
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString().await()
        val body = Gson().fromJson<CommonBody<List<ProductItem>>>(
            s,
            object : TypeToken<CommonBody<List<ProductItem>>>() {}.type
        )
        RequestBackend.computedBody(body)
        return body
    } catch (e: HttpStatusCodeException) {
        // An error status still carries a body in the common format; one that does not parse is
        // logged and gives null.
        return try {
            val body = Gson().fromJson<CommonBody<List<ProductItem>>>(
                e.result,
                object : TypeToken<CommonBody<List<ProductItem>>>() {}.type
            )
            RequestBackend.computedBody(body)
            body
        } catch (e2: Exception) {
            LogUtils.appendLog("getProductList err3 ${e2.message} $e2")
            e2.printStackTrace()
            null
        }
    } catch (e: Exception) {
        LogUtils.appendLog("getProductList err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
