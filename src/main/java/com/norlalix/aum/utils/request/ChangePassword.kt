/*
 * Sends a password change, or a first-time password set, to the backend as an authenticated JSON
 * PUT and turns the reply into a CommonBody<Boolean>. A normal reply and the body of an HTTP error
 * status both go through Gson and RequestBackend.computedBody before being returned. Server error
 * replies therefore reach the caller as data, and only other failures give null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun changePasswordRequest(
    body: ChangePasswordBody,
): CommonBody<Boolean>? {
    try {
        // isEdit picks the endpoint: true changes an existing password, false sets one, and the
        // same four fields are sent either way.
        val api = if(body.isEdit) "/auth/account/change-pwd" else "/auth/account/set-pwd"
        val jsonBody = JSONObject()
        jsonBody.put("mailAddress", body.mailAddress)
        jsonBody.put("newPwd", body.newPwd)
        jsonBody.put("newPwdRe", body.newPwdRe)
        // If oldPwd is null, org.json's put removes the key instead of sending a null value.
        jsonBody.put("oldPwd", body.oldPwd)

        return RxHttp.putJson(RequestBackend.BASEURL + api)
            .addAll(jsonBody.toString())
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await()
            .let {
                val resBody: CommonBody<Boolean> = Gson().fromJson(it, object : TypeToken<CommonBody<Boolean>>() {}.type)
                RequestBackend.computedBody(resBody)
                resBody
            }
    } catch (e: HttpStatusCodeException) {
        // A non-2xx status can still carry a JSON reply, so it is parsed the same way and returned
        // instead of null.
        try {
            val resBody: CommonBody<Boolean> = Gson().fromJson(e.result, object : TypeToken<CommonBody<Boolean>>() {}.type)
            RequestBackend.computedBody(resBody)
            return resBody
        } catch (e2: Exception) {
            // A body that does not parse is logged and gives null.
            LogUtils.appendLog("resetPassword err3 " + e2.message + " " + e2)
            e2.printStackTrace()
        }
    } catch (e: Exception) {
        // Other failures, such as no connection or a reply Gson cannot read, end here and fall
        // through to null.
        LogUtils.appendLog("resetPassword err2 " + e.message + " " + e)
        e.printStackTrace()
    }
    return null
}
