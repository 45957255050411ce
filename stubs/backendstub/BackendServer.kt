// Stand-in for the app's outside services (not reachable here): its backend (accounts, products,
// storage brokers, AI jobs, sync records), the Google Cloud Storage JSON API, a simple COS-like
// object store for the Tencent COS SDK stand-in, and the demo catalogue host. One local HTTP
// server (JDK HttpServer + Gson) keeping its data under a folder; AI results are computed from the
// uploaded audio with Debian's ffmpeg (see Audio.kt). The app reaches it through StubHosts.rewrite
// when -Daum.stub.server=http://127.0.0.1:<port> is set.
package backendstub

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.Executors

internal class Account(
    var id: Int = 0, var email: String? = null, var password: String? = null, var deviceId: String? = null,
    var nickname: String = "", var avatar: String = "", var abbr: String = "", var separations: Int = 0,
    var products: MutableList<Purchase> = mutableListOf(),
)

internal class Purchase(var appId: Int = 4, var productName: String = "", var productType: String = "PRO", var expireTime: Long = 0)

internal class Record(
    var accountId: Int = 0, var id: String = "", var recordType: String = "", var dataJson: String = "",
    var deleted: Int = 0, var device: String = "", var remark: String = "", var createTime: Long = 0,
    var updateTime: Long = 0, var versionStamp: Long = 0,
)

internal class Task(
    var hash: String = "", var accountId: Int = 0, var fileKey: String = "", var stems: List<String> = emptyList(),
    var mp3: Boolean = true, var bitRate: Int = 128, var state: String = "running", var trackPolls: Int = 0,
    var beatPolls: Int = 0, var beatKey: String? = null, var stemKeys: Map<String, String>? = null,
)

internal class State(
    var nextId: Int = 1,
    var accounts: MutableList<Account> = mutableListOf(),
    var tokens: MutableMap<String, Int> = mutableMapOf(),
    var captchas: MutableMap<String, String> = mutableMapOf(),
    var records: MutableList<Record> = mutableListOf(),
    var stamps: MutableMap<String, Long> = mutableMapOf(),
    var tasks: MutableMap<String, Task> = mutableMapOf(),
    var lyrics: MutableMap<String, String> = mutableMapOf(),
)

