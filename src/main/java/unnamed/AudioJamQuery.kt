/*
 * Sends one input string to several endpoints under AudioJamApi.getBaseUrl(): an anonymous login,
 * three lookups keyed by a hash, a MIDI lookup and a password-reset mail request. Each request
 * method builds the full URL and creates the call through ComposeUtils. It then attaches the input
 * either as a JSON body field or as a "hash" query parameter, awaits AppUtils.newCall and parses
 * the string result with Gson into CommonBody or with org.json. getMidiAnalysis does not catch
 * anything, so its exceptions reach the caller; the other request methods turn failures into null
 * or an empty list.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.FakeLoginResponse
import org.json.JSONObject

/**
 * input is the one value every request carries: deviceId in fakeLogin, mailAddress in the reset
 * request, and the "hash" query parameter in the query methods.
 */
class AudioJamQuery(private val input: String) {

    suspend fun runTrackNameTask() {
        val trackNameTask = TrackNameTask(input)
        AppUtils.runOn(DispatcherMain.instance, trackNameTask)
    }

    /**
     * Returns the parsed data on success. On an ApiException it parses the error body instead, so
     * a server-side error can still yield data after handleExpiredToken has seen it. Any other
     * failure returns null.
     */
    suspend fun fakeLogin(): FakeLoginResponse? {
        try {
            val body = JSONObject()
            body.put("appId", 4)
            body.put("deviceId", input)
            body.put("abbr", SettingsStore.regionCode.value)

            val fullUrl = AudioJamApi.getBaseUrl() + "/auth/account/anonymous/login"
            val httpCall = ComposeUtils.formatWarning(fullUrl)
            (httpCall.request as RequestBody).setContent(body.toString())
            httpCall.addHeaders(AudioJamApi.buildHeaders())

            val result = AppUtils.newCall(httpCall).await() as String
            // The anonymous TypeToken subclass keeps the generic argument FakeLoginResponse at
            // runtime, which a plain class literal would lose to erasure.
            val commonBody: CommonBody<FakeLoginResponse> = Gson().fromJson( result, object : TypeToken<CommonBody<FakeLoginResponse>>() {}.type)
            return commonBody.data
        } catch (e: ApiException) {
            BeatLog.log("fakeLogin err1 ${e.message} ${e}")
            val commonBody: CommonBody<FakeLoginResponse> = try {
                Gson().fromJson<CommonBody<FakeLoginResponse>>(e.errorBody.string(), object : TypeToken<CommonBody<FakeLoginResponse>>() {}.type)
            } catch (ex: Exception) {
                null
            } ?: return null
            AudioJamApi.handleExpiredToken(commonBody)
            return commonBody.data
        } catch (e: Exception) {
            LogUtils.error("fakeLogin err2 ", e.message, " ", e)
            return null
        }
    }

    /**
     * Three outcomes: code 0 with data gives one entry named "beat", for example
     * {"code":0,"data":"x"} gives [beat=x]. Code 0 with null or absent data gives null. Any other
     * code, or any exception (including a missing "code", which makes getInt throw), gives an
     * empty list.
     */
    suspend fun getAiQuery(): List<NamedValue>? {
        return try {
            val fullUrl = AudioJamApi.getBaseUrl() + "/api/audio-jam/ai/cos-query/beat-parts"
            val httpCall = ComposeUtils.createFormattedText(fullUrl)
            HttpCallBuilder.addQueryParam(httpCall, "hash", input)
            httpCall.addHeaders(AudioJamApi.buildHeaders())
            val result = AppUtils.newCall(httpCall).await()
            val json = JSONObject(result as String)
            val resultList = mutableListOf<NamedValue>()
            if (json.getInt("code") == 0) {
                // org.json's isNull is true both for an explicit null and for a missing key.
                if (!json.isNull("data")) {
                    val data = json.getString("data")
                    resultList.add(NamedValue("beat", data))
                    return resultList
                } else return null
            } else return emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            BeatLog.log("getAiQuery err ${e.message} ${e}")
            emptyList()
        }
    }

    suspend fun getAiQueryTrack(): List<NamedValue>? {
        return try {
            val fullUrl = AudioJamApi.getBaseUrl() + "/api/audio-jam/ai/cos-query/track-parts"
            val httpCall = ComposeUtils.createFormattedText(fullUrl)
            HttpCallBuilder.addQueryParam(httpCall, "hash", input)
            httpCall.addHeaders(AudioJamApi.buildHeaders())
            val result = AppUtils.newCall(httpCall).await() as String
            val json = JSONObject(result)
            val resultList = mutableListOf<NamedValue>()
            if (json.getInt("code") == 0) {
                if (!json.isNull("data")) {
                    val data = json.getJSONObject("data")
                    // Output order follows this fixed key list, not the response. For example,
                    // data {"drums":"d","vocals":"v"} yields [vocals=v, drums=d]. Keys outside the
                    // list are ignored.
                    for (key in listOf("vocals", "bass", "drums", "piano", "guitar", "other", "accompaniment", "lead_vocals", "instrumental", "lead", "rhythm", "ac", "eg")) {
                        if (data.has(key)) {
                            val value = data.getString(key)
                            resultList.add(NamedValue(key, value))
                        }
                    }
                    return resultList
                } else return null
            } else return emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            BeatLog.log("getAiQueryTrack err ${e.message} ${e}")
            emptyList()
        }
    }

