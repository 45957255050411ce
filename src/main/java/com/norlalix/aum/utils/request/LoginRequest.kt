/*
 * Posts identity, password and abbr as JSON to the login endpoint and returns the reply as a
 * CommonBody of UserInfoResponse. invoke sends the request, then parses a 2xx reply with
 * LoginBodyType. A non-2xx reply is parsed from the exception's result with LoginErrorBodyType.
 * Both paths go through parse, so RequestBackend.computedBody runs on every body that is returned,
 * and any request or parse failure is logged and gives null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.Type

internal class LoginRequest(
    private val identity: String,
    private val password: String,
    private val abbr: String,
) {

    /**
     * A null Gson result fails at !! with a NullPointerException before computedBody runs, and
     * invoke's catch blocks turn that into a logged null.
     */
    private fun parse(json: String?, type: Type): CommonBody<UserInfoResponse>? {
        val body = Gson().fromJson<CommonBody<UserInfoResponse>?>(json, type)
        RequestBackend.computedBody(body!!)
        return body
    }

    suspend operator fun invoke(): CommonBody<UserInfoResponse>? {
        // HttpStatusCodeException must stay ahead of the Exception catch.
        val json = try {
            val params = JSONObject().apply {
                put("identity", identity)
                put("password", password)
                put("abbr", abbr)
            }

            RxHttp.postJson("${RequestBackend.BASEURL}/auth/account/login")
                .addAll(params.toString())
                .toAwaitString().await()
        } catch (e: HttpStatusCodeException) {
            // Non-2xx responses still carry a JSON body with the error details; one that does not
            // parse is logged and gives null.
            return try {
                parse(e.result, LoginErrorBodyType().type)
            } catch (e2: Exception) {
                LogUtils.appendLog("login err3 ${e2.message} $e2")
                e2.printStackTrace()
                null
            }
        } catch (e: Exception) {
            LogUtils.appendLog("login err2 ${e.message} $e")
            e.printStackTrace()
            return null
        }

        // Parsing sits outside the request try, so a success body that does not fit the type is
        // logged as err2 and gives null.
        return try {
            parse(json, LoginBodyType().type)
        } catch (e: HttpStatusCodeException) {
            return parse(e.result, LoginErrorBodyType().type)
        } catch (e: Exception) {
            LogUtils.appendLog("login err2 ${e.message} $e")
            e.printStackTrace()
            null
        }
    }
}
