/*
 * Parses each JSON upload reply string it collects and stores the etag and update time in a
 * reference cell supplied by the caller.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.sync.UploadRes
import kotlin.jvm.internal.Ref
import kotlin.time.Instant
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class UploadResultCollector(
    private val result: Ref.ObjectRef<UploadRes?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val json = JSONObject(value)
        // getString throws when the etag or updated key is missing, so a malformed reply aborts
        // collection.
        val etag = json.getString("etag")
        val updated = json.getString("updated")
        // Each emission overwrites the cell, so the last one wins. The timestamp is parsed as an
        // ISO-8601 instant, so 1970-01-01T00:00:01Z gives 1000.
        result.element = UploadRes(
            eTag = etag,
            updateTime = Instant.parse(updated).toEpochMilliseconds()
        )
    }
}
