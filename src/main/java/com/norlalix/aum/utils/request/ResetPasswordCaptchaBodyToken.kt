package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

// Gson type token for a common response body carrying a string
class ResetPasswordCaptchaBodyToken :
    TypeToken<CommonBody<String>>()
