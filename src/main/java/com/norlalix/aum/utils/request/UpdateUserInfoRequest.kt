/*
 * Updates the user's nickname, and optionally the avatar, through a PUT form request with the
 * shared auth headers, and returns the parsed common body. A non-success HTTP status is not
 * treated as failure. Its body is parsed the same way, so callers still get the server's reply.
 * Null is returned only when that parse fails or the request itself fails.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import java.io.File
import kotlinx.coroutines.CancellationException
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun updateUserInfoRequest(nickname: String, avatarFile: File?): CommonBody<UpdateUserInfoResponse>? {
    try {
        return RxHttp.putForm(RequestBackend.BASEURL + "/auth/user-info")
            .addQuery("nickname", nickname)
            .apply {
                // The avatar part is added only when a file is given, so a nickname-only update
                // sends no file field.
                if (avatarFile != null) {
                    addFile("avatarFile", avatarFile)
                }
            }
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await().let {
                Gson().fromJson<CommonBody<UpdateUserInfoResponse>>(it, UpdateUserInfoBodyType().type)
                    .also { body -> RequestBackend.computedBody(body) }
            }
    } catch (e: HttpStatusCodeException) {
        // Error responses still carry a body in the common format
        return try {
            Gson().fromJson<CommonBody<UpdateUserInfoResponse>>(
                e.result,
                UpdateUserInfoErrorBodyType().type
            ).also { body -> RequestBackend.computedBody(body) }
        } catch (parseErr: Exception) {
            // An error body that cannot be parsed in the common format is logged and yields null.
            LogUtils.appendLog("updateUserInfo err1 ${parseErr.message} $parseErr")
            null
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, instead of being swallowed by the
        // general handler below.
        throw e
    } catch (e: Exception) {
        // Other exceptions, such as network failures, are logged and give null.
        LogUtils.appendLog("updateUserInfo err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
