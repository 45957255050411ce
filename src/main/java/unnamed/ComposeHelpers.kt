/*
 * Collects static helpers for UI composition, text and font handling, color math, parsing and
 * persistence, all placed in the companion object so Java callers see them as static methods.
 * Every function that opens a restart group follows the same shape. It opens the group with a
 * fixed key, folds each argument's change state into dirty bit words, then either runs its body or
 * skips to the group end, and finally registers a restart block built from the same arguments.
 * Inside those bodies, state is cached in the composer's remembered slots and created only when a
 * slot still holds the Empty marker. The non-UI helpers chain directly: parseHttpDate uses
 * indexOfDelimiter to split tokens, blendColors uses srgbToLinear and linearToSrgb, and
 * parseBigDecimal uses checkNumberLength.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.Display
import android.view.inputmethod.ExtractedText
import android.widget.TextView

import com.norlalix.aum.R
import com.norlalix.aum.database.AppDatabase
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask

import java.math.BigDecimal
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale

import kotlin.math.abs

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the three abstract members. Everything else lives in the companion and needs
 * no instance.
 */
@Suppress("UNCHECKED_CAST")
abstract class ComposeHelpers {
    abstract fun setVisibleState(visible: Boolean)
    abstract fun setExpanded(expanded: Boolean)
    abstract fun applyInputFilters(inputFilters: Array<InputFilter?>?): Array<InputFilter?>?

