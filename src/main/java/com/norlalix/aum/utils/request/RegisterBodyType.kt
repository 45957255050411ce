/*
 * Captures CommonBody<Int> for Gson; registerRequest uses it to parse successful replies.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class RegisterBodyType : TypeToken<CommonBody<Int>>()
