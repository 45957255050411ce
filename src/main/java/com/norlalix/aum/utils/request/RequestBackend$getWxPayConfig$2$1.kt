/*
 * Gson type token for a bare WxPayConfigResponse, with no CommonBody wrapper.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

internal class WxPayConfigBody1 : TypeToken<WxPayConfigResponse?>()
