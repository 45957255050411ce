// Stand-in for RxHttp (not served on Maven Central): the generated `RxHttp` request builders and the
// coroutine extensions the app calls, built on the OkHttp client given to RxHttpPlugins.init and on
// kotlinx-coroutines. Every URL goes through backendstub.StubHosts.rewrite. A non-2xx status throws
// HttpStatusCodeException (except for toFlow<okhttp3.Response>(), which hands the response on).
package rxhttp

import backendstub.StubHosts
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.URLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException

/** (bytes done, bytes in all; -1 when unknown) */
internal typealias Reporter = (Long, Long) -> Unit

object RxHttpPlugins {
    private var client: OkHttpClient? = null
    internal var debug = false
    internal val okClient: OkHttpClient
        get() = client ?: OkHttpClient().also { client = it }

    fun init(okClient: OkHttpClient): RxHttpPlugins = apply { client = okClient }
    fun setDebug(debug: Boolean): RxHttpPlugins = apply { this.debug = debug }
}

@Suppress("UNCHECKED_CAST")
abstract class RxHttp<R : RxHttp<R>>(private val method: String, private val url: String) {
    private val queries = ArrayList<Pair<String, Any?>>()
    private var headers = Headers.Builder()

    fun addQuery(key: String, value: Any?): R = apply { queries += key to value } as R
    fun addHeader(key: String, value: String): R = apply { headers.add(key, value) } as R
    fun addAllHeader(headers: Headers): R = apply { this.headers.addAll(headers) } as R
    fun setHeadersBuilder(builder: Headers.Builder): R = apply { headers = builder } as R

    protected abstract fun body(): RequestBody?

    internal fun newCall(upload: Reporter?): Call {
        val url = StubHosts.rewrite(url).toHttpUrl().newBuilder()
        queries.forEach { (key, value) -> url.addQueryParameter(key, value?.toString()) }
        val body = body()?.let { if (upload == null) it else ProgressRequestBody(it, upload) }
        val request = Request.Builder().url(url.build()).headers(headers.build()).method(method, body).build()
        // Debug lines go to standard output through println, not to the Android log that RxHttp
        // writes to.
        if (RxHttpPlugins.debug) println("RxHttp --> $method ${request.url}")
        return RxHttpPlugins.okClient.newCall(request)
    }

    fun executeString(): String = newCall(null).execute().use { it.checked().body!!.string() }

    companion object {
        @JvmStatic fun get(url: String) = RxHttpNoBodyParam("GET", url)
        @JvmStatic fun postJson(url: String) = RxHttpJsonParam("POST", url)
        @JvmStatic fun putJson(url: String) = RxHttpJsonParam("PUT", url)
        @JvmStatic fun postJsonArray(url: String) = RxHttpJsonArrayParam("POST", url)
        @JvmStatic fun putJsonArray(url: String) = RxHttpJsonArrayParam("PUT", url)
        @JvmStatic fun postForm(url: String) = RxHttpFormParam("POST", url)
        @JvmStatic fun putForm(url: String) = RxHttpFormParam("PUT", url)
        @JvmStatic fun postBody(url: String) = RxHttpBodyParam("POST", url)
        @JvmStatic fun deleteBody(url: String) = RxHttpBodyParam("DELETE", url)
    }
}

class RxHttpNoBodyParam(method: String, url: String) : RxHttp<RxHttpNoBodyParam>(method, url) {
    override fun body(): RequestBody? = null
}

/** A JSON object body; addAll merges the fields of a JSON object text. */
class RxHttpJsonParam(method: String, url: String) : RxHttp<RxHttpJsonParam>(method, url) {
    private val json = JsonObject()

    fun addAll(jsonObject: String) = apply {
        JsonParser.parseString(jsonObject).asJsonObject.entrySet().forEach { (key, value) -> json.add(key, value) }
    }

    override fun body() = json.toString().toRequestBody(JSON)
}

class RxHttpJsonArrayParam(method: String, url: String) : RxHttp<RxHttpJsonArrayParam>(method, url) {
    private val array = JsonArray()

    fun addAll(jsonArray: String) = apply { array.addAll(JsonParser.parseString(jsonArray).asJsonArray) }
    fun addAll(list: List<*>) = apply { array.addAll(Gson().toJsonTree(list).asJsonArray) }

    override fun body() = array.toString().toRequestBody(JSON)
}

/** Multipart when a file is added, else an (empty) url-encoded form. */
class RxHttpFormParam(method: String, url: String) : RxHttp<RxHttpFormParam>(method, url) {
    private val files = ArrayList<Pair<String, File>>()

    fun addFile(key: String, file: File) = apply { files += key to file }