    /**
     * Returns the whole CommonBody, so callers can read its code as well as its data. Any
     * exception, an ApiException included, becomes null.
     */
    suspend fun getBeatInfoResult(): CommonBody<BeatInfoResult>? {
        return try {
            val fullUrl = AudioJamApi.getBaseUrl() + "/api/audio-jam/ai/cos-query/new-beat-info"
            val httpCall = ComposeUtils.createFormattedText(fullUrl)
            HttpCallBuilder.addQueryParam(httpCall, "hash", input)
            httpCall.addHeaders(AudioJamApi.buildHeaders())
            val result = AppUtils.newCall(httpCall).await() as String
            val commonBody: CommonBody<BeatInfoResult> = Gson().fromJson(result, object : TypeToken<CommonBody<BeatInfoResult>>() {}.type)
            AudioJamApi.handleExpiredToken(commonBody)
            commonBody
        } catch (e: Exception) {
            e.printStackTrace()
            BeatLog.log("getBeatInfoResult err ${e.message} ${e}")
            null
        }
    }

    /**
     * Requests a password reset verification code to be sent to the specified email address.
     */
    suspend fun getResetPasswordCaptchaByMailAddress(): CommonBody<Any>? {
        return try {
            val body = JSONObject()
            body.put("mailAddress", input)

            val fullUrl = AudioJamApi.getBaseUrl() + "/auth/account/mail-reset-pwd"
            val httpCall = ComposeUtils.formatWarning(fullUrl)
            (httpCall.request as RequestBody).setContent(body.toString())

            val result = AppUtils.newCall(httpCall).await() as String
            val commonBody: CommonBody<Any> = Gson().fromJson(result, object : TypeToken<CommonBody<Any>>() {}.type)
            AudioJamApi.handleExpiredToken(commonBody)
            commonBody
        } catch (e: ApiException) {
            // The server's error body is parsed as a normal response, so callers get the same
            // CommonBody shape on failure as on success.
            val commonBody: CommonBody<Any> = try {
                Gson().fromJson<CommonBody<Any>>(e.errorBodyString(), object : TypeToken<CommonBody<Any>>() {}.type)
            } catch (ex: Exception) {
                null
            } ?: return null
            AudioJamApi.handleExpiredToken(commonBody)
            commonBody
        } catch (e: Exception) {
            LogUtils.error("getResetPasswordCaptchaByMailAddress err2 ", e.message, " ", e)
            null
        }
    }

    /**
     * Queries the MIDI parts for the given hash.
     *
     * On a non-zero response code the server message is shown to the user.
     *
     * @return The "data" string of the response, or null if it is missing or blank.
     */
    suspend fun getMidiAnalysis(): String? {
        // Construct the full URL for the MIDI parts query endpoint.
        val fullUrl = AudioJamApi.getBaseUrl() + "/api/audio-jam/ai/cos-query/midi-parts"

        // Create the HTTP request, add the hash as a query parameter, and add the request headers.
        val httpCall = ComposeUtils.createFormattedText(fullUrl)
        HttpCallBuilder.addQueryParam(httpCall, "hash", input)
        httpCall.addHeaders(AudioJamApi.buildHeaders())
        val result = AppUtils.newCall(httpCall).await() as String
        val json = JSONObject(result)
        // optInt defaults to -1, so a response without "code" counts as a failure and triggers the
        // message below.
        if (json.optInt("code", -1) == 0) {
            if (!json.isNull("data")) {
                val trimmed = json.optString("data")
                // A whitespace-only value is rejected, but an accepted value is returned as
                // received, surrounding whitespace included.
                if (!trimmed.isBlank()) {
                    return trimmed
                }
            }
        } else {
            // The fallback text is shown when the response has no "msg".
            val msg = json.optString("msg", "MIDI analysis failed")
            MessageNotifier.show(msg)
        }
        return null
    }

    // <editor-fold COROUTINE METHODS desc="COROUTINE">

    suspend fun runAudioJamApi() = AppUtils.runOn(DispatcherMain.instance) { getResetPasswordCaptchaByMailAddress() }

    // </editor-fold>

}
