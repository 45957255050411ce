/*
 * Asks the server for a sync-record update check. It sends device, versionStamp and excludeSelf as
 * request parameters with the headers from AudioJamApi.buildHeaders, and returns the data of the
 * parsed CommonBody. The request call suspends at most once, and started tells the resumed pass to
 * skip building the request. Every exception, whether raised while building, calling or parsing,
 * is logged with the same prefix and yields null.
 */
package unnamed

import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.SyncCheckUpdateResponse

class SyncCheckUpdateRequest(
    @JvmField val device: String,
    @JvmField val versionStamp: Long,
    @JvmField val excludeSelf: Int,
    kh: kh0?
) : e94(2, kh), te1 {
    @JvmField
    var started = false

    override fun h(kh: kh0, o: Any?): kh0 {
        return SyncCheckUpdateRequest(device, versionStamp, excludeSelf, kh)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as aj0
        return (h(o1 as kh0, scope) as SyncCheckUpdateRequest).o(lu4.a)
    }

    override fun o(o: Any?): Any? {
        var response = o
        if (started) {
            if (!started) {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            try {
                dc3.x(response)
            } catch (e: Exception) {
                v93.q("syncCheckUpdate err2 ", e.message, " ", e)
                return null
            }
        } else {
            dc3.x(response)
            try {
                val url =
                    "${AudioJamApi.getBaseUrl()}/api/audio-jam/sync-record/simple/check-update"

                val request = fb3.v(url)
                bo3.c(request, "device", device)
                bo3.c(request, "versionStamp", versionStamp)
                bo3.c(request, "excludeSelf", excludeSelf)
                request.a(AudioJamApi.buildHeaders())
                val call = au4.I(request)
                // Set just before the suspending call, so a resume goes straight to parsing.
                started = true
                response = call.g(this)
            } catch (e: Exception) {
                v93.q("syncCheckUpdate err2 ", e.message, " ", e)
                return null
            }
            if (response === bj0.COROUTINE_SUSPENDED) {
                return bj0.COROUTINE_SUSPENDED
            }
        }
        // Both the direct and the resumed path reach this point with the response, which must be a
        // String. Any other type throws a ClassCastException into the catch and yields null.
        try {
            // 2. Parse response trả về từ server
            val json = response as String
            val commonBody = gk1().d(json, SyncCheckUpdateBodyType().b) as CommonBody<SyncCheckUpdateResponse?>
            // handleExpiredToken always sees the parsed body before data is returned, even when
            // data is null.
            AudioJamApi.handleExpiredToken(commonBody)
            return commonBody.data
        } catch (e: Exception) {
            v93.q("syncCheckUpdate err2 ", e.message, " ", e)
            return null
        }
    }
}
