/*
 * Loads storage base info from the tencent-cos base-info endpoint and returns the parsed
 * CommonBody<CosBaseInfo> after computedBody has seen it. A non-2xx status is not treated as a
 * plain failure: the error response text is parsed the same way, so the caller still gets the
 * backend's envelope. Null comes back only when that parse fails or another exception occurs. The
 * log tags err2 and err1 tell those two paths apart.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend.BASEURL
import com.norlalix.aum.utils.request.RequestBackend.authHeaders
import com.norlalix.aum.utils.request.RequestBackend.computedBody
import java.lang.reflect.Type
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun getCosBaseInfoRequest(): CommonBody<CosBaseInfo>? {
    try {
        val result = RxHttp.get(BASEURL + "/api/audio-jam/tencent-cos/base-info")
            .addAllHeader(authHeaders)
            .toAwaitString().await()

        val type: Type = object : TypeToken<CommonBody<CosBaseInfo>>() {}.type

        val body = Gson().fromJson<CommonBody<CosBaseInfo>>(result, type)

        computedBody(body)

        return body
    } catch (e: HttpStatusCodeException) {
        // Error responses still carry a parsable body
        val response = e.result;

        val type: Type = object : TypeToken<CommonBody<CosBaseInfo>>() {}.type

        // A body that does not parse is logged and gives null.
        try {
            val body = Gson().fromJson<CommonBody<CosBaseInfo>>(response, type)

            computedBody(body)

            return body
        } catch (e2: Exception) {
            LogUtils.appendLog("getCosBaseInfo err2 ${e2.message} $e2")
            e2.printStackTrace()
            return null
        }
    } catch (e: Exception) {
        LogUtils.appendLog("getCosBaseInfo err1 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
