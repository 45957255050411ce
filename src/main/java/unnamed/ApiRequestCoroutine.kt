/*
 * Wraps backend calls as suspend functions. Most build a request with ComposeUtils, attach
 * AudioJamApi.buildHeaders, await a String body through AppUtils.createAwaitable and decode it
 * with Gson into a CommonBody. Most then pass that body to AudioJamApi.handleExpiredToken before
 * returning its data or the whole body. Failures mostly become a log entry and a null result, but
 * checkTranscriptionPromotion and the plain delegating functions let exceptions reach the caller.
 * Only the three product-list functions and fetchUserInfoOnIo switch to Dispatchers.IO; the rest
 * run in the caller's context.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.CountRecordsResponse
import com.norlalix.aum.utils.request.DemoMusicResponse
import com.norlalix.aum.utils.request.RecordTypeIdsResponse
import com.norlalix.aum.utils.request.UserInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Calls SettingsStore.syncCurrent with no handling of its own, so any exception reaches the
 * caller.
 */
suspend fun syncSettings() {
    SettingsStore.syncCurrent()
}

/**
 * Hands off to SyncManager.queueRecordTypeIds; errors are not caught here.
 */
suspend fun queueSyncRecordTypes() {
    SyncManager.queueRecordTypeIds()
}

// Publishes a default loading state while the user info is refreshed, then clears it
suspend fun refreshUserInfoWithLoading() {
    // The loading state is reset to null even if refreshUserInfo throws.
    SettingsStore.loadingState.update { LoadingState() }
    try {
        UserInfo.instance.refreshUserInfo()
    } finally {
        SettingsStore.loadingState.update { null }
    }
}

/**
 * Asks for the user's products with appId 4, productType PRO and showExpired false. It returns
 * null on any Exception and also when the decoded body has no data.
 */
suspend fun refreshUserProducts(): List<PurchaseItemData>? {
    return withContext(Dispatchers.IO) {
        try {
            val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/auth/user-product/list")
            addQueryParam(request, "appId", 4)
            addQueryParam(request, "productType", "PRO")
            addQueryParam(request, "showExpired", false)
            request.addHeaders(AudioJamApi.buildHeaders())
            // If the awaited value is not a String, the cast throws and the catch below turns it
            // into a null result.
            val await = AppUtils.createAwaitable(request).await() as String
            val response = Gson().fromJson<CommonBody<List<PurchaseItemData>>>(
                await, PurchaseItemListType().getType()
            )
            // The token check runs before data is returned, so it happens whether or not data is
            // present.
            AudioJamApi.handleExpiredToken(response)
            response.data
        } catch (e: Exception) {
            LogUtils.logError("getUserProducts err2 ", e.message, " ", e)
            null
        }
    }
}

/**
 * Sends the same request and handles its result the same way as refreshUserProducts.
 */
suspend fun loadUserProducts(): List<PurchaseItemData>? {
    return withContext(Dispatchers.IO) {
        try {
            val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/auth/user-product/list")
            addQueryParam(request, "appId", 4)
            addQueryParam(request, "productType", "PRO")
            addQueryParam(request, "showExpired", false)
            request.addHeaders(AudioJamApi.buildHeaders())
            val await = AppUtils.createAwaitable(request).await() as String
            val response = Gson().fromJson<CommonBody<List<PurchaseItemData>>>(
                await, PurchaseItemListType().getType()
            )
            AudioJamApi.handleExpiredToken(response)
            response.data
        } catch (e: Exception) {
            LogUtils.logError("getUserProducts err2 ", e.message, " ", e)
            null
        }
    }
}

/**
 * Sends the same request and handles its result the same way as refreshUserProducts, also on
 * Dispatchers.IO.
 */
suspend fun loadUserProductsOnIo(): List<PurchaseItemData>? {
    return withContext(Dispatchers.IO) {
        try {
            val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/auth/user-product/list")
            addQueryParam(request, "appId", 4)
            addQueryParam(request, "productType", "PRO")
            addQueryParam(request, "showExpired", false)
            request.addHeaders(AudioJamApi.buildHeaders())
            val await = AppUtils.createAwaitable(request).await() as String
            val response = Gson().fromJson<CommonBody<List<PurchaseItemData>>>(
                await, PurchaseItemListType().getType()
            )
            AudioJamApi.handleExpiredToken(response)
            response.data
        } catch (e: Exception) {
            LogUtils.logError("getUserProducts err2 ", e.message, " ", e)
            null
        }
    }
}

