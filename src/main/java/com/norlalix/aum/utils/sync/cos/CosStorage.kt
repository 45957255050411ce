/*
 * Wraps the Tencent COS XML SDK to upload, download, tag, delete, measure and read eTags of
 * objects in one bucket. The bucket name and region come from the backend, and credentials come
 * from MySessionCredentialProvider. init must succeed before anything else works; until then every
 * other method returns null, false or 0. All state lives in the three singleton fields, and each
 * init call resets them. The suspend methods move the blocking SDK calls onto Dispatchers.IO,
 * while cosPutTagging, cosDeleteFile and cosGetSize block whichever thread calls them.
 */
package com.norlalix.aum.utils.sync.cos

import android.content.Context

import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.CosBaseInfo
import com.norlalix.aum.utils.sync.DownloadRes
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.UploadRes
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.bucket.GetBucketRequest
import com.tencent.cos.xml.model.bucket.GetBucketResult
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.model.`object`.GetObjectResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.cos.xml.model.`object`.PutObjectTaggingRequest
import com.tencent.qcloud.core.auth.QCloudCredentialProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object CosStorage {
    private var cosXmlService: CosXmlService? = null
    private var cosBaseInfo: CosBaseInfo? = null
    /**
     * Set to true only after both cosBaseInfo and cosXmlService are assigned, so every operation
     * checks this flag before using the non-null assertions on those fields.
     */
    private var initialized = false

    suspend fun init(context: Context): StorageHandle.InitResponse {
        // Clearing state first means a re-init that fails leaves the object disabled rather than
        // still using the previous bucket and client.
        cosXmlService = null
        cosBaseInfo = null
        initialized = false

        val res = StorageHandle.InitResponse()
        val cosBaseResponse = RequestBackend.getCosBaseInfo()
        // A null response and a nonzero code both count as failure; the backend message is copied
        // into the result when present, and success is not set.
        if (cosBaseResponse == null || cosBaseResponse.code != 0) {
            cosBaseResponse?.msg?.let { res.msg = it }
            return res
        }
        // The cast data supplies the region used below and the bucketName read by every later
        // operation.
        cosBaseInfo = cosBaseResponse.data as CosBaseInfo
        cosXmlService = getCosXmlService(context)
        res.success = true
        initialized = true
        return res
    }

    /**
     * Must run only after cosBaseInfo is assigned, as init does; builds an HTTPS client allowing
     * up to 20 upload and 20 download threads.
     */
    private fun getCosXmlService(context: Context): CosXmlService {
        val serviceConfig = CosXmlServiceConfig.Builder()
            .setRegion(cosBaseInfo!!.region)
            .setDebuggable(false)
            .setUploadMaxThreadCount(20)
            .setDownloadMaxThreadCount(20)
            .isHttps(true)
            .builder()
        val qCloudCredentialProvider: QCloudCredentialProvider = MySessionCredentialProvider()
        return CosXmlService(context, serviceConfig, qCloudCredentialProvider)
    }

    suspend fun cosUploadFile(
        key: String,
        srcPath: String,
        progressListener: StorageHandle.ProgressCallback? = null
    ): UploadRes? {
        // Returns null when not initialized, when putObject yields null, or when any exception is
        // thrown.
        if (!initialized) {
            return null
        }

        return withContext(Dispatchers.IO) {
            ReportUtils.log("开始上传文件")
            val bucket = cosBaseInfo!!.bucketName
            val putObjectRequest: PutObjectRequest = PutObjectRequest(bucket, key, srcPath)
            // Forwards the SDK's completed and target byte counts to the caller's callback, which
            // runs on whatever thread the SDK reports progress from.
            progressListener?.let {
                putObjectRequest.setProgressListener { complete, target ->
                    it.onProgress(
                        complete,
                        target
                    )
                }
            }

            // 上传文件
            try {
                val putObjectResult: PutObjectResult =
                    cosXmlService!!.putObject(putObjectRequest)
                    ?: return@withContext null
                ReportUtils.log("上传文件成功")
                val eTag = putObjectResult.eTag
                // COS returns the eTag wrapped in double quotes; removeSurrounding strips only a
                // matching pair at both ends, so "\"abc\"" becomes abc. The update time is the
                // device clock at completion, not a server time.
                val newEtag = eTag.removeSurrounding("\"")
                return@withContext UploadRes(newEtag, System.currentTimeMillis())
            } catch (e: Exception) {
                e.printStackTrace()
                ReportUtils.log("上传文件失败", "cos存储桶报错", e.toString())
                return@withContext null
            }
        }
    }

    suspend fun cosDownloadFile(
        key: String,
        savePath: String,
        progressListener: StorageHandle.ProgressCallback? = null
    ): DownloadRes? {
        if (!initialized) {
            return null
        }

        // This runs on the IO dispatcher because getObject blocks until the download ends.
        return withContext(Dispatchers.IO) {
            // The block resumes synchronously on every path, once in each branch, so this acts as
            // a blocking call whose result or null is returned from the coroutine.
            suspendCoroutine<DownloadRes?> { continuation ->
            val bucket = cosBaseInfo!!.bucketName
            val getObjectRequest = GetObjectRequest(bucket, key, savePath)
            progressListener?.let { it -> getObjectRequest.setProgressListener { complete, target -> it.onProgress(complete, target) } }
            // 下载文件
            ReportUtils.log("开始下载文件")
            try {
                val getObjectResult: GetObjectResult? =
                    cosXmlService!!.getObject(getObjectRequest)
                if (getObjectResult != null) {
                    // Headers map a name to a list of values; the first eTag value is returned
                    // exactly as received, and an absent or empty list yields null.
                    val etags = getObjectResult.headers["eTag"]
                    if (etags != null && etags.isNotEmpty()) {
                        ReportUtils.log("下载文件成功")
                        continuation.resume(DownloadRes(etags.first(), System.currentTimeMillis()))
                    } else {
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ReportUtils.log("下载文件失败", "cos存储桶报错", e.toString())
                continuation.resume(null)
            }
            }
        }
    }

    /**
     * Marks the object with the tag DELETED=1 instead of removing it. Only COS client and service
     * exceptions turn into false; any other exception propagates to the caller.
     */
    fun cosPutTagging(key: String): Boolean {
        if (!initialized) {
            return false
        }
        val bucket = cosBaseInfo!!.bucketName
        val putObjectTaggingRequest: PutObjectTaggingRequest = PutObjectTaggingRequest(bucket, key)
        putObjectTaggingRequest.addTag("DELETED", "1") // 添加标签 key 和 Value
        try { // 设置对象标签
            cosXmlService!!.putObjectTagging(putObjectTaggingRequest)
            return true
        } catch (clientException: CosXmlClientException) {
            clientException.printStackTrace()
        } catch (serviceException: CosXmlServiceException) {
            serviceException.printStackTrace()
        }
        return false
    }

    /**
     * Removes the object outright; like cosPutTagging it returns false only for an uninitialized
     * state or for COS client and service exceptions.
     */
    fun cosDeleteFile(key: String): Boolean {
        if (!initialized) {
            return false
        }
        val bucket = cosBaseInfo!!.bucketName
        val deleteObjectRequest: DeleteObjectRequest = DeleteObjectRequest(bucket, key)

        try { // 删除指定对象
            cosXmlService!!.deleteObject(deleteObjectRequest)
            return true
        } catch (clientException: CosXmlClientException) {
            clientException.printStackTrace()
        } catch (serviceException: CosXmlServiceException) {
            serviceException.printStackTrace()
        }
        return false
    }

    /**
     * Sums the sizes of every object whose key starts with key, so "a/" counts everything under
     * that folder. Any exception returns 0, which looks the same as an empty prefix or an
     * uninitialized state.
     */
    fun cosGetSize(key: String): Long {
        if (!initialized) {
            return 0
        }
        val bucket = cosBaseInfo!!.bucketName
        val getBucketRequest = GetBucketRequest(bucket)
        // 设置前缀过滤符合定义前缀规则的对象列表
        getBucketRequest.setPrefix(key)
        // 每次请求返回的最大条目数
        getBucketRequest.setMaxKeys(1000)
        var totalObjectsSize = 0L
        try {
            // Listing is paged at up to 1000 entries. With 2500 matching objects, the first two
            // pages come back truncated and the loop moves the marker each time; the third page is
            // not truncated, so the loop ends after three requests.
            do {
                val getBucketResult: GetBucketResult =
                    cosXmlService!!.getBucket(getBucketRequest)
                // 获取对象列表
                for (summary in getBucketResult.listBucket.contentsList) {
                    totalObjectsSize += summary.size
                }
                // 列出对象列表是分页的，需要遍历完所有的对象列表才能算出全量对象
                // isTruncated 代表是否还有未遍历的对象
                if (getBucketResult.listBucket.isTruncated) {
                    getBucketRequest.setMarker(getBucketResult.listBucket.nextMarker)
                } else {
                    break
                }
            } while (true)
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        return totalObjectsSize
    }

    /**
     * Because the match is by prefix, key "song1" also matches "song10"; the eTag of the first
     * listed entry is returned with every quote character removed. Failure and an absent object
     * both yield null.
     */
    suspend fun cosGetETag(key: String): String? {
        if (!initialized) {
            return null
        }
        return withContext(Dispatchers.IO) {
            val bucket = cosBaseInfo!!.bucketName
            val getBucketRequest = GetBucketRequest(bucket)
            // 设置前缀过滤符合定义前缀规则的对象列表
            getBucketRequest.setPrefix(key)
            try {
                val getBucketResult: GetBucketResult = cosXmlService!!.getBucket(getBucketRequest)
                if (getBucketResult?.listBucket?.contentsList?.isNotEmpty() == true) {
                    val eTag = getBucketResult.listBucket.contentsList[0].eTag
                    return@withContext eTag.replace("\"", "")
                }
                return@withContext null
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }
    }
}
