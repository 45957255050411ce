/*
 * Gathers shared UI helpers in one companion object: fixed modifier, icon and color constants, a
 * byte search over a buffered source, color packing, blending and interpolation, horizontal and
 * vertical constraint positioning passes, coroutine thread-context save and restore, sign-in and
 * registration flows, and composable buttons, text and screens. The layout passes recurse through
 * anchor dependents and the center and match helpers, and per-widget flags end repeat visits. The
 * color builders share halfFromBits and one packed-long layout. Each composable builds a dirty
 * bitmask from its changed masks, reuses cached slot values, emits nodes and stores a restart
 * object that captures every argument.
 */
package unnamed

import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.widget.Toast

import com.norlalix.aum.R
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.PurchaseItemResponse
import com.norlalix.aum.utils.request.UserInfoResponse
import com.norlalix.aum.utils.split.SplitTask
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * Subclasses supply only resolveAll, which maps a key and a list to a list; every other member
 * lives in the companion and is reached statically through JvmField and JvmStatic, so no instance
 * is needed to use it.
 */
abstract class UiHelpers {
    abstract fun resolveAll(key: String, content: List<*>): List<*>

    companion object {
        // Mutable shared slot for an im3 that starts null; as a plain JvmField var it can be
        // replaced by any caller, and nothing in this object synchronizes access to it.
        @JvmField
        var instance: im3? = null

        // Shared empty kh0 array, so callers can hand out an empty result without allocating a new
        // array each time.
        @JvmField
        val EMPTY_CONTINUATIONS: Array<kh0> = emptyArray()

        // HASH_ONE through HASH_EIGHT are each built once, when the companion initializes, from a
        // fixed integer key, a false flag and an object from va0, da0 or wa0 picked by a byte
        // selector; the same byte value can appear under different wrapper types, so the wrapper
        // and the selector together pick the object.
        @JvmField
        val HASH_ONE: z80 = z80(-1964344256, false, va0(10.toByte()))

        @JvmField
        val HASH_TWO: z80 = z80(-1308820654, false, da0(5.toByte()))

        @JvmField
        val HASH_THREE: z80 = z80(402826869, false, da0(16.toByte()))

        @JvmField
        val HASH_FOUR: z80 = z80(-1293759217, false, da0(17.toByte()))

        @JvmField
        val HASH_FIVE: z80 = z80(-970895446, false, va0(27.toByte()))

        @JvmField
        val HASH_SIX: z80 = z80(1133496676, false, wa0(3.toByte()))

        @JvmField
        val HASH_SEVEN: z80 = z80(-383100072, false, wa0(4.toByte()))

        @JvmField
        val HASH_EIGHT: z80 = z80(-313016135, false, wa0(5.toByte()))

        init {
            z80(-1551891130, false, wa0(6.toByte()))
            z80(-670029221, false, wa0(7.toByte()))
        }

        // One br shared by every reader; the layout passes below do not touch it and allocate a
        // new br for each hf0.R measurement instead.
        @JvmField
        val SHARED_MEASURE: br = br()

        // ICON_GLYPH_01 through ICON_GLYPH_24 each wrap one integer code point in an r41;
        // AnalyzeChordsButton draws ICON_GLYPH_17, RetryAnalysisButton ICON_GLYPH_05 and
        // AnalyzingIndicator ICON_GLYPH_18, so changing those codes changes the icons in the chord
        // bar.
        @JvmField
        val ICON_GLYPH_01: r41 = r41(61701)

        @JvmField
        val ICON_GLYPH_02: r41 = r41(62269)

        @JvmField
        val ICON_GLYPH_03: r41 = r41(61486)

        @JvmField
        val ICON_GLYPH_04: r41 = r41(61713)

        @JvmField
        val ICON_GLYPH_05: r41 = r41(61546)

        @JvmField
        val ICON_GLYPH_06: r41 = r41(61530)

        @JvmField
        val ICON_GLYPH_07: r41 = r41(61733)

        @JvmField
        val ICON_GLYPH_08: r41 = r41(62498)

        @JvmField
        val ICON_GLYPH_09: r41 = r41(61787)

        @JvmField
        val ICON_GLYPH_10: r41 = r41(61889)

        @JvmField
        val ICON_GLYPH_11: r41 = r41(62210)

        @JvmField
        val ICON_GLYPH_12: r41 = r41(63689)

        @JvmField
        val ICON_GLYPH_13: r41 = r41(62070)

        @JvmField
        val ICON_GLYPH_14: r41 = r41(62213)

        @JvmField
        val ICON_GLYPH_15: r41 = r41(61508)

        @JvmField
        val ICON_GLYPH_16: r41 = r41(43)

        @JvmField
        val ICON_GLYPH_17: r41 = r41(63632)

        @JvmField
        val ICON_GLYPH_18: r41 = r41(61712)

        @JvmField
        val ICON_GLYPH_19: r41 = r41(59053)

        @JvmField
        val ICON_GLYPH_20: r41 = r41(63635)

        @JvmField
        val ICON_GLYPH_21: r41 = r41(58014)

        @JvmField
        val ICON_GLYPH_22: r41 = r41(63714)

        @JvmField
        val ICON_GLYPH_23: r41 = r41(62500)

        @JvmField
        val ICON_GLYPH_24: r41 = r41(61453)

        // The four white points are CIE xy chromaticity pairs for illuminant C, D50, the ACES
        // white and D65, passed to y05 in x, y order.
        @JvmField
        val WHITE_POINT_C: y05 = y05(0.31006f, 0.31616f)

        @JvmField
        val WHITE_POINT_D50: y05 = y05(0.34567f, 0.3585f)

        @JvmField
        val WHITE_POINT_ACES: y05 = y05(0.32168f, 0.33767f)

        @JvmField
        val WHITE_POINT_D65: y05 = y05(0.31271f, 0.32902f)

        // D50 white as XYZ tristimulus values, scaled so that Y is exactly 1.0.
        @JvmField
        val D50_XYZ: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        // Each version and metadata array has four bytes and ends in a zero byte;
        // PROFILE_VERSION_001 and METADATA_VERSION_001 hold the same bytes but are separate
        // arrays, so a reference comparison tells them apart and a content comparison does not.
        @JvmField
        val PROFILE_VERSION_015: ByteArray = byteArrayOf(48, 49, 53, 0)

        @JvmField
        val PROFILE_VERSION_010: ByteArray = byteArrayOf(48, 49, 48, 0)

        @JvmField
        val PROFILE_VERSION_009: ByteArray = byteArrayOf(48, 48, 57, 0)

        @JvmField
        val PROFILE_VERSION_005: ByteArray = byteArrayOf(48, 48, 53, 0)

        @JvmField
        val PROFILE_VERSION_001: ByteArray = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val METADATA_VERSION_001: ByteArray = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val METADATA_VERSION_002: ByteArray = byteArrayOf(48, 48, 50, 0)

        // Shared empty stack-trace array for callers that clear or replace a trace without
        // allocating.
        @JvmField
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

        // Sentinel that updateThreadContext returns when the context carries no thread elements;
        // restoreThreadContext checks for it by identity and then does nothing, so only this exact
        // instance is recognized.
        @JvmField
        val NO_THREAD_ELEMENTS_MARKER: eg2 = eg2("NO_THREAD_ELEMENTS", 24.toByte())

        // KEY_X is the fold key that threadContextElements passes with a starting value of 0,
        // KEY_Y is the key restoreThreadContext looks up for a single element, and KEY_Z is the
        // key updateThreadContext uses with the multi-element state; all three are rp3 instances
        // with distinct byte selectors.
        @JvmField
        val KEY_X: rp3 = rp3(22.toByte())

        @JvmField
        val KEY_Y: rp3 = rp3(23.toByte())

        @JvmField
        val KEY_Z: rp3 = rp3(24.toByte())

        // KEY_ALPHA, KEY_BETA, KEY_GAMMA and KEY_DELTA each go into one ia4, built by
        // withAlphaModifier, defaultIndicatorModifier, withSurfaceTintModifier and withSurfaceTint
        // respectively.
        @JvmField
        val KEY_ALPHA: qi4 = qi4(29.toByte())

        @JvmField
        val KEY_BETA: v25 = v25(0.toByte())

        @JvmField
        val KEY_GAMMA: v25 = v25(1.toByte())

        @JvmField
        val KEY_DELTA: v25 = v25(2.toByte())

        // Searches the buffered source for the bytes, reading more data until the range is exhausted
        @JvmStatic
        fun indexOfBytes(source: ad3, bytes: py, bytesSize: Int, fromIndex: Long, toIndex: Long): Long {
            // from only moves forward: after each refill it becomes the first offset not yet ruled
            // out, so bytes that were already scanned are not searched again.
            var from = fromIndex
            val buffer = source.b_3
            // size is the pattern length reported by bytes.d() and byteCount is the caller's
            // bytesSize; mw1.B gets size, 0 and byteCount before any buffer access, so the
            // requested length is checked against the pattern up front.
            val size = bytes.d().toLong()
            val byteCount = bytesSize.toLong()
            mw1.B(size, 0L, byteCount)
            // A set c flag on the source skips the whole search and jumps to the closed report at
            // the end.
            if (!source.c) {
                while (true) {
                    // b.a looks only at bytes already buffered, from from up to toIndex, for the
                    // first bytesSize bytes of the pattern; any result other than -1 is the match
                    // offset and is returned at once.
                    val result = b.a(buffer, bytes, from, toIndex, bytesSize)
                    if (result != -1L) {
                        return result
                    }
                    val bufferSize = buffer.b_3
                    // A match not yet found must end in data still to be read, so it cannot start
                    // before bufferSize - byteCount + 1. Example: 10 bytes buffered and a 4-byte
                    // pattern give nextFrom 7.
                    val nextFrom = bufferSize - byteCount + 1L
                    // When even that earliest possible start is at or past toIndex, no further
                    // read can produce a match inside the range, so the search ends with -1
                    // without reading.
                    if (nextFrom >= toIndex) {
                        return -1L
                    }
                    // Once the buffer already reaches toIndex, a later match would have to start
                    // before toIndex and also run into new data, so the buffer's tail must equal a
                    // prefix of the pattern; this block checks that before paying for another
                    // read.
                    if (bufferSize >= toIndex) {
                        // minPrefix is the shortest tail such a match would need. Example:
                        // bufferSize 10 and toIndex 9 give max(1, 2) = 2. prefix starts at the
                        // longest tail that is shorter than the pattern and still lies at or after
                        // from.
                        val minPrefix = Math.max(1L, bufferSize - toIndex + 1L).toInt()
                        var prefix = Math.min(byteCount, buffer.b_3 - from + 1L).toInt() - 1
                        if (minPrefix > prefix) {
                            return -1L
                        }
                        // Tails are tried from longest to shortest with buffer.K against the start
                        // of the pattern; getting down to minPrefix without a hit proves that
                        // nothing can complete inside the range, so -1 is returned without
                        // reading.
                        while (!buffer.K(buffer.b_3 - prefix, bytes, prefix)) {
                            if (prefix == minPrefix) {
                                return -1L
                            }
                            prefix--
                        }
                    }
                    // Pulls up to 8192 more bytes from source.a into the buffer; a result of -1
                    // means the upstream has no more data, so the loop ends and the search returns
                    // -1.
                    if (source.a.R(buffer, 8192L) == -1L) {
                        break
                    }
                    // Skips offsets that were already searched: with from 0 and nextFrom 7, the
                    // next b.a call starts at 7.
                    from = Math.max(from, nextFrom)
                }
                return -1L
            }
            // Reached only when c was set; o21.l gets the message "closed", and 0L is returned
            // only if that call comes back normally.
            o21.l("closed")
            return 0L
        }

        // Source-over blend. The foreground is converted into the background's color space
        // (o50.e(background), the same space later handed to colorUnclamped). Then alpha =
        // ab·(1−af) + af, and each channel = (cb·ab·(1−af) + cf·af) / alpha. Example: red (1,0,0)
        // at alpha 0.5 over opaque blue gives alpha 1 and channels (0.5, 0, 0.5); an opaque
        // foreground returns its own channels.
        @JvmStatic
        fun compositeOver(foreground: Long, background: Long): Long {
            val converted = o50.a(foreground, o50.e(background))
            // Going by the argument order of colorUnclamped, o50.c supplies alpha and o50.g, o50.f
            // and o50.d supply red, green and blue; the same readers are used for both colors.
            val backgroundAlpha = o50.c(background)
            val foregroundAlpha = o50.c(converted)
            val inverseAlpha = 1.0f - foregroundAlpha
            val alpha = backgroundAlpha * inverseAlpha + foregroundAlpha
            val foregroundRed = o50.g(converted)
            val backgroundRed = o50.g(background)
            // Dividing by alpha un-premultiplies the blended channel; when both inputs have alpha
            // 0 the result's alpha is 0 and each channel is set to 0 rather than NaN.
            val red = if (alpha == 0.0f) 0.0f else (backgroundRed * backgroundAlpha * inverseAlpha + foregroundRed * foregroundAlpha) / alpha
            val foregroundGreen = o50.f(converted)
            val backgroundGreen = o50.f(background)
            val green = if (alpha == 0.0f) 0.0f else (backgroundGreen * backgroundAlpha * inverseAlpha + foregroundGreen * foregroundAlpha) / alpha
            val foregroundBlue = o50.d(converted)
            val backgroundBlue = o50.d(background)
            return colorUnclamped(
                red,
                green,
                if (alpha != 0.0f) (backgroundBlue * backgroundAlpha * inverseAlpha + foregroundBlue * foregroundAlpha) / alpha else 0.0f,
                alpha,
                o50.e(background)
            )
        }

        // Treats toIndex as an exclusive end, so a value equal to size is accepted; only a larger
        // value reaches af3.d, which gets both numbers and the two message fragments. Example:
        // toIndex 5 with size 5 returns normally, 6 does not.
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex <= size) {
                return
            }
            af3.d(toIndex, size, ") is greater than size (", "toIndex (")
        }

        // Uses System.identityHashCode instead of hashCode, so an object that overrides hashCode
        // still yields its identity value, printed as unsigned hex without a prefix; a hash of 255
        // prints as ff. toDebugString builds its fallback text from this.
        @JvmStatic
        fun hexAddress(target: Any?): String {
            return Integer.toHexString(System.identityHashCode(target))
        }

        // Returns the o field only when the result of D() on nf is an a02; any other result, null
        // included, yields null instead of a cast failure.
        @JvmStatic
        fun unwrapValue(nf: nf2): Any? {
            val data = nf.D()
            val holder = data as? a02
            return holder?.o
        }

        // Wraps pe in a ut and returns cj.d of it; AnalyzingIndicator and withTranslationOffset
        // build their modifiers through this method.
        @JvmStatic
        fun drawWith(cj: cj2, pe: pe1): cj2 {
            return cj.d(ut(pe))
        }

        // mask bits choose defaults over the passed values: 1 forces scaleX to 1, 2 forces scaleY,
        // 4 forces scaleZ, 0x20 forces rotation to 0 and 0x800 replaces shape with nw1.t.
        // Translations and camera distance are always 0, the origin is hq4.b and clipping is off.
        // Example: mask 0x21 with scaleX 2 and rotation 45 passes scaleX 1 and rotation 0. The
        // rotation goes into graphicsLayer's rotationZ slot.
        @JvmStatic
        fun scaleWithDefaults(
            cj: cj2,
            scaleX: Float,
            scaleY: Float,
            scaleZ: Float,
            rotation: Float,
            shape: ow3,
            mask: Int,
        ): cj2 {
            // bj1.a is used for both shadow color slots.
            val origin = bj1.a
            return graphicsLayer(
                cj,
                if ((mask and 1) != 0) 1.0f else scaleX,
                if ((mask and 2) != 0) 1.0f else scaleY,
                if ((mask and 4) != 0) 1.0f else scaleZ,
                0.0f, 0.0f,
                if ((mask and 0x20) != 0) 0.0f else rotation,
                0.0f, hq4.b,
                if ((mask and 0x800) != 0) nw1.t else shape,
                false, origin, origin,
            )
        }

        // Forwards every argument, in order, into one yi1 and returns cj.d of it; the two
        // defaulting helpers depend on this exact positional order, so a new parameter has to be
        // threaded through both of them as well.
        @JvmStatic
        fun graphicsLayer(
            cj: cj2,
            scaleX: Float,
            scaleY: Float,
            scaleZ: Float,
            translationX: Float, translationY: Float,
            rotationZ: Float,
            cameraDistance: Float,
            transformOrigin: Long,
            shape: ow3,
            clip: Boolean,
            ambientShadowColor: Long, spotShadowColor: Long,
        ): cj2 {
            return cj.d(yi1(
                scaleX,
                scaleY,
                scaleZ,
                translationX, translationY,
                rotationZ,
                cameraDistance,
                transformOrigin, shape, clip, ambientShadowColor, spotShadowColor
            ))
        }

        // Same mask scheme as scaleWithDefaults with more slots: 8 and 0x10 zero translationX and
        // translationY, 0x100 zeroes camera distance and 0x800 swaps in the nw1.t shape. Rotation
        // is always 0. Clipping is on only while bit 0x1000 is clear, so a caller that leaves
        // clipping at its default (bit set) gets no clip. Example: mask 0x1918 keeps only the
        // three scales.
        @JvmStatic
        fun graphicsLayerWithDefaults(
            cj: cj2,
            scaleX: Float,
            scaleY: Float,
            scaleZ: Float,
            translationX: Float, translationY: Float,
            cameraDistance: Float,
            shape: ow3,
            mask: Int,
        ): cj2 {
            val origin = bj1.a
            return graphicsLayer(
                cj,
                if ((mask and 1) != 0) 1.0f else scaleX,
                if ((mask and 2) != 0) 1.0f else scaleY,
                if ((mask and 4) != 0) 1.0f else scaleZ,
                if ((mask and 8) != 0) 0.0f else translationX, if ((mask and 0x10) != 0) 0.0f else translationY,
                0.0f,
                if ((mask and 0x100) != 0) 0.0f else cameraDistance,
                hq4.b,
                if ((mask and 0x800) != 0) nw1.t else shape,
                (mask and 0x1000) == 0, origin, origin,
            )
        }

        // Resolves the horizontal positions of the widgets that depend on this widget's left and right anchors
        @JvmStatic
        fun layoutChainWidgets(level: Int, measurer: we0, widget: gf0, isRtl: Boolean) {
            // m marks a widget whose horizontal dependents have been handled; a widget reachable
            // through several anchors is processed once, which also bounds the recursion.
            if (widget.m) {
                return
            }
            // A non-container widget with x() set, whose size needsWrapContent can settle, is
            // measured through hf0.R first, so the o() values its dependents add are up to date;
            // hf0 containers are excluded.
            if (widget !is hf0 && widget.x() && needsWrapContent(widget)) {
                hf0.R(widget, measurer, br())
            }
            // Anchors 2 and 4 are read as the left and right edges, and c() on each gives the
            // coordinate that dependents are placed against.
            val leftAnchor = widget.g(2)
            val rightAnchor = widget.g(4)
            val leftPosition = leftAnchor.c()
            val rightPosition = rightAnchor.c()
            val leftDependents = leftAnchor.a
            // a holds the anchors that point at this one; the c flag must also be set, which is
            // checked before any of those dependents is placed from this edge.
            if (leftDependents != null && leftAnchor.c) {
                for (node in leftDependents as HashSet<re0>) {
                    // node.d is the widget that owns the pointing anchor; its H and J anchors are
                    // compared with node by identity to learn which of its sides is attached to
                    // this edge.
                    val dependent = node.d
                    val depth = level + 1
                    val canMeasure = needsWrapContent(dependent)
                    val start = dependent.H
                    val end = dependent.J
                    // Each dependent is measured in the same way as the widget itself before any
                    // of its edges is computed.
                    if (dependent.x() && canMeasure) {
                        hf0.R(dependent, measurer, br())
                    }
                    val endTarget = end.f
                    val startTarget = start.f
                    // bothResolved means the dependent hangs here by one side and the target of
                    // its other side is already resolved, so it can be centred or sized between
                    // the two.
                    val bothResolved = (node === start && endTarget != null && endTarget.c) ||
                            (node === end && startTarget != null && startTarget.c)
                    val behaviour = dependent.o0[0]
                    // Horizontal behaviour 3 that cannot be measured takes the match-constraint
                    // route only when v and u are non-negative, the widget has f0 8 or has r 0
                    // with V 0, v() is false and both sides are known; in every case the dependent
                    // is then skipped by continue, so none of the single-side rules below apply to
                    // it.
                    if (behaviour == 3 && !canMeasure) {
                        if (behaviour == 3 && dependent.v >= 0 && dependent.u >= 0 &&
                            (dependent.f0 == 8 || dependent.r == 0 && dependent.V == 0.0f) && !dependent.v() &&
                            bothResolved && !dependent.v()
                        ) {
                            applyHorizontalMatchConstraint(depth, widget, measurer, dependent, isRtl)
                        }
                        continue
                    }
                    // Dependents with x() set are not placed from this anchor; any measurement
                    // they could take already happened above.
                    if (dependent.x()) {
                        continue
                    }
                    // Attached only by its start: the start is this edge plus the start margin
                    // d(), and the end is the start plus o(). Example: left 100, margin 8, o() 50
                    // gives F(108, 158). The dependent's own dependents are then resolved one
                    // level deeper.
                    if (node === start && end.f == null) {
                        val position = start.d() + leftPosition
                        dependent.F(position, dependent.o() + position)
                        layoutChainWidgets(depth, measurer, dependent, isRtl)
                        continue
                    }
                    // Attached only by its end to this edge: the end sits the margin d() before
                    // the edge and the start sits o() before that. Example: left 100, margin 8,
                    // o() 50 gives F(42, 92).
                    if (node === end && start.f == null) {
                        val position = leftPosition - end.d()
                        dependent.F(position - dependent.o(), position)
                        layoutChainWidgets(depth, measurer, dependent, isRtl)
                        continue
                    }
                    // With both sides known and v() false, applyHorizontalCenter places the
                    // dependent by its bias between the two targets and continues the recursion
                    // from there.
                    if (bothResolved && !dependent.v()) {
                        applyHorizontalCenter(depth, measurer, dependent, isRtl)
                    }
                }
            }
            // A cl1 stops after its left dependents: its right anchor's dependents are not
            // handled, and it returns before m is set.
            if (widget is cl1) {
                return
            }
            // The right edge's dependents follow the same rules as the left loop, measured from
            // rightPosition. Example: right 300, end margin 10, o() 40, attached by its end, gives
            // F(250, 290).
            val rightDependents = rightAnchor.a
            if (rightDependents != null && rightAnchor.c) {
                for (node in rightDependents as HashSet<re0>) {
                    val dependent = node.d
                    val depth = level + 1
                    val canMeasure = needsWrapContent(dependent)
                    val start = dependent.H
                    val end = dependent.J
                    if (dependent.x() && canMeasure) {
                        hf0.R(dependent, measurer, br())
                    }
                    val endTarget = end.f
                    val startTarget = start.f
                    val bothResolved = (node === start && endTarget != null && endTarget.c) ||
                            (node === end && startTarget != null && startTarget.c)
                    val behaviour = dependent.o0[0]
                    if (behaviour == 3 && !canMeasure) {
                        if (behaviour == 3 && dependent.v >= 0 && dependent.u >= 0 &&
                            ((dependent.f0 == 8 || dependent.r == 0 && dependent.V == 0.0f) && !dependent.v() &&
                                    bothResolved && !dependent.v())
                        ) {
                            applyHorizontalMatchConstraint(depth, widget, measurer, dependent, isRtl)
                        }
                        continue
                    }
                    if (dependent.x()) {
                        continue
                    }
                    if (node === start && end.f == null) {
                        val position = start.d() + rightPosition
                        dependent.F(position, dependent.o() + position)
                        layoutChainWidgets(depth, measurer, dependent, isRtl)
                        continue
                    }
                    if (node === end && start.f == null) {
                        val position = rightPosition - end.d()
                        dependent.F(position - dependent.o(), position)
                        layoutChainWidgets(depth, measurer, dependent, isRtl)
                        continue
                    }
                    if (bothResolved && !dependent.v()) {
                        applyHorizontalCenter(depth, measurer, dependent, isRtl)
                    }
                }
            }
            // The done flag is set only after both loops have run.
            widget.m = true
        }

        // Chains an ia4 built on KEY_GAMMA onto cj; withSurfaceTint is the same with KEY_DELTA.
        @JvmStatic
        fun withSurfaceTintModifier(cj: cj2): cj2 {
            return cj.d(ia4(KEY_GAMMA))
        }

        // jf0.k and jf0.i are used as the lower and upper width bounds, jf0.j and jf0.h as the
        // height bounds, and both ranges are inclusive. Example: widths 0..100 accept 100 and
        // reject 101; the height is checked only after the width passes.
        @JvmStatic
        fun fitsConstraints(width: Int, constraints: Long, height: Int): Boolean {
            val minWidth = jf0.k(constraints)
            if (width <= jf0.i(constraints) && minWidth <= width) {
                val minHeight = jf0.j(constraints)
                if (height <= jf0.h(constraints) && minHeight <= height) {
                    return true
                }
            }
            return false
        }

        // Starts a sign-in: records a fixed event to the logger, to Logcat under the tag logManual
        // and to the analytics agent as a manual event, then puts a k92 into the shared ih1.r
        // loading state. If R.string.server_client_id is non-empty it wraps that id in a bh1
        // option inside a one-item list, builds a zg1 request and launches zu in coroutineScope
        // through au4.z, which receives context, request, onSuccess and dialogState.
        @JvmStatic
        fun startGoogleSignIn(coroutineScope: aj0, onSuccess: ee1, dialogState: xm2, context: Context) {
            na2.a("\u8c37\u6b4c\u767b\u5f55\u5f00\u59cb")
            Log.d("logManual", "\u8c37\u6b4c\u767b\u5f55\u5f00\u59cb")
            val map = HashMap<String, Any>()
            map["event"] = "\u8c37\u6b4c\u767b\u5f55\u5f00\u59cb"
            MobclickAgent.onEventObject(context, "manual", map)
            val loading = ih1.r
            // Reads the current value and retries m with it until m returns true; every write to a
            // shared ih1 state in this object uses this loop, so the new value lands even when
            // another writer got in between.
            while (true) {
                val current = loading.value
                if (loading.m(current, k92(null, 4))) {
                    break
                }
            }
            val serverClientId = context.getString(R.string.server_client_id)
            if (serverClientId.length > 0) {
                val option = bh1(serverClientId)
                val options = ArrayList<Any>()
                options.add(option)
                val request = zg1(h50.s0(options))
                au4.z(coroutineScope, null, null, zu(context, request, onSuccess, dialogState, null, 1.toByte()), 3)
                return
            }
            // Reached only with an empty client id; o21.g gets the message and no request is
            // launched.
            o21.g("serverClientId should not be empty")
        }

        // Signs in with an account and password and returns whether it worked. The steps run in a
        // fixed order: show loading, send the request, on failure clear loading and show a toast,
        // on success turn cloud sync off in MMKV and in ih1.q, publish the user in ih1.w, upgrade
        // the user from the purchase list, call o64.b and finally clear loading. registerUser
        // calls this after a successful registration.
        @JvmStatic
        suspend fun signIn(context: Context, dialogState: o54, account: String, password: String): Boolean {
            val loading = ih1.r
            while (true) {
                val current = loading.value
                if (loading.m(current, k92(null, 4))) {
                    break
                }
            }
            // The body comes from running x with the credentials through au4.M on rn0.c; a null
            // body or any code other than 0 from a() counts as failure.
            val body = au4.M(rn0.c, x(account, password, dialogState, null, 11.toByte())) as CommonBody<*>?
            if (body == null || body.a() != 0) {
                while (true) {
                    val current = loading.value
                    if (loading.m(current, null)) {
                        break
                    }
                }
                // Shows the server's message from c() when there is one, else the generic
                // request_error string; duration 0 is Toast.LENGTH_SHORT.
                val message = body?.c() ?: context.getString(R.string.request_error)
                Toast.makeText(context, message, 0).show()
                return false
            }
            val mmkv: MMKV = bb3.a
            // Cloud sync is switched off both in storage and in the live ih1.q state, so the
            // stored setting and the in-memory flag agree after every login.
            mmkv.g("setting__enable_cloud_sync", false)
            val cloudSync = ih1.q
            while (true) {
                val current = cloudSync.value
                if (cloudSync.m(current, false)) {
                    break
                }
            }
            val info = body.b() as UserInfoResponse
            // Builds the user object from the eight response fields in the order kv4 takes them,
            // then calls b() on it before it is published.
            val user = kv4(info.b(), info.c(), info.d(), info.e(), info.g(), info.h(), info.f(), info.a())
            user.b()
            val currentUser = ih1.w
            while (true) {
                val current = currentUser.value
                if (currentUser.m(current, user)) {
                    break
                }
            }
            // The purchase list comes from f3 run through au4.M; a null or empty list leaves the
            // user as built.
            val purchases = au4.M(rn0.c, f3(2, null, 1.toByte())) as List<*>?
            if (purchases != null && !purchases.isEmpty()) {
                var expiresAt = 0L
                // Keeps the latest a() among all purchases. Example: values 1000, 5000 and 3000
                // give expiresAt 5000.
                for (response in purchases as List<PurchaseItemResponse>) {
                    if (response.a() > expiresAt) {
                        expiresAt = response.a()
                    }
                }
                // The same user instance is changed in place to h "PRO" and i expiresAt, b() is
                // called again, and it is published again so readers of ih1.w see the upgraded
                // fields; ih1.d is then set to true.
                user.h = "PRO"
                user.i = expiresAt
                user.b()
                while (true) {
                    val current = currentUser.value
                    if (currentUser.m(current, user)) {
                        break
                    }
                }
                val isPro = ih1.d
                while (true) {
                    val current = isPro.value
                    if (isPro.m(current, true)) {
                        break
                    }
                }
            }
            // o64.b runs before loading is cleared, so the loading state stays up until it
            // returns.
            o64.b(context)
            while (true) {
                val current = loading.value
                if (loading.m(current, null)) {
                    break
                }
            }
            return true
        }

        // Registers an account: logs a start event, shows loading, sends account, password and
        // code through ib, and clears loading whatever the outcome. On a 0 code from a() it logs
        // success, shows registration_successful through v93.n, then signs in with the same
        // credentials and calls onSuccess only when signIn returns true. On failure it shows a
        // toast with the server message or request_error. Both paths return lu4.a.
        @JvmStatic
        suspend fun registerUser(context: Context, onSuccess: ee1, dialogState: xm2, account: String, password: String, code: String): Any {
            na2.a("\u6ce8\u518c\u5f00\u59cb")
            Log.d("logManual", "\u6ce8\u518c\u5f00\u59cb")
            val map = HashMap<String, Any>()
            map["event"] = "\u6ce8\u518c\u5f00\u59cb"
            MobclickAgent.onEventObject(context, "manual", map)
            val loading = ih1.r
            while (true) {
                val current = loading.value
                if (loading.m(current, k92(null, 4))) {
                    break
                }
            }
            val body = au4.M(rn0.c, ib(account, password, code, dialogState, null, 3.toByte())) as CommonBody<*>?
            while (true) {
                val current = loading.value
                if (loading.m(current, null)) {
                    break
                }
            }
            if (body != null && body.a() == 0) {
                na2.a("\u6ce8\u518c\u6210\u529f")
                Log.d("logManual", "\u6ce8\u518c\u6210\u529f")
                val successMap = HashMap<String, Any>()
                successMap["event"] = "\u6ce8\u518c\u6210\u529f"
                MobclickAgent.onEventObject(context, "manual", successMap)
                v93.n(context, R.string.registration_successful, context, 0)
                // signIn shows and clears loading again itself, so the loading state appears a
                // second time during the automatic login.
                if (signIn(context, dialogState, account, password)) {
                    onSuccess.invoke()
                }
                return lu4.a
            }
            val message = body?.c() ?: context.getString(R.string.request_error)
            Toast.makeText(context, message, 0).show()
            return lu4.a
        }

        // Wraps the tag string in a zz1 and chains it onto cj.
        @JvmStatic
        fun tagged(cj: cj2, tag: String): cj2 {
            return cj.d(zz1(tag))
        }

        // Interpolates two colors in the a60.x space and returns the result in the stop color's
        // space. Both inputs are converted into a60.x, every component including alpha is mixed by
        // cd0.x with the same fraction, colorUnclamped builds the color in a60.x, and o50.a
        // converts it into o50.e(stop).
        @JvmStatic
        fun lerpColor(start: Long, stop: Long, fraction: Float): Long {
            var amount = fraction
            val colorSpace = a60.x
            val startColor = o50.a(start, colorSpace)
            val stopColor = o50.a(stop, colorSpace)
            val startAlpha = o50.c(startColor)
            val startL = o50.g(startColor)
            val startA = o50.f(startColor)
            val startB = o50.d(startColor)
            val stopAlpha = o50.c(stopColor)
            val stopL = o50.g(stopColor)
            val stopA = o50.f(stopColor)
            val stopB = o50.d(stopColor)
            // The fraction is clamped to 0..1 first. Example: −0.2 gives exactly the start
            // components and 1.5 exactly the stop components.
            if (amount < 0.0f) {
                amount = 0.0f
            }
            if (amount > 1.0f) {
                amount = 1.0f
            }
            return o50.a(colorUnclamped(
                cd0.x(startL, stopL, amount),
                cd0.x(startA, stopA, amount),
                cd0.x(startB, stopB, amount),
                cd0.x(startAlpha, stopAlpha, amount),
                colorSpace
            ), o50.e(stop))
        }

        // Returns null without touching the measurables when isEnabled yields false. Otherwise
        // each measurable's D() must be an ii4 whose b holds a bi4 and a yg, or the casts throw
        // ClassCastException. Each measurable is measured to exactly the size found for its
        // annotation and paired with a placement object in a jy2, in input order.
        @JvmStatic
        fun mapChordLayouts(isEnabled: ee1, measurables: List<*>): ArrayList<jy2>? {
            if (isEnabled.invoke() as Boolean) {
                val result = ArrayList<jy2>(measurables.size)
                val size = measurables.size
                for (index in 0 until size) {
                    val measurable = measurables[index] as nf2
                    val data = measurable.D()
                    val range = (data as ii4).b
                    val linkScope = range.a as bi4
                    val annotation = range.b as yg
                    val layout = linkScope.a.value as wh4?
                    val bounds: xe0
                    // With no layout in linkScope.a yet, the item gets 0 by 0 bounds and an s34
                    // placement, so it is still measured and stays in the result.
                    if (layout == null) {
                        bounds = xe0(0, 0, s34(12.toByte()))
                    } else {
                        // bi4.c yields null when the annotation has no usable range in the layout,
                        // which also falls back to 0 by 0.
                        val clipped = bi4.c(annotation, layout)
                        if (clipped == null) {
                            bounds = xe0(0, 0, s34(13.toByte()))
                        } else {
                            // The bounds come from layout.i over the clipped range b..c, passed
                            // through e() and xc0.c0; d() gives the width and b() the height.
                            val rect = xc0.c0(layout.i(clipped.b, clipped.c).e())
                            val width = rect.d()
                            val height = rect.b()
                            bounds = xe0(width, height, cp3(rect, 12.toByte()))
                        }
                    }
                    val width = bounds.a
                    val height = bounds.b
                    // if0.w gets the same value as both minimum and maximum on each axis, so the
                    // child is measured to exactly that size. Example: a 40 by 12 rect gives
                    // widths 40..40 and heights 12..12.
                    val placeable = measurable.z(if0.w(width, width, height, height))
                    result.add(jy2(placeable, bounds.c as ee1))
                }
                return result
            }
            return null
        }

        // Chains an ia4 built on KEY_DELTA onto cj.
        @JvmStatic
        fun withSurfaceTint(cj: cj2): cj2 {
            return cj.d(ia4(KEY_DELTA))
        }

        // mask bit 4 replaces alignment with b13.g and bit 0x10 forces alpha to 1; painter,
        // contentScale and colorFilter are always used as given, and the result is one hy2 chained
        // onto cj.
        @JvmStatic
        fun paintWithDefaults(cj: cj2, painter: gy2, alignment: s6, contentScale: sg0, alpha: Float, colorFilter: rt?, mask: Int): cj2 {
            val resolvedAlignment = if ((mask and 4) != 0) b13.g else alignment
            val resolvedAlpha = if ((mask and 0x10) != 0) 1.0f else alpha
            return cj.d(hy2(painter, resolvedAlignment, contentScale, resolvedAlpha, colorFilter))
        }

        // All the track builders pass gy or fy, yb1, a scale, a spec object and a flag to hz1.a,
        // then wrap the result with a distinct byte selector: 0 here, 1 for keyframes, 2 for draw
        // and 3 for transform. createBoolTrack wraps its result in a ze instead.
        @JvmStatic
        fun createFloatTrack(gy: gy1, yb1: yb2): ye {
            return ye(hz1.a(gy, yb1, 1.0f, xp1.B, false), 0.toByte())
        }

        @JvmStatic
        fun createBoolTrack(fy: fy1, yb1: yb2, scaled: Boolean): ze {
            // With scaled set, pv4.c() is passed as the scale instead of 1.0.
            return ze(hz1.a(fy, yb1, if (scaled) pv4.c() else 1.0f, xp1.H, false))
        }

        // Builds tracks with an ni1 spec whose b is specValue, then aligns every pair of li1
        // entries whose a arrays differ in length onto one shared set of points. Pairs with
        // equal-length arrays, or with a null side, are left untouched even when their values
        // differ.
        @JvmStatic
        fun createKeyframeTrack(gy: gy1, yb1: yb2, specValue: Int): ye {
            val spec = ni1()
            spec.b = specValue
            val tracks = hz1.a(gy, yb1, 1.0f, spec, false)
            for (index in 0 until tracks.size) {
                var pair = tracks[index] as ez1
                val first = pair.b as li1?
                val second = pair.c as li1?
                if (first != null && second != null) {
                    val firstTimes = first.a
                    val secondTimes = second.a
                    if (firstTimes.size != secondTimes.size) {
                        // The two arrays are concatenated, sorted and reduced to distinct values.
                        // Example: [0, 0.5, 1] and [0, 1] merge to [0, 0, 0.5, 1, 1] and reduce to
                        // [0, 0.5, 1]; b then resamples each side onto those three points.
                        val total = firstTimes.size + secondTimes.size
                        val merged = FloatArray(total)
                        System.arraycopy(firstTimes, 0, merged, 0, firstTimes.size)
                        System.arraycopy(secondTimes, 0, merged, firstTimes.size, secondTimes.size)
                        Arrays.sort(merged)
                        // last starts as NaN, and NaN never equals any value, so the first element
                        // is always kept; every later element is kept only when it differs from
                        // the one kept just before it, which the sort makes sufficient.
                        var last = Float.NaN
                        var count = 0
                        for (j in 0 until total) {
                            val value = merged[j]
                            if (value != last) {
                                merged[count] = value
                                count++
                                last = merged[j]
                            }
                        }
                        val uniqueTimes = Arrays.copyOfRange(merged, 0, count)
                        val firstAligned = first.b(uniqueTimes)
                        val secondAligned = second.b(uniqueTimes)
                        pair = ez1(firstAligned, secondAligned)
                    }
                }
                // The list from hz1.a is written back in place, so it must be mutable; unchanged
                // pairs are stored back as they were.
                tracks[index] = pair
            }
            return ye(tracks, 1.toByte())
        }

        @JvmStatic
        fun createDrawTrack(fy: fy1, yb1: yb2): ye {
            return ye(hz1.a(fy, yb1, 1.0f, g23.p, false), 2.toByte())
        }

        @JvmStatic
        fun createTransformTrack(gy: gy1, yb1: yb2): ye {
            // The transform track is the only one built with pv4.c() as the scale and true as the
            // last flag.
            return ye(hz1.a(gy, yb1, pv4.c(), b13.F, true), 3.toByte())
        }

        // Draws a fixed-size button whose content is the given z80 lambda. The passed width,
        // height, colors and padding are used only when composer.z() is false and bit 1 of changed
        // is set. On every other run they are replaced by width 255, height 60, zero padding and
        // colors from the theme's z group; enabled and shape follow their own default bits (2 and
        // 0x20).
        @JvmStatic
        fun ContentButton(
            modifier: cj2, enabled: Boolean, width: Float, height: Float, shape: ow3,
            containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long,
            contentPadding: yw2, onClick: ee1, content: z80, composer: jg1, changed: Int, changed1: Int, defaults: Int
        ) {
            var isEnabled = enabled
            var buttonWidth = width
            var buttonHeight = height
            var container = containerColor
            var contentTint = contentColor
            var disabledContainer = disabledContainerColor
            var disabledContent = disabledContentColor
            composer.a0(1975747541)
            // Each parameter owns a 3-bit slot in the dirty masks. When the caller left a slot at
            // 0, the code checks the argument and writes 4 for changed or 2 for unchanged (shifted
            // into that slot, for example 32 or 16 for the second slot); a slot the caller already
            // set is kept.
            val dirty = if ((changed and 6) == 0) changed or (if (composer.g(modifier)) 4 else 2) else changed
            val enabledDefault = defaults and 2
            val withEnabled = if (enabledDefault != 0) dirty or 0x30 else dirty or (if (composer.h(enabled)) 32 else 16)
            // 0x6d80 and, further on, 0x12480000 fill the slots of the width, height and color
            // parameters with fixed patterns, so those arguments are never compared.
            val base = withEnabled or 0x6d80
            val buttonShapeBits: Int
            var buttonShape = shape
            if ((defaults and 0x20) == 0) {
                buttonShapeBits = if (composer.g(shape)) 131072 else 65536
            } else {
                buttonShapeBits = 65536
            }
            var flags = base or buttonShapeBits or 0x12480000
            var flags1 = changed1 or 6
            if ((changed1 and 0x30) == 0) {
                flags1 = flags1 or (if (composer.i(onClick)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                flags1 = flags1 or (if (composer.i(content)) 256 else 128)
            }
            val padding: yw2
            // (flags and 0x12492493) equals 306783378 only when every slot has its 2 bit set and
            // bit 0 is clear. Any changed argument, whose slot holds 4, breaks the equality, and
            // the body runs. If nothing differs, the else branch calls S and the previous output
            // is kept.
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378 || (flags1 and 0x93) != 146)) {
                composer.U()
                val effective: Int
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.S()
                    // On this path the shape slot is cleared when shape is defaulted and the upper
                    // bits are masked off, so only the caller's real slots reach av1.c.
                    effective = (if ((defaults and 0x20) != 0) flags and 0x70000.inv() else flags) and 0x8007ffff.toInt()
                    padding = contentPadding
                } else {
                    if (enabledDefault != 0) {
                        isEnabled = true
                    }
                    if ((defaults and 0x20) != 0) {
                        // The default shape is ln3.a(30.0f), and the shape slot is cleared because
                        // the value no longer comes from the caller.
                        buttonShape = ln3.a(30.0f)
                        flags = flags and 0x70000.inv()
                    }
                    val colors = q50.a
                    container = (composer.k(colors) as gl0).z.b
                    contentTint = (composer.k(colors) as gl0).z.a
                    disabledContainer = (composer.k(colors) as gl0).z.d
                    disabledContent = (composer.k(colors) as gl0).z.c
                    padding = ax2(0.0f, 0.0f, 0.0f, 0.0f)
                    buttonWidth = 255.0f
                    effective = flags and 0x8007ffff.toInt()
                    buttonHeight = 60.0f
                }
                composer.r()
                // The final mask passed to av1.c repacks the slots of this method into the
                // positions av1.c expects: enabled moves up three bits, the slots of onClick and
                // content move from flags1, and fixed bits fill the rest.
                av1.c(
                    onClick, modifier.d(gz3.i(zi2.b, buttonWidth, buttonHeight)), isEnabled, buttonShape,
                    rx.a(container, contentTint, disabledContainer, disabledContent, composer), null, null, padding,
                    p9.H(1329384389, wx(content, isEnabled, contentTint, disabledContent, 2.toByte()), composer), composer,
                    ((effective shl 3) and 0x380) or (((flags1 shr 3) and 0xe) or 0x30000000) or ((effective shr 6) and 0x1c00) or
                            0x30000 or ((flags1 shl 21) and 0x1c00000),
                    320
                )
            } else {
                composer.S()
                padding = contentPadding
            }
            // The restart object captures the resolved values (width, height, colors, padding
            // after defaults) and the original changed and defaults masks, so a restarted call
            // reproduces this run.
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = vx(
                    modifier, isEnabled, buttonWidth, buttonHeight, buttonShape, container, contentTint, disabledContainer,
                    disabledContent, padding, onClick, content, changed, changed1, defaults
                )
            }
        }

        // Undoes updateThreadContext using the value it returned. The marker means there is
        // nothing to restore. A non-jj4 value belongs to a single element looked up under KEY_Y,
        // which receives it back. A jj4 restores each element with its saved value, from last to
        // first, so the elements are undone in the reverse of their update order. Example: with
        // three elements the indexes go 2, 1, 0.
        @JvmStatic
        fun restoreThreadContext(context: ri0, oldState: Any?) {
            if (oldState === NO_THREAD_ELEMENTS_MARKER) {
                return
            }
            if (oldState !is jj4) {
                val element = context.t(KEY_Y, null)
                (element as ej4).a(oldState)
                return
            }
            val elements = oldState.c
            var index = elements.size - 1
            if (index >= 0) {
                while (true) {
                    val next = index - 1
                    val element = elements[index]
                    element.a(oldState.b[index])
                    if (next < 0) {
                        return
                    }
                    index = next
                }
            }
        }

        // Shows the new-project sheet and its three dialogs. State cached across runs holds the
        // coroutine scope, the picker, file, URL and loading flags, the project name and source
        // strings, and a project count. Two effects keep the count in step with projects and carry
        // out creation; the sheet's content and each dialog read and write the same cached states.
        @JvmStatic
        fun CreateProjectSheet(visible: Boolean, projects: List<*>, onCreate: ue1, onDismiss: ee1, composer: jg1, changed: Int) {
            composer.a0(487880480)
            var dirty = if ((changed and 6) == 0) (if (composer.h(visible)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(projects)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(onCreate)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(onDismiss)) 2048 else 1024)
            }
            // Four parameter slots; (dirty and 0x493) equals 1170 only when none of them changed
            // and bit 0 is clear, in which case the body is skipped.
            if (composer.P(dirty and 1, (dirty and 0x493) != 1170)) {
                val context = composer.k(r9.b) as Context
                // Each cached value follows one rule: the value read from M is compared with the
                // ic0.a sentinel, a new object is built and stored with j0 only on a match (or
                // when a listed input changed), and otherwise the earlier object is reused, so
                // state survives repeated runs.
                val empty = ic0.a
                var cachedScope = composer.M()
                if (cachedScope === empty) {
                    cachedScope = k4.D(composer)
                    composer.j0(cachedScope)
                }
                val coroutineScope = cachedScope as aj0
                var cachedPicker = composer.M()
                if (cachedPicker === empty) {
                    cachedPicker = ec3.D(false)
                    composer.j0(cachedPicker)
                }
                val showPicker = cachedPicker as xm2
                var cachedFileDialog = composer.M()
                if (cachedFileDialog === empty) {
                    cachedFileDialog = ec3.D(false)
                    composer.j0(cachedFileDialog)
                }
                val showFileDialog = cachedFileDialog as xm2
                var cachedUrlDialog = composer.M()
                if (cachedUrlDialog === empty) {
                    cachedUrlDialog = ec3.D(false)
                    composer.j0(cachedUrlDialog)
                }
                val showUrlDialog = cachedUrlDialog as xm2
                var cachedLoading = composer.M()
                if (cachedLoading === empty) {
                    cachedLoading = ec3.D(false)
                    composer.j0(cachedLoading)
                }
                val showLoading = cachedLoading as xm2
                var cachedName = composer.M()
                if (cachedName === empty) {
                    cachedName = ec3.D("")
                    composer.j0(cachedName)
                }
                val projectName = cachedName as xm2
                val cachedCount = composer.M()
                val projectCount = (if (cachedCount === empty) j24.i(0, composer) else cachedCount) as az2
                var cachedSource = composer.M()
                if (cachedSource === empty) {
                    cachedSource = ec3.D("")
                    composer.j0(cachedSource)
                }
                val projectSource = cachedSource as xm2
                val projectsChanged = composer.i(projects)
                var countEffect = composer.M()
                // The effect that updates projectCount from projects is rebuilt whenever projects
                // changes, and k4.q is keyed on projects.
                if (projectsChanged || countEffect === empty) {
                    countEffect = o5(projects, projectCount, null, 0.toByte())
                    composer.j0(countEffect)
                }
                k4.q(countEffect as te1, composer, projects)
                val scopeChanged = composer.i(coroutineScope) or composer.i(context)
                // onCreateBits equals 256 (a 4 in the third slot) exactly when onCreate was marked
                // changed, so callbacks that capture onCreate are rebuilt then.
                val onCreateBits = dirty and 0x380
                val launchInvalid = scopeChanged or (onCreateBits == 256)
                var launchEffect = composer.M()
                if (launchInvalid || launchEffect === empty) {
                    launchEffect = q5(coroutineScope, context, onCreate, showLoading, projectCount, projectSource, projectName, null)
                    composer.j0(launchEffect)
                }
                // The launch effect is keyed on the constant lu4.a, so only a rebuilt q5 object
                // (new scope, context or onCreate) changes what it captures.
                k4.q(launchEffect as te1, composer, lu4.a)
                mw1.j(
                    null, visible, av1.C0, "New", false, null, null, onDismiss,
                    p9.H(169824758, c5(coroutineScope, onCreate, onDismiss, showLoading, projectName, projectSource, showPicker, showUrlDialog, showFileDialog), composer),
                    composer, ((dirty shl 3) and 0x70) or 0x6000d80 or ((dirty shl 12) and 0x1c00000), 113
                )
                // Each dialog branch, even an empty one, wraps its work in Y with its own key and
                // a closing q(false), so showing or hiding one dialog keeps the groups of the
                // others aligned.
                if (showUrlDialog.value as Boolean) {
                    composer.Y(283387319)
                    val icon = av1.j0
                    val title = dc3.v(R.string.main__create_project_title2, composer)
                    var onDismissDialog = composer.M()
                    if (onDismissDialog === empty) {
                        onDismissDialog = d3(showUrlDialog, 3.toByte())
                        composer.j0(onDismissDialog)
                    }
                    val confirmInvalid = composer.i(coroutineScope) or composer.i(context) or (onCreateBits == 256)
                    var onConfirm = composer.M()
                    if (confirmInvalid || onConfirm === empty) {
                        onConfirm = l5(coroutineScope, onCreate, context, showLoading, projectName, projectSource, showUrlDialog)
                        composer.j0(onConfirm)
                    }
                    fc0.g(icon, title, "https://", null, false, 0, null, null, onDismissDialog as ee1, onConfirm as pe1, composer, 805306758, 504)
                    composer.q(false)
                } else {
                    composer.Y(285027746)
                    composer.q(false)
                }
                // The picker's callback is rebuilt when the scope, onDismiss (slot value 2048) or
                // onCreate changes.
                if (showPicker.value as Boolean) {
                    composer.Y(285067147)
                    val pickerInvalid = composer.i(coroutineScope) or ((dirty and 0x1c00) == 2048) or (onCreateBits == 256)
                    var onPicked = composer.M()
                    if (pickerInvalid || onPicked === empty) {
                        onPicked = v4(1.toByte(), projectName, projectSource, coroutineScope, onDismiss, onCreate)
                        composer.j0(onPicked)
                    }
                    var onDismissPicker = composer.M()
                    if (onDismissPicker === empty) {
                        onDismissPicker = d3(showPicker, 4.toByte())
                        composer.j0(onDismissPicker)
                    }
                    fb3.h(48, onDismissPicker as ee1, onPicked as pe1, composer)
                    composer.q(false)
                } else {
                    composer.Y(285427522)
                    composer.q(false)
                }
                if (showLoading.value as Boolean) {
                    composer.Y(285464040)
                    var onDismissLoading = composer.M()
                    if (onDismissLoading === empty) {
                        onDismissLoading = d3(showLoading, 5.toByte())
                        composer.j0(onDismissLoading)
                    }
                    cd0.e(onDismissLoading as ee1, composer, 6)
                    composer.q(false)
                } else {
                    composer.Y(285612034)
                    composer.q(false)
                }
                // Unlike the other dialogs, the file dialog is always composed and receives its
                // visibility as a parameter.
                val fileDialogVisible = showFileDialog.value as Boolean
                val onCreateChanged = onCreateBits == 256
                var onFileConfirm = composer.M()
                if (onCreateChanged || onFileConfirm === empty) {
                    onFileConfirm = m5(onCreate, projectName, projectSource, 0.toByte())
                    composer.j0(onFileConfirm)
                }
                var onFileDismiss = composer.M()
                if (onFileDismiss === empty) {
                    onFileDismiss = d3(showFileDialog, 6.toByte())
                    composer.j0(onFileDismiss)
                }
                if0.c(fileDialogVisible, onFileConfirm as pe1, onFileDismiss as ee1, composer, 384)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = n5(visible, projects, onCreate, onDismiss, changed, 0.toByte())
            }
        }

        @JvmStatic
        fun createModifiedStyle(cj: cj2, selected: Boolean, interactionSource: wl2?, indication: rs1?, enabled: Boolean, role: xm3?, onClick: ee1?): cj2 {
            // Both branches pass indication through unchanged (null stays null) into one vt3 with
            // the other arguments, and the result is chained onto cj.
            val element: cj2
            if (indication != null) {
                element = vt3(selected, interactionSource, indication, enabled, role, onClick)
            } else if (indication == null) {
                element = vt3(selected, interactionSource, null, enabled, role, onClick)
            } else {
                val base = zi2.b
                element = if (interactionSource != null) {
                    os1.a(base, interactionSource, indication).d(vt3(selected, interactionSource, null, enabled, role, onClick))
                } else {
                    hc0.q(base, wt3(indication, selected, enabled, role, onClick))
                }
            }
            return cj.d(element)
        }

        // Shows annotated text. Text with no inline-content annotation and no links goes straight
        // to a single layout node built from createImageItem. Otherwise the text is kept in a
        // state that the node can update through onUpdate, and InlineContentText does the work.
        @JvmStatic
        fun RichText(
            text: zg, modifier: cj2, style: pi4, onTextLayout: pe1?, overflow: Int, softWrap: Boolean, maxLines: Int,
            minLines: Int, inlineContent: Map<Any?, Any?>?, composer: jg1, changed: Int
        ) {
            composer.a0(-1343466571)
            var dirty = if ((changed and 6) == 0) (if (composer.g(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(style)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(onTextLayout)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(overflow)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(softWrap)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.e(maxLines)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.e(minLines)) 8388608 else 4194304)
            }
            val flags = (if ((0x6000000 and changed) == 0) dirty or (if (composer.i(inlineContent)) 67108864 else 33554432) else dirty) or 0x30000000
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378)) {
                eb0.g0(minLines, maxLines)
                if (composer.k(nu3.a) != null) {
                    tr0.o()
                    return
                }
                composer.Y(1588759409)
                composer.q(false)
                // An annotation counts as inline content only when its item is a y64, its tag is
                // "androidx.compose.foundation.text.inlineContent" and ah.b accepts its start and
                // end within 0..length; the scan stops at the first such annotation.
                val length = text.b.length
                val annotations = text.a
                var hasInlineContent = false
                if (annotations != null) {
                    val size = annotations.size
                    for (index in 0 until size) {
                        val range = annotations[index] as yg
                        if (range.a is y64 && ("androidx.compose.foundation.text.inlineContent" == range.d &&
                                    ah.b(0, length, range.b, range.c))
                        ) {
                            hasInlineContent = true
                            break
                        }
                    }
                }
                val hasLinks = bb3.v(text)
                val fontFamilyResolver = composer.k(fd0.k) as ma1
                if (!hasInlineContent && !hasLinks) {
                    composer.Y(1589006262)
                    // pr.a gets the text, style and font resolver with no placeholders before the
                    // node is emitted.
                    pr.a(text, style, fontFamilyResolver, null, composer)
                    val textModifier = createImageItem(modifier, text, style, onTextLayout, overflow, softWrap, maxLines, minLines, fontFamilyResolver, null, null, null)
                    val measurePolicy = ia.f
                    val compositeKeyHash = composer.T.hashCode()
                    val materialized = hc0.F(composer, textModifier)
                    val locals = composer.m()
                    val factory = zb0.b
                    // Node emission follows a fixed sequence used by every layout in this object:
                    // c0, then l with the factory when S is set or m0 otherwise, then the measure
                    // policy, locals, the zb0.k step, the modifier and the key hash written
                    // through fa3, and finally q(true).
                    composer.c0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.m0()
                    }
                    fa3.A(zb0.g, composer, measurePolicy)
                    fa3.A(zb0.f, composer, locals)
                    fa3.z(composer, zb0.k)
                    fa3.A(zb0.d, composer, materialized)
                    fa3.A(zb0.j, composer, compositeKeyHash)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.Y(1590022070)
                    // A 4 in the text slot means the text changed, so the cached state is replaced
                    // with the new text; otherwise the state keeps any text that onUpdate wrote
                    // into it.
                    val textChanged = (flags and 0xe) == 4
                    var cachedText = composer.M()
                    val empty = ic0.a
                    if (textChanged || cachedText === empty) {
                        cachedText = ec3.D(text)
                        composer.j0(cachedText)
                    }
                    val displayedText = cachedText as xm2
                    val current = displayedText.value as zg
                    val stateChanged = composer.g(displayedText)
                    var onUpdate = composer.M()
                    if (stateChanged || onUpdate === empty) {
                        onUpdate = rd(displayedText, 2.toByte())
                        composer.j0(onUpdate)
                    }
                    // Moves this method's slots into InlineContentText's parameter order, where
                    // modifier comes first and text second; each mask picks one parameter's 3-bit
                    // slot after the shift.
                    val shifted = flags shl 6
                    InlineContentText(
                        modifier, current, onTextLayout, hasInlineContent, inlineContent, style, overflow, softWrap, maxLines,
                        minLines, fontFamilyResolver, onUpdate as pe1, composer,
                        ((flags shr 3) and 0x38e) or ((flags shr 12) and 0xe000) or ((flags shl 9) and 0x70000) or
                                (0x380000 and shifted) or (0x1c00000 and shifted) or (0xe000000 and shifted) or (shifted and 0x70000000),
                        ((flags shr 21) and 0x380) or 0x6000
                    )
                    composer.q(false)
                }
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = jr(text, modifier, style, onTextLayout, overflow, softWrap, maxLines, minLines, inlineContent, changed)
            }
        }

        // Writes the 4x4 matrix into the Android 3x3 matrix and restores the array afterwards
        @JvmStatic
        fun applyToMatrix(matrix: Matrix, values: FloatArray) {
            // Only the twelve entries the 3x3 result needs are saved; values[9..11] and [14] never
            // take part.
            val m00 = values[0]
            val m01 = values[1]
            val m02 = values[2]
            val m03 = values[3]
            val m10 = values[4]
            val m11 = values[5]
            val m12 = values[6]
            val m13 = values[7]
            val m20 = values[8]
            val m30 = values[12]
            val m31 = values[13]
            val m33 = values[15]
            // The 4x4 array is read in column-major order, and the nine Android entries (scaleX,
            // skewX, transX, skewY, scaleY, transY, persp0, persp1, persp2) come from its x, y and
            // w rows and columns. Example: translation 5, 7 stored at values[12], values[13]
            // becomes transX 5 and transY 7.
            values[0] = m00
            values[1] = m10
            values[2] = m30
            values[3] = m01
            values[4] = m11
            values[5] = m31
            values[6] = m03
            values[7] = m13
            values[8] = m33
            matrix.setValues(values)
            // The same array served as scratch for setValues, so its first nine entries are put
            // back afterwards; the caller's array is unchanged after the call.
            values[0] = m00
            values[1] = m01
            values[2] = m02
            values[3] = m03
            values[4] = m10
            values[5] = m11
            values[6] = m12
            values[7] = m13
            values[8] = m20
        }

        // Shows a plain string. Default bits in defaults replace arguments: 8 drops onTextLayout,
        // 0x10 sets overflow 1, 0x20 soft wrap on, 0x40 maxLines Int.MAX_VALUE and 0x80 minLines
        // 1. Without a layout callback it uses the li4 element directly; with one it wraps the
        // string in a zg and goes through createImageItem.
        @JvmStatic
        fun SelectableText(
            text: String, modifier: cj2, style: pi4, onTextLayout: pe1?, overflow: Int, softWrap: Boolean, maxLines: Int,
            minLines: Int, composer: jg1, changed: Int, defaults: Int
        ) {
            composer.a0(-1040751001)
            var dirty = if ((changed and 6) == 0) (if (composer.g(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(style)) 256 else 128)
            }
            val layoutDefault = defaults and 8
            var layoutCallback = onTextLayout
            if (layoutDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.i(onTextLayout)) 2048 else 1024)
            }
            val overflowDefault = defaults and 0x10
            if (overflowDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(overflow)) 16384 else 8192)
            }
            val softWrapDefault = defaults and 0x20
            if (softWrapDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(softWrap)) 131072 else 65536)
            }
            val maxLinesDefault = defaults and 0x40
            if (maxLinesDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.e(maxLines)) 1048576 else 524288)
            }
            val minLinesDefault = defaults and 0x80
            if (minLinesDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.e(minLines)) 8388608 else 4194304)
            }
            var flags = dirty or 0x6000000
            // Bit 0x200 of defaults fills the last slot with a fixed pattern; otherwise that slot
            // is decided by comparing null, so it never reports a change.
            if ((defaults and 0x200) != 0) {
                flags = dirty or 0x36000000
            } else if ((changed and 0x30000000) == 0) {
                flags = flags or (if (if ((changed and 0x40000000) == 0) composer.g(null) else composer.i(null)) 536870912 else 268435456)
            }
            var currentOverflow = overflow
            var wrap = softWrap
            var lines = maxLines
            var minimumLines = minLines
            if (composer.P(flags and 1, (flags and 0x12492493) != 306783378)) {
                if (layoutDefault != 0) {
                    layoutCallback = null
                }
                if (overflowDefault != 0) {
                    currentOverflow = 1
                }
                if (softWrapDefault != 0) {
                    wrap = true
                }
                if (maxLinesDefault != 0) {
                    lines = Int.MAX_VALUE
                }
                if (minLinesDefault != 0) {
                    minimumLines = 1
                }
                eb0.g0(minimumLines, lines)
                if (composer.k(nu3.a) != null) {
                    tr0.o()
                    return
                }
                composer.Y(356914239)
                composer.q(false)
                val fontFamilyResolver = composer.k(fd0.k) as ma1
                // Work is handed to the executor only when one is provided and pr.b accepts the
                // text length. A RejectedExecutionException is dropped, so a busy executor just
                // skips the `or` task and composition carries on.
                val executor = composer.k(pr.a) as Executor?
                if (executor != null && pr.b(text.length)) {
                    composer.Y(1254298614)
                    val layoutDirection = composer.k(fd0.n) as wz1
                    val density = composer.k(fd0.h) as aq0
                    try {
                        executor.execute(`or`(style, layoutDirection, text, density, fontFamilyResolver, 0.toByte()))
                    } catch (e: RejectedExecutionException) {
                    }
                    composer.q(false)
                } else {
                    composer.Y(1255914055)
                    composer.q(false)
                }
                val textModifier: cj2
                if (layoutCallback == null) {
                    composer.Y(357875859)
                    composer.q(false)
                    textModifier = modifier.d(li4(text, style, fontFamilyResolver, currentOverflow, wrap, lines, minimumLines))
                } else {
                    composer.Y(357232113)
                    // The font resolver is read again here rather than reusing fontFamilyResolver;
                    // both come from the same fd0.k lookup.
                    textModifier = createImageItem(modifier, zg(text), style, layoutCallback, currentOverflow, wrap, lines, minimumLines, composer.k(fd0.k) as ma1, null, null, null)
                    composer.q(false)
                }
                val measurePolicy = ia.f
                val compositeKeyHash = composer.T.hashCode()
                val materialized = hc0.F(composer, textModifier)
                val locals = composer.m()
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(zb0.g, composer, measurePolicy)
                fa3.A(zb0.f, composer, locals)
                fa3.z(composer, zb0.k)
                fa3.A(zb0.d, composer, materialized)
                fa3.A(zb0.j, composer, compositeKeyHash)
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = ir(text, modifier, style, layoutCallback, currentOverflow, wrap, lines, minimumLines, changed, defaults)
            }
        }

        // Reads the Android 3x3 matrix into a 4x4 matrix
        @JvmStatic
        fun copyFromMatrix(matrix: Matrix, values: FloatArray) {
            // Expands an Android 3x3 into the column-major 4x4 form applyToMatrix reads, with the
            // z row and column set to identity. Example: transX 5 and transY 7 land in values[12]
            // and values[13], and values[10] is 1. The array needs at least 16 entries, or the
            // writes throw ArrayIndexOutOfBoundsException.
            matrix.getValues(values)
            val m00 = values[0]
            val m01 = values[1]
            val m02 = values[2]
            val m10 = values[3]
            val m11 = values[4]
            val m12 = values[5]
            val m20 = values[6]
            val m21 = values[7]
            val m22 = values[8]
            values[0] = m00
            values[1] = m10
            values[2] = 0.0f
            values[3] = m20
            values[4] = m01
            values[5] = m11
            values[6] = 0.0f
            values[7] = m21
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = m02
            values[13] = m12
            values[14] = 0.0f
            values[15] = m22
        }

        // Shows the chord bar for an analysis state and a task list. A cached status number, kept
        // in sync by the sn effect keyed on tasks, picks the body: 0 shows the analyze button, 1
        // the spinning indicator, 2 the retry button and anything else nothing. Both buttons run
        // an e20 handler that may raise the login tip or the task limit dialog.
        @JvmStatic
        fun ChordAnalysisBar(analysisState: ml2, tasks: List<*>, composer: jg1, changed: Int) {
            val closeIcon = av1.H
            composer.a0(-365644466)
            val boxScope = yv.a
            // Slot 0 compares the fixed box scope yv.a, not an argument of the caller.
            var dirty = if ((changed and 6) == 0) (if (composer.g(boxScope)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.i(analysisState)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(tasks)) 256 else 128)
            }
            if (composer.P(dirty and 1, (dirty and 0x93) != 146)) {
                val context = composer.k(r9.b) as Context
                val empty = ic0.a
                val cachedStatus = composer.M()
                val status = (if (cachedStatus === empty) j24.i(0, composer) else cachedStatus) as az2
                var cachedLoginTip = composer.M()
                if (cachedLoginTip === empty) {
                    cachedLoginTip = ec3.D(false)
                    composer.j0(cachedLoginTip)
                }
                val showLoginTip = cachedLoginTip as xm2
                var cachedTaskLimit = composer.M()
                if (cachedTaskLimit === empty) {
                    cachedTaskLimit = ec3.D(false)
                    composer.j0(cachedTaskLimit)
                }
                val showTaskLimit = cachedTaskLimit as xm2
                val effectInvalid = composer.i(tasks) or composer.i(analysisState)
                var statusEffect = composer.M()
                if (effectInvalid || statusEffect === empty) {
                    val effect = sn(tasks, analysisState, status, null, 1.toByte())
                    composer.j0(effect)
                    statusEffect = effect
                }
                k4.q(statusEffect as te1, composer, tasks)
                // The bar is aligned with b13.c in the box, given 10 of padding on two sides, and
                // drawn on the theme's b color with a 4-radius rounded shape.
                val barModifier = av1.n(cn3.J(boxScope.a(zi2.b, b13.c), 10.0f, 10.0f), (composer.k(q50.a) as gl0).b, ln3.a(4.0f))
                val currentStatus = status.h()
                if (currentStatus != 0) {
                    if (currentStatus != 1) {
                        if (currentStatus != 2) {
                            composer.Y(-875609964)
                            composer.q(false)
                        } else {
                            composer.Y(803034350)
                            val retryInvalid = composer.i(tasks) or composer.i(context) or composer.i(analysisState)
                            var onRetry = composer.M()
                            if (retryInvalid || onRetry === empty) {
                                // Retry and analyze share the e20 class and differ only in the
                                // selector byte, 1 here and 0 below; both are rebuilt when tasks,
                                // context or analysisState changes.
                                onRetry = e20(tasks, context, analysisState, showLoginTip, showTaskLimit, 1.toByte())
                                composer.j0(onRetry)
                            }
                            RetryAnalysisButton(barModifier, onRetry as ee1, composer, 0)
                            composer.q(false)
                        }
                    } else {
                        composer.Y(803032007)
                        AnalyzingIndicator(barModifier, composer, 0)
                        composer.q(false)
                    }
                } else {
                    composer.Y(803027534)
                    val analyzeInvalid = composer.i(tasks) or composer.i(context) or composer.i(analysisState)
                    var onAnalyze = composer.M()
                    if (analyzeInvalid || onAnalyze === empty) {
                        val handler = e20(tasks, context, analysisState, showLoginTip, showTaskLimit, 0.toByte())
                        composer.j0(handler)
                        onAnalyze = handler
                    }
                    AnalyzeChordsButton(barModifier, onAnalyze as ee1, composer, 0)
                    composer.q(false)
                }
                if (showLoginTip.value as Boolean) {
                    composer.Y(-875570718)
                    val title = dc3.v(R.string.app_tip, composer)
                    val message = dc3.v(R.string.login_message2, composer)
                    val confirmText = dc3.v(R.string.setting__sign_in, composer)
                    var onDismissTip = composer.M()
                    if (onDismissTip === empty) {
                        onDismissTip = d3(showLoginTip, 14.toByte())
                        composer.j0(onDismissTip)
                    }
                    var onConfirmTip = composer.M()
                    if (onConfirmTip === empty) {
                        onConfirmTip = d3(showLoginTip, 15.toByte())
                        composer.j0(onConfirmTip)
                    }
                    // The login tip's dismiss and confirm callbacks are d3 objects on showLoginTip
                    // with selectors 14 and 15; the task-limit dialog uses 16 and 17 on
                    // showTaskLimit.
                    vb3.k(closeIcon, title, message, confirmText, null, false, onDismissTip as ee1, onConfirmTip as ee1, composer, 14155782, 48)
                    composer.q(false)
                } else {
                    composer.Y(-875122892)
                    composer.q(false)
                }
                if (showTaskLimit.value as Boolean) {
                    composer.Y(-875073106)
                    val title = dc3.v(R.string.app_tip, composer)
                    val message = dc3.v(R.string.async_split_limit, composer)
                    val confirmText = dc3.v(R.string.delete_task_in_progress, composer)
                    var onDismissLimit = composer.M()
                    if (onDismissLimit === empty) {
                        onDismissLimit = d3(showTaskLimit, 16.toByte())
                        composer.j0(onDismissLimit)
                    }
                    var onConfirmLimit = composer.M()
                    if (onConfirmLimit === empty) {
                        onConfirmLimit = d3(showTaskLimit, 17.toByte())
                        composer.j0(onConfirmLimit)
                    }
                    vb3.k(closeIcon, title, message, confirmText, null, false, onDismissLimit as ee1, onConfirmLimit as ee1, composer, 14155782, 48)
                    composer.q(false)
                } else {
                    composer.Y(-874606060)
                    composer.q(false)
                }
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = bh(analysisState, tasks, changed, 1.toByte())
            }
        }

        @JvmStatic
        fun applyHorizontalCenter(level: Int, measurer: we0, widget: gf0, isRtl: Boolean) {
            // Places a widget between its two resolved targets using bias c0. When both targets
            // sit at the same coordinate the bias is forced to 0.5 and the margins are ignored;
            // otherwise the margins shrink the gap.
            var bias = widget.c0
            val start = widget.H
            var startPosition = start.f.c()
            val end = widget.J
            var endPosition = end.f.c()
            val startWithMargin = start.d() + startPosition
            val endWithMargin = endPosition - end.d()
            if (startPosition == endPosition) {
                bias = 0.5f
            } else {
                startPosition = startWithMargin
                endPosition = endWithMargin
            }
            val width = widget.o()
            // space is the free room, measured in the opposite direction when start lies after
            // end.
            var space = endPosition - startPosition - width
            if (startPosition > endPosition) {
                space = startPosition - endPosition - width
            }
            // A positive space is rounded to the nearest pixel, a negative one is truncated toward
            // 0. Example: targets 0 and 200, margins 10 each, o() 80, bias 0.5: start 10, end 190,
            // space 100, position 60, F(60, 140). The recursion then resolves this widget's own
            // dependents.
            val position = (if (space > 0) bias * space + 0.5f else bias * space).toInt() + startPosition
            widget.F(position, if (startPosition > endPosition) position - width else position + width)
            layoutChainWidgets(level + 1, measurer, widget, isRtl)
        }

        // Decides whether a chord analysis may start. Without a logged-in user in ih1.w, a missing
        // ih1.x record or one whose d is 3 or more shows the login tip. Any pending task shows the
        // task limit dialog. Otherwise xm is launched on g30.c with analysisState and context.
        // Example: no user, d 2 and an empty list launches the analysis.
        @JvmStatic
        fun checkLoginStatus(tasks: List<*>, context: Context, analysisState: ml2, showLoginTip: xm2, showTaskLimit: xm2) {
            if (ih1.w.value == null) {
                val guestInfo = ih1.x
                if (guestInfo.value == null) {
                    showLoginTip.value = true
                    return
                }
                val info = guestInfo.value
                if ((info as z41).d >= 3) {
                    showLoginTip.value = true
                    return
                }
            }
            if (!tasks.isEmpty()) {
                showTaskLimit.value = true
                return
            }
            au4.z(g30.c, null, null, xm(analysisState, context, null, 2.toByte()), 3)
        }

        @JvmStatic
        fun applyHorizontalMatchConstraint(level: Int, parent: gf0, measurer: we0, widget: gf0, isRtl: Boolean) {
            val bias = widget.c0
            val start = widget.H
            val startPosition = start.f.c()
            val begin = start.d() + startPosition
            val end = widget.J
            val finish = end.f.c() - end.d()
            // Nothing is placed when the margins leave a negative gap; the widget stays unresolved
            // for this pass.
            if (finish >= begin) {
                var size = widget.o()
                // A widget with f0 8 keeps its current o() size and skips the size rules and
                // limits below.
                if (widget.f0 != 8) {
                    val behaviour = widget.r
                    if (behaviour == 2) {
                        // Behaviour 2 takes c0 × 0.5 × the o() of the parent, or of the parent's S
                        // when the parent is not an hf0; behaviour 0 fills the whole gap.
                        val parentSize = if (parent is hf0) parent.o() else parent.S.o()
                        size = (widget.c0 * 0.5f * parentSize).toInt()
                    } else if (behaviour == 0) {
                        size = finish - begin
                    }
                    // The size is then raised to at least u and, when v is positive, cut to at
                    // most v. Example: begin 10, finish 190, behaviour 0, v 100, bias 0.5: size
                    // 100, position 10 + 40 = 50, F(50, 150).
                    size = Math.max(widget.u, size)
                    val maxSize = widget.v
                    if (maxSize > 0) {
                        size = Math.min(maxSize, size)
                    }
                }
                val position = begin + (bias * (finish - begin - size) + 0.5f).toInt()
                widget.F(position, size + position)
                layoutChainWidgets(level + 1, measurer, widget, isRtl)
            }
        }

        // Builds a color long, clamping the components to the color space's range
        @JvmStatic
        fun packColorLong(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: x50): Long {
            var redValue = red
            var greenValue = green
            var alphaValue = alpha
            var blueValue = 0.0f
            // Spaces where c() is true pack 8-bit channels; each one is clamped to 0..1 before it
            // is rounded. Example: red −0.2 becomes 0, green 1.3 becomes 255, and alpha 0.5
            // becomes 128.
            if (colorSpace.c()) {
                if (alphaValue < 0.0f) {
                    alphaValue = 0.0f
                }
                val alphaBits = ((if (alphaValue > 1.0f) 1.0f else alphaValue) * 255.0f + 0.5f).toInt() shl 24
                if (redValue < 0.0f) {
                    redValue = 0.0f
                }
                val withRed = alphaBits or (((if (redValue > 1.0f) 1.0f else redValue) * 255.0f + 0.5f).toInt() shl 16)
                if (greenValue < 0.0f) {
                    greenValue = 0.0f
                }
                val withGreen = withRed or (((if (greenValue > 1.0f) 1.0f else greenValue) * 255.0f + 0.5f).toInt() shl 8)
                if (!(blue < 0.0f)) {
                    blueValue = blue
                }
                // The ARGB int lands in the upper 32 bits and the low 32 bits stay 0; when red or
                // alpha reaches 128 or more, the int's sign bit simply becomes bit 63.
                return (withGreen or ((if (!(blueValue > 1.0f)) blueValue else 1.0f) * 255.0f + 0.5f).toInt()).toLong() shl 32
            }
            // Any other space is identified by its id c; −1 is reported to qt1.a with the message.
            val id = colorSpace.c
            if (id == -1) {
                qt1.a("Unknown color space, please use a color space in ColorSpaces")
            }
            // Each channel i is clamped between the bounds b(i) and a(i) of the color space before
            // it goes to halfFromBits. Example: bounds −0.5..1.5 and red 2.0 store 1.5.
            var redClamped = colorSpace.b(0)
            val redMax = colorSpace.a(0)
            if (!(red < redClamped)) {
                redClamped = red
            }
            val redHalf = halfFromBits(java.lang.Float.floatToRawIntBits(if (!(redClamped > redMax)) redClamped else redMax))
            var greenClamped = colorSpace.b(1)
            val greenMax = colorSpace.a(1)
            if (!(green < greenClamped)) {
                greenClamped = green
            }
            val greenHalf = halfFromBits(java.lang.Float.floatToRawIntBits(if (!(greenClamped > greenMax)) greenClamped else greenMax))
            var blueClamped = colorSpace.b(2)
            val blueMax = colorSpace.a(2)
            if (!(blue < blueClamped)) {
                blueClamped = blue
            }
            val blueHalf = halfFromBits(java.lang.Float.floatToRawIntBits(if (!(blueClamped > blueMax)) blueClamped else blueMax))
            var clampedAlpha = 0.0f
            if (!(alpha < 0.0f)) {
                clampedAlpha = alpha
            }
            // Layout shared with colorUnclamped: red in bits 48–63, green 32–47, blue 16–31, alpha
            // scaled to 0..1023 in bits 6–15 and the space id in bits 0–5. Example: alpha 0.5
            // stores 512.
            return (id.toLong() and 0x3fL) or (((redHalf.toLong() and 0xffffL) shl 48) or ((greenHalf.toLong() and 0xffffL) shl 32) or
                    ((0xffffL and blueHalf.toLong()) shl 16) or
                    ((((if (!(clampedAlpha > 1.0f)) clampedAlpha else 1.0f) * 1023.0f + 0.5f).toInt().toLong() and 0x3ffL) shl 6))
        }

        // Converts the raw bits of a float to half-precision bits
        private fun halfFromBits(bits: Int): Short {
            // Splits the float into its IEEE 754 sign, 8-bit exponent and 23-bit mantissa.
            val sign = bits ushr 31
            var exponent = (bits ushr 23) and 0xff
            val mantissa = bits and 0x7fffff
            val result: Int
            // Exponent 255 marks infinity or NaN; the half gets exponent 31, and a NaN keeps a
            // nonzero mantissa (512) so it stays a NaN.
            if (exponent == 255) {
                val outMantissa = if (mantissa != 0) 512 else 0
                result = outMantissa or ((sign shl 15) or (31 shl 10))
            } else {
                // Subtracting 112 moves the exponent from bias 127 to bias 15. Example: 1.0f has
                // exponent 127, which becomes 15, and the result is 0x3C00.
                exponent -= 112
                if (exponent >= 31) {
                    result = (sign shl 15) or (31 shl 10)
                } else if (exponent <= 0) {
                    val outMantissa: Int
                    if (exponent >= -10) {
                        val shifted = (mantissa or 0x800000) shr (1 - exponent)
                        outMantissa = (if ((shifted and 0x1000) != 0) shifted + 8192 else shifted) shr 13
                    } else {
                        outMantissa = 0
                    }
                    result = outMantissa or (sign shl 15)
                } else {
                    // Normal case: the low 13 mantissa bits are dropped and the result is rounded
                    // up when bit 12 of the input is set. The +1 may carry into the exponent,
                    // which correctly moves up to the next power of two.
                    val outMantissa = mantissa shr 13
                    result = if ((bits and 0x1000) != 0) {
                        (((exponent shl 10) or outMantissa) + 1) or (sign shl 15)
                    } else {
                        outMantissa or ((sign shl 15) or (exponent shl 10))
                    }
                }
            }
            return result.toShort()
        }

        @JvmStatic
        fun applyVerticalCenter(level: Int, measurer: we0, widget: gf0) {
            var bias = widget.d0
            val top = widget.I
            var topPosition = top.f.c()
            val bottom = widget.K
            var bottomPosition = bottom.f.c()
            val topWithMargin = top.d() + topPosition
            val bottomWithMargin = bottomPosition - bottom.d()
            if (topPosition == bottomPosition) {
                bias = 0.5f
            } else {
                topPosition = topWithMargin
                bottomPosition = bottomWithMargin
            }
            val height = widget.i()
            var space = bottomPosition - topPosition - height
            if (topPosition > bottomPosition) {
                space = topPosition - bottomPosition - height
            }
            // When top lies below bottom, the offset is taken upward from top and the end is
            // height above the start. Example: targets 0 and 200, margins 0, height 50, bias 0.25:
            // space 150, offset 38 after rounding, G(38, 88).
            val offset = (if (space > 0) bias * space + 0.5f else bias * space).toInt()
            var begin = topPosition + offset
            var finish = begin + height
            if (topPosition > bottomPosition) {
                begin = topPosition - offset
                finish = begin - height
            }
            widget.G(begin, finish)
            layoutVerticalWidgets(level + 1, measurer, widget)
        }

        @JvmStatic
        fun argbToColor(argb: Int): Long {
            // toLong sign-extends a negative ARGB, but shifting left by 32 drops those extension
            // bits, so the result is exactly the 32 ARGB bits in the high word. Example:
            // 0xFF0000FF becomes 0xFF0000FF00000000.
            return argb.toLong() shl 32
        }

        @JvmStatic
        fun applyVerticalMatchConstraint(level: Int, parent: gf0, measurer: we0, widget: gf0) {
            // The vertical counterpart of applyHorizontalMatchConstraint: s picks the size rule, x
            // and y give the minimum and maximum, and the results go to G. Unlike the horizontal
            // version, the percent case uses the bias d0.
            val bias = widget.d0
            val top = widget.I
            val topPosition = top.f.c()
            val begin = top.d() + topPosition
            val bottom = widget.K
            val finish = bottom.f.c() - bottom.d()
            if (finish >= begin) {
                var size = widget.i()
                if (widget.f0 != 8) {
                    val behaviour = widget.s
                    if (behaviour == 2) {
                        size = (bias * 0.5f * (if (parent is hf0) parent.i() else parent.S.i())).toInt()
                    } else if (behaviour == 0) {
                        size = finish - begin
                    }
                    size = Math.max(widget.x, size)
                    val maxSize = widget.y
                    if (maxSize > 0) {
                        size = Math.min(maxSize, size)
                    }
                }
                val position = begin + (bias * (finish - begin - size) + 0.5f).toInt()
                widget.G(position, size + position)
                layoutVerticalWidgets(level + 1, measurer, widget)
            }
        }

        @JvmStatic
        fun longToHighBits(value: Long): Long {
            // Only the low 32 bits of value survive; the upper 32 are shifted out.
            return value shl 32
        }

        @JvmStatic
        fun defaultIndicatorModifier(): cj2 {
            // Returns the bare ia4 element for KEY_BETA, not chained onto an existing modifier.
            return ia4(KEY_BETA)
        }

        @JvmStatic
        fun rgbToLong(red: Int, green: Int, blue: Int): Long {
            // Each channel is masked to 8 bits and alpha is forced to 0xFF. Example: (255, 128, 0)
            // gives 0xFFFF8000 in the high word; an out-of-range 300 keeps only its low byte, 44.
            return argbToColor(((red and 0xff) shl 16) or 0xff000000.toInt() or ((green and 0xff) shl 8) or (blue and 0xff))
        }

        @JvmStatic
        fun withAlphaModifier(cj: cj2): cj2 {
            return cj.d(ia4(KEY_ALPHA))
        }

        // Bordered button. Default bits: 2 uses zi2.b as the modifier, 0x10 takes the shape from
        // the theme's ix3 value, 0x20 removes the border and 0x80 sets the container color to
        // o50.g. In the default branch enabled is always true, the content color is always o50.g,
        // the padding is zero, and the disabled colors are derived from container and content with
        // o50.b and 0.3.
        @JvmStatic
        fun BorderedButton(
            onClick: ee1, modifier: cj2, enabled: Boolean, shape: ow3, border: ru?, contentPadding: yw2,
            containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long,
            content: z80, composer: jg1, changed: Int, defaults: Int
        ) {
            composer.a0(-1248140970)
            var dirty = if ((changed and 6) == 0) changed or (if (composer.i(onClick)) 4 else 2) else changed
            val modifierDefault = defaults and 2
            var buttonModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 32 else 16)
            }
            val base = dirty or 0xd80
            val shapeBits: Int
            var buttonShape = shape
            if ((defaults and 0x10) == 0) {
                shapeBits = if (composer.g(shape)) 16384 else 8192
            } else {
                shapeBits = 8192
            }
            val withShape = base or shapeBits
            val borderDefault = defaults and 0x20
            var buttonBorder = border
            val withBorder = if (borderDefault != 0) withShape or 0x30000 else withShape or (if (composer.g(border)) 131072 else 65536)
            val withPadding = 0x180000 or withBorder
            val colorDefault = defaults and 0x80
            // When colors are defaulted this mask builds on withBorder, not withPadding, and adds
            // 0xd80000 to cover the color slots.
            val withColor = if (colorDefault != 0) withBorder or 0xd80000 else (if (composer.f(containerColor)) 8388608 else 4194304) or withPadding
            var flags = withColor or 0x16000000
            var isEnabled = true
            var container = containerColor
            var contentTint = contentColor
            var disabledContainer = disabledContainerColor
            var disabledContent = disabledContentColor
            val padding: yw2
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378)) {
                composer.U()
                val effective: Int
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.S()
                    // The top nibble is masked off so only the real argument slots go on to av1.c.
                    effective = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0x8fffffff.toInt()
                    isEnabled = enabled
                    padding = contentPadding
                } else {
                    if (modifierDefault != 0) {
                        buttonModifier = zi2.b
                    }
                    if ((defaults and 0x10) != 0) {
                        buttonShape = (composer.k(ix3.a) as hx3).b
                        flags = flags and 0xe000.inv()
                    }
                    if (borderDefault != 0) {
                        buttonBorder = null
                    }
                    padding = ax2(0.0f, 0.0f, 0.0f, 0.0f)
                    if (colorDefault != 0) {
                        container = o50.g
                    }
                    contentTint = o50.g
                    disabledContainer = o50.b(0.3f, container)
                    effective = flags and 0x8fffffff.toInt()
                    disabledContent = o50.b(0.3f, contentTint)
                }
                composer.r()
                av1.c(
                    onClick, buttonModifier, isEnabled, buttonShape,
                    rx.a(container, contentTint, disabledContainer, disabledContent, composer), null, buttonBorder, padding,
                    p9.H(-930231450, dy(content, 0.toByte()), composer), composer,
                    ((effective shr 3) and 0x1c00) or ((effective and 0xe) or 0x30000000 or (effective and 0x70) or 0x180) or
                            0x30000 or ((effective shl 3) and 0x380000) or 0xc00000,
                    256
                )
            } else {
                composer.S()
                isEnabled = enabled
                padding = contentPadding
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = ey(
                    onClick, buttonModifier, isEnabled, buttonShape, buttonBorder, padding, container, contentTint,
                    disabledContainer, disabledContent, content, changed, defaults
                )
            }
        }

        // Builds one ie4 text element from all the layout parameters and appends it to cj after
        // zi2.b. RichText, SelectableText and InlineContentText all route their text through here.
        @JvmStatic
        fun createImageItem(
            cj: cj2, text: zg, style: pi4, onTextLayout: pe1?, overflow: Int, softWrap: Boolean, maxLines: Int,
            minLines: Int, fontFamilyResolver: ma1, placeholders: List<*>?, onPlaceholderLayout: pe1?, onShowTranslation: pe1?
        ): cj2 {
            val element = ie4(text, style, fontFamilyResolver, onTextLayout, overflow, softWrap, maxLines, minLines, placeholders, onPlaceholderLayout, onShowTranslation)
            return cj.d(zi2.b).d(element)
        }

        // Square icon button. In the default branch the font size becomes ea3.v(14), width and
        // height become 50, enabled is true, the padding is zero, the container is o50.g, the
        // content color is the theme's f, and the disabled colors come from o50.b with 0.3. Only
        // bit 1 (modifier) and bit 0x100 (shape, ln3.a) are read from defaults.
        @JvmStatic
        fun IconTextButton(
            modifier: cj2, icon: t41, onClick: ee1, fontSize: Long, width: Float, height: Float, enabled: Boolean,
            shape: ow3, containerColor: Long, contentColor: Long, disabledContainerColor: Long,
            disabledContentColor: Long, contentPadding: yw2, composer: jg1, changed: Int, defaults: Int
        ) {
            composer.a0(1591988717)
            val modifierDefault = defaults and 1
            var buttonModifier = modifier
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(icon)) 32 else 16)
            }
            val base = (if ((changed and 0x180) == 0) dirty or (if (composer.i(onClick)) 256 else 128) else dirty) or 0xdb6c00
            val shapeBits: Int
            var buttonShape = shape
            if ((defaults and 0x100) == 0) {
                shapeBits = if (composer.g(shape)) 67108864 else 33554432
            } else {
                shapeBits = 33554432
            }
            var flags = base or shapeBits or 0x30000000
            var textSize = fontSize
            var buttonWidth = width
            var buttonHeight = height
            var isEnabled = enabled
            var container = containerColor
            var contentTint = contentColor
            var disabledContainer = disabledContainerColor
            var disabledContent = disabledContentColor
            val padding: yw2
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378)) {
                composer.U()
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.S()
                    // A defaulted shape clears the shape slot bits (0x0e000000), so the caller's
                    // mask never describes a value that was not passed.
                    flags = if ((defaults and 0x100) != 0) flags and 0xf1ffffff.toInt() else flags
                    padding = contentPadding
                } else {
                    if (modifierDefault != 0) {
                        buttonModifier = zi2.b
                    }
                    textSize = ea3.v(14)
                    if ((defaults and 0x100) != 0) {
                        buttonShape = ln3.a
                        flags = flags and 0xf1ffffff.toInt()
                    }
                    container = o50.g
                    contentTint = (composer.k(q50.a) as gl0).f
                    disabledContainer = o50.b(0.3f, container)
                    disabledContent = o50.b(0.3f, contentTint)
                    val defaultPadding = ax2(0.0f, 0.0f, 0.0f, 0.0f)
                    buttonWidth = 50.0f
                    padding = defaultPadding
                    isEnabled = true
                    buttonHeight = 50.0f
                }
                composer.r()
                // The width is applied through gz3.k before the height through gz3.e, both onto
                // the resolved modifier.
                av1.c(
                    onClick, gz3.e(gz3.k(buttonModifier, buttonWidth), buttonHeight), isEnabled, buttonShape,
                    rx.a(container, contentTint, disabledContainer, disabledContent, composer), null, null, padding,
                    p9.H(1157982205, ay(icon, textSize, isEnabled, contentTint, disabledContent), composer), composer,
                    ((flags shr 15) and 0x1c00) or (((flags shr 6) and 0xe) or 0x30000180) or 0xdb0000,
                    256
                )
            } else {
                composer.S()
                padding = contentPadding
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = cy(
                    buttonModifier, icon, onClick, textSize, buttonWidth, buttonHeight, isEnabled, buttonShape, container,
                    contentTint, disabledContainer, disabledContent, padding, changed, defaults
                )
            }
        }

        @JvmStatic
        fun threadContextElements(context: ri0): Any {
            // Folds the context's elements under KEY_X starting from 0; the result is either an
            // Int count or a single element, which updateThreadContext tells apart.
            return context.t(KEY_X, 0)
        }

        @JvmStatic
        fun AnalyzeChordsButton(modifier: cj2, onClick: ee1, composer: jg1, changed: Int) {
            composer.a0(1227131895)
            // The dirty mask ORs in the comparison results without checking whether the caller
            // already set those slots.
            val dirty = changed or (if (composer.g(modifier)) 4 else 2) or (if (composer.i(onClick)) 32 else 16)
            if (composer.P(dirty and 1, (dirty and 0x13) != 18)) {
                // The click handler is rebuilt only when onClick's slot reads 32 (changed);
                // otherwise the cached i5 wrapper is reused.
                val onClickChanged = (dirty and 0x70) == 32
                var clickHandler = composer.M()
                if (onClickChanged || clickHandler === ic0.a) {
                    clickHandler = i5(onClick, 3.toByte())
                    composer.j0(clickHandler)
                }
                // The row is made clickable through tg0.O, padded by 10 and given the vertical
                // alignment b13.m.
                val rowModifier = hv.z(tg0.O(modifier, clickHandler as ee1), 10.0f)
                val alignment = b13.m
                val rowPolicy = vn3.a(hv.e, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, rowModifier)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(zb0.g, composer, rowPolicy)
                fa3.A(zb0.f, composer, locals)
                fa3.A(zb0.j, composer, compositeKeyHash)
                fa3.z(composer, zb0.k)
                fa3.A(zb0.d, composer, materialized)
                val colors = q50.a
                val tint = (composer.k(colors) as gl0).m
                val iconSize = ea3.v(12)
                // The icon and label both use size ea3.v(12) and the theme's m color; the label
                // sits 10 from the icon's end.
                ug0.g(ICON_GLYPH_17, null, iconSize, tint, composer, 390, 2)
                val labelModifier = hv.D(zi2.b, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                fb3.f(
                    dc3.v(R.string.analyze_chords, composer), labelModifier, (composer.k(colors) as gl0).m, ea3.v(12), null, false,
                    0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = g20(modifier, onClick, changed, 1.toByte())
            }
        }

        @JvmStatic
        fun toArgb(color: Long): Int {
            // Converts into a60.e and keeps the high 32 bits, which hold the ARGB int in the 8-bit
            // packing. Example: opaque red packed as 0xFFFF0000 in the high word returns −65536.
            return (o50.a(color, a60.e) ushr 32).toInt()
        }

        @JvmStatic
        fun RetryAnalysisButton(modifier: cj2, onClick: ee1, composer: jg1, changed: Int) {
            // Same structure as AnalyzeChordsButton, with a different i5 selector, ICON_GLYPH_05,
            // the theme's h color and the please_try_again label.
            composer.a0(1480714085)
            val dirty = changed or (if (composer.g(modifier)) 4 else 2) or (if (composer.i(onClick)) 32 else 16)
            if (composer.P(dirty and 1, (dirty and 0x13) != 18)) {
                val onClickChanged = (dirty and 0x70) == 32
                var clickHandler = composer.M()
                if (onClickChanged || clickHandler === ic0.a) {
                    clickHandler = i5(onClick, 2.toByte())
                    composer.j0(clickHandler)
                }
                val rowModifier = hv.z(tg0.O(modifier, clickHandler as ee1), 10.0f)
                val alignment = b13.m
                val rowPolicy = vn3.a(hv.e, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, rowModifier)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(zb0.g, composer, rowPolicy)
                fa3.A(zb0.f, composer, locals)
                fa3.A(zb0.j, composer, compositeKeyHash)
                fa3.z(composer, zb0.k)
                fa3.A(zb0.d, composer, materialized)
                val colors = q50.a
                val tint = (composer.k(colors) as gl0).h
                val iconSize = ea3.v(12)
                ug0.g(ICON_GLYPH_05, null, iconSize, tint, composer, 390, 2)
                val labelModifier = hv.D(zi2.b, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                fb3.f(
                    dc3.v(R.string.please_try_again, composer), labelModifier, (composer.k(colors) as gl0).h, ea3.v(12), null,
                    false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = g20(modifier, onClick, changed, 0.toByte())
            }
        }

        @JvmStatic
        fun toDebugString(continuation: kh0): String {
            // A cs0 uses its own toString. Any other continuation is printed as its toString plus
            // @ and hexAddress. If toString throws, the Throwable is wrapped in bm3, cm3.a then
            // yields non-null, and the text becomes the class name, @, and the identity hex.
            if (continuation is cs0) {
                return continuation.toString()
            }
            val result: Any = try {
                continuation.toString() + "@" + hexAddress(continuation)
            } catch (e: Throwable) {
                bm3(e)
            }
            return (if (cm3.a(result) != null)
                StringBuilder(continuation.javaClass.name).append('@').append(hexAddress(continuation)).toString()
            else result) as String
        }

        @JvmStatic
        fun InlineContentText(
            modifier: cj2, text: zg, onTextLayout: pe1?, hasInlineContent: Boolean, inlineContent: Map<Any?, Any?>?,
            style: pi4, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, fontFamilyResolver: ma1,
            onTextUpdate: pe1, composer: jg1, changed: Int, changed1: Int
        ) {
            // Emits the node for text that has links, inline content, or both. A link scope (bi4)
            // is cached per text and draws its link contents inside the node. Inline-content
            // ranges become placeholders whose measured sizes go into a cached state, which the
            // measure policy reads back.
            composer.a0(-2118572703)
            var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(text)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.i(onTextLayout)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(hasInlineContent)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.i(inlineContent)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(style)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.e(overflow)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.h(softWrap)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.e(maxLines)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.e(minLines)) 536870912 else 268435456)
            }
            var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.i(fontFamilyResolver)) 4 else 2) else changed1
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.i(null)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composer.i(null)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.i(onTextUpdate)) 2048 else 1024)
            }
            // The last slot is decided by comparing null, so it is fixed for every run.
            val flags1 = if ((changed1 and 0x6000) == 0) {
                dirty1 or (if (if ((0x8000 and changed1) == 0) composer.g(null) else composer.i(null)) 16384 else 8192)
            } else {
                dirty1
            }
            if (composer.P(dirty and 1, (dirty and 0x12492493) != 306783378 || (flags1 and 0x2493) != 9362)) {
                val hasLinks = bb3.v(text)
                val empty = ic0.a
                val linkScope: bi4?
                if (hasLinks) {
                    composer.Y(145641571)
                    val textChanged = (dirty and 0x70) == 32
                    var cachedScope = composer.M()
                    if (textChanged || cachedScope === empty) {
                        cachedScope = bi4(text)
                        composer.j0(cachedScope)
                    }
                    linkScope = cachedScope as bi4
                    composer.q(false)
                } else {
                    composer.Y(145707228)
                    composer.q(false)
                    linkScope = null
                }
                val styledText: ee1
                // The text provider is a3 over the scope when there are links and g5 over the
                // plain text otherwise; the result of invoking it is what the node lays out.
                if (bb3.v(text)) {
                    composer.Y(145905443)
                    val invalid = ((dirty and 0x70) == 32) or composer.g(linkScope)
                    var cachedProvider = composer.M()
                    if (invalid || cachedProvider === empty) {
                        cachedProvider = a3(linkScope, text, 6.toByte())
                        composer.j0(cachedProvider)
                    }
                    styledText = cachedProvider as ee1
                    composer.q(false)
                } else {
                    composer.Y(146002721)
                    val textChanged = (dirty and 0x70) == 32
                    var cachedProvider = composer.M()
                    if (textChanged || cachedProvider === empty) {
                        cachedProvider = g5(text, 4.toByte())
                        composer.j0(cachedProvider)
                    }
                    styledText = cachedProvider as ee1
                    composer.q(false)
                }
                val placeholdersAndContents: jy2
                var onPlaceholderLayout: pe1? = null
                if (hasInlineContent) {
                    if (inlineContent != null) {
                        if (!inlineContent.isEmpty()) {
                            val length = text.b.length
                            val annotations = text.a
                            val ranges: List<*>
                            if (annotations != null) {
                                val size = annotations.size
                                val collected = ArrayList<Any>(size)
                                ranges = collected
                                val count = annotations.size
                                // Keeps only annotations whose item is a y64 tagged
                                // "androidx.compose.foundation.text.inlineContent" and whose range
                                // ah.b accepts, and rewrites each as a yg carrying the y64's a in
                                // place of the y64 itself.
                                for (index in 0 until count) {
                                    val range = annotations[index] as yg
                                    val item = range.a
                                    val end = range.c
                                    val start = range.b
                                    val tag = range.d
                                    if (item is y64 && "androidx.compose.foundation.text.inlineContent" == tag &&
                                        ah.b(0, length, start, end)
                                    ) {
                                        val inline = range.a
                                        val alternateText = (inline as y64).a
                                        collected.add(yg(start, end, alternateText, tag))
                                    }
                                }
                            } else {
                                ranges = a01.a
                            }
                            val placeholders = ArrayList<Any>()
                            val contents = ArrayList<Any>()
                            val rangeCount = ranges.size
                            for (index in 0 until rangeCount) {
                                val range = ranges[index] as yg
                                val content = inlineContent[range.a] as androidx.compose.foundation.text.InlineTextContent?
                                if (content != null) {
                                    placeholders.add(yg(range.b, range.c, content.placeholder))
                                    contents.add(yg(range.b, range.c, content.children))
                                }
                            }
                            placeholdersAndContents = jy2(placeholders, contents)
                        } else {
                            // An absent or empty inlineContent map uses the shared dh.a pair
                            // instead of building lists.
                            placeholdersAndContents = dh.a
                        }
                    } else {
                        placeholdersAndContents = dh.a
                    }
                } else {
                    // Without inline content both lists are null, so no placeholders are passed
                    // and no contents are composed below.
                    placeholdersAndContents = jy2(null, null)
                }
                val placeholders = placeholdersAndContents.a as List<*>?
                val contents = placeholdersAndContents.b as List<*>?
                val measuredPlaceholders: xm2?
                if (hasInlineContent) {
                    composer.Y(146318828)
                    // The measured-placeholder state exists only with inline content; the rd
                    // callback built next writes into it, and d3 with selector 9 reads it in the
                    // measure policy.
                    var cachedState = composer.M()
                    if (cachedState === empty) {
                        cachedState = ec3.D(null)
                        composer.j0(cachedState)
                    }
                    measuredPlaceholders = cachedState as xm2
                    composer.q(false)
                } else {
                    composer.Y(146406588)
                    composer.q(false)
                    measuredPlaceholders = null
                }
                if (hasInlineContent) {
                    composer.Y(146499837)
                    val stateChanged = composer.g(measuredPlaceholders)
                    var cachedCallback = composer.M()
                    if (stateChanged || cachedCallback === empty) {
                        cachedCallback = rd(measuredPlaceholders, 3.toByte())
                        composer.j0(cachedCallback)
                    }
                    onPlaceholderLayout = cachedCallback as pe1
                    composer.q(false)
                } else {
                    composer.Y(146571260)
                    composer.q(false)
                }
                val contentFlags = (dirty shr 3) and 0xe
                pr.a(text, style, fontFamilyResolver, placeholders, composer)
                val displayedText = styledText.invoke() as zg
                // The layout callback kr combines the scope and onTextLayout and is rebuilt when
                // onTextLayout's slot reads 256 or the scope changes.
                val callbackInvalid = ((dirty and 0x380) == 256) or composer.i(linkScope)
                var layoutCallback = composer.M()
                if (callbackInvalid || layoutCallback === empty) {
                    layoutCallback = kr(linkScope, onTextLayout, 0.toByte())
                    composer.j0(layoutCallback)
                }
                val textModifier = createImageItem(
                    modifier, displayedText, style, layoutCallback as pe1, overflow, softWrap, maxLines, minLines,
                    fontFamilyResolver, placeholders, onPlaceholderLayout, onTextUpdate
                )
                val measurePolicy: Any
                // Without inline content, g82 measures with the lr provider alone; with it, nc
                // also receives the provider of the measured placeholders.
                if (!hasInlineContent) {
                    composer.Y(147750935)
                    val scopeChanged = composer.i(linkScope)
                    var cachedProvider = composer.M()
                    if (scopeChanged || cachedProvider === empty) {
                        cachedProvider = lr(linkScope, 0.toByte())
                        composer.j0(cachedProvider)
                    }
                    measurePolicy = g82(cachedProvider as ee1, 0.toByte())
                    composer.q(false)
                } else {
                    composer.Y(147927697)
                    val scopeChanged = composer.i(linkScope)
                    var cachedProvider = composer.M()
                    if (scopeChanged || cachedProvider === empty) {
                        cachedProvider = lr(linkScope, 1.toByte())
                        composer.j0(cachedProvider)
                    }
                    val stateChanged = composer.g(measuredPlaceholders)
                    var placeholderProvider = composer.M()
                    if (stateChanged || placeholderProvider === empty) {
                        placeholderProvider = d3(measuredPlaceholders, 9.toByte())
                        composer.j0(placeholderProvider)
                    }
                    measurePolicy = nc(cachedProvider as ee1, placeholderProvider as ee1, 2.toByte())
                    composer.q(false)
                }
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, textModifier)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(zb0.g, composer, measurePolicy)
                fa3.A(zb0.f, composer, locals)
                fa3.A(zb0.j, composer, compositeKeyHash)
                fa3.z(composer, zb0.k)
                fa3.A(zb0.d, composer, materialized)
                // Drawing the link contents happens inside the node's group, so the links are
                // children of the text node.
                if (linkScope == null) {
                    composer.Y(-433557001)
                } else {
                    composer.Y(-291080374)
                    linkScope.a(0, composer)
                }
                composer.q(false)
                if (contents == null) {
                    composer.Y(-433506223)
                    composer.q(false)
                } else {
                    composer.Y(-433506222)
                    // Inline contents are composed with the text slot moved down into dh.a's first
                    // slot.
                    dh.a(text, contents, composer, contentFlags)
                    composer.q(false)
                }
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = mr(
                    modifier, text, onTextLayout, hasInlineContent, inlineContent, style, overflow, softWrap, maxLines,
                    minLines, fontFamilyResolver, onTextUpdate, changed, changed1
                )
            }
        }

        @JvmStatic
        fun updateThreadContext(context: ri0, countOrElement: Any?): Any? {
            // A null countOrElement means the caller has no cached value, so it is computed from
            // the context first.
            var current = countOrElement
            if (current == null) {
                current = threadContextElements(context)
            }
            val zero: Any = 0
            // A boxed 0 is the same cached Integer instance as zero, so this identity test catches
            // a count of 0 and returns the marker.
            if (current === zero) {
                return NO_THREAD_ELEMENTS_MARKER
            }
            if (current is Int) {
                // Several elements: a jj4 sized to the count is folded through the context under
                // KEY_Z, and the filled state is returned for restoreThreadContext.
                val state = jj4(current.toInt(), context)
                return context.t(KEY_Z, state)
            }
            // A single element updates itself through b(), and its result is the old value that
            // restoreThreadContext later hands back.
            return (current as ej4).b()
        }

        @JvmStatic
        fun AnalyzingIndicator(modifier: cj2, composer: jg1, changed: Int) {
            composer.a0(521825238)
            val dirty = changed or (if (composer.g(modifier)) 4 else 2)
            if (composer.P(dirty and 1, (dirty and 3) != 2)) {
                // The rotation is animated from 0 to 360 with a spec built from 1000 and vx0.b;
                // both the animation and its holder use the label LoadingDialog.
                val rotation = eb0.p(
                    eb0.a0("LoadingDialog", composer, 0), 0.0f, 360.0f, av1.z(av1.R(1000, 2, vx0.b), 6),
                    "LoadingDialog", composer, 29112, 0
                )
                val rowModifier = hv.z(modifier, 10.0f)
                val alignment = b13.m
                val rowPolicy = vn3.a(hv.e, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, rowModifier)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(zb0.g, composer, rowPolicy)
                fa3.A(zb0.f, composer, locals)
                fa3.A(zb0.j, composer, compositeKeyHash)
                fa3.z(composer, zb0.k)
                fa3.A(zb0.d, composer, materialized)
                val rotationChanged = composer.g(rotation)
                var rotateBlock = composer.M()
                if (rotationChanged || rotateBlock === ic0.a) {
                    // The draw block h20 over the rotation is rebuilt only when the rotation
                    // object changes, then attached through drawWith so the icon turns while the
                    // label stays still.
                    rotateBlock = h20(rotation, 0.toByte())
                    composer.j0(rotateBlock)
                }
                val base = zi2.b
                val iconModifier = drawWith(base, rotateBlock as pe1)
                val colors = q50.a
                val tint = (composer.k(colors) as gl0).m
                val iconSize = ea3.v(12)
                ug0.g(ICON_GLYPH_18, iconModifier, iconSize, tint, composer, 390, 0)
                val labelModifier = hv.D(base, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                fb3.f(
                    dc3.v(R.string.analyzing, composer), labelModifier, (composer.k(colors) as gl0).m, ea3.v(12), null, false, 0,
                    null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = f20(modifier, changed, 0.toByte())
            }
        }

        // Resolves the vertical positions of the widgets that depend on this widget's top, bottom and baseline anchors
        @JvmStatic
        fun layoutVerticalWidgets(level: Int, measurer: we0, widget: gf0) {
            // n plays the role m has for layoutChainWidgets: the vertical dependents of each
            // widget are handled once.
            if (widget.n) {
                return
            }
            if (widget !is hf0 && widget.x() && needsWrapContent(widget)) {
                hf0.R(widget, measurer, br())
            }
            // Anchors 3 and 5 are read as top and bottom and 6 as the baseline; I, K and L are a
            // dependent's matching anchors.
            val topAnchor = widget.g(3)
            val bottomAnchor = widget.g(5)
            val topPosition = topAnchor.c()
            val bottomPosition = bottomAnchor.c()
            val topDependents = topAnchor.a
            if (topDependents != null && topAnchor.c) {
                for (node in topDependents as HashSet<re0>) {
                    val dependent = node.d
                    val depth = level + 1
                    val canMeasure = needsWrapContent(dependent)
                    val top = dependent.I
                    val bottom = dependent.K
                    if (dependent.x() && canMeasure) {
                        hf0.R(dependent, measurer, br())
                    }
                    val bottomTarget = bottom.f
                    val topTarget = top.f
                    val bothResolved = (node === top && bottomTarget != null && bottomTarget.c) ||
                            (node === bottom && topTarget != null && topTarget.c)
                    val behaviour = dependent.o0[1]
                    // Behaviour 3 on o0[1] follows the same rules as the horizontal pass, with y
                    // and x as limits, s as the size rule and w() as the extra check.
                    if (behaviour == 3 && !canMeasure) {
                        if (behaviour == 3 && dependent.y >= 0 && dependent.x >= 0 &&
                            (dependent.f0 == 8 || dependent.s == 0 && dependent.V == 0.0f) && !dependent.w() &&
                            bothResolved && !dependent.w()
                        ) {
                            applyVerticalMatchConstraint(depth, widget, measurer, dependent)
                        }
                        continue
                    }
                    if (dependent.x()) {
                        continue
                    }
                    // Attached only by its top: G(top + margin, that + i()). Example: top edge
                    // 100, margin 8, i() 30 gives G(108, 138).
                    if (node === top && bottom.f == null) {
                        val position = top.d() + topPosition
                        dependent.G(position, dependent.i() + position)
                        layoutVerticalWidgets(depth, measurer, dependent)
                        continue
                    }
                    // Attached only by its bottom: the bottom is the edge minus the margin and the
                    // top i() above it. Example: edge 100, margin 8, i() 30 gives G(62, 92).
                    if (node === bottom && top.f == null) {
                        val position = topPosition - bottom.d()
                        dependent.G(position - dependent.i(), position)
                        layoutVerticalWidgets(depth, measurer, dependent)
                        continue
                    }
                    if (bothResolved && !dependent.w()) {
                        applyVerticalCenter(depth, measurer, dependent)
                    }
                }
            }
            // A cl1 stops after its top dependents, as in the horizontal pass: its bottom and
            // baseline dependents are not handled and n stays unset.
            if (widget is cl1) {
                return
            }
            val bottomDependents = bottomAnchor.a
            if (bottomDependents != null && bottomAnchor.c) {
                for (node in bottomDependents as HashSet<re0>) {
                    val dependent = node.d
                    val depth = level + 1
                    val canMeasure = needsWrapContent(dependent)
                    val top = dependent.I
                    val bottom = dependent.K
                    if (dependent.x() && canMeasure) {
                        hf0.R(dependent, measurer, br())
                    }
                    val bottomTarget = bottom.f
                    val topTarget = top.f
                    val bothResolved = (node === top && bottomTarget != null && bottomTarget.c) ||
                            (node === bottom && topTarget != null && topTarget.c)
                    val behaviour = dependent.o0[1]
                    if (behaviour == 3 && !canMeasure) {
                        if (behaviour == 3 && dependent.y >= 0 && dependent.x >= 0 &&
                            (dependent.f0 == 8 || dependent.s == 0 && dependent.V == 0.0f) && !dependent.w() &&
                            bothResolved && !dependent.w()
                        ) {
                            applyVerticalMatchConstraint(depth, widget, measurer, dependent)
                        }
                        continue
                    }
                    if (dependent.x()) {
                        continue
                    }
                    if (node === top && bottom.f == null) {
                        // The same single-side rules, measured from bottomPosition. Example:
                        // bottom 400, top margin 12, i() 30 gives G(412, 442).
                        val position = top.d() + bottomPosition
                        dependent.G(position, dependent.i() + position)
                        layoutVerticalWidgets(depth, measurer, dependent)
                        continue
                    }
                    if (node === bottom && top.f == null) {
                        val position = bottomPosition - bottom.d()
                        dependent.G(position - dependent.i(), position)
                        layoutVerticalWidgets(depth, measurer, dependent)
                        continue
                    }
                    if (bothResolved && !dependent.w()) {
                        applyVerticalCenter(depth, measurer, dependent)
                    }
                }
            }
            val baselineAnchor = widget.g(6)
            // Baseline dependents are placed only when they hang here by their own baseline anchor
            // L; behaviour 3 without measurement and x() both skip them.
            if (baselineAnchor.a != null && baselineAnchor.c) {
                val baselinePosition = baselineAnchor.c()
                for (node in baselineAnchor.a as HashSet<re0>) {
                    val dependent = node.d
                    val depth = level + 1
                    val canMeasure = needsWrapContent(dependent)
                    val dependentBaseline = dependent.L
                    if (dependent.x() && canMeasure) {
                        hf0.R(dependent, measurer, br())
                    }
                    if (dependent.o0[1] == 3 && !canMeasure || dependent.x() || node !== dependentBaseline) {
                        continue
                    }
                    val position = node.d() + baselinePosition
                    // With E set, the top is the baseline position minus Z and the bottom the top
                    // plus U, and the I, K and L anchors and Y are written directly. Example:
                    // baseline 120, margin 0, Z 14, U 40 give top 106 and bottom 146. Recursion
                    // follows in either case.
                    if (dependent.E) {
                        val top = position - dependent.Z
                        val bottom = dependent.U + top
                        dependent.Y = top
                        dependent.I.i(top)
                        dependent.K.i(bottom)
                        dependentBaseline.i(position)
                        dependent.l = true
                    }
                    layoutVerticalWidgets(depth, measurer, dependent)
                }
            }
            // The vertical flag is set only after the top, bottom and baseline dependents have all
            // been handled.
            widget.n = true
        }

        // Lays out the lyrics editor: a full-size column with a ug0.j header, then a scrolling
        // list column with one av1.f row per visible item. The visible items are a cached x14,
        // refreshed by the dd2 effect whenever lines, chords or lineGroups change. Each row gets a
        // j30 scroll callback that shares the scope, a cached float offset, the density and the
        // scroll state.
        @JvmStatic
        fun LyricsEditor(
            modifier: cj2, editorState: ml2?, lines: List<*>, lineGroups: List<*>, tracks: List<*>, splitTask: SplitTask?,
            chordTask: ChordTask?, chords: List<*>, beats: List<*>, position: Int, focusIndex: Int, player: e83?,
            selection: x14, onSeek: pe1, onSelect: pe1, onEditLine: pe1, onDeleteLine: pe1, onInsertLine: pe1,
            onClose: ee1, composer: jg1, changed: Int
        ) {
            composer.a0(-1329688441)
            // Most slots compare every argument unconditionally; slot 0 is fixed at 6, and in
            // flags1 the onSeek slot is fixed at 0xd80.
            val dirty = changed or 6 or (if (composer.i(editorState)) 32 else 16) or (if (composer.i(lines)) 256 else 128) or
                    (if (composer.i(lineGroups)) 2048 else 1024) or (if (composer.i(tracks)) 16384 else 8192) or
                    (if (composer.i(splitTask)) 131072 else 65536) or (if (composer.i(chordTask)) 1048576 else 524288)
            val withChords = dirty or (if (composer.i(chords)) 8388608 else 4194304)
            val flags = withChords or (if (composer.i(beats)) 67108864 else 33554432) or (if (composer.e(position)) 536870912 else 268435456)
            val flags1 = 0xd80 or (if (composer.e(focusIndex)) 4 else 2) or (if (!composer.i(player)) 16 else 32) or
                    (if (composer.i(onSelect)) 16384 else 8192) or (if (composer.i(onEditLine)) 131072 else 65536) or
                    (if (composer.i(onDeleteLine)) 1048576 else 524288) or (if (composer.i(onInsertLine)) 8388608 else 4194304) or
                    (if (composer.i(onClose)) 67108864 else 33554432)
            val resultModifier: cj2
            if (composer.P(flags and 1, (flags and 0x12492493) != 306783378 || (flags1 and 0x2492493) != 38347922)) {
                val density = (composer.k(fd0.h) as aq0).a()
                val empty = ic0.a
                var cachedScope = composer.M()
                if (cachedScope === empty) {
                    cachedScope = k4.D(composer)
                    composer.j0(cachedScope)
                }
                val coroutineScope = cachedScope as aj0
                val cachedItems = composer.M()
                val visibleItems = (if (cachedItems === empty) j24.j(composer) else cachedItems) as x14
                val scrollState = k4.M(composer)
                val cachedOffset = composer.M()
                val scrollOffset = (if (cachedOffset === empty) wa1.e(0.0f, composer) else cachedOffset) as zy2
                // The effect is rebuilt when lineGroups, the scope or lines change, or when
                // focusIndex's slot reads 4.
                val effectInvalid = composer.i(lineGroups) or composer.i(coroutineScope) or composer.i(lines) or ((flags1 and 0xe) == 4)
                var itemsEffect = composer.M()
                if (effectInvalid || itemsEffect === empty) {
                    itemsEffect = dd2(lineGroups, coroutineScope, lines, focusIndex, visibleItems, null)
                    composer.j0(itemsEffect)
                }
                val shifted = flags shr 6
                k4.s(lines, chords, lineGroups, itemsEffect as te1, composer)
                val fillMaxSize = gz3.c
                val arrangement = hv.g
                val horizontalAlignment = b13.o
                val columnPolicy = e60.a(arrangement, horizontalAlignment, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, fillMaxSize)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = zb0.g
                fa3.A(setMeasurePolicy, composer, columnPolicy)
                val setLocals = zb0.f
                fa3.A(setLocals, composer, locals)
                val setKeyHash = zb0.j
                fa3.A(setKeyHash, composer, compositeKeyHash)
                val setNode = zb0.k
                fa3.z(composer, setNode)
                val setModifier = zb0.d
                fa3.A(setModifier, composer, materialized)
                val flags1Shifted = flags1 shl 24
                ug0.j(
                    "lyrics", editorState, tracks, splitTask, chordTask, chords, beats, position, focusIndex, player, onSelect,
                    onSeek, onClose, composer,
                    (flags and 0x70) or 6 or (shifted and 0x380) or (shifted and 0x1c00) or (shifted and 0xe000) or
                            (shifted and 0x70000) or (shifted and 0x380000) or (shifted and 0x1c00000) or
                            (flags1Shifted and 0xe000000) or (flags1Shifted and 0x70000000),
                    ((flags1 shr 18) and 0x380) or (((flags1 shr 12) and 0xe) or 0x30)
                )
                val base = zi2.b
                // The list fills the width, takes weight 1 in the column, scrolls with scrollState
                // and has bottom padding 40.
                val listModifier = hv.D(k4.S(gz3.d(base, 1.0f).d(e12(1.0f, true)), scrollState, 14), 0.0f, 0.0f, 0.0f, 40.0f, 7)
                val listPolicy = e60.a(arrangement, horizontalAlignment, composer, 48)
                val listKeyHash = composer.T.hashCode()
                val listLocals = composer.m()
                val listMaterialized = hc0.F(composer, listModifier)
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(setMeasurePolicy, composer, listPolicy)
                fa3.A(setLocals, composer, listLocals)
                j24.s(listKeyHash, composer, setKeyHash, composer, setNode)
                fa3.A(setModifier, composer, listMaterialized)
                composer.Y(1867133224)
                // The loop walks the x14 through its list iterator, cast to mm1; it ends when
                // hasNext is false.
                val iterator = visibleItems.listIterator()
                while (true) {
                    val items = iterator as mm1
                    if (!items.hasNext()) {
                        break
                    }
                    val item = items.next() as bd2
                    // The scroll callback is checked and rebuilt on every row, so each row has its
                    // own cached j30.
                    val itemInvalid = composer.i(coroutineScope) or composer.d(density) or composer.g(scrollState)
                    var onScroll = composer.M()
                    if (itemInvalid || onScroll === empty) {
                        onScroll = j30(coroutineScope, scrollOffset, density, scrollState, 1.toByte())
                        composer.j0(onScroll)
                    }
                    av1.f(
                        item, position, player, selection, onSelect, onEditLine, onDeleteLine, onInsertLine, onScroll as pe1, composer,
                        ((flags shr 24) and 0x70) or ((flags1 shl 3) and 0x380) or 0xc00 or (flags1 and 0xe000) or
                                (flags1 and 0x70000) or (flags1 and 0x380000) or (flags1 and 0x1c00000)
                    )
                }
                v93.m(composer, false, true, true)
                // zi2.b is handed to the restart object when the body ran, and the caller's
                // modifier otherwise.
                resultModifier = base
            } else {
                composer.S()
                resultModifier = modifier
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = cd2(
                    resultModifier, editorState, lines, lineGroups, tracks, splitTask, chordTask, chords, beats, position,
                    focusIndex, player, selection, onSeek, onSelect, onEditLine, onDeleteLine, onInsertLine, onClose, changed
                )
            }
        }

        // Import card that offers two pickers: it registers launchers for the k4 contracts 1 and 0
        // through hv.M, each with an f5 result handler (selectors 1 and 2) that shares the scope,
        // the context and onImport. The k5 click handler holds both launchers and is rebuilt when
        // either launcher changes.
        @JvmStatic
        fun ImportFileOption(onImport: pe1, composer: jg1, changed: Int) {
            composer.a0(1018927522)
            val dirty = (if (composer.i(onImport)) 4 else 2) or changed
            if (composer.P(dirty and 1, (dirty and 3) != 2)) {
                val context = composer.k(r9.b) as Context
                val empty = ic0.a
                var cachedScope = composer.M()
                if (cachedScope === empty) {
                    cachedScope = k4.D(composer)
                    composer.j0(cachedScope)
                }
                val coroutineScope = cachedScope as aj0
                val fileContract = k4(1.toByte())
                val scopeChanged = composer.i(coroutineScope) or composer.i(context)
                // callbackBits equals 4 when onImport changed, so both result handlers are rebuilt
                // then.
                val callbackBits = dirty and 0xe
                val fileInvalid = scopeChanged or (callbackBits == 4)
                var onFileResult = composer.M()
                if (fileInvalid || onFileResult === empty) {
                    onFileResult = f5(coroutineScope, context, onImport, 1.toByte())
                    composer.j0(onFileResult)
                }
                val fileLauncher = hv.M(fileContract, onFileResult as pe1, composer)
                val documentContract = k4(0.toByte())
                val documentInvalid = (callbackBits == 4) or (composer.i(coroutineScope) or composer.i(context))
                var onDocumentResult = composer.M()
                if (documentInvalid || onDocumentResult === empty) {
                    onDocumentResult = f5(coroutineScope, context, onImport, 2.toByte())
                    composer.j0(onDocumentResult)
                }
                val documentLauncher = hv.M(documentContract, onDocumentResult as pe1, composer)
                val icon = tg0.P(R.drawable.import_file, composer)
                val title = dc3.v(R.string.main__create_project_title1, composer)
                val description = dc3.v(R.string.main__create_project_desc1, composer)
                val launchersChanged = composer.i(fileLauncher) or composer.i(documentLauncher)
                var onClick = composer.M()
                if (launchersChanged || onClick === empty) {
                    onClick = k5(fileLauncher, documentLauncher, 0.toByte())
                    composer.j0(onClick)
                }
                ImportOptionCard(icon, title, description, onClick as ee1, composer, 8)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = h5(onImport, changed, 1.toByte())
            }
        }

        // Same structure as ImportFileOption with one launcher for the k4 contract 2, an f5
        // handler with selector 0 and a g5 click handler.
        @JvmStatic
        fun ImportFromGalleryOption(onImport: pe1, composer: jg1, changed: Int) {
            composer.a0(-79419886)
            val dirty = (if (composer.i(onImport)) 4 else 2) or changed
            if (composer.P(dirty and 1, (dirty and 3) != 2)) {
                val context = composer.k(r9.b) as Context
                val empty = ic0.a
                var cachedScope = composer.M()
                if (cachedScope === empty) {
                    cachedScope = k4.D(composer)
                    composer.j0(cachedScope)
                }
                val coroutineScope = cachedScope as aj0
                val mediaContract = k4(2.toByte())
                val invalid = composer.i(coroutineScope) or composer.i(context) or ((dirty and 0xe) == 4)
                var onMediaResult = composer.M()
                if (invalid || onMediaResult === empty) {
                    onMediaResult = f5(coroutineScope, context, onImport, 0.toByte())
                    composer.j0(onMediaResult)
                }
                val mediaLauncher = hv.M(mediaContract, onMediaResult as pe1, composer)
                val icon = tg0.P(R.drawable.icon_album, composer)
                val title = dc3.v(R.string.gallery, composer)
                val description = dc3.v(R.string.import_from_gallery_desc, composer)
                val launcherChanged = composer.i(mediaLauncher)
                var onClick = composer.M()
                if (launcherChanged || onClick === empty) {
                    onClick = g5(mediaLauncher, 0.toByte())
                    composer.j0(onClick)
                }
                ImportOptionCard(icon, title, description, onClick as ee1, composer, 8)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = h5(onImport, changed, 0.toByte())
            }
        }

        @JvmStatic
        fun ImportOptionCard(icon: gy2, title: String, description: String, onClick: ee1, composer: jg1, changed: Int) {
            // Row card shown as an icon beside a title and a description. The row has top padding
            // 10, the theme's d background rounded at 12, a ft4.u click handler wrapping onClick
            // and inner padding 20. The icon is 60 square and clipped at 12; the text column takes
            // weight 1 with start padding 10.
            composer.a0(-1882692841)
            val dirty = changed or (if (composer.i(icon)) 4 else 2) or (if (composer.g(title)) 32 else 16) or
                    (if (composer.g(description)) 256 else 128) or (if (composer.i(onClick)) 2048 else 1024)
            if (composer.P(dirty and 1, (dirty and 0x493) != 1170)) {
                val base = zi2.b
                val padded = hv.D(base, 0.0f, 10.0f, 0.0f, 0.0f, 13)
                val colors = q50.a
                val background = av1.n(padded, (composer.k(colors) as gl0).d, ln3.a(12.0f))
                val onClickChanged = (dirty and 0x1c00) == 2048
                var clickHandler = composer.M()
                if (onClickChanged || clickHandler === ic0.a) {
                    clickHandler = i5(onClick, 0.toByte())
                    composer.j0(clickHandler)
                }
                val rowModifier = hv.z(ft4.u(background, false, null, clickHandler as ee1, 15), 20.0f)
                val alignment = b13.m
                val rowPolicy = vn3.a(hv.e, alignment, composer, 48)
                val compositeKeyHash = composer.T.hashCode()
                val locals = composer.m()
                val materialized = hc0.F(composer, rowModifier)
                val factory = zb0.b
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                val setMeasurePolicy = zb0.g
                fa3.A(setMeasurePolicy, composer, rowPolicy)
                val setLocals = zb0.f
                fa3.A(setLocals, composer, locals)
                val setKeyHash = zb0.j
                fa3.A(setKeyHash, composer, compositeKeyHash)
                val setNode = zb0.k
                fa3.z(composer, setNode)
                val setModifier = zb0.d
                fa3.A(setModifier, composer, materialized)
                wb0.n(icon, "import option image", cn3.q(gz3.h(base, 60.0f), ln3.a(12.0f)), null, null, 0.0f, composer, 0x38 or (dirty and 0xe), 120)
                val columnModifier = hv.D(base, 10.0f, 0.0f, 0.0f, 0.0f, 14).d(e12(1.0f, true))
                val columnPolicy = e60.a(hv.h, b13.o, composer, 6)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.m()
                val columnMaterialized = hc0.F(composer, columnModifier)
                composer.c0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.m0()
                }
                fa3.A(setMeasurePolicy, composer, columnPolicy)
                fa3.A(setLocals, composer, columnLocals)
                j24.s(columnKeyHash, composer, setKeyHash, composer, setNode)
                fa3.A(setModifier, composer, columnMaterialized)
                // The title uses size 14 and pb1.j with the default color; the description uses
                // size 12 in the theme's m color, 6 below the title.
                fb3.f(
                    title, null, 0L, ea3.v(14), pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null, composer,
                    ((dirty shr 3) and 0xe) or 0x30c00, 0, 32726
                )
                val descriptionModifier = hv.D(base, 0.0f, 6.0f, 0.0f, 0.0f, 13)
                val descriptionSize = ea3.v(12)
                fb3.f(
                    description, descriptionModifier, (composer.k(colors) as gl0).m, descriptionSize, null, false, 0, null, 0L,
                    null, 0, 0L, 0, null, composer, (0xe and (dirty shr 6)) or 0xc30, 0, 32752
                )
                // The first q(true) closes the text column and the second closes the row.
                composer.q(true)
                composer.q(true)
            } else {
                composer.S()
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = j5(icon, title, description, onClick, changed, 0.toByte())
            }
        }

        // Text button of fixed size 255 by 60, appended to the resolved modifier. Default bits: 2
        // uses zi2.b, 4 makes it enabled and 0x10 gives the shape ln3.a(16). In the default branch
        // the colors come from the theme's y group, the disabled colors are derived with o50.b and
        // 0.3, and the padding is zero.
        @JvmStatic
        fun AccentTextButton(
            text: String, modifier: cj2, enabled: Boolean, shape: ow3, containerColor: Long, contentColor: Long,
            disabledContainerColor: Long, disabledContentColor: Long, contentPadding: yw2, onClick: ee1, composer: jg1,
            changed: Int, changed1: Int, defaults: Int
        ) {
            composer.a0(848370955)
            val textChanged = composer.g(text)
            var dirty = changed or (if (textChanged) 4 else 2)
            val modifierDefault = defaults and 2
            var buttonModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            val withEnabled = if (enabledDefault != 0) dirty or 0x180 else dirty or (if (composer.h(enabled)) 256 else 128)
            val base = withEnabled or 0xc00
            val shapeBits: Int
            var buttonShape = shape
            if ((defaults and 0x10) == 0) {
                shapeBits = if (composer.g(shape)) 16384 else 8192
            } else {
                shapeBits = 8192
            }
            var flags = base or shapeBits or 0x32490000
            // The onClick slot reads 4 when it changed and 2 otherwise; note the negated
            // comparison.
            val flags1 = if ((changed1 and 6) == 0) changed1 or (if (!composer.i(onClick)) 2 else 4) else changed1
            var isEnabled = enabled
            var container = containerColor
            var contentTint = contentColor
            var disabledContainer = disabledContainerColor
            var disabledContent = disabledContentColor
            val padding: yw2
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378 || (flags1 and 3) != 2)) {
                composer.U()
                val emptyModifier = zi2.b
                val effective: Int
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.S()
                    padding = contentPadding
                    effective = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0xf000ffff.toInt()
                } else {
                    if (modifierDefault != 0) {
                        buttonModifier = emptyModifier
                    }
                    if (enabledDefault != 0) {
                        isEnabled = true
                    }
                    if ((defaults and 0x10) != 0) {
                        buttonShape = ln3.a(16.0f)
                        flags = flags and 0xe000.inv()
                    }
                    val colors = q50.a
                    container = (composer.k(colors) as gl0).y.b
                    contentTint = (composer.k(colors) as gl0).y.a
                    disabledContainer = o50.b(0.3f, container)
                    disabledContent = o50.b(0.3f, contentTint)
                    effective = flags and 0xf000ffff.toInt()
                    padding = ax2(0.0f, 0.0f, 0.0f, 0.0f)
                }
                composer.r()
                av1.c(
                    onClick, buttonModifier.d(gz3.e(gz3.k(emptyModifier, 255.0f), 60.0f)), isEnabled, buttonShape,
                    rx.a(container, contentTint, disabledContainer, disabledContent, composer), null, null, padding,
                    p9.H(-192839429, wx(text, isEnabled, contentTint, disabledContent, 1.toByte()), composer), composer,
                    (flags1 and 0xe) or 0x30000000 or (effective and 0x380) or ((effective shr 3) and 0x1c00) or 0xc30000,
                    320
                )
            } else {
                composer.S()
                padding = contentPadding
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = zx(
                    text, buttonModifier, isEnabled, buttonShape, container, contentTint, disabledContainer, disabledContent,
                    padding, onClick, changed, changed1, defaults
                )
            }
        }

        // Same size and defaulting as AccentTextButton, but the colors come from the theme's c and
        // f, and only bits 4 and 0x10 of defaults are read. The modifier is always compared, and
        // the fixed size is appended to the caller's modifier as given.
        @JvmStatic
        fun PlainTextButton(
            text: String, modifier: cj2, enabled: Boolean, shape: ow3, containerColor: Long, contentColor: Long,
            disabledContainerColor: Long, disabledContentColor: Long, contentPadding: yw2, onClick: ee1, composer: jg1,
            changed: Int, changed1: Int, defaults: Int
        ) {
            composer.a0(1575667625)
            val withText = changed or (if (composer.g(text)) 4 else 2)
            val modifierChanged = composer.g(modifier)
            val withModifier = withText or (if (modifierChanged) 32 else 16)
            val enabledDefault = defaults and 4
            val withEnabled = if (enabledDefault != 0) withModifier or 0x180 else withModifier or (if (composer.h(enabled)) 256 else 128)
            val base = withEnabled or 0xc00
            val shapeBits: Int
            var buttonShape = shape
            if ((defaults and 0x10) == 0) {
                shapeBits = if (composer.g(shape)) 16384 else 8192
            } else {
                shapeBits = 8192
            }
            var flags = base or shapeBits or 0x124b0000
            var flags1 = changed1 or 6
            if ((changed1 and 0x30) == 0) {
                flags1 = flags1 or (if (!composer.i(onClick)) 16 else 32)
            }
            var isEnabled = enabled
            var container = containerColor
            var contentTint = contentColor
            var disabledContainer = disabledContainerColor
            var disabledContent = disabledContentColor
            val padding: yw2
            if (composer.P(flags and 1, (0x12492493 and flags) != 306783378 || (flags1 and 0x13) != 18)) {
                composer.U()
                val effective: Int
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.S()
                    effective = (if ((defaults and 0x10) != 0) flags and 0xe000.inv() else flags) and 0x8007ffff.toInt()
                    padding = contentPadding
                } else {
                    if (enabledDefault != 0) {
                        isEnabled = true
                    }
                    if ((defaults and 0x10) != 0) {
                        buttonShape = ln3.a(16.0f)
                        flags = flags and 0xe000.inv()
                    }
                    val colors = q50.a
                    container = (composer.k(colors) as gl0).c
                    contentTint = (composer.k(colors) as gl0).f
                    disabledContainer = o50.b(0.3f, container)
                    disabledContent = o50.b(0.3f, contentTint)
                    val defaultPadding = ax2(0.0f, 0.0f, 0.0f, 0.0f)
                    effective = flags and 0x8007ffff.toInt()
                    padding = defaultPadding
                }
                composer.r()
                av1.c(
                    onClick, modifier.d(gz3.e(gz3.k(zi2.b, 255.0f), 60.0f)), isEnabled, buttonShape,
                    rx.a(container, contentTint, disabledContainer, disabledContent, composer), null, null, padding,
                    p9.H(1602749881, wx(text, isEnabled, contentTint, disabledContent, 0.toByte()), composer), composer,
                    ((flags1 shr 3) and 0xe) or 0x30000000 or (effective and 0x380) or ((effective shr 3) and 0x1c00) or
                            0x1b0000 or ((flags1 shl 21) and 0x1c00000),
                    256
                )
            } else {
                composer.S()
                padding = contentPadding
            }
            val restartScope = composer.s()
            if (restartScope != null) {
                restartScope.d = yx(
                    text, modifier, isEnabled, buttonShape, container, contentTint, disabledContainer, disabledContent,
                    padding, onClick, changed, changed1, defaults
                )
            }
        }

        // Builds a color long without clamping the components
        @JvmStatic
        fun colorUnclamped(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: x50): Long {
            // Spaces where c() is true round the four channels to 8 bits and pack them as ARGB in
            // the high 32 bits, without clamping, so callers must pass 0..1. Example: 1.2 rounds
            // to 306, whose ninth bit overflows into the neighbouring channel. Opaque red gives
            // 0xFFFF0000 in the high word.
            if (colorSpace.c()) {
                return (((alpha * 255.0f + 0.5f).toInt() shl 24) or ((red * 255.0f + 0.5f).toInt() shl 16) or
                        ((green * 255.0f + 0.5f).toInt() shl 8) or (255.0f * blue + 0.5f).toInt()).toLong() shl 32
            }
            // Other spaces store each channel as an unclamped half float; only alpha is clamped to
            // 0..1 before scaling to 1023. The layout matches packColorLong, with the space id in
            // the low 6 bits.
            val redHalf = halfFromBits(java.lang.Float.floatToRawIntBits(red))
            val greenHalf = halfFromBits(java.lang.Float.floatToRawIntBits(green))
            val blueHalf = halfFromBits(java.lang.Float.floatToRawIntBits(blue))
            return ((blueHalf.toLong() and 0xffffL) shl 16) or (((redHalf.toLong() and 0xffffL) shl 48) or ((greenHalf.toLong() and 0xffffL) shl 32)) or
                    (((Math.max(0.0f, Math.min(alpha, 1.0f)) * 1023.0f + 0.5f).toInt().toLong() and 0x3ffL) shl 6) or
                    (colorSpace.c.toLong() and 0x3fL)
        }

        @JvmStatic
        fun withAspectRatio(cj: cj2, ratio: Float, matchHeightConstraintsFirst: Boolean): cj2 {
            // Chains one yl holding the ratio and the flag onto cj.
            return cj.d(yl(ratio, matchHeightConstraintsFirst))
        }

        @JvmStatic
        fun withTranslationOffset(cj: cj2, offset: Float): cj2 {
            if (ot0.a(offset, 0.0f) > 0) {
                ot0.a(offset, 0.0f)
            }
            // Builds an hu with offset in both of its first two positions, 0 and true, and hands
            // it to drawWith.
            return drawWith(cj, hu(offset, offset, 0, true))
        }

        @JvmStatic
        fun needsWrapContent(widget: gf0): Boolean {
            // Decides whether a widget's size is settled enough to measure: o0[0] and o0[1] are
            // the horizontal and vertical behaviours, and one axis counts as fixed when its
            // behaviour is 1 or 2, y() or z() holds, or behaviour 3 meets the r/s and V conditions
            // below.
            val behaviours = widget.o0
            val horizontal = behaviours[0]
            val vertical = behaviours[1]
            var parent = widget.S
            if (parent == null) {
                parent = null
            }
            if (parent != null) {
                val parentHorizontal = parent.o0[0]
            }
            if (parent != null) {
                val parentVertical = parent.o0[1]
            }
            val horizontalFixed = horizontal == 1 || widget.y() || horizontal == 2 ||
                    (horizontal == 3 && widget.r == 0 && widget.V == 0.0f && widget.r(0)) ||
                    (horizontal == 3 && widget.r == 1 && widget.s(0, widget.o()))
            val verticalFixed = vertical == 1 || widget.z() || vertical == 2 ||
                    (vertical == 3 && widget.s == 0 && widget.V == 0.0f && widget.r(1)) ||
                    (vertical == 3 && widget.s == 1 && widget.s(1, widget.i()))
            // With a positive V one fixed axis is enough; otherwise both must be fixed. Example:
            // horizontal 1 and vertical 3 failing its checks give false when V is 0 and true when
            // V is 1.5.
            return widget.V > 0.0f && (horizontalFixed || verticalFixed) || horizontalFixed && verticalFixed
        }
    }
}
