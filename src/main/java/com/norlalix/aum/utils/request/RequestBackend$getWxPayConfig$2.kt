/*
 * Posts productId and abbr to the wx pay order endpoint with the auth headers and returns the
 * decoded WxPayConfigResponse. abbr is read from GlobalData.countryCode at call time, so it
 * reflects the current value rather than one fixed at construction. Any failure is logged and
 * gives null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

internal class WxPayConfigRequest(
    private val productId: Int,
) {
    suspend operator fun invoke(): WxPayConfigResponse? {
        return try {
            val params = JSONObject().apply {
                put("productId", productId)
                put("abbr", GlobalData.countryCode.value)
            }
            val json = RxHttp.postJson("${RequestBackend.BASEURL}/auth/pay-wx/order/app")
                .addAll(params.toString())
                .addAllHeader(RequestBackend.authHeaders)
                .toAwaitString().await()

            // The reply is decoded straight into WxPayConfigResponse, not a CommonBody, and
            // computedBody is not called on it.
            Gson().fromJson<WxPayConfigResponse?>(json, WxPayConfigBody1().type)
        } catch (e: Exception) {
            LogUtils.appendLog("getWxPayConfig err2 ${e.message} $e")
            e.printStackTrace()
            null
        }
    }
}
