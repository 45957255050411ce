// Stand-in for the Tencent COS Android SDK (not served on Maven Central): bucket listing request and result.
package com.tencent.cos.xml.model.bucket

import com.tencent.cos.xml.model.tag.ListBucket

class GetBucketRequest(val bucket: String) {
    /** Query of the listing call: prefix, marker, max-keys. */
    val query = linkedMapOf<String, String>()

    fun setPrefix(prefix: String) {
        query["prefix"] = prefix
    }

    fun setMarker(marker: String) {
        query["marker"] = marker
    }

    fun setMaxKeys(maxKeys: Long) {
        query["max-keys"] = maxKeys.toString()
    }
}

class GetBucketResult(val listBucket: ListBucket)
