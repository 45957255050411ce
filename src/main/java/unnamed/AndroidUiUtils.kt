/*
 * Gathers helpers for an Android app around one abstract class. AndroidUiUtils turns a subclass's
 * previous and next index lookups into IndexNavigator moves and writes one row through a statement
 * compiled from getTypeName; its companion holds independent utilities. These cover escape-aware
 * scanning of bracket and URL text, starting and intercepting coroutines and routing their
 * exceptions, finding a parent activity from the manifest, measuring the display and system bars,
 * and choosing coroutine contexts for database transactions. Pointer positions travel as two
 * floats packed into one Long, which the scroll, drag and sticky-header code unpack by shifting.
 * Each composable runs between startRestartGroup and endRestartGroup, keeps its state in the
 * composer's remembered slots and registers a restart block that calls it again.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EdgeEffect
import com.norlalix.aum.R
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import com.tencent.mmkv.MMKV
import java.io.InputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the neighbour lookups, the statement text, the serializer and the body writer.
 * This class turns the lookups into the navigator moves and the rest into a single-row write.
 */
abstract class AndroidUiUtils : IndexNavigator {
    abstract fun createSerializer(): Serializer
    /**
     * -1 stands for "no neighbour", and the gap-skipping methods below test for exactly that
     * value.
     */
    abstract fun getPreviousIndex(row: Int): Int
    abstract fun getNextIndex(row: Int): Int
    abstract fun writeBody(stmt: SqlStatement, row: Any)
    abstract fun getTypeName(): String

    /**
     * Returns the previous index only when that index has a previous index of its own, and -1
     * otherwise. For example, if getPreviousIndex maps 5 to 4 and 4 to -1, the result for 5 is -1
     * even though 4 exists.
     */
    override fun getPreviousSkippingGap(row: Int): Int =
        getPreviousIndex(row).let { prev -> if (prev == -1 || getPreviousIndex(prev) == -1) -1 else prev }
    /**
     * Mirror of the previous method: the next index counts only if it also has a next index. If 7
     * maps to 8 and 8 maps to -1, the result for 7 is -1.
     */
    override fun getNextSkippingGap(row: Int): Int =
        getNextIndex(row).let { next -> if (next == -1 || getNextIndex(next) == -1) -1 else next }
    /**
     * Plain moves pass straight through to the subclass lookups, with no gap check.
     */
    override fun getNext(row: Int): Int = getNextIndex(row)
    override fun getPrevious(row: Int): Int = getPreviousIndex(row)

    /**
     * A null row returns before anything is compiled. Otherwise the statement text comes from
     * getTypeName and writeBody binds the row. Execution happens inside use, so the statement is
     * closed even when binding or execution throws.
     */
    fun performWrite(db: SqlConnection, row: Any?) {
        row ?: return
        val stmt = db.compileStatement(getTypeName())
        stmt.use { s ->
            writeBody(s, row)
            s.execute()
        }
    }

    companion object {
        /**
         * Packs two floats into one Long: the first float's bits go into the high 32 bits and the
         * second's into the low 32 bits. For example, 1f and 2f give 0x3F800000_40000000. The
         * scroll and drag helpers read the halves back with shr 32 and with a mask of 0xFFFFFFFF.
         */
        fun packFloats(v1: Float, v2: Float): Long {
            // Raw bits keep NaN bit patterns exactly as they are, so unpacking gives back the same
            // bits.
            val i1 = java.lang.Float.floatToRawIntBits(v1)
            val i2 = java.lang.Float.floatToRawIntBits(v2)
            // Masking the second value stops its sign bit from spreading into the high half.
            // Without the mask, -1f (bits 0xBF800000) would set all of the upper 32 bits and
            // overwrite the first float.
            return (i1.toLong() shl 32) or (i2.toLong() and 0xFFFFFFFFL)
        }

        @Throws(JSONException::class)
        fun parseMediaInfo(json: String): MediaInfo {
            val root = JSONObject(json)
            val streams = root.optJSONArray("streams")
            val chapters = root.optJSONArray("chapters")
            val parsedStreams = mutableListOf<StreamInfo>()
            if (streams != null) {
                for (i in 0 until streams.length()) {
                    // optJSONObject returns null for entries that are not objects. Those entries
                    // are skipped, so the list can be shorter than the array.
                    streams.optJSONObject(i)?.let { parsedStreams.add(StreamInfo(it)) }
                }
            }
            val parsedChapters = mutableListOf<ChapterInfo>()
            if (chapters != null) {
                for (i in 0 until chapters.length()) {
                    chapters.optJSONObject(i)?.let { parsedChapters.add(ChapterInfo(28.toByte())) }
                }
            }
            return MediaInfo(root, parsedStreams, 8.toByte())
        }

        /**
         * Scans from start for a closing bracket. It returns that bracket's index, -1 if an
         * opening bracket comes first, or text.length if the text ends first. For "ab]c" from 0
         * the result is 2, and for "a[b]" it is -1.
         */
        fun findBracketEnd(start: Int, text: CharSequence): Int {
            var i = start
            while (i < text.length) {
                // A backslash followed by a position that CommonUi.isEscapable accepts skips that
                // next character. So an escaped bracket neither ends the scan nor rejects it.
                when (text[i]) {
                    ']' -> return i
                    '[' -> return -1
                    '\\' -> if (CommonUi.isEscapable(i + 1, text)) i++
                }
                i++
            }
            // Not-found is reported as text.length rather than -1. Callers have to tell that
            // result apart from a bracket at the last index.
            return text.length
        }

        /**
         * Finds the end of a link destination starting at start, in one of two forms. The
         * angle-bracket form runs to a closing '>'. The bare form stops at whitespace or control
         * characters while keeping parentheses balanced. A result of -1 means the text at start is
         * not a valid destination.
         */
        fun findUrlEnd(start: Int, text: CharSequence): Int {
            // Starting at or past the end of the text means there is no destination.
            if (start >= text.length) return -1
            // Angle-bracket form: the result is one past the closing '>'. A '<', a newline or the
            // end of the text rejects it with -1. For "<ab>" from 0 the result is 4.
            if (text[start] == '<') {
                var i = start + 1
                while (i < text.length) {
                    when (text[i]) {
                        '>' -> return i + 1
                        '<', '\n' -> return -1
                        '\\' -> if (CommonUi.isEscapable(i + 1, text)) i++
                    }
                    i++
                }
                return -1
            }
            // depth counts open parentheses that have not been closed yet. More than 32 nested
            // ones reject the destination with -1.
            var depth = 0
            var i = start
            while (i < text.length) {
                // A space, NUL or other ISO control character ends the destination, and stopping
                // at start means it is empty, reported as -1. The ')' case tests depth before
                // lowering it, so an unmatched ')' at depth 0 ends the destination there. For
                // "a(b)c d" from 0: '(' raises depth to 1, ')' lowers it to 0, and the space at
                // index 5 returns 5.
                when (val c = text[i]) {
                    ' ', '\u0000' -> return if (i == start) -1 else i
                    '(' -> { depth++; if (depth > 32) return -1 }
                    ')' -> { if (depth-- == 0) return i }
                    '\\' -> if (CommonUi.isEscapable(i + 1, text)) i++
                    else -> if (Character.isISOControl(c)) return if (i == start) -1 else i
                }
                i++
            }
            // In the bare form, reaching the end of the text is a valid end, unlike the
            // angle-bracket form where it means -1.
            return text.length
        }

        /**
         * Returns the index of the first unescaped ch at or after start, or text.length when there
         * is none. When ch is ')', an unescaped '(' found first returns -1, so nested parentheses
         * are refused rather than skipped. For "a(b)" searching ')' from 0 the result is -1.
         */
        fun indexOfUnescaped(text: CharSequence, start: Int, ch: Char): Int {
            var i = start
            while (i < text.length) {
                val c = text[i]
                // An escaped character is stepped over together with its backslash, so it can
                // never match ch.
                if (c == '\\' && CommonUi.isEscapable(i + 1, text)) {
                    i++
                } else {
                    if (c == ch) return i
                    if (ch == ')' && c == '(') return -1
                }
                i++
            }
            return text.length
        }

        /**
         * Each call builds a new Timeout for the returned source, so sources never share a timeout
         * object.
         */
        fun createReader(input: InputStream): InputStreamSource =
            InputStreamSource(input, Timeout())

        /**
         * Calls the block right away on the current thread, with a continuation that wraps
         * completion. Whatever the block returns is handed back unchanged. The wrapper type
         * depends only on whether completion's context is EmptyCoroutineContext.
         */
        fun startCoroutineUnintercepted(
            block: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            val context = completion.context
            // This is an identity check against the EmptyCoroutineContext object. Only that exact
            // object selects the restricted wrapper.
            val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
                RestrictedCompletionContinuation(completion)
            } else {
                CompletionContinuation(completion, context)
            }
            return block.invoke(receiver, continuation)
        }

