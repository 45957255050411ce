/*
 * Gives Gson the same generic body type for parsing an error response's body.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class UpdateUserInfoErrorBodyType : TypeToken<CommonBody<UpdateUserInfoResponse>>()
