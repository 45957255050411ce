/*
 * Holds the full generic type CommonBody<CountRecordsResponse> so Gson can parse it at runtime.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class CountRecordsBodyType : TypeToken<CommonBody<CountRecordsResponse>>()
