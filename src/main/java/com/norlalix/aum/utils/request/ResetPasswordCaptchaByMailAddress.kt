/*
 * Posts mailAddress as JSON to the mail reset-password endpoint and returns the reply as a
 * CommonBody with nullable String data. A 2xx reply is parsed with ResetPasswordCaptchaBodyToken.
 * A non-2xx reply is parsed from the exception's result with ResetPasswordCaptchaErrorBodyToken.
 * Both go through parse, which also runs RequestBackend.computedBody. Request and parse failures
 * are logged under the getResetPasswordCaptchaByMailAddress tag and give null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.Type

internal class ResetPasswordCaptchaByMailAddress(
    private val mailAddress: String,
) {

    /**
     * A null Gson result fails at !! with a NullPointerException before computedBody runs, and
     * invoke's catch blocks turn that into a logged null.
     */
    private fun parse(json: String?, type: Type): CommonBody<String?>? {
        val body = Gson().fromJson<CommonBody<String?>?>(json, type)
        RequestBackend.computedBody(body!!)
        return body
    }

    suspend operator fun invoke(): CommonBody<String?>? {
        // HttpStatusCodeException must stay ahead of the Exception catch.
        val json = try {
            val params =
                JSONObject().apply { put("mailAddress", mailAddress) }

            RxHttp.postJson("${RequestBackend.BASEURL}/auth/account/mail-reset-pwd")
                .addAll(params.toString())
                .toAwaitString().await()
        } catch (e: HttpStatusCodeException) {
            // Non-2xx responses still carry a JSON body with the error details; one that does not
            // parse is logged and gives null.
            return try {
                parse(e.result, ResetPasswordCaptchaErrorBodyToken().type)
            } catch (e2: Exception) {
                LogUtils.appendLog("getResetPasswordCaptchaByMailAddress err3 ${e2.message} $e2")
                e2.printStackTrace()
                null
            }
        } catch (e: Exception) {
            LogUtils.appendLog("getResetPasswordCaptchaByMailAddress err2 ${e.message} $e")
            e.printStackTrace()
            return null
        }

        // This stays outside the request try, so a success body that fails to parse is logged as
        // err2 and gives null.
        return try {
            parse(json, ResetPasswordCaptchaBodyToken().type)
        } catch (e: HttpStatusCodeException) {
            return parse(e.result, ResetPasswordCaptchaErrorBodyToken().type)
        } catch (e: Exception) {
            LogUtils.appendLog("getResetPasswordCaptchaByMailAddress err2 ${e.message} $e")
            e.printStackTrace()
            null
        }
    }
}
