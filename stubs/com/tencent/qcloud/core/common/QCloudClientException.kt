// Stand-in for the Tencent QCloud core SDK (not served on Maven Central): client-side error.
package com.tencent.qcloud.core.common

open class QCloudClientException(message: String?, cause: Throwable? = null) : Exception(message, cause)
