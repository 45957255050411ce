// Stand-in helper (not part of the app): sends the app's outside hosts to the local BackendServer
// when the JVM system property aum.stub.server holds its base, e.g. http://127.0.0.1:8765.
package backendstub

object StubHosts {
    private val hosts = setOf(
        "api.backend.example", "google-api.backend.example", "storage.googleapis.com",
        "download.demo-host.example", "api.audio-service.example", "google-api.audio-service.example",
    )
    private val head = Regex("^https?://([^/:?#]+)(:\\d+)?")

    fun rewrite(url: String): String {
        val base = System.getProperty("aum.stub.server") ?: return url
        val m = head.find(url) ?: return url
        return if (m.groupValues[1] in hosts) base.trimEnd('/') + url.substring(m.range.last + 1) else url
    }
}
