/*
 * Combines many small typeface, hit-testing, semantics, scroll and cache callbacks with account
 * and credential helpers. isEnabled caches a descriptor-directory check behind a shared lock. The
 * fake-account calls hold FakeAccount.lock while reading AuthState or logging in, and
 * fetchFakeAccount stores the device id and login fields in the key-value store before publishing
 * the account. getCredential wraps a callback-based credential provider in a suspending call,
 * choosing the framework backend on newer devices and a legacy provider elsewhere.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import android.provider.Settings
import com.norlalix.aum.utils.request.FakeLoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

class AuthCredentialHelper(
    val kind: Byte
) : TypefaceFactory, ContentScaler, PointerHitSource, HardwareBitmapGate, SemanticsHitSource, ScrollFeedbackListener, StartPolicy, IndexMapper, Shutdownable, CacheKeySource {

    /**
     * Instances built this way get kind 28, which is not the 0x18 (24) that toString checks, so
     * they print the default representation.
     */
    constructor(config: TypefaceConfig) : this(28)

    override fun isEnabled(): Boolean {
        synchronized(DescriptorCounter.lock) {
            // The descriptor directory is only listed again every 30 calls or after 30 seconds.
            if (DescriptorCounter.decodeCount++ >= 30 ||
                SystemClock.uptimeMillis() > DescriptorCounter.lastCheckMillis + 30000L
            ) {
                // The post-increment compares the old count, so a listing runs on the call that
                // finds the counter at 30 or more; resetting the counter and the timestamp
                // restarts both windows.
                DescriptorCounter.decodeCount = 0
                DescriptorCounter.lastCheckMillis = SystemClock.uptimeMillis()
                val list = DescriptorCounter.fdDir.list()
                // A null listing counts as zero entries and so reads as available; otherwise fewer
                // than 800 entries means available, and that answer is reused until the next
                // listing.
                DescriptorCounter.hasAvailable = (list ?: emptyArray()).size < 800
            }
            return DescriptorCounter.hasAvailable
        }
    }

    /**
     * A side passes when it is a pixel size above 100, and a side of any other dimension type
     * counts as Int.MAX_VALUE, so 120 by 80 px fails but 120 px by a non-pixel height passes.
     */
    override fun accepts(info: EllipticalLookupTable): Boolean =
        ((info.width as? PixelDimension)?.px ?: Int.MAX_VALUE) > 100 &&
            ((info.height as? PixelDimension)?.px ?: Int.MAX_VALUE) > 100

    /**
     * Computes a single scale from the two sizes and packs its bits into both halves of the result.
     */
    override fun combineFloatBits(high: Long, low: Long): Long {
        val scale = ScaleMath.fitScale(high, low)
        val bits = scale.toRawBits().toLong()
        // The shift puts the pattern in the high 32 bits and the mask keeps only the low 32 for
        // the bottom half, so 0x3F800000 yields 0x3F8000003F800000.
        return (bits shl 32) or (bits and 0xffffffffL)
    }

    override fun canUse(node: TreeNode): Boolean = false

    override fun loadTypefaceFromFont(weight: TypefaceWeight, style: Int): Typeface =
        createTypeface(null, weight, style)

    override val priority: Int
        get() = 8

    override fun isSupported(node: TreeNode): Boolean =
        SemanticsRules.isTargetable(SemanticsLookup.configOf(NodeAccess.requireUiNode(node), false))

    override fun requiresNetwork(): Boolean = false

    override fun isCacheable(): Boolean = true

    override fun applyOffset(node: UiNode, position: Long, result: HitResult, pointerType: Int, isInLayer: Boolean) {
        val nodes = node.nodes
        val local = nodes.outer.fromParentPosition(position)
        nodes.outer.hitTest(Coordinator.PointerSource, local, result, 1, isInLayer)
    }

    override fun mapIndex(index: Int): Int = index

    override fun canHandle(result: HitResult, node: UiNode): Boolean = false

    override fun isNotHidden(node: UiNode): Boolean = node.collapsedConfig()?.clearsChildren != true

    override fun hasPending(): Boolean = false

    override fun loadTypefaceWithVariation(family: GenericFamily, weight: TypefaceWeight, style: Int): Typeface =
        createTypeface("sans-serif", weight, style)

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

    override fun normalizeIndex(index: Int): Int = index

    override fun reset() {}

    override fun shutdown() {}

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {}

    /**
     * Returns the cached fake account, or logs in again while holding the account lock.
     */
    suspend fun getOrFetchFakeAccount(context: Context): FakeAccount? {
        // Reading the cached account inside the lock means a caller that waited behind another
        // login sees any account that login stored instead of logging in again.
        val lock = FakeAccount.lock
        lock.acquire()
        try {
            val value = AuthState.fakeAccount.value
            if (value != null) {
                return value
            }
            return FakeAccount.loader.fetchFakeAccount(context)
        } finally {
            lock.release(null)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, 64).signatures

    /**
     * Always logs in again while holding the account lock.
     */
    suspend fun refreshFakeAccount(context: Context): FakeAccount? {
        val lock = FakeAccount.lock
        lock.acquire()
        try {
            return FakeAccount.loader.fetchFakeAccount(context)
        } finally {
            lock.release(null)
        }
    }

    /**
     * Logs in with a stable device id and stores the returned account.
     */
    suspend fun fetchFakeAccount(context: Context): FakeAccount? {
        // The id comes from storage, then the platform Android ID, then a dashless UUID; only a
        // fallback value is written back, so later calls reuse it.
        val deviceId = MmkvHolder.mmkv.getString("private__device_id", null)
            ?: (Settings.Secure.getString(context.contentResolver, "android_id")
                ?: UUID.randomUUID().toString().replace("-", "")).also {
                MmkvHolder.mmkv.encode("private__device_id", it)
            }
        // The login runs on the IO dispatcher; a null response returns null and leaves stored
        // fields and AuthState unchanged.
        val response: FakeLoginResponse? = withContext(Dispatchers.IO) {
            ApiClient.fakeLogin(deviceId)
        }
        if (response != null) {
            val accountId = response.accountId
            val token = response.token
            val headerField = response.tokenHeaderField
            // The used time is read from storage and written back unchanged, so a new login keeps
            // the earlier count.
            val usedTime = MmkvHolder.mmkv.getInt("auth__fake_used_time", 0)
            val account = FakeAccount(token, accountId, usedTime, headerField)
            MmkvHolder.mmkv.d(accountId, "auth__fake_account_id")
            MmkvHolder.mmkv.encode("auth__fake_token", token)
            MmkvHolder.mmkv.encode("auth__fake_token_header_field", headerField)
            MmkvHolder.mmkv.d(account.usedTime, "auth__fake_used_time")
            AuthState.fakeAccount.update { account }
            return account
        }
        return null
    }

    override fun toString(): String {
        // Only kind 0x18 prints the sharing label; every other kind returns the default
        // representation from inside the when.
        val primitive = when (kind) {
            0x18.toByte() -> "SharingStarted.Lazily"
            else          -> return super.toString()
        }
        return primitive
    }

    companion object {
        /**
         * Creates a [Typeface] set to match the primary font family set to the given name,
         * weight, and italic style.  If the family name is null, no specific primary font
         * family will be set.
         */
        @JvmStatic
        fun createTypeface(familyName: String?, weight: TypefaceWeight, italic: Int): Typeface =
            if (italic == 0 && weight == TypefaceWeight.Normal &&
                (familyName == null || familyName.isEmpty())
            ) {
                Typeface.DEFAULT
            } else {
                // A non-null family name, even an empty one, is resolved with style 0 and then
                // given the weight and italic flag; only italic 1 sets italic, so 2 yields upright
                // text.
                Typeface.create(familyName?.let { Typeface.create(it, 0) }
                                    ?: Typeface.DEFAULT, weight.value, italic == 1)
            }

        @JvmStatic
        fun parseString(text: String): FsPath = PathParser.parse(
            TextBuffer().apply { writeText(text) },
            false
        )

        @JvmStatic
        fun parseFile(file: File): FsPath = parseString("$file")

        /**
         * Asks the best available credential provider for a credential and suspends until
         * the callback delivers a result or an error.
         */
        @JvmStatic
        suspend fun getCredential(
            sd: AuthCredentialHelper,
            context: Context,
            request: CredentialRequest
        ): Any? = suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            // Cancelling the coroutine cancels the signal handed to the provider, so an in-flight
            // request can stop.
            continuation.invokeOnCancellation { signal.cancel() }
            val callback = CredentialResultCallback(continuation, 6)
            val executor = DirectExecutor(1)
            val factory = ProviderFactory(context, 1)
            val provider: CredentialBackend?
            // Identity comparison with the restore-credential type string.
            if ((request as Any) !== "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
                for (option in request.options) {
                }
                val appContext = factory.context
                // TV and automotive devices skip the framework check and go straight to the legacy
                // provider.
                if (!appContext.packageManager.hasSystemFeature("android.software.leanback") &&
                    !appContext.packageManager.hasSystemFeature("android.hardware.type.automotive")
                ) {
                    val sdk = Build.VERSION.SDK_INT
                    var found: CredentialBackend? = null
                    // On API 34 and up the framework backend is used only if it reports itself
                    // available on the device.
                    if (sdk >= 34) {
                        val framework = FrameworkCredentialBackend(appContext)
                        if (framework.isAvailableOnDevice()) {
                            found = framework
                        }
                        if (found == null) {
                            found = factory.legacyProvider()
                        }
                    } else if (sdk <= 33) {
                        found = factory.legacyProvider()
                    }
                    provider = found
                } else {
                    provider = factory.legacyProvider()
                }
            } else {
                provider = factory.legacyProvider()
            }
            // With no provider, the failure is delivered through the same callback that would
            // carry a provider's result.
            if (provider == null) {
                callback.onError(
                    CredentialFailure(
                        "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added",
                        3
                    )
                )
            } else {
                provider.onGetCredential(context, request, signal, executor, callback)
            }
        }

        /**
         * An img yields its non-empty alt text or U+FFFC, br a newline, iframe a non-breaking
         * space, and any other tag null.
         */
        @JvmStatic
        fun nodeToText(node: MarkupNode): String? = when (node.tag as String?) {
            "img" -> node.attributes()["alt"]?.takeIf { it.isNotEmpty() } ?: "\uFFFC"
            "br"  -> "\n"
            "iframe" -> "\u00a0"
            else  -> null
        }
    }
}
