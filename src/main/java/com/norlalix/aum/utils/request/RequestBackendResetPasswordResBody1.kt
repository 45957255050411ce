/*
 * Captures CommonBody<Boolean> as a runtime type so Gson can parse a Boolean-carrying reply body.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class RequestBackendResetPasswordResBody1:TypeToken<CommonBody<Boolean>>()