    override fun body(): RequestBody {
        // This stub can add only files, not RxHttp's key/value form fields, so a form without
        // files is always sent as an empty url-encoded body.
        if (files.isEmpty()) return FormBody.Builder().build()
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        files.forEach { (key, file) ->
            val type = URLConnection.guessContentTypeFromName(file.name)?.toMediaTypeOrNull() ?: OCTET_STREAM
            multipart.addFormDataPart(key, file.name, file.asRequestBody(type))
        }
        return multipart.build()
    }
}

/** The body's Content-Type is left to the request headers. */
class RxHttpBodyParam(method: String, url: String) : RxHttp<RxHttpBodyParam>(method, url) {
    private var body: RequestBody? = null

    fun setBody(file: File) = apply { body = file.asRequestBody(null) }

    override fun body() = body
}

private val JSON = "application/json; charset=utf-8".toMediaType()
private val OCTET_STREAM = "application/octet-stream".toMediaType()

interface Await<T> {
    suspend fun await(): T
}

private class AwaitCall<T>(private val block: suspend () -> T) : Await<T> {
    override suspend fun await() = block()
}

suspend fun <T> Await<T>.awaitResult(): Result<T> = runCatching { await() }

/** The parsed body together with the response it came from (whose body is already consumed). */
class OkResponse<T>(val raw: Response, val body: T) {
    fun headers(): Headers = raw.headers
}

/** A cold flow that runs the call once per collection; onProgress gets upload or download progress. */
class CallFlow<T> internal constructor(
    private val run: suspend (Reporter?) -> OkResponse<T>,
    private val progress: (suspend (Progress<T>) -> Unit)? = null,
) : Flow<T> {
    fun onProgress(progress: suspend (Progress<T>) -> Unit) = CallFlow(run, progress)

    fun toFlowOkResponse(): CallFlow<OkResponse<T>> = CallFlow({ report -> run(report).let { OkResponse(it.raw, it) } })

    override suspend fun collect(collector: FlowCollector<T>) {
        val onProgress = progress ?: return collector.emit(run(null).body)
        val result = coroutineScope {
            val updates = Channel<Progress<T>>(Channel.CONFLATED)
            val call = async {
                try {
                    run { done, total -> updates.trySend(Progress(done, total)) }
                } finally {
                    updates.close()
                }
            }
            for (update in updates) onProgress(update)
            call.await()
        }
        collector.emit(result.body)
    }
}

fun RxHttp<*>.toAwaitString(): Await<String> = AwaitCall { exec(null) { it.checked().body!!.string() }.body }

fun RxHttp<*>.toDownloadAwait(destPath: String): Await<String> = AwaitCall { exec(null) { download(it, destPath, null) }.body }

fun RxHttp<*>.toFlowString(): CallFlow<String> = CallFlow({ report -> exec(report) { it.checked().body!!.string() } })

fun RxHttp<*>.toDownloadFlow(destPath: String): CallFlow<String> =
    CallFlow({ report -> exec(null) { download(it, destPath, report) } })

/**
 * T::class.java drops type arguments, so with toFlow<List<Foo>>() Gson fills the list with its
 * generic maps rather than Foo objects. RxHttp keeps the full generic type.
 */
inline fun <reified T> RxHttp<*>.toFlow(): CallFlow<T> = toFlow(T::class.java)

@PublishedApi
internal fun <T> RxHttp<*>.toFlow(type: Class<T>): CallFlow<T> = CallFlow({ report ->
    exec(report) {
        if (type == Response::class.java) {
            // the body is read into memory so the response stays usable after the call is closed
            type.cast(it.newBuilder().body(it.body!!.bytes().toResponseBody(it.body!!.contentType())).build())
        } else {
            Gson().fromJson(it.checked().body!!.string(), type)
        }
    }
})

private suspend fun <T> RxHttp<*>.exec(upload: Reporter?, parse: (Response) -> T): OkResponse<T> {
    val call = newCall(upload)
    val response = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
            override fun onResponse(call: Call, response: Response) = cont.resume(response)
        })
    }
    if (RxHttpPlugins.debug) println("RxHttp <-- ${response.code} ${response.request.url}")
    return withContext(Dispatchers.IO) { response.use { OkResponse(it, parse(it)) } }
}

private fun Response.checked(): Response = if (isSuccessful) this else throw HttpStatusCodeException(this)

private fun download(response: Response, destPath: String, report: Reporter?): String {
    val body = response.checked().body!!
    val total = body.contentLength()
    val file = File(destPath).apply { parentFile?.mkdirs() }
    file.outputStream().use { out ->
        val input = body.byteStream()
        val buffer = ByteArray(8192)
        var done = 0L
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            out.write(buffer, 0, read)
            done += read
            report?.invoke(done, total)
        }
    }
    return destPath
}

private class ProgressRequestBody(private val body: RequestBody, private val report: Reporter) : RequestBody() {
    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var done = 0L
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                done += byteCount
                report(done, total)
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
