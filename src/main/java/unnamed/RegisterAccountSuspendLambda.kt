/*
 * Registers an account from mail, password, repeated password and abbr, and returns the server's
 * reply or null. Type 0 posts the fields as JSON to /auth/account/register and parses the reply
 * into a CommonBody. Error-status replies are parsed the same way, so both outcomes go through
 * RequestApi.handleBody. Other type values fill a RegisterForm and pass it to FormRequestLambda on
 * Dispatchers.IO.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.request.CommonBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RegisterAccountSuspendLambda(
    val mailAddress: String,
    val password: String,
    val passwordRe: String,
    val abbr: String,
    private val type: Byte
) {

    suspend operator fun invoke(scope: CoroutineScope): Any? = when (type) {
        0.toByte() -> try {
            val json = JSONObject()
            json.put("mailAddress", mailAddress)
            json.put("password", password)
            json.put("passwordRe", passwordRe)
            json.put("abbr", abbr)
            val request = httpPost(RequestApi.baseUrl() + "/auth/account/register")
            (request.builder as RequestBuilder).body(json.toString())
            val response = prepareCall(request).awaitText()
            val body = Gson().fromJson<CommonBody<*>>(
                response,
                object : TypeToken<CommonBody<*>>() {}.type
            )
            // handleBody sees the parsed reply before it is returned to the caller.
            RequestApi.handleBody(body)
            body
        } catch (e: HttpStatusException) {
            // The server answered with an error status; its body still holds a CommonBody.
            val body = Gson().fromJson<CommonBody<*>>(
                e.responseText(),
                object : TypeToken<CommonBody<*>>() {}.type
            )
            RequestApi.handleBody(body)
            body
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            // Network or parse failures other than an error status are logged and reported as
            // null.
            logError("register err2 ", e.message, " ", e)
            null
        }

        else -> {
            val form = RegisterForm()
            form.mailAddress = mailAddress
            form.password = password
            form.passwordRe = passwordRe
            form.abbr = abbr
            withContext(Dispatchers.IO) {
                FormRequestLambda(form, 10)(this)
            }
        }
    }
}
