// Stand-in for RxHttp's Progress (RxHttp is not served on Maven Central): bytes sent or received so
// far and in all (-1 when the length is unknown), as reported by rxhttp.CallFlow.onProgress.
package rxhttp.wrapper.entity

class Progress<T>(val currentSize: Long, val totalSize: Long)
