// Stand-in for the Tencent COS Android SDK (not served on Maven Central): the calls the app makes,
// done over OkHttp against the object store of the local BackendServer stand-in, whose base is the
// JVM system property aum.stub.server (there is no real COS endpoint here). Each call takes
// credentials from the given provider and sends them along (secret id, signature, session token).
package com.tencent.cos.xml

import android.content.Context
import com.google.gson.Gson
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.model.bucket.GetBucketRequest
import com.tencent.cos.xml.model.bucket.GetBucketResult
import com.tencent.cos.xml.model.`object`.DeleteObjectRequest
import com.tencent.cos.xml.model.`object`.GetObjectRequest
import com.tencent.cos.xml.model.`object`.GetObjectResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.cos.xml.model.`object`.PutObjectTaggingRequest
import com.tencent.cos.xml.model.tag.ListBucket
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.common.QCloudClientException
import java.io.File
import java.io.IOException
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSink

class CosXmlServiceConfig private constructor(val region: String) {
    class Builder {
        private var region = ""

        fun setRegion(region: String) = apply { this.region = region }
        /**
         * The real builder acts on these settings (logging, thread counts, HTTPS); this stub
         * ignores them, and CosXmlService never reads the region.
         */
        fun setDebuggable(debuggable: Boolean) = this
        fun setUploadMaxThreadCount(count: Int) = this
        fun setDownloadMaxThreadCount(count: Int) = this
        fun isHttps(isHttps: Boolean) = this
        fun builder() = CosXmlServiceConfig(region)
    }
}

class CosXmlService(
    context: Context,
    config: CosXmlServiceConfig,
    private val credentialProvider: QCloudCredentialProvider,
) {
    private val client = OkHttpClient()

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun putObject(request: PutObjectRequest): PutObjectResult {
        val file = File(request.srcPath)
        if (!file.isFile) throw CosXmlClientException("No such file: ${request.srcPath}")
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()
            override fun contentLength() = file.length()
            override fun writeTo(sink: BufferedSink) {
                copy(file.inputStream(), sink.outputStream(), file.length(), request.listener)
            }
        }
        call("PUT", url(request.bucket, request.cosPath), body).use {
            return PutObjectResult(it.header("ETag").orEmpty())
        }
    }

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun getObject(request: GetObjectRequest): GetObjectResult {
        call("GET", url(request.bucket, request.cosPath)).use { response ->
            val file = File(request.savePath, request.cosPath.substringAfterLast('/'))
            file.parentFile?.mkdirs()
            val body = response.body!!
            try {
                file.outputStream().use { copy(body.byteStream(), it, body.contentLength(), request.listener) }
            } catch (e: IOException) {
                throw CosXmlClientException(e.toString(), e)
            }
            val headers = TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER)
            headers.putAll(response.headers.toMultimap())
            return GetObjectResult(headers)
        }
    }

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun putObjectTagging(request: PutObjectTaggingRequest) {
        // The COS tagging API takes an XML Tagging document; this stub sends the tag map as a JSON
        // object instead.
        val body = Gson().toJson(request.tags).toRequestBody("application/json".toMediaType())
        call("PUT", url(request.bucket, request.cosPath, mapOf("tagging" to null)), body).close()
    }

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun deleteObject(request: DeleteObjectRequest) {
        call("DELETE", url(request.bucket, request.cosPath)).close()
    }

    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun getBucket(request: GetBucketRequest): GetBucketResult {
        call("GET", url(request.bucket, "", request.query)).use {
            // The COS listing API answers in XML; this stub parses the body as JSON into
            // ListBucket.
            return GetBucketResult(Gson().fromJson(it.body!!.string(), ListBucket::class.java))
        }
    }

    private fun url(bucket: String, key: String, query: Map<String, String?> = emptyMap()): HttpUrl {
        val base = System.getProperty("aum.stub.server")
            ?: throw CosXmlClientException("No COS endpoint: the system property aum.stub.server is not set")
        // The real SDK sends each request to the bucket's regional COS host; here every path is
        // <aum.stub.server>/cos/<bucket>/<key>.
        val builder = base.toHttpUrl().newBuilder().addPathSegment("cos").addPathSegment(bucket)
        if (key.isNotEmpty()) builder.addPathSegments(key.trimStart('/'))
        query.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return builder.build()
    }

    private fun call(method: String, url: HttpUrl, body: RequestBody? = null): Response {
        val credentials = try {
            credentialProvider.getCredentials()
        } catch (e: QCloudClientException) {
            throw CosXmlClientException(e.message, e)
        }
        val request = Request.Builder().url(url).method(method, body)
        if (credentials is QCloudLifecycleCredentials) {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec(credentials.secretKey.toByteArray(), "HmacSHA1"))
            // The real COS signature HMACs a key derived from the key time over headers, query and
            // path; this one HMACs only the lowercased method and encoded path with the secret
            // key.
            val signature = mac.doFinal("${method.lowercase()}\n${url.encodedPath}\n".toByteArray()).joinToString("") { "%02x".format(it) }
            request.header("Authorization", "q-sign-algorithm=sha1&q-ak=${credentials.secretId}" +
                "&q-sign-time=${credentials.keyTime}&q-signature=$signature")
        }
        if (credentials is SessionQCloudCredentials) request.header("x-cos-security-token", credentials.token)
        val response = try {
            client.newCall(request.build()).execute()
        } catch (e: IOException) {
            throw CosXmlClientException(e.toString(), e)
        }
        if (!response.isSuccessful) {
            val text = response.body?.string().orEmpty()
            response.close()
            throw CosXmlServiceException(response.code, "COS ${response.code}: $text")
        }
        return response
    }

    private fun copy(input: java.io.InputStream, output: java.io.OutputStream, total: Long, listener: CosXmlProgressListener?) {
        input.use {
            val buffer = ByteArray(64 * 1024)
            var done = 0L
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                output.write(buffer, 0, n)
                done += n
                listener?.onProgress(done, total)
            }
            output.flush()
        }
    }
}
