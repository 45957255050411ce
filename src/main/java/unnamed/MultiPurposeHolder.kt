/*
 * Bundles many unrelated helpers behind three untyped slots, primary, secondary and tertiary,
 * whose contents depend on which constructor built the object and the kind byte it recorded. Each
 * method casts those slots to the types its own constructor stored, so a method called on a holder
 * built another way generally fails at a cast. Among instance methods, only toString looks at kind
 * first. The helpers include network reachability fed into a shared ConnectivityState, decode
 * option building, widget measuring, node queue scheduling, a trie scan over code points with
 * cached glyph checks, dependency-ordered startup initialization, a download queue that runs
 * batches on the IO dispatcher and saves its lists, per-thread values and a cached locale list.
 * The companion holds the shared instance and static helpers for deleting spans in editable text,
 * checking hardware bitmaps and reading float assets.
 */
package unnamed

import android.content.ClipDescription
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Trace
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.norlalix.aum.R
import com.norlalix.aum.utils.request.DownloadRecord
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Holder whose three slots are interpreted according to [kind].
 */
class MultiPurposeHolder : DropPayload, ConnectivityObserver,
    HolderApi {

    /**
     * Set once by each constructor. toString switches on it for 11 and 19, and the context and
     * kind-only constructors choose their slot contents from it; every other method relies on the
     * caller using a holder built the matching way.
     */
    @JvmField
    val kind: Byte
    /**
     * Slot meaning changes per constructor. For example, the kind 29 holder keeps failed download
     * names in primary, pending ones in secondary and active ones in tertiary, while the kind 10
     * holder keeps three NodeQueues.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 8 wraps a CanvasDrawHolder. The accessor pairs below read and write its drawParams
     * object directly, so every change lands on that shared object. secondary gets a
     * DrawContextHelper built around this holder.
     */
    constructor(b: CanvasDrawHolder) {
        this.kind = 8
        this.primary = b
        this.secondary = DrawContextHelper(this, 5)
    }

    val timeMillis: Long
        get() {
            return (primary as CanvasDrawHolder).drawParams.size
        }
    fun setTimeMillis(timeMillis: Long) {
        (primary as CanvasDrawHolder).drawParams.size = timeMillis
    }
    val format: DirectionInfo
        get() {
            return (primary as CanvasDrawHolder).drawParams.layoutDirection
        }
    fun setFormat(format: DirectionInfo) {
        (primary as CanvasDrawHolder).drawParams.layoutDirection = format
    }
    val sink: DensityInfo
        get() {
            return (primary as CanvasDrawHolder).drawParams.density
        }
    fun setSink(sink: DensityInfo) {
        (primary as CanvasDrawHolder).drawParams.density = sink
    }
    val callback: DrawCanvas
        get() {
            return (primary as CanvasDrawHolder).drawParams.canvas
        }
    fun setCallback(callback: DrawCanvas) {
        (primary as CanvasDrawHolder).drawParams.canvas = callback
    }

    /**
     * Answers from a fresh scan of the ConnectivityManager in secondary. It returns true as soon
     * as one network reports the internet capability, and false when none does or there are no
     * networks. A network whose capabilities come back null counts as offline.
     */
    override fun isOnline(): Boolean {
        val manager = secondary as ConnectivityManager
        val networks: Array<Network> = manager.allNetworks
        for (network in networks) {
            val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    /**
     * Chord data read from secondary. A null slot raises UninitializedPropertyAccessException, and
     * a non-null value of another type fails at the cast.
     */
    val frets: IntArray
        get() {
            return secondary as IntArray?
                ?: throw UninitializedPropertyAccessException("lateinit property frets has not been initialized")
        }
    /**
     * Largest entry of 1 or more, or -1 when every entry is below 1 or the array is empty; for
     * frets [0, 3, -1, 5] this gives 5.
     */
    val highestFret: Int
        get() {
            val maxFret = frets.size
            var highestFret = -1
            for (i in 0..<maxFret) {
                val currentFret: Int = frets[i]
                if (currentFret < 1) {
                    // Values below the first fret are skipped
                    continue
                }
                if (highestFret == -1 || currentFret > highestFret) {
                    highestFret = currentFret
                }
            }
            return highestFret
        }
    /**
     * Smallest entry of 1 or more under the same skipping rule, so [0, 3, -1, 5] gives 3 and [0,
     * 0] gives -1.
     */
    val lowestFret: Int
        get() {
            val maxFret = frets.size
            var lowestFret = -1
            for (i in 0..<maxFret) {
                val currentFret: Int = frets[i]
                if (currentFret < 1) {
                    // Values below the first fret are skipped
                    continue
                }
                if (lowestFret == -1 || currentFret < lowestFret) {
                    lowestFret = currentFret
                }
            }
            return lowestFret
        }

    /**
     * Kind 1 keeps the drawable state map in tertiary. Only when the callback is a View does
     * primary get that view's application context; any other callback leaves primary null, and
     * secondary stays null as well.
     */
    constructor(callback: Drawable.Callback, drawableStates: Map<*, *>) {
        this.kind = 1
        if (!TextUtils.isEmpty(null)) {
            throw NullPointerException()
        }
        this.secondary = null
        this.tertiary = drawableStates
        var applicationContext: Context? = null
        if (callback is View) {
            applicationContext = callback.context.applicationContext
        }
        this.primary = applicationContext
    }

    /**
     * The scroll getters below all read this ScrollLayoutInfo from tertiary, so a holder without
     * it throws on the first getter call.
     */
    val layoutInfo: ScrollLayoutInfo
        get() {
            return tertiary as ScrollLayoutInfo?
                ?: throw UninitializedPropertyAccessException("lateinit property layoutInfo has not been initialized")
        }
    /**
     * Absolute distance between the end of the last visible item (with trailing padding and item
     * spacing added) and the viewport end. For offset 900, padding 40, spacing 10 and viewport end
     * 1000, the result is 50. With no visible items it is 0.
     */
    val scrollRange: Int
        get() {
            if (layoutInfo.visibleItems.isEmpty()) {
                return 0
            }
            val last: VisibleItem = layoutInfo.visibleItems.last()
            return abs(last.offset + layoutInfo.trailingPadding + layoutInfo.itemSpacing - layoutInfo.viewportEnd)
        }
    /**
     * How far the first visible item starts before viewportStart. A first offset of -30 against a
     * start of 0 gives 30, while an item starting at or after the viewport start gives 0.
     */
    val scrollOffset: Int
        get() {
            if (layoutInfo.visibleItems.isEmpty()) {
                return 0
            }
            val first: VisibleItem = layoutInfo.visibleItems.first()
            return abs(min(first.offset - layoutInfo.viewportStart, 0))
        }
    /**
     * Index of the last visible item pushed forward by bufferSize and clamped to the last valid
     * index. For example, last index 8, buffer 2 and 10 items give min(10, 9) = 9. The sum is
     * taken in Long before clamping. With no visible items the result is -1, and with zero items
     * it is also -1.
     */
    val lastVisibleIndex: Int
        get() {
            if (layoutInfo.visibleItems.isEmpty()) {
                return -1
            }
            val last: VisibleItem = layoutInfo.visibleItems.last()
            val endOffset: Long = last.index.toLong() + layoutInfo.bufferSize
            val totalItemsCount: Long = this.totalItemsCount - 1L
            return (if (endOffset > totalItemsCount) totalItemsCount else endOffset).toInt()
        }
    /**
     * Calls the CountSupplier in secondary on every read, so the count is never cached here. Its
     * result is taken as a Number and truncated to Int.
     */
    val totalItemsCount: Int
        get() {
            return ((secondary as CountSupplier).invoke() as Number).toInt()
        }
    /**
     * Index of the first visible item pulled back by bufferSize and floored at 0. First index 5
     * with buffer 2 gives 3, and first index 1 gives 0. With nothing visible the result is -1.
     */
    val delayMillis: Int
        get() {
            if (layoutInfo.visibleItems.isEmpty()) {
                return -1
            }
            val first: VisibleItem = layoutInfo.visibleItems.first()
            val firstVisibleItemIndex: Long = first.index.toLong() - layoutInfo.bufferSize
            return (if (firstVisibleItemIndex < 0L) 0L else firstVisibleItemIndex).toInt()
        }
    fun hasLayoutItems(): Boolean {
        return !layoutInfo.visibleItems.isEmpty()
    }

    /**
     * Kind 26 keeps the owner and the shared ConnectivityState for adjustOptions and picks the
     * HardwareBitmapPolicy by platform level. Below 26, or with HardwareFlags.disabled, it uses
     * BitmapPolicyImpl(1, false); levels 26 and 27 get FixedBitmapPolicy(13); later levels get
     * BitmapPolicyImpl(1, true).
     */
    constructor(owner: LoaderOwner, state: ConnectivityState) {
        this.kind = 26
        this.secondary = owner
        this.tertiary = state
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26 && !HardwareFlags.disabled) {
            this.primary = if (sdk != 26 && sdk != 27) BitmapPolicyImpl(1, true) else FixedBitmapPolicy(13)
        } else {
            this.primary = BitmapPolicyImpl(1, false)
        }
    }

    /**
     * Kind 24 registers its ConnectivityCallback for internet-capable networks before the
     * constructor returns. The manager keeps that callback registered until shutdown unregisters
     * it using the same two slots.
     */
    constructor(connectivityManager: ConnectivityManager, state: ConnectivityState) {
        this.kind = 24
        this.secondary = connectivityManager
        this.tertiary = state
        val callback = ConnectivityCallback(this)
        this.primary = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), callback)
    }

    /**
     * Kind 17 builds two lists parallel to masks. Index i of secondary holds the ShapeAnimation
     * built from mask i's path keyframes, and index i of tertiary holds the animation created from
     * mask i's opacity.
     */
    constructor(masks: List<*>) {
        this.kind = 17
        this.primary = masks
        this.secondary = ArrayList<Any?>(masks.size)
        this.tertiary = ArrayList<Any?>(masks.size)
        for (i in 0..<masks.size) {
            val c = this.secondary as ArrayList<Any?>
            val b: AnimatableShape = (masks[i] as MaskEntry).path
            c.add(ShapeAnimation(b.keyframes as List<*>))
            val c1: AnimatableOpacity = (masks[i] as MaskEntry).opacity
            (this.tertiary as ArrayList<Any?>).add(c1.createAnimation())
        }
    }

    /**
     * Kind 25: secondary keeps the given initializers, primary receives nodes in dependency order
     * through addNode, and tertiary tracks the nodes currently being visited.
     */
    constructor(initializers: ArrayList<*>) {
        this.kind = 25
        this.secondary = initializers
        this.primary = ArrayList<Any?>(initializers.size)
        this.tertiary = HashSet<Any?>(3)
    }

    /**
     * Kind 20 stores a fresh IndexBuffer and FlagSet, plus a HolderCallback tied to both this
     * holder and the event source.
     */
    constructor(source: EventSource) {
        this.kind = 20
        this.secondary = IndexBuffer(0)
        this.tertiary = FlagSet(1)
        this.primary = HolderCallback(this, source, 8)
    }

    /**
     * Kind 15 stores an unsynchronized lazy in tertiary, so HolderLazyBlock runs on first access
     * and concurrent first reads from several threads are not guarded.
     */
    constructor(view: View) {
        this.kind = 15
        this.secondary = view
        val initializer = HolderLazyBlock(this, 10)
        this.tertiary = lazy(LazyThreadSafetyMode.NONE, initializer)
        this.primary = ViewTextHelper(view)
    }

    /**
     * Kind 18 stores a copy-on-write list, a plain HashMap that is not synchronized, and the
     * onChange Runnable in tertiary.
     */
    constructor(onChange: Runnable) {
        this.kind = 18
        this.primary = CopyOnWriteArrayList<Any?>()
        this.secondary = HashMap<Any?, Any?>()
        this.tertiary = onChange
    }

    /**
     * Kind 5: primary is the root container used by applyMeasuredSize, and secondary is the
     * reusable list that collectMatchChildren refills. tertiary is the single MeasureSpecData that
     * measureChild overwrites on every call, so nested or concurrent measureChild calls would
     * share it.
     */
    constructor(container: WidgetContainer) {
        this.kind = 5
        this.secondary = ArrayList<LayoutWidget>()
        this.tertiary = MeasureSpecData()
        this.primary = container
    }

    /**
     * Kind 12 sets up the slots that scanMatches (trie repository in tertiary) and hasGlyph
     * (checker in primary) read. Each excluded code-point array becomes a String and is scanned
     * once with maxMatches 1 and processAll true. That skips glyph checks, so the ViewTextHelper
     * built on the string receives at most one match.
     */
    constructor(repository: GlyphRepository, spanFactory: SpanFactory, glyphChecker: GlyphChecker, excluded: Set<*>) {
        this.kind = 12
        this.secondary = spanFactory
        this.tertiary = repository
        this.primary = glyphChecker
        if (!excluded.isEmpty()) {
            for (codePoints in excluded as Set<IntArray>) {
                val createString = String(codePoints, 0, codePoints.size)
                val helper = ViewTextHelper(createString, 10)
                scanMatches(createString, 0, createString.length, 1, true, helper)
            }
        }
    }

    /**
     * Generic form: stores one value in secondary and leaves primary and tertiary null until they
     * are assigned through the public fields.
     */
    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        this.secondary = value
    }

    /**
     * Generic form with rotated order: first goes to secondary, second to tertiary and third to
     * primary. removeListener, the drop payload getters and the kind 19 toString read the slots in
     * this same arrangement.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        this.secondary = first
        this.tertiary = second
        this.primary = third
    }

    /**
     * Kind 13 gets the application context, DefaultValues.emptyHolder and a ValueCache. Any other
     * kind, including the 0 used by getInstance, gets the application context, a set of discovered
     * classes and a map of initialized results for discoverAndInitialize and initialize.
     */
    constructor(context: Context, kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            13 -> {
                this.primary = context.applicationContext
                this.secondary = DefaultValues.emptyHolder
                this.tertiary = ValueCache()
            }
            else -> {
                this.primary = context.applicationContext
                this.tertiary = HashSet<Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Chooses slot contents by kind. Kind 10 builds the three queues used by schedule, hasPending
     * and isPendingLookahead. Kind 28 sets up per-thread values with a lock object in tertiary.
     * Kind 29 builds the pending, active and failed download lists. Unmatched kinds get only the
     * SyncLock that localeList locks on.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            4 -> {
                this.secondary = GrowableList(16)
                this.tertiary = KeyedListMap()
                this.primary = SyncLock(27)
            }
            10 -> {
                this.secondary = NodeQueue(5)
                this.tertiary = NodeQueue(5)
                this.primary = NodeQueue(5)
            }
            23 -> {
                this.secondary = KeyedListMap()
            }
            28 -> {
                this.secondary = AtomicReference(EmptyValues.threadMap)
                this.tertiary = Any()
            }
            29 -> {
                this.secondary = CopyOnWriteArrayList<String>()
                this.tertiary = CopyOnWriteArrayList<String>()
                this.primary = CopyOnWriteArrayList<String>()
            }
            else -> {
                this.primary = SyncLock(27)
            }
        }
    }

    /**
     * Leaves all three slots null; the flag is not stored anywhere.
     */
    constructor(kind: Byte, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 6 loads eight float assets chosen by i (0 to 3). It keeps the samples in primary, their
     * lengths in secondary and length / 3.0 in tertiary, all at matching indexes; any other i
     * yields empty lists. An asset that cannot be read makes readFloatAsset return null, and the
     * !! then throws NullPointerException, so the constructor fails.
     */
    constructor(manager: AssetManager, i: Int) {
        this.kind = 6
        this.secondary = ArrayList<Int>()
        this.tertiary = ArrayList<Double>()
        val f: ArrayList<FloatArray> = ArrayList<FloatArray>()
        this.primary = f
        val l = when (i) {
            0 -> {
                listOf(
                    "common/strongWaveData1.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin"
                )
            }
            1 -> {
                listOf(
                    "common/1.bin",
                    "common/and.bin",
                    "common/2.bin",
                    "common/and.bin",
                    "common/3.bin",
                    "common/and.bin",
                    "common/4.bin",
                    "common/and.bin"
                )
            }
            2 -> {
                listOf(
                    "common/1_with_click.bin",
                    "common/and_with_click.bin",
                    "common/2_with_click.bin",
                    "common/and_with_click.bin",
                    "common/3_with_click.bin",
                    "common/and_with_click.bin",
                    "common/4_with_click.bin",
                    "common/and_with_click.bin"
                )
            }
            3 -> {
                listOf(
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin",
                    "common/strongWaveData.bin"
                )
            }
            else -> {
                listOf<String>()
            }
        }
        for (i2 in l) {
            f.add(readFloatAsset(manager, i2)!!)
        }
        // An asset of 3000 floats adds 3000 to secondary and 1000.0 to tertiary.
        for (fd in f) {
            val size = fd.size
            (this.secondary as ArrayList<Int>).add(size)
            (this.tertiary as ArrayList<Double>).add(size / 3.0)
        }
    }

    /**
     * Drop payload view over the rotated constructor: the description comes from tertiary, the
     * link from primary and the content URI from secondary, and each getter returns null when its
     * slot is empty.
     */
    override fun getDescription(): ClipDescription? {
        return this.tertiary as ClipDescription?
    }

    /**
     * Does nothing; no permission is requested for this payload.
     */
    override fun requestPermission() {
    }

    override fun linkUri(): Uri? {
        return this.primary as Uri?
    }

    override fun contentUri(): Uri? {
        return this.secondary as Uri?
    }

    /**
     * Always null; no input content info is kept.
     */
    override fun inputContentInfo(): Any? {
        return null
    }

    /**
     * Caches the glyph test in the low two bits of metadata.flags: 0 means not yet checked, 2
     * means the paint can draw the sequence and 1 means it cannot. Bit 4 is preserved. For
     * example, flags 4 with a drawable sequence become 6 and the method returns true, and later
     * calls read the cached bits without touching the paint.
     */
    fun hasGlyph(sequence: CharSequence, start: Int, end: Int, metadata: GlyphMetadata): Boolean {
        if ((metadata.flags and 3) == 0) {
            val checker = primary as GlyphChecker
            val table: FlatTable = metadata.table()
            val offset = table.fieldOffset(8)
            if (offset != 0) {
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            // The StringBuilder is kept in GlyphChecker.builderCache and reused after
            // setLength(0), so the chars from start until end are copied into the same builder on
            // each call.
            val cache = GlyphChecker.builderCache
            if (cache.get() == null) {
                cache.set(StringBuilder())
            }
            val builder = cache.get() as StringBuilder
            builder.setLength(0)
            for (i in start..<end) {
                builder.append(sequence[i])
            }
            val hasGlyph = checker.paint.hasGlyph(builder.toString())
            val kept = metadata.flags and 4
            metadata.flags = if (hasGlyph) kept or 2 else kept or 1
        }
        return (metadata.flags and 3) == 2
    }

    /**
     * True while any of the three queues' trees still holds a node; false only when all three are
     * empty.
     */
    fun hasPending(): Boolean {
        return !(((secondary as NodeQueue).tree as NodeTree).isEmpty()
                && ((primary as NodeQueue).tree as NodeTree).isEmpty()
                && ((tertiary as NodeQueue).tree as NodeTree).isEmpty())
    }

    /**
     * Copies the widget's dimension behaviours and current size into the shared spec, runs the
     * measurer, then writes the measured width, height and baseline back to the widget. An axis in
     * mode 3 with a positive dimension ratio and match mode 4 is measured as mode 1. For example,
     * a horizontally matched widget with ratio 1.5 and matchModes[0] of 4 is handed over with
     * horizontalMode 1.
     */
    fun measureChild(strategy: Int, measurer: WidgetMeasurer, widget: LayoutWidget): Boolean {
        val spec = tertiary as MeasureSpecData
        val behaviors: IntArray = widget.dimensionBehaviors
        val matchModes: IntArray = widget.matchConstraintModes
        spec.horizontalMode = behaviors[0]
        spec.verticalMode = behaviors[1]
        spec.width = widget.currentWidth()
        spec.height = widget.currentHeight()
        // Cleared before measuring so the returned flag reflects only what this measure call set.
        spec.needsSolverPass = false
        spec.strategy = strategy
        val horizontalMatch = spec.horizontalMode == 3
        val verticalMatch = spec.verticalMode == 3
        val horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f
        if (horizontalRatio && matchModes[0] == 4) {
            spec.horizontalMode = 1
        }
        if (verticalRatio && matchModes[1] == 4) {
            spec.verticalMode = 1
        }
        measurer.measure(widget, spec)
        widget.applyWidth(spec.resultWidth)
        widget.applyHeight(spec.resultHeight)
        widget.hasBaseline = spec.resultHasBaseline
        widget.baselineDistance = spec.resultBaseline
        // hasBaseline ends up true only for a positive baseline distance, whatever the spec
        // reported.
        widget.hasBaseline = widget.baselineDistance > 0
        spec.strategy = 0
        return spec.needsSolverPass
    }

    /**
     * Recomputes whether any network is online and stops at the first online one. The network in
     * the event uses the passed flag instead of a capability query, and every other network is
     * checked for internet capability. The result goes into the shared ConnectivityState under its
     * lock; if the state's owner reference has been cleared, the state is released instead.
     */
    fun onConnectivityChange(network: Network, available: Boolean) {
        val manager = secondary as ConnectivityManager
        val networks: Array<Network> = manager.allNetworks
        var anyOnline = false
        for (candidate in networks) {
            val online: Boolean = if (candidate == network) {
                available
            } else {
                val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(candidate)
                capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
            if (online) {
                anyOnline = true
                break
            }
        }
        val state = tertiary as ConnectivityState
        synchronized(state) {
            if (state.ownerRef.get() != null) {
                state.online = anyOnline
            } else {
                state.release()
            }
        }
    }

    /**
     * Builds decode options from a request and target size. The config falls back to ARGB_8888
     * when transformations are present and the config is not in TransformConfigs.supported. It
     * also falls back when the config is a hardware one and either shouldSkipHardware returns
     * false or the policy in primary refuses this size.
     */
    fun buildOptions(request: ImageLoadRequest, size: TargetSize): DecodeOptions {
        val transformations: List<*> = request.transformations
        var config: Bitmap.Config = request.bitmapConfig
        if (!transformations.isEmpty() && config !in TransformConfigs.supported
            || BitmapConfigs.isHardware(config)
            && (!shouldSkipHardware(request, config) || !(primary as HardwareBitmapPolicy).allowsHardware(size))
        ) {
            config = Bitmap.Config.ARGB_8888
        }
        val width: SizeDimension = size.width
        // The requested scale is kept only when both dimensions are defined; otherwise FIT is
        // used.
        val scale: ScaleMode =
            if (width != UndefinedDimension && size.height != UndefinedDimension) request.scaleMode else ScaleMode.FIT
        // RGB_565 is allowed only for requests that permit it, have no transformations and did not
        // end up with ALPHA_8.
        val allowRgb565 =
            request.rgb565Allowed && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        // Colour space and disk cache key start as null and premultiplied as true, in the same
        // argument order that adjustOptions copies.
        return DecodeOptions(
            request.context, config, null, size, scale, RequestDefaults.allowsInexactSize(request),
            allowRgb565, true, null, request.headers, request.tags, request.parameters,
            request.memoryPolicy, request.diskPolicy, request.networkPolicy
        )
    }

    /**
     * Walks code points from start to end through the trie in the GlyphRepository and reports each
     * completed sequence to the callback. It stops when maxMatches is reached or onMatch returns
     * false, then returns callback.getResult(). Unless processAll is set, sequences for which
     * hasGlyph is true are skipped and not counted.
     */
    fun scanMatches(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxMatches: Int,
        processAll: Boolean,
        callback: MatchCallback
    ): Any? {
        val matcher = CodepointMatcher((tertiary as GlyphRepository).root as TrieNode)
        var index = start
        // start must be a valid index into sequence, because the first code point is read before
        // any comparison with end.
        var codePoint = Character.codePointAt(sequence, index)
        var matches = 0
        var proceed = true
        // Each outer pass begins a candidate match at index, and the inner loop decides per code
        // point whether to restart (1), extend (2) or emit (3). The outer loop ends with the
        // return below, so passes repeat only through continue@outer.
        outer@ while (true) {
            val matchStart = index
            while (index < end && matches < maxMatches && proceed) {
                val next = matcher.node.children.get(codePoint) as TrieNode?
                val action: Int
                // Not inside a match yet: a code point with a trie child starts a match with
                // matchCount 1; any other code point resets the matcher.
                if (matcher.state != 2) {
                    if (next == null) {
                        matcher.reset()
                        action = 1
                    } else {
                        matcher.state = 2
                        matcher.node = next
                        matcher.matchCount = 1
                        action = 2
                    }
                } else if (next != null) {
                    matcher.node = next
                    matcher.matchCount++
                    action = 2
                } else if (codePoint == 65038) {
                    matcher.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val node = matcher.node
                    if (node.metadata != null) {
                        if (matcher.matchCount == 1) {
                            if (!matcher.isVariationMatch()) {
                                matcher.reset()
                                action = 1
                            } else {
                                matcher.matchedNode = matcher.node
                                matcher.reset()
                                action = 3
                            }
                        } else {
                            matcher.matchedNode = node
                            matcher.reset()
                            action = 3
                        }
                    } else {
                        matcher.reset()
                        action = 1
                    }
                } else {
                    // Reached only for code point 65039 inside a match; it is stepped over without
                    // moving in the trie.
                    action = 2
                }
                // Recorded on every step, whatever action was chosen.
                matcher.lastCodepoint = codePoint
                when (action) {
                    // With no trie entry for 'x' in "xA", index moves from 0 to 1 and the next
                    // pass starts at 'A'; a surrogate pair at matchStart is skipped as a whole.
                    1 -> {
                        // No match: restart one code point after the match start
                        index = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart
                        if (index < end) {
                            codePoint = Character.codePointAt(sequence, index)
                        }
                        continue@outer
                    }
                    // Extends the match. index passes the whole code point, so a surrogate pair
                    // advances it by 2, and codePoint is reloaded only while index is still below
                    // end.
                    2 -> {
                        index += Character.charCount(codePoint)
                        if (index < end) {
                            codePoint = Character.codePointAt(sequence, index)
                        }
                        continue
                    }
                    // Emits the range matchStart until index, which excludes the current code
                    // point. index is not advanced, so the next pass starts a fresh match at that
                    // code point.
                    3 -> {
                        if (!processAll && hasGlyph(sequence, matchStart, index, matcher.matchedNode.metadata)) {
                            continue@outer
                        }
                        proceed = callback.onMatch(sequence, matchStart, index, matcher.matchedNode.metadata)
                        matches++
                        continue@outer
                    }
                }
            }
            // Input ended inside a match: the trailing sequence is reported under the same rules
            // as action 3, but matches is not incremented and onMatch's return value is ignored.
            if (matcher.state == 2 && matcher.node.metadata != null
                && (matcher.matchCount > 1 || matcher.isVariationMatch())
                && matches < maxMatches && proceed
                && (processAll || !hasGlyph(sequence, matchStart, index, matcher.node.metadata))
            ) {
                callback.onMatch(sequence, matchStart, index, matcher.node.metadata)
            }
            return callback.getResult()
        }
    }

    val keyboardActions: KeyboardActionSet
        get() {
            return tertiary as KeyboardActionSet?
                ?: throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")
        }

    /**
     * Runs the KeyboardActionSet handler for the action code (7 onDone, 2 onGo, 6 onNext, 5
     * onPrevious, 3 onSearch, 4 onSend) and returns true. Without a handler, 6 and 5 move focus
     * through the controller in primary with directions 1 and 2, and 7 hides the keyboard when
     * secondary holds a controller. Codes 0 and 1, and cases left unhandled, return false. Any
     * other code throws IllegalStateException.
     */
    fun performImeAction(action: Int): Boolean {
        val handler = when (action) {
            7 -> keyboardActions.onDone
            2 -> keyboardActions.onGo
            6 -> keyboardActions.onNext
            5 -> keyboardActions.onPrevious
            3 -> keyboardActions.onSearch
            4 -> keyboardActions.onSend
            1, 0 -> null
            else -> error("invalid ImeAction")
        }
        if (handler != null) {
            handler(this)
            return true
        }
        if (action == 6) {
            val focusManager = primary as FocusController?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as FocusControllerImpl).moveFocus(1, true)
            return true
        }
        if (action == 5) {
            val focusManager = primary as FocusController?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as FocusControllerImpl).moveFocus(2, true)
            return true
        }
        if (action == 7) {
            val controller = secondary as KeyboardController?
            if (controller != null) {
                (controller as KeyboardControllerImpl).hide()
                return true
            }
        }
        return false
    }

    /**
     * Snapshots the pending, active and failed lists, in that order, into one JSON array and
     * stores it as UTF-8 bytes under "sync__update_bytes". When all three are empty, it first
     * calls SyncManager.pushLocalChanges and still stores "[]".
     */
    suspend fun syncUpdates() {
        val list = ArrayList<String>()
        list.addAll(this.secondary as CopyOnWriteArrayList<String>)
        list.addAll(this.tertiary as CopyOnWriteArrayList<String>)
        list.addAll(this.primary as CopyOnWriteArrayList<String>)
        if (list.isEmpty()) {
            SyncManager.pushLocalChanges()
        }
        val jsonStr: String = JSONArray(list).toString()
        val inputBytes: ByteArray = jsonStr.toByteArray(Charsets.UTF_8)
        AppUtils2.mmkv.encode("sync__update_bytes", inputBytes)
    }

    /**
     * Main-thread writes go straight to primary without locking. Other threads write under the
     * lock object in tertiary: an existing entry for the thread id is overwritten in place,
     * otherwise the map returned by plus is published through the AtomicReference.
     */
    fun setThreadValue(value: Any?) {
        val threadId: Long = ThreadIds.currentId()
        if (threadId == ThreadConstants.MAIN_ID) {
            this.primary = value
            return
        }
        synchronized(tertiary!!) {
            val reference = secondary as AtomicReference<ThreadValueMap>
            val threadValue: ThreadValueMap = reference.get()
            val index: Int = threadValue.indexOf(threadId)
            if (index >= 0) {
                threadValue.values[index] = value
                return
            }
            reference.set(threadValue.plus(threadId, value))
        }
    }

    /**
     * Reads without the lock. The main thread reads primary; other threads look up their id in the
     * map the AtomicReference currently holds and get null when no entry exists.
     */
    fun getThreadValue(): Any? {
        val threadId: Long = ThreadIds.currentId()
        if (threadId == ThreadConstants.MAIN_ID) {
            return this.primary
        }
        val threadValue: ThreadValueMap = (this.secondary as AtomicReference<ThreadValueMap>).get()
        val index: Int = threadValue.indexOf(threadId)
        if (index >= 0) {
            return threadValue.values[index]
        }
        return null
    }

    /**
     * Applies the measured width and height while the container's minimums are set to 0, then
     * restores the old minimums, storing a negative one as 0. The root container in primary then
     * gets the optimization level and updates its hierarchy.
     */
    fun applyMeasuredSize(container: WidgetContainer, optimizationLevel: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.applyWidth(width)
        container.applyHeight(height)
        container.minWidth = if (minWidth < 0) 0 else minWidth
        container.minHeight = if (minHeight < 0) 0 else minHeight
        val root = primary as WidgetContainer
        root.optimizationLevel = optimizationLevel
        root.updateHierarchy()
    }

    /**
     * Removes the listener in primary from the list stored under the key in tertiary. The list is
     * stored back only while it still has entries, so removing the last listener leaves that
     * emptied list unstored.
     */
    fun removeListener() {
        val map = secondary as KeyedListMap
        val key = tertiary as String
        val list = map.valueFor(key) as MutableList<Any?>?
        list?.remove(primary as KeyListener)
        if (list != null && !list.isEmpty()) {
            map.store(key, list)
        }
    }

    /**
     * Rebuilds the secondary list from scratch with the container's direct children in behaviour 3
     * on either axis, then marks the dependency graph dirty.
     */
    fun collectMatchChildren(container: WidgetContainer) {
        val matchChildren = secondary as ArrayList<LayoutWidget>
        matchChildren.clear()
        val size = container.children.size
        for (i in 0..<size) {
            val child = container.children[i] as LayoutWidget
            val behaviors: IntArray = child.dimensionBehaviors
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                matchChildren.add(child)
            }
        }
        container.dependencyGraph.dirty = true
    }

    /**
     * Returns the same instance when nothing changes, otherwise a copy with only config and
     * networkPolicy replaced. A hardware config drops to ARGB_8888 when the policy refuses
     * hardware right now. Network reads are disabled when the shared ConnectivityState reports
     * offline.
     */
    fun adjustOptions(options: DecodeOptions): DecodeOptions {
        var config: Bitmap.Config = options.config
        var networkPolicy: CacheRule = options.networkPolicy
        val hardware = BitmapConfigs.isHardware(config)
        var changed: Boolean
        if (hardware && !(primary as HardwareBitmapPolicy).allowsHardwareNow()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        } else {
            changed = false
        }
        if (options.networkPolicy.readEnabled) {
            val state = tertiary as ConnectivityState
            // ensureRegistered and the online read run under the state's lock, the same lock
            // onConnectivityChange takes when writing.
            val online: Boolean = synchronized(state) {
                state.ensureRegistered()
                state.online
            }
            if (!online) {
                networkPolicy = CacheRule.DISABLED
                changed = true
            }
        }
        if (changed) {
            return DecodeOptions(
                options.context, config, options.colorSpace, options.size, options.scale,
                options.allowInexactSize, options.allowRgb565, options.premultiplied, options.diskCacheKey,
                options.headers, options.tags, options.parameters, options.memoryPolicy, options.diskPolicy,
                networkPolicy
            )
        }
        return options
    }

    /**
     * Routes a node by invalidation ordinal. Ordinal 0 goes to the measure and lookahead queues,
     * and 1 to the layout and lookahead queues. Ordinals 2 and 3 go to the lookahead queue when
     * the node has a lookahead root, otherwise to the measure or layout queue respectively. Any
     * other ordinal throws.
     */
    fun schedule(node: TreeNode, invalidation: InvalidationKind) {
        val measureQueue = secondary as NodeQueue
        val layoutQueue = tertiary as NodeQueue
        val lookaheadQueue = primary as NodeQueue
        when (invalidation.ordinal) {
            0 -> {
                measureQueue.add(node)
                lookaheadQueue.add(node)
            }
            1 -> {
                layoutQueue.add(node)
                lookaheadQueue.add(node)
            }
            2 -> {
                if (node.lookaheadRoot != null) {
                    lookaheadQueue.add(node)
                } else {
                    measureQueue.add(node)
                }
            }
            3 -> {
                if (node.lookaheadRoot != null) {
                    lookaheadQueue.add(node)
                } else {
                    layoutQueue.add(node)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Puts each name into pending, first removing it from failed and skipping names already
     * pending, so duplicates collapse to one entry. It then drives the queue. A non-String item
     * fails at the cast.
     */
    suspend fun queueDownloads(list: ArrayList<*>) {
        val pending = secondary as CopyOnWriteArrayList<String>
        val failed = primary as CopyOnWriteArrayList<String>
        for (item in list) {
            val s = item as String
            if (failed.contains(s)) {
                failed.remove(s)
            }
            if (!pending.contains(s)) {
                pending.add(s)
            }
        }
        processDownloadQueue()
    }

    /**
     * Orders dependency nodes depth-first into primary. tertiary marks a node while
     * node.collect(this) runs, so meeting that node again before the call finishes goes to
     * Failures.cyclic with the current chain. A node already in primary is ignored. After its
     * collect call returns, a PriorityNode goes to the front and any other node is appended.
     */
    fun addNode(node: DependencyNode) {
        val visiting = tertiary as HashSet<Any?>
        val ordered = primary as ArrayList<Any?>
        if (!ordered.contains(node)) {
            if (!visiting.contains(node)) {
                visiting.add(node)
                node.collect(this)
                visiting.remove(node)
                if (!ordered.contains(node)) {
                    // Checked against the runtime class, so subclasses of PriorityNode also go to
                    // the front.
                    if (PriorityNode::class.java.isAssignableFrom(node.javaClass)) {
                        ordered.add(0, node)
                        return
                    }
                    ordered.add(node)
                }
            } else {
                Failures.cyclic(visiting, "Cyclic dependency chain found: ")
            }
        }
    }

    /**
     * True only for a node with a lookahead root that is waiting in the measure queue (secondary)
     * or layout queue (tertiary); the lookahead queue in primary is not consulted.
     */
    fun isPendingLookahead(node: TreeNode): Boolean {
        val detached = node.lookaheadRoot == null
        val queued = ((secondary as NodeQueue).tree as NodeTree).contains(node)
                || ((tertiary as NodeQueue).tree as NodeTree).contains(node)
        return !detached && queued
    }

    /**
     * Every bundle key whose string value equals the startup resource string is loaded as a class
     * and kept when it implements StartupInitializer. All classes in the set, including any from
     * earlier calls since the set lives in tertiary, are then initialized with one shared
     * in-progress set. A name that cannot be loaded becomes a StartupException, and a null bundle
     * does nothing.
     */
    fun discoverAndInitialize(metadata: Bundle?) {
        val discovered = tertiary as HashSet<Class<*>>
        val startup = (primary as Context).getString(R.string.androidx_startup)
        if (metadata != null) {
            try {
                val initializing = HashSet<Class<*>>()
                for (key in metadata.keySet()) {
                    if (startup == metadata.getString(key, null)) {
                        val component = Class.forName(key)
                        if (StartupInitializer::class.java.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                for (component in discovered) {
                    initialize(component, initializing)
                }
            } catch (e: ClassNotFoundException) {
                throw StartupException(e)
            }
        }
    }

    /**
     * Returns the cached result when the class is already in the map. Otherwise it marks the class
     * in progress, builds it through its no-argument constructor, initializes each uncached
     * dependency first, creates the result with the context in primary and caches it. Any failure
     * inside that work is wrapped in StartupException, including a missing constructor.
     */
    fun initialize(component: Class<*>, initializing: HashSet<Class<*>>): Any? {
        val initialized = secondary as HashMap<Class<*>, Any?>
        val tracing = AppUtils2.isTraceEnabled()
        var result: Any? = null
        try {
            if (tracing) {
                AppUtils2.beginSection(component.simpleName)
            }
            // Example: A depends on B and B on A. initialize(A) reaches initialize(A) again
            // through B, this check throws, B's catch wraps the error, and A's catch wraps it
            // again.
            if (initializing.contains(component)) {
                val message = "Cannot initialize " + component.name + ". Cycle detected."
                throw IllegalStateException(message)
            }
            if (!initialized.containsKey(component)) {
                initializing.add(component)
                try {
                    val initializer = component.getDeclaredConstructor().newInstance() as StartupInitializer
                    val dependencies: List<*> = initializer.dependencies()
                    if (!dependencies.isEmpty()) {
                        for (dependency in dependencies as List<Class<*>>) {
                            if (!initialized.containsKey(dependency)) {
                                initialize(dependency, initializing)
                            }
                        }
                    }
                    result = initializer.create(primary as Context)
                    initializing.remove(component)
                    // Cached only after create succeeds; a component whose creation throws stays
                    // in the in-progress set.
                    initialized[component] = result
                } catch (e: Throwable) {
                    throw StartupException(e)
                }
            } else {
                result = initialized[component]
            }
        } finally {
            Trace.endSection()
        }
        return result
    }

    /**
     * Works through pending names in batches while cloud sync is enabled and an account is
     * present, with at most ten names active. Each batch moves from pending to active and runs in
     * SharedSuspendBlock on the IO dispatcher. A null result sends the batch to failed, and an
     * empty list just finishes. Otherwise each record runs in RecordSuspendBlock on IO and the
     * last download time is updated. Every finished batch clears all of active, saves through
     * syncUpdates and recurses.
     */
    suspend fun processDownloadQueue() {
        val pending = secondary as CopyOnWriteArrayList<String>
        val active = tertiary as CopyOnWriteArrayList<String>
        if (!AppUtils2.mmkv.getBoolean("setting__enable_cloud_sync", false)
            || AppState.currentAccount.value as Account? == null
        ) {
            return
        }
        if (pending.isEmpty()) {
            SyncProgress.refresh()
            return
        }
        Log.d("SyncDownload", "list length" + pending.size)
        // At most ten downloads run at the same time
        if (active.size >= 10) {
            return
        }
        // With 3 active and 20 pending, the batch takes the first min(7, 20) = 7 names; the
        // sublist is copied into the batch before pending is changed.
        var batch = CopyOnWriteArrayList<String>()
        try {
            batch = CopyOnWriteArrayList(
                pending.subList(0, min((10 - active.size).toDouble(), pending.size.toDouble()).toInt())
            )
            active.addAll(batch)
            pending.removeAll(batch)
        } catch (e1: Exception) {
            e1.printStackTrace()
            return
        }
        SyncProgress.refresh()
        val records = withContext(Dispatchers.IO, SharedSuspendBlock(batch, null, 12)) as List<DownloadRecord>?
        if (records == null) {
            (primary as CopyOnWriteArrayList<String>).addAll(batch)
            active.clear()
            syncUpdates()
            processDownloadQueue()
            return
        }
        if (records.isEmpty()) {
            active.clear()
            syncUpdates()
            processDownloadQueue()
            return
        }
        for (record in records) {
            withContext(Dispatchers.IO, RecordSuspendBlock(record, null, 9))
        }
        AppState.lastDownloadSync.update { System.currentTimeMillis() }
        active.clear()
        syncUpdates()
        processDownloadQueue()
    }

    /**
     * Rebuilds the AppLocaleList only when nothing is cached or LocaleList.getDefault returned a
     * different object than last time. The comparison is by identity, so an equal but new instance
     * also triggers a rebuild. The SyncLock in primary guards both cache slots.
     */
    fun localeList(): AppLocaleList {
        val list = LocaleList.getDefault()
        synchronized(primary as SyncLock) {
            val cached = tertiary as AppLocaleList?
            if (cached == null || list !== secondary as LocaleList?) {
                val size = list.size()
                val locales = ArrayList<AppLocale>(size)
                for (i in 0..<size) {
                    locales.add(AppLocale(list.get(i)))
                }
                val result = AppLocaleList(locales)
                secondary = list
                tertiary = result
                return result
            }
            return cached
        }
    }

    /**
     * Maps level to a list index by truncating (level * 2 - 2) toward zero: 1.0 gives 0, 1.5 gives
     * 1 and 4.5 gives 7, the last of the eight assets. A level whose index falls outside the
     * loaded lists throws IndexOutOfBoundsException, as does every level when the lists are empty.
     */
    fun waveSegment(level: Float): WaveSegment {
        val i = (level * 2.0f - 2.0f).toInt()
        val samples = (primary as ArrayList<FloatArray>)[i]
        val sampleCount = ((secondary as ArrayList<*>)[i] as Number).toInt()
        val scaledLength = ((tertiary as ArrayList<*>)[i] as Number).toDouble()
        val segment = WaveSegment()
        segment.samples = samples
        segment.sampleCount = sampleCount
        segment.scaledLength = scaledLength
        return segment
    }

    /**
     * Unregisters the callback added by the kind 24 constructor, reading the manager and callback
     * from the same slots.
     */
    override fun shutdown() {
        (this.secondary as ConnectivityManager).unregisterNetworkCallback(this.primary as ConnectivityCallback)
    }

    /**
     * Kind 11 prints frets from secondary and fingers from tertiary, and throws if frets is unset.
     * Kind 19 prints only the parts present, uri from secondary, action from tertiary and mimetype
     * from primary; an action of VIEW alone gives "NavDeepLinkRequest{ action=VIEW }". Other kinds
     * use the default text.
     */
    override fun toString(): String {
        return when (this.kind.toInt()) {
            11 -> {
                val fretsText = Arrays.toString(frets)
                val fingersText = Arrays.toString(this.tertiary as IntArray?)
                "Chord{frets=" + fretsText + ", fingers=" + fingersText + "}"
            }
            19 -> {
                val mimeType = this.primary as String?
                val action = this.tertiary as String?
                val requests = StringBuilder("NavDeepLinkRequest{")
                val uri = this.secondary as Uri?
                if (uri != null) {
                    requests.append(" uri=")
                    requests.append(uri.toString())
                }
                if (action != null) {
                    requests.append(" action=")
                    requests.append(action)
                }
                if (mimeType != null) {
                    requests.append(" mimetype=")
                    requests.append(mimeType)
                }
                requests.append(" }").toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    companion object {
        /**
         * Volatile so the double-checked lock in getInstance sees a fully built holder without
         * locking on every call.
         */
        @Volatile
        @JvmField
        var instance: MultiPurposeHolder? = null

        @JvmField
        val lock = Any()

        @JvmField
        val spareLock = Any()

        /**
         * Creates the kind 0 context holder once under lock; later calls return that holder and
         * ignore their context argument.
         */
        @JvmStatic
        fun getInstance(context: Context): MultiPurposeHolder {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = MultiPurposeHolder(context, 0.toByte())
                    }
                }
            }
            return instance!!
        }

        /**
         * Deletes whole GlyphSpans around a collapsed cursor. The range first extends start units
         * back and end units forward, counted in code points when inCodePoints is set and in chars
         * otherwise. If any span overlaps the range, it grows to cover them all and is deleted in
         * one batch edit. Returns false for a null editable, negative counts, a missing or
         * non-collapsed selection, a broken surrogate pair or no overlapping span.
         */
        @JvmStatic
        fun deleteSurroundingSpans(
            connection: BatchEditTarget,
            editable: Editable?,
            start: Int,
            end: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || start < 0 || end < 0) {
                return false
            }

            var currentStart: Int = Selection.getSelectionStart(editable)
            var currentEnd: Int = Selection.getSelectionEnd(editable)

            if (currentStart == -1 || currentEnd == -1 || currentStart != currentEnd) {
                return false
            }

            if (inCodePoints) {
                // Walk back over whole code points
                var previousOffset: Int = max(start, 0)
                val textLength: Int = editable.length
                if (currentStart < 0 || textLength < currentStart || previousOffset < 0) {
                    currentStart = -1
                } else {
                    // Counts previousOffset down once per whole code point: a low surrogate waits
                    // for its high surrogate, and a surrogate of the wrong kind aborts with -1.
                    // For "ab" followed by a two-char emoji, cursor 4 and start 1, the walk steps
                    // over both halves and stops at 2. Running out of text stops at 0 unless a
                    // pair was left half read.
                    var treatAsSurrogate = false
                    while (true) {
                        if (previousOffset == 0) {
                            break
                        }
                        if (--currentStart < 0) {
                            currentStart = if (treatAsSurrogate) -1 else 0
                            break
                        }
                        val c: Char = editable[currentStart]
                        if (treatAsSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                currentStart = -1
                                break
                            }
                            previousOffset--
                            treatAsSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            previousOffset--
                        } else if (Character.isHighSurrogate(c)) {
                            currentStart = -1
                            break
                        } else {
                            treatAsSurrogate = true
                        }
                    }
                }

                // Walk forward over whole code points
                var nextOffset: Int = max(end, 0)
                var resultEnd: Int = editable.length
                if (currentEnd < 0 || resultEnd < currentEnd || nextOffset < 0) {
                    resultEnd = -1
                } else {
                    // Mirrors the backward walk. A high surrogate must be followed by a low one,
                    // and a leading low surrogate aborts. Reaching the end of text stops there
                    // unless a pair is incomplete.
                    var treatAsSurrogate = false
                    while (true) {
                        if (nextOffset == 0) {
                            resultEnd = currentEnd
                            break
                        }
                        if (currentEnd >= resultEnd) {
                            if (treatAsSurrogate) {
                                resultEnd = -1
                            }
                            break
                        }
                        val c: Char = editable[currentEnd]
                        if (treatAsSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                resultEnd = -1
                                break
                            }
                            nextOffset--
                            currentEnd++
                            treatAsSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            nextOffset--
                            currentEnd++
                        } else if (Character.isLowSurrogate(c)) {
                            resultEnd = -1
                            break
                        } else {
                            currentEnd++
                            treatAsSurrogate = true
                        }
                    }
                }
                // Either walk leaves -1 when it fails, and either failure ends the call.
                currentEnd = resultEnd
                if (currentStart == -1 || currentEnd == -1) {
                    return false
                }
            } else {
                // Char mode just widens the range by start and end chars, clamped to the text,
                // with no surrogate checks.
                currentStart = max(currentStart - start, 0)
                currentEnd = min(currentEnd + end, editable.length)
            }

            // Any overlapping span widens the range; a span at 3..7 with range 5..6 makes the
            // deletion cover 3..7.
            val spans: Array<GlyphSpan>? = editable.getSpans(currentStart, currentEnd, GlyphSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart: Int = editable.getSpanStart(span)
                    val spanEnd: Int = editable.getSpanEnd(span)
                    currentStart = min(spanStart, currentStart)
                    currentEnd = max(spanEnd, currentEnd)
                }
                val minStart = max(currentStart, 0)
                val maxEnd = min(currentEnd, editable.length)
                connection.beginBatchEdit()
                editable.delete(minStart, maxEnd)
                connection.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Returns true for any non-hardware config. For a hardware config it returns false when
         * the request disallows hardware. When hardware is allowed, it returns true unless the
         * target is a ViewLoadTarget whose view is attached to a window and not hardware
         * accelerated, which returns false.
         */
        @JvmStatic
        fun shouldSkipHardware(imageRequest: ImageLoadRequest, config: Bitmap.Config): Boolean {
            if (BitmapConfigs.isHardware(config)) {
                if (imageRequest.hardwareAllowed) {
                    val target: LoadTarget? = imageRequest.target
                    if (target !is ViewLoadTarget) {
                        return true
                    }
                    val view: View = target.view
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        /**
         * With no modifiers and a collapsed cursor, deletes the first GlyphSpan the cursor
         * touches. Forward deletes a span starting at the cursor, backward deletes one ending
         * there, and either direction deletes a span the cursor sits strictly inside. Returns true
         * only after a deletion.
         */
        @JvmStatic
        fun deleteSpanOnKey(
            editable: Editable,
            event: KeyEvent,
            forward: Boolean
        ): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val start: Int = Selection.getSelectionStart(editable)
                val end: Int = Selection.getSelectionEnd(editable)
                if (start != -1 && end != -1 && start == end) {
                    val spans: Array<GlyphSpan>? = editable.getSpans(start, end, GlyphSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            if (forward && spanStart == start || !forward && spanEnd == start
                                || start > spanStart && start < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Passes null as the first argument, followed by the request and the throwable.
         */
        @JvmStatic
        fun errorResult(request: ImageLoadRequest, throwable: Throwable): LoadErrorResult {
            return LoadErrorResult(null, request, throwable)
        }

        /**
         * Reads the whole asset through a 1024-byte buffer, then reinterprets the bytes as floats.
         * Trailing bytes beyond a multiple of 4 are dropped, so 10 bytes give 2 floats. An
         * IOException is printed and turns into null.
         */
        @JvmStatic
        fun readFloatAsset(manager: AssetManager, path: String): FloatArray? {
            var bytes: ByteArray?
            try {
                val stream: InputStream = manager.open(path)
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    // read returns -1 at end of stream; a 0 is treated the same way here.
                    if (read <= 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                stream.close()
                bytes = output.toByteArray()
                output.close()
            } catch (e: IOException) {
                e.printStackTrace()
                bytes = null
            }
            if (bytes != null) {
                // Little-endian 32-bit floats
                val floats = FloatArray(bytes.size / 4)
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(floats)
                return floats
            }
            return null
        }
    }
}
