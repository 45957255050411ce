/*
 * Captures CommonBody<Boolean> as a runtime type so Gson can parse a Boolean-carrying body.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class RequestBackendResetPasswordBody1:TypeToken<CommonBody<Boolean>>()
