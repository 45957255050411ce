/*
 * Performs an anonymous login for a device by posting a JSON body to the backend and returning the
 * data field of the CommonBody reply. When the server answers with an HTTP error status, its body
 * is still parsed and handed to RequestBackend.computedBody before its data is returned. Any other
 * failure is logged and yields null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

internal suspend fun fakeLoginRequest(deviceId: String): FakeLoginResponse? {
    try {
        val body = JSONObject()
        body.put("appId", 4)
        body.put("deviceId", deviceId)
        body.put("abbr", GlobalData.countryCode.value)
        val respString = RxHttp.postJson("${RequestBackend.BASEURL}/auth/account/anonymous/login")
            .addAll(body.toString())
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await()
        // The anonymous TypeToken subclass keeps the generic type argument that erasure would
        // otherwise lose.
        val respBody = Gson().fromJson<CommonBody<FakeLoginResponse>>(
            respString, object : TypeToken<CommonBody<FakeLoginResponse>>() {}.type
        )
        return respBody.data
    } catch (e: HttpStatusCodeException) {
        LogUtils.appendLog("fakeLogin err1 ${e.message} $e")
        val respBody = try {
            Gson().fromJson<CommonBody<FakeLoginResponse>>(
                e.responseBody.string(), object : TypeToken<CommonBody<FakeLoginResponse>>() {}.type
            )
        } catch (ex: Exception) {
            LogUtils.appendLog("fakeLogin err3 ${ex.message} $ex")
            null
        } ?: return null
        RequestBackend.computedBody(respBody)
        return respBody.data
    } catch (e: Exception) {
        LogUtils.appendLog("fakeLogin err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
