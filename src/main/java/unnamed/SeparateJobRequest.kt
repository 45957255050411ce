/*
 * Submits an asynchronous separation job and returns its payload, or null on any failure. The
 * request JSON is posted with the API headers. The reply, whether from a normal response or from
 * an ApiException's error body, is parsed into a CommonBody. Both paths run the same checks:
 * expired-token handling comes first, then code 0 returns data, and code 30006 sets
 * SettingsStore.normalizeVolume to true before null is returned.
 */
package unnamed

import com.norlalix.aum.utils.request.CommonBody
import org.json.JSONArray
import org.json.JSONObject

class SeparateJobRequest(val fileKey: String, val bitRate: Int, val mp3: Boolean, val importType: String,
                         val demucsModel: String, val customTracks: List<String>, val modules: List<String>) {

    suspend operator fun invoke(): SeparatePayload? {


        try {

            val param: JSONObject = JSONObject()

            param.put("fileKey", fileKey)
            // bitRate is sent as a string while mp3 stays a JSON boolean, and quality and
            // platformDesc are fixed values.
            param.put("bitRate", bitRate.toString())
            param.put("mp3", mp3)
            param.put("quality", "2")
            param.put("platformDesc", "Android")
            param.put("importType", importType)

            param.put("demucsModel", demucsModel)
            param.put("customTracks", JSONArray(customTracks))
            param.put("modules", JSONArray(modules))


            val http = createHttpCall(AudioJamApi.getBaseUrl() + "/api/audio-jam/ai/new-separate-async")
            (http.builder as RequestBodyBuilder).postBody(param.toString())
            http.headers(AudioJamApi.buildHeaders())

            val text = http.prepare().send() as String

            // The anonymous TypeCapture subclass keeps the generic CommonBody<SeparatePayload>
            // type for the mapper.
            @Suppress("UNCHECKED_CAST")
            val commonBody = JsonMapper().fromJson(text, object : TypeCapture<CommonBody<SeparatePayload>>() {}.type) as CommonBody<SeparatePayload>

            AudioJamApi.handleExpiredToken(commonBody)

            if (commonBody.code == 0) {
                return commonBody.data
            }

            if (commonBody.code == 30006) {
                val flag = SettingsStore.normalizeVolume
                // The compareAndSet loop retries until it succeeds, so the flag ends true whatever
                // value it held.
                do {
                    val current = flag.value
                } while (!flag.compareAndSet(current, true))
            }

            return null

        } catch (e: ApiException) {
            BeatLog.log("cosSeparateSync err1 " + e.message + " " + e)

            // If the error body cannot be read or parsed, runCatching turns that into null and the
            // method returns null.
            @Suppress("UNCHECKED_CAST")
            val response = runCatching { JsonMapper().fromJson(e.response.string(), object : TypeCapture<CommonBody<SeparatePayload>>() {}.type) as CommonBody<SeparatePayload> }.getOrNull() ?: return null

            // handleExpiredToken
            AudioJamApi.handleExpiredToken(response)

            if (response.code == 0) {
                return response.data
            }

            if (response.code == 30006) {
                val flag = SettingsStore.normalizeVolume
                do {
                    val current = flag.value
                } while (!flag.compareAndSet(current, true))
            }

            return null
        } catch (e: Exception) {
            BeatLog.log( "cosSeparateSync err2 " + e.message + " " + e)
            return null
        }
    }
}
