/*
 * Gson TypeToken that keeps CommonBody<String> available at runtime, despite erasure.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class CosSeparateSyncBodyType2 : TypeToken<CommonBody<String>>()
