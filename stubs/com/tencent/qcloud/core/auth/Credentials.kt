// Stand-in for the Tencent QCloud core SDK (not served on Maven Central): credential types and the
// lifecycle provider that caches fetched temporary credentials until they expire.
package com.tencent.qcloud.core.auth

import com.tencent.qcloud.core.common.QCloudClientException

interface QCloudCredentials {
    val secretId: String
}

interface QCloudLifecycleCredentials : QCloudCredentials {
    val secretKey: String
    val keyTime: String
    fun isValid(): Boolean
}

class SessionQCloudCredentials(
    override val secretId: String,
    override val secretKey: String,
    val token: String,
    val startTime: Long,
    val expiredTime: Long,
) : QCloudLifecycleCredentials {
    override val keyTime: String get() = "$startTime;$expiredTime"
    override fun isValid() = System.currentTimeMillis() / 1000 < expiredTime - 60
}

interface QCloudCredentialProvider {
    @Throws(QCloudClientException::class)
    fun getCredentials(): QCloudCredentials

    @Throws(QCloudClientException::class)
    fun refresh()
}

abstract class BasicLifecycleCredentialProvider : QCloudCredentialProvider {
    private var current: QCloudLifecycleCredentials? = null

    @Synchronized
    override fun getCredentials(): QCloudCredentials =
        current?.takeIf { it.isValid() } ?: fetchNewCredentials().also { current = it }

    @Synchronized
    override fun refresh() {
        current = fetchNewCredentials()
    }

    @Throws(QCloudClientException::class)
    protected abstract fun fetchNewCredentials(): QCloudLifecycleCredentials
}
