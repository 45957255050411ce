// Stand-in for the Tencent COS Android SDK (not served on Maven Central): object requests and results
// used by CosXmlService.
package com.tencent.cos.xml.model.`object`

import com.tencent.cos.xml.listener.CosXmlProgressListener

class PutObjectRequest(val bucket: String, val cosPath: String, val srcPath: String) {
    var listener: CosXmlProgressListener? = null

    fun setProgressListener(listener: CosXmlProgressListener) {
        this.listener = listener
    }
}

class PutObjectResult(@JvmField val eTag: String)

/** Downloads into the folder [savePath], under the last segment of [cosPath]. */
class GetObjectRequest(val bucket: String, val cosPath: String, val savePath: String) {
    var listener: CosXmlProgressListener? = null

    fun setProgressListener(listener: CosXmlProgressListener) {
        this.listener = listener
    }
}

/** Response headers; names are looked up case-insensitively. */
class GetObjectResult(val headers: Map<String, List<String>>)

class PutObjectTaggingRequest(val bucket: String, val cosPath: String) {
    val tags = linkedMapOf<String, String>()

    fun addTag(key: String, value: String) {
        tags[key] = value
    }
}

class DeleteObjectRequest(val bucket: String, val cosPath: String)
