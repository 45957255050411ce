/*
 * Sets up a shared HTTP client once, when the object is first used, and then supplies what each
 * request needs: a base URL that depends on the region and a header list with language and token.
 * requestSeparateAsync joins URL, headers and file details into a SeparateAsyncCall and runs it as
 * the block of withContext on the IO dispatcher. handleExpiredToken logs the user out when a
 * response body carries code 20001.
 */
package unnamed

import com.norlalix.aum.utils.request.CommonBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

object AudioJamApi {

    /**
     * Runs once, on first access to the object, so every request made through it finds
     * RequestGateway.shared.client already replaced; connect, read and write limits are each 30
     * seconds turned into milliseconds.
     */
    init {
        val settings = HttpClientSettings()
        val unit = TimeUnit.SECONDS
        settings.connectTimeoutMillis = TimeoutUtils.toMillis(30L, unit)
        settings.readTimeoutMillis = TimeoutUtils.toMillis(30L, unit)
        settings.writeTimeoutMillis = TimeoutUtils.toMillis(30L, unit)
        settings.retryOnConnectionFailure = true
        settings.interceptors.add(RequestInterceptor(3))
        RequestGateway.shared.client = ConfiguredHttpClient(settings)
    }

    fun handleExpiredToken(body: CommonBody<*>) {
        if (body.code == 20001) {
            AumUserService.logout()
        }
    }

    fun buildHeaders(): HeaderList {
        val builder = HeaderListBuilder(8)
        // The cast throws if the language value is null or not a String.
        val lang = AppCfg.appLang.value as String
        // For example "zh" gives "zh-CN", "zh-TW" gives "zh-Hans-CN" and "fr" gives "en-US".
        builder.add(
            "Accept-Language", if (lang.startsWith("zh"))
                if (lang == "zh") "zh-CN" else "zh-Hans-CN" else "en-US"
        )
        // The header name is stored next to the token, so the auth header key is read from storage
        // too.
        var headerField = AppGlobals.mmkv.getString("auth__token_header_field", null)
        var token = AppGlobals.mmkv.getString("auth__token", null)
        // Without a stored login token the fake token pair is sent instead
        if (headerField == null || token == null) {
            headerField = AppGlobals.mmkv.getString("auth__fake_token_header_field", null)
            token = AppGlobals.mmkv.getString("auth__fake_token", null)
        }
        // When neither pair is complete, the list goes out with only the language header.
        if (headerField != null && token != null) {
            builder.add(headerField, token)
        }
        return builder.build()
    }

    fun getBaseUrl(): String {
        val cn = "https://api.audio-service.example"
        val int = "https://google-api.audio-service.example"
        // Only the exact value "CN" picks the first host; any other value, null included, picks
        // the second.
        return if (AppCfg.country.value == "CN") cn
        else int
    }

    suspend fun requestSeparateAsync(
        mediaFileId: String,
        mediaFileName: String,
        mediaFilePath: String,
        allowing: String,
    ) = withContext(
        Dispatchers.IO,
        SeparateAsyncCall(
            "${getBaseUrl()}/api/audio-jam/ai/new-separate-async",
            buildHeaders(),
            mediaFileId,
            mediaFileName,
            mediaFilePath,
            allowing,
        )
    )
}
