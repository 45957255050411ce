/*
 * Gson type token for a CommonBody holding a nullable PurchaseItemResponse list.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

internal class UserProductsBody1 : TypeToken<CommonBody<List<PurchaseItemResponse>?>?>()
