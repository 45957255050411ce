/*
 * Bundles many unrelated callbacks and helpers into one class whose instances differ only by the
 * byte given to the constructor; parse and toString branch on that byte, and the other overrides
 * behave the same for every instance. Instance methods measure window and UI bounds, match SSL
 * sockets and build adapters for them, export a score to MIDI, MusicXML or PDF, and bind or unbind
 * services. The companion holds preset instances, two lazily built singletons guarded by
 * double-checked locking, and static file helpers for the Downloads collection, the cache folder,
 * assets and project folders. The lateinit folders filesDir and cacheDir must be assigned before
 * the helpers that read them run.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.DisplayCutout
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * The type byte is the only per-instance state; it is exposed as a Java field and picks the branch
 * taken in parse and toString.
 */
class AppUtils3(@JvmField val type: Byte) : WindowBoundsCalculator, SocketAdapterFactory, EquivalencePolicy,
    StoreCleaner, UiBoundsCalculator, NodeCallback, ValueParser, RangeSpec {

    /**
     * The no-argument constructor yields type 4, which falls into the default branch of both parse
     * and toString.
     */
    constructor() : this(4) {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Closing events are ignored, whatever allClosing says; onNodeOpened below likewise returns
     * false for every node.
     */
    override fun onNodeClosed(node: Node, allClosing: Boolean) {
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        // The check uses only the runtime class name prefix, so a subclass declared in another
        // package does not match even if it extends a matching class.
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun clear(store: Store) {
        store.clear()
    }

    /**
     * Starts from the framework's app or task bounds, then, for a full-screen window, widens them
     * over the navigation bar and the display cutout when these sit exactly on an edge, so the
     * result can reach the real display size.
     */
    override fun currentWindowBounds(activity: Activity): Rect {
        val bounds = Rect()
        val config = activity.resources.configuration
        var insets: DisplayCutout? = null

        // Read the window bounds from the hidden WindowConfiguration, falling back to the display size.
        try {
            // The field is read reflectively, so a platform without it lands in the catch below
            // and the display rectangle is used instead.
            val windowConfigField = Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigField.isAccessible = true
            val windowConfig = windowConfigField[config]
            // In multi-window mode the task bounds are taken as they are; otherwise the app bounds
            // are taken, and the steps below may widen them.
            if (activity.isInMultiWindowMode) {
                val bound = windowConfig.javaClass.getDeclaredMethod("getBounds").invoke(windowConfig)
                bounds.set(bound as Rect)
            } else {
                val bound = windowConfig.javaClass.getDeclaredMethod("getAppBounds").invoke(windowConfig)
                bounds.set(bound as Rect)
            }
        } catch (e: Exception) {
            // Only these four reflection failures are logged and recovered from; any other
            // exception, such as a ClassCastException from the cast to Rect, propagates to the
            // caller.
            if (e !is NoSuchFieldException && e !is NoSuchMethodException &&
                e !is IllegalAccessException && e !is InvocationTargetException
            ) {
                throw e
            }
            Log.w(DisplayLogTag.TAG, e)
            activity.windowManager.defaultDisplay.getRectSize(bounds)
        }

        val defaultDisplay = activity.windowManager.defaultDisplay
        val screenSize = Point()
        // The real size includes system decorations and is the reference for every edge comparison
        // below.
        defaultDisplay.getRealSize(screenSize)
        if (!activity.isInMultiWindowMode) {
            // Add the navigation bar back when it borders the bottom or right edge.
            val resources = activity.resources
            val navigationBarId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // A missing resource id gives a height of 0, which reduces the bottom and right checks
            // to plain equality with the screen edges.
            val navigationBarHeight = if (navigationBarId > 0) {
                resources.getDimensionPixelSize(navigationBarId)
            } else {
                0
            }

            // At most one edge is adjusted, checked in the order bottom, right, left; e.g. on a
            // 1080x2400 screen with a 126 px bar and bounds ending at 2274, 2274 + 126 = 2400, so
            // bottom becomes 2400. A bar on the left shows up as left equal to the bar height and
            // is reset to 0.
            if (bounds.bottom + navigationBarHeight == screenSize.y) {
                bounds.bottom += navigationBarHeight
            } else if (bounds.right + navigationBarHeight == screenSize.x) {
                bounds.right += navigationBarHeight
            } else if (bounds.left == navigationBarHeight) {
                bounds.left = 0
            }
        }

        // Extend the bounds over the display cutout, read from the hidden DisplayInfo.
        if ((bounds.width() < screenSize.x || bounds.height() < screenSize.y) &&
            !activity.isInMultiWindowMode
        ) {
            // Runs only for a full-screen window whose bounds still fall short of the real size;
            // the cutout is taken from a new DisplayInfo that the display's hidden getDisplayInfo
            // fills in.
            try {
                val displayInfoConstructor = Class.forName("android.view.DisplayInfo").getConstructor()
                displayInfoConstructor.isAccessible = true
                val displayInfo = displayInfoConstructor.newInstance()

                val getDisplayInfoMethod = defaultDisplay.javaClass
                    .getDeclaredMethod("getDisplayInfo", displayInfo.javaClass)
                getDisplayInfoMethod.isAccessible = true
                getDisplayInfoMethod.invoke(defaultDisplay, displayInfo)

                val displayCutoutField = displayInfo.javaClass.getDeclaredField("displayCutout")
                displayCutoutField.isAccessible = true
                val displayCutout = displayCutoutField[displayInfo]
                // A null or foreign value leaves insets null, and then no cutout adjustment is
                // made.
                if (displayCutout is DisplayCutout) {
                    insets = displayCutout
                }
            } catch (e: Exception) {
                // As above, only reflection and instantiation failures are logged and skipped; any
                // other exception propagates.
                if (e !is ClassNotFoundException && e !is NoSuchMethodException &&
                    e !is NoSuchFieldException && e !is IllegalAccessException &&
                    e !is InvocationTargetException && e !is InstantiationException
                ) {
                    throw e
                }
                Log.w(DisplayLogTag.TAG, e)
            }

            if (insets != null) {
                // Each side is extended only when its gap to the screen edge equals that side's
                // safe inset, and the sides are checked independently; e.g. with a 1080-wide
                // screen, right at 1000 and safeInsetRight 80, right becomes 1080.
                if (bounds.left == insets.safeInsetLeft) {
                    bounds.left = 0
                }
                if (screenSize.x - bounds.right == insets.safeInsetRight) {
                    bounds.right += insets.safeInsetRight
                }
                if (bounds.top == insets.safeInsetTop) {
                    bounds.top = 0
                }
                if (screenSize.y - bounds.bottom == insets.safeInsetBottom) {
                    bounds.bottom += insets.safeInsetBottom
                }
            }
        }
        return bounds
    }

    override fun consume(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun spec(): Spec {
        throw IllegalStateException("not implemented")
    }

    override fun canConsume(value: Float): Boolean {
        return false
    }

    /**
     * Reports no pair as equivalent, not even a value compared with itself.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return false
    }

    /**
     * Returns the window bounds for an Activity through a calculator chosen by API level, the full
     * real display for an input method service or an Application, and null after reporting misuse
     * for any other context.
     */
    override fun computeUiBounds(wrapper: ContextWrapper, density: Density): UiBounds? {
        // Unwrap down to an Activity or InputMethodService; otherwise keep the given wrapper.
        var context: Context = wrapper
        // Follows baseContext links; reaching a context that is not a ContextWrapper restarts from
        // the given wrapper, and a null base stops at the last wrapper reached.
        while (true) {
            if (context !is ContextWrapper) {
                context = wrapper
                break
            }
            if (context is Activity || context is InputMethodService) {
                break
            }
            val base = context.baseContext ?: break
            context = base
        }

        if (context is Activity) {
            val sdk = Build.VERSION.SDK_INT
            // The highest matching API level wins; API28_BOUNDS is an instance of this class, so
            // on API 28 the reflective currentWindowBounds above does the work.
            val calculator: WindowBoundsCalculator = when {
                sdk >= 30 -> Api30Bounds
                sdk >= 29 -> Api21Bounds.API29_CALCULATOR
                sdk >= 28 -> API28_BOUNDS
                else -> BaseBounds.CALCULATOR
            }
            val bounds = MaxRect(calculator.currentWindowBounds(context))
            return UiBounds(bounds, density.compute(context))
        }

        // Reaching this point means no Activity was found, so only an input method service or an
        // Application may continue.
        if (context !is InputMethodService && context !is Application) {
            Logger3.reportMisuse("Must provide a UiContext or Application Context")
            return null
        }

        // The window service is looked up on the original wrapper, not on the unwrapped context,
        // and the bounds span the whole real display from the origin.
        val wm = wrapper.getSystemService("window") as WindowManager
        val defaultDisplay = wm.defaultDisplay
        val displaySize = Point()
        defaultDisplay.getRealSize(displaySize)
        val bounds = Rect(0, 0, displaySize.x, displaySize.y)
        return UiBounds(bounds, density.compute(wrapper))
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Builds a [SocketAdapter] for the closest `OpenSSLSocketImpl` class in the socket's hierarchy.
     */
    @Throws(NoSuchMethodException::class)
    override fun create(socket: SSLSocket): SocketAdapter {
        val realSocketClass: Class<*> = socket.javaClass
        var c: Class<*> = realSocketClass
        // Walks up from the runtime class to the first class with this simple name; if the chain
        // runs out, superclass yields null and an AssertionError is thrown.
        while (c.simpleName != "OpenSSLSocketImpl") {
            c = c.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $realSocketClass")
        }

        return OpenSslSocket(c)
    }

    override fun maxValue(): Float = 1f

    override fun minValue(): Float = 0f

    /**
     * Type 11, as used by INT_PARSER, reads one number, scales it and rounds it, e.g. 2.4 with
     * scale 3 gives 7.2 and then 7; every other type reads a two-value point.
     */
    override fun parse(reader: JsonReader, scale: Float): Any = when (type.toInt()) {
        11 -> {
            Math.round(JsonValues.valueFromObject(reader) * scale)
        }

        else -> {
            // A point is accepted either as an array or as bare values; values after the first two
            // are skipped in whichever container is open, so endArray then finds the array's end.
            val isArray = reader.peek() == 1
            if (isArray) {
                reader.beginArray()
            }

            val x = reader.nextDouble().toFloat()
            val y = reader.nextDouble().toFloat()
            while (reader.hasNext()) {
                reader.skipValue()
            }

            if (isArray) {
                reader.endArray()
            }
            // Coordinates are read as percentages: x of 50 with scale 2 gives 50 / 100 * 2 = 1.0.
            Offset(x / 100f * scale, y / 100f * scale)
        }
    }

    /**
     * Draws a full-width box of the given thickness filled with the colour on a rectangle shape;
     * with no arguments both values come from the divider style.
     */
    @Composable
    fun drawBackground(
        modifier: Modifier2,
        thickness: Float = DividerStyle.thickness,
        color: Long = ThemeColors.resolve(DividerStyle.colorToken)
    ) {
        BoxLayout.box(
            BackgroundModifiers.background(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), thickness),
                color,
                DefaultValues.rectangleShape
            )
        )
    }

    suspend fun runSuspending(asset: UserAsset) {
        // Cancellation is rethrown so the calling coroutine still stops; every other exception
        // from load is dropped and the call returns normally.
        try {
            asset.load()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    /**
     * Exports [score] of [project] as [format] into a fresh work folder; the folder is removed on failure.
     */
    suspend fun convertScoreAsync(
        context: Context,
        project: SongProject,
        score: ScoreInfo,
        format: ScoreFormat
    ): File {
        // The work folder is created before the try, so a failure here propagates directly and
        // leaves nothing to clean up.
        val workDir = withContext(Dispatchers.IO) { ScoreExportTasks.createWorkDir(context) }
        val name = File(project.path).name
        // A blank folder name becomes score; e.g. a project folder named Song exported as PDF
        // gives Song-<sanitized title>.pdf inside the work folder.
        val baseName = if (name.isBlank()) "score" else name
        val fileName = baseName + "-" + FileNames.sanitize(score.title)
        val target = File(workDir, fileName + "." + format.extension)
        try {
            // MIDI export needs both the MIDI sheet and its asset, and throws if either is
            // missing; the exported file is copied to the target on the IO dispatcher.
            if (format == ScoreFormat.MIDI) {
                val midiSheet = score.midiSheet ?: throw IllegalStateException("MIDI file not found")
                val midiAsset = withContext(Dispatchers.IO) { ScoreExportTasks.findAsset(midiSheet) }
                    ?: throw IllegalStateException("MIDI file not found")
                val midiFile = Api21Bounds.MIDI_EXPORTER.exportMidi(context, project, midiSheet, midiAsset)
                return withContext(Dispatchers.IO) { ScoreExportTasks.copyFile(midiFile, target) }
            }

            // The MusicXML asset is preferred, and the MIDI sheet is looked up only when it is
            // absent, so at most one of xmlAsset and sourceAsset is non-null below.
            val xmlAsset = withContext(Dispatchers.IO) { ScoreExportTasks.findAsset(score.scoreSheet) }
            val sourceAsset = if (xmlAsset != null) {
                null
            } else {
                withContext(Dispatchers.IO) { ScoreExportTasks.findAsset(score.midiSheet) }
            }

            // Without MusicXML, the source is read on IO and converted on the Main dispatcher;
            // checkNotNull throws if the source asset has no local file.
            val musicXml = if (xmlAsset == null) {
                if (sourceAsset == null) {
                    throw IllegalStateException("Score file not found")
                }
                val sourceFile = checkNotNull(sourceAsset.localFile())
                val source = withContext(Dispatchers.IO) { ScoreExportTasks.readSource(project, sourceFile) }
                val title = ScoreTitles.display(score.title)
                val projectPath = project.path
                withContext(Dispatchers.Main) {
                    ScoreExportTasks.convertToMusicXml(context, sourceFile, title, projectPath, source, false)
                }.musicXml
            } else {
                withContext(Dispatchers.IO) { ScoreExportTasks.readMusicXml(xmlAsset) }
            }

            // Blank output counts as a failure, which also removes the work folder through the
            // catch below.
            if (musicXml.isBlank()) {
                throw IllegalStateException("Score conversion produced no MusicXML")
            }
            // Every format other than PDF reaches this point only when it is not MIDI, and the
            // MusicXML text is written as it is.
            if (format != ScoreFormat.PDF) {
                return withContext(Dispatchers.IO) { ScoreExportTasks.writeText(target, musicXml) }
            }

            val sheetPath = xmlAsset?.path ?: sourceAsset?.path
            // The options combine the sheet path, whether the source was converted, the title,
            // three stored rendering settings with defaults of 1.0, 1 and 0.75, and the theme.
            val options = RenderOptionsFactory.create(
                sheetPath,
                xmlAsset == null,
                score.title,
                AppSettings.mmkv.getFloat("alpha_tab_scale", 1.0f),
                AppSettings.mmkv.getInt("alpha_tab_stave_profile", 1),
                AppSettings.mmkv.getFloat("alpha_tab_stretch_force", 0.75f),
                AppSettings.renderTheme()
            )
            val projectPath = project.path
            val title = score.title
            // PDF rendering runs on Main, and the File it returns is the result.
            return withContext(Dispatchers.Main) {
                ScoreExportTasks.renderPdf(context, target, options, musicXml, projectPath, title)
            }
        } catch (e: Exception) {
            // Cleanup runs under NonCancellable, so the work folder is deleted even when the
            // coroutine was cancelled; then the original exception is rethrown.
            withContext(NonCancellable + Dispatchers.IO) { ScoreExportTasks.deleteWorkDir(workDir) }
            throw e
        }
    }

    fun unbindSafely(
        context: Context,
        p: TrackedServiceConnection
    ) {
        // Exceptions of these three kinds from unbindService are swallowed, so unbinding a
        // connection that is not registered returns quietly.
        try {
            context.unbindService(p)
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        } catch (e: NoSuchElementException) {
        }
    }

    /**
     * Binds to a service, with [Executor] if possible
     */
    fun bindServiceCompat(
        context: Context,
        s: String,
        intent: Intent,
        p: TrackedServiceConnection,
        executor: Executor?
    ): Boolean {
        val component = intent.component
        if (component != null) {
            val packageName = component.packageName
            "com.google.android.gms" == packageName
            // Only explicit intents are checked: a package flagged as stopped makes the bind
            // return false without trying, while a package that is not installed counts as not
            // stopped and goes on to binding.
            val stopped = try {
                ServiceHelper.of(context).context.packageManager
                    .getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_STOPPED != 0
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (stopped) {
                Log.w(
                    "ConnectionTracker",
                    "Attempted to bind to a service in a STOPPED package."
                )
                return false
            }
        }

        // Executor-based binding is used from API 29 when an executor is given; otherwise the
        // classic bindService call runs with a fixed set of flags.
        return if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            ServiceBinder.bind(context, intent, executor, p)
        } else {
            context.bindService(intent, p, 4225)
        }
    }

    override fun toString(): String {
        // Only types 19 and 29 have names; every other type falls back to Any.toString.
        return when (type.toInt()) {
            19 -> "Start"
            29 -> "Empty"
            else -> super.toString()
        }
    }

    override fun onNodeOpened(node: Node) = false

    companion object {
        /**
         * Holds the type-0 instance that getInstance creates lazily.
         */
        @JvmField
        var instance: AppUtils3? = null

        /**
         * Volatile so that the unlocked first read in getDatabase sees a fully built instance.
         */
        @Volatile
        @JvmField
        var database: AppDatabase2? = null

        @Volatile
        @JvmField
        var cachedInstance: AppUtils3? = null

        lateinit var filesDir: File
        lateinit var cacheDir: File

        @JvmField
        val KIND_1 = AppUtils3(1)

        @JvmField
        val API28_BOUNDS = AppUtils3(2)

        /**
         * Used only as the monitor for getDatabase; only its identity matters.
         */
        @JvmField
        val DATABASE_LOCK = AppUtils3(3)

        @JvmField
        val LOCK = Any()

        @JvmField
        val KIND_5 = AppUtils3(5)

        @JvmField
        val KIND_6 = AppUtils3(6)

        @JvmField
        val KIND_7 = AppUtils3(7)

        /**
         * All four sides are NaN, so every numeric comparison against them is false.
         */
        @JvmField
        val NAN_RECT = RectF2(Float.NaN, Float.NaN, Float.NaN, Float.NaN)

        @JvmField
        val KIND_10 = AppUtils3(10)

        /**
         * Type 11 selects the scalar, rounded branch of parse.
         */
        @JvmField
        val INT_PARSER = AppUtils3(11)

        @JvmField
        val KIND_12 = AppUtils3(12)

        @JvmField
        val KIND_13 = AppUtils3(13)

        @JvmField
        val KIND_14 = AppUtils3(14)

        @JvmField
        val KIND_15 = AppUtils3(15)

        @JvmField
        val KIND_16 = AppUtils3(16)

        @JvmField
        val KIND_17 = AppUtils3(17)

        @JvmField
        val TOASTER_9 = Toaster(9)

        @JvmField
        val TOASTER_10 = Toaster(10)

        @JvmField
        val TOASTER_11 = Toaster(11)

        @JvmField
        val TOASTER_12 = Toaster(12)

        /**
         * Type 19, whose toString gives Start.
         */
        @JvmField
        val START = AppUtils3(19)

        @JvmField
        val KIND_20 = AppUtils3(20)

        @JvmField
        val TOASTER_14 = Toaster(14)

        @JvmField
        val TOASTER_15 = Toaster(15)

        @JvmField
        val KIND_22 = AppUtils3(22)

        @JvmStatic
        fun readAssetText(context: Context, path: String): String {
            // Kotlin's reader() defaults to UTF-8, and both use blocks close the reader and the
            // stream even when reading throws.
            return context.assets.open(path).use { input ->
                input.reader().use { reader -> reader.readText() }
            }
        }

        /**
         * Returns true only when the file ended up in the public Downloads folder, through
         * MediaStore from API 29 and by a direct copy before that.
         */
        @JvmStatic
        fun saveToDownloads(
            context: Context,
            file: File
        ): Boolean {

            val fileName = file.name

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // The local table is tried first; if it has no entry, the path is cut at the first
                // ? or # before the extension is taken again, so a name like a.pdf#x yields pdf,
                // then MimeTypeMap is asked, and a generic binary type is the last default.
                val mimeType =
                    mimeTypeForExtension(file.extension.lowercase(Locale.ROOT)) ?: run {
                        val path = file.absolutePath
                            .substringBefore('?')
                            .substringBefore('#')
                        val extension = path
                            .substringAfterLast('/')
                            .substringAfterLast('.', "")
                            .lowercase(Locale.ROOT)
                        mimeTypeForExtension(extension)
                            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                            ?: "application/octet-stream"
                    }

                // IS_PENDING 1 keeps the entry hidden from other apps until the copy finishes and
                // the flag is cleared.
                val values =
                    ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                val resolver = context.contentResolver
                var uri: Uri? = null
                var ok = false

                try {

                    // A null insert returns false; the finally block still runs, but uri is null
                    // there, so nothing is deleted.
                    uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        ?: return false

                    if (copyFileToUri(context, file, uri)) {

                        val done = ContentValues()

                        done.put(MediaStore.MediaColumns.IS_PENDING, 0)

                        // Success needs the update to touch at least one row; only then is uri
                        // cleared, so the finally block keeps the entry.
                        ok = resolver.update(uri, done, null, null) > 0

                        if (ok) uri = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // On failure the pending entry is removed; on success uri has been cleared.
                    if (uri != null) {
                        try {
                            resolver.delete(uri, null, null)
                        } catch (ignored: Throwable) {
                        }
                    }
                }

                return ok
            } else {

                // Before API 29 the file is copied directly; e.g. if report.pdf exists, the copy
                // goes to report (1).pdf, then report (2).pdf, until a name is free.
                val dir =
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    )

                return try {
                    dir.mkdirs()
                    var dest = File(dir, fileName)
                    val baseName = file.nameWithoutExtension
                    val ext = file.extension
                        .let { if (it.isEmpty()) "" else ".$it" }
                    var counter = 1
                    while (dest.exists()) {
                        dest = File(dir, "$baseName ($counter)$ext")
                        counter++
                    }
                    // The loop leaves a name that did not exist when checked; any failure here is
                    // printed and returns false.
                    file.copyTo(dest)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        @JvmStatic
        fun getMimeType(
            context: Context,
            file: File
        ): String? {

            val ext =
                file.extension.lowercase(Locale.ROOT)

            // Only extensions missing from the local table reach the content resolver, whose
            // answer may be null.
            mimeTypeForExtension(ext)?.let {
                return it
            }

            val uri = FileProvider.c(context, file, "com.norlalix.aum.fileprovider")
            return context.contentResolver.getType(uri)
        }

        private fun queryDisplayName(
            context: Context,
            uri: Uri
        ): String {

            // Stays empty when the query returns no cursor; a failing step, such as reading a row
            // from an empty cursor, is caught and also leaves it empty, which copyUriToCache
            // treats as failure.
            var displayName = ""

            try {

                val cursor = context.contentResolver.query(uri, null, null, null, null)

                cursor?.use {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor.moveToFirst()

                    displayName = cursor.getString(nameIndex)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return displayName
        }

        /**
         * Deletes [file] when [isValidPath] is set, walking into directories first; with
         * [deleteRoot] set, only entries older than five minutes are deleted.
         */
        @JvmStatic
        fun deleteFilesWithFlags(file: File, deleteRoot: Boolean, flags: Int) {
            // Flag value 2 makes this entry deletable, and flag value 4 turns the age check off;
            // e.g. flags 6 with deleteRoot true deletes unconditionally, while flags 2 with
            // deleteRoot true deletes only entries older than five minutes.
            deleteFiles(
                file,
                isValidPath = flags and 2 != 0,
                if (flags and 4 != 0) false else deleteRoot
            )
        }

        @JvmStatic
        fun deleteFiles(file: File, isValidPath: Boolean, deleteRoot: Boolean) {
            // Children are passed flag 2, so they are deletable even when the root itself is not,
            // and they keep the same age rule; a directory is emptied before its own delete is
            // tried.
            if (file.isDirectory) {
                for (f in file.listFiles()!!) {
                    deleteFilesWithFlags(file = f, deleteRoot = deleteRoot, flags = 2)
                }
            }
            if (isValidPath) {
                // 5 * 60 * 1000 ms is five minutes; e.g. a file last changed six minutes ago is
                // deleted, while one changed two minutes ago is kept.
                if (!deleteRoot || Date().time - file.lastModified() > 5 * 60 * 1000) {
                    file.delete()
                }
            }
        }

        /**
         * Copies the content referenced by [uri] into the `temp` folder of the cache directory
         * and returns the resulting [File].
         *
         * Returns null if the display name cannot be resolved or the copy fails.
         */
        @JvmStatic
        fun copyUriToCache(context: Context, uri: Uri): File? {
            try {
                // File(...).name strips any directory parts from the display name, and the checks
                // reject empty, . and .., so the copy lands directly inside cache/temp.
                val name = File(queryDisplayName(context, uri)).name
                if (name.isNotEmpty() && name != "." && name != "..") {
                    val dir = File(cacheDir, "temp")
                    dir.mkdirs()
                    val dest = File(dir, name)
                    // A leftover file with the same name is removed first, so it cannot pass the
                    // exists check when no copy happens.
                    dest.delete()

                    val pfd = context.contentResolver.openFileDescriptor(uri, "r")

                    pfd?.use { openedPfd ->
                        val fd = openedPfd.fileDescriptor
                        if (fd != null) {
                            FileInputStream(fd).use { input ->
                                FileOutputStream(dest).use { output ->
                                    input.copyTo(output)
                                }
                            }
                        }
                    }

                    // The existence of dest is the success test; a null descriptor skips the copy
                    // and so yields null.
                    if (dest.exists()) {
                        return dest
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun hexToBytes(s: String): ByteString? {
            // Odd-length input is reported and yields null; each pair becomes one byte made of the
            // first digit's value shifted left four bits plus the second's, e.g. digit values 4
            // and 15 give 64 + 15 = 79.
            if (s.length % 2 != 0) {
                Logger3.reportInvalid("Unexpected hex string: $s")
                return null
            }

            val result = ByteArray(s.length / 2)
            for (i in result.indices) {
                val d1 = HexUtils.digitValue(s[i * 2]) shl 4
                val d2 = HexUtils.digitValue(s[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun wrapString(text: String): ByteString {
            // toByteArray encodes with Kotlin's default UTF-8, and the source text is kept
            // alongside the bytes.
            val byteString = ByteString(text.toByteArray())
            byteString.utf8 = text
            return byteString
        }

        @JvmStatic
        fun copyFileToUri(
            context: Context,
            file: File,
            uri: Uri
        ): Boolean {
            return try {
                // Opens the target in w mode; a null stream returns false, any failure while
                // opening or copying is printed and returns false, and use closes both streams in
                // every case.
                val stream: OutputStream = context.contentResolver
                    .openOutputStream(uri, "w") ?: return false

                stream.use { output ->
                    FileInputStream(file).use { input ->
                        input.copyTo(output)
                    }
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun getProjectDir(s: String): File {
            // Creates user_files/__anonymous__/projects/s under filesDir, making each level as
            // needed, and returns the innermost folder; s is appended as given.
            return File(filesDir, "user_files")
                .let {
                    val p = File(it, "__anonymous__").apply {
                        mkdirs()
                    }
                    val projects = File(p, "projects").apply {
                        mkdirs()
                    }
                    File(projects, s).apply {
                        mkdirs()
                    }
                }
        }

        /**
         * Copies the asset at [relativePath] into [outFile]. Failures while opening are logged;
         * failures while copying are ignored.
         */
        @JvmStatic
        fun copyAssetToFile(
            context: Context,
            outFile: File,
            relativePath: String
        ) {
            var input: InputStream? = null
            var output: OutputStream? = null
            try {
                input = context.assets.open(relativePath)
                output = FileOutputStream(outFile)
                // This inner catch ends a failed read or write quietly; only failures while
                // opening the asset or creating the output reach the logging catch.
                try {
                    val buffer = ByteArray(1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n == -1) {
                            break
                        }
                        output.write(buffer, 0, n)
                    }
                } catch (ignored: Exception) {
                }
            } catch (e: IOException) {
                Log.e("tag", "Failed to copy asset file: $relativePath", e)
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output close.
                try {
                    input?.close()
                } catch (ignored: IOException) {
                }
                try {
                    output?.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun mimeTypeForExtension(extension: String): String? {
            // Expects a lowercase extension without the dot, as both callers pass; any other value
            // returns null so the caller can fall back.
            return when (extension) {
                "mxl" -> "application/vnd.recordare.musicxml"
                "musicxml" -> "application/vnd.recordare.musicxml+xml"
                "pdf" -> "application/pdf"
                "mid",
                "midi" -> "audio/midi"

                else -> null
            }
        }

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase2 {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second read inside the lock stops two threads from each building one.
            return database ?: synchronized(DATABASE_LOCK) {
                database ?: run {
                    context.applicationContext
                    DatabaseBuilder(context).build().also { database = it }
                }
            }
        }

        @JvmStatic
        fun getInstance(): AppUtils3 {
            // Same pattern for the type-0 instance, locked on the class object.
            return instance ?: synchronized(AppUtils3::class.java) {
                instance ?: AppUtils3(
                    type = 0
                ).also { instance = it }
            }
        }
    }
}
