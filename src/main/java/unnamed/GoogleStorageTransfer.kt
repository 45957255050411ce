/*
 * Builds suspend lambdas that copy a file to or from a Cloud Storage bucket through its JSON API;
 * nothing is sent until the caller runs the lambda in a coroutine scope. Each one adds a bearer
 * token from info.accessToken, wraps the request in a flow that reports progress, and collects
 * that flow, keeping only the last value it emits. Either lambda yields null if any exception
 * escapes. Download streams the response into the file, while upload sends the file as the body
 * and reads the response as a string.
 */
package unnamed

import android.webkit.MimeTypeMap
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.net.URLConnection
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Downloads [objectName] from the storage bucket into [file]; yields the collected result, or null on failure. */
fun downloadGoogleStorage(
    info: GoogleStorageInfo,
    objectName: String,
    file: File,
    progress: TransferProgress,
): suspend CoroutineScope.() -> Any? = {
    var result: Any? = null
    try {
        // alt=media returns the object's bytes instead of its metadata.
        val request = HttpRequests.get(
            "https://storage.googleapis.com/storage/v1/b/" + info.bucket + "/o/" + objectName + "?alt=media"
        )
        HttpCall.addHeader(request, "Authorization", "Bearer " + info.accessToken)
        val absolutePath = file.absolutePath
        val parser = StreamParser(OutputFactory(PathOutput(absolutePath)))
        val flow = RequestFlow.withProgress(RequestFlow(request, parser), ProgressCallback(progress, null, 0))
        // Each emission overwrites result, so the last one wins, and a flow that emits nothing
        // leaves null.
        WrappedFlow(flow, TransferStep(3, null, 1), 1).collect { result = it }
    } catch (e: Exception) {
        // Errors are only logged, so callers get null and never see the exception.
        e.printStackTrace()
        AppLogger.log("downloadGoogleStorageApi err " + e.message + " " + e)
    }
    result
}

/** Uploads [file] as [objectName] into the storage bucket; yields the collected response, or null on failure. */
@OptIn(ExperimentalStdlibApi::class)
fun uploadGoogleStorage(
    file: File,
    info: GoogleStorageInfo,
    objectName: String,
    progress: TransferProgress,
): suspend CoroutineScope.() -> Any? = {
    var result: Any? = null
    try {
        val extension = file.extension
        // A file with no extension, or one whose extension MimeTypeMap does not know, leaves
        // mimeType null and falls back to application/octet-stream below.
        val mimeType = if (extension.isNotEmpty()) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
        val headers = HeaderBuilder(8)
        headers.add("Authorization", "Bearer " + info.accessToken)
        if (mimeType != null) {
            headers.add("Content-Type", mimeType)
        } else {
            headers.add("Content-Type", "application/octet-stream")
        }
        val url = HttpRequests.formatUrl(
            "https://storage.googleapis.com/upload/storage/v1/b/" + info.bucket + "/o?uploadType=media&name=" + objectName
        )
        val param: RequestParam = BodyParam(url, 3)
        val call: HttpCall = BodyHttpCall(param)
        param.headers = headers
        val name: String? = file.name
        // Media type guessed from the file name's extension; unknown or unparsable types stay null
        val mediaType = if (name != null) {
            // For photo.jpg this passes jpg; a name with no dot makes lastIndexOf return -1, so
            // the whole name is passed.
            val contentType = URLConnection.guessContentTypeFromName(name.substring(name.lastIndexOf(".") + 1))
            if (contentType != null) {
                try {
                    MediaTypeParser.parse(contentType)
                } catch (e: IllegalArgumentException) {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        (call.param as BodyParam).body = FileBody(file, mediaType)
        val parser = ResponseParsers.wrap(typeOf<String>().javaType)
        val flow = RequestFlow.withProgress(RequestFlow(call, parser), ProgressCallback(progress, null, 1))
        WrappedFlow(flow, TransferStep(3, null, 2), 1).collect { result = it }
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.log("uploadGoogleStorageApi err " + e.message + " " + e)
    }
    result
}
