/*
 * Posts a feedback report as an authenticated form, with an optional log file attached, and
 * reports whether the server accepted it. The result is the data field of the parsed CommonBody,
 * and every failure is logged and read as false.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import java.io.File
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun sendFeedbackRequest(
    os: String,
    versionCode: String,
    contact: String,
    description: String,
    logFile: File?
): Boolean {
    try {
        var request = RxHttp.postForm(RequestBackend.BASEURL + "/auth/feedback")
            .addQuery("appId", 4) // appId is fixed to 4
            .addQuery("os", os)
            .addQuery("platform", "Android") // platform is "Android"
            .addQuery("versionCode", versionCode)
            .addQuery("contact", contact)
            .addQuery("description", description)

        if (logFile != null) {
            // The file part is added only when one is given, and reassigning keeps the whole
            // builder chain in one variable.
            request = request.addFile("logFile", logFile)
        }

        return request.addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await()
            .let {
                val resBody: CommonBody<Boolean> = Gson().fromJson(it, object : TypeToken<CommonBody<Boolean>>() {}.type)
                RequestBackend.computedBody(resBody)
                resBody.data
            }
    } catch (e: Exception) {
        // HTTP error statuses also land here, because there is no separate HttpStatusCodeException
        // branch, so the server's error body is never read.
        LogUtils.appendLog("sendFeedback err2 " + e.message + " " + e)
        e.printStackTrace()
    }
    return false
}