/**
 * Calls the refresh-token endpoint and casts data to UserInfoResponse?. Data of another type makes
 * the cast throw, which yields null.
 */
suspend fun fetchUserInfoOnIo(): UserInfoResponse? {
    return withContext(Dispatchers.IO) {
        try {
            val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/auth/account/refresh-token")
            request.addHeaders(AudioJamApi.buildHeaders())
            val await = AppUtils.createAwaitable(request).await() as String
            val response: CommonBody<*> = Gson().fromJson(
                await,
                UserInfoTypeToken().getType()
            )
            AudioJamApi.handleExpiredToken(response)
            response.data as UserInfoResponse?
        } catch (e: Exception) {
            LogUtils.logError("getUserInfo err2 ", e.message, " ", e)
            null
        }
    }
}

/**
 * Dark mode is set to false only after refreshUserInfo returns; if the refresh throws, the flag
 * keeps its old value.
 */
suspend fun refreshAndResetDarkMode() {
    UserInfo.instance.refreshUserInfo()
    SettingsStore.darkMode.value = false
}

/**
 * Failures are printed as a stack trace and also logged through BeatLog before null is returned.
 */
suspend fun downloadFolderAndTag(): RecordTypeIdsResponse? {
    try {
        val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/api/audio-jam/record-type-ids")
        request.addHeaders(AudioJamApi.buildHeaders())
        val await = AppUtils.createAwaitable(request).await() as String
        val response: CommonBody<RecordTypeIdsResponse> = Gson().fromJson(
            await, ResponseTypeToken().type
        )
        AudioJamApi.handleExpiredToken(response)
        return response.data as RecordTypeIdsResponse?
    } catch (e: Exception) {
        e.printStackTrace()
        BeatLog.log("downloadFolderAndTag err " + e.message + " " + e)
        return null
    }
}

/**
 * Has no try/catch, so network, cast and JSON parse errors reach the caller. Code 0 with data true
 * returns true. Code 0 with data "yes" logs a warning and returns null. A nonzero or missing code
 * shows a toast and returns null.
 */
suspend fun checkTranscriptionPromotion(): Boolean? {
    val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/api/audio-jam/ai/limit-free")
    request.addHeaders(AudioJamApi.buildHeaders())
    val await = AppUtils.createAwaitable(request).await() as String
    val json = JsonParser.parseString(await).asJsonObject
    // JsonObject.get returns null for a missing member, which the null check handles. Comparing
    // asDouble with 0.0 accepts both 0 and 0.0.
    val code = json["code"]
    if (code != null && code is JsonPrimitive && code.isNumber && code.asDouble == 0.0) {
        val data = json["data"]
        if (data != null && data is JsonPrimitive && data.isBoolean) {
            return data.asBoolean
        }
        ErrorLog.warn("Invalid transcription promotion response")
    } else {
        // The fixed text is used when msg is missing or not a primitive. A numeric msg is turned
        // into its string form by asString.
        val msg = (json["msg"] as? JsonPrimitive)?.asString ?: "Could not check transcription promotion"
        Toaster.show(msg)
    }
    return null
}

/**
 * Returns the whole CommonBody rather than its data, so the caller can inspect the response fields
 * as well.
 */
suspend fun fetchCosBaseInfo(): CommonBody<*>? {
    try {
        val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/api/audio-jam/tencent-cos/base-info")
        request.addHeaders(AudioJamApi.buildHeaders())
        val await = AppUtils.createAwaitable(request).await() as String
        val response: CommonBody<*> = Gson().fromJson(
            await, CosBaseInfoTypeToken().type
        )
        AudioJamApi.handleExpiredToken(response)
        return response
    } catch (e: ApiException) {
        // The error body is parsed as a CommonBody as well
        val fallback: CommonBody<*> = try {
            // If the error body cannot be decoded either, null is returned and the token check is
            // skipped.
            Gson().fromJson(
                e.body, ProductListTypeToken().getType()
            )
        } catch (ex: Exception) {
            LogUtils.logError("getCosBaseInfo err1 ", ex.message, " ", ex)
            return null
        }
        // The token check also runs on the decoded error body, so an error response can trigger
        // it.
        AudioJamApi.handleExpiredToken(fallback)
        return fallback
    } catch (e: Exception) {
        LogUtils.logError("getCosBaseInfo err1 ", e.message, " ", e)
        return null
    }
}

