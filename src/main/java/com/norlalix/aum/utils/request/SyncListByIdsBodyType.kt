/*
 * Gives Gson a reusable type for a CommonBody wrapping List<DownloadRecord>.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class SyncListByIdsBodyType : TypeToken<CommonBody<List<DownloadRecord>>>()
