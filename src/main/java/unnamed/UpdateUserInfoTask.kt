/*
 * Runs as a suspending function of a coroutine scope that updates a nickname and an optional
 * avatar. Variant 0 posts a multipart form itself and decodes the reply, variant 1 delegates to
 * ProfileSync.updateProfile, and every other value goes to ProfileSync.registerProfile.
 */
package unnamed

import com.norlalix.aum.utils.request.CommonBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.io.File

class UpdateUserInfoTask(
    val sorted: String, val viewTag: File?, val variant: Byte
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            0.toByte() -> {
                try {
                    val url = String.format(ApiClient.baseUrl() + "/auth/user-info")
                    val form = MultipartRequest(RequestTarget(url, 4))
                    FormRequest.addField(form, "nickname", sorted)
                    // The avatar part is added only when a file is given, so a nickname-only
                    // update sends a single field.
                    if (viewTag != null) {
                        MultipartRequest.addFile(form, "avatarFile", viewTag)
                    }
                    form.headers(ApiClient.headers())
                    val pair = HttpCalls.of(form).awaitText()
                    val dzfType = UserInfoBodyType().type
                    val from = JsonCodec().decode(pair, dzfType) as CommonBody<*>
                    // Success and error bodies both pass through handleBody before being returned
                    // to the caller.
                    ApiClient.handleBody(from)
                    return from
                } catch (e: HttpStatusException) {
                    // An error response still carries a body in the common format.
                    val dzfType2 = UserInfoErrorBodyType().type
                    val from2 = JsonCodec().decode(e.responseText(), dzfType2) as CommonBody<*>
                    ApiClient.handleBody(from2)
                    return from2
                } catch (e: CancellationException) {
                    throw e
                } catch (e2: Exception) {
                    // Any other failure is logged and turned into null, so callers see null rather
                    // than an exception.
                    LogFormat.line("updateUserInfo err2 ", e2.message, " ", e2)
                    return null
                }
            }
            1.toByte() -> return ProfileSync.updateProfile(sorted, viewTag, null)
            else -> return ProfileSync.registerProfile(sorted, viewTag, null)
        }
    }
}