/**
 * Casts data to CountRecordsResponse?. A mismatched type or any request error is logged and gives
 * null.
 */
suspend fun fetchCountRecords(): CountRecordsResponse? {
    try {
        val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/api/audio-jam/count-records")
        request.addHeaders(AudioJamApi.buildHeaders())
        val await = AppUtils.createAwaitable(request).await() as String
        val response: CommonBody<*> = Gson().fromJson(
            await, CountRecordsTypeToken().type
        )
        AudioJamApi.handleExpiredToken(response)
        return response.data as CountRecordsResponse?
    } catch (e: Exception) {
        LogUtils.logError("getCountRecords err2 ", e.message, " ", e)
        return null
    }
}

suspend fun fetchDemoMusic(): List<DemoMusicItem?>? {
    try {
        // Fetches a fixed external index with only a referer header and no shared auth headers.
        val request = ComposeUtils.createFormattedText("https://download.vendor.example/Demo_Music/index.json")
        request.addHeader("referer", "https://www.vendor.example")
        val await = AppUtils.createAwaitable(request).await() as String
        // Gson returns null for an empty body, and casting that null to DemoMusicResponse throws.
        // The catch then returns null.
        return (Gson().fromJson(
            await, DemoMusicTypeToken().type
        ) as DemoMusicResponse).songs
    } catch (e: Exception) {
        e.printStackTrace()
        BeatLog.log("getGoogleStorageInfoApi err " + e.message + " " + e)
        return null
    }
}

/**
 * Returns the decoded data untyped, as Any?, and skips the token check.
 */
suspend fun fetchStorageToken(): Any? {
    try {
        val request = ComposeUtils.createFormattedText("${AudioJamApi.getBaseUrl()}/api/audio-jam/google-storage/access-token")
        request.addHeaders(AudioJamApi.buildHeaders())
        val await = AppUtils.createAwaitable(request).await() as String
        return Gson().fromJson<CommonBody<*>>(
            await, StorageTokenTypeToken().type
        ).data
    } catch (e: Exception) {
        e.printStackTrace()
        BeatLog.log("getGoogleStorageInfoApi err " + e.message + " " + e)
        return null
    }
}

suspend fun fetchProductList(): CommonBody<*>? {
    try {
        // Puts appId 4, platformId 1, current 1 and size 10 into the JSON body.
        val body = JSONObject()
        body.put("appId", 4)
        body.put("platformId", 1)
        body.put("current", 1)
        body.put("size", 10)
        val request = ComposeUtils.formatWarning("${AudioJamApi.getBaseUrl()}/auth/product/app")
        // The body string is stored on request.request before headers are added and before the
        // request is awaited.
        request.request.setValue(body.toString())
        request.addHeaders(AudioJamApi.buildHeaders())
        val await = AppUtils.createAwaitable(request).await() as String
        val response: CommonBody<*> = Gson().fromJson(
            await, ProductPageTypeToken().type
        )
        AudioJamApi.handleExpiredToken(response)
        return response
    } catch (e: ApiException) {
        // The error body is parsed as a CommonBody as well
        val fallback: CommonBody<*> = try {
            // Decodes the error body with a token type separate from the one used for a successful
            // response.
            Gson().fromJson(
                e.body, ProductListFallbackTypeToken().getType()
            )
        } catch (ex: Exception) {
            LogUtils.logError("getProductList err2 ", ex.message, " ", ex)
            return null
        }
        AudioJamApi.handleExpiredToken(fallback)
        return fallback
    } catch (e: Exception) {
        LogUtils.logError("getProductList err2 ", e.message, " ", e)
        return null
    }
}

/**
 * Delegates to SyncManager.syncWithServer, and its errors reach the caller.
 */
suspend fun runSyncWithServer() {
    SyncManager.syncWithServer()
}
