/*
 * Bundles unrelated behaviours behind one class, and its Byte kind decides what some overrides do:
 * m parses a color or a scaled number, and toString returns a fixed label for kinds 14, 20 and 26.
 * The no-argument constructor starts a HandlerThread, wraps its looper in the shared sqlHandler
 * and reads appContext, so getInstance must set appContext before building the singleton, and
 * sendTypeMessage depends on that constructor having run. The companion holds process-wide state:
 * the lazily built singleton, a cached system-property check, per-id event counters, a
 * cipher-suite table and many fixed-kind instances. The suspend helpers convert a song's MIDI
 * through IO and main-dispatcher tasks, then rewrite a sheet's JSON source using the delay fields
 * from markBeatTime.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicSheetJSON
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPModel
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import java.io.File
import java.lang.ref.SoftReference
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Calling Converter(0) directly skips the thread setup, because only the no-argument secondary
 * constructor runs it.
 */
class Converter(@JvmField val kind: Byte) : ov, aw4, qi0, gm3, lv, s14, h71, op2, hl, jl {

    /**
     * The thread is started before appContext!! is read, so a null appContext throws
     * NullPointerException after the thread is already running; getInstance sets appContext first.
     */
    constructor() : this(0) {
        val thread = HandlerThread("SqlWorkThread")
        sqlThread = thread
        thread.start()
        val looper: Looper = thread.looper
        sqlHandler = wp1(looper, 0, false)
        val holder = em0()
        holder.a = appContext
        instanceHolder = holder

        val pm = appContext!!.packageManager
        // The version code is read and discarded. Only a missing package is caught: its stack
        // trace is printed and construction carries on.
        try {
            pm.getPackageInfo("com.vivo.vms", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun a(): Float = 0.0f

    override fun b(): Float = 0.0f

    /**
     * Both branches make the same hv.E call. Only the final flag differs, and it is true for every
     * direction other than Ltr.
     */
    override fun c(arrangement: aq0, size: Int, sizes: IntArray, layoutDirection: wz1, outPositions: IntArray) {
        if (layoutDirection == wz1.Ltr) {
            hv.E(size, sizes, outPositions, false)
            return
        }
        hv.E(size, sizes, outPositions, true)
    }

    /**
     * Reads the bounds through the hidden Configuration.windowConfiguration field by reflection,
     * and returns a copy so callers never hold the framework's own Rect.
     */
    override fun d(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            val declaredField = Configuration::class.java.getDeclaredField("windowConfiguration")
            declaredField.isAccessible = true
            val windowConfiguration = declaredField.get(configuration)
            val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                .invoke(windowConfiguration) as Rect
            Rect(bounds)
        } catch (e: Exception) {
            if (e !is NoSuchFieldException && e !is NoSuchMethodException &&
                e !is IllegalAccessException && e !is InvocationTargetException
            ) {
                throw e
            }
            Log.w(nv.b, e)
            g23.d.d(activity)
        }
    }

    override fun e(f: Float, l: Long): Float = 0.0f

    /**
     * Casts layout.e to wh4 to reach the text, then packs the two offsets from jb3.t and jb3.s
     * into one Long through ec3.f.
     */
    override fun f(offset: Int, layout: eg1): Long {
        val text = (layout.e as wh4).a.a.b
        return ec3.f(jb3.t(offset, text), jb3.s(offset, text))
    }

    /**
     * Structural equality: two nulls compare equal, and otherwise the left value's equals decides.
     */
    override fun g(o: Any?, o2: Any?): Boolean {
        return o == o2
    }

    override fun h(f: Float, f2: Float, l: Long): Float = 0.0f

    /**
     * Matches c with an Ltr direction, so the trailing flag is always false.
     */
    override fun i(arrangement: aq0, size: Int, sizes: IntArray, outPositions: IntArray) {
        hv.E(size, sizes, outPositions, false)
    }

    /**
     * The dy2 wrapper is remembered per drawable. Recomposing with the same Drawable reuses it,
     * and a different Drawable builds a new one.
     */
    @Composable
    fun drawIcon(drawable: Drawable) {
        tv.a(
            nu2.k(
                gz3.h(zi2.b, fh0.e),
                remember(drawable) {
                    dy2(drawable, 16)
                }
            )
        )
    }

    override fun k(f: Float): Long = 0L

    override fun l(f: Float, f2: Float): Float = 0.0f

    /**
     * Only kinds 4 and 9 have their own parsing. Every other kind, including 0, delegates to hy1.b
     * with the scale.
     */
    override fun m(reader: fy1, scale: Float): Any {
        return when (kind.toInt()) {
            4 -> {
                // Colors come either as an array [r, g, b(, a)] or as plain numbers
                val isArray = reader.N() == 1
                if (isArray) {
                    reader.d()
                }
                var red = reader.z()
                var green = reader.z()
                var blue = reader.z()
                // Alpha is read only when N() reports 7 after blue. Otherwise it defaults to 1.0,
                // which the scaling below turns into 255 when the channels are normalized.
                var alpha = if (reader.N() == 7) reader.z() else 1.0
                if (isArray) {
                    reader.p()
                }
                // Channels all at or below 1.0 are treated as 0..1 and scaled. For 0.5, 0.25, 1.0
                // with no alpha, the result is argb(255, 127, 63, 255), because toInt truncates
                // 127.5 and 63.75. Alpha is scaled only if it is also at most 1.0, so a 0..255
                // alpha next to 0..1 channels is kept as given.
                if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
                    red *= 255.0
                    green *= 255.0
                    blue *= 255.0
                    if (alpha <= 1.0) {
                        alpha *= 255.0
                    }
                }
                Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
            }
            // Kind 9 multiplies the value from hy1.d by scale.
            9 -> hy1.d(reader) * scale
            else -> hy1.b(reader, scale)
        }
    }

    /**
     * The drawable is loaded inside remember keyed on icon and context, so loading repeats only
     * when either changes. A null result returns early and nothing is drawn.
     */
    @Composable
    fun drawIconImage(icon: Icon) {
        val context = LocalContext.current
        val drawable = remember(icon, context) {
            icon.loadDrawable(context)
        } ?: return
        drawIcon(drawable)
    }

    /**
     * Kinds other than 14, 20 and 26 fall back to Object's default string.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            14 -> "coil.request.NullRequestData"
            20 -> "StructuralEqualityPolicy"
            26 -> "Arrangement#Center"
            else -> super.toString()
        }
    }

    /**
     * Throws IllegalStateException before any work if the sheet has no local file.
     */
    suspend fun processMidiFile(context: Context, song: SongProject, midi: MusicSheetJSON, sheet: UserAsset): Any? {
        val asset: File = sheet.findLocalFile() ?: throw IllegalStateException("File not found")
        var midiResult: ConversionResult? = null
        // The MIDI conversion runs only for midi sheets whose beat JSON has at least one beatTimes
        // entry. Otherwise midiResult stays null, and the render step still runs.
        if (midi.type == "midi") {
            val beatJson = withContext(
                Dispatchers.IO,
                SyncCacheContinuation(song, null, 3) as suspend CoroutineScope.() -> String
            )
            // JSONObject throws on text that is not a JSON object, and that exception leaves this
            // function. A missing beatTimes key gives null, which counts as length 0.
            val beatTimes: JSONArray? = JSONObject(beatJson).optJSONArray("beatTimes")
            if ((beatTimes?.length() ?: 0) > 0) {
                val track = InstrumentUtils.extractInstrument(midi.track)
                // This step runs on Dispatchers.Main, between two IO steps.
                midiResult = withContext(
                    Dispatchers.Main,
                    ScoreViewerConverter(
                        context, asset, track, song.name, beatJson, false, null
                    ) as suspend CoroutineScope.() -> ConversionResult
                )
            }
        }
        return withContext(
            Dispatchers.IO,
            SheetRenderLambda(
                context, song, midi, midiResult, asset, null
            ) as suspend CoroutineScope.() -> Any?
        )
    }

    /**
     * Synchronized on this instance, so concurrent lookups through the same Converter do not
     * interleave their reads and writes of the u30.d table.
     */
    @Synchronized
    fun getCipherSuite(str: String): u30 {
        var cipherSuite = u30.d.get(str) as u30?
        if (cipherSuite == null) {
            // Java names may use either the SSL_ or the TLS_ prefix for the same suite
            val key = if (str.startsWith("TLS_")) {
                "SSL_" + str.substring(4)
            } else if (str.startsWith("SSL_")) {
                "TLS_" + str.substring(4)
            } else {
                str
            }
            // For example, TLS_RSA_WITH_AES_128_CBC_SHA misses, so SSL_RSA_WITH_AES_128_CBC_SHA is
            // tried next. Whatever is found or newly built is stored under the original name, so
            // the next lookup hits on the first get.
            cipherSuite = u30.d.get(key) as u30?
            if (cipherSuite == null) cipherSuite = u30(str)
            u30.d.put(str, cipherSuite)
        }
        return cipherSuite
    }

    /**
     * Uses the first sheet in the song with the same track and type midi. Throws
     * IllegalStateException if there is none, or if its file cannot be resolved.
     */
    suspend fun loadGtpTabs(context: Context, song: SongProject, midi: MusicSheetJSON, sheet: UserAsset) {
        val midiSheet = song.sheets.firstOrNull { it.track == midi.track && it.type == "midi" }
            ?: throw IllegalStateException("Matching MIDI not found")
        val midiFile = withContext(
            Dispatchers.IO,
            DataTaskLambda(midiSheet, null, 16) as suspend CoroutineScope.() -> File?
        ) ?: throw IllegalStateException("MIDI file not found")
        // The string from SyncCacheContinuation goes both to the converter and to markBeatTime,
        // which parses its beatTimes array.
        val midiId = withContext(
            Dispatchers.IO,
            SyncCacheContinuation(song, null, 3) as suspend CoroutineScope.() -> String
        )
        val result = withContext(
            Dispatchers.Main,
            ScoreViewerConverter(
                context, midiFile, InstrumentUtils.extractInstrument(midi.track), song.name, midiId, false, null
            ) as suspend CoroutineScope.() -> ConversionResult
        )
        // A missing or malformed source becomes an empty object, so the fields below go into a
        // fresh config instead of failing.
        val config = runCatching { JSONObject(sheet.source) }.getOrDefault(JSONObject())
        val model = GTPModel()
        markBeatTime(model, result.delay, midiId)
        // The model is serialized by gk1().h and parsed back, and the four delay fields are copied
        // from that JSON. JSONObject.get throws if any of them is absent.
        val newSheet = JSONObject(gk1().h(model))

        for (key in listOf("delay", "delayTime", "delayBeat", "delayType")) {
            config.put(key, newSheet.get(key))
        }
        // A previous simple-notation type is kept as the showSimpleNotation flag before type is
        // overwritten with gtp, so the setting survives the type change.
        val showSimpleNotation = config.optString("type") == "simple-notation" ||
                config.optBoolean("showSimpleNotation", false)
        config.put("showSimpleNotation", showSimpleNotation)
        config.put("type", "gtp")

        // The source is updated and saved only after SheetSaveTask finishes on IO. If that task
        // throws, the stored source is left unchanged.
        withContext(
            Dispatchers.IO,
            SheetSaveTask(sheet, result, null, 19) as suspend CoroutineScope.() -> Any?
        )
        sheet.source = config.toString()
        sheet.save()
    }

    companion object {

        /**
         * Only a positive result is cached. isIdentifierSupported reads the properties again on
         * every call until one of them returns 1.
         */
        @JvmField
        var identifierSupported: Boolean = false

        @JvmField
        var observer: yp1? = null

        @JvmField
        var appContext: Context? = null

        @JvmField
        var sqlThread: HandlerThread? = null

        @JvmField
        var sqlHandler: wp1? = null

        private const val ID_PROP_NEW: String = "persist.sys.identifierid.supported"
        private const val ID_PROP_OLD: String = "persist.sys.identifierid"
        private const val SUPPORTED: String = "1"

        /**
         * For 1, 2, 3, 4 this returns "1,2;3,4".
         */
        @JvmStatic
        fun formatFourInts(i: Int, i2: Int, i3: Int, i4: Int): String {
            return StringBuffer().apply {
                append(i).append(",").append(i2).append(";").append(i3).append(",").append(i4)
            }.toString()
        }

        /**
         * Fetches the property by reflection with "0" as the default. Any failure also yields "0",
         * so callers comparing against "1" treat errors as unsupported.
         */
        @JvmStatic
        fun getSystemProperty(s: String?): String? {
            return try {
                try {
                    val clazz = Class.forName("android.os.SystemProperties")
                    clazz.getMethod("get", String::class.java, String::class.java)
                        .invoke(clazz, s, "0") as String?
                } catch (e: Exception) {
                    Log.e("VMS_SDK_Client", "getProperty: invoke is error" + e.message)
                    "0"
                }
            } catch (e: Throwable) {
                "0"
            }
        }

        /**
         * Needs sqlHandler, which only the no-argument constructor assigns. Calling this before
         * getInstance has built the singleton throws NullPointerException.
         */
        @JvmStatic
        fun sendTypeMessage(type: Int) {
            val message: Message = sqlHandler!!.obtainMessage()
            // what is always 11 here, and the caller's type travels in the Bundle.
            message.what = 11
            val data = Bundle()
            data.putInt("type", type)
            // For types 1, 2 and 6, appid is present with a null value, so containsKey is true but
            // getString returns null.
            if (type == 1 || type == 2 || type == 6) {
                data.putString("appid", null)
            }
            message.data = data
            sqlHandler!!.sendMessage(message)
        }

        @JvmStatic
        fun isIdentifierSupported(): Boolean {
            // The new property is checked first. The old one is read only when the new one is not
            // "1".
            if (!identifierSupported) {
                identifierSupported = (SUPPORTED == getSystemProperty(
                    ID_PROP_NEW
                )) || (SUPPORTED == getSystemProperty(ID_PROP_OLD))
            }
            return identifierSupported
        }

        /**
         * Each id that countEvent handles has a pair of counters: one for null values and one for
         * non-null values.
         */
        @JvmField
        var type0NonNullCount: Int = 0
        @JvmField
        var type0NullCount: Int = 0
        @JvmField
        var type1NonNullCount: Int = 0
        @JvmField
        var type1NullCount: Int = 0
        @JvmField
        var type2NonNullCount: Int = 0
        @JvmField
        var type2NullCount: Int = 0
        @JvmField
        var type8NonNullCount: Int = 0
        @JvmField
        var type8NullCount: Int = 0
        @JvmField
        var type9NonNullCount: Int = 0
        @JvmField
        var type9NullCount: Int = 0
        @JvmField
        var type10NonNullCount: Int = 0
        @JvmField
        var type10NullCount: Int = 0

        /**
         * Volatile so that the double-checked locking in getInstance sees a fully constructed
         * Converter.
         */
        @JvmField
        @Volatile
        var instance: Converter? = null

        @JvmField
        @Volatile
        var instanceHolder: em0? = null

        @JvmField
        var cachedKey: String? = null
        @JvmField
        var cachedTag: String? = null
        @JvmField
        var cachedString: String? = null

        @JvmField
        val lock: Any = Any()

        /**
         * Ids other than 0, 1, 2, 8, 9 and 10 change no counter.
         */
        @JvmStatic
        fun countEvent(id: Int, v: String?) {
            when (id) {
                0 -> if (v == null) type0NullCount++ else type0NonNullCount++
                1 -> if (v == null) type1NullCount++ else type1NonNullCount++
                2 -> if (v == null) type2NullCount++ else type2NonNullCount++
                8 -> if (v == null) type8NullCount++ else type8NonNullCount++
                9 -> if (v == null) type9NullCount++ else type9NonNullCount++
                10 -> if (v == null) type10NullCount++ else type10NonNullCount++
            }
        }

        /**
         * Returns null without touching any state when neither identifier property is "1".
         */
        @JvmStatic
        fun getInstance(context: Context): Converter? {
            if (!isIdentifierSupported()) {
                return null
            }
            // The application context is preferred so the singleton does not hold an Activity. It
            // is set only once, before the constructor needs it.
            if (appContext == null) {
                appContext = context.applicationContext ?: context
            }
            // Double-checked locking on the class. The second null check stops two threads that
            // both passed the first check from each building a Converter, starting a thread and
            // scheduling a task.
            if (instance == null) {
                synchronized(Converter::class.java) {
                    if (instance == null) {
                        val converterInst = Converter()
                        instance = converterInst
                        // A one-thread scheduler runs i6(converterInst, 11) every 600 seconds,
                        // first after a 600-second delay.
                        Executors.newScheduledThreadPool(1)
                            .scheduleWithFixedDelay(i6(converterInst, 11), 600L, 600L, TimeUnit.SECONDS)
                    }
                }
            }
            return instance
        }

        /**
         * Starts from a time-based delay, then looks for the first beat whose time in milliseconds
         * equals the delay's magnitude.
         */
        @JvmStatic
        fun markBeatTime(model: GTPModel, delay: Int, midiId: String) {
            model.delay = delay
            model.delayTime = delay
            model.delayBeat = 0
            model.delayType = "time"
            // If midiId is not JSON or has no beatTimes array, the time-based fields set above are
            // kept.
            val beatTimes: JSONArray? = runCatching { JSONObject(midiId).optJSONArray("beatTimes") }.getOrNull()
            if (beatTimes != null) {
                val length = beatTimes.length()
                for (i in 0 until length) {
                    // Entries may be objects with a time field or bare numbers. Anything else is
                    // skipped but still advances the index.
                    val beat = when (val item = beatTimes.get(i)) {
                        is JSONObject -> item.optDouble("time")
                        is Number -> item.toDouble()
                        else -> continue
                    }
                    // Switch to a beat offset when the delay lands exactly on a beat
                    if ((beat * 1000.0).roundToInt() == abs(delay)) {
                        // With beatTimes [0.5, 1.25] and delay -1250, the second entry rounds to
                        // 1250 and matches. That gives delayBeat -2 and delayType beat, while
                        // delay and delayTime stay -1250.
                        model.delayBeat = (i + 1) * (if (delay < 0) -1 else 1)
                        model.delayType = "beat"
                        return
                    }
                }
            }
        }

        @JvmField
        val sinkOne: y9 = y9(1)

        @JvmField
        val sinkTwo: y9 = y9(2)

        /**
         * These shared instances use the primary constructor, so none of them starts the SQL
         * thread. Kinds 4 and 9 change m, and kinds 14 and 20 change toString.
         */
        @JvmField
        val instanceType1: Converter = Converter(1)

        @JvmField
        val instanceType2: Converter = Converter(2)

        @JvmField
        val instanceType3: Converter = Converter(3)

        @JvmField
        val instanceType4: Converter = Converter(4)

        @JvmField
        val instanceType6: Converter = Converter(6)

        @JvmField
        val instanceType7: Converter = Converter(7)

        @JvmField
        val instanceType8: Converter = Converter(8)

        @JvmField
        val instanceType9: Converter = Converter(9)

        @JvmField
        val instanceType10: Converter = Converter(10)

        @JvmField
        val instanceType12: Converter = Converter(12)

        @JvmField
        val instanceType13: Converter = Converter(13)

        @JvmField
        val instanceType14: Converter = Converter(14)

        @JvmField
        val instanceType15: Converter = Converter(15)

        @JvmField
        val instanceType16: Converter = Converter(16)

        @JvmField
        val instanceType17: Converter = Converter(17)

        @JvmField
        val instanceType18: Converter = Converter(18)

        @JvmField
        val instanceType19: Converter = Converter(19)

        @JvmField
        val instanceType20: Converter = Converter(20)

        @JvmField
        val instanceType21: Converter = Converter(21)

        @JvmField
        val instanceType22: Converter = Converter(22)

        @JvmField
        val emptyHolder: f35 = f35()

        /**
         * Builds and registers a suite without the prefix fallback of getCipherSuite, replacing
         * any existing entry under str.
         */
        @JvmStatic
        fun newCipherSuite(str: String): u30 {
            val cipherSuite = u30(str)
            u30.d.put(str, cipherSuite)
            return cipherSuite
        }

        /**
         * Unwraps ContextWrapper layers until an Activity is found. The cast throws
         * ClassCastException if the chain ends at a context that is not an Activity.
         */
        @JvmStatic
        fun startImageSelector(context: Context, pe: pe1) {
            val style = AlbumStyleConfig(29)

            var tempContext = context
            while (tempContext !is Activity && tempContext is ContextWrapper) {
                tempContext = tempContext.baseContext
            }
            val foundActivity = tempContext as Activity

            // Only a soft reference to the Activity is kept, so it is read back and null-checked
            // before use.
            val activityRef = SoftReference<Activity?>(foundActivity)
            SoftReference<Any?>(null)
            val ou = ou3()
            (pu3.r().b as LinkedList<Any?>).add(ou)
            ou.b = ou.b
            ou.h = MediaHelper(29)
            ou.a = 1
            val hu = SelectionResultCallback(pe, style, 27)
            // When if0.G() is true, nothing is launched and the callback is never attached.
            if (if0.G()) {
                return
            }
            val currentActivity = activityRef.get()
            if (currentActivity == null) {
                af3.j("Activity cannot be null")
                return
            }
            ou.j = hu
            // h was just set to a MediaHelper, so this check does not stop this path.
            if (ou.h == null) {
                af3.j("imageEngine is null,Please implement ImageEngine")
                return
            }
            // overridePendingTransition affects only the transition just requested, so the enter
            // and fade-in animations must be applied after startActivity.
            currentActivity.startActivity(Intent(currentActivity, PictureSelectorSupporterActivity::class.java))
            ou.g.u()
            val anim = R.anim.ps_anim_enter
            currentActivity.overridePendingTransition(anim, R.anim.ps_anim_fade_in)
        }
    }

}
