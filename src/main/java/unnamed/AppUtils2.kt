/*
 * Collects unrelated helpers in one singleton: persisted settings through MMKV, span styling for
 * Spannable text, a file share intent, several Compose screens and dialogs, scroll and animation
 * arithmetic, text-selection slicing and trace checks. Most functions are independent and share no
 * state. The exceptions are the MMKV instance, which must be assigned before either settings
 * function runs, and the two reflection caches, which isTraceEnabledWithSdk29 fills on its first
 * successful lookup and reuses afterwards.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.os.Trace
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * Stateless apart from the three mutable fields below, which all callers in the process share
 * because this is a Kotlin object.
 */
object AppUtils2 {
    /**
     * Must be assigned before saveMemberType or loadSimpleNotationZoom is called. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mmkv: MMKV

    /**
     * Holds 0 until isTraceEnabledWithSdk29 first reads the Trace field by reflection on devices
     * below API 29.
     */
    @JvmField
    var traceTagApp: Long = 0L

    /**
     * Stays null until a reflective lookup succeeds, so a failed lookup is tried again on the next
     * call.
     */
    @JvmField
    var isTagEnabledMethod: Method? = null

    // Removes the key from the ordered set held by the flow and relinks its neighbours.
    fun updateRemoveKey(key: qc0?) {
        // Compare-and-set retry loop: each pass reads the current r13 from se3.z, builds a
        // replacement, and retries while flow.m rejects the swap because another writer changed
        // the value first.
        var state: r13
        var newState: r13
        do {
            val flow = se3.z
            state = flow.value as r13
            var newCtx = state.c
            // A null lookup means the key is absent. newState then equals state and the loop ends
            // without writing anything.
            val index = newCtx.get(key) as f82?
            if (index == null) {
                newState = state
            } else {
                val prev = index.a
                val next = index.b

                val node = newCtx.a
                val newNode = node.v(key?.hashCode() ?: 0, 0, key)
                // node.v returns the same node when nothing was removed, so the context is rebuilt
                // only on a real change. A null result selects j13.c, and otherwise newCtx.b is
                // reduced by one.
                if (node !== newNode) {
                    newCtx = if (newNode == null) j13.c else j13(newNode, newCtx.b - 1)
                }
                // Relinks the neighbours around the removed key. For A <-> K <-> B, removing K
                // rewrites A's pair to (A's previous, B) and B's pair to (A, B's next).
                if (prev !== xp1.G) {
                    val prevLinks = newCtx.get(prev) as f82
                    newCtx = newCtx.a(prev, f82(prevLinks.a, next))
                }
                if (next !== xp1.G) {
                    val nextLinks = newCtx.get(next) as f82
                    newCtx = newCtx.a(next, f82(prev, nextLinks.b))
                }

                // If the removed key had no previous entry, its next entry becomes the new first
                // key. Likewise, with no next entry its previous entry becomes the new last key.
                // Otherwise the old ends are kept.
                val prevKey = if (prev !== xp1.G) state.a else next
                val lastKey = if (next !== xp1.G) state.b else prev
                newState = r13(prevKey, lastKey, newCtx)
            }
        } while (state !== newState && !flow.m(state, newState))
    }

    fun convertTextUnitToPx(
        unit: Long,
        fontSizePx: Float,
        density: aq0
    ): Float {
        // Only two unit types are handled. Any other type returns Float.NaN, so callers must
        // expect NaN.
        val type = ti4.b(unit)
        val scale: Float
        if (ui4.a(type, 4294967296L)) {
            // When density.b0() is at most 1.05 the unit is converted directly by C0 and
            // fontSizePx is ignored.
            if (!(density.b0() > 1.05)) {
                return density.C0(unit)
            }
            // Otherwise the result is a ratio scaled by fontSizePx. For example, a unit value of
            // 16 against O(fontSizePx) giving 14 yields about 1.143 times fontSizePx.
            scale = ti4.c(unit) / ti4.c(density.O(fontSizePx))
        } else {
            if (!ui4.a(type, 8589934592L)) {
                return Float.NaN
            }
            // For the second type the unit's value is used directly as a multiplier, so 1.5 with
            // fontSizePx 20 returns 30.
            scale = ti4.c(unit)
        }
        return scale * fontSizePx
    }

