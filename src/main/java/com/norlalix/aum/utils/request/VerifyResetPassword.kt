/*
 * Completes a password reset by sending the captcha, mail address and new password, given twice,
 * as a JSON PUT, and turns the reply into a CommonBody<Boolean>. Unlike the change-password
 * request, it adds no auth headers. An HTTP error status still has its body parsed, passed through
 * RequestBackend.computedBody and returned, and only other failures yield null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun resetPasswordRequest(
    body: VerifyResetPasswordBody,
): CommonBody<Boolean>? {
    try {
        val jsonBody =
            JSONObject()
        jsonBody.put("captcha", body.captcha)
        jsonBody.put("mailAddress", body.mailAddress)
        jsonBody.put("newPwd", body.newPwd)
        // newPwd and newPwdRe are both sent as given, and the client does not check that they
        // match.
        jsonBody.put("newPwdRe", body.newPwdRe)

        return RxHttp.putJson(RequestBackend.BASEURL + "/auth/account/verify-reset-pwd")
            .addAll(jsonBody.toString())
            .toAwaitString()
            .await()
            .let {
                val resBody: CommonBody<Boolean> = Gson().fromJson(it, object : TypeToken<CommonBody<Boolean>>() {}.type)
                RequestBackend.computedBody(resBody)
                resBody
            }
    } catch (e: HttpStatusCodeException) {
        // The error reply is parsed like a success reply, so the caller gets the server's
        // CommonBody for a rejected reset.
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
        // Network failures and success replies that do not parse end here and fall through to
        // null.
        LogUtils.appendLog("resetPassword err2 " + e.message + " " + e)
        e.printStackTrace()
    }
    return null
}
