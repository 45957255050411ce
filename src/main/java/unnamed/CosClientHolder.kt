/*
 * Builds a shared COS client from base info that is fetched on the IO dispatcher. The client and
 * base info are stored in object fields, and the initialized flag is raised only after both are
 * set. Callers get a new, untouched SessionCredential either way, so success must be read from
 * initialized or cosService.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.CosBaseInfo
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CosClientHolder {
    var initialized = false
    var cosService: CosXmlService? = null
    var baseInfo: CosBaseInfo? = null
    suspend fun initCosService(context: Context): SessionCredential {
        // Resetting first means a failed fetch leaves the holder uninitialized instead of keeping
        // an earlier client.
        initialized = false
        cosService = null
        baseInfo = null
        var result: CommonBody<*>? = null
        val credential = SessionCredential()
        result = withContext(Dispatchers.IO) {
            AudioJamApi.getCosBaseInfo()
        }
        if (result == null || result!!.code != 0) {
            val msg = if (result?.msg == null) {} else result!!.msg!!
            return credential
        }
        // This cast assumes data is a CosBaseInfo whenever code is 0. Any other type throws
        // ClassCastException here, before initialized is set.
        baseInfo = result!!.data as CosBaseInfo
        cosService = CosXmlService(
            context,
            CosXmlServiceConfig.Builder()
                .setRegion(baseInfo!!.region)
                .setDebuggable(false)
                .setUploadMaxThreadCount(20)
                .setDownloadMaxThreadCount(20)
                .isHttps(true)
                .builder(),
            CosSessionProvider()
        )
        initialized = true
        return credential
    }
}
