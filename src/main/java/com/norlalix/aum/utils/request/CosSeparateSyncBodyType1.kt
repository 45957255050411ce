/*
 * Gson TypeToken that keeps the generic type CommonBody<String> available at runtime.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class CosSeparateSyncBodyType1 : TypeToken<CommonBody<String>>() {

}
