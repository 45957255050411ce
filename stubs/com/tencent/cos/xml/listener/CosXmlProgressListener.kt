// Stand-in for the Tencent COS Android SDK (not served on Maven Central): transfer progress callback.
package com.tencent.cos.xml.listener

fun interface CosXmlProgressListener {
    fun onProgress(complete: Long, target: Long)
}
