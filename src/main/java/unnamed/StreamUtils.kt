package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.StrictMode
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.pages.player.splitConfigSelector.LyricsLocale
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.RoundingMode
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Base type whose default record hooks describe a runtime without records. isRecordClass answers
 * false and the other three hooks throw UnsupportedOperationException, so a caller must check
 * isRecordClass before asking for constructors, component names or accessors. A subclass that
 * supports records has to override all four together.
 */
abstract class StreamUtils {

    /**
     * Only meaningful when an override of isRecordClass returned true; the default throws on every
     * call.
     */
    open fun getRecordConstructor(c: Class<*>): Constructor<*> {
        throw UnsupportedOperationException("Records are not supported on this JVM, this method should not be called")
    }

    open fun getRecordComponentNames(c: Class<*>): Array<String> {
        throw UnsupportedOperationException("Records are not supported on this JVM, this method should not be called")
    }

    /**
     * The default answer for every class, which keeps callers away from the three throwing hooks.
     */
    open fun isRecordClass(c: Class<*>): Boolean {
        return false
    }

    open fun getRecordAccessor(c: Class<*>, field: Field): Method {
        throw UnsupportedOperationException("Records are not supported on this JVM, this method should not be called")
    }

    companion object {

        /**
         * Looks for a fresh hidden file in the app cache directory whose name starts with the
         * process and thread ids. It tries up to 100 indexed names (i from 0 to 99) and returns
         * the first one this call actually created. Returns null when there is no cache directory,
         * or when every candidate already exists or cannot be created. The caller owns the
         * returned file and its deletion.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheFile = context.cacheDir
            if (cacheFile == null) {
                return null
            }
            // Putting both pid and tid in the prefix keeps names built by different processes or
            // threads from starting the same way, so concurrent callers rarely compete for the
            // same candidate.
            val prefix = ".font" + Process.myPid().toString() + "-" + Process.myTid().toString() + "-"
            for (i in 0..99) {
                // UiHelpers.appendIndex combines the loop index with the prefix to form each
                // candidate name.
                val file = File(cacheFile, UiHelpers.appendIndex(i, prefix))
                try {
                    // createNewFile creates atomically and returns false when the name is already
                    // taken, so true means this call owns the file. An IOException just moves on
                    // to the next index.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            // Reached only after all 100 attempts failed.
            return null
        }

        /**
         * Maps the file descriptor pointed by the uri to a buffer.
         *
         *
         * Returns [MappedByteBuffer] if everything is okay. Returns null if it fails.
         */
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            // Maps the whole content behind the uri read-only, from offset 0 to the channel's
            // reported size. The mapping stays valid after the use blocks close the descriptor,
            // stream and channel, so the buffer can outlive them. Only IOException is turned into
            // null; other exceptions from the resolver reach the caller.
            val resolver = context.contentResolver
            try {
                // A resolver that hands back no descriptor gives null before anything is opened.
                val fd = resolver.openFileDescriptor(uri, "r", null) ?: return null
                // use closes the ParcelFileDescriptor on every path, including the early return
                // from inside the inner block.
                fd.use { pfd ->
                    run {
                        FileInputStream(pfd.fileDescriptor).use { fis ->
                            val fileChannel = fis.channel
                            val size = fileChannel.size()
                            // This return leaves the whole method from inside both use blocks, and
                            // they still close the stream and the descriptor as they unwind.
                            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size)
                        }
                    }
                }
            } catch (e: IOException) {
                return null
            }
        }

        /**
         * Despite its name, this reports the caret's on-screen rectangle to the platform input
         * session. It takes the selection end, maps it into transformed text, finds the caret
         * bounds in the text layout, converts the top-left corner to root coordinates and sends
         * the resulting rect. Nothing happens when hasFocus is false.
         */
        @JvmStatic
        fun updateSelectionColor(
            value: ChannelData,
            textDelegate: TextDelegateRef,
            layoutResult: TextLayoutResult,
            coordinates: LayoutCoords,
            session: InputSession,
            hasFocus: Boolean,
            offsetMapping: OffsetMap
        ) {
            // Without focus there is no caret to report, so nothing is sent.
            if (hasFocus) {
                // The selection end is an offset into the original text. offsetMapping converts it
                // into the transformed text the layout was built from, so cursorRect gets an index
                // that is valid for that layout.
                var offset = offsetMapping.originalToTransformed(TextRanges.end(value.selection))
                val sampleText = TextSizing.sampleText
                val cursor: BoundsRect
                // There are three cases. An offset inside the text uses its own caret rect. A
                // non-zero offset at or past the end steps back one character. Offset 0 on empty
                // text has no character to measure, so a synthetic rect is built.
                if (offset < layoutResult.layoutInput.text.content.length) {
                    cursor = layoutResult.cursorRect(offset)
                } else if (offset != 0) {
                    // For example, text of length 5 with the caret at 5 asks for the rect at 4,
                    // because the layout has no character at index 5.
                    --offset
                    cursor = layoutResult.cursorRect(offset)
                } else {
                    // The size comes back as a packed Long; only its low 32 bits are used below,
                    // as the height.
                    val size = TextSizing.computeSize(
                        textDelegate.style as TextStyleRef,
                        textDelegate.density as DensityRef,
                        textDelegate.fontResolver as FontResolverRef
                    )
                    // The low half of the packed size is read as an integer and converted to a
                    // float, not reinterpreted as float bits. This gives a rect 1 wide, from the
                    // origin down to that height.
                    cursor = BoundsRect(0f, 0f, 1f, (size and 4294967295L).toInt().toFloat())
                }

                val top = cursor.top
                val left = cursor.left
                // Packs left into the high 32 bits and top into the low 32 bits as raw float bits:
                // left 3f and top 5f give (bits(3f) shl 32) or bits(5f). The mask stops a negative
                // top's sign extension from overwriting the high half.
                val rootPosition = coordinates.localToRoot(
                    (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L)
                )
                // Unpacks the root-space position the same way, with x in the high half and y in
                // the low half.
                val rootX = Float.fromBits((rootPosition shr 32).toInt())
                val rootY = Float.fromBits((rootPosition and 4294967295L).toInt())
                val packedX = rootX.toRawBits().toLong()
                // Repacks the root position as x-high and y-low for rectOf. rectOf also receives a
                // size packed the same way from width and height.
                val position = (rootY.toRawBits().toLong() and 4294967295L) or (packedX shl 32)
                // Width and height come from the local rect; only the corner was converted to root
                // coordinates.
                val width = cursor.right - left
                val height = cursor.bottom - top
                val focusedRect = ComposeHelpersKt.rectOf(
                    position,
                    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 4294967295L)
                )
                // The session must still be the service's current one, so a session that has been
                // replaced never pushes its rect.
                if (session.service.currentSession.get() == session) {
                    session.platformSession.notifyFocusedRect(focusedRect)
                }
            }
        }

        /**
         * Reads a field whose declared size must be exactly 4 bytes and treats any non-zero int as
         * true, so a stored 2 also reads as true.
         */
        @JvmStatic
        fun readBooleanField(parcel: Parcel, header: Int): Boolean {
            // validateFieldSize throws ParcelParseException on any other size, before the value is
            // read.
            validateFieldSize(parcel, header, 4)
            return (parcel.readInt() != 0)
        }

        @JvmStatic
        fun readForeignKeyList(statement: DatabaseStatement): List<ForeignKeyRow> {
            val idColumnIndex = SharedHelpers.columnIndex(statement, "id")
            val seqColumnIndex = SharedHelpers.columnIndex(statement, "seq")
            val fromColumnIndex = SharedHelpers.columnIndex(statement, "from")
            val toColumnIndex = SharedHelpers.columnIndex(statement, "to")

            val rows = buildList {
                while (statement.step()) {
                    // id and seq arrive as Long and are narrowed to Int.
                    val id = statement.getLong(idColumnIndex).toInt()
                    val seq = statement.getLong(seqColumnIndex).toInt()
                    val from = statement.getText(fromColumnIndex)
                    val to = statement.getText(toColumnIndex)
                    add(ForeignKeyRow(from, id, seq, to))
                }
            }
            // sorted() returns a new list and needs ForeignKeyRow to be Comparable. A statement
            // with no rows gives an empty list.
            return rows.sorted()
        }

        @JvmStatic
        fun readIndexInfo(
            database: Database,
            indexName: String,
            unique: Boolean
        ): IndexInfo? {
            // The index name is wrapped in backticks, so names that are keywords or contain spaces
            // still parse as identifiers.
            val statement = database.prepare("PRAGMA index_xinfo(`$indexName`)")
            // use closes the statement on every exit, including the early null return inside the
            // block.
            return statement.use {
                val seqnoColumnIndex = SharedHelpers.columnIndex(statement, "seqno")
                val cidColumnIndex = SharedHelpers.columnIndex(statement, "cid")
                val nameColumnIndex = SharedHelpers.columnIndex(statement, "name")
                val descColumnIndex = SharedHelpers.columnIndex(statement, "desc")
                // A missing column gives null instead of reading with index -1.
                if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                    return null
                }
                val columnsMap = LinkedHashMap<Int, String>()
                val ordersMap = LinkedHashMap<Int, String>()
                while (statement.step()) {
                    val cid = statement.getLong(cidColumnIndex).toInt()
                    // index_xinfo reports rowid and expression entries with a negative cid. These
                    // are skipped, so only real table columns reach the result.
                    if (cid < 0) {
                        continue
                    }
                    val seqno = statement.getLong(seqnoColumnIndex).toInt()
                    val name = statement.getText(nameColumnIndex)
                    // Any desc value above 0 counts as DESC; everything else is ASC.
                    val order = if (statement.getLong(descColumnIndex) > 0L) "DESC" else "ASC"
                    // Both maps are keyed by seqno, so a repeated seqno overwrites the earlier
                    // entry in both maps at once. LinkedHashMap keeps insertion order until the
                    // sorts below.
                    columnsMap[seqno] = name
                    ordersMap[seqno] = order
                }
                // Each map's entries are sorted with an EntryComparators instance and reduced to
                // their values. Columns and orders come from two maps with identical keys.
                val columns =
                    columnsMap.entries.sortedWith(EntryComparators(20)).map { it.value }.toList()
                val orders =
                    ordersMap.entries.sortedWith(EntryComparators(21)).map { it.value }.toList()
                IndexInfo(indexName, unique, columns, orders)
            }
        }

        /**
         * Reads a 4-byte int field; any other declared size throws before the value is read.
         */
        @JvmStatic
        fun readIntField(parcel: Parcel, header: Int): Int {
            validateFieldSize(parcel, header, 4)
            return parcel.readInt()
        }

        /**
         * Reads an 8-byte long field; any other declared size throws before the value is read.
         */
        @JvmStatic
        fun readLongField(parcel: Parcel, header: Int): Long {
            validateFieldSize(parcel, header, 8)
            return parcel.readLong()
        }

        /**
         * Decodes a field size from a header word. The high 16 bits hold the size directly, unless
         * they are all ones. In that case the real size is the next int in the parcel, and reading
         * it moves the position on by 4 bytes.
         */
        @JvmStatic
        fun readFieldSize(parcel: Parcel, header: Int): Int {
            // 0xffff.inv() is 0xFFFF0000, which is -65536 as an Int, so this tests whether the
            // high half differs from 0xFFFF. For header 0x00040003 the size is 4; for header
            // 0xFFFF0003 the next int is read instead.
            if ((header and 0xffff.inv()) != -65536) {
                // Masking after the shift removes sign extension, so a size taken from the header
                // is always between 0 and 65535.
                return (header shr 16) and 0xffff
            }
            return parcel.readInt()
        }

        /**
         * Reads the reader to its end in chunks of 8192 chars and returns the collected text. An
         * empty stream gives an empty string. The reader is not closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllText(reader: InputStreamReader): String {
            val writer = StringWriter()
            val buf = CharArray(8192)
            var len: Int = reader.read(buf)

            // read returns -1 at end of stream; a read of length 0 keeps the loop going.
            while (len >= 0) {
                writer.write(buf, 0, len)
                len = reader.read(buf)
            }
            return writer.toString()
        }

        /**
         * Jumps over a field that is not decoded by adding its declared size to the current
         * position. For an extended header the size int has already been consumed, so the jump
         * starts right after it.
         */
        @JvmStatic
        fun skipUnknownField(parcel: Parcel, header: Int) {
            val size = readFieldSize(parcel, header)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * Parses trimmed decimal text and falls back to 0.0 on any failure. " 2.5 " gives 2.5. A
         * null input becomes the text "null", which does not parse, so it also gives 0.0.
         */
        @JvmStatic
        fun parseDoubleOrZero(s: String?): Double {
            return try {
                s.toString().trim().toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

        /**
         * Converts any value's trimmed text to an Int, dropping everything from the last '.'
         * onward, and returns 0 for null or unparsable text. "12.7" gives 12 and "-3.9" gives -3,
         * because the fraction is cut off rather than rounded. ".5" gives 0 because the empty
         * prefix fails to parse, and "1.2.3" gives 0 because "1.2" does not parse.
         */
        @JvmStatic
        fun Any?.toIntOrZero(): Int {
            if (this == null) {
                return 0
            }
            return try {
                val s = this.toString().trim()
                // Cutting at the last dot only helps when the text has a single decimal point.
                // Values outside the Int range also fail and give 0.
                if (s.contains(".")) {
                    s.substring(0, s.lastIndexOf(".")).toInt()
                } else s.toInt()
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Same rules as toIntOrZero but for Long. "9000000000.9" gives 9000000000, while null,
         * blank or malformed text gives 0.
         */
        @JvmStatic
        fun Any?.toLongOrZero(): Long {
            if (this == null) {
                return 0
            }
            return try {
                val s = this.toString().trim()
                if (s.contains(".")) {
                    s.substring(0, s.lastIndexOf(".")).toLong()
                } else s.toLong()
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Returns the number's text, or an empty string when number is null: the non-null
         * assertion throws, and the catch turns that into "".
         */
        @JvmStatic
        fun numberToString(number: Number?): String {
            return try {
                number!!.toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Throws on every call. The Nothing return type lets callers use it wherever a value of
         * any type is expected.
         */
        @JvmStatic
        fun noInstances(): Nothing {
            throw UnsupportedOperationException()
        }

        /**
         * Starts reading an object. It reads the header int, resolves its size, checks that the
         * header's low 16 bits equal 0x4F45, and returns the absolute parcel offset where the
         * object ends. Field readers then run up to that offset, and enforceFullyRead checks the
         * final position against it.
         */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            // The size is resolved before the header check, so an extended-size header consumes
            // the following int even when the check then fails.
            val fieldSize = readFieldSize(parcel, header)
            // The position after the header and any extended size is where the object's fields
            // begin.
            val dataPosition = parcel.dataPosition()
            // toChar keeps only the low 16 bits, so the high half, which carries the size, does
            // not affect this comparison.
            if (header.toChar() != '\u4f45') {
                throw ParcelParseException(
                    "Expected object header. Got 0x" + Integer.toHexString(header),
                    parcel
                )
            }

            // A start of 8 and a size of 100 give an end of 108, which must not exceed dataSize.
            val endPosition = fieldSize + dataPosition
            // endPosition < dataPosition catches a negative size and an Int overflow of the sum.
            // The second test rejects objects that would run past the parcel's data.
            if (endPosition < dataPosition || endPosition > parcel.dataSize()) {
                throw ParcelParseException(
                    "Size read is invalid start=$dataPosition end=$endPosition",
                    parcel
                )
            }
            return endPosition
        }

        /**
         * Lets other work on the same dispatcher run, then returns either the suspension marker or
         * Unit. A continuation that is not a DispatchedCall gets Unit at once. When the dispatcher
         * needs a dispatch, the continuation is queued through dispatchYield and the caller
         * suspends. Otherwise a YieldContext finds out whether the dispatcher is unconfined; if
         * so, the continuation runs on this thread's event loop where possible.
         */
        @JvmStatic
        fun yieldNow(continuation: Continuation2): Any {
            val context = continuation.context()
            // ensureActive runs first, so the context is checked before anything is scheduled.
            CommonUi.ensureActive(context)
            val intercepted = UiSupport.intercepted(continuation)
            val dispatched: DispatchedCall? = if (intercepted is DispatchedCall) intercepted else null
            val suspended = CoroutineSingletonsRef.COROUTINE_SUSPENDED
            val unit = UnitValue.instance
            val result: Any
            if (dispatched != null) {
                val dispatcher = dispatched.dispatcher
                if (UiKit.isDispatchNeeded(dispatcher, context)) {
                    // State Unit and resumeMode 1 are set before dispatching, so the resumed
                    // continuation gets Unit as the result of this call.
                    dispatched.state = unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(context, dispatched)
                    result = suspended
                } else {
                    // The YieldContext marker is added to the context so dispatchYield can set
                    // dispatcherWasUnconfined when the dispatcher does not really dispatch.
                    val yieldContext = YieldContext(YieldContext.key)
                    val yieldingContext = context.plus(yieldContext)
                    dispatched.state = unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatchYield(yieldingContext, dispatched)
                    // If the flag stayed unset, the dispatcher did schedule the continuation, so
                    // the caller must suspend.
                    if (yieldContext.dispatcherWasUnconfined) {
                        val eventLoop = EventLoops.current()
                        val queue = eventLoop.unconfinedQueue
                        // With no unconfined queue, or an empty one, there is nothing else to let
                        // run, so the call returns without suspending.
                        if (queue == null || queue.isEmpty()) {
                            result = unit
                        } else if (eventLoop.useCount < 4294967296L) {
                            // The use count is raised before running and lowered on both the
                            // normal and the failing path, so it stays balanced.
                            eventLoop.incrementUseCount(true)
                            try {
                                // Runs the continuation, then drains queued unconfined events
                                // until processUnconfinedEvent returns false.
                                dispatched.run()
                                while (eventLoop.processUnconfinedEvent()) {
                                }
                            } catch (e: Throwable) {
                                // A throwable from the run goes to handleFatal. If handleFatal
                                // itself throws, the count is lowered first and that second
                                // throwable propagates. If handleFatal returns, execution falls
                                // through to the normal decrement.
                                try {
                                    dispatched.handleFatal(e)
                                } catch (e2: Throwable) {
                                    eventLoop.decrementUseCount(true)
                                    throw e2
                                }
                            }
                            eventLoop.decrementUseCount(true)
                            result = unit
                        } else {
                            // As in the other branches, state and resume mode are reset before
                            // queuing, so the queued continuation resumes with Unit.
                            dispatched.state = unit
                            dispatched.resumeMode = 1
                            eventLoop.dispatchUnconfined(dispatched)
                            result = suspended
                        }
                    } else {
                        result = suspended
                    }
                }
            } else {
                result = unit
            }
            // Collapses every outcome that did not suspend into the Unit instance.
            if (result === suspended) {
                return result
            }
            return unit
        }

        /**
         * Integer division rounded toward positive infinity. The quotient truncated toward zero is
         * moved up by one only when there is a remainder and the exact result is positive. A
         * divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun divideCeiling(dividend: Int, divisor: Int): Int {
            // The mode is fixed to CEILING, so the CEILING branch below is the one that decides
            // the result.
            val mode = RoundingMode.CEILING
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            } else {
                val div = dividend / divisor
                // Kotlin's / truncates toward zero, so rem has the dividend's sign; for 7 and 2,
                // div is 3 and rem is 1.
                val rem = dividend - divisor * div
                if (rem == 0) {
                    return div
                } else {
                    // signum is -1 when dividend and divisor have opposite signs and 1 otherwise.
                    // Shifting the xor's sign bit across all 32 bits gives -1 or 0, and "or 1"
                    // turns 0 into 1.
                    val signum = (dividend xor divisor) shr 31 or 1
                    when (mode) {
                        RoundingMode.UNNECESSARY -> throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        RoundingMode.DOWN -> return div
                        RoundingMode.FLOOR -> return if (signum >= 0) div else div + signum
                        RoundingMode.UP -> return div + signum
                        // With a positive exact result, truncation went too low, so 1 is added: 7
                        // / 2 gives 4. With a negative result, truncation already rounded up: -7 /
                        // 2 gives div -3 and signum -1, so the result stays -3.
                        RoundingMode.CEILING -> return if (signum <= 0) div else div + signum
                        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                            // For the halfway modes, the absolute remainder is compared with what
                            // is left of the absolute divisor. A positive difference means the
                            // remainder is past the halfway point.
                            val absRem = Math.abs(rem)
                            val cmpRemToHalfDivisor = absRem - (Math.abs(divisor) - absRem)
                            return if (cmpRemToHalfDivisor == 0) {
                                div
                            } else {
                                if (cmpRemToHalfDivisor <= 0) div else div + signum
                            }
                        }
                        else -> throw AssertionError()
                    }
                }
            }
        }

        /**
         * Throws ParcelParseException unless the field's declared size equals expectedSize; the
         * message gives the actual size in decimal and hex. For an extended header the size int is
         * consumed either way.
         */
        @JvmStatic
        fun validateFieldSize(parcel: Parcel, header: Int, expectedSize: Int) {
            val size = readFieldSize(parcel, header)
            if (size == expectedSize) return
            val hexSize = Integer.toHexString(size)
            throw ParcelParseException(
                "Expected size " + expectedSize + " got " + size + " (0x" + hexSize + ")",
                parcel
            )
        }

        /**
         * Lays out a box that shows the caller's content first and then the cover_cover drawable
         * painted with imageModifier, so the image sits above the content. Bit 0 of defaults means
         * the modifier argument was left out, and EmptyModifier is used instead. The restart block
         * stores the resolved modifier.
         */
        @JvmStatic
        fun CoverTagImage(
            modifier: ModifierChain?,
            imageModifier: ModifierChain,
            content: ColorScheme,
            composer: ComposerScope,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(460583180)
            val modifierDefault = defaults and 1
            // Each parameter owns a 3-bit slot of the change flags: the first at bits 1-3, the
            // second at bits 4-6. A slot value of 4 (32 in the second slot) marks the argument as
            // changed, and 2 (16) as the same. A slot the caller already filled keeps its value.
            val dirty = (if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }) or (if (composer.changed(imageModifier)) 32 else 16)
            val resolvedModifier: ModifierChain?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // The default is applied only inside the executed body; a skipped call leaves the
                // argument as it came.
                resolvedModifier = if (modifierDefault != 0) EmptyModifier.instance else modifier
                val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, resolvedModifier)
                val factory = NodeSetters.nodeFactory
                // This is the node sequence repeated for every layout node below: start a reusable
                // node, create it while inserting or reuse it otherwise, then set measure policy,
                // local map, key hash and modifier. Each node is closed by a matching end(true).
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                NodeUpdate.setValue(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdate.setValue(NodeSetters.setCompositeKeyHash, composer, keyHash)
                NodeUpdate.applyDeferred(composer, NodeSetters.applyKeyHash)
                NodeUpdate.setValue(NodeSetters.setModifier, composer, materialized)
                // The content is invoked with 6 as its change flags.
                content.invoke(composer, 6)
                // The flag argument moves the caller's imageModifier slot from bits 4-6 to bits
                // 7-9 ((dirty shl 3) and 0x380), so the image learns whether its modifier changed.
                ImageViews.image(
                    ModifierActions.painter(R.drawable.cover_cover, composer), "tag cover", imageModifier, null, null,
                    0.0f, composer, 0x38 or ((dirty shl 3) and 0x380), 120
                )
                composer.end(true)
            } else {
                // On a skip the incoming modifier is kept as given, so the restart call applies
                // the same default handling again.
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            }
            // A null scope means there is nothing to restart. Otherwise the update block
            // recomposes this function with the same arguments.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = CoverTagRestart(resolvedModifier, imageModifier, content, changed, defaults)
            }
        }

        /**
         * Shows a dialog driven by two collected flows. When no offer is present, nothing is
         * shown; otherwise an alert shows the offer's message. In tip mode the tip icon, tip title
         * and an acknowledge label are used and the cancel button is hidden. Otherwise the pro
         * icon, upgrade title and open label are used, and cancel is shown.
         */
        @JvmStatic
        fun ProUpgradeBanner(changed: Int, composer: ComposerScope) {
            composer.startRestartGroup(1314995477)
            // The second argument is true whenever changed is non-zero.
            if (composer.shouldExecute(changed and 1, changed != 0)) {
                val context = composer.consume(Locals.localContext) as Context
                // Both states are collected on every composition, before the null check, so an
                // emission from either flow recomposes this function.
                val offerState = ComposeHelpersKt.collectAsState(AppFlows.proOffer, composer)
                val tipState = ComposeHelpersKt.collectAsState(AppFlows.tipMode, composer)
                val offer = offerState.value as ProOffer?
                if (offer == null) {
                    // An empty replace group keeps the group structure consistent when the offer
                    // disappears.
                    composer.startReplaceGroup(633800243)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(633800244)
                    var icon = UiKit.proIcon
                    var title = ComposeHelpersKt.stringResource(R.string.pro_upgrade_to_pro, composer)
                    var confirmText = ComposeHelpersKt.stringResource(R.string.pro_open, composer)
                    val showCancel: Boolean
                    // Replace groups with distinct keys around each branch let the composer tell
                    // the two string sets apart when tip mode flips.
                    if (tipState.value as Boolean) {
                        composer.startReplaceGroup(-610570877)
                        icon = UiKit.tipIcon
                        title = ComposeHelpersKt.stringResource(R.string.app_tip, composer)
                        confirmText = ComposeHelpersKt.stringResource(R.string.known, composer)
                        composer.end(false)
                        showCancel = false
                    } else {
                        composer.startReplaceGroup(-610390209)
                        composer.end(false)
                        showCancel = true
                    }
                    val message = offer.message
                    val cancelText = ComposeHelpersKt.stringResource(R.string.cancel, composer)
                    // The dismiss action captures nothing from this call, so it is created once
                    // and reused.
                    var dismissValue = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (dismissValue === empty) {
                        dismissValue = StaticActions(8)
                        composer.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0
                    // The confirm action captures context and tipState, so it is rebuilt when
                    // either instance changes; otherwise the remembered one is reused.
                    val confirmInvalid = composer.changed(tipState) or composer.changedInstance(context)
                    var confirmValue = composer.rememberedValue()
                    if (confirmInvalid || confirmValue === empty) {
                        confirmValue = ProDialogActions(context, tipState, 12)
                        composer.updateRememberedValue(confirmValue)
                    }
                    DialogViews.alertDialog(
                        icon, title, message, confirmText, cancelText, showCancel, onDismiss,
                        confirmValue as Function0, composer, 1572864, 0
                    )
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = BannerRestart(26, changed)
            }
        }

        /**
         * Lays out a row 25 high with three small underlined links, separated by middle dots:
         * terms, privacy and restore purchase. The first two links use fixed actions. The restore
         * link captures the context and a remembered coroutine scope.
         */
        @JvmStatic
        fun PrivacyTermsFooter(changed: Int, composer: ComposerScope) {
            composer.startRestartGroup(1158169755)
            if (composer.shouldExecute(changed and 1, changed != 0)) {
                val context = composer.consume(Locals.localContext) as Context
                var scopeValue = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                // The coroutine scope is created on the first composition and reused afterwards at
                // this position.
                if (scopeValue === empty) {
                    scopeValue = ScopeHelpers.createScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScopeRef
                val modifier = EmptyModifier.instance
                val rowModifier = Sizes.height(modifier, 25.0f)
                val vertical = Alignments.centerVertically
                val rowPolicy = Rows.measurePolicy(Layouts.rowStart, vertical, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                NodeUpdate.setValue(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdate.setValue(NodeSetters.setCompositeKeyHash, composer, keyHash)
                NodeUpdate.applyDeferred(composer, NodeSetters.applyKeyHash)
                NodeUpdate.setValue(NodeSetters.setModifier, composer, materialized)
                var termsAction = composer.rememberedValue()
                if (termsAction === empty) {
                    termsAction = StaticActions(10)
                    composer.updateRememberedValue(termsAction)
                }
                // Each link is its own clickable text, so only the link text reacts to taps.
                val termsModifier = ModifierActions.clickable(modifier, termsAction as Function0)
                val terms = ComposeHelpersKt.stringResource(R.string.private__message_terms, composer)
                val termsSize = ComposeCalls.sp(11)
                val colorsLocal = ThemeLocals.localColors
                val termsColor = (composer.consume(colorsLocal) as ThemeColors).secondaryText
                val underline = TextDecorations.underline
                TextViews.text(
                    terms, termsModifier, termsColor, termsSize, null, false, 0, null, 0L, underline, 0, 0L, 0, null,
                    composer, 3072, 6, 31728
                )
                // Horizontal padding of 10 on each side of every dot separates the links.
                val firstDotModifier = Layouts.paddingSymmetric(modifier, 10.0f, 0.0f, 2)
                val firstDotSize = ComposeCalls.sp(11)
                TextViews.text(
                    "\u00b7", firstDotModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                    firstDotSize, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3126, 0, 32752
                )
                var privacyAction = composer.rememberedValue()
                if (privacyAction === empty) {
                    privacyAction = StaticActions(11)
                    composer.updateRememberedValue(privacyAction)
                }
                val privacyModifier = ModifierActions.clickable(modifier, privacyAction as Function0)
                val privacy = ComposeHelpersKt.stringResource(R.string.private__message_private, composer)
                val privacySize = ComposeCalls.sp(11)
                TextViews.text(
                    privacy, privacyModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                    privacySize, null, false, 0, null, 0L, underline, 0, 0L, 0, null, composer, 3072, 6, 31728
                )
                val secondDotModifier = Layouts.paddingSymmetric(modifier, 10.0f, 0.0f, 2)
                val secondDotSize = ComposeCalls.sp(11)
                TextViews.text(
                    "\u00b7", secondDotModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                    secondDotSize, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3126, 0, 32752
                )
                // The restore action is rebuilt when either the context or the scope instance
                // changes, so it captures the current pair.
                val restoreInvalid = composer.changedInstance(context) or composer.changedInstance(coroutineScope)
                var restoreAction = composer.rememberedValue()
                if (restoreInvalid || restoreAction === empty) {
                    restoreAction = RestoreActions(context, coroutineScope, 3)
                    composer.updateRememberedValue(restoreAction)
                }
                val restoreModifier = ModifierActions.clickable(modifier, restoreAction as Function0)
                val restore = ComposeHelpersKt.stringResource(R.string.restore_purchase, composer)
                val restoreSize = ComposeCalls.sp(11)
                TextViews.text(
                    restore, restoreModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                    restoreSize, null, false, 0, null, 0L, underline, 0, 0L, 0, null, composer, 3072, 6, 31728
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = FooterRestart(0, changed)
            }
        }

        /**
         * Shows a bottom sheet with the lyrics icon and the lyrics recognition title. Its body is
         * LyricsSheetContent, built from options, onSelect and onDismiss, and onDismiss is also
         * given to the sheet itself. Only visible is compared here; the other arguments rely on
         * the change bits the caller passes.
         */
        @JvmStatic
        fun LyricsRecognitionButton(
            visible: Boolean,
            options: List<*>,
            onSelect: Action1,
            onDismiss: Function0,
            composer: ComposerScope,
            changed: Int
        ) {
            composer.startRestartGroup(-1679852431)
            // visible fills the first slot: 4 when it changed since the last composition, 2 when
            // it did not.
            val dirty = changed or (if (composer.changedBoolean(visible)) 4 else 2)
            // 1170 is 2 + 16 + 128 + 1024, the "same" value in each of the four parameter slots;
            // the body may be skipped only then.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // ((dirty shl 3) and 0x70) moves visible's slot into the sheet's second slot,
                // matching visible's position in this call.
                SheetViews.bottomSheet(
                    null, visible, UiKit.lyricsIcon,
                    ComposeHelpersKt.stringResource(R.string.lyrics_recognition, composer), false, null, null,
                    onDismiss,
                    KtBuilders.composableLambda(694962503, LyricsSheetContent(options, onSelect, onDismiss, 12), composer),
                    composer, ((dirty shl 3) and 0x70) or 0x6c00180, 113
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LyricsRecognitionRestart(visible, options, onSelect, onDismiss, changed)
            }
        }

        /**
         * 保存最近选择的语言
         */
        @JvmStatic
        fun saveRecentLocale(
            recent: ListSink,
            code: String,
            locales: List<LyricsLocale>
        ) {
            // 找到选中的语言对象
            val locale = locales.find { it.code() == code } ?: return
            // 移除已存在的同语言代码项并添加到列表开头
            recent.removeIf { (it as LyricsLocale).code() == code }
            // This runs only when code matched an entry of locales; an unknown code returned early
            // and left both the list and the stored preference untouched. Because the old entry is
            // removed before inserting, each code appears at most once, and reselecting a code
            // moves it to the front.
            recent.add(0, locale)
            // 只保留最近的10个
            if (recent.size > 10) {
                // removeRange keeps indices 0 to 9; with 12 entries the last two, which are the
                // oldest, are dropped.
                recent.removeRange(10, recent.size)
            }
            // 保存到存储中
            val recentLocaleList = recent.joinToString(",") { (it as LyricsLocale).code() }
            // The stored text is the codes joined by commas, newest first. With [ja, en] already
            // recent, choosing "en" gives [en, ja] and the text "en,ja". The cast assumes every
            // element of recent is a LyricsLocale.
            PrefsHolder.mmkv.putString("lyrics_locale_recent_list", recentLocaleList)
        }

        /**
         * Renders a column with an optional caption and a rounded card that holds one row 50 high
         * per item of probe.items. Each row shows a coloured icon tile, a label, a value and an
         * arrow. A pointer handler keyed on the row feeds a remembered offset and expanded flag,
         * and rows with options also get a dropdown menu at that offset.
         */
        @JvmStatic
        fun LyricsLocaleList(probe: MediaProbeResult, composer: ComposerScope, changed: Int) {
            // items is read before the restart group opens. The casts assume probe.items is a List
            // whose elements are OptionRow values.
            val items = probe.items as List<*>
            composer.startRestartGroup(1074251973)
            val dirty = changed or (if (composer.changedInstance(probe)) 4 else 2)
            // Only the probe slot is compared; its "same" value 2 in the masked bits lets the body
            // be skipped.
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val arrangement = Layouts.columnTop
                val start = Alignments.start
                val columnPolicy = Columns.measurePolicy(arrangement, start, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val modifier = EmptyModifier.instance
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.setMeasurePolicy
                NodeUpdate.setValue(setPolicy, composer, columnPolicy)
                val setLocals = NodeSetters.setLocalMap
                NodeUpdate.setValue(setLocals, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                NodeUpdate.setValue(setKeyHash, composer, keyHash)
                val applyKeyHash = NodeSetters.applyKeyHash
                NodeUpdate.applyDeferred(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                NodeUpdate.setValue(setModifier, composer, materialized)
                // An empty title is replaced by a spacer 10 high, so the card keeps a gap above it
                // either way.
                if ((probe.title as String).length > 0) {
                    composer.startReplaceGroup(-65958615)
                    val titleModifier = Layouts.paddingEach(modifier, 0.0f, 20.0f, 0.0f, 10.0f, 5)
                    TextViews.text(
                        probe.title as String, titleModifier,
                        (composer.consume(ThemeLocals.localColors) as ThemeColors).secondaryText, ComposeCalls.sp(11),
                        null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-65715854)
                    Spacers.spacer(composer, Sizes.height(modifier, 10.0f))
                    composer.end(false)
                }
                val cardModifier = UiKit.background(
                    modifier, (composer.consume(ThemeLocals.localColors) as ThemeColors).surface, Shapes.rounded(12.0f)
                )
                val cardPolicy = Columns.measurePolicy(arrangement, start, composer, 0)
                val cardKeyHash = composer.compoundKeyHash.hashCode()
                val cardLocalMap = composer.currentCompositionLocalMap()
                val cardMaterialized = ModifierMaterializer.materialize(composer, cardModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(setPolicy, composer, cardPolicy)
                NodeUpdate.setValue(setLocals, composer, cardLocalMap)
                ComposeShortcuts.setKeyHash(cardKeyHash, composer, setKeyHash, composer, applyKeyHash)
                NodeUpdate.setValue(setModifier, composer, cardMaterialized)
                // The whole loop sits in one replace group, so rows are matched by position on
                // recomposition.
                composer.startReplaceGroup(548638141)
                val iterator = items.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val nextIndex = index + 1
                    val row = iterator.next() as OptionRow
                    // rememberedValue hands out slots in call order, so each iteration gets its
                    // own offset, expanded flag and handler slots. Inserting or removing an item
                    // therefore shifts which row a remembered state belongs to.
                    var offsetValue = composer.rememberedValue()
                    val empty = ComposerDefaults.empty
                    if (offsetValue === empty) {
                        offsetValue = StateRemember.rememberOffset(0L, composer)
                    }
                    val menuOffset = offsetValue as MutableStateValue
                    var expandedValue = composer.rememberedValue()
                    if (expandedValue === empty) {
                        expandedValue = SharedHelpers.stateOf(false)
                        composer.updateRememberedValue(expandedValue)
                    }
                    val expanded = expandedValue as MutableStateValue
                    // isFirst and isLast compare by equality, so any row equal to the first or
                    // last item also gets the rounded corners. first() and last() are only reached
                    // inside the loop, so an empty list never calls them.
                    val isFirst = items.first() == row
                    val isLast = items.last() == row
                    // A hairline divider 0.33 high is drawn before every row except index 0.
                    if (index != 0) {
                        composer.startReplaceGroup(-171862495)
                        Boxes.box(
                            UiKit.background(
                                Sizes.height(Sizes.fillMaxWidth(modifier, 1.0f), 0.33f),
                                (composer.consume(ThemeLocals.localColors) as ThemeColors).divider,
                                NodeUpdaters.rectangleShape
                            ), composer, 0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-171608791)
                        composer.end(false)
                    }
                    val topStart = Alignments.topStart
                    val rowBoxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val rowKeyHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap()
                    val rowMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    val rowFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    val rowSetPolicy = NodeSetters.setMeasurePolicy
                    NodeUpdate.setValue(rowSetPolicy, composer, rowBoxPolicy)
                    val rowSetLocals = NodeSetters.setLocalMap
                    NodeUpdate.setValue(rowSetLocals, composer, rowLocalMap)
                    val rowSetKeyHash = NodeSetters.setCompositeKeyHash
                    NodeUpdate.setValue(rowSetKeyHash, composer, rowKeyHash)
                    val rowApplyKeyHash = NodeSetters.applyKeyHash
                    NodeUpdate.applyDeferred(composer, rowApplyKeyHash)
                    val rowSetModifier = NodeSetters.setModifier
                    NodeUpdate.setValue(rowSetModifier, composer, rowMaterialized)
                    val vertical = Alignments.centerVertically
                    // Only the card's outer corners are rounded: 6 at the top for the first row
                    // and 6 at the bottom for the last. A single row gets all four.
                    val topStartRadius = if (isFirst) 6.0f else 0.0f
                    val topEndRadius = if (isFirst) 6.0f else 0.0f
                    val bottomStartRadius = if (isLast) 6.0f else 0.0f
                    val bottomEndRadius = if (isLast) 6.0f else 0.0f
                    val rowModifier = Sizes.height(
                        Transforms.clip(
                            modifier,
                            Shapes.roundedCorners(topStartRadius, topEndRadius, bottomEndRadius, bottomStartRadius)
                        ), 50.0f
                    )
                    // The press handler is rebuilt when the row instance changes, so it writes
                    // into the current row's offset and expanded state.
                    val rowChanged = composer.changedInstance(row)
                    var handlerValue = composer.rememberedValue()
                    if (rowChanged || handlerValue === empty) {
                        handlerValue = RowPressHandler(row, menuOffset, expanded, 1)
                        composer.updateRememberedValue(handlerValue)
                    }
                    val handler = handlerValue as PointerInputEventHandler
                    val pointerModifier = PointerModifiers.pointerInput(rowModifier, UnitValue.instance, handler)
                    val rowPolicy = Rows.measurePolicy(Layouts.rowStart, vertical, composer, 48)
                    val innerKeyHash = composer.compoundKeyHash.hashCode()
                    val innerLocalMap = composer.currentCompositionLocalMap()
                    val innerMaterialized = ModifierMaterializer.materialize(composer, pointerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdate.setValue(rowSetPolicy, composer, rowPolicy)
                    NodeUpdate.setValue(rowSetLocals, composer, innerLocalMap)
                    ComposeShortcuts.setKeyHash(innerKeyHash, composer, rowSetKeyHash, composer, rowApplyKeyHash)
                    NodeUpdate.setValue(rowSetModifier, composer, innerMaterialized)
                    val iconBoxSize = Sizes.size(Layouts.paddingEach(modifier, 12.0f, 0.0f, 10.0f, 0.0f, 10), 32.0f, 32.0f)
                    val colorsLocal = ThemeLocals.localColors
                    val iconBoxModifier = UiKit.background(
                        UiKit.border(
                            iconBoxSize, 0.33f, (composer.consume(colorsLocal) as ThemeColors).divider,
                            Shapes.rounded(6.0f)
                        ), row.color, Shapes.rounded(6.0f)
                    )
                    val iconBoxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val iconKeyHash = composer.compoundKeyHash.hashCode()
                    val iconLocalMap = composer.currentCompositionLocalMap()
                    val iconMaterialized = ModifierMaterializer.materialize(composer, iconBoxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdate.setValue(rowSetPolicy, composer, iconBoxPolicy)
                    NodeUpdate.setValue(rowSetLocals, composer, iconLocalMap)
                    ComposeShortcuts.setKeyHash(iconKeyHash, composer, rowSetKeyHash, composer, rowApplyKeyHash)
                    NodeUpdate.setValue(rowSetModifier, composer, iconMaterialized)
                    val center = Alignments.center
                    val iconModifier = BoxScopes.instance.align(modifier, center)
                    val icon = row.icon
                    val white = Palette.white
                    UiSupport.icon(icon, iconModifier, ComposeCalls.sp(12), white, composer, 3456, 0)
                    composer.end(true)
                    val label = row.label
                    val labelSize = ComposeCalls.sp(13)
                    TextViews.text(
                        label, null, (composer.consume(colorsLocal) as ThemeColors).primary, labelSize, null, false, 0,
                        null, 0L, null, 0, 0L, 0, null, composer, 3072, 0, 32754
                    )
                    composer.startReplaceGroup(160588067)
                    composer.end(false)
                    // The weighted spacer takes the free width, pushing the value and arrow to the
                    // trailing edge.
                    Spacers.spacer(composer, WeightModifier(1.0f, true))
                    composer.startReplaceGroup(162129573)
                    val detail = row.value
                    val detailSize = ComposeCalls.sp(13)
                    TextViews.text(
                        detail, null, (composer.consume(colorsLocal) as ThemeColors).secondaryText, detailSize, null,
                        false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3072, 0, 32754
                    )
                    val arrowModifier = Layouts.paddingEach(modifier, 10.0f, 0.0f, 8.0f, 0.0f, 10)
                    UiSupport.icon(
                        AppIcons.arrowIcon, arrowModifier, ComposeCalls.sp(13),
                        (composer.consume(colorsLocal) as ThemeColors).primary, composer, 438, 0
                    )
                    composer.end(false)
                    composer.end(true)
                    // Rows without options emit an empty group instead of a menu; each branch has
                    // its own group key.
                    if (row.options == null) {
                        composer.startReplaceGroup(-358921640)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-358921639)
                        // The menu reads the remembered expanded flag and the packed offset, the
                        // same two states RowPressHandler receives with the row.
                        val isExpanded = expanded.value as Boolean
                        val offset = (menuOffset.value as OffsetValue).packed
                        val options = row.options
                        var dismissValue = composer.rememberedValue()
                        if (dismissValue === empty) {
                            // The dismiss action captures only expanded, so it is created once per
                            // row slot.
                            dismissValue = MenuDismissActions(expanded, 5)
                            composer.updateRememberedValue(dismissValue)
                        }
                        CommonUi.dropdownMenu(null, isExpanded, offset, options, dismissValue as Function0, composer, 24576)
                        composer.end(false)
                    }
                    composer.end(true)
                    index = nextIndex
                }
                // UiHelpers.endGroups closes the groups still open from above.
                UiHelpers.endGroups(composer, false, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LocaleListRestart(probe, changed, 17)
            }
        }

        /**
         * Draws a selectable card 80 high with a bold title, a smaller subtitle and, while the
         * badge state is set, a PRO tag at its top end. It fades to 0.3 alpha when disabled and
         * shows a primary border 3 wide when selected. Clicks go through ItemClickActions with the
         * disabled flag, onClick and the badge state. Bits 0x10 and 0x20 of defaults mean
         * showBadge and disabled were left out, and both then default to false.
         */
        @JvmStatic
        fun SettingsItem(
            modifier: ModifierChain,
            selected: Boolean,
            title: String,
            subtitle: String,
            showBadge: Boolean,
            disabled: Boolean,
            onClick: Function0,
            composer: ComposerScope,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(663004341)
            // Slots start at bit 4; the modifier's slot, bits 1-3, is not compared here.
            var dirty = (if (composer.changedBoolean(selected)) 32 else 16) or changed or
                    (if (composer.changed(title)) 256 else 128)
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(subtitle)) 2048 else 1024)
            }
            val badgeDefault = defaults and 0x10
            // A left-out argument puts 0x6000 into its slot, value 3, which is neither the
            // "changed" 4 nor the "same" 2.
            val dirtyBadge = if (badgeDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (composer.changedBoolean(showBadge)) 16384 else 8192)
            }
            val disabledDefault = defaults and 0x20
            val dirtyDisabled = if (disabledDefault != 0) {
                dirtyBadge or 0x30000
            } else {
                dirtyBadge or (if (composer.changedBoolean(disabled)) 131072 else 65536)
            }
            val dirtyAll = dirtyDisabled or (if (composer.changedInstance(onClick)) 1048576 else 524288)
            var badge = showBadge
            val resolvedDisabled: Boolean
            // 0x92493 masks bit 0 plus one bit in each of six slots. 599186 is 0x92492, the value
            // when all six report "same", and only then may the body be skipped.
            if (composer.shouldExecute(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
                if (badgeDefault != 0) {
                    badge = false
                }
                val isDisabled = if (disabledDefault != 0) false else disabled
                var badgeValue = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                if (badgeValue === empty) {
                    // The badge state is seeded from the first badge value only. Later values
                    // reach it through the launched effect below.
                    badgeValue = SharedHelpers.stateOf(badge)
                    composer.updateRememberedValue(badgeValue)
                }
                val badgeState = badgeValue as MutableStateValue
                val effectKey: Boolean = badge
                // 16384 in the badge slot means showBadge changed, which rebuilds the effect.
                // launchedEffect is keyed by the badge value, so a new value restarts the sync.
                val badgeChanged = (dirtyAll and 0xe000) == 16384
                var effectValue = composer.rememberedValue()
                if (badgeChanged || effectValue === empty) {
                    effectValue = SyncSelectedEffect(badge, badgeState, null)
                    composer.updateRememberedValue(effectValue)
                }
                ScopeHelpers.launchedEffect(effectValue as SuspendBlock, composer, effectKey)
                val topStart = Alignments.topStart
                val boxPolicy = Boxes.boxMeasurePolicy(topStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val emptyModifier = EmptyModifier.instance
                val materialized = ModifierMaterializer.materialize(composer, emptyModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.setMeasurePolicy
                NodeUpdate.setValue(setPolicy, composer, boxPolicy)
                val setLocals = NodeSetters.setLocalMap
                NodeUpdate.setValue(setLocals, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                NodeUpdate.setValue(setKeyHash, composer, keyHash)
                val applyKeyHash = NodeSetters.applyKeyHash
                NodeUpdate.applyDeferred(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                NodeUpdate.setValue(setModifier, composer, materialized)
                // Alpha wraps the modifier before the fixed height, click handler and background
                // are added, so the whole card, background included, fades when disabled.
                val itemModifier = Sizes.height(SheetViews.alpha(modifier, if (isDisabled) 0.3f else 1.0f), 80.0f)
                // The click action is rebuilt when disabled (131072) or onClick (1048576) reports
                // "changed". The badge state object is itself remembered, so it is not checked.
                val clickInvalid = ((dirtyAll and 0x70000) == 131072) or ((dirtyAll and 0x380000) == 1048576)
                var clickValue = composer.rememberedValue()
                if (clickInvalid || clickValue === empty) {
                    clickValue = ItemClickActions(isDisabled, onClick, badgeState, 1)
                    composer.updateRememberedValue(clickValue)
                }
                // Recorded for the restart block, so a left-out disabled resolves to false there
                // too.
                resolvedDisabled = isDisabled
                val clickableModifier = ModifierActions.clickable(itemModifier, clickValue as Function0)
                val colorsLocal = ThemeLocals.localColors
                val cardModifier = UiKit.background(
                    clickableModifier, (composer.consume(colorsLocal) as ThemeColors).card, Shapes.rounded(8.0f)
                )
                val borderColor: Long
                if (selected) {
                    composer.startReplaceGroup(1427239489)
                    borderColor = (composer.consume(colorsLocal) as ThemeColors).primary
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1427240070)
                    composer.end(false)
                    // An unselected card keeps a transparent border of the same width, so
                    // selecting it does not change the card's size.
                    borderColor = Palette.transparent
                }
                val contentModifier = Layouts.paddingSymmetric(
                    UiKit.border(cardModifier, 3.0f, borderColor, Shapes.rounded(8.0f)), 20.0f, 0.0f, 2
                )
                val columnPolicy = Columns.measurePolicy(Layouts.columnCenter, Alignments.centerHorizontally, composer, 54)
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocalMap = composer.currentCompositionLocalMap()
                val columnMaterialized = ModifierMaterializer.materialize(composer, contentModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(setPolicy, composer, columnPolicy)
                NodeUpdate.setValue(setLocals, composer, columnLocalMap)
                ComposeShortcuts.setKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                NodeUpdate.setValue(setModifier, composer, columnMaterialized)
                val titleSize = ComposeCalls.sp(14)
                val titleColor = (composer.consume(colorsLocal) as ThemeColors).primary
                val bold = FontWeights.bold
                // ((dirtyAll shr 6) and 0xe) moves the title's slot from bits 7-9 down to bits
                // 1-3, where the text call keeps its first argument.
                TextViews.text(
                    title, null, titleColor, titleSize, bold, false, 0, null, 0L, null, 0, 0L, 0, null, composer,
                    ((dirtyAll shr 6) and 0xe) or 0x30c00, 0, 32722
                )
                val subtitleModifier = Layouts.paddingEach(emptyModifier, 0.0f, 10.0f, 0.0f, 0.0f, 13)
                val subtitleSize = ComposeCalls.sp(11)
                // Same move for the subtitle, from bits 10-12 down to bits 1-3.
                TextViews.text(
                    subtitle, subtitleModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                    subtitleSize, null, true, 0, null, 0L, null, 3, 0L, 0, null, composer,
                    ((dirtyAll shr 9) and 0xe) or 0x180c30, 0, 30640
                )
                composer.end(true)
                // The tag follows the remembered state, which ItemClickActions also receives,
                // rather than the showBadge argument directly.
                if (badgeState.value as Boolean) {
                    composer.startReplaceGroup(1295588697)
                    val topEnd = Alignments.topEnd
                    // The tag is aligned to the top end and offset 10 right and 8 up, so it
                    // overlaps the card's corner.
                    val badgeModifier = Layouts.padding(
                        UiKit.background(
                            Transforms.offset(BoxScopes.instance.align(emptyModifier, topEnd), 10.0f, -8.0f),
                            (composer.consume(colorsLocal) as ThemeColors).primary, Shapes.rounded(4.0f)
                        ), 5.0f, 4.0f, 5.0f, 3.0f
                    )
                    val badgePolicy = Boxes.boxMeasurePolicy(topStart, false)
                    val badgeKeyHash = composer.compoundKeyHash.hashCode()
                    val badgeLocalMap = composer.currentCompositionLocalMap()
                    val badgeMaterialized = ModifierMaterializer.materialize(composer, badgeModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdate.setValue(setPolicy, composer, badgePolicy)
                    NodeUpdate.setValue(setLocals, composer, badgeLocalMap)
                    ComposeShortcuts.setKeyHash(badgeKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    NodeUpdate.setValue(setModifier, composer, badgeMaterialized)
                    val badgeSize = ComposeCalls.sp(9)
                    val badgeColor = (composer.consume(colorsLocal) as ThemeColors).onPrimary
                    val fonts = listOf(MiscUi.font(R.font.pro, null, 14))
                    TextViews.text(
                        "PRO", null, badgeColor, badgeSize, bold, false, 0, FontFamilyList(fonts), 0L, null, 0, 0L, 0,
                        null, composer, 199686, 0, 32466
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1296401703)
                    composer.end(false)
                }
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
                // On a skip the incoming disabled value is passed on unchanged.
                resolvedDisabled = disabled
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SettingsItemRestart(
                    modifier, selected, title, subtitle, badge, resolvedDisabled, onClick, changed, defaults
                )
            }
        }

        /**
         * Shows an image for model through a subcomposing image call with loading, success and
         * error slots. It uses the loader shared through LoaderHolder.loaderRef, created on first
         * use. Bits 0x10 and 0x40 of defaults mean loading and error were left out and become
         * null. No restart group is opened here.
         */
        @JvmStatic
        fun PlayerScaffold(
            model: String,
            contentDescription: String,
            loading: ColorScheme?,
            success: ColorScheme,
            error: ColorScheme?,
            contentScale: FloatVector4,
            composer: ComposerScope,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val loadingContent = if ((defaults and 0x10) != 0) null else loading
            val errorContent = if ((defaults and 0x40) != 0) null else error
            val alignment = Alignments.center
            val context = composer.consume(Locals.localContext) as Context
            val loaderRef = LoaderHolder.loaderRef
            // Fast path: an already published loader is used without entering the loop.
            val current = loaderRef.get()
            var loader: ImageLoaderRef? = if (current is ImageLoaderRef) current else null
            if (loader == null) {
                var created: ImageLoaderRef? = null
                // Publishes a loader with compare-and-set. If another thread stored one first,
                // that loader is adopted. Otherwise one loader is created at most once per call,
                // kept in created across retries, and stored.
                outer@ while (true) {
                    val existing = loaderRef.get()
                    if (existing is ImageLoaderRef) {
                        loader = existing
                    } else {
                        if (created == null) {
                            val applicationContext = context.applicationContext
                            val loaderKey = LoaderKeys.key
                            created = LoaderFactory.create(applicationContext)
                        }
                        loader = created
                        created = loader
                    }
                    do {
                        // When existing is already a loader, loader is that same object, so this
                        // compare-and-set leaves the reference unchanged and ends the loop.
                        if (loaderRef.compareAndSet(existing, loader)) {
                            break@outer
                        }
                    } while (loaderRef.get() === existing)
                }
            }
            // The caller's change bits are shifted up by one 3-bit slot and regrouped, and the
            // slots above bit 27 are carried into dirty1. This lines each argument's slot up with
            // its position in the subcomposeImage call.
            val shifted = changed shl 3
            val dirty = (changed and 0x7e) or (shifted and 0x1c00) or (shifted and 0xe000) or (shifted and 0x70000) or
                    (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000) or
                    (shifted and 0x70000000)
            val shifted1 = changed1 shl 3
            val dirty1 = ((changed shr 27) and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or
                    (shifted1 and 0x1c00) or (0xe000 and shifted1) or (shifted1 and 0x70000) or (shifted1 and 0x380000)
            val dirtyShifted = dirty shr 3
            // loader!! cannot fail here, because the loop above only exits after finding or
            // storing a loader.
            val state = ImageModelState(model, composer.consume(ImageLocals.equality) as EqualityDelegate, loader!!)
            val imageFlag = ImageFlags.flag
            // ImageSlotsContent carries the three content lambdas; a null loading or error slot
            // stays null.
            val slots = ImageSlotsContent(loadingContent, success, errorContent, 2)
            val content = ColorScheme(-1106738291, true, slots)
            val dirty1Shifted = dirty1 shl 12
            ComposeCalls.subcomposeImage(
                state, contentDescription, EmptyModifier.instance, ImageDefaults.transform, null, alignment,
                contentScale, content, composer,
                (dirty and 0x70) or (dirtyShifted and 0x380) or (dirtyShifted and 0x1c00) or
                        (dirty1Shifted and 0x70000) or (dirty1Shifted and 0x380000) or (dirty1Shifted and 0x1c00000) or
                        (dirty1Shifted and 0xe000000) or (dirty1Shifted and 0x70000000),
                (dirty1 shr 18) and 0xe
            )
        }

        /**
         * Header for a tag's song list: a cover area, the tag name, a song-count row with an icon,
         * a spacer and a divider. CoverLoadEffect loads covers into a remembered list and is keyed
         * on tags and songs. What is drawn depends on how many covers the list holds.
         */
        @JvmStatic
        fun SongsSection(
            tags: TagSet, songs: List<*>, composer: ComposerScope, changed: Int
        ) {
            composer.startRestartGroup(-1885421218)
            val dirty = changed or (if (composer.changedInstance(tags)) 4 else 2) or
                    (if (composer.changedInstance(songs)) 32 else 16)
            // 18 is 2 + 16: the body may be skipped only when both tags and songs report "same".
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                var scopeValue = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                if (scopeValue === empty) {
                    scopeValue = ScopeHelpers.createScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScopeRef
                val coversValue = composer.rememberedValue()
                val covers = (if (coversValue === empty) ComposeShortcuts.rememberStateList(composer) else coversValue) as ListSink
                // The load effect captures the scope, songs and the covers list, so it is rebuilt
                // when the scope or songs instance changes. The launched effect restarts when tags
                // or songs change.
                val loadInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(songs)
                var loadValue = composer.rememberedValue()
                if (loadInvalid || loadValue === empty) {
                    val effect = CoverLoadEffect(coroutineScope, songs, covers, null, 1)
                    composer.updateRememberedValue(effect)
                    loadValue = effect
                }
                ScopeHelpers.launchedEffect2(tags, songs, loadValue as SuspendBlock, composer)
                val horizontal = Alignments.centerHorizontally
                val columnPolicy = Columns.measurePolicy(Layouts.columnTop, horizontal, composer, 48)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val modifier = EmptyModifier.instance
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.setMeasurePolicy
                NodeUpdate.setValue(setPolicy, composer, columnPolicy)
                val setLocals = NodeSetters.setLocalMap
                NodeUpdate.setValue(setLocals, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                NodeUpdate.setValue(setKeyHash, composer, keyHash)
                val applyKeyHash = NodeSetters.applyKeyHash
                NodeUpdate.applyDeferred(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                NodeUpdate.setValue(setModifier, composer, materialized)
                val coverBoxModifier = Layouts.paddingSymmetric(modifier, 0.0f, 10.0f, 1)
                val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
                val boxKeyHash = composer.compoundKeyHash.hashCode()
                val boxLocalMap = composer.currentCompositionLocalMap()
                val boxMaterialized = ModifierMaterializer.materialize(composer, coverBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(setPolicy, composer, boxPolicy)
                NodeUpdate.setValue(setLocals, composer, boxLocalMap)
                ComposeShortcuts.setKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                NodeUpdate.setValue(setModifier, composer, boxMaterialized)
                val coverModifier = Transforms.clip(Sizes.width(modifier, 120.0f), Shapes.rounded(4.0f))
                // 0 covers draws a placeholder, 1 draws that cover, and 2 draws two tilted covers;
                // 3 or more leave the box empty.
                when (covers.size) {
                    0 -> {
                        composer.startReplaceGroup(1396578607)
                        CoverTagImage(
                            null, coverModifier,
                            KtBuilders.composableLambda(-2019651699, EmptyCoverContent(coverModifier), composer),
                            composer, 384, 1
                        )
                        composer.end(false)
                    }
                    1 -> {
                        composer.startReplaceGroup(1397127152)
                        CoverTagImage(
                            null, coverModifier,
                            KtBuilders.composableLambda(118195908, CoverContent(covers, coverModifier, 0), composer),
                            composer, 384, 1
                        )
                        composer.end(false)
                    }
                    2 -> {
                        composer.startReplaceGroup(1397763179)
                        // The two covers are tilted by +2 and -2 degrees and shifted by (10, 6)
                        // and (-10, -6), so they overlap like a small stack in the box.
                        CoverTagImage(
                            Transforms.offset(RotateModifiers.rotate(2.0f), 10.0f, 6.0f), coverModifier,
                            KtBuilders.composableLambda(-1577827451, CoverContent(covers, coverModifier, 1), composer),
                            composer, 390, 0
                        )
                        CoverTagImage(
                            Transforms.offset(RotateModifiers.rotate(-2.0f), -10.0f, -6.0f), coverModifier,
                            KtBuilders.composableLambda(-1568835602, CoverContent(covers, coverModifier, 2), composer),
                            composer, 384, 0
                        )
                        composer.end(false)
                    }
                    else -> {
                        composer.startReplaceGroup(1399181088)
                        composer.end(false)
                    }
                }
                composer.end(true)
                val nameModifier = Layouts.paddingEach(modifier, 0.0f, 5.0f, 0.0f, 0.0f, 13)
                TextViews.text(
                    tags.name, nameModifier, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 48, 0,
                    32764
                )
                val rowModifier = Layouts.paddingEach(modifier, 0.0f, 5.0f, 0.0f, 0.0f, 13)
                val vertical = Alignments.centerVertically
                val rowPolicy = Rows.measurePolicy(Layouts.rowStart, vertical, composer, 48)
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocalMap = composer.currentCompositionLocalMap()
                val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(setPolicy, composer, rowPolicy)
                NodeUpdate.setValue(setLocals, composer, rowLocalMap)
                ComposeShortcuts.setKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                NodeUpdate.setValue(setModifier, composer, rowMaterialized)
                val songsIcon = UiKit.songsIcon
                val colorsLocal = ThemeLocals.localColors
                val iconColor = (composer.consume(colorsLocal) as ThemeColors).secondaryText
                UiSupport.icon(songsIcon, null, ComposeCalls.sp(13), iconColor, composer, 390, 2)
                val countModifier = Layouts.paddingEach(modifier, 5.0f, 0.0f, 0.0f, 0.0f, 14)
                // The count is the size of songs, not of the loaded covers.
                TextViews.text(
                    songs.size.toString() + " " + ComposeHelpersKt.stringResource(R.string.songs, composer),
                    countModifier, (composer.consume(colorsLocal) as ThemeColors).secondaryText, ComposeCalls.sp(13),
                    null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                composer.end(true)
                Spacers.spacer(composer, Sizes.height(modifier, 30.0f))
                // A divider 0.33 thick in the theme's divider colour.
                MiscUi.divider(null, 0.33f, (composer.consume(colorsLocal) as ThemeColors).divider, composer, 48, 1)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarts(tags, songs, changed, 7)
            }
        }

        /**
         * Draws a chip 40 wide, aligned to the bottom end of the enclosing box and moved by
         * offset, with a shadow, a rounded surface background and a click handler. content is
         * invoked inside the box scope and centred. offset packs x in the high 32 bits and y in
         * the low 32 bits as float bits.
         */
        @JvmStatic
        fun ActionChip(offset: Long, onClick: Function0, content: ColorScheme, composer: ComposerScope, changed: Int) {
            composer.startRestartGroup(1630293935)
            val dirty = if ((changed and 0x180) == 0) {
                (if (composer.changedInstance(onClick)) 256 else 128) or changed
            } else {
                changed
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val modifier = EmptyModifier.instance
                val alignment = Alignments.bottomEnd
                val boxScope = BoxScopes.instance
                // OffsetValue.xOf and yOf unpack the two halves; ABLoopEditor packs (-110, -10),
                // (-60, -10) and (-10, -10) this way.
                val chipModifier = Sizes.width(
                    Transforms.offset(boxScope.align(modifier, alignment), OffsetValue.xOf(offset), OffsetValue.yOf(offset)),
                    40.0f
                )
                val shadowColor = Palette.black
                val shadow = ShadowColor(shadowColor)
                val shape = Shapes.rounded(4.0f)
                val backgroundModifier = UiKit.background(
                    chipModifier.then(ShadowElement(shape, shadow)),
                    (composer.consume(ThemeLocals.localColors) as ThemeColors).surface, Shapes.rounded(4.0f)
                )
                // 256 in onClick's slot means onClick changed. ChipClickActions wraps it, so the
                // wrapper is rebuilt only then.
                val clickChanged = (dirty and 0x380) == 256
                var clickValue = composer.rememberedValue()
                if (clickChanged || clickValue === ComposerDefaults.empty) {
                    clickValue = ChipClickActions(onClick, 7)
                    composer.updateRememberedValue(clickValue)
                }
                val clickableModifier = ModifierActions.clickable(backgroundModifier, clickValue as Function0)
                val boxPolicy = Boxes.boxMeasurePolicy(Alignments.center, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, clickableModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                NodeUpdate.setValue(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdate.setValue(NodeSetters.setCompositeKeyHash, composer, keyHash)
                NodeUpdate.applyDeferred(composer, NodeSetters.applyKeyHash)
                NodeUpdate.setValue(NodeSetters.setModifier, composer, materialized)
                content.invokeScoped(boxScope, composer, 54)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ChipRestart(offset, onClick, content, changed, 2)
            }
        }

        /**
         * Overlay controls for an A-B loop on a song project, with five remembered states: three
         * dialog flags, the selected mark and a speed value. An exit chip shows while a loop
         * exists whose stage is not 0. A start chip shows when ready and not busy, and a speed
         * chip when speed is non-null. The mark and rename chips always show, plus whichever of
         * the speed, rename and edit dialogs has its flag on.
         */
        @JvmStatic
        fun ABLoopEditor(
            project: SongProject,
            holder: ScopeHolder2,
            ready: Boolean,
            busy: Boolean,
            index: Int,
            speed: Double?,
            loopItem: LoopItem?,
            onExit: Function0,
            onSave: Action1,
            onStart: Function0,
            onRename: Action1,
            onSpeedConfirm: Function0,
            composer: ComposerScope,
            changed: Int,
            changed1: Int
        ) {
            composer.startRestartGroup(-152351022)
            // A slot the caller already filled is not compared again. holder's slot, bits 1-3, is
            // never compared.
            var dirty = if ((changed and 0x30) == 0) {
                (if (composer.changedInstance(project)) 32 else 16) or changed
            } else {
                changed
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedBoolean(ready)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedBoolean(busy)) 16384 else 8192)
            }
            var dirtyMid = (if ((0x30000 and changed) == 0) {
                dirty or (if (composer.changedInt(index)) 131072 else 65536)
            } else {
                dirty
            }) or (if (composer.changed(speed)) 1048576 else 524288)
            if ((changed and 0xc00000) == 0) {
                dirtyMid = dirtyMid or (if (composer.changedInstance(loopItem)) 8388608 else 4194304)
            }
            var dirtyAll = if ((changed and 0x6000000) == 0) {
                dirtyMid or (if (composer.changedInstance(onExit)) 67108864 else 33554432)
            } else {
                dirtyMid
            }
            if ((changed and 0x30000000) == 0) {
                dirtyAll = dirtyAll or (if (composer.changedInstance(onSave)) 536870912 else 268435456)
            }
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (composer.changedInstance(onStart)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(onRename)) 32 else 16)
            }
            val dirty1All = if ((changed1 and 0x180) == 0) {
                dirty1 or (if (composer.changedInstance(onSpeedConfirm)) 256 else 128)
            } else {
                dirty1
            }
            // 0x12492413 masks bit 0 and one bit in each of nine slots of changed; 0x93 masks
            // three slots of changed1. The body may be skipped only when both masked values equal
            // their all-"same" values.
            if (composer.shouldExecute(dirtyAll and 1, (dirtyAll and 0x12492413) != 306783250 || (dirty1All and 0x93) != 146)) {
                val context = composer.consume(Locals.localContext) as Context
                var scopeValue = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                if (scopeValue === empty) {
                    scopeValue = ScopeHelpers.createScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScopeRef
                val firstStage = loopItem?.stage
                // atStart is true only for a loop whose stage equals 0. A null loop or a null
                // stage gives false.
                val atStart = firstStage != null && firstStage == 0
                var speedDialogValue = composer.rememberedValue()
                if (speedDialogValue === empty) {
                    speedDialogValue = SharedHelpers.stateOf(false)
                    composer.updateRememberedValue(speedDialogValue)
                }
                val showSpeedDialog = speedDialogValue as MutableStateValue
                var renameDialogValue = composer.rememberedValue()
                if (renameDialogValue === empty) {
                    renameDialogValue = SharedHelpers.stateOf(false)
                    composer.updateRememberedValue(renameDialogValue)
                }
                val showRenameDialog = renameDialogValue as MutableStateValue
                var editDialogValue = composer.rememberedValue()
                if (editDialogValue === empty) {
                    editDialogValue = SharedHelpers.stateOf(false)
                    composer.updateRememberedValue(editDialogValue)
                }
                val showEditDialog = editDialogValue as MutableStateValue
                var selectedMarkValue = composer.rememberedValue()
                if (selectedMarkValue === empty) {
                    selectedMarkValue = SharedHelpers.stateOf(null)
                    composer.updateRememberedValue(selectedMarkValue)
                }
                val selectedMark = selectedMarkValue as MutableStateValue
                var speedValueHolder = composer.rememberedValue()
                if (speedValueHolder === empty) {
                    speedValueHolder = DoubleState(0.0)
                    composer.updateRememberedValue(speedValueHolder)
                }
                val speedValue = speedValueHolder as DoubleState
                if (loopItem != null) {
                    val currentStage = loopItem.stage
                    // A null stage counts as "not 0", so an existing loop with no stage still
                    // shows the exit chip.
                    if (currentStage == null || currentStage != 0) {
                        composer.startReplaceGroup(1093716005)
                        val alignment = Alignments.bottomStart
                        val boxScope = BoxScopes.instance
                        val modifier = EmptyModifier.instance
                        // The exit chip is aligned to the bottom start, moved 10 right and 10 up,
                        // and is 40 high.
                        val chipModifier = Sizes.height(
                            Transforms.offset(boxScope.align(modifier, alignment), 10.0f, -10.0f), 40.0f
                        )
                        val shadowColor = Palette.black
                        val shadow = ShadowColor(shadowColor)
                        val shape = Shapes.rounded(4.0f)
                        val shadowed = chipModifier.then(ShadowElement(shape, shadow))
                        val colorsLocal = ThemeLocals.localColors
                        val backgroundModifier = UiKit.background(
                            shadowed, (composer.consume(colorsLocal) as ThemeColors).surface, Shapes.rounded(4.0f)
                        )
                        // 67108864 in onExit's slot means onExit changed.
                        val exitChanged = (dirtyAll and 0xe000000) == 67108864
                        var exitValue = composer.rememberedValue()
                        if (exitChanged || exitValue === empty) {
                            exitValue = ChipClickActions(onExit, 6)
                            composer.updateRememberedValue(exitValue)
                        }
                        val rowModifier = Layouts.paddingSymmetric(
                            ModifierActions.clickable(backgroundModifier, exitValue as Function0), 10.0f, 0.0f, 2
                        )
                        val vertical = Alignments.centerVertically
                        val rowPolicy = Rows.measurePolicy(Layouts.rowStart, vertical, composer, 48)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val localMap = composer.currentCompositionLocalMap()
                        val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                        val factory = NodeSetters.nodeFactory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdate.setValue(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdate.setValue(NodeSetters.setLocalMap, composer, localMap)
                        NodeUpdate.setValue(NodeSetters.setCompositeKeyHash, composer, keyHash)
                        NodeUpdate.applyDeferred(composer, NodeSetters.applyKeyHash)
                        NodeUpdate.setValue(NodeSetters.setModifier, composer, materialized)
                        UiSupport.icon(
                            AppIcons.closeIcon, null, 0L, (composer.consume(colorsLocal) as ThemeColors).secondaryText,
                            composer, 6, 6
                        )
                        val textModifier = Layouts.paddingEach(modifier, 5.0f, 0.0f, 0.0f, 0.0f, 14)
                        TextViews.text(
                            ComposeHelpersKt.stringResource(R.string.player__exit_ab_loop, composer), textModifier,
                            (composer.consume(colorsLocal) as ThemeColors).secondaryText, 0L, null, false, 0, null,
                            0L, null, 0, 0L, 0, null, composer, 48, 0, 32760
                        )
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1094864400)
                        composer.end(false)
                    }
                } else {
                    composer.startReplaceGroup(1094864400)
                    composer.end(false)
                }
                // The start chip and the speed chip both use offset (-110, -10), so when both show
                // they sit in the same spot.
                if (ready && !busy) {
                    composer.startReplaceGroup(1094918433)
                    ActionChip(
                        ((-110.0f).toRawBits().toLong() shl 32) or ((-10.0f).toRawBits().toLong() and 4294967295L),
                        onStart, Layouts.loopChipContent, composer, 0xc36 or ((dirty1All shl 6) and 0x380)
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1095209616)
                    composer.end(false)
                }
                if (speed == null) {
                    composer.startReplaceGroup(1095263617)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1095263618)
                    val speedOffset =
                        ((-110.0f).toRawBits().toLong() shl 32) or ((-10.0f).toRawBits().toLong() and 4294967295L)
                    // The speed action captures index, so a changed index (131072 in its slot)
                    // rebuilds it.
                    val indexChanged = (dirtyAll and 0x70000) == 131072
                    var speedAction = composer.rememberedValue()
                    if (indexChanged || speedAction === empty) {
                        speedAction = DialogToggleActions(speedValue, index, showSpeedDialog, 1)
                        composer.updateRememberedValue(speedAction)
                    }
                    ActionChip(speedOffset, speedAction as Function0, Layouts.speedChipContent, composer, 3126)
                    composer.end(false)
                }
                val markOffset = ((-60.0f).toRawBits().toLong() shl 32) or ((-10.0f).toRawBits().toLong() and 4294967295L)
                val loopChanged = composer.changedInstance(loopItem)
                val saveBits = dirtyAll and 0x70000000
                val indexBits = dirtyAll and 0x70000
                // The mark action captures loopItem, onSave and index, and is rebuilt when any of
                // them changes.
                val markInvalid = loopChanged or (saveBits == 536870912) or (indexBits == 131072)
                var markAction = composer.rememberedValue()
                if (markInvalid || markAction === empty) {
                    markAction = MarkChipActions(loopItem, onSave, index, selectedMark, showEditDialog)
                    composer.updateRememberedValue(markAction)
                }
                ActionChip(
                    markOffset, markAction as Function0,
                    KtBuilders.composableLambda(1527268545, MarkChipContent(atStart), composer), composer, 3126
                )
                // The rename chip sits at (-10, -10). Its action captures selectedMark, index and
                // the rename flag, and is rebuilt when index changes.
                val renameOffset = ((-10.0f).toRawBits().toLong() shl 32) or ((-10.0f).toRawBits().toLong() and 4294967295L)
                val renameIndexChanged = indexBits == 131072
                var renameAction = composer.rememberedValue()
                if (renameIndexChanged || renameAction === empty) {
                    renameAction = DialogToggleActions(selectedMark, index, showRenameDialog, 2)
                    composer.updateRememberedValue(renameAction)
                }
                ActionChip(renameOffset, renameAction as Function0, Layouts.markChipContent, composer, 3126)
                if (showSpeedDialog.value as Boolean) {
                    composer.startReplaceGroup(1097293374)
                    var dismissValue = composer.rememberedValue()
                    if (dismissValue === empty) {
                        dismissValue = DialogDismissActions(showSpeedDialog, 7)
                        composer.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0
                    val confirmInvalid = composer.changedInstance(coroutineScope) or composer.changedInstance(project) or
                            ((dirty1All and 0x380) == 256)
                    var confirmValue = composer.rememberedValue()
                    if (confirmInvalid || confirmValue === empty) {
                        confirmValue = SpeedConfirmActions(coroutineScope, project, onSpeedConfirm, speedValue, showSpeedDialog, 16)
                        composer.updateRememberedValue(confirmValue)
                    }
                    // The prompt dialog gets an empty string as its first argument. Confirmation
                    // goes to SpeedConfirmActions, which is rebuilt when the scope, project or
                    // onSpeedConfirm changes.
                    UiKit.promptDialog("", onDismiss, confirmValue as Action1, composer, 54)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1097894960)
                    composer.end(false)
                }
                if (showRenameDialog.value as Boolean) {
                    composer.startReplaceGroup(1097929742)
                    // The cast needs selectedMark to hold a MarkModel whenever the rename flag is
                    // on.
                    val mark = selectedMark.value as MarkModel
                    val markName = mark.displayName()
                    var dismissValue = composer.rememberedValue()
                    if (dismissValue === empty) {
                        dismissValue = DialogDismissActions(showRenameDialog, 8)
                        composer.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0
                    val renameChanged = (dirty1All and 0x70) == 32
                    var confirmValue = composer.rememberedValue()
                    if (renameChanged || confirmValue === empty) {
                        confirmValue = MarkRenameActions(onRename, selectedMark, showRenameDialog, 3)
                        composer.updateRememberedValue(confirmValue)
                    }
                    CommonUi.renameDialog(markName, onDismiss, confirmValue as Action1, composer, 48)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1098239184)
                    composer.end(false)
                }
                if (showEditDialog.value as Boolean) {
                    composer.startReplaceGroup(1098307880)
                    composer.startReplaceGroup(-380212097)
                    val builder = AnnotatedBuilder()
                    val colorsLocal = ThemeLocals.localColors
                    val primary = (composer.consume(colorsLocal) as ThemeColors).primary
                    val bold = FontWeights.bold
                    val titleSize = ComposeCalls.sp(14)
                    // pushStyle returns an index, and pop with that index removes the style. The
                    // finally blocks pop even if append throws, so the builder's style stack stays
                    // balanced.
                    val boldIndex = builder.pushStyle(
                        SpanStyleRef(primary, titleSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65528)
                    )
                    try {
                        // The title starts with "AB " in bold primary at size 14, followed by the
                        // edit string in the same colour and size at normal weight.
                        builder.append("AB ")
                    } finally {
                        builder.pop(boldIndex)
                    }
                    val plainIndex = builder.pushStyle(
                        SpanStyleRef(
                            (composer.consume(colorsLocal) as ThemeColors).primary, ComposeCalls.sp(14), null, null,
                            null, null, null, 0L, null, null, null, 0L, null, null, 65532
                        )
                    )
                    try {
                        val string = context.getString(R.string.player__edit_ab_mark)
                        builder.append(string)
                    } finally {
                        builder.pop(plainIndex)
                    }
                    val dialogTitle = builder.toAnnotated()
                    composer.end(false)
                    val mark = selectedMark.value as MarkModel
                    val markName = mark.displayName()
                    val hint = ComposeHelpersKt.stringResource(R.string.player__input_mark_name, composer)
                    val saveChanged = saveBits == 536870912
                    var dismissValue = composer.rememberedValue()
                    if (saveChanged || dismissValue === empty) {
                        // The edit dialog's dismiss action captures onSave, so a changed onSave
                        // rebuilds it.
                        dismissValue = EditDismissActions(3, onSave, showEditDialog)
                        composer.updateRememberedValue(dismissValue)
                    }
                    val onDismiss = dismissValue as Function0
                    val renameChanged = (dirty1All and 0x70) == 32
                    var confirmValue = composer.rememberedValue()
                    if (renameChanged || confirmValue === empty) {
                        // The same MarkRenameActions type as the rename dialog's, here with
                        // showEditDialog in place of the rename flag and a different variant
                        // number.
                        confirmValue = MarkRenameActions(onRename, selectedMark, showEditDialog, 4)
                        composer.updateRememberedValue(confirmValue)
                    }
                    Dialogs.editDialog(
                        null, dialogTitle, hint, markName, false, 0, null, null, onDismiss, confirmValue as Action1,
                        composer, 0, 497
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1099367088)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = LoopEditorRestart(
                    project, holder, ready, busy, index, speed, loopItem, onExit, onSave, onStart, onRename,
                    onSpeedConfirm, changed, changed1
                )
            }
        }

        /**
         * A segmented control. A rounded track is measured into trackWidth, a primary-coloured
         * pill one tab wide moves horizontally under an animation, and a transparent tab row on
         * top takes its tabs from options. holder supplies the selected index, and the indicator
         * offset state goes to TabIndicatorContent.
         */
        @JvmStatic
        fun SpeedPicker(holder: ScopeHolder2, options: ListSink, composer: ComposerScope, changed: Int) {
            composer.startRestartGroup(-1336305142)
            val dirty = (if (composer.changed(holder)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                // Density is read so that pixel sizes reported by onSized can be turned into dp; a
                // density change rebuilds the measure action.
                val density = (composer.consume(CompositionLocals.localDensity) as DensityRef).density()
                var scopeValue = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                if (scopeValue === empty) {
                    scopeValue = ScopeHelpers.createScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScopeRef
                var indicatorValue = composer.rememberedValue()
                if (indicatorValue === empty) {
                    indicatorValue = SharedHelpers.stateOf(DpValue(0.0f))
                    composer.updateRememberedValue(indicatorValue)
                }
                val indicatorOffset = indicatorValue as MutableStateValue
                // animateDp follows indicatorOffset, so a write to that state slides the pill
                // instead of moving it in one step.
                val animatedOffset = Animations.animateDp(
                    (indicatorOffset.value as DpValue).value, UiKit.tween(1.0f, 200.0f, null, 4), composer
                )
                var widthValue = composer.rememberedValue()
                if (widthValue === empty) {
                    widthValue = SharedHelpers.stateOf(DpValue(0.0f))
                    composer.updateRememberedValue(widthValue)
                }
                val trackWidth = widthValue as MutableStateValue
                val modifier = EmptyModifier.instance
                val trackModifier = Sizes.fillMaxWidth(
                    Layouts.paddingSymmetric(Layouts.paddingSymmetric(modifier, 0.0f, 10.0f, 1), 20.0f, 0.0f, 2), 1.0f
                )
                val colorsLocal = ThemeLocals.localColors
                val paddedTrack = Layouts.paddingAll(
                    UiKit.background(trackModifier, (composer.consume(colorsLocal) as ThemeColors).divider, Shapes.rounded(21.0f)),
                    2.0f
                )
                val densityChanged = composer.changedFloat(density)
                var measureValue = composer.rememberedValue()
                if (densityChanged || measureValue === empty) {
                    // WidthMeasureActions receives density and trackWidth, and onSized calls it
                    // with the measured size of the padded track.
                    measureValue = WidthMeasureActions(density, trackWidth, 3)
                    composer.updateRememberedValue(measureValue)
                }
                val measuredTrack = Transforms.clip(SizeModifiers.onSized(paddedTrack, measureValue as Action1), Shapes.rounded(20.0f))
                val boxPolicy = Boxes.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, measuredTrack)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdate.setValue(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                NodeUpdate.setValue(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdate.setValue(NodeSetters.setCompositeKeyHash, composer, keyHash)
                NodeUpdate.applyDeferred(composer, NodeSetters.applyKeyHash)
                NodeUpdate.setValue(NodeSetters.setModifier, composer, materialized)
                // The measured track width is split evenly: a track 300 wide with 3 options gives
                // 100 per tab. Before the first measurement the width is 0. An empty options list
                // makes this float division give Infinity or NaN instead of throwing.
                val tabWidth = (trackWidth.value as DpValue).value / options.size
                Boxes.box(
                    UiKit.background(
                        Sizes.size(
                            Transforms.offsetDefault(modifier, (animatedOffset.value as DpValue).value, 0.0f, 2),
                            tabWidth, 32.0f
                        ), (composer.consume(colorsLocal) as ThemeColors).primary, Shapes.rounded(20.0f)
                    ), composer, 0
                )
                val transparent = Palette.transparent
                val tabsModifier = Sizes.height(modifier, 32.0f)
                // The tab row's background is transparent, so the pill drawn before it stays
                // visible underneath.
                DialogViews.tabRow(
                    holder.selectedIndex(), tabsModifier, transparent, 0L,
                    KtBuilders.composableLambda(1723317510, TabIndicatorContent(holder, density, indicatorOffset, 1), composer),
                    NodeUpdaters.emptySlot,
                    KtBuilders.composableLambda(-961821668, TabsContent(options, tabWidth, holder, coroutineScope, 1), composer),
                    composer, 1794480
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SectionRestarts(holder, options, changed, 11)
            }
        }

        /**
         * Appends o to builder. A transform, when given, decides the text. Otherwise null and
         * CharSequence values are appended directly, a Char as one character, and anything else
         * through toString. StringBuilder appends a null o without a transform as "null".
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(builder: StringBuilder, o: Any?, transform: Action1?) {
            when {
                // The transform's result must be a CharSequence; the cast throws otherwise.
                transform != null -> builder.append(transform.invoke(o) as CharSequence)
                o == null || o is CharSequence -> builder.append(o as CharSequence?)
                o is Char -> builder.append(o)
                else -> builder.append(o.toString())
            }
        }

        /**
         * Waits on the main pass for an event whose type shares a bit with 0x42 and whose pointer
         * changes have all been released, then returns the first change. Events of other types, or
         * with a pointer still down, are ignored and the wait goes on; the method never returns
         * null.
         */
        @JvmStatic
        suspend fun collectFirstResult(scope: PointerScope): Any? {
            while (true) {
                val event = scope.awaitEvent(EventPass.Main) as PointerEventData
                val type = event.type
                val changes = event.changes
                if ((type and 0x42) != 0) {
                    val size = changes.size
                    var i = 0
                    while (true) {
                        if (i >= size) {
                            return changes[0]
                        }
                        // Stop checking as soon as one change is not released yet.
                        if (!MiscUi.changedToUp(changes[i] as PointerChangeData)) {
                            break
                        }
                        i++
                    }
                }
            }
        }

        /**
         * Hands key and a SlotActions variant to the invoker and suspends until execute finishes.
         */
        @JvmStatic
        suspend fun runSuspendAction(invoker: SwitchSlotInvoker, key: String) {
            invoker.execute(key, SlotActions(4))
        }

        /**
         * Copies a raw resource into file and returns copyStreamToFile's result. The resource
         * stream is always closed, and a failure while closing it is ignored. An error while
         * opening the resource reaches the caller.
         */
        @JvmStatic
        fun copyRawResourceToFile(file: File, resources: Resources, id: Int): Boolean {
            var inputStream: InputStream? = null
            return try {
                inputStream = resources.openRawResource(id)
                copyStreamToFile(inputStream, file)
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        /**
         * Overwrites file with the whole stream and returns true, or logs and returns false on an
         * IOException. StrictMode disk writes are allowed while copying, and the previous policy
         * is restored in finally on every path. The input stream is left open for the caller.
         */
        @JvmStatic
        fun copyStreamToFile(stream: InputStream, file: File): Boolean {
            val oldPolicy = StrictMode.allowThreadDiskWrites()
            var outputStream: FileOutputStream? = null
            try {
                // Append mode false truncates earlier content, so a reused temp file holds only
                // the new bytes.
                outputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Copies in 1 KB chunks until read reports -1, writing only the bytes read in each
                // pass.
                while ((stream.read(buffer).also { bytesRead = it }) != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            } catch (e: IOException) {
                // After a failure the file may hold a partial copy; the caller only gets false.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
                return false
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                    }
                }
                StrictMode.setThreadPolicy(oldPolicy)
            }
            return true
        }

        /**
         * Builds a StaticLayout over source[0, end) with the given paint, width, direction,
         * alignment, line and ellipsis settings, after checking the numeric arguments. Newer
         * builder options are turned on only on SDK levels that provide them. Line spacing is
         * fixed at add 0 and multiplier 1, and indents are cleared.
         */
        @JvmStatic
        fun buildStaticLayout(
            source: CharSequence,
            paint: TextPaint,
            width: Int,
            end: Int,
            textDir: TextDirectionHeuristic,
            alignment: Layout.Alignment,
            maxLines: Int,
            ellipsize: TextUtils.TruncateAt?,
            ellipsizedWidth: Int,
            justificationMode: Int,
            includePad: Boolean,
            breakStrategy: Int,
            lineBreakStyle: Int,
            lineBreakWordStyle: Int,
            hyphenationFrequency: Int
        ): StaticLayout {
            // The layout always starts at 0, so a negative end is also an invalid start.
            if (end < 0) Preconditions.requireFailed("invalid start value")
            val length = source.length
            // end must lie within 0..length; 0 builds a layout over empty text.
            if (end < 0 || end > length) Preconditions.requireFailed("invalid end value")
            if (maxLines < 0) Preconditions.requireFailed("invalid maxLines value")
            if (width < 0) Preconditions.requireFailed("invalid width value")
            if (ellipsizedWidth < 0) Preconditions.requireFailed("invalid ellipsizedWidth value")

            // The start index is fixed at 0, so only a prefix of source can be laid out.
            val builder = StaticLayout.Builder.obtain(source, 0, end, paint, width)

            builder.setTextDirection(textDir)
            builder.setAlignment(alignment)
            builder.setMaxLines(maxLines)
            builder.setEllipsize(ellipsize)
            builder.setEllipsizedWidth(ellipsizedWidth)
            builder.setLineSpacing(0.0f, 1.0f)
            builder.setIncludePad(includePad)
            builder.setBreakStrategy(breakStrategy)
            builder.setHyphenationFrequency(hyphenationFrequency)
            builder.setIndents(null, null)

            // Each option goes through its own Api class, so the newer builder methods are only
            // reached behind their version check.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 26) {
                Api26.setJustificationMode(builder, justificationMode)
            }
            if (sdk >= 28) {
                Api28.setUseLineSpacingFromFallbacks(builder)
            }
            if (sdk >= 33) {
                Api33.setLineBreakConfig(builder, lineBreakStyle, lineBreakWordStyle)
            }
            if (sdk >= 35) {
                Api35.setUseBoundsForWidth(builder)
            }

            return builder.build()
        }

        /**
         * Reads a Bundle field. A declared size of 0 means the field is absent, and null is
         * returned. Otherwise the bundle is read and the position set to the field's start plus
         * its size, skipping any bytes the read left over. The other nullable field readers below
         * follow the same shape.
         */
        @JvmStatic
        fun readBundleField(parcel: Parcel, header: Int): Bundle? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val readBundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + fieldSize)
            return readBundle
        }

        /**
         * Byte-array version of the same shape: size 0 gives null, otherwise createByteArray and a
         * jump to the field's end.
         */
        @JvmStatic
        fun readByteArrayField(parcel: Parcel, header: Int): ByteArray? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val createByteArray = parcel.createByteArray()
            parcel.setDataPosition(dataPosition + fieldSize)
            return createByteArray
        }

        /**
         * Builds the value with the given creator, then seeks to the field's declared end, however
         * much the creator consumed.
         */
        @JvmStatic
        fun readParcelableField(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<*>
        ): Parcelable? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val res =
                creator.createFromParcel(parcel) as Parcelable
            parcel.setDataPosition(dataPosition + fieldSize)
            return res
        }

        /**
         * String version: size 0 gives null; otherwise readString, then a jump to the declared
         * end.
         */
        @JvmStatic
        fun readStringField(parcel: Parcel, header: Int): String? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val res = parcel.readString()
            parcel.setDataPosition(dataPosition + fieldSize)
            return res
        }

        /**
         * Typed-array version: the creator builds each element, and size 0 gives null.
         */
        @JvmStatic
        fun <T> readTypedArrayField(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>
        ): Array<T>? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val arr = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + fieldSize)
            return arr
        }

        /**
         * Typed-list version returning an ArrayList built through the creator; size 0 gives null.
         */
        @JvmStatic
        fun <T> readTypedListField(
            parcel: Parcel,
            header: Int,
            creator: Parcelable.Creator<T>
        ): ArrayList<T>? {
            val fieldSize = readFieldSize(parcel, header)
            val dataPosition = parcel.dataPosition()
            if (fieldSize == 0) return null
            val list = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(dataPosition + fieldSize)
            return list
        }

        /**
         * Final check after an object's fields: the position must equal the end returned by
         * readObjectHeader exactly, and stopping short or running past it throws
         * ParcelParseException.
         */
        @JvmStatic
        fun enforceFullyRead(parcel: Parcel, endPosition: Int) {
            if (parcel.dataPosition() != endPosition) {
                throw ParcelParseException("Overread allowed size end=$endPosition", parcel)
            }
        }
    }
}