    companion object {

        // Works only for KClassRef values that are KClassImpl instances; any other implementation
        // fails the cast with a ClassCastException instead of returning a class.
        @JvmStatic
        fun getJavaClass(kClass: KClassRef): Class<*> {
            return (kClass as KClassImpl).jClass
        }

        // Maps a primitive Java class to its wrapper so the result can be used where an object
        // type is required. For example, a KClassRef for int yields java.lang.Integer.
        // Non-primitive classes, and any primitive name not listed, are returned unchanged.
        @JvmStatic
        fun getBoxedJavaClass(kClass: KClassRef): Class<*> {
            val javaClass: Class<*> = (kClass as KClassImpl).jClass
            if (javaClass.isPrimitive) {
                when (javaClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return javaClass
        }

        // Reads the platform's rounded-corner description for one corner of the display. The value
        // is reported only on API 31 and above, because Display.getRoundedCorner does not exist
        // earlier.
        @JvmStatic
        fun roundedCornerOf(display: Display, position: Int): RoundedCornerInfo? {
            if (Build.VERSION.SDK_INT >= 31) {
                val roundedCorner = display.getRoundedCorner(position)
                if (roundedCorner != null) {
                    val cornerPosition: Int
                    // Only the four corner positions 0 to 3 are accepted and copied through as-is.
                    // Any other reported value goes to Failures.illegalArgument, and null is
                    // returned if that call comes back.
                    when (val reported = roundedCorner.position) {
                        0 -> cornerPosition = 0
                        1 -> cornerPosition = 1
                        2 -> cornerPosition = 2
                        3 -> cornerPosition = 3
                        else -> {
                            Failures.illegalArgument(StringFormats.withPrefix(reported, "Invalid position: "))
                            return null
                        }
                    }
                    val radius = roundedCorner.radius
                    val center = roundedCorner.center
                    return RoundedCornerInfo(cornerPosition, radius, center)
                }
            }
            // Reached below API 31 or when the display reports no rounded corner for the requested
            // position, so callers must handle null in both cases.
            return null
        }

        // Runs the action and keeps the original cause attached to any failure it raises.
        @JvmStatic
        suspend fun invokeSuspendBlock(collector: FlowSink, action: CatchAction, cause: Throwable?) {
            try {
                action.invoke(collector, cause)
            } catch (e: Throwable) {
                // The incoming cause is attached only when it is a different object from the new
                // failure. An exception is never added as suppressed to itself, and a null cause
                // leaves the thrown exception untouched.
                if (cause != null && cause !== e) {
                    ExceptionUtils.addSuppressed(e, cause)
                }
                throw e
            }
        }

        // Returns the modifier itself, without touching the composer, when every element satisfies
        // NOT_COMPOSED. Otherwise it folds the chain, starting from EmptyModifier, inside a
        // replace group so the folded elements get their own composition slot.
        @JvmStatic
        fun materializeModifier(
            composer: ComposeComposer,
            modifier: UiModifier
        ): UiModifier {
            // This fast path opens no group at all. The group structure therefore differs between
            // the two branches, which is why the fold branch is wrapped in its own start/end pair.
            if (modifier.all(ModifierPredicates.NOT_COMPOSED)) {
                return modifier
            }
            composer.startReplaceGroup(1219399079)
            val result = modifier.fold(ModifierFoldLambda(composer, 5.toByte()), EmptyModifier.INSTANCE) as UiModifier
            composer.endGroup(false)
            return result
        }

        // Wraps materializeModifier in an extra replaceable group with its own key. The inner call
        // may or may not open a group, and this wrapper keeps that inside a stable parent.
        @JvmStatic
        fun materializeModifierGroup(
            composer: ComposeComposer,
            modifier: UiModifier
        ): UiModifier {
            composer.startReplaceableGroup(439770924)
            val result = materializeModifier(composer, modifier)
            composer.endGroup(false)
            return result
        }

        // The caller owns the returned stream and must close it. Any exception from the content
        // resolver, such as a missing file or a permission failure, is printed and turned into a
        // null result.
        @JvmStatic
        fun openUriStream(context: android.content.Context, uri: android.net.Uri): java.io.InputStream? {
            return try {
                context.contentResolver.openInputStream(uri)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Applies two limits so that huge inputs are rejected before costly arithmetic. The string
        // length is capped by checkNumberLength, and the absolute scale must stay below 10000. For
        // example, "1E+20000" is only eight characters and passes the length check, but its scale
        // is -20000, so it throws NumberFormatException.
        @JvmStatic
        fun parseBigDecimal(str: String): BigDecimal {
            checkNumberLength(str)
            val bigDecimal = BigDecimal(str)
            // The scale is widened to Long before abs so that Int.MIN_VALUE cannot overflow back
            // to a negative value.
            if (abs(bigDecimal.scale().toLong()) >= 10000L) {
                throw NumberFormatException("Number has unsupported scale: $str")
            }
            return bigDecimal
        }

        // Parses a date from input[0, end) by scanning runs of token characters and assigning each
        // run to the first unfilled field whose pattern matches it: time, then day of month, then
        // month name, then year. Tokens that match nothing, or whose field is already filled, are
        // ignored. The result is milliseconds since the epoch in UTC, computed with a strict
        // calendar.
        @JvmStatic
        fun parseHttpDate(end: Int, input: String): Long {
            // Skips leading delimiters so that position lands on the first token character, or on
            // end if there is none.
            var position = indexOfDelimiter(input, 0, end, false)
            val matcher = HttpDatePatterns.TIME_PATTERN.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1

            while (position < end) {
                // With invert set, this finds the first delimiter after the token, so [position,
                // tokenEnd) is exactly one token.
                val tokenEnd = indexOfDelimiter(input, position + 1, end, true)
                matcher.region(position, tokenEnd)

                // Each test is guarded by its field still being -1, so the first matching token
                // wins. A later token that looks like a second time or year is silently skipped.
                if (hour == -1 && matcher.usePattern(HttpDatePatterns.TIME_PATTERN).matches()) {
                    hour = matcher.group(1)!!.toInt()
                    minute = matcher.group(2)!!.toInt()
                    second = matcher.group(3)!!.toInt()
                } else if (dayOfMonth == -1 && matcher.usePattern(HttpDatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = matcher.group(1)!!.toInt()
                } else if (month == -1 && matcher.usePattern(HttpDatePatterns.MONTH_PATTERN).matches()) {
                    // The month text is lowercased with Locale.US so that locale-specific case
                    // rules cannot change the letters before they are searched for in the pattern
                    // text.
                    val monthString = matcher.group(1)!!.lowercase(Locale.US)
                    val monthPattern = HttpDatePatterns.MONTH_PATTERN
                    // Month names are listed in groups of four characters in the pattern.
                    month = monthPattern.pattern().indexOf(monthString) / 4
                } else if (year == -1 && matcher.usePattern(HttpDatePatterns.YEAR_PATTERN).matches()) {
                    year = matcher.group(1)!!.toInt()
                }

                position = indexOfDelimiter(input, tokenEnd + 1, end, false)
            }

            // Two-digit years are widened: 70 to 99 become 1970 to 1999, and 0 to 69 become 2000
            // to 2069. The first adjustment moves the year out of 0..69, so the second check
            // cannot apply to it again.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }

            // Each field is validated in turn. Any year below 1601, a missing month, or an
            // out-of-range day, hour, minute or second is reported through
            // Failures.illegalArgument, and 0L is returned if that call comes back.
            if (year < 1601) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            if (month == -1) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            if (dayOfMonth !in 1..31) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            if (hour !in 0..23) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            if (minute !in 0..59) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            if (second !in 0..59) {
                Failures.illegalArgument("Failed requirement.")
                return 0L
            }
            val gregorianCalendar = GregorianCalendar(
                HttpUtil.UTC
            )
            // Non-lenient mode makes the calendar throw IllegalArgumentException when timeInMillis
            // is computed for a combination that passed the range checks but does not exist, such
            // as day 31 in a 30-day month.
            gregorianCalendar.setLenient(false)

            gregorianCalendar.set(Calendar.YEAR, year)
            // The parsed month is one-based here, while Calendar.MONTH counts from zero.
            gregorianCalendar.set(Calendar.MONTH, month - 1)
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            gregorianCalendar.set(Calendar.HOUR_OF_DAY, hour)
            gregorianCalendar.set(Calendar.MINUTE, minute)
            gregorianCalendar.set(Calendar.SECOND, second)
            gregorianCalendar.set(Calendar.MILLISECOND, 0)

            return gregorianCalendar.timeInMillis
        }

        // Returns the first index whose character is (or, when invert is set, is not) a date delimiter.
        @JvmStatic
        fun indexOfDelimiter(value: String, startIndex: Int, endIndex: Int, invert: Boolean): Int {
            var idx = startIndex
            while (idx < endIndex) {
                val char = value[idx]
                // A character counts as part of a token if it is a digit, an ASCII letter, a
                // colon, a control character other than tab, or DEL and above. Spaces, tabs,
                // commas, hyphens and other punctuation act as separators.
                val dateCharacter = char < ' ' && char != '\t' || char >= '\u007f' ||
                        char in '0'..'9' || char in 'a'..'z' || char in 'A'..'Z' || char == ':'
                // When invert is false, this returns the first token character. When invert is
                // true, it returns the first separator. If the range has neither, endIndex is
                // returned.
                if (dateCharacter == !invert) {
                    return idx
                }
                idx++
            }
            return endIndex
        }

        // Moves the writer out of groups until the index lies inside the current parent.
        @JvmStatic
        fun flushUntil(writer: SlotEditor, applier: NodeApplier, index: Int) {
            // Each pass closes the writer's current group. If that group is a node, the applier is
            // moved up one level first, so the applier's position keeps pace with the writer's
            // group nesting.
            while (true) {
                val parent = writer.parent
                // The loop stops once index lies strictly between the current parent and that
                // group's end. The special case of parent 0 and index 0 stops it at the root.
                if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                // Skipping to the group end before endGroup lets the group be closed without
                // visiting its remaining children.
                writer.skipToGroupEnd()
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                writer.endGroup()
            }
        }

        // Locates embedded metadata inside a font file mapped into memory. It walks the table
        // directory to find one specific table, then walks that table's records to find one of two
        // accepted tags, and finally builds an EmojiMetadataList over the little-endian data
        // stored there. When the table or record is absent, or the table count is implausible, it
        // reports through IoErrors.ioException and returns null.
        @JvmStatic
        fun readMetadata(buffer: MappedByteBuffer): EmojiMetadataList? {
            // The duplicate shares content with the caller's buffer but has its own position and
            // byte order. This means the seeks and the later switch to little-endian leave the
            // caller's buffer untouched.
            val data = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            // The table count is read as an unsigned 16-bit value by masking with 0xffff, and
            // counts above 100 are treated as a malformed file.
            val tableCount = data.short.toInt() and 0xffff
            if (tableCount <= 100) {
                (data as Buffer).position(data.position() + 6)
                var groupIndex = 0
                var tableIndex = 0
                var metaOffset: Long
                // Each table record takes 16 bytes: a tag, four skipped bytes, a 32-bit offset and
                // four more skipped bytes. The loop stops on the matching tag with that record's
                // offset kept in metaOffset, or sets metaOffset to -1 after the last record.
                while (true) {
                    if (tableIndex >= tableCount) {
                        metaOffset = -1L
                        break
                    }
                    val tag = data.int
                    (data as Buffer).position(data.position() + 4)
                    // The mask turns the signed int into an unsigned 32-bit offset, so offsets
                    // above Int.MAX_VALUE are not read as negative.
                    metaOffset = data.int.toLong() and 0xffffffffL
                    (data as Buffer).position(data.position() + 4)
                    // "meta" table tag
                    if (1835365473 == tag) {
                        break
                    }
                    tableIndex++
                }
                if (metaOffset != -1L) {
                    // Moves relative to the current position so that the buffer ends up at the
                    // absolute metaOffset. The following 12-byte skip places it on the record
                    // count.
                    val skip = (metaOffset - data.position()).toInt()
                    (data as Buffer).position(data.position() + skip)
                    (data as Buffer).position(data.position() + 12)
                    val groupCount = data.int.toLong() and 0xffffffffL
                    while (groupIndex < groupCount) {
                        // Each record takes 12 bytes: a tag, an offset relative to the start of
                        // the table, and a length that is read only to advance the buffer.
                        val tag = data.int
                        val dataOffset = data.int.toLong() and 0xffffffffL
                        data.int
                        // "Emji" and "emji" metadata tags
                        if (1164798569 != tag && 1701669481 != tag) {
                            groupIndex++
                            continue
                        }
                        (data as Buffer).position((dataOffset + metaOffset).toInt())
                        // The metadata offset is relative to the table start, so metaOffset is
                        // added to give an absolute position.
                        val metadata = EmojiMetadataList()
                        // Everything from here on uses little-endian order, unlike the big-endian
                        // directory above it, so the order must be switched before the root offset
                        // is read.
                        data.order(ByteOrder.LITTLE_ENDIAN)
                        val rootOffset = data.getInt(data.position())
                        val tablePosition = data.position() + rootOffset
                        metadata.buffer = data
                        metadata.position = tablePosition
                        // The root offset leads to a table whose first int gives the distance back
                        // to its descriptor. The descriptor's first short, read next, becomes
                        // vtableSize.
                        val vtableStart = tablePosition - data.getInt(tablePosition)
                        metadata.vtableStart = vtableStart
                        metadata.vtableSize = data.getShort(vtableStart).toInt()
                        return metadata
                    }
                }
                // Reached when no table record matched, or when the table held no record with an
                // accepted tag.
                IoErrors.ioException("Cannot read metadata.")
                return null
            }
            IoErrors.ioException("Cannot read metadata.")
            return null
        }

        @JvmStatic
        fun toExtractedText(value: EditorValue): ExtractedText {
            // Always reports the whole text rather than a changed fragment, with the selection
            // normalised so that start is never after end.
            val extracted = ExtractedText()
            val text = value.annotatedString.text
            extracted.text = text
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            // partialStartOffset of -1 tells the input method that the entire text is being
            // supplied, not a partial replacement.
            extracted.partialStartOffset = -1
            val selection = value.selection
            // TextRanges.min and max put the ends in order, so a selection dragged backwards, say
            // from 8 to 3, is reported as 3 to 8.
            extracted.selectionStart = TextRanges.min(selection)
            extracted.selectionEnd = TextRanges.max(selection)
            // Flag 1 is ExtractedText.FLAG_SINGLE_LINE. It is set only when the text contains no
            // newline, so an empty string also counts as single-line.
            extracted.flags = if (!value.annotatedString.text.contains('\n')) 1 else 0
            return extracted
        }

        @JvmStatic
        fun drawPercentIndicator(
            icon: IconAsset?,
            title: String?,
            onValueChange: Function1<*, *>,
            composer: ComposeComposer,
            changed: Int
        ) {
            // Renders a slider row labelled with the current percent. The two state holders and
            // the change handler persist across recompositions through remembered slots, while the
            // row itself is rebuilt on every run of the body.
            composer.startRestartGroup(-1263836843)
            // Each argument contributes one of two bits to its own slot: the higher bit when the
            // composer reports a change, the lower bit otherwise. For example, a changed title
            // adds 32 and an unchanged one adds 16.
            val dirty = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(title)) 32 else 16) or
                    (if (composer.changedInstance(onValueChange)) 2048 else 1024)
            // The low bit of dirty and the masked comparison are passed to shouldExecute, which
            // decides between running the body and skipping to the group end.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val empty = ComposerCompanion.Empty
                val percentValue = composer.rememberedValue()
                // If the slot already holds a value it is reused. Otherwise
                // StateHolders.rememberIntState supplies one with an initial value of 100, so the
                // label starts as "100%". The scale holder follows the same pattern, starting at
                // 1.0.
                val percent = (if (percentValue === empty) StateHolders.rememberIntState(100, composer) else percentValue) as IntStateHolder
                val scaleValue = composer.rememberedValue()
                val scale = (if (scaleValue === empty) FloatStates.rememberFloatState(1.0f, composer) else scaleValue) as FloatStateHolder
                val modifier = Sizes.fillMaxWidth(Paddings.paddingDefault(EmptyModifier.INSTANCE, 0.0f, 10.0f, 0.0f, 0.0f, 13), 1.0f)
                val current = scale.floatValue()
                val label = "${percent.intValue()}%"
                // True only when the onValueChange slot carries its changed bit of 2048. In that
                // case the handler is rebuilt so it captures the new callback, and it is also
                // built when the slot is empty.
                val callbackChanged = (dirty and 0x1c00) == 2048
                var handler = composer.rememberedValue()
                if (callbackChanged || handler === empty) {
                    handler = PercentChangeHandler(onValueChange, percent, scale, 20.toByte())
                    composer.updateRememberedValue(handler)
                }
                // Shifting dirty left by 3 moves each argument's change bits up one slot, because
                // icon and title sit one position later in sliderRow's parameter list than they do
                // here.
                val shifted = dirty shl 3
                UiComponents.sliderRow(
                    modifier, icon, title, label, current, handler as Function1<*, *>, composer,
                    (shifted and 0x380) or ((shifted and 0x70) or 6)
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = RestartLambda(icon, title, onValueChange, changed, 9.toByte())
            }
        }

        // Converts one sRGB channel value in 0 to 1 into linear light. Values at or below 0.04045
        // use the straight-line segment, so 0.04 becomes about 0.0031. Larger values use the power
        // curve, so 0.5 becomes about 0.214.
        @JvmStatic
        fun srgbToLinear(c: Float): Float {
            if (c <= 0.04045f) {
                return c / 12.92f
            }
            return Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }

        // Shows the export dialog with an icon and a localised title. The dialog body is supplied
        // as a remembered composable lambda that captures every argument, and onDismiss is passed
        // directly to the dialog.
        @JvmStatic
        fun showExportDialog(
            enabled: Boolean,
            song: SongProject?,
            marks: List<*>,
            mark: MarkModel?,
            onExport: Function1<*, *>,
            onConfirm: Function0<*>,
            onDismiss: Function0<*>,
            composer: ComposeComposer,
            changed: Int
        ) {
            composer.startRestartGroup(2044668019)
            var dirty = (if (composer.changedBoolean(enabled)) 4 else 2) or changed
            // A slot's change bits are computed here only when the caller left that slot empty in
            // changed. Bits the caller already supplied are kept as they are, and the same rule
            // applies to marks and onExport.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(song)) 32 else 16)
            }
            var flags = (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(marks)) 256 else 128) else dirty) or
                    (if (composer.changedInstance(mark)) 2048 else 1024)
            if ((changed and 0x6000) == 0) {
                flags = flags or (if (composer.changedInstance(onExport)) 16384 else 8192)
            }
            // The four affected slots are tested together by masking with 0x92493 and comparing
            // against a fixed pattern. If they do not match, the body runs.
            if (composer.shouldExecute(flags and 1, (0x92493 and flags) != 599186)) {
                TextRecovery.titledDialog(
                    null, UiKit.EXPORT_ICON, StateHelpers.stringResource(R.string.export, composer), 0L, 0L, 0L, onDismiss,
                    false, 0.0f, null, null, null,
                    ComposableLambdas.rememberComposableLambda(
                        -1405326564,
                        ExportDialogContent(enabled, song, marks, mark, onExport, onConfirm, onDismiss), composer
                    ),
                    composer, 1572912, 384, 4025
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ExportDialogRestarter(enabled, song, marks, mark, onExport, onConfirm, onDismiss, changed)
            }
        }

        // Builds the player screen. A coroutine scope, a nullable selection, a pager, four sheet
        // states and a page index are remembered, two effects are launched, and everything is
        // handed to a scaffold whose content lambda captures that state together with the
        // navigator, context and view model.
        @JvmStatic
        fun showPlayerContent(
            navigator: NavigationState,
            viewModel: PlayerViewModel,
            composer: ComposeComposer,
            changed: Int
        ) {
            composer.startRestartGroup(447813378)
            val dirty = (if (composer.changedInstance(navigator)) 4 else 2) or changed or
                    (if (composer.changedInstance(viewModel)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                val empty = ComposerCompanion.Empty
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    // The scope is created once and reused, so coroutines launched from this
                    // screen share a single scope for as long as the slot is kept.
                    scopeValue = AppDatabase2.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                var selectedValue = composer.rememberedValue()
                if (selectedValue === empty) {
                    selectedValue = SnapshotStates.mutableStateOf(null)
                    composer.updateRememberedValue(selectedValue)
                }
                val selected = selectedValue as MutableValueState
                var pageCountValue = composer.rememberedValue()
                if (pageCountValue === empty) {
                    // The page-count provider is remembered so that the same function instance is
                    // passed to rememberPagerState on every run.
                    pageCountValue = PageCountProvider(23.toByte())
                    composer.updateRememberedValue(pageCountValue)
                }
                val pagerState = Pagers.rememberPagerState(0, pageCountValue as Function0<*>, composer, 384, 3)
                val firstSheetValue = composer.rememberedValue()
                val firstSheet = (if (firstSheetValue === empty) StateHolders.rememberSheetState(composer) else firstSheetValue) as SheetStateHolder
                val secondSheetValue = composer.rememberedValue()
                val secondSheet = (if (secondSheetValue === empty) StateHolders.rememberSheetState(composer) else secondSheetValue) as SheetStateHolder
                val thirdSheetValue = composer.rememberedValue()
                val thirdSheet = (if (thirdSheetValue === empty) StateHolders.rememberSheetState(composer) else thirdSheetValue) as SheetStateHolder
                val fourthSheetValue = composer.rememberedValue()
                val fourthSheet = (if (fourthSheetValue === empty) StateHolders.rememberSheetState(composer) else fourthSheetValue) as SheetStateHolder
                val pageIndexValue = composer.rememberedValue()
                val pageIndex = (if (pageIndexValue === empty) StateHolders.rememberIntState(0, composer) else pageIndexValue) as IntStateHolder
                val currentPage = pagerState.currentPage()
                // The page-sync effect is rebuilt when the pager state object changes, and it is
                // launched with currentPage as its key.
                val pagerChanged = composer.changed(pagerState)
                var pageEffect = composer.rememberedValue()
                if (pagerChanged || pageEffect === empty) {
                    pageEffect = PageSyncEffect(pagerState, pageIndex, null, 8.toByte())
                    composer.updateRememberedValue(pageEffect)
                }
                AppDatabase2.launchedEffect(pageEffect as Function2<*, *, *>, composer, currentPage)
                // The context effect is rebuilt if either the scope or the context instance
                // changes. However, it is launched with Unit as its key rather than those values.
                val contextChanged = composer.changedInstance(scope) or composer.changedInstance(context)
                var contextEffect = composer.rememberedValue()
                if (contextChanged || contextEffect === empty) {
                    val effect = ContextLaunchEffect(scope, context, selected, null, 8.toByte())
                    composer.updateRememberedValue(effect)
                    contextEffect = effect
                }
                AppDatabase2.launchedEffect(contextEffect as Function2<*, *, *>, composer, Unit)
                // The status bar effect is applied on every run of the body, before the scaffold
                // is built.
                SystemUi.statusBarEffect(false, composer, 6)
                ScreenParts.scaffold(
                    null, null, null, null, null, 0,
                    (composer.consume(PaletteLocals.LocalPalette) as ColorPalette).background, 0L, null,
                    ComposableLambdas.rememberComposableLambda(
                        -818782127,
                        ScreenContentLambda(
                            scope, pagerState, selected, navigator, pageIndex, firstSheet, secondSheet, thirdSheet,
                            fourthSheet, context, viewModel
                        ),
                        composer
                    ),
                    composer, 805306368, 447
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ScreenRestartLambda(navigator, viewModel, changed, 1.toByte())
            }
        }

        @JvmStatic
        fun launchRefresh(scope: TaskScope, target: RefreshTarget) {
            // Starts RefreshBlock in the given scope. It returns at once and does not wait for the
            // refresh to finish.
            KtUtils.launch(scope, null, null, RefreshBlock(target, null, 0.toByte()), 3)
        }

        @JvmStatic
        fun showPlaybackOptions(
            group: PlaylistGroup,
            items: List<*>,
            options: List<*>,
            selections: List<*>,
            onSelect: Function1<*, *>,
            onRemove: Function1<*, *>,
            onPick: Function3<*, *, *, *>,
            onClose: Function0<*>,
            composer: ComposeComposer,
            changed: Int
        ) {
            // Shows a bottom sheet of playback options together with two secondary sheets: an
            // option picker and a selection list. Three remembered booleans, all starting false,
            // control sheet, picker and selection visibility, and the content lambda and dismiss
            // helpers toggle them.
            composer.startRestartGroup(-888933926)
            // onSelect and onRemove are not checked here. The slots between selections and onPick
            // stay zero unless the caller set them in changed.
            val dirty = changed or (if (composer.changedInstance(group)) 4 else 2) or
                    (if (composer.changedInstance(items)) 32 else 16) or
                    (if (composer.changedInstance(options)) 256 else 128) or
                    (if (composer.changedInstance(selections)) 2048 else 1024) or
                    (if (composer.changedInstance(onPick)) 1048576 else 524288) or
                    (if (composer.changedInstance(onClose)) 8388608 else 4194304)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x492493) != 4793490)) {
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                val empty = ComposerCompanion.Empty
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = AppDatabase2.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                val playbackState = StateHelpers.collectAsState(PlaybackStore.STATE, composer)
                var pickerVisibleValue = composer.rememberedValue()
                if (pickerVisibleValue === empty) {
                    pickerVisibleValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(pickerVisibleValue)
                }
                val pickerVisible = pickerVisibleValue as MutableValueState
                var sheetVisibleValue = composer.rememberedValue()
                if (sheetVisibleValue === empty) {
                    sheetVisibleValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(sheetVisibleValue)
                }
                val sheetVisible = sheetVisibleValue as MutableValueState
                var selectionVisibleValue = composer.rememberedValue()
                if (selectionVisibleValue === empty) {
                    selectionVisibleValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(selectionVisibleValue)
                }
                val selectionVisible = selectionVisibleValue as MutableValueState
                // The sheet's shown flag is read on every run, so changes to sheetVisible
                // recompose this function and reopen or close the sheet.
                val sheetShown = sheetVisible.getValue() as Boolean
                val confirmChanged = composer.changedInstance(scope) or composer.changedInstance(context)
                var confirm = composer.rememberedValue()
                if (confirmChanged || confirm === empty) {
                    confirm = ConfirmAction(scope, context, sheetVisible)
                    composer.updateRememberedValue(confirm)
                }
                Sheets.bottomSheet(
                    sheetShown, confirm as Function0<*>, null, null, null, null,
                    ComposableLambdas.rememberComposableLambda(
                        -1036280640,
                        ScreenContentLambda(
                            group, onClose, selectionVisible, items, selections, context, playbackState, options,
                            onSelect, onRemove, pickerVisible
                        ),
                        composer
                    ),
                    composer, 1572864
                )
                val pickerShown = pickerVisible.getValue() as Boolean
                var hidePicker = composer.rememberedValue()
                if (hidePicker === empty) {
                    hidePicker = StateToggleLambda(pickerVisible, 24.toByte())
                    composer.updateRememberedValue(hidePicker)
                }
                val onPickerDismiss = hidePicker as Function0<*>
                // The callee's flags are built by moving bits. Shifting right by 3 takes the
                // options bits (256 or 128) down to 32 or 16, the second slot of
                // optionPickerSheet. Shifting right by 12 takes the onPick bits (1048576 or
                // 524288) to 256 or 128, its third slot.
                val shifted = dirty shr 3
                val optionFlags = shifted and 0x70
                UiKit.optionPickerSheet(pickerShown, options, onPick, onPickerDismiss, composer, optionFlags or 0xc00 or ((dirty shr 12) and 0x380))
                val selectionShown = selectionVisible.getValue() as Boolean
                var selectWrapper = composer.rememberedValue()
                if (selectWrapper === empty) {
                    // The two callback wrappers are built only when their slot is empty and are
                    // not rebuilt later.
                    selectWrapper = CallbackLambda(onSelect, 11.toByte())
                    composer.updateRememberedValue(selectWrapper)
                }
                val onSelectWrapped = selectWrapper as Function1<*, *>
                var removeWrapper = composer.rememberedValue()
                if (removeWrapper === empty) {
                    removeWrapper = CallbackLambda(onRemove, 8.toByte())
                    composer.updateRememberedValue(removeWrapper)
                }
                val onRemoveWrapped = removeWrapper as Function1<*, *>
                var hideSelection = composer.rememberedValue()
                if (hideSelection === empty) {
                    hideSelection = StateToggleLambda(selectionVisible, 22.toByte())
                    composer.updateRememberedValue(hideSelection)
                }
                // shifted and 0x380 carries the selections bits (2048 or 1024, shifted to 256 or
                // 128) into the third slot, which matches selections being the third argument of
                // selectionSheet.
                ScreenParts.selectionSheet(
                    selectionShown, options, selections, onSelectWrapped, onRemoveWrapped, hideSelection as Function0<*>,
                    composer, 0x30000 or optionFlags or (shifted and 0x380)
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = PlaybackOptionsRestarter(group, items, options, selections, onSelect, onRemove, onPick, onClose, changed)
            }
        }

        @JvmStatic
        fun showCancelAccountDialog(
            user: UserInfo?,
            onDismiss: Function0<*>,
            composer: ComposeComposer,
            changed: Int
        ) {
            // Shows a confirmation dialog for cancelling the account. Remembered state covers a
            // confirming flag, a closing flag, the typed text (starting empty), a focus handle and
            // a coroutine scope, and all of it is passed together with the user, context and
            // keyboard into the dialog body.
            composer.startRestartGroup(-1085892110)
            val dirty = changed or (if (composer.changedInstance(user)) 4 else 2)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val empty = ComposerCompanion.Empty
                var confirmingValue = composer.rememberedValue()
                if (confirmingValue === empty) {
                    confirmingValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(confirmingValue)
                }
                val confirming = confirmingValue as MutableValueState
                var closingValue = composer.rememberedValue()
                if (closingValue === empty) {
                    closingValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(closingValue)
                }
                val closing = closingValue as MutableValueState
                val keyboard = composer.consume(InputLocals.LocalKeyboardController) as KeyboardController
                var inputValue = composer.rememberedValue()
                if (inputValue === empty) {
                    inputValue = SnapshotStates.mutableStateOf("")
                    composer.updateRememberedValue(inputValue)
                }
                val input = inputValue as MutableValueState
                var focusValue = composer.rememberedValue()
                if (focusValue === empty) {
                    focusValue = FocusRequestHandle()
                    composer.updateRememberedValue(focusValue)
                }
                val focus = focusValue as FocusRequestHandle
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = AppDatabase2.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                val keyboardChanged = composer.changed(keyboard)
                var disposeValue = composer.rememberedValue()
                // The dispose effect is rebuilt whenever the keyboard controller changes, so it
                // always refers to the current controller. Because its key is Unit, it is
                // registered only once.
                if (keyboardChanged || disposeValue === empty) {
                    disposeValue = KeyboardDisposeEffect(keyboard, confirming, 2.toByte())
                    composer.updateRememberedValue(disposeValue)
                }
                val disposeEffect = disposeValue as Function1<*, *>
                AppDatabase2.disposableEffect(Unit, disposeEffect, composer)
                val icon = UiKit.CANCEL_ACCOUNT_ICON
                val title = StateHelpers.stringResource(R.string.setting_cancel_account, composer)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    // The dismiss action is remembered once and captures the onDismiss passed on
                    // first composition together with the closing flag.
                    dismissValue = DismissAction(onDismiss, closing, 0.toByte())
                    composer.updateRememberedValue(dismissValue)
                }
                TextRecovery.titledDialog(
                    null, icon, title, 0L, 0L, 0L, dismissValue as Function0<*>, false, 0.0f, null, null, null,
                    ComposableLambdas.rememberComposableLambda(
                        -371059045,
                        CancelAccountBody(confirming, focus, input, closing, onDismiss, scope, user, context, keyboard, 1.toByte()),
                        composer
                    ),
                    composer, 48, 384, 4025
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = CancelAccountRestarter(user, onDismiss, changed)
            }
        }

        @JvmStatic
        fun renderMarkdownText(
            text: String,
            modifier: UiModifier?,
            textColor: Long,
            maxLines: Int,
            gravity: Int?,
            textStyle: TextStyleSpec?,
            autoLinkMask: Int,
            extraSyntax: Boolean,
            linkColor: Long,
            linkHighlightColor: Long,
            codeColor: Long,
            underlineLinks: Boolean,
            composer: ComposeComposer,
            changed: Int
        ) {
            // The resolved copies are what the body and the restart block use. They start as the
            // arguments and are overwritten only in the defaults branch below.
            var resolvedTextColor = textColor
            var resolvedMaxLines = maxLines
            var resolvedAutoLinkMask = autoLinkMask
            var resolvedExtraSyntax = extraSyntax
            var resolvedLinkColor = linkColor
            var resolvedLinkHighlightColor = linkHighlightColor
            var resolvedCodeColor = codeColor
            var resolvedUnderlineLinks = underlineLinks
            composer.startRestartGroup(172116117)
            // Only text, gravity and textStyle are actually compared. Every other slot is filled
            // with a constant bit pattern, so changes to those arguments never mark the function
            // dirty on their own.
            val dirty = changed or (if (composer.changed(text)) 4 else 2) or 0x1b6d80 or
                    (if (composer.changed(gravity)) 8388608 else 4194304) or
                    (if (composer.changed(textStyle)) 67108864 else 33554432) or 0x30000000
            // This function skips directly through isSkipping, rather than shouldExecute, when the
            // masked dirty word equals the all-unchanged pattern.
            if ((0x5b6db6db and dirty) == 306783378 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // When the caller's low changed bit is set and the defaults are still valid, the
                // default block is skipped. In every other case, all eight resolved values are
                // replaced by fixed defaults regardless of what was passed.
                if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    // As set here, the link highlight color copies the default text color,
                    // maxLines is effectively unlimited, auto-link mask 7 is used, links are
                    // underlined, and extra syntax is enabled.
                    resolvedTextColor = ColorValue.DEFAULT_TEXT
                    resolvedLinkColor = ColorValue.DEFAULT_LINK
                    resolvedCodeColor = ColorValue.DEFAULT_CODE
                    resolvedMaxLines = Int.MAX_VALUE
                    resolvedLinkHighlightColor = resolvedTextColor
                    resolvedUnderlineLinks = true
                    resolvedAutoLinkMask = 7
                    resolvedExtraSyntax = true
                }
                composer.endDefaults()
                val contentColor = (composer.consume(ContentLocals.LocalContentColor) as ColorValue).value
                val context = composer.consume(AndroidLocals.LocalContext) as Context
                // The renderer is built only when its slot is empty. Later changes to colors, link
                // mask, syntax options or textStyle therefore do not rebuild it.
                composer.startReplaceGroup(-140492913)
                var rendererValue = composer.rememberedValue()
                val empty = ComposerCompanion.Empty
                // Sets up an image loader whose only custom component is one decoder, so the other
                // component lists stay empty.
                if (rendererValue === empty) {
                    val loaderBuilder = MultiBuilder(context)
                    val interceptors = ArrayList<Any?>()
                    val mappers = ArrayList<Any?>()
                    val keyers = ArrayList<Any?>()
                    val fetchers = ArrayList<Any?>()
                    val decoders = ArrayList<Any?>()
                    // API 28 and above use an ImageDecoder-based decoder, and earlier versions
                    // fall back to the legacy GIF decoder.
                    if (Build.VERSION.SDK_INT >= 28) {
                        decoders.add(ImageDecoderFactory())
                    } else {
                        decoders.add(LegacyGifDecoderFactory())
                    }
                    val interceptorList = KtUtils.toList(interceptors)
                    val mapperList = KtUtils.toList(mappers)
                    val keyerList = KtUtils.toList(keyers)
                    val fetcherList = KtUtils.toList(fetchers)
                    val decoderList = KtUtils.toList(decoders)
                    loaderBuilder.third = ComponentRegistryData(interceptorList, mapperList, keyerList, fetcherList, decoderList)
                    val imageLoader = loaderBuilder.build()
                    val plugins = ArrayList<Any?>(3)
                    val type = TextView.BufferType.SPANNABLE
                    val linkArgb = UiKit.toArgb(resolvedLinkColor)
                    val highlightArgb = UiKit.toArgb(resolvedLinkHighlightColor)
                    plugins.add(LinkColorPlugin(linkArgb, highlightArgb, resolvedUnderlineLinks))
                    plugins.add(ExtensionPlugin())
                    val imageContext = ImageContext()
                    imageContext.context = context
                    plugins.add(RemoteImagePlugin(imageContext, imageLoader))
                    plugins.add(FeaturePlugin(1.toByte()))
                    val density = context.resources.displayMetrics.density
                    val spacing = TableSpacing()
                    spacing.borderWidth = -1
                    // Spacing values are given in dp and rounded to pixels with +0.5 before
                    // truncation. At density 2.75, a 4 dp cell padding becomes 11 px and a 1 dp
                    // border becomes 3 px. The earlier -1 border value is always overwritten.
                    spacing.cellPadding = (4 * density + 0.5f).toInt()
                    spacing.borderWidth = (1 * density + 0.5f).toInt()
                    val spacingCopy = TableSpacing()
                    spacingCopy.cellPadding = spacing.cellPadding
                    spacingCopy.borderWidth = spacing.borderWidth
                    plugins.add(ThemedPlugin(spacingCopy))
                    plugins.add(LinkifyOptionsPlugin(resolvedAutoLinkMask))
                    val linkValue = TypedValue()
                    val linkAttrs = intArrayOf(android.R.attr.textColorLink)
                    val linkArray = context.obtainStyledAttributes(linkValue.data, linkAttrs)
                    val color: Int
                    try {
                        // A missing attribute gives color 0. The typed array is recycled in
                        // finally so it is released even when getColor throws.
                        color = linkArray.getColor(0, 0)
                    } finally {
                        linkArray.recycle()
                    }
                    val backgroundValue = TypedValue()
                    val backgroundAttrs = intArrayOf(android.R.attr.colorBackground)
                    val backgroundArray = context.obtainStyledAttributes(backgroundValue.data, backgroundAttrs)
                    val backgroundColor: Int
                    try {
                        backgroundColor = backgroundArray.getColor(0, 0)
                    } finally {
                        backgroundArray.recycle()
                    }
                    val codeColors = CodeColors(color, color, backgroundColor)
                    plugins.add(ThemedPlugin(codeColors))
                    // The plugin adding extra syntax is registered only when resolvedExtraSyntax
                    // is true. Every other plugin is added unconditionally.
                    if (resolvedExtraSyntax) {
                        plugins.add(FeaturePlugin(0.toByte()))
                    }
                    plugins.add(FeaturePlugin(2.toByte()))
                    plugins.add(StyledTextPlugin(resolvedCodeColor, textStyle))
                    if (plugins.isEmpty()) {
                        Failures.illegalState("No plugins were added to this builder. Use #usePlugin method to add them")
                        return
                    }
                    // The registry decides the final plugin order, and that order, read back from
                    // registry.plugins, is the one used for configuration below.
                    val registry = PluginRegistry(plugins)
                    val pluginCount = plugins.size
                    var pluginIndex = 0
                    while (pluginIndex < pluginCount) {
                        val plugin = plugins[pluginIndex]
                        pluginIndex++
                        registry.register(plugin as MarkdownPlugin)
                    }
                    val ordered = registry.plugins as ArrayList<*>
                    val parserBuilder = MultiBuilder(9.toByte())
                    val themeDensity = context.resources.displayMetrics.density
                    val theme = ThemeSpec()
                    theme.linkUnderlined = true
                    theme.headingBreakHeight = -1
                    theme.thematicBreakHeight = -1
                    theme.codeBlockMargin = (8 * themeDensity + 0.5f).toInt()
                    theme.blockMargin = (24 * themeDensity + 0.5f).toInt()
                    theme.blockQuoteWidth = (4 * themeDensity + 0.5f).toInt()
                    theme.listStrokeWidth = (1 * themeDensity + 0.5f).toInt()
                    theme.headingBreakHeight = (1 * themeDensity + 0.5f).toInt()
                    theme.thematicBreakHeight = (4 * themeDensity + 0.5f).toInt()
                    val config = RenderConfig()
                    val visitor = VisitorBuilder(14.toByte())
                    val spans = SpansBuilder(15.toByte())
                    val orderedCount = ordered.size
                    var orderedIndex = 0
                    // Each plugin in turn configures the parser, theme, configuration, visitor and
                    // span builders. A later plugin therefore sees, and can override, what earlier
                    // plugins set.
                    while (orderedIndex < orderedCount) {
                        val item = ordered[orderedIndex]
                        orderedIndex++
                        val plugin = item as MarkdownPlugin
                        plugin.configureParser(parserBuilder)
                        plugin.configureTheme(theme)
                        plugin.configureConfiguration(config)
                        plugin.configureVisitor(visitor)
                        plugin.configureSpans(spans)
                    }
                    // The theme is copied field by field after all plugins have run, so the
                    // configuration holds a snapshot that later changes to theme do not reach.
                    val themeCopy = ThemeSpec()
                    themeCopy.linkUnderlined = theme.linkUnderlined
                    themeCopy.blockMargin = theme.blockMargin
                    themeCopy.blockQuoteWidth = theme.blockQuoteWidth
                    themeCopy.listStrokeWidth = theme.listStrokeWidth
                    themeCopy.bulletWidth = theme.bulletWidth
                    themeCopy.codeTextColor = theme.codeTextColor
                    themeCopy.codeBackgroundColor = theme.codeBackgroundColor
                    themeCopy.codeBlockMargin = theme.codeBlockMargin
                    themeCopy.headingBreakHeight = theme.headingBreakHeight
                    themeCopy.headingBreakColor = theme.headingBreakColor
                    themeCopy.thematicBreakHeight = theme.thematicBreakHeight
                    val spanMap = Collections.unmodifiableMap(spans.factories as HashMap<Any?, Any?>)
                    val spanFactories = SpanFactoryMap(spanMap)
                    config.theme = themeCopy
                    config.spanFactories = spanFactories
                    // Each collaborator that no plugin provided gets a default here, so the copy
                    // below never receives a null.
                    if ((config.imageLoader as DrawableLoaderBase?) == null) {
                        config.imageLoader = NoOpDrawableLoader()
                    }
                    if ((config.syntaxHighlight as CompatHelper?) == null) {
                        config.syntaxHighlight = CompatHelper(27.toByte())
                    }
                    if ((config.linkResolver as DefaultResolver?) == null) {
                        config.linkResolver = DefaultResolver(14.toByte())
                    }
                    if ((config.imageProcessor as DefaultResolver?) == null) {
                        config.imageProcessor = DefaultResolver(10.toByte())
                    }
                    if ((config.imageSizeResolver as DefaultResolver?) == null) {
                        config.imageSizeResolver = DefaultResolver(11.toByte())
                    }
                    // The configuration is copied once all defaults are filled in, and the render
                    // visitor is built from this copy rather than from config.
                    val configCopy = RenderConfig()
                    configCopy.theme = config.theme as ThemeSpec
                    configCopy.imageLoader = config.imageLoader as DrawableLoaderBase
                    configCopy.syntaxHighlight = config.syntaxHighlight as CompatHelper
                    configCopy.linkResolver = config.linkResolver as DefaultResolver
                    configCopy.imageProcessor = config.imageProcessor as DefaultResolver
                    configCopy.imageSizeResolver = config.imageSizeResolver as DefaultResolver
                    configCopy.spanFactories = config.spanFactories as SpanFactoryMap
                    val renderVisitor = MediaInfo(visitor, configCopy, 7.toByte())
                    val parser = MultiBuilder()
                    val blockFactories = parserBuilder.first as ArrayList<*>
                    val enabledTypes = parserBuilder.fourth as LinkedHashSet<*>
                    val coreTypes = BlockParsers.CORE_TYPES
                    val parserFactories = ArrayList<Any?>()
                    parserFactories.addAll(blockFactories)
                    for (blockType in enabledTypes as Set<Class<*>>) {
                        parserFactories.add(BlockParsers.FACTORIES_BY_TYPE.get(blockType))
                    }
                    // Block parser factories are the ones plugins registered, followed by one
                    // factory for each enabled core block type, looked up in FACTORIES_BY_TYPE.
                    parser.first = parserFactories
                    parser.third = InlineParserFactory(16.toByte())
                    parser.fourth = parserBuilder.third as ArrayList<*>
                    val delimiterProcessors = parserBuilder.second as ArrayList<*>
                    parser.second = delimiterProcessors
                    val emptyMap = Collections.EMPTY_MAP
                    val inlineContext = InlineContext(delimiterProcessors, emptyMap)
                    InlineParserInstance(inlineContext)
                    val pluginList = Collections.unmodifiableList(ordered)
                    rendererValue = MarkdownRenderer(parser, renderVisitor, pluginList)
                    composer.updateRememberedValue(rendererValue)
                }
                // The empty replace group that follows keeps a fixed group at this position
                // between the renderer group and the factory group.
                val renderer = rendererValue as MarkdownRenderer
                composer.endGroup(false)
                composer.startReplaceGroup(-140492408)
                composer.endGroup(false)
                composer.startReplaceGroup(-140492192)
                // The view factory is rebuilt when textStyle changes (taken from the dirty bits
                // or, when they are uncertain, from composer.changed), when the content color
                // changes, or when gravity's changed bit is set.
                val factoryChanged = (((dirty and 0xe000000) xor 0x6000000) > 67108864 && composer.changed(textStyle) ||
                        (dirty and 0x6000000) == 67108864) or composer.changedLong(contentColor) or
                        ((dirty and 0x1c00000) == 8388608)
                var factoryValue = composer.rememberedValue()
                if (factoryChanged || factoryValue === empty) {
                    factoryValue = MarkdownViewFactory(resolvedTextColor, textStyle, contentColor, gravity, resolvedMaxLines)
                    composer.updateRememberedValue(factoryValue)
                }
                val factory = factoryValue as Function1<*, *>
                composer.endGroup(false)
                // The updater is created fresh on every run, so the current text, maxLines, style
                // and content color reach the view even though the renderer is cached.
                ViewInterop.androidView(
                    factory, modifier, MarkdownViewUpdater(renderer, text, resolvedMaxLines, textStyle, contentColor),
                    composer, 0, 0
                )
            }
            // The restart block captures the resolved values, not the original arguments, so a
            // restart that skips the default block keeps the values this run used.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = MarkdownTextRestarter(
                    text, modifier, resolvedTextColor, resolvedMaxLines, gravity, textStyle, resolvedAutoLinkMask,
                    resolvedExtraSyntax, resolvedLinkColor, resolvedLinkHighlightColor, resolvedCodeColor,
                    resolvedUnderlineLinks, changed
                )
            }
        }

        // Inverts srgbToLinear for one channel. Values at or below 0.0031308 are scaled by 12.92.
        // Above that, the value is raised to about 1/2.4, multiplied by 1.055 and reduced by
        // 0.055, so about 0.214 maps back to about 0.5.
        @JvmStatic
        fun linearToSrgb(c: Float): Float {
            if (c <= 0.0031308f) {
                return c * 12.92f
            }
            return (Math.pow(c.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }

        @JvmStatic
        fun showSplitChordContent(
            enabled: Boolean,
            splitTask: SplitTask?,
            chordTask: ChordTask?,
            song: SongProject?,
            tracks: List<*>,
            marks: List<*>,
            showChords: Boolean,
            keyShift: Int,
            capo: Int,
            speed: Double,
            pitch: Double,
            looping: Boolean,
            selectedIndex: Int,
            title: String,
            highlight: Int?,
            metronome: Boolean,
            bpm: Int,
            onBack: Function0<*>,
            onDismiss: Function0<*>,
            onSelectMark: Function1<*, *>,
            onKeyChange: Function1<*, *>,
            onCapoChange: Function1<*, *>,
            onSpeedChange: Function1<*, *>,
            onPitchChange: Function1<*, *>,
            onLoopChange: Function1<*, *>,
            onMetronomeChange: Function1<*, *>,
            onTrackVolumeChange: Function1<*, *>,
            onTrackMute: Function1<*, *>,
            onTrackSolo: Function1<*, *>,
            onRetry: Function0<*>,
            onMarkUpdate: Function2<*, *, *>,
            onExport: Function1<*, *>,
            onMenu: Function0<*>,
            composer: ComposeComposer,
            changed: Int
        ) {
            // Builds the split and chord screen: a page with a top bar and body, plus up to three
            // overlays (the export dialog, the edit-mark dialog and the options sheet), each
            // driven by a remembered boolean. The export and edit overlays both read the
            // remembered selected mark.
            composer.startRestartGroup(1133119682)
            // With this many arguments, the change bits span four words. dirty, dirty1 and dirty2
            // each hold up to ten three-bit slots, and dirty3 holds the last three callbacks.
            val dirtyBase = changed or (if (composer.changedBoolean(enabled)) 4 else 2) or
                    (if (composer.changedInstance(splitTask)) 32 else 16) or
                    (if (composer.changedInstance(chordTask)) 256 else 128) or
                    (if (composer.changedInstance(song)) 2048 else 1024) or
                    (if (composer.changedInstance(tracks)) 16384 else 8192)
            val dirtyMarks = dirtyBase or (if (composer.changedInstance(marks)) 131072 else 65536)
            val dirtyChords = dirtyMarks or (if (composer.changedBoolean(showChords)) 1048576 else 524288)
            val dirtyKey = dirtyChords or (if (composer.changedInt(keyShift)) 8388608 else 4194304)
            val dirtyCapo = dirtyKey or (if (composer.changedInt(capo)) 67108864 else 33554432)
            val dirty = dirtyCapo or (if (composer.changedDouble(speed)) 536870912 else 268435456)
            // The constant 0xc00000 fills a slot that is not compared here, which is onBack's
            // slot. onRetry's slot in dirty2 is filled by 0x30000000 in the same way.
            val dirty1 = 0xc00000 or (if (composer.changedDouble(pitch)) 4 else 2) or
                    (if (composer.changedBoolean(looping)) 32 else 16) or
                    (if (composer.changedInt(selectedIndex)) 256 else 128) or
                    (if (composer.changed(title)) 2048 else 1024) or
                    (if (composer.changed(highlight)) 16384 else 8192) or
                    (if (composer.changedBoolean(metronome)) 131072 else 65536) or
                    (if (composer.changedInt(bpm)) 1048576 else 524288) or
                    (if (composer.changedInstance(onDismiss)) 67108864 else 33554432) or
                    (if (composer.changedInstance(onSelectMark)) 536870912 else 268435456)
            val dirty2 = 0x30000000 or (if (composer.changedInstance(onKeyChange)) 4 else 2) or
                    (if (composer.changedInstance(onCapoChange)) 32 else 16) or
                    (if (composer.changedInstance(onSpeedChange)) 256 else 128) or
                    (if (composer.changedInstance(onPitchChange)) 2048 else 1024) or
                    (if (composer.changedInstance(onLoopChange)) 16384 else 8192) or
                    (if (composer.changedInstance(onMetronomeChange)) 131072 else 65536) or
                    (if (composer.changedInstance(onTrackVolumeChange)) 1048576 else 524288) or
                    (if (composer.changedInstance(onTrackMute)) 8388608 else 4194304) or
                    (if (composer.changedInstance(onTrackSolo)) 67108864 else 33554432)
            val dirty3 = (if (composer.changedInstance(onMarkUpdate)) 4 else 2) or
                    (if (composer.changedInstance(onExport)) 32 else 16) or
                    (if (composer.changedInstance(onMenu)) 256 else 128)
            // The body runs when any of the four words differs from its all-unchanged pattern.
            // Only the low bit of the first word is passed as the force flag.
            if (composer.shouldExecute(
                    dirty and 1,
                    (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 ||
                            (dirty2 and 0x12492493) != 306783378 || (dirty3 and 0x93) != 146
                )
            ) {
                // showExport, showEdit and showOptions start false, and the selected mark starts
                // null. The body lambda receives selectedMark and showExport so it can choose a
                // mark and open the export dialog.
                val empty = ComposerCompanion.Empty
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = AppDatabase2.rememberCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                var showExportValue = composer.rememberedValue()
                if (showExportValue === empty) {
                    showExportValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(showExportValue)
                }
                val showExport = showExportValue as MutableValueState
                var showEditValue = composer.rememberedValue()
                if (showEditValue === empty) {
                    showEditValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(showEditValue)
                }
                val showEdit = showEditValue as MutableValueState
                var spareFlagValue = composer.rememberedValue()
                if (spareFlagValue === empty) {
                    spareFlagValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(spareFlagValue)
                }
                val spareFlag = spareFlagValue as MutableValueState
                var selectedMarkValue = composer.rememberedValue()
                if (selectedMarkValue === empty) {
                    selectedMarkValue = SnapshotStates.mutableStateOf(null)
                    composer.updateRememberedValue(selectedMarkValue)
                }
                val selectedMark = selectedMarkValue as MutableValueState
                val sheetValue = composer.rememberedValue()
                val sheet = (if (sheetValue === empty) StateHolders.rememberSheetState(composer) else sheetValue) as SheetStateHolder
                var showOptionsValue = composer.rememberedValue()
                if (showOptionsValue === empty) {
                    showOptionsValue = SnapshotStates.mutableStateOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(showOptionsValue)
                }
                val showOptions = showOptionsValue as MutableValueState
                PageScaffolds.pageWithTopBar(
                    null, 0L, false,
                    ComposableLambdas.rememberComposableLambda(
                        1798026104, SplitChordTopBar(onMenu, song, highlight, selectedIndex, title, onBack), composer
                    ),
                    ComposableLambdas.rememberComposableLambda(
                        561168057,
                        SplitChordBody(
                            splitTask, chordTask, song, marks, showChords, keyShift, capo, speed, pitch, looping,
                            selectedIndex, metronome, bpm, highlight, onSelectMark, onKeyChange, onCapoChange,
                            onSpeedChange, onPitchChange, onLoopChange, onMetronomeChange, onDismiss, onRetry, tracks,
                            onTrackVolumeChange, onTrackMute, onTrackSolo, selectedMark, showExport
                        ),
                        composer
                    ),
                    composer, 27648
                )
                // Each overlay sits in its own replaceable group with a distinct key. The else
                // branch opens and closes an empty group with a different key, so the slot table
                // records which branch ran.
                if (showExport.getValue() as Boolean) {
                    composer.startReplaceableGroup(-1668385470)
                    val mark = selectedMark.getValue() as MarkModel?
                    var openEdit = composer.rememberedValue()
                    if (openEdit === empty) {
                        openEdit = StateResetLambda(showEdit, 22.toByte())
                        composer.updateRememberedValue(openEdit)
                    }
                    val onOpenEdit = openEdit as Function0<*>
                    var closeExport = composer.rememberedValue()
                    if (closeExport === empty) {
                        closeExport = StateResetLambda(showExport, 23.toByte())
                        composer.updateRememberedValue(closeExport)
                    }
                    // The flags move bits into the export dialog's slots. Song's bits (2048 or
                    // 1024) are shifted right 6 to 32 or 16, marks' bits are shifted right 9 into
                    // 0x380, and onExport's bits in dirty3 are shifted left 9 into 0xe000.
                    showExportDialog(
                        enabled, song, marks, mark, onExport, onOpenEdit, closeExport as Function0<*>, composer,
                        (dirty and 0xe) or 0x1b0000 or ((dirty shr 6) and 0x70) or ((dirty shr 9) and 0x380) or
                                ((dirty3 shl 9) and 0xe000)
                    )
                    composer.endGroup(false)
                } else {
                    // This is the empty counterpart group used when the export dialog is not
                    // shown.
                    composer.startReplaceableGroup(-1667987616)
                    composer.endGroup(false)
                }
                if (showEdit.getValue() as Boolean) {
                    composer.startReplaceableGroup(-1667933676)
                    val mark = selectedMark.getValue() as MarkModel?
                    var closeEdit = composer.rememberedValue()
                    if (closeEdit === empty) {
                        closeEdit = StateResetLambda(showEdit, 24.toByte())
                        composer.updateRememberedValue(closeEdit)
                    }
                    val onCloseEdit = closeEdit as Function0<*>
                    // Shifting dirty3 left by 12 moves onMarkUpdate's bits into 0xe000 and
                    // onExport's bits into 0x70000. These are the fifth and sixth slots of
                    // editMarkDialog.
                    val shifted = dirty3 shl 12
                    // Bits from dirty1 shifted right by 6 and masked with 0x380000 move
                    // onDismiss's change bits into the seventh slot, where editMarkDialog expects
                    // onDismiss.
                    MarkDialogs.editMarkDialog(
                        enabled, song, marks, mark, onMarkUpdate, onExport, onDismiss, onCloseEdit, composer,
                        (dirty and 0xe) or 0xc00000 or ((dirty shr 6) and 0x70) or ((dirty shr 9) and 0x380) or
                                (shifted and 0xe000) or (shifted and 0x70000) or (0x380000 and (dirty1 shr 6))
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplaceableGroup(-1667577920)
                    composer.endGroup(false)
                }
                if (showOptions.getValue() as Boolean) {
                    composer.startReplaceableGroup(-1667512231)
                    // The two sheet actions differ only in their byte argument, and both are
                    // rebuilt whenever the scope or the song instance changes.
                    val firstChanged = composer.changedInstance(scope) or composer.changedInstance(song)
                    var firstAction = composer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        firstAction = SheetActionLambda(scope, song, sheet, 1.toByte())
                        composer.updateRememberedValue(firstAction)
                    }
                    val onFirstAction = firstAction as Function1<*, *>
                    val secondChanged = composer.changedInstance(scope) or composer.changedInstance(song)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = SheetActionLambda(scope, song, sheet, 0.toByte())
                        composer.updateRememberedValue(secondAction)
                    }
                    val onSecondAction = secondAction as Function1<*, *>
                    var closeOptions = composer.rememberedValue()
                    if (closeOptions === empty) {
                        closeOptions = StateResetLambda(showOptions, 21.toByte())
                        composer.updateRememberedValue(closeOptions)
                    }
                    // The close action is remembered once and resets showOptions, which removes
                    // this group on the next composition.
                    SheetDialogs.optionsSheet(sheet, onFirstAction, onSecondAction, closeOptions as Function0<*>, composer, 3078)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceableGroup(-1666921216)
                    composer.endGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = SplitChordRestarter(
                    enabled, splitTask, chordTask, song, tracks, marks, showChords, keyShift, capo, speed, pitch,
                    looping, selectedIndex, title, highlight, metronome, bpm, onBack, onDismiss, onSelectMark,
                    onKeyChange, onCapoChange, onSpeedChange, onPitchChange, onLoopChange, onMetronomeChange,
                    onTrackVolumeChange, onTrackMute, onTrackSolo, onRetry, onMarkUpdate, onExport, onMenu, changed
                )
            }
        }

        @JvmStatic
        fun showAddPresetDialog(
            visible: Boolean,
            onSave: Function1<*, *>,
            onDismiss: Function0<*>,
            composer: ComposeComposer,
            changed: Int
        ) {
            // Shows an input dialog for saving a custom preset. Only the visible flag is compared
            // for changes. The callbacks reach the dialog through a remembered content lambda and
            // the dismiss parameter.
            composer.startRestartGroup(1325803621)
            val dirty = changed or (if (composer.changedBoolean(visible)) 4 else 2)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // Shifting left by 3 moves visible's bits (4 or 2) to 32 or 16, the slot of the
                // dialog's second parameter.
                FormDialogs.inputDialog(
                    null, visible, DrawableLoaderBase.ADD_ICON,
                    StateHelpers.stringResource(R.string.add_custom_preset, composer), false, null, null, onDismiss,
                    ComposableLambdas.rememberComposableLambda(1007747899, AddPresetContent(onDismiss, onSave), composer),
                    composer, ((dirty shl 3) and 0x70) or 0x6c00180, 113
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = AddPresetRestarter(visible, onSave, onDismiss, changed, 1.toByte())
            }
        }

        // Composes one item inside the holder's saveable-state scope for key. State saved under
        // that key survives while the item leaves and re-enters composition.
        @JvmStatic
        fun showSlot(
            provider: ItemContentProvider?,
            holder: Any?,
            index: Int,
            key: Any?,
            composer: ComposeComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1439843069)
            val dirty = (if (composer.changed(provider)) 4 else 2) or changed or (if (composer.changed(holder)) 32 else 16) or
                    (if (composer.changedInt(index)) 256 else 128) or (if (composer.changed(key)) 2048 else 1024)
            // holder must be a SaveableStateHolderRef. Any other value makes the cast throw when
            // the body runs.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                (holder as SaveableStateHolderRef).provide(
                    key,
                    ComposableLambdas.rememberComposableLambda(980966366, ItemContentLambda(provider, index, key, 9.toByte()), composer),
                    composer, 48
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = SlotRestarter(provider, holder, index, key, changed)
            }
        }

        // Wraps value in double quotes, percent-encoding only line feed, carriage return and the
        // double quote. Every other character, including a backslash, is copied unchanged. For
        // example, a"b on two lines becomes "a%22b%0Aon two lines"-style output with each newline
        // written as %0A.
        @JvmStatic
        fun appendQuotedString(value: String, builder: StringBuilder) {
            builder.append('"')
            val length = value.length
            for (i in 0 until length) {
                val ch = value[i]
                // Encoding these three characters keeps the quoted value on one line and stops an
                // embedded quote from ending it early.
                if (ch == '\n') {
                    builder.append("%0A")
                } else if (ch == '\r') {
                    builder.append("%0D")
                } else if (ch == '"') {
                    builder.append("%22")
                } else {
                    builder.append(ch)
                }
            }
            builder.append('"')
        }

        @JvmStatic
        fun restoreSavedStateOnStart(
            viewModel: ViewModelBase,
            savedStateRegistry: MediaInfo,
            lifecycle: Lifecycle
        ) {
            // Does nothing when the view model has no controller stored under this tag, or when
            // the controller is already attached. Repeat calls are therefore harmless once
            // attachment has happened.
            val controller = viewModel.getCloseable(
                "androidx.lifecycle.savedstate.vm.tag") as SavedStateController?
            if (controller != null && !controller.isAttached) {
                controller.attachToLifecycle(savedStateRegistry, lifecycle)
                val currentState = lifecycle.currentState
                // If the lifecycle has moved past INITIALIZED but has not reached STARTED, the
                // work is deferred to an observer. In every other state it runs immediately below.
                if (currentState != LifecycleState.INITIALIZED && currentState.compareTo(LifecycleState.STARTED) < 0) {
                    lifecycle.addObserver(LifecycleStartObserver(lifecycle, savedStateRegistry, 1.toByte()))
                    return
                }
                // This runs synchronously in the INITIALIZED state or at STARTED and beyond.
                savedStateRegistry.runOnNextRecreation()
            }
        }

        // Returns the alignment line's offset within the node, or Int.MIN_VALUE when it cannot be
        // determined. A value already recorded by the node's own measure result wins. Otherwise
        // the child is asked, the node is placed again, and the child's offset is added to the
        // child's answer.
        @JvmStatic
        fun getAlignmentLine(
            node: PlaceableNode,
            alignmentLine: AlignmentKey
        ): Int {
            // A null child is reported through LayoutErrors.illegalState. The later child!! still
            // relies on a child being present.
            val child = node.child()
            if (child == null) {
                LayoutErrors.illegalState("Child of $node cannot be null when calculating alignment line")
            }

            // When the key is present but maps to null, no child lookup is made and Int.MIN_VALUE
            // is returned.
            if (node.measureResult().alignmentLines().containsKey(alignmentLine)) {
                val position = node.measureResult().alignmentLines().get(alignmentLine) as Int?
                if (position != null) {
                    return position
                }
            } else {
                // Int.MIN_VALUE from the child means the line is unknown, so the node is not
                // placed again and Int.MIN_VALUE is returned.
                val position = child!!.alignmentValue(alignmentLine)
                if (position != Int.MIN_VALUE) {
                    // The flags are set only for the duration of replace() and cleared straight
                    // after, so only this extra placement runs in the alignment-specific mode.
                    child.shallowPlacing = true
                    node.placingForAlignment = true
                    node.replace()
                    child.shallowPlacing = false
                    node.placingForAlignment = false
                    // The child's position packs two 32-bit values into a Long. A horizontal line
                    // adds the low half and any other line adds the high half. For example, with
                    // packed position (10 shl 32) or 20, a horizontal line at 5 returns 25.
                    return position + (if (alignmentLine is HorizontalAlignmentKey) {
                        child.position() and 0xffffffffL
                    } else {
                        child.position() shr 32
                    }).toInt()
                }
            }
            return Int.MIN_VALUE
        }

        @JvmStatic
        fun checkNumberLength(strValue: String) {
            // Because the length must be over 10000 here, substring(0, 30) is always in range for
            // the message.
            if (strValue.length > 10000) {
                throw NumberFormatException("Number string too large: ${strValue.substring(0, 30)}...")
            }
        }

        @JvmStatic
        fun addDrawCallback(modifier: UiModifier, onDraw: Function3<*, *, *, *>): UiModifier {
            // The draw callback is appended after the existing elements, so it comes last in the
            // chain.
            return modifier.then(DrawCallback(onDraw))
        }

        // Produces a bitmap for the drawable at the requested size. When the drawable already
        // wraps a bitmap with a suitable config and scale, that bitmap is returned directly.
        // Otherwise a new bitmap is created and the drawable is drawn into it.
        @JvmStatic
        fun drawableToBitmap(
            source: Drawable,
            bitmapConfig: Bitmap.Config?,
            size: TargetSize,
            scale: ScaleMode,
            allowInexactSize: Boolean
        ): Bitmap {
            if (source is BitmapDrawable) {
                val bitmap = source.bitmap
                // A null or hardware config is treated as ARGB_8888 for this comparison. The
                // existing bitmap qualifies only if its config equals that effective config.
                if (bitmap.config == (if (bitmapConfig != null && !UiComponents.isHardwareConfig(bitmapConfig)) bitmapConfig else Bitmap.Config.ARGB_8888)) {
                    // With inexact sizes allowed, a matching config is enough, and the existing
                    // bitmap is returned whatever its dimensions.
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val width = bitmap.width
                    val height = bitmap.height
                    val original = TargetSize.ORIGINAL
                    if (DecodeUtils.sizeMultiplier(
                            width, height,
                            if (size == original) bitmap.width else SizeUtils.toPx(size.width, scale),
                            if (size == original) bitmap.height else SizeUtils.toPx(size.height, scale), scale
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }
            // mutate() makes the bounds change below affect only this drawable instance and not
            // others sharing its constant state.
            val src = source.mutate()
            val validConfigs = SizeUtils.VALID_CONFIGS
            val isBitmapDrawable = src is BitmapDrawable
            val widthSource = if (isBitmapDrawable) src as BitmapDrawable else null
            // A drawable without an intrinsic size reports a value of 0 or less. In that case 512
            // is used for that dimension, so a vector with -1 by -1 is sized from 512 by 512.
            var w = widthSource?.bitmap?.width ?: src.intrinsicWidth
            var h = 512
            if (w <= 0) {
                w = 512
            }
            val heightSource = if (isBitmapDrawable) src as BitmapDrawable else null
            val intrinsicHeight = heightSource?.bitmap?.height ?: src.intrinsicHeight
            if (intrinsicHeight > 0) {
                h = intrinsicHeight
            }
            val original = TargetSize.ORIGINAL
            // The multiplier scales both dimensions by the same factor. For example, a factor of
            // 0.5 turns 512 by 512 into 256 by 256 after rounding.
            val f = DecodeUtils.sizeMultiplier(
                w, h,
                if (size == original) w else SizeUtils.toPx(size.width, scale),
                if (size == original) h else SizeUtils.toPx(size.height, scale), scale
            )
            val rw = ViewInterop.roundToInt(w * f)
            val rh = ViewInterop.roundToInt(f * h)
            // A null or hardware config falls back to ARGB_8888, because the bitmap must be
            // drawable through a software Canvas.
            val result = Bitmap.createBitmap(
                rw, rh,
                if (bitmapConfig == null || UiComponents.isHardwareConfig(bitmapConfig)) Bitmap.Config.ARGB_8888 else bitmapConfig
            )
            val bounds = src.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // The drawable is stretched to fill the new bitmap, then its original bounds are
            // restored so later drawing elsewhere is unaffected.
            src.setBounds(0, 0, rw, rh)
            src.draw(Canvas(result))
            src.setBounds(left, top, right, bottom)
            return result
        }

        // Returns a font configuration backed by the first system-installed content provider that
        // answers the emoji font action, or null when none is found or its signatures cannot be
        // read.
        @JvmStatic
        fun findEmojiFontProvider(context: android.content.Context): EmojiFontConfig? {
            val server: CompatHelper
            var installed: android.content.pm.ProviderInfo? = null
            // The API 28 helper is chosen only on API 28 and above. Both variants are used only
            // for reading package signatures.
            server = if (Build.VERSION.SDK_INT >= 28) {
                CompatHelperApi28(3.toByte())
            } else {
                CompatHelper(3.toByte())
            }
            val pm = context.packageManager
            TextRecovery.checkNotNull(pm, "Package manager required to locate emoji font provider")

            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            val resolveInfos = pm.queryIntentContentProviders(intent, 0)

            for (resolveInfo in resolveInfos) {
                val providerInfo = resolveInfo.providerInfo
                // Flag 0x1 in applicationInfo.flags is ApplicationInfo.FLAG_SYSTEM, so providers
                // from apps the user installed are passed over.
                if (providerInfo != null && providerInfo.applicationInfo != null &&
                    (providerInfo.applicationInfo.flags and 0x1) != 0
                ) {
                    installed = providerInfo
                    break
                }
            }

            val fontRequest = if (installed != null) {
                try {
                    // The certificates are wrapped in a single inner list, forming one set of byte
                    // arrays for the font request.
                    val sigs = server.getSignatures(pm, installed.packageName)
                    FontRequestInfo(
                        installed.authority,
                        installed.packageName,
                        "emojicompat-emoji-font",
                        listOf(sigs.map { it.toByteArray() }),
                        null,
                        null
                    )
                } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                    // A package that disappears between the query and the signature lookup is
                    // logged, and the method falls through to returning null.
                    android.util.Log.wtf(
                        "emoji2.text.DefaultEmojiConfig",
                        e
                    )
                    null
                }
            } else {
                null
            }
            // A null font request from either earlier branch leads to no configuration at all.
            return if (fontRequest != null) {
                EmojiFontConfig(FontRequestLoader(context, fontRequest))
            } else {
                null
            }
        }

        // Turns a bundle into credential data according to its type string. Any parsing failure in
        // the digital, password or public-key branches, and any unknown type, falls back to
        // generic credential data that keeps the raw type and bundle.
        @JvmStatic
        fun createCredentialFromBundle(data: Bundle, type: String): Credential {
            try {
                // Only FrameworkParsingException is caught by the outer handler. Other exceptions
                // thrown by a branch propagate to the caller.
                return when (type) {
                    "androidx.credentials.TYPE_DIGITAL_CREDENTIAL" -> {
                        try {
                            // The request value may arrive as raw bytes or as a string. Bytes are
                            // decoded as UTF-8, and a missing value throws and is turned into the
                            // fallback.
                            val requestJson = data.get("androidx.credentials.BUNDLE_KEY_REQUEST_JSON")!!
                            if (requestJson is ByteArray) {
                                CredentialData(String(requestJson, Charsets.UTF_8), data, 1.toByte())
                            } else {
                                CredentialData(requestJson as String, data, 1.toByte())
                            }
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }
                    "androidx.credentials.TYPE_RESTORE_CREDENTIAL" -> {
                        // A missing response throws MissingCredentialException. An empty or
                        // unparseable one throws IllegalArgumentException. Only a non-empty value
                        // that parses as a JSON object returns the credential.
                        val responseJson = data.getString("androidx.credentials.BUNDLE_KEY_GET_RESTORE_CREDENTIAL_RESPONSE")
                            ?: throw MissingCredentialException("The device does not contain a restore credential.", 6.toByte())
                        val credential = CredentialData(data, "androidx.credentials.TYPE_RESTORE_CREDENTIAL")
                        if (responseJson.length != 0) {
                            try {
                                JSONObject(responseJson)
                                return credential
                            } catch (e: Exception) {
                            }
                        }
                        throw IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON")
                    }
                    "android.credentials.TYPE_PASSWORD_CREDENTIAL" -> {
                        try {
                            val id = data.getString("androidx.credentials.BUNDLE_KEY_ID")
                            val password = data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD")
                            // The id itself is not stored, but it must be present. A null id or
                            // password throws here and ends in the generic fallback.
                            id!!
                            CredentialData(password!!, data, 2.toByte())
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }
                    "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL" -> {
                        try {
                            val responseJson = data.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON")
                            CredentialData(responseJson!!, data, 3.toByte())
                        } catch (e: Exception) {
                            throw FrameworkParsingException()
                        }
                    }
                    else -> throw FrameworkParsingException()
                }
            } catch (e: FrameworkParsingException) {
                // The fallback keeps the original type string and bundle, so callers can still
                // inspect a credential this code does not recognise.
                return CredentialData(type, data, 0.toByte())
            }
        }

        // Interpolates the color channels in linear space and converts back to sRGB.
        @JvmStatic
        fun blendColors(fraction: Float, color1: Int, color2: Int): Int {
            // Equal colors and fractions at or below 0 return color1 exactly. Fractions at or
            // above 1 return color2 exactly, so no rounding error appears at the ends.
            if (color1 == color2 || fraction <= 0.0f) {
                return color1
            }
            if (fraction >= 1.0f) {
                return color2
            }
            // Channels are unpacked from the ARGB int: alpha from bits 24 to 31, red from 16 to
            // 23, green from 8 to 15 and blue from 0 to 7, each scaled to 0 to 1.
            val alpha1 = (color1 shr 24 and 255) / 255.0f
            val color1R = srgbToLinear((color1 shr 16 and 255) / 255.0f)
            val color1G = srgbToLinear((color1 shr 8 and 255) / 255.0f)
            val color1B = srgbToLinear((color1 and 255) / 255.0f)
            val color2R = srgbToLinear((color2 shr 16 and 255) / 255.0f)
            val color2G = srgbToLinear((color2 shr 8 and 255) / 255.0f)
            val color2B = srgbToLinear((color2 and 255) / 255.0f)
            // Alpha is interpolated as is, without the sRGB conversion, because it is not a color
            // channel.
            val alpha = StateHolders.interpolate((color2 shr 24 and 255) / 255.0f, alpha1, fraction, alpha1)
            val red = StateHolders.interpolate(color2R, color1R, fraction, color1R)
            val green = StateHolders.interpolate(color2G, color1G, fraction, color1G)
            val blue = StateHolders.interpolate(color2B, color1B, fraction, color1B)
            val redSrgb = linearToSrgb(red) * 255.0f
            val greenSrgb = linearToSrgb(green) * 255.0f
            val blueSrgb = linearToSrgb(blue) * 255.0f
            // Each channel is rounded back to 0 to 255 and repacked in the same ARGB layout it was
            // read from.
            val alphaBits = Math.round(alpha * 255.0f) shl 24
            val rgbAlpha = (Math.round(redSrgb) shl 16) or alphaBits or (Math.round(greenSrgb) shl 8)
            return Math.round(blueSrgb) or rgbAlpha
        }

        // Builds a folder record from a JSON object and inserts it through the folder DAO inside a
        // database transaction. A JSONException from any field is printed and nothing is saved, so
        // partial records are never written.
        @JvmStatic
        fun saveFolderFromJson(data: JSONObject) {
            try {
                val fa = FolderModel()
                // Each field is copied only when its key is present and non-null, so absent fields
                // keep FolderModel's own defaults.
                if (!data.isNull("id")) {
                    fa.setId(data.getString("id"))
                }
                if (!data.isNull("create_time")) {
                    fa.setCreateTime(data.getLong("create_time"))
                }
                if (!data.isNull("modified_time")) {
                    fa.setModifiedTime(data.getLong("modified_time"))
                }
                if (!data.isNull("versionStamp")) {
                    fa.setVersionStamp(data.getLong("versionStamp"))
                }
                if (!data.isNull("updated_time")) {
                    fa.setUpdatedTime(data.getLong("updated_time"))
                }
                if (!data.isNull("isDeleted")) {
                    fa.setIsDeleted(data.getInt("isDeleted"))
                }
                // The status is always set to 1, whatever the JSON holds.
                fa.setStatus(1)

                if (!data.isNull("title")) {
                    fa.title = data.getString("title")
                }

                if (!data.isNull("icon")) {
                    fa.icon = data.getString("icon")
                }

                if (!data.isNull("color")) {
                    fa.color = data.getString("color")
                }

                if (!data.isNull("parentId")) {
                    fa.parentId = data.getString("parentId")
                }

                if (!data.isNull("folders")) {
                    // The array elements are joined with commas and the trailing comma is removed.
                    // For example, ["a","b"] gives "a,b" and an empty array gives an empty string.
                    val js = StringBuilder()
                    val array: JSONArray = data.getJSONArray("folders")
                    for (i in 0 until array.length()) {
                        js.append(array.get(i))
                        js.append(",")
                    }
                    if (js.isNotEmpty()) {
                        js.deleteCharAt(js.length - 1)
                    }
                    fa.folders = js.toString()
                }

                if (!data.isNull("musics")) {
                    val js = StringBuilder()
                    val array: JSONArray = data.getJSONArray("musics")
                    for (i in 0 until array.length()) {
                        js.append(array.get(i))
                        js.append(",")
                    }
                    if (js.isNotEmpty()) {
                        js.deleteCharAt(js.length - 1)
                    }
                    fa.musics = js.toString()
                }

                val database: AppDatabase = AppDatabase2.instance
                val dao = database.folderDao()
                // The DAO's own database is used for the transaction, so the insert and the
                // transaction refer to the same database instance.
                AppUtils.runInTransaction(dao.database, false, true, FolderInsertLambda(dao, fa, 0.toByte()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Builds a measured item for one lazy-layout index, measuring its children at most once
        // per index by storing the results in cache.
        @JvmStatic
        fun measureLazyItem(
            scope: LazyMeasureScope,
            index: Int,
            constraints: Long,
            keyProvider: ItemKeyProvider,
            offset: Long,
            alignment: ItemAlignment,
            horizontalAlign: HorizontalAlign,
            verticalAlign: VerticalAlign,
            layoutDirection: ItemLayoutDirection,
            span: Int,
            cache: IntObjectCache
        ): MeasuredItem {
            val key = keyProvider.keyAt(index)
            // A cached list is reused without measuring again, so later calls for the same index
            // with different constraints get the first results.
            var placeables = cache.get(index) as List<*>?
            if (placeables == null) {
                val measurables = scope.measurablesAt(index)
                val size = measurables.size
                val measured = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    measured.add((measurables.get(i) as MeasurableItem).measure(constraints))
                }
                // The freshly measured list is stored before it is returned, so the next request
                // for this index skips measuring.
                cache.set(index, measured)
                placeables = measured
            }
            return MeasuredItem(index, span, placeables, offset, key, alignment, horizontalAlign, verticalAlign, layoutDirection)
        }

        // Retrieves or creates the shared view model for owner, using a fixed factory and empty
        // creation extras.
        @JvmStatic
        fun provideViewModel(owner: ViewModelStoreRef): AppStateViewModel? {
            val factory = AppStateFactories.FACTORY
            val extras = EmptyExtras.INSTANCE
            val provider = MultiBuilder(owner, factory, extras)

            val viewModelClass = ReflectionFactory.kotlinClass(AppStateViewModel::class.java)
            // qualifiedName is null for local and anonymous classes, which cannot be used to form
            // a stable key.
            val key = viewModelClass.qualifiedName()

            return if (key != null) {
                // The key is the fixed prefix plus the class's qualified name, so every request
                // for this class from the same owner returns the same instance.
                provider.getViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$key") as AppStateViewModel
            } else {
                // Null is returned if Failures.illegalArgument comes back instead of throwing.
                Failures.illegalArgument("Local and anonymous classes can not be ViewModels")
                null
            }
        }
    }
}
