/*
 * Gson type token for a reset-password CommonBody with nullable String data.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

internal class ResetPasswordCaptchaErrorBodyToken : TypeToken<CommonBody<String?>?>()
