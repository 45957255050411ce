/*
 * Fetches the separate count with the shared auth headers and returns the data field of the
 * decoded CommonBody. Any failure is logged and gives null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

internal class SeparateCountRequest {
    suspend operator fun invoke(): SeparateCountResponse? {
        return try {
            val json = RxHttp.get("${RequestBackend.BASEURL}/api/splitter/separate-log/get-separate-count")
                .addAllHeader(RequestBackend.authHeaders)
                .toAwaitString().await()

            val body: CommonBody<SeparateCountResponse?> = Gson().fromJson(
                json,
                SeparateCountBody1().type
            )
            // The body skips RequestBackend.computedBody here, and a null data field is returned
            // as it is.
            body.data
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.appendLog("getSeparateCount err ${e.message} $e")
            null
        }
    }
}