class BackendServer private constructor(private val dir: File, private val http: HttpServer) {
    val port: Int get() = http.address.port
    private val base get() = "http://127.0.0.1:$port"
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val stateFile = File(dir, "state.json")
    private val state: State =
        if (stateFile.exists()) gson.fromJson(stateFile.readText(), State::class.java) else State()
    private val objects = File(dir, "objects")
    private val worker = Executors.newFixedThreadPool(2)
    private val pool = Executors.newCachedThreadPool()
    private val random = SecureRandom()

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        worker.shutdownNow()
    }

    private class Req(val ex: HttpExchange) {
        val method: String = ex.requestMethod
        val path: String = ex.requestURI.rawPath
        val query: Map<String, String> = form(ex.requestURI.rawQuery)
        val body: ByteArray by lazy { ex.requestBody.readBytes() }
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        fun json(): JsonElement = JsonParser.parseString(String(body, Charsets.UTF_8))
        fun obj(): JsonObject = json().asJsonObject
    }

    private class Reply(
        val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json; charset=utf-8",
        val file: File? = null, val headers: Map<String, String> = emptyMap(),
    )

    private fun json(status: Int, value: Any?) = Reply(status, gson.toJson(value).toByteArray())
    private fun ok(data: Any?) = json(200, mapOf("code" to 0, "msg" to "success", "data" to data))
    private fun fail(code: Int, msg: String) = json(200, mapOf("code" to code, "msg" to msg, "data" to null))
    private fun save() = stateFile.writeText(gson.toJson(state))
    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun handle(ex: HttpExchange) {
        val q = Req(ex)
        val r = try {
            when {
                q.path.startsWith("/storage/v1/b/") || q.path.startsWith("/upload/storage/v1/b/") -> gcs(q)
                q.path.startsWith("/cos/") -> cos(q)
                q.path == "/Demo_Music/index.json" -> json(200, mapOf("songs" to demoSongs()))
                q.path.startsWith("/Demo_Music/") -> static(File(dir, "demo"), q.path.removePrefix("/Demo_Music/"))
                q.path.startsWith("/files/") -> static(File(dir, "files"), q.path.removePrefix("/files/"))
                else -> synchronized(this) { backend(q) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            json(400, mapOf("code" to 400, "msg" to e.toString(), "data" to null))
        }
        r.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", r.type)
        val len = r.file?.length() ?: r.body.size.toLong()
        if (q.method == "HEAD" || r.status == 204 || len == 0L) {
            if (q.method == "HEAD") ex.responseHeaders.add("Content-Length", "$len")
            ex.sendResponseHeaders(r.status, -1)
        } else {
            ex.sendResponseHeaders(r.status, len)
            ex.responseBody.use { out -> r.file?.inputStream()?.use { it.copyTo(out) } ?: out.write(r.body) }
        }
        ex.close()
    }

    private fun static(root: File, rel: String): Reply {
        val f = File(root, decodePath(rel))
        if (!f.isFile) return json(404, mapOf("code" to 404, "msg" to "not found"))
        val type = when (f.extension) {
            "mp3" -> "audio/mpeg"; "jpg" -> "image/jpeg"; "png" -> "image/png"; "json" -> "application/json"
            else -> "application/octet-stream"
        }
        return Reply(200, type = type, file = f)
    }

    // ---------------------------------------------------------------- backend (api hosts)

    private fun account(q: Req): Account? {
        val id = state.tokens[q.header(TOKEN_HEAD) ?: return null] ?: return null
        return state.accounts.find { it.id == id }
    }

    private fun newToken(a: Account): String = "Bearer ${hex(24)}".also { state.tokens[it] = a.id; save() }
    private fun newAccount(init: Account.() -> Unit): Account =
        Account(id = state.nextId++).apply(init).also { state.accounts.add(it); save() }

    private fun avatarUrl(a: Account) = if (a.avatar.isEmpty()) "" else "$base/${a.avatar}"
    private fun isPro(a: Account) = a.products.any { it.productType == "PRO" && it.expireTime > System.currentTimeMillis() }
    private fun quota(a: Account) = if (isPro(a)) 100 else 3

    private fun userInfo(a: Account, token: String) = mapOf(
        "accountId" to a.id, "avatar" to avatarUrl(a), "identity" to (a.email ?: ""), "nickname" to a.nickname,
        "token" to token, "tokenHead" to TOKEN_HEAD, "pwd" to if (a.password != null) 1 else 0, "abbr" to a.abbr,
    )

    private fun byMail(mail: String) = state.accounts.find { it.email.equals(mail, ignoreCase = true) }

    private fun backend(q: Req): Reply {
        val route = "${q.method} ${q.path}"
        when (route) {
            "POST /auth/account/login" -> {
                val b = q.obj()
                val a = byMail(b.str("identity"))
                if (a == null || a.password == null || a.password != b.str("password")) return fail(10003, "Wrong account or password")
                return ok(userInfo(a, newToken(a)))
            }
            "POST /auth/account/register" -> {
                val b = q.obj()
                val mail = b.str("mailAddress")
                if (byMail(mail) != null) return fail(10001, "This e-mail address is already registered")
                if (b.str("password") != b.str("passwordRe")) return fail(10002, "The passwords do not match")
                return ok(newAccount { email = mail; password = b.str("password"); nickname = mail.substringBefore('@'); abbr = b.str("abbr") }.id)
            }
            "POST /auth/account/login-with" -> {
                val b = q.obj()
                val token = b.str("token")
                if (b.str("type") != "google" || !token.startsWith("local-google:")) return fail(10004, "Invalid sign-in token")
                val mail = token.removePrefix("local-google:")
                val a = byMail(mail) ?: newAccount { email = mail; nickname = mail.substringBefore('@'); abbr = b.str("abbr") }
                return ok(mapOf("token" to newToken(a), "tokenHead" to TOKEN_HEAD))
            }
            "POST /auth/account/anonymous/login" -> {
                val b = q.obj()
                val device = b.str("deviceId")
                val a = state.accounts.find { it.email == null && it.deviceId == device }
                    ?: newAccount { deviceId = device; nickname = "guest"; abbr = b.str("abbr") }
                return ok(mapOf("accountId" to a.id, "token" to newToken(a), "tokenHead" to TOKEN_HEAD))
            }
            "POST /auth/account/mail-reset-pwd" -> {
                val mail = q.obj().str("mailAddress")
                if (byMail(mail) == null) return fail(10005, "No account uses this e-mail address")
                val captcha = (100000 + random.nextInt(900000)).toString()
                state.captchas[mail.lowercase()] = captcha
                save()
                File(dir, "mail").mkdirs()
                File(dir, "mail/$mail.txt").writeText(captcha)
                return json(200, mapOf("code" to 0, "msg" to "The verification code was sent", "data" to null))
            }
            "PUT /auth/account/verify-reset-pwd" -> {
                val b = q.obj()
                val mail = b.str("mailAddress")
                val a = byMail(mail)
                if (a == null || state.captchas[mail.lowercase()] != b.str("captcha")) return json(200, mapOf("code" to 10006, "msg" to "Wrong verification code", "data" to false))
                if (b.str("newPwd") != b.str("newPwdRe")) return json(200, mapOf("code" to 10002, "msg" to "The passwords do not match", "data" to false))
                a.password = b.str("newPwd")
                state.captchas.remove(mail.lowercase())
                save()
                return ok(true)
            }
        }
        // Everything below needs a valid token.
        val a = account(q) ?: return fail(20001, "Please sign in again")
        return when (route) {
            "GET /auth/account/refresh-token" -> ok(userInfo(a, q.header(TOKEN_HEAD)!!))
            "PUT /auth/account/change-pwd", "PUT /auth/account/set-pwd" -> {
                val b = q.obj()
                if (q.path.endsWith("change-pwd") && a.password != b.str("oldPwd")) json(200, mapOf("code" to 10007, "msg" to "Wrong original password", "data" to false))
                else if (b.str("newPwd") != b.str("newPwdRe")) json(200, mapOf("code" to 10002, "msg" to "The passwords do not match", "data" to false))
                else { a.password = b.str("newPwd"); save(); ok(true) }
            }
            "PUT /auth/user-info" -> {
                val f = form(q)
                f.fields["nickname"]?.let { a.nickname = it }
                f.files["avatarFile"]?.let { (name, bytes) ->
                    a.avatar = "files/avatar/${a.id}-${System.currentTimeMillis()}.${name.substringAfterLast('.', "jpg")}"
                    File(dir, a.avatar).apply { parentFile.mkdirs() }.writeBytes(bytes)
                }
                save()
                ok(mapOf("avatar" to avatarUrl(a), "nickname" to a.nickname))
            }
            "POST /auth/feedback" -> {
                val f = form(q)
                val out = File(dir, "feedback/${System.currentTimeMillis()}-${a.id}").apply { mkdirs() }
                File(out, "feedback.json").writeText(gson.toJson(f.fields + ("accountId" to "${a.id}")))
                f.files["logFile"]?.let { (name, bytes) -> File(out, name.ifEmpty { "log.txt" }).writeBytes(bytes) }
                ok(true)
            }
            "GET /auth/version/latest" -> ok(mapOf("versionCode" to "1", "downloadUrl" to ""))
            "POST /auth/product/app" -> ok(products().filter { it.get("status").asInt == 1 })
            "GET /auth/user-product/list" -> ok(a.products.filter {
                it.productType == (q.query["productType"] ?: "PRO") && (q.query["showExpired"] == "true" || it.expireTime > System.currentTimeMillis())
            })
            "POST /auth/pay-wx/order/app" -> json(400, mapOf("code" to 40001, "msg" to "WeChat Pay is not available on this server", "data" to null))
            "GET /api/audio-jam/tencent-cos/base-info" -> ok(mapOf("bucketName" to BUCKET, "domain" to base, "region" to "ap-local"))
            "GET /api/audio-jam/tencent-cos/credential" -> {
                val now = System.currentTimeMillis() / 1000
                ok(mapOf(
                    "credentials" to mapOf("sessionToken" to hex(16), "tmpSecretId" to "AKID${hex(8)}", "tmpSecretKey" to hex(16), "token" to hex(16)),
                    "expiration" to Instant.ofEpochSecond(now + 1800).toString(), "expiredTime" to now + 1800,
                    "requestId" to hex(8), "startTime" to now,
                ))
            }
            "POST /api/audio-jam/tencent-cos/sign-url" -> ok("$base/cos/$BUCKET/${encodePath(q.obj().str("ossKey"))}?sign=${hex(8)}")
            "GET /api/audio-jam/google-storage/access-token" -> ok(mapOf(
                "domain" to "storage.googleapis.com", "bucket" to BUCKET, "tokenValue" to "ya29.${hex(24)}",
                "expirationTime" to System.currentTimeMillis() + 3600_000,
            ))
            "POST /api/audio-jam/ai/new-separate-async" -> newTask(a, q.obj())
            "GET /api/audio-jam/ai/cos-query/track-parts" -> {
                val t = state.tasks[q.query["hash"]] ?: return fail(30002, "No such task")
                t.trackPolls++
                when {
                    t.stems.isEmpty() -> fail(30004, "This task has no track separation")
                    t.state == "failed" -> fail(30003, "The task failed")
                    t.trackPolls == 1 || t.stemKeys == null -> ok(null)
                    else -> ok(t.stemKeys)
                }
            }
            "GET /api/audio-jam/ai/cos-query/beat-parts", "GET /api/audio-jam/ai/cos-query/new-beat-info" -> {
                val t = state.tasks[q.query["hash"]] ?: return fail(30002, "No such task")
                t.beatPolls++
                when {
                    t.beatKey == null && t.state == "failed" -> fail(30003, "The task failed")
                    t.beatPolls == 1 || t.beatKey == null -> ok(null)
                    else -> ok(t.beatKey)
                }
            }
            "POST /api/audio-jam/ai/transcribe-azure" -> {
                val signUrl = q.obj().str("signUrl")
                val src = objFile(BUCKET, decodePath(signUrl.substringAfter("/cos/$BUCKET/").substringBefore('?')))
                if (!src.isFile) return fail(30001, "The audio file was not found")
                val id = hex(12)
                worker.execute {
                    val rel = "files/lyrics/$id.json"
                    runCatching { File(dir, rel).apply { parentFile.mkdirs() }.writeText(gson.toJson(Audio.lyrics(src))) }
                        .onFailure { it.printStackTrace() }
                    synchronized(this) { state.lyrics[id] = if (File(dir, rel).exists()) rel else ""; save() }
                }
                ok("$base/lyrics-task/$id")
            }
            "GET /api/audio-jam/ai/transcribe-azure-status" -> {
                val id = q.query["url"].orEmpty().substringAfterLast('/')
                when (val rel = state.lyrics[id]) {
                    null -> ok(null)
                    "" -> fail(30003, "The task failed")
                    else -> ok("$base/$rel")
                }
            }
            "GET /api/splitter/separate-log/get-separate-count" -> ok(mapOf("used" to a.separations, "total" to quota(a)))
            "GET /api/audio-jam/sync-record/simple/check-update" -> {
                val since = q.query["versionStamp"]?.toLongOrNull() ?: 0
                val newer = records(a).filter { it.versionStamp > since }
                val shown = newer.filter { q.query["excludeSelf"] != "1" || it.device != q.query["device"] }
                ok(mapOf(
                    "deleted" to shown.filter { it.deleted == 1 }.map { mapOf("id" to it.id, "recordType" to it.recordType) },
                    "updated" to shown.filter { it.deleted != 1 }.map { mapOf("id" to it.id, "recordType" to it.recordType) },
                    "maxVersionStamp" to (newer.maxOfOrNull { it.versionStamp } ?: since),
                ))
            }
            "POST /api/audio-jam/sync-record/simple/list-by-ids" -> {
                val ids = q.json().asJsonArray.map { it.asString }.toSet()
                ok(records(a).filter { it.id in ids })
            }
            "PUT /api/audio-jam/sync-record/simple" -> {
                val now = System.currentTimeMillis()
                val out = q.json().asJsonArray.map { it.asJsonObject }.map { b ->
                    val stamp = (state.stamps["${a.id}"] ?: 0) + 1
                    state.stamps["${a.id}"] = stamp
                    val id = b.str("id")
                    val type = b.str("recordType")
                    val r = state.records.find { it.accountId == a.id && it.id == id && it.recordType == type }
                        ?: Record(accountId = a.id, id = id, recordType = type, createTime = now).also { state.records.add(it) }
                    r.dataJson = b.str("dataJson"); r.deleted = b.get("deleted")?.asInt ?: 0; r.device = b.str("device")
                    r.updateTime = now; r.versionStamp = stamp
                    mapOf("id" to id, "recordType" to type, "versionStamp" to stamp)
                }
                save()
                ok(out)
            }
            "GET /api/audio-jam/record-type-ids" -> {
                val live = records(a).filter { it.deleted != 1 }
                fun ids(type: String) = live.filter { it.recordType == type }.map { it.id }
                ok(mapOf("folderIds" to ids("folder"), "tagIds" to ids("tag"), "musicIds" to ids("music")))
            }
            "GET /api/audio-jam/count-records" -> {
                val live = records(a).filter { it.deleted != 1 }
                ok(mapOf("music" to live.count { it.recordType == "music" }, "tag" to live.count { it.recordType == "tag" }))
            }
            else -> json(404, mapOf("code" to 404, "msg" to "No route for $route", "data" to null))
        }
    }

    private fun records(a: Account) = state.records.filter { it.accountId == a.id }.sortedBy { it.versionStamp }

    private fun products(): List<JsonObject> {
        val f = File(dir, "products.json")
        if (!f.exists()) {
            fun product(id: Int, code: String, name: String, unit: String, price: Int) = mapOf(
                "appId" to 4, "createTime" to "2024-01-01 00:00:00", "durationAmount" to 1, "durationUnit" to unit,
                "id" to id, "pattern" to 1, "price" to price, "productCode" to code, "productName" to name,
                "productType" to "PRO", "remark" to "", "status" to 1, "updateTime" to "2024-01-01 00:00:00",
            )
            f.writeText(gson.toJson(listOf(product(1, "aum_month", "PRO Monthly", "MONTH", 1800),
                product(2, "aum_annual", "PRO Annual", "YEAR", 12800))))
        }
        return JsonParser.parseString(f.readText()).asJsonArray.map { it.asJsonObject }
    }

    // ---------------------------------------------------------------- AI tasks

    private fun newTask(a: Account, b: JsonObject): Reply {
        val fileKey = b.str("fileKey")
        if (!objFile(BUCKET, fileKey).isFile) return fail(30001, "The audio file was not found")
        val modules = b.getAsJsonArray("modules")?.map { it.asString }.orEmpty()
        val split = "splitter" in modules
        if (split && a.separations >= quota(a)) return fail(30006, "You have used all ${quota(a)} separations")
        val custom = b.getAsJsonArray("customTracks")?.map { it.asString }.orEmpty()
        val t = Task(
            hash = hex(16), accountId = a.id, fileKey = fileKey,
            stems = if (!split) emptyList() else custom.ifEmpty { Audio.stemNames(b.str("demucsModel")) },
            mp3 = b.get("mp3")?.asBoolean ?: true, bitRate = b.get("bitRate")?.asString?.toIntOrNull() ?: 128,
        )
        if (split) a.separations++
        state.tasks[t.hash] = t
        save()
        worker.execute { process(t) }
        return ok(t.hash)
    }

    private fun process(t: Task) {
        val src = objFile(BUCKET, t.fileKey)
        val out = "public/users/${t.accountId}/separate/${t.hash}"
        try {
            objFile(BUCKET, "$out/beat.json").apply { parentFile.mkdirs() }.writeText(gson.toJson(Audio.beatInfo(src)))
            synchronized(this) { t.beatKey = "$out/beat.json"; save() }
            val ext = if (t.mp3) "mp3" else "wav"
            val keys = t.stems.associateWith { stem ->
                "$out/$stem.$ext".also { Audio.stem(src, stem, objFile(BUCKET, it), t.mp3, t.bitRate) }
            }
            synchronized(this) { t.stemKeys = keys; t.state = "done"; save() }
        } catch (e: Exception) {
            e.printStackTrace()
            synchronized(this) { t.state = "failed"; save() }
        }
    }

    // ---------------------------------------------------------------- object store (GCS JSON API and COS)

    private fun objFile(bucket: String, key: String) = File(objects, "$bucket/$key")
    private fun tagFile(bucket: String, key: String) = File(dir, "tags/$bucket/$key.json")

    private fun md5(f: File): ByteArray {
        val md = MessageDigest.getInstance("MD5")
        f.inputStream().use { input ->
            val buf = ByteArray(65536)
            while (true) { val n = input.read(buf); if (n < 0) break; md.update(buf, 0, n) }
        }
        return md.digest()
    }

    private fun etag(f: File) = md5(f).joinToString("") { "%02x".format(it) }

    private fun store(q: Req, f: File) {
        f.parentFile.mkdirs()
        val tmp = File(f.parentFile, ".${f.name}.${hex(4)}.part")
        tmp.outputStream().use { q.ex.requestBody.copyTo(it) }
        tmp.renameTo(f)
    }

    private fun httpDate(ms: Long) = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC))

    private fun gcsMeta(bucket: String, key: String, f: File): Map<String, Any> {
        val md5 = md5(f)
        val updated = Instant.ofEpochMilli(f.lastModified()).toString()
        // Unlike Google Cloud Storage, contentType is always application/octet-stream whatever the
        // upload sent, and timeCreated equals updated, both taken from the file's last-modified
        // time. The etag is the hex MD5, not an opaque tag, and no generation or metageneration
        // fields are given.
        return mapOf(
            "kind" to "storage#object", "id" to "$bucket/$key", "name" to key, "bucket" to bucket,
            "size" to f.length().toString(), "md5Hash" to Base64.getEncoder().encodeToString(md5),
            "etag" to md5.joinToString("") { "%02x".format(it) }, "contentType" to "application/octet-stream",
            "timeCreated" to updated, "updated" to updated,
        )
    }

    private fun gcs(q: Req): Reply {
        // Only the "Bearer " prefix is checked, so any token value passes, including an expired
        // one. Google Cloud Storage validates the OAuth token and answers 401 for an invalid or
        // expired one.
        if (q.header("Authorization")?.startsWith("Bearer ") != true)
            return json(401, mapOf("error" to mapOf("code" to 401, "message" to "Missing bearer token")))
        // uploadType is not read: the raw request body becomes the object as is. Only a plain
        // media upload therefore matches what GCS stores, whereas a multipart GCS upload would
        // have its metadata part split off.
        if (q.path.startsWith("/upload/")) {
            val bucket = q.path.removePrefix("/upload/storage/v1/b/").substringBefore('/')
            val key = q.query["name"].orEmpty()
            store(q, objFile(bucket, key))
            return json(200, gcsMeta(bucket, key, objFile(bucket, key)))
        }
        val bucket = q.path.removePrefix("/storage/v1/b/").substringBefore('/')
        val key = decodePath(q.path.substringAfter("/o/"))
        val f = objFile(bucket, key)
        if (!f.isFile) return json(404, mapOf("error" to mapOf("code" to 404, "message" to "No such object: $bucket/$key")))
        return when {
            q.method == "DELETE" -> { f.delete(); tagFile(bucket, key).delete(); Reply(204) }
            // A Range header is ignored here: the whole file is always sent with status 200, while
            // GCS answers a range request with 206 and only the requested bytes.
            q.query["alt"] == "media" -> Reply(200, type = "application/octet-stream", file = f, headers = mapOf(
                "etag" to etag(f), "Last-Modified" to httpDate(f.lastModified()),
            ))
            else -> json(200, gcsMeta(bucket, key, f))
        }
    }

    private fun cos(q: Req): Reply {
        val signed = q.method == "GET" && q.query.containsKey("sign")
        // Access is granted on presence alone: any GET with a sign query parameter, or any request
        // with a non-empty x-cos-security-token and an Authorization header containing q-ak=.
        // Tencent COS verifies the signature, the key time and the session token, so expired or
        // wrong credentials that COS would refuse are accepted here.
        if (!signed && (q.header("x-cos-security-token").isNullOrEmpty() || q.header("Authorization")?.contains("q-ak=") != true))
            return json(403, mapOf("code" to "AccessDenied", "message" to "Missing COS credentials"))
        val rest = q.path.removePrefix("/cos/")
        val bucket = rest.substringBefore('/')
        val key = decodePath(rest.substringAfter('/', ""))
        // Real COS answers a bucket listing with ListBucketResult XML and groups keys into common
        // prefixes when a delimiter is given. Here the answer is JSON under contentsList, and any
        // delimiter is ignored, so every file under the prefix is listed recursively.
        if (key.isEmpty()) {
            // Bucket listing: prefix, marker, max-keys.
            val root = File(objects, bucket)
            val prefix = q.query["prefix"].orEmpty()
            val marker = q.query["marker"].orEmpty()
            val max = q.query["max-keys"]?.toIntOrNull() ?: 1000
            val keys = root.walkTopDown().filter { it.isFile && !it.name.endsWith(".part") }
                .map { it.relativeTo(root).invariantSeparatorsPath }
                .filter { it.startsWith(prefix) && it > marker }.sorted().toList()
            val page = keys.take(max)
            return json(200, mapOf(
                "contentsList" to page.map { k ->
                    val f = objFile(bucket, k)
                    mapOf("key" to k, "size" to f.length(), "eTag" to "\"${etag(f)}\"",
                        "lastModified" to Instant.ofEpochMilli(f.lastModified()).toString())
                },
                "isTruncated" to (keys.size > max), "nextMarker" to if (keys.size > max) page.last() else "",
            ))
        }
        val f = objFile(bucket, key)
        // The tagging body is written byte for byte without being parsed, and a later GET of the
        // object never returns it. COS parses the Tagging XML and rejects a malformed body.
        if (q.method == "PUT" && q.query.containsKey("tagging")) {
            if (!f.isFile) return json(404, mapOf("code" to "NoSuchKey", "message" to key))
            tagFile(bucket, key).apply { parentFile.mkdirs() }.writeBytes(q.body)
            return Reply(200)
        }
        if (q.method == "PUT") {
            store(q, f)
            return Reply(200, headers = mapOf("ETag" to "\"${etag(f)}\""))
        }
        if (q.method == "DELETE") {
            f.delete()
            tagFile(bucket, key).delete()
            return Reply(204)
        }
        if (!f.isFile) return json(404, mapOf("code" to "NoSuchKey", "message" to key))
        // As with the GCS media download, a Range header is not honoured: the whole object always
        // comes back with 200 rather than 206 with the requested part.
        return Reply(200, type = "application/octet-stream", file = f, headers = mapOf(
            "ETag" to "\"${etag(f)}\"", "Last-Modified" to httpDate(f.lastModified()),
        ))
    }

    // ---------------------------------------------------------------- demo catalogue

    private fun demoSongs() = listOf(
        mapOf("name" to "Demo Groove", "cover" to "$base/Demo_Music/demo_groove.jpg", "tags" to listOf("Pop", "120 BPM"),
            "url" to "$base/Demo_Music/demo_groove.mp3"),
        mapOf("name" to "Demo Ballad", "cover" to "$base/Demo_Music/demo_ballad.jpg", "tags" to listOf("Ballad", "90 BPM"),
            "url" to "$base/Demo_Music/demo_ballad.mp3"),
    )

    private fun makeDemo() {
        val demo = File(dir, "demo").apply { mkdirs() }
        val a3 = 220.0; val c4 = 261.63; val d4 = 293.66; val e4 = 329.63; val f4 = 349.23; val g4 = 392.0; val b3 = 246.94
        if (!File(demo, "demo_groove.mp3").exists()) Audio.demoSong(File(demo, "demo_groove.mp3"), 120.0,
            listOf(listOf(a3, c4, e4), listOf(174.61, a3, c4), listOf(c4, e4, g4), listOf(196.0, b3, d4)),
            listOf(e4 * 2, d4 * 2, c4 * 2, a3 * 2, c4 * 2, d4 * 2, e4 * 2, g4 * 2))
        if (!File(demo, "demo_ballad.mp3").exists()) Audio.demoSong(File(demo, "demo_ballad.mp3"), 90.0,
            listOf(listOf(c4, e4, g4), listOf(196.0, b3, d4), listOf(a3, c4, e4), listOf(174.61, a3, c4)),
            listOf(g4 * 2, e4 * 2, f4 * 2, d4 * 2, e4 * 2, c4 * 2, d4 * 2, b3 * 2))
        if (!File(demo, "demo_groove.jpg").exists()) Audio.cover(File(demo, "demo_groove.jpg"), "0x3050a0")
        if (!File(demo, "demo_ballad.jpg").exists()) Audio.cover(File(demo, "demo_ballad.jpg"), "0xa05030")
    }

    companion object {
        const val TOKEN_HEAD = "Authorization"
        const val BUCKET = "aum-storage"

        /** Starts the server on 127.0.0.1:[port] (0 = any free port), keeping its data under [dataDir]. */
        fun start(dataDir: File, port: Int = 0): BackendServer {
            dataDir.mkdirs()
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(dataDir, http)
            server.makeDemo()
            server.products()
            http.createContext("/") { server.handle(it) }
            http.executor = server.pool
            http.start()
            server.state.tasks.values.filter { it.state == "running" }.forEach { t -> server.worker.execute { server.process(t) } }
            return server
        }

        private fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        private fun decodePath(raw: String) = raw.split('/').joinToString("/") { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        private fun encodePath(key: String) = key.split('/').joinToString("/") { URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
        private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

        private class Form(val fields: Map<String, String>, val files: Map<String, Pair<String, ByteArray>>)

        /** Query fields plus the fields and files of a multipart or url-encoded body. */
        private fun form(q: Req): Form {
            val fields = q.query.toMutableMap()
            val files = mutableMapOf<String, Pair<String, ByteArray>>()
            val type = q.header("Content-Type").orEmpty()
            if (type.startsWith("application/x-www-form-urlencoded")) fields += form(String(q.body, Charsets.UTF_8))
            val boundary = type.substringAfter("boundary=", "").trim('"')
            if (type.startsWith("multipart/") && boundary.isNotEmpty()) {
                // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip.
                for (part in String(q.body, Charsets.ISO_8859_1).split("--$boundary")) {
                    val headEnd = part.indexOf("\r\n\r\n")
                    if (headEnd < 0) continue
                    val head = part.substring(0, headEnd)
                    val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                    val data = part.substring(headEnd + 4).removeSuffix("\r\n")
                    val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                    if (filename != null) files[name] = filename to data.toByteArray(Charsets.ISO_8859_1)
                    else fields[name] = String(data.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                }
            }
            return Form(fields, files)
        }
    }
}

/** By hand: BackendServer <data dir> [port]. */
fun main(args: Array<String>) {
    val server = BackendServer.start(File(args.getOrElse(0) { "backend-data" }), args.getOrNull(1)?.toInt() ?: 8765)
    println("BackendServer listening on http://127.0.0.1:${server.port}")
}
