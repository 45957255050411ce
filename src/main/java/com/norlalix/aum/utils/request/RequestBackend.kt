/*
 * Sets up the shared HTTP stack and exposes the app's backend calls as suspend functions. When the
 * object is first touched, its init builds an OkHttp client and installs it as RxHttp's global
 * client. That client's interceptor retries GET and HEAD requests on 5xx responses or exceptions,
 * logs the user out on 401, and buffers and reports non-200 bodies. RxHttp requests sent before
 * anything touches RequestBackend do not go through this client. Each suspend wrapper moves a
 * blocking request helper onto Dispatchers.IO. getCosCredential shows the request pattern: send
 * authHeaders with the call, then pass the parsed body to computedBody.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.split.SplitDownloadItem
import com.norlalix.aum.utils.sync.DownloadRes
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.UploadRes
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins

object RequestBackend {
    private val localURL = "https://api.backend.example"
    private val foreignURL = "https://google-api.backend.example"

    // The getter always picks the host by country code; the setter only stores the value
    var BASEURL: String = ""
        get() = if (GlobalData.countryCode.value == "CN") localURL else foreignURL

    init {
        // Each timeout is 30 s per attempt. retryOnConnectionFailure lets OkHttp retry some
        // connection failures on its own, before the interceptor loop counts an attempt.
        val okClient = OkHttpClient.Builder().connectTimeout(30,TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS)
            .writeTimeout(30,TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor { chain->
                val request = chain.request()
                // Holds the latest attempt's response. It is closed at the top of the next
                // iteration so its connection is released before retrying.
                var response: Response? = null
                var retryCount = 0L

                // At most retryTimes attempts in all for GET and HEAD, and a single attempt for other
                // methods. A 5xx response or an exception counts as a
                // failed attempt and waits retryDelay before the next one, so the worst case
                // sleeps 9 × 1 s plus the timeouts. Thread.sleep blocks the calling thread the
                // whole time.
                val maxAttempts = if (request.method == "GET" || request.method == "HEAD") retryTimes else 1L
                while (retryCount < maxAttempts) {
                    try {
                        // 关闭上一个响应
                        response?.close()

                        // May throw on network failure; that lands in the catch below and counts
                        // as a failed attempt.
                        response = chain.proceed(request)
                        // A 5xx on the last allowed attempt is not thrown. For example, a POST
                        // that gets 503 has maxAttempts 1, so retryCount becomes 1, there is no
                        // sleep, and the loop ends with the 503 still in response.
                        if (response.code >= 500) {
                            retryCount++
                            if (retryCount < maxAttempts) {
                                Thread.sleep(retryDelay)
                            }
                            continue
                        }
                        // Any status below 500, including 4xx, ends the loop on the first try.
                        break
                    }catch (e: Exception) {
                        // The exception from the last attempt is rethrown, as is any interrupt or
                        // cancellation. Earlier ones are logged by type and retried.
                        if (e is InterruptedException) {
                            // Re-sets the interrupt flag cleared by the catch. It also rethrows as
                            // an IOException subtype so OkHttp reports it as an I/O failure.
                            Thread.currentThread().interrupt()
                            throw InterruptedIOException(e.message)
                        }
                        // A call cancelled by its owner is never retried, whatever attempts
                        // remain.
                        if (chain.call().isCanceled()) {
                            throw e
                        }
                        retryCount++
                        if (retryCount >= maxAttempts) {
                            throw e // 重试次数用尽，抛出异常
                        }
                        // The label only feeds the log line below; the exception itself is kept
                        // only if this was the last attempt.
                        val errorType = when (e) {
                            is UnknownHostException -> "DNS解析失败"
                            is SocketTimeoutException -> "请求超时"
                            else -> "网络异常"
                        }
                        LogUtils.appendLog("addInterceptor catch ${request.url} $errorType")
                        Thread.sleep(retryDelay)
                    }
                }

                // If the loop ends without a response, the call fails with an IOException instead
                // of returning null to OkHttp.
                if (response == null) {
                    throw IOException("请求失败，无响应")
                }
                LogUtils.appendLog("addInterceptor ${request.url} ${response.code}")
                // The 401 response is still passed on to the caller after logout.
                if(response.code == 401 ){
                    UserInfo.logout()
                }

                // Every non-200 status is handled here, including other 2xx codes such as 201 or
                // 204.
                if(response.code != 200 ){

                    val responseBody = response.body
                    if(responseBody != null){
                        val mediaType = responseBody.contentType()
                        // string() reads and closes the original body. The response is therefore
                        // rebuilt below from the buffered text with the same media type, so
                        // callers can still read it.
                        val responseString = responseBody.string()
                        val newResponseBody = responseString.toResponseBody(mediaType)
                        // Only bodies whose media subtype is exactly json are logged and reported;
                        // other types are just re-wrapped.
                        if(mediaType?.subtype == "json") {
                            LogUtils.appendLog("请求失败 ${request.url} $responseString")
                            ReportUtils.log("请求失败",request.url.toString(),responseString)

                        }

                        response = response.newBuilder()
                            .body(newResponseBody)
                            .build()
                    }else{
                        response = response.newBuilder()
                            .body(null)
                            .build()
                    }


                }

                // The lambda's last value is the response OkHttp hands back up the chain.
                response
            }
            .build()

        // Installs the client for every RxHttp request in the app, with RxHttp's debug logging
        // off.
        RxHttpPlugins.init(okClient).setDebug(false)
    }




    /**
     * A const, so it is inlined into the init block above even though it is declared later in the
     * object.
     */
    private const val retryTimes = 10L
    private const val retryDelay = 1000L  // 1秒

    /**
     * Each wrapper below has the same shape: the helper blocks, so withContext(Dispatchers.IO)
     * keeps it off the caller's thread, and the helper's result, often null on failure, is
     * returned as is.
     */
    suspend fun loginWith(token: String, type: String, abbr: String): CommonBody<LoginWithResponse>? = withContext(Dispatchers.IO) {
        loginWithRequest(token, type, abbr)
    }

    suspend fun login(identity: String, password: String, abbr: String): CommonBody<UserInfoResponse>? =
        withContext(Dispatchers.IO) {
            // Builds the request object, then runs it through its invoke operator.
            LoginRequest(identity, password, abbr)()
        }

    suspend fun register(mailAddress: String, password: String, passwordRe: String, abbr: String): CommonBody<Int>? =
        withContext(Dispatchers.IO) {
            registerRequest(mailAddress, password, passwordRe, abbr)
        }

    suspend fun getResetPasswordCaptchaByMailAddress(mailAddress: String): CommonBody<String?>? =
        withContext(Dispatchers.IO) {
            ResetPasswordCaptchaByMailAddress(mailAddress)()
        }

    // 授权码
    suspend fun resetPassword(params: VerifyResetPasswordBody): CommonBody<Boolean>? = withContext(Dispatchers.IO) {
        resetPasswordRequest(params)
    }

    // 修改密码
    suspend fun resetPassword(params: ChangePasswordBody): CommonBody<Boolean>? = withContext(Dispatchers.IO) {
        changePasswordRequest(params)
    }

    suspend fun freshToken(): UserInfoResponse? = withContext(Dispatchers.IO) {
        freshTokenRequest()
    }

    suspend fun updateUserInfo(nickname: String, avatarFile: File? = null): CommonBody<UpdateUserInfoResponse>? =
        withContext(Dispatchers.IO) {
            updateUserInfoRequest(nickname, avatarFile)
        }

    suspend fun getUserProducts(): List<PurchaseItemResponse>? = withContext(Dispatchers.IO) {
        UserProductsRequest()()
    }

    suspend fun getWxPayConfig(productId: Int): WxPayConfigResponse? = withContext(Dispatchers.IO) {
        WxPayConfigRequest(productId)()
    }

    suspend fun getCountRecords(): CountRecordsResponse? = withContext(Dispatchers.IO) {
        getCountRecordsRequest()
    }

    /**
     * Not suspend: executeString blocks the calling thread, so callers must already be off the
     * main thread. Any exception, from the network, from parsing, or from the !! below, is logged
     * and turned into null.
     */
    fun getCosCredential(): CosCredentialResponse? {
        try{
            val body = RxHttp.get("$BASEURL/api/audio-jam/tencent-cos/credential")
                .addAllHeader(authHeaders)
                .executeString()
            // The anonymous TypeToken subclass keeps the CosCredentialResponse type argument,
            // which Gson needs to fill data with the right class.
            val responseJson = Gson().fromJson<CommonBody<CosCredentialResponse>>(
                body,
                object : TypeToken<CommonBody<CosCredentialResponse>>() {}.type
            )

            // Runs the 20001 logout check, then returns data regardless. The !! throws if Gson
            // produced null, for example for an empty body, and that is caught below.
            computedBody(responseJson!!)

            return responseJson.data
        }catch (e: Exception){
            LogUtils.appendLog("getCosCredential err1 ${e.message} $e")
            e.printStackTrace()
            return null
        }
    }

    suspend fun getCosBaseInfo(): CommonBody<CosBaseInfo>? = withContext(Dispatchers.IO) {
        getCosBaseInfoRequest()
    }

    suspend fun sendFeedback(
        contact: String,
        description: String,
        os: String,
        versionCode: String,
        logFile: File? = null
    ): Boolean = withContext(Dispatchers.IO) {
        sendFeedbackRequest( os, versionCode ,contact, description, logFile)
    }

    suspend fun getLatestVersion(push: Int = 1): VersionResponse? = withContext(Dispatchers.IO) {
        getLatestVersionRequest(push)
    }

    suspend fun downloadFromUrl(url: String, referer: String = ""): File? = withContext(Dispatchers.IO) {
        downloadFromUrlRequest(url, referer)
    }

    /**
     * excludeSelf defaults from versionStamp: a stamp of 0 sends 0, and any other stamp, for
     * example 5, sends 1, unless the caller passes a value.
     */
    suspend fun syncCheckUpdate(device: String, versionStamp: Long, excludeSelf: Int = if(versionStamp == 0L) 0 else 1): SyncCheckUpdateResponse? =
        withContext(Dispatchers.IO) {
            syncCheckUpdateRequest(device, versionStamp, excludeSelf)
        }

    suspend fun syncListByIds(ids: List<String>): List<DownloadRecord>? =
        withContext(Dispatchers.IO) {
            syncListByIdsRequest(ids)
        }

    suspend fun syncUploadRecord(uploadRecord: UploadRecordBody): UploadRecordResponse? =
        withContext(Dispatchers.IO) {
            syncUploadRecordRequest(uploadRecord)
        }

    suspend fun getProductList(): CommonBody<List<ProductItem>>?  =
        withContext(Dispatchers.IO) {
            getProductListRequest()
        }

    suspend fun downloadFolderAndTag(): RecordTypeIdsResponse? =
        withContext(Dispatchers.IO) {
            // Unlike most wrappers, this one creates a call object and runs its call method.
            DownloadFolderAndTagCall().call()
        }



    suspend fun cosSeparateSync(
        fileKey: String,
        bitRate: Int,
        mp3: Boolean,
        importType: String,
        demucsModel: String,
        customTracks:List<String>,
        modules:List<String>
    ): String? =
        withContext(Dispatchers.IO) {
            CosSeparateSyncCall(fileKey, bitRate, mp3, importType, demucsModel, customTracks, modules).call()
        }

    suspend fun getBeatInfoResult(hash: String): CommonBody<String>? =
        withContext(Dispatchers.IO) {
            getBeatInfoResultRequest(hash)
        }

    suspend fun getAiQueryTrack(hash: String): List<SplitDownloadItem>? =
        withContext(Dispatchers.IO) {
            getAiQueryTrackRequest(hash)
        }

    suspend fun getAiQueryBeat(hash: String): List<SplitDownloadItem>? =
        withContext(Dispatchers.IO) {
            getAiQueryBeatRequest(hash)
        }



    suspend fun lyricsGetSignUrl(ossKey: String): String? =
        withContext(Dispatchers.IO) {
            lyricsGetSignUrlRequest(ossKey)
        }

    suspend fun lyricsCreateTask(locale: String, signUrl: String, accountId: Int): String? =
        withContext(Dispatchers.IO) {
            lyricsCreateTaskRequest(locale, signUrl, accountId)
        }

    suspend fun lyricsGetResult(taskUrl: String): CommonBody<String>? =
        withContext(Dispatchers.IO) {
            lyricsGetResultRequest(taskUrl)
        }

    suspend fun getDemoMusicList(): List<DemoMusic>? =
        withContext(Dispatchers.IO) {
            getDemoMusicListRequest()
        }

    suspend fun fakeLogin(deviceId: String): FakeLoginResponse? = withContext(Dispatchers.IO) {
        fakeLoginRequest(deviceId)
    }

    suspend fun getSeparateCount(): SeparateCountResponse? = withContext(Dispatchers.IO) {
        SeparateCountRequest()()
    }

    suspend fun getGoogleStorageInfoApi(): GoogleStorageInfo? = withContext(Dispatchers.IO) {
        getGoogleStorageInfoApiRequest()
    }


    suspend fun getGoogleStorageApi(
        googleStorageInfo: GoogleStorageInfo,
        hashName: String
    ): String? = withContext(Dispatchers.IO) {
        getGoogleStorageApiRequest(googleStorageInfo, hashName)
    }


    suspend fun uploadGoogleStorageApi(
        googleStorageInfo: GoogleStorageInfo,
        hashName: String,
        uploadFile: File,
        callback: StorageHandle.ProgressCallback? = null
    ): UploadRes? = withContext(Dispatchers.IO) {
        uploadGoogleStorageApiRequest(uploadFile, googleStorageInfo, hashName, callback)
    }
    suspend fun downloadGoogleStorageApi(
        googleStorageInfo: GoogleStorageInfo,
        hashName: String,
        saveFile: File,
        callback: StorageHandle.ProgressCallback? = null
    ): DownloadRes? = withContext(Dispatchers.IO) {
        downloadGoogleStorageApiRequest(googleStorageInfo, hashName, saveFile, callback)
    }

    suspend fun deleteGoogleStorageApi(
        googleStorageInfo: GoogleStorageInfo,
        hashName: String
    ): Boolean = withContext(Dispatchers.IO) {
        DeleteGoogleStorageCall(googleStorageInfo, hashName).call()
    }

    private var tokenHead = ""
    private var token = ""
    /**
     * A getter, so the headers are rebuilt on every access and pick up language or token changes
     * on the next request.
     */
    internal val authHeaders: Headers get() {
        val headBuilder = Headers.Builder()
        var lan = GlobalData.language.value
        // An exact "zh" gives zh-CN. Any other language containing "zh", for example "zh-TW",
        // gives zh-Hans-CN. Everything else gives en-US.
        headBuilder.add("Accept-Language", if (lan.contains("zh"))  if(lan == "zh") "zh-CN" else "zh-Hans-CN" else "en-US")

        var authTokenHeaderField = StoreUtils.authTokenHeaderField
        var authToken = StoreUtils.authToken
        // If either real value is null, both are replaced by the fake pair, so a real field name
        // is never combined with a fake token.
        if(authTokenHeaderField == null || authToken == null){
            authTokenHeaderField = StoreUtils.authFakeTokenHeaderField
            authToken = StoreUtils.authFakeToken
        }
        // If the chosen pair still has a null, no auth header is sent and only Accept-Language
        // goes out.
        if(authTokenHeaderField != null && authToken != null)
            headBuilder.add(authTokenHeaderField, authToken)

        return headBuilder.build()
    }

    /**
     * Checks the body-level code that the server uses alongside the HTTP status. It never throws,
     * so callers keep reading data after a logout.
     */
    internal fun <T> computedBody(responseJson: CommonBody<T>) {
        // 20001 is the only code that acts here; every other code is left for the caller.
        if (responseJson.code == 20001 ) {
            UserInfo.logout()
        }
    }

    fun setTokenData(tokenHead: String, token: String) {
        this.tokenHead = tokenHead
        this.token = token
    }
}
