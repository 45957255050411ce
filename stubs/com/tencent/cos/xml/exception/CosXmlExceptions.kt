// Stand-in for the Tencent COS Android SDK (not served on Maven Central): its two error types.
package com.tencent.cos.xml.exception

import com.tencent.qcloud.core.common.QCloudClientException

/** The request could not be made or read (no endpoint, network, credentials). */
class CosXmlClientException(message: String?, cause: Throwable? = null) : QCloudClientException(message, cause)

/** The object store answered with an error status. */
class CosXmlServiceException(val statusCode: Int, message: String) : Exception(message)
