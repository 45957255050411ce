// Stand-in for RxHttp's HttpStatusCodeException (RxHttp is not served on Maven Central): thrown for a
// non-2xx status; `result` is the response body text, `responseBody` a fresh body holding it.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

class HttpStatusCodeException private constructor(response: Response, val result: String) :
    IOException("${response.code} ${response.message}, url: ${response.request.url}, body: $result") {

    constructor(response: Response) : this(response, response.body?.string().orEmpty())

    val responseBody: ResponseBody = result.toResponseBody(response.body?.contentType())
}
