/*
 * Keeps the full generic type of a list-of-upload-responses body for Gson parsing.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class SyncUploadRecordBodyType : TypeToken<CommonBody<List<UploadRecordResponse>>>()
