// Stand-in for the Tencent COS Android SDK (not served on Maven Central): one page of a bucket listing.
package com.tencent.cos.xml.model.tag

class ListBucket {
    var contentsList: List<Contents> = emptyList()
    var isTruncated: Boolean = false
    var nextMarker: String = ""

    class Contents {
        var key: String = ""
        var size: Long = 0
        var eTag: String = ""
        var lastModified: String = ""
    }
}
