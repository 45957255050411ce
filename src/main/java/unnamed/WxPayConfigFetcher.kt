/*
 * Requests the WeChat Pay order settings for a product. It posts the product id and the current
 * region code as JSON, with the shared API headers, awaits the response text and maps it onto
 * WxPayConfig with Gson. Any exception is logged and returns null.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

// 获取微信支付配置
suspend fun fetchWxPayConfig(productId: Int): WxPayConfig? {
    return try {
        val body = JSONObject().apply {
            put("productId", productId)
            put("abbr", SettingsStore.regionCode.value)
        }
        val httpPost = HttpRequests.post(ApiConfig.baseUrl() + "/auth/pay-wx/order/app")
        httpPost.param.setBodyTextContent(body.toString())
        httpPost.addHeaders(ApiConfig.buildHeaders())
        val response = toAwaitString(httpPost).await()
        // Malformed response JSON throws inside the try, so it also ends in null.
        Gson().fromJson<WxPayConfig>(response, object : TypeToken<WxPayConfig>() {}.type)
    } catch (e: Exception) {
        LogUtils.logError("getWxPayConfig err2 ", e.message, " ", e)
        null
    }
}