        /**
         * Starts nothing: it returns a continuation that will run the block when it is resumed. A
         * block that is already a BaseContinuationImpl builds its own continuation through create.
         * Any other block is wrapped, in the restricted form when the context is
         * EmptyCoroutineContext.
         */
        fun createCoroutineUnintercepted(
            receiver: Continuation<Any?>,
            completion: Continuation<Any?>,
            block: Function2<Any?, Any?, Any?>
        ): Continuation<Any?> {
            if (block is BaseContinuationImpl) {
                // create receives completion first and the receiver second, the reverse of this
                // method's parameter order.
                return block.create(completion, receiver)
            }
            val context = completion.context
            if (context === EmptyCoroutineContext) {
                return RestrictedBlockContinuation(completion, receiver, block)
            }
            return BlockContinuation(completion, context, block, receiver)
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(context: Context, activityName: ComponentName): Intent? {
            val parent = getParentActivityName(context, activityName) ?: return null
            // The parent is always looked up inside the package of the given component.
            val parentName = ComponentName(activityName.packageName, parent)
            // A parent that has no parent of its own is treated as the root and gets
            // Intent.makeMainActivity, which carries ACTION_MAIN and CATEGORY_LAUNCHER. A parent
            // that has its own parent gets a plain explicit intent.
            return if (getParentActivityName(context, parentName) == null) {
                Intent.makeMainActivity(parentName)
            } else {
                Intent().setComponent(parentName)
            }
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, activityName: ComponentName): String? {
            // The flag set passed to getActivityInfo is chosen by whether the platform is API 29
            // or later. Both values are used exactly as written.
            val flags = if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
            // Throws NameNotFoundException when the component cannot be found, and this method
            // passes that exception on.
            val info = context.packageManager.getActivityInfo(activityName, flags)
            // The manifest's parentActivityName attribute wins over the metadata entry.
            if (info.parentActivityName != null) return info.parentActivityName
            // With no attribute and no metadata bundle, there is no parent.
            val bundle = info.metaData ?: return null
            val parentClassName = bundle.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A leading dot means a class name relative to the app package: with packageName p,
            // ".Settings" becomes "p.Settings". The prefix comes from context.packageName, not
            // from the component's package. Other values are returned unchanged.
            return if (parentClassName[0] == '.') context.packageName + parentClassName else parentClassName
        }

        /**
         * Activity-based version of getParentIntent, with different failure handling. A missing
         * own component throws IllegalArgumentException, while an unresolvable parent is logged
         * and gives null.
         */
        fun getParentActivityIntent(activity: BaseActivity): Intent? {
            // The framework's own parentActivityIntent, when present, is returned before any
            // manifest lookup.
            activity.parentActivityIntent?.let { return it }
            val parent = try {
                getParentActivityName(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                // The activity's own component should always resolve, so a failure here becomes an
                // unchecked IllegalArgumentException instead of a null result.
                throw IllegalArgumentException(e)
            } ?: return null
            // ComponentName(activity, parent) takes the package from the activity context.
            val parentName = ComponentName(activity, parent)
            // The same root test as getParentIntent: a parent with no parent of its own gets a
            // launcher-style main intent.
            return try {
                if (getParentActivityName(activity, parentName) == null) {
                    Intent.makeMainActivity(parentName)
                } else {
                    Intent().setComponent(parentName)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A parent named in the manifest that does not resolve is logged under the
                // NavUtils tag and yields null instead of throwing.
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parent' in manifest")
                null
            }
        }

        /**
         * Lazily attaches one holder per view under pooling_container_listener_holder_tag. Later
         * calls, including releasePoolingContainer, therefore see the same listener list. Reading
         * a view that has no holder yet creates and stores an empty one.
         */
        fun getPoolingContainerListener(view: View): PoolingContainerListenerHolder {
            var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        /**
         * Builds a new client with default ClientOptions on every call, after
         * CommonUi.checkNotNull has run on the context.
         */
        fun createServiceClient(context: Context): ServiceClient {
            val lock = ServiceClient.lock
            CommonUi.checkNotNull(context)
            val options = ClientOptions()
            return ServiceClient(context, options)
        }

        /**
         * Delivers a coroutine failure to the handler in the context, or to
         * FallbackExceptionHandler when there is no handler or the handler itself fails.
         */
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // A DispatchException is unwrapped, so handlers and the fallback see its original
            // cause.
            val cause = if (exception is DispatchException) exception.originalCause else exception
            try {
                // A handler found under ContextKeys.exceptionHandler consumes the exception, and
                // the fallback is not called.
                val handler = context[ContextKeys.exceptionHandler] as ExceptionHandler?
                if (handler != null) { handler.handleException(context, cause); return }
            } catch (handlerError: Throwable) {
                // If the handler rethrows the same throwable, it is passed on as is. Any other
                // handler failure is wrapped in a RuntimeException with the original cause
                // attached as suppressed, so neither error is lost.
                val processed = if (cause === handlerError) cause else {
                    RuntimeException("Exception while trying to handle coroutine exception", handlerError).apply {
                        UiCore.addSuppressed(this, cause)
                    }
                }
                FallbackExceptionHandler.handleUncaught(context, processed)
                return
            }
            // Reached only when the context has no handler.
            FallbackExceptionHandler.handleUncaught(context, cause)
        }

        /**
         * getRealSize reports the full display size, including areas used by system bars, in the
         * current rotation. Width and height therefore swap when the device rotates. The
         * application context is used, so any Context can be passed.
         */
        fun getRealDisplayHeight(context: Context): Int {
            val wm = context.applicationContext.getSystemService("window") as WindowManager
            val point = Point(); wm.defaultDisplay.getRealSize(point)
            return point.y
        }

        /**
         * Same query as getRealDisplayHeight, reading x instead of y.
         */
        fun getRealDisplayWidth(context: Context): Int {
            val wm = context.applicationContext.getSystemService("window") as WindowManager
            val point = Point(); wm.defaultDisplay.getRealSize(point)
            return point.x
        }

        /**
         * Reads the platform's status_bar_height dimension and corrects it when the app's
         * resources scale it differently from the system's. A zero result falls back to 26 dp.
         */
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            val res = Resources.getSystem()
            // The dimension is looked up by name in the "android" package. An id of 0 means it was
            // not found and leaves result at 0.
            val resId = res.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                try {
                    // local reads the dimension through the app's resources and system through the
                    // system resources. The two differ when the app's display metrics differ from
                    // the system's.
                    val local = context.resources.getDimensionPixelSize(resId)
                    val system = res.getDimensionPixelSize(resId)
                    // When the system value is the smaller one, the app-scaled value is converted
                    // back to system density and rounded half away from zero. Example: local 72,
                    // app density 3 and system density 2.625 give 72 × 2.625 / 3 = 63.
                    result = if (system < local) {
                        val density = context.resources.displayMetrics.density
                        val systemDensity = res.displayMetrics.density
                        val f = local * systemDensity / density
                        if (f >= 0f) (f + 0.5f).toInt() else (f - 0.5f).toInt()
                    } else system
                } catch (ignored: Exception) {
                    // Any failure during the lookup falls back to the raw system value.
                    result = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
                }
            }
            // With no usable value the height is 26 dp, which is 78 px at density 3.
            return if (result == 0) dpToPx(context, 26f) else result
        }

        /**
         * Subtracts the status bar, plus the navigation bar when one is showing, from the real
         * display height. Example: display 2400, status bar 63 and navigation bar 126 give 2211.
         */
        fun getContentHeight(context: Context): Int {
            val display = getRealDisplayHeight(context)
            var statusBar = 0
            // hasNavigationBar gives false for any context that is not an Activity, so such
            // contexts subtract only the status bar.
            if (hasNavigationBar(context)) {
                statusBar = getStatusBarHeight(context)
                val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                if (hasNavigationBar(context)) {
                    // Landscape has its own dimension. Any orientation other than portrait,
                    // including undefined, takes the landscape name.
                    val resName = if (portrait) "navigation_bar_height" else "navigation_bar_height_landscape"
                    // A missing dimension throws NotFoundException, which is swallowed, so only
                    // the status bar is subtracted.
                    try {
                        val res = Resources.getSystem()
                        val resId = res.getIdentifier(resName, "dimen", "android")
                        var navHeight = 0
                        if (resId > 0) {
                            val local = context.resources.getDimensionPixelSize(resId)
                            val system = res.getDimensionPixelSize(resId)
                            // Same density correction as in getStatusBarHeight, applied when the
                            // system value is the smaller one.
                            navHeight = if (system >= local) system
                            else {
                                val density = context.resources.displayMetrics.density
                                val systemDensity = res.displayMetrics.density
                                val f = local * systemDensity / density
                                if (f >= 0f) (f + 0.5f).toInt() else (f - 0.5f).toInt()
                            }
                        }
                        statusBar += navHeight
                    } catch (ignored: Resources.NotFoundException) {}
                }
            } else {
                statusBar = getStatusBarHeight(context)
            }
            return display - statusBar
        }

        /**
         * Looks through the decor view's direct children for one whose resource entry name is
         * navigationBarBackground and that is visible. It then also requires the navigation-hiding
         * flag to be clear. Contexts that are not an Activity always give false.
         */
        fun hasNavigationBar(context: Context): Boolean {
            if (context !is Activity) return false
            val decorView = context.window.decorView as ViewGroup
            var status = false
            for (i in 0 until decorView.childCount) {
                val child = decorView.getChildAt(i)
                val id = child.id
                // Children without an id (-1, View.NO_ID) are skipped. An id whose name cannot be
                // resolved leaves the name empty, and an empty name never matches.
                if (id != -1) {
                    var resourceName = ""
                    try {
                        resourceName = context.resources.getResourceEntryName(id)
                    } catch (ignored: Exception) {}
                    // Visibility 0 is View.VISIBLE, so a gone or invisible background does not
                    // count.
                    if ("navigationBarBackground" == resourceName && child.visibility == 0) {
                        status = true; break
                    }
                }
            }
            // A bar that is present but hidden through SYSTEM_UI_FLAG_HIDE_NAVIGATION counts as
            // absent.
            if (status) status = (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
            return status
        }

        /**
         * On API 31 and later, the value returned is whatever EdgeEffectApi31.onPullDistance
         * reports. Before that, onPull is called and the full deltaDistance is reported as
         * consumed.
         */
        fun onPullCompat(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
            if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            else { edgeEffect.onPull(deltaDistance, displacement); deltaDistance }

        /**
         * Before API 31 there is no stretch distance to read, so the result is 0.
         */
        fun getDistanceCompat(edgeEffect: EdgeEffect): Float =
            if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(edgeEffect) else 0f

        /**
         * Packs the modifier keys into four bits of its own: Alt 1, Ctrl 2, Meta 4, Shift 8. Ctrl
         * together with Shift gives 10. These values are not the KeyEvent META_ constants.
         */
        fun getMetaState(event: KeyEvent): Int =
            (if (event.isAltPressed) 1 else 0) or
            (if (event.isCtrlPressed) 2 else 0) or
            (if (event.isMetaPressed) 4 else 0) or
            (if (event.isShiftPressed) 8 else 0)

        /**
         * Runs block in a database transaction from a coroutine.
         */
        suspend fun withTransaction(db: Database, isReadOnly: Boolean, block: Function1<Any?, Any?>): Any? {
            // In compatibility mode, when the database is open and already inside a transaction,
            // the block goes straight to db.useConnection without switching coroutine context.
            if (db.inCompatibilityMode() && db.isOpen() && db.inTransaction()) {
                return db.useConnection(isReadOnly, ConnectionTransactionBlock(null, block, db, isReadOnly))
            }
            // Otherwise the block runs under withContext, using the context built by
            // transactionContext.
            val context = transactionContext(db)
            return CoroutineBuilders.withContext(context, ContextTransactionBlock(null, block, db, isReadOnly))
        }

        /**
         * Builds the transaction context from the database's coroutine scope. If the caller's
         * coroutine carries a TransactionElement, its transaction context is added on top.
         * Elements on the right of plus replace those with the same key, so the enclosing
         * transaction's elements override the scope's.
         */
        suspend fun transactionContext(db: Database): CoroutineContext {
            val element = coroutineContext[TransactionElement.key] as TransactionElement?
            val parentContext = element?.transactionContext
            if (db.inCompatibilityMode()) {
                if (parentContext != null) {
                    return db.coroutineScope.coroutineContext.plus(parentContext)
                }
                return db.coroutineScope.coroutineContext
            }
            // Adding EmptyCoroutineContext leaves the scope context unchanged, so a caller outside
            // any transaction gets the plain scope context.
            return db.coroutineScope.coroutineContext.plus(parentContext ?: EmptyCoroutineContext)
        }

        /**
         * Blocking counterpart of withTransaction. It runs the block through
         * runBlockingUninterruptible in the context stored for the thread in
         * suspendingTransactionContext, or in an empty context.
         */
        fun performTransaction(db: Database, isReadOnly: Boolean, inTransaction: Boolean, block: Function1<Any?, Any?>): Any? {
            val contextHolder = db.suspendingTransactionContext
            // Calls from the main thread are refused before any other check.
            db.assertNotMainThread()
            // In compatibility mode outside a transaction, a stored context that still holds a
            // TransactionElement means this thread inherited a suspending transaction from another
            // coroutine. That case is reported through Errors.illegalState instead of running the
            // block.
            if (db.inCompatibilityMode() && !db.inTransaction()) {
                val current = contextHolder.get() as CoroutineContext?
                if ((current?.get(TransactionElement.key) as TransactionElement?) != null) {
                    Errors.illegalState("Cannot access database on a different coroutine context inherited from a suspending transaction.")
                    return null
                }
            }
            val current = contextHolder.get() as CoroutineContext?
            val context = current ?: EmptyCoroutineContext
            // inTransaction and isReadOnly are passed to BlockingTransactionBlock unchanged.
            return AppGlobals.runBlockingUninterruptible(
                BlockingTransactionBlock(context, db, inTransaction, isReadOnly, block, null)
            )
        }

        /**
         * Computes the scroll movement of one pointer change, limited to a single axis when an
         * orientation is given.
         */
        fun consumeScrollDelta(change: PointerSample, orientation: Orientation?, pass: AxisLock, isMouseWheel: Boolean): Long {
            // The previous position goes through the same axis projection as the current one, so
            // both sides of the subtraction use one projection.
            var delta = change.previousPosition
            if (orientation != null) {
                // Axis 1 reads the x half (high bits) and axis 2 reads the y half. The value goes
                // into the x slot for Horizontal and the y slot otherwise, so axis 2 with
                // Horizontal moves y into x.
                val axis = when (pass.axis) {
                    1 -> java.lang.Float.intBitsToFloat((delta shr 32).toInt())
                    2 -> java.lang.Float.intBitsToFloat((delta and 0xFFFFFFFFL).toInt())
                    else -> null
                }
                if (axis != null) {
                    delta = if (orientation == Orientation.Horizontal) packFloats(axis, 0f) else packFloats(0f, axis)
                }
            }
            // Offsets.minus receives the projected current position and the projected previous
            // position.
            val consumed = Offsets.minus(calculateScrollOffset(change, orientation, pass), delta)
            // A change that was already consumed yields 0, unless it comes from a mouse wheel. The
            // subtraction above runs either way.
            if (!isMouseWheel && change.isConsumed) return 0L
            return consumed
        }

        /**
         * Projects the change's position onto one axis. With no orientation, or an axis value
         * other than 1 or 2, the position is returned whole. Example: Horizontal with axis 1 and
         * position (25, 9) gives (25, 0); Vertical with the same input gives (0, 25).
         */
        fun calculateScrollOffset(change: PointerSample, orientation: Orientation?, pass: AxisLock): Long {
            if (orientation == null) return change.position
            val axis = when (pass.axis) {
                1 -> java.lang.Float.intBitsToFloat((change.position shr 32).toInt())
                2 -> java.lang.Float.intBitsToFloat((change.position and 0xFFFFFFFFL).toInt())
                else -> return change.position
            }
            return if (orientation == Orientation.Horizontal) packFloats(axis, 0f) else packFloats(0f, axis)
        }

        /**
         * Only ContinuationImpl instances are wrapped; any other continuation comes back
         * unchanged. The first call stores its result in impl.intercepted and later calls return
         * that stored value, so each continuation is wrapped at most once.
         */
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            val impl = continuation as? ContinuationImpl ?: return continuation
            return impl.intercepted ?: run {
                // Without a Dispatcher in the context, the continuation itself is cached and
                // returned.
                val dispatcher = impl.context[LayoutConstants.interceptorKey] as Dispatcher?
                val result: Continuation<Any?> = if (dispatcher != null) DispatchedContinuation(dispatcher, impl) else impl
                impl.intercepted = result
                result
            }
        }

        // Shows the global dialog while its flag is set.
        fun dialogHost(changed: Int, composer: Composer) {
            // The group key ties this call's remembered values to this function across
            // recompositions.
            composer.startRestartGroup(2047736762)
            // shouldExecute decides from the change bits whether the body must run. Otherwise
            // everything up to the group's end is skipped.
            if (composer.shouldExecute(changed and 1, changed != 0)) {
                // visible is read through collectAsState, so a change to GlobalFlags.showDialog
                // recomposes this group.
                val visible = ComposeUtils.collectAsState(GlobalFlags.showDialog, composer).value as Boolean
                var onDismiss = composer.rememberedValue()
                // The dismiss action is created once and stored in the composer, so every
                // recomposition passes the same instance to the dialog.
                if (onDismiss === ComposerConstants.empty) {
                    onDismiss = DismissAction(10.toByte())
                    composer.updateRememberedValue(onDismiss)
                }
                CommonUi.confirmDialog(visible, onDismiss as Function0<Any?>, DialogContents.content, composer, 432)
            } else {
                composer.skipToGroupEnd()
            }
            // When a restart scope is returned, its block calls this function again with the same
            // changed value.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = IntRestartBlock(3.toByte(), changed)
            }
        }

        // Draws a Font Awesome glyph in the solid or regular face.
        fun faIcon(
            icon: FaIcon, modifier: Modifier?, fontSize: Long, color: Long,
            composer: Composer, changed: Int, defaults: Int
        ) {
            // Group keys differ per composable, so the remembered slots of different functions
            // never mix.
            composer.startRestartGroup(-37968487)
            // Each parameter owns three bits of the change word: icon at 0xe, modifier 0x70,
            // fontSize 0x380, color 0x1c00. When the caller left a slot at zero, the code writes
            // the slot's "changed" value (4, 32, 256, 2048) or its "unchanged" value (2, 16, 128,
            // 1024) from the composer's comparison.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(icon)) 4 else 2) or changed else changed
            // defaults holds one bit per defaulted parameter: 2 for modifier, 4 for fontSize, 8
            // for color.
            val modifierDefault = defaults and 2
            var currentModifier = modifier
            if (modifierDefault != 0) {
                // A defaulted modifier gets a fixed slot value without any comparison, and the
                // same applies to a defaulted size below.
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            val sizeDefault = defaults and 4
            var size = fontSize
            if (sizeDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedLong(fontSize)) 256 else 128)
            }
            var tint = color
            if ((changed and 0xc00) == 0) {
                // color is compared only when it is not defaulted. A defaulted color takes the
                // "unchanged" value.
                dirty = dirty or (if ((defaults and 8) == 0 && composer.changedLong(color)) 2048 else 1024)
            }
            // The body runs unless the masked change bits allow skipping.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                composer.startDefaults()
                // When bit 1 of changed is set and the defaults are still valid, the passed values
                // are used as they are. Only the color slot is cleared, and only if color was
                // defaulted.
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        dirty = dirty and 0x1c00.inv()
                    }
                } else {
                    // Defaults are the empty modifier, 14 sp, and the theme's iconColor read from
                    // ThemeLocals.localColors.
                    if (modifierDefault != 0) {
                        currentModifier = ModifierCompanion.instance
                    }
                    if (sizeDefault != 0) {
                        size = Units.sp(14)
                    }
                    if ((defaults and 8) != 0) {
                        tint = (composer.consume(ThemeLocals.localColors) as AppColors).iconColor
                        dirty = dirty and 0x1c00.inv()
                    }
                }
                composer.endDefaults()
                // The icon's subtype picks the font: SolidIcon uses fa_solid and RegularIcon uses
                // fa_regular. Any other subtype is reported through Errors.noWhenBranchMatched and
                // the function returns without drawing.
                val fontFamily = when (icon) {
                    is SolidIcon -> FontFamily(listOf(Fonts.font(R.font.fa_solid, null, 14)))
                    is RegularIcon -> FontFamily(listOf(Fonts.font(R.font.fa_regular, null, 14)))
                    else -> {
                        Errors.noWhenBranchMatched()
                        return
                    }
                }
                val style = TextStyle(tint, size, null, fontFamily, 0L, null, 0, 0L, 16777180)
                // The glyph is drawn as text: the codepoint is converted with toChar and rendered
                // as a one-character string.
                BasicTexts.basicText(
                    icon.codepoint.toChar().toString(), currentModifier, style, null, 2, false, 0, 0, composer,
                    (dirty and 0x70) or 0x36000, 968
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block captures the resolved modifier, size and tint, and passes the
                // original changed and defaults again.
                scope.block = IconRestartBlock(icon, currentModifier, size, tint, changed, defaults)
            }
        }

        /**
         * Lays out content as a flow row and emits one layout node. It remembers an OverflowState,
         * builds a FlowMeasurePolicy from the arrangements and item limit, and wraps the content
         * in a one-entry list of composables. The item alignment is always LayoutConstants.top,
         * and the line-limit slot is always fed Int.MAX_VALUE.
         */
        fun flowRowLayout(
            modifier: Modifier, horizontalArrangement: HorizontalArrangement, verticalArrangement: VerticalArrangement,
            maxItemsInEachRow: Int, overflow: LayoutConstants, content: ComposableLambda, composer: Composer, changed: Int
        ) {
            // This value is fixed, but it still takes part in change tracking like a parameter.
            val itemVerticalAlignment = LayoutConstants.top
            composer.startRestartGroup(-1956591841)
            // Slots: modifier 0xe, horizontalArrangement 0x70, verticalArrangement 0x380,
            // alignment 0x1c00, maxItemsInEachRow 0xe000, line limit 0x70000, overflow 0x380000,
            // content 0x1c00000.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(verticalArrangement)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(itemVerticalAlignment)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInt(maxItemsInEachRow)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInt(Int.MAX_VALUE)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(overflow)) 1048576 else 524288)
            }
            val dirtyAll = if ((changed and 0xc00000) == 0) {
                dirty or (if (composer.changedInstance(content)) 8388608 else 4194304)
            } else dirty
            if (composer.shouldExecute(dirtyAll and 1, (dirtyAll and 0x492493) != 4793490)) {
                // overflowBits equal to 1048576 means the overflow slot reports "changed", which
                // forces a new OverflowState and a new content list.
                val overflowBits = dirtyAll and 0x380000
                val overflowChanged = overflowBits == 1048576
                var overflowState = composer.rememberedValue()
                val empty = ComposerConstants.empty
                if (overflowChanged || overflowState === empty) {
                    overflowState = OverflowState()
                    composer.updateRememberedValue(overflowState)
                }
                val state = overflowState as OverflowState
                // Shifting right by 3 moves each slot to the position of the slot below it. So
                // (shifted and 0xe) tests horizontalArrangement, (shifted and 0x70) tests
                // verticalArrangement, and so on up to the line limit at 0xe000.
                val shifted = dirtyAll shr 3
                // Each test is true when its slot says "changed", or when the slot is undecided
                // and the composer reports a change. The non-short-circuit or makes every
                // composer.changed call run on each pass.
                val arrangementsChanged =
                    (((((shifted and 0xe) xor 6) > 4) && composer.changed(horizontalArrangement)) || (shifted and 6) == 4) or
                    (((((shifted and 0x70) xor 0x30) > 32) && composer.changed(verticalArrangement)) || (shifted and 0x30) == 32)
                val policyChanged =
                    (((((shifted and 0x380) xor 0x180) > 256) && composer.changed(itemVerticalAlignment)) || (shifted and 0x180) == 256) or
                    arrangementsChanged or
                    (((((shifted and 0x1c00) xor 0xc00) > 2048) && composer.changedInt(maxItemsInEachRow)) || (shifted and 0xc00) == 2048) or
                    (((((0xe000 and shifted) xor 0x6000) > 16384) && composer.changedInt(Int.MAX_VALUE)) || (shifted and 0x6000) == 16384) or
                    // Comparing the state instance means a new OverflowState also forces a new
                    // measure policy.
                    composer.changed(state)
                var measurePolicy = composer.rememberedValue()
                // The policy is rebuilt only when one of its inputs changed or nothing has been
                // stored yet.
                if (policyChanged || measurePolicy === empty) {
                    val mainSpacing = horizontalArrangement.spacing()
                    val crossAlignment = CrossAxisAlignment()
                    val crossSpacing = verticalArrangement.spacing()
                    val created = FlowMeasurePolicy(
                        horizontalArrangement, verticalArrangement, mainSpacing, crossAlignment, crossSpacing,
                        maxItemsInEachRow, state
                    )
                    composer.updateRememberedValue(created)
                    measurePolicy = created
                }
                val policy = measurePolicy as FlowMeasurePolicy
                // The content list is rebuilt when overflow, content or the line-limit slot
                // reports "changed".
                val contentsChanged = (overflowBits == 1048576) or ((dirtyAll and 0x1c00000) == 8388608) or
                    ((dirtyAll and 0x70000) == 131072)
                var contents = composer.rememberedValue()
                if (contentsChanged || contents === empty) {
                    val list = ArrayList<Any?>()
                    contents = list
                    val wrapper = OverflowContent(content, 0.toByte())
                    // The list holds a single entry: the content wrapped in OverflowContent.
                    list.add(ComposableLambda(-1192950673, true, wrapper))
                    composer.updateRememberedValue(contents)
                }
                val contentList = contents as List<*>
                val combined = ComposableLambda(1271844412, true, ContentListBlock(contentList, 7.toByte()))
                // The node-level wrapper is recreated only when the FlowMeasurePolicy instance
                // itself changed.
                val policyInstanceChanged = composer.changed(policy)
                var nodePolicy = composer.rememberedValue()
                if (policyInstanceChanged || nodePolicy === empty) {
                    nodePolicy = MultiContentMeasurePolicy(policy)
                    composer.updateRememberedValue(nodePolicy)
                }
                val rowPolicy = nodePolicy as MeasurePolicy
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, modifier)
                val factory = NodeSetters.nodeFactory
                // Node emission order: start a reusable node, create it when inserting or reuse
                // the existing one, then set the measure policy, locals, key hash and modifier,
                // and only then emit children. end(true) closes the node. The other layout
                // composables here follow the same sequence.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                ComposeHelpers.updateNode(NodeSetters.setCompositionLocalMap, composer, localMap)
                ComposeHelpers.updateNode(NodeSetters.setCompositeKeyHash, composer, keyHash)
                ComposeHelpers.initNode(composer, NodeSetters.applyOnDeactivated)
                ComposeHelpers.updateNode(NodeSetters.setModifier, composer, materialized)
                // Children are emitted inside the node, before it is closed.
                combined.invoke(composer, 0)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // A restart passes the original changed value, so the slots are compared again
                // from scratch.
                scope.block = FlowLayoutRestartBlock(
                    modifier, horizontalArrangement, verticalArrangement, maxItemsInEachRow, overflow, content, changed,
                    0.toByte()
                )
            }
        }

        /**
         * Fills in defaults and delegates to flowRowLayout. The defaults bits are 1 for modifier
         * (empty), 2 for horizontal arrangement (start), 4 for vertical arrangement (top) and 0x10
         * for maxItemsInEachRow (Int.MAX_VALUE). The alignment always becomes LayoutConstants.top
         * and the overflow LayoutConstants.visibleOverflow.
         */
        fun flowRow(
            modifier: Modifier, horizontalArrangement: HorizontalArrangement, verticalArrangement: VerticalArrangement,
            verticalAlignment: VerticalAlignment, maxItemsInEachRow: Int, maxLines: Int, content: ComposableLambda,
            composer: Composer, changed: Int, defaults: Int
        ) {
            composer.startRestartGroup(-1303174015)
            val modifierDefault = defaults and 1
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else changed
            val horizontalDefault = defaults and 2
            if (horizontalDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 32 else 16)
            }
            val verticalDefault = defaults and 4
            if (verticalDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(verticalArrangement)) 256 else 128)
            }
            val maxItemsDefault = defaults and 0x10
            // The maxItemsInEachRow slot gets a fixed value when defaulted, and the alignment and
            // line-limit slots are always filled with fixed values.
            val dirtyAll = (if (maxItemsDefault != 0) dirty or 0x6c00
                else dirty or 0xc00 or (if (composer.changedInt(maxItemsInEachRow)) 16384 else 8192)) or 0x30000
            val alignment: VerticalAlignment
            val vertical: VerticalArrangement
            val horizontal: HorizontalArrangement
            val currentModifier: Modifier
            var maxItems = maxItemsInEachRow
            var lines = maxLines
            if (composer.shouldExecute(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
                currentModifier = if (modifierDefault != 0) ModifierCompanion.instance else modifier
                var arrangement = horizontalArrangement
                if (horizontalDefault != 0) {
                    arrangement = Layouts.arrangementStart
                }
                vertical = if (verticalDefault != 0) Layouts.arrangementTop else verticalArrangement
                // When the body runs, the passed verticalAlignment is replaced by
                // LayoutConstants.top.
                alignment = LayoutConstants.top
                if (maxItemsDefault != 0) {
                    maxItems = Int.MAX_VALUE
                }
                val overflow = LayoutConstants.visibleOverflow
                horizontal = arrangement
                // The change word is repacked into flowRowLayout's parameter order, and the slots
                // of its fixed arguments receive constant values.
                flowRowLayout(
                    currentModifier, horizontal, vertical, maxItems, overflow, content, composer,
                    (dirtyAll and 0xe000) or ((dirtyAll and 0xe) or 0x180000 or (dirtyAll and 0x70) or
                        (dirtyAll and 0x380) or 0xc00) or 0xc30000
                )
                // After a run, the restart block records Int.MAX_VALUE for lines; after a skip, it
                // records the caller's values.
                lines = Int.MAX_VALUE
            } else {
                composer.skipToGroupEnd()
                currentModifier = modifier
                horizontal = horizontalArrangement
                vertical = verticalArrangement
                alignment = verticalAlignment
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = FlowRowRestartBlock(
                    currentModifier, horizontal, vertical, alignment, maxItems, lines, content, changed, defaults
                )
            }
        }

        // Picks the grid or timeline view from the saved view mode of the given type.
        fun analysisView(
            type: String, song: SongData, items: List<*>, splitTask: SplitTask?, chordTask: ChordTask?,
            segments: List<*>, timelineSegments: List<*>, startIndex: Int, endIndex: Int, gridConfig: GridConfig?,
            onSelect: Function1<Any?, Any?>, onGridAction: Function1<Any?, Any?>, onClose: Function0<Any?>,
            composer: Composer, changed: Int, changed1: Int
        ) {
            // Slots in changed: type 0xe, song 0x70, items 0x380, splitTask 0x1c00, chordTask
            // 0xe000, segments 0x70000, timelineSegments 0x380000, startIndex 0x1c00000, endIndex
            // 0xe000000, gridConfig 0x70000000.
            composer.startRestartGroup(582094835)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(type)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(song)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(items)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(splitTask)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(chordTask)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(segments)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changedInstance(timelineSegments)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.changedInt(startIndex)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.changedInt(endIndex)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changedInstance(gridConfig)) 536870912 else 268435456)
            }
            // The three callbacks do not fit into one 32-bit word, so they use changed1: onSelect
            // 0xe, onGridAction 0x70, onClose 0x380.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (composer.changedInstance(onSelect)) 4 else 2)
            } else changed1
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(onGridAction)) 32 else 16)
            }
            val dirty1All = if ((changed1 and 0x180) == 0) {
                dirty1 or (if (composer.changedInstance(onClose)) 256 else 128)
            } else dirty1
            // The run-or-skip condition looks at both change words, so a changed callback alone is
            // enough to run the body.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1All and 0x93) != 146)) {
                var modeState = composer.rememberedValue()
                val empty = ComposerConstants.empty
                // The mode is read from MMKV only once for this call site. After that, the screen
                // follows this MutableValue, which saveViewMode also writes.
                if (modeState === empty) {
                    val string: String
                    // lyrics defaults to grid and wave to timeline, and the elvis operators cover
                    // getString returning null. Any other type starts as an empty string and
                    // matches no branch below.
                    if (type == "lyrics") {
                        val store: MMKV = AppGlobals.mmkv
                        string = store.getString("lyrics_view_mode", "grid") ?: "grid"
                    } else if (type == "wave") {
                        val store: MMKV = AppGlobals.mmkv
                        string = store.getString("wave_view_mode", "timeline") ?: "timeline"
                    } else {
                        string = ""
                    }
                    modeState = States.mutableStateOf(string)
                    composer.updateRememberedValue(modeState)
                }
                val mode = modeState as MutableValue
                val value = mode.value as String?
                if (value == "grid") {
                    composer.startReplaceGroup(-1889832570)
                    val current = mode.value as String?
                    val typeBits = dirty and 0xe
                    val typeChanged = typeBits == 4
                    var setter = composer.rememberedValue()
                    // The setter is recreated when the type slot reports "changed", so it is never
                    // tied to an older type.
                    if (typeChanged || setter === empty) {
                        setter = ViewModeSetter(type, mode, 0.toByte())
                        composer.updateRememberedValue(setter)
                    }
                    val onModeChange = setter as Function1<Any?, Any?>
                    // The shifts move each slot into gridView's parameter order, and the callbacks
                    // from changed1 land in its high slots.
                    val shiftedLeft = dirty shl 3
                    val shiftedRight = dirty shr 6
                    val shifted1 = dirty1All shl 24
                    CommonUi.gridView(
                        type, current, song, items, segments, startIndex, endIndex, gridConfig, onSelect, onGridAction,
                        onClose, onModeChange, composer,
                        (shiftedLeft and 0x1c00) or (typeBits or (shiftedLeft and 0x380)) or ((dirty shr 3) and 0xe000) or
                            (shiftedRight and 0x70000) or (shiftedRight and 0x380000) or (shiftedRight and 0x1c00000) or
                            (shifted1 and 0xe000000) or (shifted1 and 0x70000000),
                        (dirty1All shr 6) and 0xe
                    )
                    composer.end(false)
                } else if (value == "timeline") {
                    composer.startReplaceGroup(-1889262945)
                    val current = mode.value as String?
                    val typeChanged = (dirty and 0xe) == 4
                    var setter = composer.rememberedValue()
                    if (typeChanged || setter === empty) {
                        setter = ViewModeSetter(type, mode, 1.toByte())
                        composer.updateRememberedValue(setter)
                    }
                    val onModeChange = setter as Function1<Any?, Any?>
                    val shifted = dirty shr 3
                    // Same remapping for timelineView, which takes splitTask, chordTask and
                    // timelineSegments instead of items and gridConfig.
                    TimelineViews.timelineView(
                        current, song, splitTask, chordTask, segments, timelineSegments, startIndex, endIndex, onSelect,
                        onClose, onModeChange, composer,
                        (dirty and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000) or
                            (shifted and 0x70000) or (shifted and 0x380000) or (shifted and 0x1c00000) or
                            ((dirty1All shl 24) and 0xe000000) or ((dirty1All shl 21) and 0x70000000)
                    )
                    composer.end(false)
                } else {
                    // Unknown modes still open and close an empty group, so every branch leaves
                    // the same group structure.
                    composer.startReplaceGroup(-1888780337)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = AnalysisViewRestartBlock(
                    type, song, items, splitTask, chordTask, segments, timelineSegments, startIndex, endIndex, gridConfig,
                    onSelect, onGridAction, onClose, changed, changed1
                )
            }
        }

        /**
         * Persists the new mode under the key for lyrics or wave, then updates the state so the
         * view switches immediately. For any other type only the in-memory state changes, and
         * nothing is stored.
         */
        fun saveViewMode(type: String, mode: MutableValue, newMode: String) {
            if (type == "lyrics") {
                val store: MMKV = AppGlobals.mmkv
                store.putString("lyrics_view_mode", newMode)
            } else if (type == "wave") {
                val store: MMKV = AppGlobals.mmkv
                store.putString("wave_view_mode", newMode)
            }
            mode.value = newMode
        }

        /**
         * Builds a lazy vertical grid by resolving the scroll state, fling, overscroll and column
         * slots, then delegating to UiCore.lazyGrid.
         */
        fun lazyGrid(
            columns: GridColumns, modifier: Modifier, state: GridState?, contentPadding: ContentPadding,
            verticalArrangement: VerticalArrangement, horizontalArrangement: HorizontalArrangement,
            flingBehavior: FlingBehavior?, userScrollEnabled: Boolean, overscrollEffect: OverscrollEffect?,
            content: Function1<Any?, Any?>, composer: Composer, changed: Int
        ) {
            composer.startRestartGroup(-2072102870)
            // Only columns and modifier are compared. The remaining slots are filled with one
            // fixed value.
            val dirty = changed or (if (composer.changed(columns)) 4 else 2) or
                (if (composer.changed(modifier)) 32 else 16) or 0x16406080
            // Stays true on the default path below, where the passed userScrollEnabled is not
            // read.
            var scrollEnabled = true
            val fling: FlingBehavior?
            val overscroll: OverscrollEffect?
            val gridState: GridState?
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val empty = ComposerConstants.empty
                val dirtyMasked: Int
                // With defaults still valid from an earlier pass, the passed state, fling, scroll
                // flag and overscroll are used as given.
                if ((changed and 1) != 0 && !composer.getDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyMasked = dirty and 0x8e3ffc7f.toInt()
                    gridState = state
                    fling = flingBehavior
                    scrollEnabled = userScrollEnabled
                    overscroll = overscrollEffect
                } else {
                    // The default path replaces the passed state, flingBehavior and
                    // overscrollEffect with remembered ones: a saveable GridState, a
                    // DefaultFlingBehavior over a remembered spline decay, and the remembered
                    // overscroll.
                    val defaultState = GridStateDefaults.instance
                    val inputs = arrayOfNulls<Any>(0)
                    val saver = GridState.saver
                    val inputsChanged = composer.changedInt(0) or composer.changedInt(0)
                    var init = composer.rememberedValue()
                    if (inputsChanged || init === empty) {
                        init = InitialGridState(6.toByte())
                        composer.updateRememberedValue(init)
                    }
                    // rememberSaveable with GridState.saver restores the scroll state after
                    // recreation. InitialGridState supplies the state only when nothing was saved.
                    gridState = Saveables.rememberSaveable(inputs, saver, init as Function0<Any?>, composer, 0) as GridState
                    val decay = DecaySpecs.rememberSplineDecay(composer)
                    val decayChanged = composer.changed(decay)
                    var defaultFling = composer.rememberedValue()
                    // The fling is rebuilt only when the decay spec instance changes.
                    if (decayChanged || defaultFling === empty) {
                        defaultFling = DefaultFlingBehavior(decay)
                        composer.updateRememberedValue(defaultFling)
                    }
                    overscroll = Overscrolls.rememberOverscroll(composer)
                    dirtyMasked = dirty and 0x8e3ffc7f.toInt()
                    fling = defaultFling as DefaultFlingBehavior
                }
                composer.endDefaults()
                val slotFlags = (dirtyMasked and 0xe) or 0x30
                // Only columns keys the slot calculator. horizontalArrangement is captured when
                // the slots are created.
                val slotsChanged = ((((slotFlags and 0xe) xor 6) > 4) && composer.changed(columns)) || (6 and slotFlags) == 4
                var slots = composer.rememberedValue()
                if (slotsChanged || slots === empty) {
                    slots = GridSlots(GridSlotCalculator(columns, horizontalArrangement))
                    composer.updateRememberedValue(slots)
                }
                UiCore.lazyGrid(
                    modifier, gridState, slots as GridSlots, contentPadding, fling, scrollEnabled, overscroll,
                    verticalArrangement, horizontalArrangement, content, composer,
                    ((dirtyMasked shr 3) and 0xe) or 0x30c36c00, 54
                )
            } else {
                // A skipped pass hands the caller's values to the restart block.
                composer.skipToGroupEnd()
                gridState = state
                fling = flingBehavior
                scrollEnabled = userScrollEnabled
                overscroll = overscrollEffect
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = GridRestartBlock(
                    columns, modifier, gridState, contentPadding, verticalArrangement, horizontalArrangement, fling,
                    scrollEnabled, overscroll, content, changed
                )
            }
        }

        // A rounded row with an icon badge, a label and trailing content.
        fun labeledIconRow(
            icon: FaIcon, iconBackground: Long, label: String, content: ComposableLambda, composer: Composer, changed: Int
        ) {
            // The key keeps this row's slots apart from the other composables.
            composer.startRestartGroup(-1953613787)
            // Only label is compared, in the third slot (0x380). icon, iconBackground and content
            // keep whatever the caller passed in changed.
            val dirty = changed or (if (composer.changed(label)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val base = ModifierCompanion.instance
                // The outer row fills the width and is 50 high, with padding 10 on one edge.
                // Inside that it has the card background with 8 rounded corners and padding 10.
                val sized = SizeModifiers.height(
                    SizeModifiers.fillMaxWidth(Layouts.padding(base, 0f, 0f, 0f, 10f, 7), 1f), 50f
                )
                val colorsLocal = ThemeLocals.localColors
                val rowModifier = Layouts.paddingAll(
                    Backgrounds.background(sized, (composer.consume(colorsLocal) as AppColors).cardBackground, Shapes.rounded(8f)),
                    10f
                )
                val centerVertically = LayoutConstants.centerVertically
                val rowPolicy = RowPolicies.rowMeasurePolicy(Layouts.arrangementStart, centerVertically, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, rowModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeHelpers.updateNode(setMeasurePolicy, composer, rowPolicy)
                val setLocalMap = NodeSetters.setCompositionLocalMap
                ComposeHelpers.updateNode(setLocalMap, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                ComposeHelpers.updateNode(setKeyHash, composer, keyHash)
                val applyInit = NodeSetters.applyOnDeactivated
                ComposeHelpers.initNode(composer, applyInit)
                val setModifier = NodeSetters.setModifier
                ComposeHelpers.updateNode(setModifier, composer, materialized)
                // A 30-sized box in iconBackground with 4 rounded corners holds the icon centred.
                val boxModifier = Backgrounds.background(SizeModifiers.size(base, 30f), iconBackground, Shapes.rounded(4f))
                val boxPolicy = BoxPolicies.boxMeasurePolicy(LayoutConstants.center, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap()
                val boxMaterialized = ComposedModifiers.materialize(composer, boxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(setMeasurePolicy, composer, boxPolicy)
                ComposeHelpers.updateNode(setLocalMap, composer, boxLocalMap)
                // setKeyHashAndInit sets the key hash and runs the init step, in place of the
                // separate calls used for the outer row.
                NodeOutlines.setKeyHashAndInit(boxKeyHash, composer, setKeyHash, composer, applyInit)
                ComposeHelpers.updateNode(setModifier, composer, boxMaterialized)
                val accent = (composer.consume(colorsLocal) as AppColors).accentIcon
                // faIcon gets a defaulted modifier (defaults 2), with the size and the accent
                // color passed explicitly.
                faIcon(icon, null, Units.sp(11), accent, composer, 390, 2)
                composer.end(true)
                // (dirty shr 6) and 0xe moves the label slot into the first slot of the text call.
                Texts.text(
                    label, Layouts.paddingSymmetric(base, 10f, 0f, 2), 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0,
                    null, composer, ((dirty shr 6) and 0xe) or 0x30, 0, 32764
                )
                val rowScope = RowScopeImpl.instance
                // The trailing row takes the remaining width through fillWeight and aligns its
                // content to the end.
                val trailingModifier = rowScope.fillWeight(base, true)
                val trailingPolicy = RowPolicies.rowMeasurePolicy(Layouts.arrangementEnd, LayoutConstants.top, composer, 6)
                val trailingKeyHash = composer.compoundKeyHash.hashCode()
                val trailingLocalMap = composer.currentCompositionLocalMap()
                val trailingMaterialized = ComposedModifiers.materialize(composer, trailingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(setMeasurePolicy, composer, trailingPolicy)
                ComposeHelpers.updateNode(setLocalMap, composer, trailingLocalMap)
                NodeOutlines.setKeyHashAndInit(trailingKeyHash, composer, setKeyHash, composer, applyInit)
                ComposeHelpers.updateNode(setModifier, composer, trailingMaterialized)
                content.invokeScoped(rowScope, composer, 54)
                // The two ends close the trailing row first and then the outer row.
                composer.end(true)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = LabeledRowRestartBlock(icon, iconBackground, label, content, changed, 1.toByte())
            }
        }

        // Track badge followed by a left/right balance slider; pan runs from -1 to 1.
        fun panControl(
            modifier: Modifier, trackName: String, pan: Double, onPanChange: Function1<Any?, Any?>,
            composer: Composer, changed: Int
        ) {
            // The key keeps this control's slots apart from the other composables.
            composer.startRestartGroup(923918399)
            // The modifier slot gets a fixed value. trackName, pan and onPanChange are compared,
            // in slots 0x70, 0x380 and 0x1c00.
            val dirty = changed or 6 or (if (composer.changed(trackName)) 32 else 16) or
                (if (composer.changedDouble(pan)) 256 else 128) or (if (composer.changedInstance(onPanChange)) 2048 else 1024)
            val restartModifier: Modifier
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val centerVertically = LayoutConstants.centerVertically
                val start = Layouts.arrangementStart
                val rowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val base = ModifierCompanion.instance
                // The root row materializes the empty base modifier, and after a run the restart
                // block stores that base.
                val materialized = ComposedModifiers.materialize(composer, base)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeHelpers.updateNode(setMeasurePolicy, composer, rowPolicy)
                val setLocalMap = NodeSetters.setCompositionLocalMap
                ComposeHelpers.updateNode(setLocalMap, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                ComposeHelpers.updateNode(setKeyHash, composer, keyHash)
                val applyInit = NodeSetters.applyOnDeactivated
                ComposeHelpers.initNode(composer, applyInit)
                val setModifier = NodeSetters.setModifier
                ComposeHelpers.updateNode(setModifier, composer, materialized)
                // The 60-sized badge has the card background, 14 rounded corners, and its content
                // centred in a column.
                val badgeSize = SizeModifiers.size(base, 60f)
                val colorsLocal = ThemeLocals.localColors
                val badgeModifier = Backgrounds.background(
                    badgeSize, (composer.consume(colorsLocal) as AppColors).cardBackground, Shapes.rounded(14f)
                )
                val centerHorizontally = LayoutConstants.centerHorizontally
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Layouts.arrangementCenter, centerHorizontally, composer, 54)
                val badgeKeyHash = composer.compoundKeyHash.hashCode()
                val badgeLocalMap = composer.currentCompositionLocalMap()
                val badgeMaterialized = ComposedModifiers.materialize(composer, badgeModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(setMeasurePolicy, composer, columnPolicy)
                ComposeHelpers.updateNode(setLocalMap, composer, badgeLocalMap)
                NodeOutlines.setKeyHashAndInit(badgeKeyHash, composer, setKeyHash, composer, applyInit)
                ComposeHelpers.updateNode(setModifier, composer, badgeMaterialized)
                // The icon and the title both come from LayoutConstants by track name. defaults 10
                // sets both the modifier and color bits, so the icon is tinted with the theme's
                // iconColor.
                faIcon(LayoutConstants.iconFor(trackName), null, Units.sp(16), 0L, composer, 384, 10)
                val titleModifier = Layouts.padding(base, 0f, 8f, 0f, 0f, 13)
                Texts.text(
                    LayoutConstants.titleFor(trackName), titleModifier, 0L, Units.sp(6), null, false, 0, null, 0L, null, 0,
                    0L, 0, null, composer, 3120, 0, 32756
                )
                composer.end(true)
                // The slider row takes the remaining width through WeightElement, is 60 high on
                // the card background, and has padding 20 on one axis.
                val sliderRowModifier = Layouts.paddingSymmetric(
                    Backgrounds.background(
                        SizeModifiers.height(Layouts.padding(base, 10f, 0f, 0f, 0f, 14).then(WeightElement(1f, true)), 60f),
                        (composer.consume(colorsLocal) as AppColors).cardBackground, Shapes.rounded(12f)
                    ),
                    20f, 0f, 2
                )
                val sliderRowPolicy = RowPolicies.rowMeasurePolicy(start, centerVertically, composer, 48)
                val sliderKeyHash = composer.compoundKeyHash.hashCode()
                val sliderLocalMap = composer.currentCompositionLocalMap()
                val sliderMaterialized = ComposedModifiers.materialize(composer, sliderRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(setMeasurePolicy, composer, sliderRowPolicy)
                ComposeHelpers.updateNode(setLocalMap, composer, sliderLocalMap)
                NodeOutlines.setKeyHashAndInit(sliderKeyHash, composer, setKeyHash, composer, applyInit)
                ComposeHelpers.updateNode(setModifier, composer, sliderMaterialized)
                Texts.text(
                    "L", null, (composer.consume(colorsLocal) as AppColors).secondaryText, 0L, null, false, 0, null, 0L,
                    null, 0, 0L, 0, null, composer, 6, 0, 32762
                )
                val sliderModifier = Layouts.paddingSymmetric(base, 5f, 0f, 2).then(WeightElement(1f, true))
                // Maps pan from -1..1 to a slider position of 0..1: -1 gives 0, 0 gives 0.5, and
                // 0.5 gives 0.75.
                val position = ((pan + 1.0) / 2.0).toFloat()
                // The label shows only the magnitude, truncated to an integer. A pan of -0.25
                // shows "25%", the same as 0.25.
                val percentLabel = "${Math.abs(100.0 * pan).toInt()}%"
                // 2048 in the onPanChange slot means "changed", which rebuilds the handler around
                // the new callback.
                val handlerChanged = (dirty and 0x1c00) == 2048
                var handler = composer.rememberedValue()
                if (handlerChanged || handler === ComposerConstants.empty) {
                    handler = BalanceChangeHandler(onPanChange, 14.toByte())
                    composer.updateRememberedValue(handler)
                }
                // The slider reports its positions through BalanceChangeHandler, which holds
                // onPanChange.
                ComposeHelpers.balanceSlider(sliderModifier, position, percentLabel, handler as Function1<Any?, Any?>, composer, 0)
                Texts.text(
                    "R", null, (composer.consume(colorsLocal) as AppColors).secondaryText, 0L, null, false, 0, null, 0L,
                    null, 0, 0L, 0, null, composer, 6, 0, 32762
                )
                // The two ends close the slider row first and then the outer row.
                composer.end(true)
                composer.end(true)
                restartModifier = base
            } else {
                composer.skipToGroupEnd()
                restartModifier = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = PanControlRestartBlock(restartModifier, trackName, pan, onPanChange, changed)
            }
        }

        // Checkbox with a consent text whose privacy and terms parts are styled as links.
        fun privacyConsentRow(
            modifier: Modifier, checked: Boolean, onCheckedChange: Function1<Any?, Any?>, composer: Composer, changed: Int
        ) {
            // The key keeps this row's slots apart from the other composables.
            composer.startRestartGroup(779754314)
            // Only checked is compared. The modifier and callback keep whatever the caller passed
            // in changed.
            val dirty = changed or (if (composer.changedBoolean(checked)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val centerVertically = LayoutConstants.centerVertically
                val rowPolicy = RowPolicies.rowMeasurePolicy(Layouts.arrangementCenter, centerVertically, composer, 54)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(composer, modifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.updateNode(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                ComposeHelpers.updateNode(NodeSetters.setCompositionLocalMap, composer, localMap)
                ComposeHelpers.updateNode(NodeSetters.setCompositeKeyHash, composer, keyHash)
                ComposeHelpers.initNode(composer, NodeSetters.applyOnDeactivated)
                ComposeHelpers.updateNode(NodeSetters.setModifier, composer, materialized)
                // (dirty shr 3) and 0x7e moves the checked and callback slots into the checkbox's
                // first two slots.
                Checkboxes.checkbox(checked, onCheckedChange, null, false, null, null, composer, (dirty shr 3) and 0x7e)
                // All three strings come from resources, so the link ranges follow whatever text
                // the current locale supplies.
                val fullText = ComposeUtils.stringResource(R.string.private__read, composer)
                val privacyText = ComposeUtils.stringResource(R.string.private__message_private, composer)
                val termsText = ComposeUtils.stringResource(R.string.private__message_terms, composer)
                val privacyStart = IntHolder()
                // indexOf finds the first occurrence, and a missing substring falls back to start
                // 0.
                var privacyIndex = fullText.indexOf(privacyText)
                privacyStart.value = privacyIndex
                if (privacyIndex < 0) {
                    privacyStart.value = 0
                    privacyIndex = 0
                }
                // The end is clamped to the full text length. Example: a 40-character text with a
                // 7-character privacy part at 20 gives the range 20..27; if the part were missing,
                // the range would be 0..7.
                var privacyEnd = privacyText.length + privacyIndex
                if (privacyEnd > fullText.length) {
                    privacyEnd = fullText.length
                }
                // IntHolder boxes the start, so ConsentLinkHandler reads the same value that the
                // span uses.
                val termsStart = IntHolder()
                var termsIndex = fullText.indexOf(termsText)
                termsStart.value = termsIndex
                if (termsIndex < 0) {
                    termsStart.value = 0
                    termsIndex = 0
                }
                val termsEndRaw = termsText.length + termsIndex
                val termsEnd = if (termsEndRaw > fullText.length) fullText.length else termsEndRaw
                composer.startReplaceGroup(-169844183)
                val builder = StringBuilder(16)
                ArrayList<Any?>()
                val ranges = ArrayList<Any?>()
                ArrayList<Any?>()
                builder.append(fullText)
                val colorsLocal = ThemeLocals.localColors
                // Both link spans use the theme's linkText color.
                val privacyStyle = SpanStyle(
                    (composer.consume(colorsLocal) as AppColors).linkText, 0L, null, null, null, null, null, 0L, null,
                    null, null, 0L, null, null, 65534
                )
                ranges.add(AnnotatedRange(privacyStyle, privacyStart.value, privacyEnd, 8))
                val termsStyle = SpanStyle(
                    (composer.consume(colorsLocal) as AppColors).linkText, 0L, null, null, null, null, null, 0L, null,
                    null, null, 0L, null, null, 65534
                )
                ranges.add(AnnotatedRange(termsStyle, termsStart.value, termsEnd, 8))
                val text = builder.toString()
                val finished = ArrayList<Any?>(ranges.size)
                val count = ranges.size
                // Each pending range is closed against the final text length before the
                // AnnotatedText is built.
                for (index in 0 until count) {
                    finished.add((ranges[index] as AnnotatedRange).toRange(builder.length))
                }
                val annotated = AnnotatedText(text, finished)
                composer.end(false)
                // Clicks go to ConsentLinkHandler, which receives both starts and both link texts.
                Texts.clickableText(
                    annotated, null, 0L, 0L, null, null, 0L, false, 0, 0,
                    ConsentLinkHandler(privacyStart, privacyText, termsStart, termsText, 1.toByte()), composer, 0, 1022
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ConsentRestartBlock(modifier, checked, onCheckedChange, changed, 4.toByte())
            }
        }

        // Averages the last three samples of a drag and reports the delta along the locked axis.
        fun dispatchDragDelta(
            handler: DragHandler, change: PointerSample, orientation: Orientation?, axisLock: AxisLock,
            samples: DragSampleState, origin: Long
        ) {
            // samples keeps up to three recent changes as a ring. The buffer grows to three
            // entries, and after that index points at the slot to overwrite next.
            val buffer = samples.samples as ObjectBuffer
            var x = java.lang.Float.intBitsToFloat((change.position shr 32).toInt())
            var y = java.lang.Float.intBitsToFloat((change.position and 0xFFFFFFFFL).toInt())
            // A new press clears the ring, so averaging never mixes two gestures.
            val down = changedToDown(change)
            var index = 0
            if (down) {
                samples.index = 0
                buffer.clear()
            }
            // Presses and releases report the raw position; only moves are added and averaged.
            // Example: x values 10, 13 and 16 in the ring give x = 13.
            if (!changedToUp(change) && !changedToDown(change)) {
                if (buffer.size == 3) {
                    buffer.set(samples.index++, change)
                } else {
                    buffer.add(change)
                }
                // index wraps from 3 to 0, so slot 0 is overwritten after slot 2.
                if (samples.index == 3) {
                    samples.index = 0
                }
                val items = buffer.items
                val count = buffer.size
                var sumX = 0f
                for (k in 0 until count) {
                    sumX += java.lang.Float.intBitsToFloat(((items[k] as PointerSample).position shr 32).toInt())
                }
                val averageCount = buffer.size
                x = sumX / averageCount
                val itemsY = buffer.items
                var sumY = 0f
                while (index < averageCount) {
                    sumY += java.lang.Float.intBitsToFloat(((itemsY[index] as PointerSample).position and 0xFFFFFFFFL).toInt())
                    index++
                }
                y = sumY / buffer.size
            }
            var packed = packFloats(x, y)
            // Projects the averaged position onto the locked axis, in the same way as
            // calculateScrollOffset.
            if (orientation != null) {
                val axisValue = when (axisLock.axis) {
                    1 -> java.lang.Float.intBitsToFloat((packed shr 32).toInt())
                    2 -> java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())
                    else -> {
                        // For an axis value other than 1 or 2, the averaged position is sent
                        // without projection.
                        val id = change.id
                        val delta = Offsets.translate(packed, origin)
                        (handler.callback as DeltaCallback).onDelta(id, delta)
                        return
                    }
                }
                packed = if (orientation == Orientation.Horizontal) packFloats(axisValue, 0f) else packFloats(0f, axisValue)
            }
            val id = change.id
            // Offsets.translate combines the projected position with origin, and
            // DeltaCallback.onDelta receives the result together with the pointer id.
            val delta = Offsets.translate(packed, origin)
            (handler.callback as DeltaCallback).onDelta(id, delta)
        }

        // Positions the sticky headers among the visible items.
        fun applyStickyHeaders(
            owner: StickyHeaderOwner?, firstVisibleIndex: Int, lastVisibleIndex: Int, visibleItems: ArrayList<Any?>,
            headerIndices: IntList, beforeContentPadding: Int, layoutWidth: Int, layoutHeight: Int,
            measure: Function1<Any?, Any?>
        ): List<Any?> {
            // No owner, no visible items or no headers all give an empty list.
            if (owner != null && !visibleItems.isEmpty()) {
                val headerCount = headerIndices.size
                if (headerCount != 0) {
                    val stickyIndices: IntList
                    // Finds the last header at or before the first visible item by walking
                    // headerIndices until one exceeds it, which needs headerIndices in ascending
                    // order. Example: headers 0, 5, 12 with first visible item 7 give 5; headers
                    // 4, 9 with first visible item 3 give none.
                    if (lastVisibleIndex - firstVisibleIndex >= 0 && headerCount != 0) {
                        val range = 0 until headerCount
                        var index = range.first
                        val last = range.last
                        var found = -1
                        if (index <= last) {
                            // The walk stops at the last header, so every header at or before the
                            // first visible item ends with the last one found.
                            while (headerIndices.get(index) <= firstVisibleIndex) {
                                found = headerIndices.get(index)
                                if (index == last) break
                                index++
                            }
                        }
                        if (found == -1) {
                            stickyIndices = IntLists.empty
                        } else {
                            val emptyIndices = IntLists.empty
                            stickyIndices = IntList(1)
                            stickyIndices.add(found)
                        }
                    } else {
                        stickyIndices = IntLists.empty
                    }
                    val result = ArrayList<Any?>()
                    // headerItems collects the visible items that are headers, in visible order.
                    // They bound where the sticky header may sit.
                    val headerItems = ArrayList<Any?>(visibleItems.size)
                    val size = visibleItems.size
                    for (k in 0 until size) {
                        val item = visibleItems[k]
                        val itemIndex = (item as MeasuredItem).getIndex()
                        val content = headerIndices.content
                        val count = headerIndices.size
                        for (m in 0 until count) {
                            if (content[m] == itemIndex) {
                                headerItems.add(item)
                                break
                            }
                        }
                    }
                    val stickyContent = stickyIndices.content
                    val stickyCount = stickyIndices.size
                    for (k in 0 until stickyCount) {
                        val headerIndex = stickyContent[k]
                        val itemsSize = visibleItems.size
                        var position = 0
                        var scan = 0
                        // Finds the sticky header among the visible items. position -1 means it is
                        // off screen.
                        while (true) {
                            if (scan >= itemsSize) {
                                position = -1
                                break
                            }
                            val candidate = visibleItems[scan]
                            scan++
                            if ((candidate as MeasuredItem).getIndex() == headerIndex) break
                            position++
                        }
                        // An off-screen header is measured through measure. A visible header is
                        // removed from visibleItems, so the caller's list loses it and the result
                        // carries it instead.
                        val header = if (position == -1) {
                            measure.invoke(headerIndex) as MeasuredItem
                        } else {
                            visibleItems.removeAt(position) as MeasuredItem
                        }
                        val mainAxisSize = header.mainAxisSize()
                        val currentOffset = if (position == -1) {
                            Int.MIN_VALUE
                        } else {
                            // getOffset packs x in the high half and y in the low half. The main
                            // axis is y for vertical lists and x otherwise.
                            val offset = header.getOffset(0)
                            (if (header.isVertical()) offset and 0xFFFFFFFFL else offset shr 32).toInt()
                        }
                        val headersSize = headerItems.size
                        // next becomes the first visible header other than this one, and its
                        // offset limits how far down this header may sit.
                        var n = 0
                        var next: Any?
                        while (true) {
                            if (n >= headersSize) {
                                next = null
                                break
                            }
                            next = headerItems[n]
                            if ((next as MeasuredItem).getIndex() != headerIndex) break
                            n++
                        }
                        val nextHeader = next as MeasuredItem?
                        val nextOffset = if (nextHeader != null) {
                            val offset = nextHeader.getOffset(0)
                            (if (nextHeader.isVertical()) offset and 0xFFFFFFFFL else offset shr 32).toInt()
                        } else {
                            Int.MIN_VALUE
                        }
                        // The header sticks at the leading padding edge unless its own offset is
                        // further down, and it is pushed up so it ends where the next header
                        // starts. Example: padding 0, own offset -30, size 60 and the next header
                        // at 40 give max(0, -30) = 0, then min(0, 40 - 60) = -20.
                        var offset = if (currentOffset == Int.MIN_VALUE) {
                            -beforeContentPadding
                        } else {
                            Math.max(-beforeContentPadding, currentOffset)
                        }
                        if (nextOffset != Int.MIN_VALUE) {
                            offset = Math.min(offset, nextOffset - mainAxisSize)
                        }
                        // The header is marked non-scrollable and positioned within the full
                        // layout size.
                        header.markNonScrollable()
                        header.position(offset, 0, layoutWidth, layoutHeight)
                        result.add(header)
                    }
                    return result
                }
            }
            return emptyList()
        }

        // Keeps awaiting pointer events until no pointer is pressed.
        suspend fun awaitAllPointersUp(scope: AwaitPointerScope, pass: PointerEventPass) {
            // The last event is checked before waiting, so the function returns at once when
            // nothing is pressed.
            var changes: List<*> = scope.owner.lastEvent.changes
            while (true) {
                var anyPressed = false
                for (i in 0 until changes.size) {
                    if ((changes[i] as PointerChange).pressed) {
                        anyPressed = true
                        break
                    }
                }
                if (!anyPressed) return
                // Each later event on the given pass replaces the list, and only the newest
                // changes are checked.
                changes = (scope.awaitPointerEvent(pass) as PointerEvent).changes
            }
        }

        /**
         * Runs block inside the node's awaitPointerEventScope. The block is wrapped in
         * PointerScopeBlock together with the caller's coroutine context.
         */
        suspend fun awaitPointerScope(scope: PointerInputScope, block: Function2<Any?, Any?, Any?>) {
            val context = coroutineContext
            val wrapped = PointerScopeBlock(context, block, null, 0.toByte())
            (scope as SuspendingPointerInputNode).awaitPointerEventScope(wrapped)
        }

        /**
         * Calls onRelease on every listener held by each view that the ViewDescendantsBlock
         * iterator yields. A view with no holder gets an empty one attached along the way.
         */
        fun releasePoolingContainer(view: View) {
            val iterator = ComposeUtils.iteratorOf(ViewDescendantsBlock(view, null, 2.toByte()))
            while (iterator.hasNext()) {
                val listeners = getPoolingContainerListener(iterator.next() as View).listeners
                // Listeners run from the last added to the first.
                for (i in listeners.size - 1 downTo 0) {
                    (listeners[i] as PoolingListenerEntry).listener.onRelease()
                }
            }
        }

        /**
         * True only for a pointer that was up and is now pressed.
         */
        fun changedToDown(change: PointerSample): Boolean = !change.previousPressed && change.pressed

        /**
         * True only for a pointer that was pressed and is now up.
         */
        fun changedToUp(change: PointerSample): Boolean = change.previousPressed && !change.pressed

        /**
         * Rounds by adding 0.5 before truncating: 26 dp at density 2.75 is 71.5 px, which becomes
         * 72. Density comes from the application context's resources.
         */
        fun dpToPx(context: Context, dp: Float): Int =
            (dp * context.applicationContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}
