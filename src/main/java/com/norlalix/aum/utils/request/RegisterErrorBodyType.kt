/*
 * Same CommonBody<Int> shape as RegisterBodyType, used by registerRequest to parse HTTP
 * error-status bodies.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class RegisterErrorBodyType : TypeToken<CommonBody<Int>>()
