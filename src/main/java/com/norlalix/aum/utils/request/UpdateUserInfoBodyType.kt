/*
 * Gives Gson the full generic type of a user-info update response body.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class UpdateUserInfoBodyType : TypeToken<CommonBody<UpdateUserInfoResponse>>()
