/*
 * Supplies the COS SDK with temporary session credentials fetched from the backend whenever the
 * lifecycle base class asks for new ones.
 */
package com.norlalix.aum.utils.sync.cos

import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.CosCredentialResponse
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException

internal class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {
    /**
     * A null backend response throws QCloudClientException, so the SDK request fails instead of
     * signing with empty keys. Otherwise the id, key, token and validity window all come straight
     * from the response, and the initial values are never used.
     */
    @Throws(QCloudClientException::class)
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // 首先从临时密钥服务器获取包含了密钥信息的响应
        val response:CosCredentialResponse? = RequestBackend.getCosCredential()
        var tmpSecretId = ""
        var tmpSecretKey = ""
        var sessionToken = ""
        // These values are replaced by the values in the credential response.
        var startTime:Long = 1556182000
        var expiredTime:Long = 1556183496

        if (response != null) {
            // 解析存储密钥信息
            tmpSecretId = response.credentials.tmpSecretId
            tmpSecretKey = response.credentials.tmpSecretKey
            sessionToken = response.credentials.sessionToken
            startTime = response.startTime
            expiredTime = response.expiredTime
        } else {
            throw QCloudClientException("Failed to fetch temporary credentials")
        }
        return SessionQCloudCredentials(
            tmpSecretId, tmpSecretKey, sessionToken,
            startTime, expiredTime
        )
    }
}