    fun <T> runBlockingCompat(qf: suspend CoroutineScope.() -> T): T {
        // Clear the interrupted flag before blocking the current thread.
        Thread.interrupted()
        // Blocks the caller until qf completes and returns its result. An exception thrown by qf
        // propagates to the caller.
        return runBlocking(EmptyCoroutineContext) { qf() }
    }

    fun saveMemberType(type: String) {
        // Overwrites any earlier value under the same key. Uses the shared mmkv, so it fails if
        // mmkv is not yet assigned.
        mmkv.encode("auth__member_type", type)
    }

    fun Spannable.applyForegroundColor(
        color: Long,
        start: Int,
        end: Int
    ) {
        // A color equal to 16L adds no span, leaving the text's existing color unchanged.
        if (color != 16L) {
            setSpan(ForegroundColorSpan(om0.m0(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun Spannable.applyFontSize(
        fontSize: Long,
        density: aq0,
        start: Int,
        end: Int
    ) {
        // Only the two unit types also handled by convertTextUnitToPx add a span. Any other type
        // leaves the range unstyled.
        val type = ti4.b(fontSize)
        when {
            ui4.a(type, 4294967296L) -> {
                val pixel = density.C0(fontSize)
                // The first type becomes an absolute size in pixels, because false is passed for
                // the dip flag.
                setSpan(AbsoluteSizeSpan(lf2.A(pixel), false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            ui4.a(type, 8589934592L) -> {
                // The second type scales the surrounding text size, so a value of 2 doubles it.
                setSpan(RelativeSizeSpan(ti4.c(fontSize)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun Spannable.applyLocales(
        localeList: da2?,
        start: Int,
        end: Int
    ) {
        // A null list adds no span. Otherwise every entry's locale is copied, in order, into one
        // platform LocaleList.
        if (localeList != null) {
            val locales =
                localeList.map { it.a }.toTypedArray()
            val platformLocaleList = LocaleList(*locales)
            setSpan(
                LocaleSpan(platformLocaleList),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun Context.shareFile(file: File, mimeType: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the app that receives the intent read the content URI without holding its own
            // permission on the provider.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // The URI points at a provider registered under this package name plus
            // ".share_provider". That provider must resolve the encoded absolute path back to the
            // file.
            val authority = "${packageName}.share_provider"
            val shareUri = Uri.Builder()
                .scheme("content")
                .authority(authority)
                .path(Uri.encode(file.absolutePath))
                .build()

            putExtra(Intent.EXTRA_STREAM, shareUri)
            type = mimeType
        }
        // Always shows a chooser, using the file name as its title, rather than opening a default
        // handler.
        startActivity(Intent.createChooser(intent, file.name))
    }

    fun createModifiedStyle(
        y: y30,
        style: uy4,
        lineHeight: ot1?,
        platformHints: zj0,
        className: jg1
    ): ly4 {
        // An explicit lineHeight takes priority. Without one, an xl1 style supplies its own c()
        // value. Any other style goes through iv4.a. In every case the result is then combined
        // with y through u.
        val baseStyle = when {
            lineHeight != null -> sy4(style.f(), lineHeight, platformHints)
            style is xl1 -> sy4(style.f(), style.c(), platformHints)
            else -> iv4.a(style)
        }
        return baseStyle.u(y)
    }

    fun equalsNullSafe(obj1: Any?, obj2: Any?): Boolean {
        // Identity is checked first, so two nulls are equal. A single null is never equal, and
        // equals is only called on a non-null obj1.
        return obj1 === obj2 || (obj1 != null && obj1 == obj2)
    }

    @Composable
    fun CoverImage(
        file: File?,
    ) {
        // Rotates from 0 to 360 degrees over 3000 ms and restarts from 0 each cycle, giving a
        // continuous spin.
        val coverRotation = rememberInfiniteTransition(label = "cover").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 3000, easing = vx0.b)),
            label = "cover",
        )

        // Children stack in declaration order, so the larger rings are drawn first and the smaller
        // ones land on top, all aligned by b13.g.
        Box(
            modifier = Modifier.padding(top = 40.dp),
            contentAlignment = b13.g,
        ) {
            // Outer rings
            Box(
                Modifier
                    .size(200.dp)
                    .background(Color(0x33FFFFFF), CircleShape)
                    .border(1.dp, Color(0x1AFFFFFF), CircleShape)
            )
            Box(
                Modifier
                    .size(185.dp)
                    .background(
                        Brush.linearGradient(listOf(Color(0xFF1A1A1A), Color(0xFF292929))),
                        CircleShape,
                    )
                    .border(1.dp, Color(0x7F000000), CircleShape)
            )
            Box(
                Modifier
                    .size(170.dp)
                    .border(1.dp, Color(0x0DFFFFFF), CircleShape)
            )
            Box(
                Modifier
                    .size(155.dp)
                    .border(1.dp, Color(0x0DFFFFFF), CircleShape)
            )

            // Rotating cover
            val rotationLayer = remember(coverRotation) { h20(coverRotation, 8.toByte()) }
            // Loads the cover from the file path. When file is null the path is null and
            // ic_default_cover is shown, clipped to a 140 dp circle and rotated through
            // rotationLayer.
            eb0.c(
                om0.G(Modifier.size(140.dp).clip(CircleShape), rotationLayer),
                file?.absolutePath,
                painterResource(R.drawable.ic_default_cover),
                "cover",
                rg0.a,
            )
        }
    }

    @Composable
    fun ListItemContent(
        ji: ji3,
        onItemClicked: Any,
        modifier: Modifier,
        liveAnotherTemp: Boolean,
        isDraggingActive: Boolean,
        dragRequest: @Composable wh3.(Boolean) -> Unit
    ) {
        // A single state holder is shared by the modifier built from targets and by the fc
        // callback given to wh3, so both read and write the same value.
        val currentWithDate = remember { mutableStateOf(ls2(0L)) }
        val targets = remember { ol0(currentWithDate, 1.toByte()) }
        val mergedModifier = ft4.K(modifier, targets)

        Box(mergedModifier, contentAlignment = b13.c) {
            // wh3 is rebuilt only when ji or onItemClicked changes, so recomposition keeps the
            // same receiver for dragRequest.
            val uiState = remember(ji, onItemClicked) {
                wh3(ji, onItemClicked, fc(currentWithDate, 19.toByte()))
            }
            uiState.dragRequest(isDraggingActive)
        }

        val keyEffect = remember(liveAnotherTemp, ji, onItemClicked) {
            jj2(liveAnotherTemp, ji, onItemClicked, null)
        }
        // The effect restarts only when ji.r or liveAnotherTemp changes. A new keyEffect created
        // after only onItemClicked changes is not launched until one of those keys changes.
        LaunchedEffect(ji.r, liveAnotherTemp, block = keyEffect as suspend CoroutineScope.() -> Unit)
    }

    @Composable
    fun CancelDialog(
        ml: SongProject,
        ee: () -> Unit,
    ) {
        val current = LocalContext.current
        // This scope is tied to the composition, so coroutines started through it by m52 are
        // cancelled when the dialog leaves composition.
        val updatedSearchState = rememberCoroutineScope()

        val isSearchOpen = p44.c.collectAsState()
        val softwareWallWithCacheCache = p44.d.collectAsState()
        val currentCached = p44.e.collectAsState()

        val bottleNeckCached = remember { mutableStateOf(false) }
        val videoSizePerPtDraft = remember { mutableStateOf<Any?>(null) }

        val startEffect = remember(updatedSearchState, ml) {
            m52(updatedSearchState, ml, videoSizePerPtDraft, null, 1.toByte())
        }
        // The Unit key runs the startup effect once for the dialog's lifetime.
        LaunchedEffect(Unit, block = startEffect as suspend CoroutineScope.() -> Unit)

        val bottleNeckCachedValue = isSearchOpen.value
        val progressEffect = remember(isSearchOpen) { o5(ee, isSearchOpen, null, 20.toByte()) }
        // Restarts progressEffect each time the collected value of p44.c changes. The previous run
        // is cancelled first.
        LaunchedEffect(bottleNeckCachedValue, block = progressEffect as suspend CoroutineScope.() -> Unit)

        // The dialog cannot be dismissed from outside, and ee is its only cancel path.
        wb0.d(
            title = "",
            onCancel = ee,
            dismissible = false,
            properties = fr0(false, false, 4),
            content = rememberComposableLambda(
                222689497,
                true,
                t90(
                    bottleNeckCached,
                    isSearchOpen,
                    ee,
                    videoSizePerPtDraft,
                    ml,
                    softwareWallWithCacheCache,
                    currentCached,
                ),
            ),
        )

        val bottleNeckCachedTypeReferenced = bottleNeckCached
        // The secondary prompt is composed only while the flag is true, and it offers a background
        // option and a cancel option.
        if (bottleNeckCachedTypeReferenced.value) {
            val onBackground = remember(current, ml) {
                ks(current, ml, ee, bottleNeckCachedTypeReferenced, 15.toByte())
            }
            val onCancel = remember { sa2(ee, bottleNeckCachedTypeReferenced, 2.toByte()) }
            vb3.k(
                av1.H,
                stringResource(R.string.app_tip),
                stringResource(R.string.cancel_dialog_split_message),
                stringResource(R.string.background_processing),
                stringResource(R.string.cancel_process),
                onBackground = onBackground,
                onCancel = onCancel,
            )
        }
    }

    @Composable
    fun SyncStatus() {
        val syncState = remember { mutableIntStateOf(0) }

        val isEightSportsResult = remember { mutableStateOf(false) }
        val importStatus = o64.b.collectAsState()

        val text: String
        val icon: s41
        // An empty import status selects the sync_on icon and text. Any non-empty status selects
        // the synchronizing state.
        if (importStatus.value.isEmpty()) {
            syncState.intValue = 0
            icon = av1.y
            text = stringResource(R.string.sync_on)
        } else {
            syncState.intValue = 1
            icon = av1.K
            text = stringResource(R.string.synchronizing)
        }

        // Clicking the icon only raises the flag. The detail popup below reads it, and its dismiss
        // callback clears it.
        om0.l(
            imageVector = icon,
            onClick = { isEightSportsResult.value = true },
            roundAll = RoundedCornerShape(8.dp),
        )
        if (isEightSportsResult.value) {
            fb3.p(
                icon,
                text,
                importStatus.value
            ) { isEightSportsResult.value = false }
        }
    }

    @Composable
    fun QaSection(ee: () -> Unit) {
        Column(
            modifier = yv.a.a(Modifier, b13.j).offset(y = (-60).dp),
            verticalArrangement = hv.g,
            horizontalAlignment = b13.p,
        ) {
            // title
            Text(
                text = stringResource(R.string.q_and_a_title6),
                fontSize = 20.sp,
                fontWeight = pb1.j,
                lineHeight = 32.sp,
            )

            // desc
            Text(
                text = stringResource(R.string.q_and_a_desc6),
                modifier = Modifier.padding(top = 10.dp),
                color = q50.a.current.m,
                fontSize = 18.sp,
                fontWeight = pb1.j,
                lineHeight = 32.sp,
            )

            // The button's content comes from xa0.a, and its click calls ee directly.
            om0.a(
                modifier = Modifier.padding(top = 25.dp),
                onClick = ee,
                content = xa0.a,
            )
        }
    }

    suspend fun animateToValue(
        ur: ur3,
        d: Float,
        ee: og,
        qm: qm0,
        pe: (Float) -> Unit,
    ): kg {
        // Collects how much of the distance is used inside the a14 callback while ua3.q runs.
        val consumed = Ref.FloatRef()
        // The mode depends only on whether ee's current value is nonzero.
        val sequentialAnimation = (ee.a() as Number).toFloat() != 0f
        ua3.q(ee, qm, sequentialAnimation, a14(d, consumed, ur, pe, 0.toByte()))
        // Returns the remaining distance. For example, d = 100 with 70 consumed gives 30.
        return kg(d - consumed.element, ee)
    }

    fun animateStep(
        mg: mg,
        ur: ur3,
        pe: (Float) -> Unit,
        value: Float,
    ) {
        // Cancellation from ur.a counts as consuming nothing and stops the animation through mg.a.
        val newValue = try {
            ur.a(value)
        } catch (ex: CancellationException) {
            mg.a()
            0.0f
        }

        pe(newValue)

        // Cancel the animation when the step was not fully consumed.
        if (abs(value - newValue) > 0.5f) {
            // For example, value 10 with newValue 4 differs by 6, so mg.a is called. Rounding gaps
            // up to 0.5 do not stop the animation.
            mg.a()
        }
    }

    suspend fun animateToTarget(
        ur: ur3,
        d: Float,
        f: Float,
        f1: og,
        ng: ng,
        pe: (Float) -> Unit,
    ): kg {
        val consumed = Ref.FloatRef()
        // Read before ua3.r runs so the clamp below can compare the value after the animation with
        // the value before it.
        val startValue = (f1.a() as Number).toFloat()
        val sequentialAnimation = (f1.a() as Number).toFloat() != 0f

        ua3.r(f1, d, ng, sequentialAnimation, a14(f, consumed, ur, pe, 1.toByte()))

        // Caps the value after the animation against the starting value, using the rules in
        // clampToLimit.
        val leftoverTarget = clampToLimit((f1.a() as Number).toFloat(), startValue)
        return kg(d - consumed.element, mw1.E(f1, 0f, leftoverTarget, 29))
    }

    fun String.beginTraceSection() {
        // Trace section names are limited to 127 characters.
        val fullTraceName = if (length > 127) {
            substring(0, 127)
        } else {
            this
        }
        // Each call must be matched by Trace.endSection on the same thread.
        Trace.beginSection(fullTraceName)
    }

    fun validateZoomLevels(
        minimumZoom: Float,
        mediumZoom: Float,
        maximumZoom: Float,
    ) {
        // The levels must be strictly increasing, so equal values fail as well. Only the first
        // failing pair is reported, through o21.g, and nothing is thrown from here.
        if (minimumZoom >= mediumZoom) {
            o21.g("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
            return
        }
        if (mediumZoom >= maximumZoom) {
            o21.g("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
            return
        }
    }

    fun clampToLimit(value: Float, limit: Float): Float {
        // A zero limit always gives 0. A positive limit caps from above, so 5 with limit 3 gives
        // 3. A negative limit floors from below, so -5 with limit -3 gives -3, while -1 with limit
        // 3 stays -1.
        if (limit == 0f) return 0f
        return if (limit > 0) {
            value.coerceAtMost(limit)
        } else {
            value.coerceAtLeast(limit)
        }
    }

    fun countVisibleItems(
        eg: eg3,
        hw: hw2,
        leadingChild: View?,
        trailingChild: View?,
        sf: sf3,
        smoothScrollbarEnabled: Boolean,
    ): Int {
        // The same guard is used by computeScrollOffset and computeItemSize: an empty sf or eg, or
        // a missing edge child, makes all three return 0.
        if (sf.v() == 0 || eg.b() == 0 || leadingChild == null || trailingChild == null) {
            return 0
        }

        return if (!smoothScrollbarEnabled) {
            // Without smooth scrolling this is an inclusive count of adapter positions, so
            // children at positions 3 and 7 give 5.
            abs(sf3.H(leadingChild) - sf3.H(trailingChild)) + 1
        } else {
            val startSidePixel = hw.g(leadingChild)
            val endSidePixel = hw.d(
                trailingChild,
            )
            // With smooth scrolling the difference endSidePixel - startSidePixel is used instead,
            // capped by hw.n().
            min(hw.n(), endSidePixel - startSidePixel)
        }
    }

    fun computeScrollOffset(
        eg: eg3,
        hw: hw2,
        leadingChild: View?,
        trailingChild: View?,
        sf: sf3,
        smoothScrollbarEnabled: Boolean,
        reverseLayout: Boolean,
    ): Int {
        if (sf.v() == 0 || eg.b() == 0 || leadingChild == null || trailingChild == null) {
            return 0
        }

        val minPosition = min(sf3.H(leadingChild), sf3.H(trailingChild))
        val maxPosition = max(sf3.H(leadingChild), sf3.H(trailingChild))
        // For a reversed layout the items before are counted from the end. For example, 50 items
        // with maxPosition 9 give 40.
        val itemsBefore = if (reverseLayout) {
            max(
                0,
                eg.b() - maxPosition - 1,
            )
        } else {
            max(0, minPosition)
        }
        // Without smooth scrolling the offset is an item count rather than a distance.
        if (!smoothScrollbarEnabled) {
            return itemsBefore
        }
        val laidOutArea = abs(hw.d(trailingChild) - hw.g(leadingChild))
        val itemRange = abs(sf3.H(leadingChild) - sf3.H(trailingChild)) + 1
        // Averages the span over the positions shown. For example, 500 across positions 10 to 14
        // is 100 per row, and with itemsBefore 10 the result is 1000 plus hw.m() -
        // hw.g(leadingChild), rounded.
        val avgSizePerRow = laidOutArea.toFloat() / itemRange
        return (
                itemsBefore * avgSizePerRow +
                        (hw.m() - hw.g(leadingChild))
                ).roundToInt()
    }

    fun computeItemSize(
        eg: eg3,
        hw: hw2,
        leadingChild: View?,
        trailingChild: View?,
        sf: sf3,
        smoothScrollbarEnabled: Boolean,
    ): Int {
        if (sf.v() == 0 || eg.b() == 0 || leadingChild == null || trailingChild == null) {
            return 0
        }
        if (!smoothScrollbarEnabled) {
            // Without smooth scrolling the size is the item count from eg.b().
            return eg.b()
        }
        val laidOutArea = hw.d(trailingChild) - hw.g(leadingChild)
        val itemRange = abs(sf3.H(leadingChild) - sf3.H(trailingChild)) + 1
        // Extrapolates the average per row to all items, truncating toward zero. For example, 500
        // / 5 * 50 gives 5000.
        return (
                laidOutArea.toFloat() / itemRange *
                        eg.b()
                ).toInt()
    }

    fun currentThreadId(): Long {
        return Thread.currentThread().id
    }

    fun resolveIntrinsicSize(
        bj: bj2,
        boxWidthHint: Boolean,
        boxHeightHint: Boolean
    ): cf3 {
        // Returns cf3.e whenever bj.a.n is false, before any coordinator lookup.
        if (!bj.a.n) return cf3.e

        // Without the width hint, the value comes from the coordinator's D result with the height
        // hint. With it, the coordinator's own x1 is used.
        if (!boxWidthHint) {
            val coordinator = xc0.Y(bj, 8)
            return fc0.D(coordinator).Q(coordinator, boxHeightHint)
        }
        return xc0.Y(bj, 8).x1()
    }

    fun parseProtocol(protocol: String): cb3? {
        // Matching is exact and case-sensitive, so "HTTP/1.1" is not recognised.
        return when (protocol) {
            "http/1.0" -> cb3.HTTP_1_0
            "http/1.1" -> cb3.HTTP_1_1
            "h2_prior_knowledge" -> cb3.H2_PRIOR_KNOWLEDGE
            "h2" -> cb3.HTTP_2
            "spdy/3.1" -> cb3.SPDY_3
            "quic" -> cb3.QUIC
            else -> {
                // Unknown strings go to tr0.r. If that returns, the caller gets null.
                tr0.r("Unexpected protocol: $protocol")
                null
            }
        }
    }

    fun ch4.selectedText(): zg {
        // Slices a between the two bounds that hi4.f and hi4.e derive from b.
        return a.subSequence(
            hi4.f(b),
            hi4.e(b),
        )
    }

    fun loadSimpleNotationZoom(): Int {
        val zoom = mmkv.getInt("simpleNotationZoom", 100)
        val validZooms = listOf(60, 80, 100, 125, 150)
        // A missing key or any stored value outside the five allowed steps gives 100. For example,
        // a stored 90 falls back to 100.
        return if (zoom in validZooms) zoom else 100
    }

    fun ch4.textAfter(n: Int): zg {
        val text = a
        val selectionEnd = hi4.e(b)
        val end = selectionEnd + n
        // On overflow the end falls back to the text length.
        val overflowed = ((n xor end) and (selectionEnd xor end)) < 0
        return text.subSequence(
            selectionEnd,
            minOf(if (overflowed) text.b.length else end, text.b.length),
        )
    }

    fun ch4.textBefore(n: Int): zg {
        val selectionStart = hi4.f(b)
        val start = selectionStart - n
        // On overflow the start falls back to 0.
        val overflowed = ((selectionStart xor start) and (n xor selectionStart)) < 0
        return a.subSequence(
            maxOf(0, if (overflowed) 0 else start),
            selectionStart,
        )
    }

    fun zg.containsUrlSpan(): Boolean {
        val spanEnd = b.length
        val annotations = a
        // Null annotations mean false. Otherwise the loop returns true at the first u72 entry for
        // which ah.b accepts the whole text span together with that entry's bounds.
        if (annotations != null) {
            for (i in 0 until annotations.size) {
                val range = annotations[i] as yg
                if (range.a is u72 && ah.b(0, spanEnd, range.b, range.c)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Maps each single power of two from 1 to 512 to its bit position, so 16 gives 4.
     */
    fun typeToIndex(type: Int): Int = when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else ->
            run {
                // Zero, combined bits such as 3, and values above 512 are reported through o21.g.
                // If that returns, the result is 0.
                o21.g("type needs to be >= FIRST and <= LAST, type=$type")
                0
            }
    }

    fun uu3.clearPendingState() {
        xc0.a0(this).F()
    }

    /**
     * The Nothing return type lets callers use this after an elvis or in an expression that needs
     * a value.
     */
    fun throwMissingSavedState(key: String): Nothing =
        throw IllegalArgumentException(
            "No valid saved state was found for the key '$key'. It may be missing, null, " +
                "or not of the expected type. This can occur if the value was saved with a different type or if " +
                "the saved state was modified unexpectedly.",
        )

    fun isTraceEnabledWithSdk29(): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and later no reflection is used, and the caches stay untouched.
            return vo4.a()
        }
        return try {
            // Older versions only expose the trace tag check through reflection.
            var localIsTagEnabledMethod = isTagEnabledMethod
            // The field and method are looked up once. If a lookup throws, isTagEnabledMethod
            // stays null and the next call tries again.
            if (localIsTagEnabledMethod == null) {
                val traceTagAppField = Trace::class.java.getField(
                    "TRACE_TAG_APP"
                )
                traceTagApp = traceTagAppField.getLong(null)

                localIsTagEnabledMethod = (
                    Trace::class.java
                        .getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                )
                isTagEnabledMethod = localIsTagEnabledMethod
            }
            localIsTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            // A RuntimeException raised inside isTagEnabled is rethrown to the caller. Other
            // causes go to tr0.n, and lookup failures are only logged verbosely. Whenever the call
            // returns normally after an exception, tracing is reported as disabled.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                tr0.n(cause)
            } else {
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }
            false
        }
    }
}
