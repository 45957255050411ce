/*
 * Collects static helpers for the app's UI and platform code: packing two 32-bit values into one
 * Long, coroutine suspension and flow error handling, content-URI to file-path lookup, drawable
 * and bitmap conversion, multipart header building, reflective instantiation, and Jetpack Compose
 * composables for menus, dialogs, rows and a text field. Every composable opens a restart group,
 * folds per-argument change bits into dirty masks, runs or skips its body, caches objects in
 * remembered slots read in a fixed order, and registers a restart block at the end. The
 * packed-Long helpers share one layout, with the first value in the high 32 bits and the second in
 * the low 32 bits.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.norlalix.aum.R
import com.norlalix.aum.models.TrackPreset
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import java.io.Closeable
import java.io.File
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Abstract base whose only instance methods are two open defaults; everything else lives in the
 * companion as static helpers that need no instance.
 */
abstract class UiHelpers2 {

    /**
     * Empties the collected entries, then installs a fresh current entry built from a blank name,
     * zero, the shared empty map and no payload, so the next parse starts with nothing carried
     * over. Subclasses may override this.
     */
    open fun resetState(source: ResetSource, state: ParseStateRef) {
        state.entries.clear()
        state.current = EntryRef("", 0, Collections.EMPTY_MAP, null)
    }

    /**
     * Open hook; the base version finds nothing for any name and always returns null.
     */
    open fun findByName(name: String): NamedEntry? {
        return null
    }

    companion object {
        @JvmField
        var sharedInstance: SharedInstance? = null

        @JvmField
        var sharedCache: SharedCache? = null

        @JvmField
        var sharedRegistry: SharedRegistry? = null

        /**
         * Converts a position into one length: whole lines times line height, plus the fractional
         * line rounded to a whole unit. Example: 3 lines of height 20 with fraction 0.25 give 60 +
         * round(5.0) = 65. The multiplication is done in Long so a large line count does not
         * overflow Int.
         */
        @JvmStatic
        fun packedLength(zx: SheetController): Long {
            val length = zx.lineCount().toLong() * zx.lineHeight()
            return MathHelpers.roundToLong(zx.fraction() * zx.lineHeight()) + length
        }

        @JvmStatic
        fun currentLocalValue(node: LocalConsumerNode, local: LocalKey): Any? {
            // Reading a local needs the node's layout node, so an unattached node fails here
            // before requireLayoutNode is reached.
            if (!(node as AttachableNode).node.isAttached) {
                ErrorHelpers.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.")
            }
            // The value is looked up in the composition-local map of the layout node that hosts
            // this modifier node, so the result depends on where the node sits in the tree.
            val map = NodeHelpers.requireLayoutNode(node).compositionLocalMap as LocalValueMap
            return ModifierLocalsHelpers.read(map, local)
        }

        /**
         * Suspends for timeMillis. A value of zero or less returns Unit at once without
         * suspending. Otherwise the method returns either the suspended marker or Unit, whichever
         * the cancellable continuation reports.
         */
        @JvmStatic
        fun delay(timeMillis: Long, continuation: ContinuationRef): Any? {
            if (timeMillis > 0L) {
                // The continuation wraps the intercepted caller, and initCancellability lets
                // cancellation of the calling job resume it.
                val cancellableContinuation = CancellableContinuationRef(1, Continuation2Helpers.intercepted(continuation))
                cancellableContinuation.initCancellability()
                // Long.MAX_VALUE is never scheduled, so the continuation stays suspended until it
                // is cancelled, which makes this an endless wait.
                if (timeMillis < Long.MAX_VALUE) {
                    findDelayScheduler(cancellableContinuation.context).scheduleResumeAfterDelay(timeMillis, cancellableContinuation)
                }
                // getResult reports the suspended marker when nothing has resumed the continuation
                // yet; any other outcome falls through to Unit.
                val result = cancellableContinuation.getResult()
                if (result === CoroutineState.COROUTINE_SUSPENDED) {
                    return result
                }
            }
            return UnitValue.INSTANCE
        }

        /**
         * Ends the text input session held by the state. The processor's current value is first
         * re-sent through onValueChange as a copy made by TextValue.copy with those arguments, so
         * listeners see that value before input stops. inputSession is cleared even when there was
         * no session.
         */
        @JvmStatic
        fun disposeSession(d: SessionState) {
            val session = d.inputSession
            if (session != null) {
                val processor = d.editProcessor
                d.onValueChange.invoke(TextValue.copy(processor.currentValue as TextValue, null, 0L, 3))
                val service = session.service
                val current = service.currentSession
                // The compare-and-set clears the service's current session only if it still holds
                // this session; stopInput then runs exactly once. If another session has already
                // replaced it, the loop ends without stopping that newer session.
                do {
                    if (current.compareAndSet(session, null)) {
                        service.platformInput.stopInput()
                        break
                    }
                } while (current.get() === session)
            }
            d.inputSession = null
        }

        /**
         * Two nulls compare equal through identity; a single null compares unequal, and equals is
         * called only on a non-null first value.
         */
        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean = a === b || (a != null && a == b)

        /**
         * Returns the position of value in list, preferring default. The list is searched only
         * when value is non-null, the list is non-empty, and default is out of range or points at
         * a different element. Example: for [a, b, c], value c and default 0, the element at 0 is
         * a, so indexOf returns 2. An absent value or a null value yields default.
         */
        @JvmStatic
        fun indexOfOrDefault(list: ListSink, value: Any?, default: Int): Int {
            if (value != null && list.size() != 0 && (default >= list.size() || value != list.get(default))) {
                val index = list.indexOf(value)
                if (index != -1) {
                    return index
                }
            }
            return default
        }

        /**
         * Builds the failure text by passing the result code to wrapNumber with a fixed prefix and
         * suffix.
         */
        @JvmStatic
        fun activityResultMessage(resultCode: Int): String {
            return StringAndStateHelpers.wrapNumber(resultCode, "activity with result code: ", " indicating not RESULT_OK")
        }

        /**
         * Looks up the "_data" column of the first row the resolver returns for uri, selection and
         * selectionArgs. The method returns that string, which may be null, or the blank initial
         * value when there is no cursor, no row, or the query throws IllegalArgumentException.
         */
        @JvmStatic
        fun getDataColumn(
            context: Context,
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?,
        ): String? {
            val filePath = ""
            val column = "_data"
            val projection = arrayOf(column)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    uri, projection, selection, selectionArgs,
                    null
                )
                // moveToFirst is false for an empty result, so only the first matching row is ever
                // read.
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            } catch (iae: IllegalArgumentException) {
                Locale.getDefault()
                Log.i("PictureFileUtils", "getDataColumn: _data - [" + iae.message + "]")
            } finally {
                // The finally block closes the cursor on every path, including the early return
                // with the column value.
                cursor?.close()
            }
            return filePath
        }

        /**
         * Uses the interceptor from the context when it also implements DelaySchedulerRef.
         * Otherwise it falls back to DelayDefaults.scheduler, so delay always has a scheduler to
         * use.
         */
        @JvmStatic
        fun findDelayScheduler(context: CoroutineContextRef): DelaySchedulerRef {
            val element = context.get(SharedConstants.interceptorKey)
            val scheduler = if (element is DelaySchedulerRef) element else null
            return scheduler ?: DelayDefaults.scheduler
        }

        /**
         * Values that fit in 24 bits are printed as plain numbers. Larger ones are looked up as
         * resource names, and a lookup that finds nothing falls back to the number as text, so
         * this never throws NotFoundException.
         */
        @JvmStatic
        fun resourceNameOf(fi: ContextHolder, value: Int): String {
            return if (value > 16777215) {
                try {
                    fi.context.resources.getResourceName(value)
                } catch (ignore: Resources.NotFoundException) {
                    value.toString()
                }
            } else {
                value.toString()
            }
        }

        /**
         * Reinterprets the high 32 bits of packed as IEEE float bits; the unsigned shift keeps the
         * low bits from leaking in.
         */
        @JvmStatic
        fun highFloat(packed: Long): Float {
            return Float.fromBits((packed ushr 32).toInt())
        }

        /**
         * Lazily yields node and then each element that ParentStep with tag 24 produces from the
         * previous one.
         */
        @JvmStatic
        fun ancestorSequence(node: TreeNodeRef): SequenceRef {
            return SequenceHelpers.generate(ParentStep(24.toByte()), node)
        }

        /**
         * Resolves a content or file Uri to a filesystem path by authority and scheme. Document
         * Uris from the three known providers are handled here, other content Uris go through
         * getDataColumn, and file Uris give their path. Any other Uri, or a non-primary external
         * volume, returns the blank initial value.
         */
        @JvmStatic
        fun getFilePathFromUri(context: Context, uri: Uri): String? {
            // The path starts blank, so unmatched branches return that blank value rather than
            // null; null can still come from getDataColumn, lastPathSegment or uri.path.
            var path: String? = ""
            val applicationContext = context.applicationContext
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(
                    applicationContext,
                    uri
                )
            ) {
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // A document id such as "primary:Music/a.mp3" splits into the volume "primary"
                    // and the relative path "Music/a.mp3". The path is then appended to a root
                    // directory.
                    val split = docId.split(":").toTypedArray()
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        // When isScopedStorage reports true, the relative part is appended to the
                        // app's external Pictures directory instead of the shared storage root.
                        // Either way the result is root + "/" + relative part.
                        path = if (PlatformTextHelpers.isScopedStorage()) {
                            applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                .toString() + "/" + split[1]
                        } else {
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + split[1]
                        }
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    // DownloadsProvider
                    val id = DocumentsContract.getDocumentId(uri)
                    // The downloads document id is parsed as a number and appended to the public
                    // downloads Uri, whose "_data" column holds the path.
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), SharedUtils.parseLong(
                            id
                        )
                    )
                    path = getDataColumn(applicationContext, contentUri, null, null)
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":").toTypedArray()
                    // A media document id carries its kind before the colon ("image", "video" or
                    // "audio"). The kind picks the media table, and the part after the colon is
                    // the row _id used in the selection.
                    val type = split[0]
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(
                        split[1]
                    )
                    // The query is restricted to the single row whose _id equals the id taken from
                    // the document id.
                    path = getDataColumn(applicationContext, contentUri!!, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // For that one photos authority, the last path segment is returned as-is with no
                // query. Every other content authority is resolved through the "_data" column.
                path = if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(
                    applicationContext,
                    uri,
                    null,
                    null
                )
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                path = uri.path
            }
            return path
        }

        @JvmStatic
        fun findRootCoordinates(coordinates: LayoutCoords): LayoutCoords {
            var node = coordinates.coordinator.layoutNode
            // Walk up to the outermost node that still has a parent
            while (node.parentNode()?.lookaheadNode != null) {
                node = node.parentNode()!!.lookaheadNode!!
            }
            return node.nodes.outer.coordinates()!!
        }

        /**
         * Returns true only for the pairs (1, true) and (0, false); any other endIsLeft value,
         * such as 2, always gives false.
         */
        @JvmStatic
        fun xorFlag(
            endIsLeft: Int,
            isLtr: Boolean
        ): Boolean {
            val bitSetinisLtrandEnds = (endIsLeft == 1 && isLtr) || (endIsLeft == 0 && !isLtr)
            return bitSetinisLtrandEnds
        }

        /**
         * Marks the layout node that owns e as needing a new measurement pass.
         */
        @JvmStatic
        fun requestRemeasure(e: AttachedNodeRef) {
            NodeHelpers.requireLayoutNode(e).invalidateMeasurements()
        }

        /**
         * Tests bit 1 of packed; compareFloatPairs uses it as a tie-break flag.
         */
        @JvmStatic
        fun isQOrLaterFlag(packed: Long): Boolean = (packed and 2L) != 0L

        /**
         * Tests bit 0 of packed; compareFloatPairs orders on it before anything else.
         */
        @JvmStatic
        fun hasRelativeFlag(packed: Long): Boolean = (packed and 1L) != 0L

        /**
         * Pushes the latest layout of the field to the input session. It returns without doing
         * anything unless the state has a layout result, an input session and layout coordinates.
         */
        @JvmStatic
        fun updateTextLayoutResult(state: SessionState, value: TextValue, offsetMapping: OffsetMappingRef) {
            val snapshot = PlatformTextHelpers.currentSnapshot()
            val observer = snapshot?.readObserver()
            // The current snapshot is made current explicitly around the reads, and its previous
            // value and read observer are restored in finally. The restore happens even when one
            // of the early returns below is taken.
            val previous = PlatformTextHelpers.makeCurrent(snapshot)
            try {
                // Each early return skips the update silently. Callers therefore must set
                // inputSession before calling; startInputSession does this in that order.
                val proxy = state.layoutResult() ?: return
                val session = state.inputSession ?: return
                val coordinates = state.layoutCoordinates() ?: return
                SharedUtils.updateTextLayout(value, state.textDelegate, proxy.result, coordinates, session, state.hasFocus(), offsetMapping)
            } finally {
                PlatformTextHelpers.restoreSnapshot(snapshot, previous, observer)
            }
        }

        /**
         * Adds two integers, packed high and low in l2, to the two floats packed in l1. Example:
         * l1 holding (10.5f, 2.0f) and l2 holding (3, -1) give (13.5f, 1.0f). Only the high half
         * of l2 is sign-extended by shr, and the low half becomes negative again through toInt.
         */
        @JvmStatic
        fun addOffsets(l1: Long, l2: Long): Long {
            // l2 carries two integer offsets that are added to the two packed floats of l1
            val firstElement = highFloat(l1) + (l2 shr 32).toInt()
            // Masking to the low 32 bits before toInt keeps the low half's float bits intact,
            // whatever the sign of the high half.
            val secondElement = java.lang.Float.intBitsToFloat((l1 and 0xffffffffL).toInt()) + (l2 and 0xffffffffL).toInt()
            val firstPart = firstElement.toRawBits().toLong() shl 32
            val secondPart = secondElement.toRawBits().toLong() and 4294967295L
            return firstPart or secondPart
        }

        /**
         * Rounds both packed floats to Ints with Math.round and repacks them. Example: (1.6f,
         * -2.5f) becomes (2, -2), because Math.round rounds halves toward positive infinity.
         */
        @JvmStatic
        fun roundPacked(l: Long): Long {
            val step1 = Math.round(highFloat(l))
            val shiftedStep1 = step1.toLong() shl 32

            val step2 = Math.round(java.lang.Float.intBitsToFloat((l and 0xffffffffL).toInt()))
            // The low Int is masked so that a negative value does not sign-extend over the high
            // half when the two are OR-ed.
            val maskedStep2 = step2.toLong() and 0x00000000FFFFFFFFL

            val result = shiftedStep1 or maskedStep2

            return result
        }

        /**
         * The top operation's object arguments occupy the last objectCount entries of objectArgs,
         * so parameter indexes from that base. Example: 10 objects pushed, top operation using 3,
         * parameter 1 gives slot 10 - 3 + 1 = 8. At least one operation must be on the stack.
         */
        @JvmStatic
        fun setObject(stack: OperationStack, parameter: Int, value: Any?) {
            stack.objectArgs[stack.pushedObjectCount - stack.opCodes[stack.opCodesSize - 1].objectCount + parameter] = value
        }

        /**
         * Same addressing as setObject, but the base is computed once and two parameters of the
         * top operation are written.
         */
        @JvmStatic
        fun setObjects(stack: OperationStack, parameter: Int, value: Any?, parameter1: Int, value1: Any?) {
            val base = stack.pushedObjectCount - stack.opCodes[stack.opCodesSize - 1].objectCount
            val args = stack.objectArgs
            args[parameter + base] = value
            args[base + parameter1] = value1
        }

        /**
         * Starts platform input for state and records the new session. The order matters: the edit
         * callback receives an empty holder because the session does not exist yet. Once the
         * session is created, it is stored as the service's current session, placed into the
         * holder, set on state, and only then is the layout pushed.
         */
        @JvmStatic
        fun startInputSession(service: TextInputServiceRef, state: SessionState, value: TextValue, imeConfig: ImeConfig, offsetMapping: OffsetMappingRef) {
            val processor = state.editProcessor
            val onValueChange = state.onValueChange
            val onImeAction = state.onImeAction
            val sessionRef = ObjectRef()
            // The callback reads the session through sessionRef, so it sees the session assigned a
            // few lines below and not a stale or missing one.
            val editCallback = TripleLambda(processor, onValueChange, sessionRef, 27.toByte())
            val platform = service.platformInput
            platform.startInput(value, imeConfig, editCallback, onImeAction)
            val session = InputSessionRef(service, platform)
            // Publishing the session here is what lets disposeSession's compare-and-set find it
            // later and stop input.
            service.currentSession.set(session)
            sessionRef.element = session
            state.inputSession = session
            // This must run after inputSession is set; otherwise updateTextLayoutResult returns
            // early and the session never receives the first layout.
            updateTextLayoutResult(state, value, offsetMapping)
        }

        /**
         * Shows a one-item dropdown whose only entry runs onDelete. The change bits use three-bit
         * slots per argument: 4 means changed and 2 means unchanged, at bit positions 1, 4 and 7
         * for expanded, offset and onDelete.
         */
        @JvmStatic
        fun deleteMenu(expanded: Boolean, offset: Long, onDelete: Action0, onDismiss: Action0, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1407179284)
            // onDismiss is never compared here, so its slot (bits 10-12) holds only what the
            // caller passed in changed.
            val dirty = changed or (if (composer.changedBoolean(expanded)) 4 else 2) or
                (if (composer.changedLong(offset)) 32 else 16) or (if (composer.changedInstance(onDelete)) 256 else 128)
            // The body may be skipped only when bit 0 is clear and every checked slot reads
            // unchanged. Example: 2 | 16 | 128 plus a caller-supplied 1024 gives dirty & 0x493 =
            // 1170.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // The shifted mask moves each argument's change bits one slot up to match the
                // dropdown's parameter order, and the constant bits fill the remaining slots.
                MenuWidgets.dropdownMenu(
                    null, expanded, offset,
                    ComposeUtils.mutableListOfItems(
                        arrayOf(MenuItem(ComposeResources.stringResource(R.string.delete, composer), null, null, null, false, false, onDelete, 1022))
                    ),
                    onDismiss, composer, (dirty shl 3) and 0xe3f0
                )
            } else {
                composer.skipToGroupEnd()
            }
            // A non-null restart scope gets a block built from the same arguments and the original
            // changed flags, so a later recomposition of this scope can run the method again.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = MenuRestartLambda(expanded, offset, onDelete, onDismiss, changed, 0.toByte())
            }
        }

        /**
         * Shows a dropdown whose items are loaded by an effect into a remembered list. The list is
         * created once and kept across recompositions, so items stay filled after a recomposition.
         */
        @JvmStatic
        fun loadedMenu(expanded: Boolean, offset: Long, onLoad: Action0, onDismiss: Action0, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1505127549)
            val dirty = changed or (if (composer.changedBoolean(expanded)) 4 else 2) or
                (if (composer.changedLong(offset)) 32 else 16) or (if (composer.changedInstance(onLoad)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val context = composer.consume(AndroidLocals.localContext) as Context
                val o = composer.rememberedValue()
                val empty = ComposerSlots.empty
                // The snapshot list is created only on the first composition; later compositions
                // reuse the same instance, so the loader and the menu share it.
                val items = (if (o === empty) CompositionHelpers.createSnapshotList(composer) else o) as SnapshotList
                // The loader block is rebuilt when the context instance changes or when onLoad's
                // slot (bits 7-9) says changed.
                val reload = composer.changedInstance(context) or ((dirty and 0x380) == 256)
                var o1 = composer.rememberedValue()
                if (reload || o1 === empty) {
                    o1 = ContextLoadLambda(items, context, onLoad, null, 13.toByte())
                    composer.updateRememberedValue(o1)
                }
                // The effect is keyed on Unit, and it receives the loader block from the slot
                // above.
                EffectHelpers.launchedEffect(o1 as Action2, composer, UnitValue.INSTANCE)
                val shifted = dirty shl 3
                // Only the expanded and offset change bits are forwarded, shifted one slot up; the
                // constants fill the other slots of the dropdown call.
                MenuWidgets.dropdownMenu(null, expanded, offset, items, onDismiss, composer, (shifted and 0x380) or ((shifted and 0x70) or 0xc00) or 0x6000)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = MenuRestartLambda(expanded, offset, onLoad, onDismiss, changed, 1.toByte())
            }
        }

        /**
         * Builds the six-entry project menu: open, rename, star or unstar, add to playlist,
         * re-import and delete, in that order. Each entry runs its matching callback. The first
         * entry uses starred to choose between the star and unstar labels.
         */
        @JvmStatic
        fun projectMenu(
            expanded: Boolean, starred: Int, offset: Long, onOpen: Action0, onRename: Action0, onStar: Action0,
            onAddToPlaylist: Action0, onReimport: Action0, onDelete: Action0, onDismiss: Action0,
            composer: UiComposer, changed: Int,
        ) {
            composer.startRestartGroup(-1834416367)
            // A slot is computed here only when the caller left it zero in changed. Otherwise the
            // caller's own bits for that argument are kept, which lets parents pass known change
            // state down.
            var dirty = if ((changed and 6) == 0) (if (composer.changedBoolean(expanded)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changedInt(starred)) 32 else 16)
            if ((changed and 0x180) == 0) dirty = dirty or (if (composer.changedLong(offset)) 256 else 128)
            if ((changed and 0xc00) == 0) dirty = dirty or (if (composer.changedInstance(onOpen)) 2048 else 1024)
            if ((changed and 0x6000) == 0) dirty = dirty or (if (composer.changedInstance(onRename)) 16384 else 8192)
            if ((0x30000 and changed) == 0) dirty = dirty or (if (composer.changedInstance(onStar)) 131072 else 65536)
            if ((0x180000 and changed) == 0) dirty = dirty or (if (composer.changedInstance(onAddToPlaylist)) 1048576 else 524288)
            if ((0xc00000 and changed) == 0) dirty = dirty or (if (composer.changedInstance(onReimport)) 8388608 else 4194304)
            if ((0x6000000 and changed) == 0) dirty = dirty or (if (composer.changedInstance(onDelete)) 67108864 else 33554432)
            if ((0x30000000 and changed) == 0) dirty = dirty or (if (composer.changedInstance(onDismiss)) 536870912 else 268435456)
            // Skipping needs all ten slots to read unchanged: 0x12492492 is the value 2 repeated
            // in each three-bit slot with bit 0 clear.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                val open = MenuItem(ComposeResources.stringResource(R.string.open, composer), null, null, null, false, false, onOpen, 1022)
                val rename = MenuItem(ComposeResources.stringResource(R.string.rename, composer), null, null, null, false, false, onRename, 1022)
                // starred == 0 picks the star label; any other value, not only 1, picks unstar.
                val star = MenuItem(
                    ComposeResources.stringResource(if (starred == 0) R.string.star else R.string.unstar, composer),
                    null, null, null, false, false, onStar, 1022
                )
                val playlist = MenuItem(ComposeResources.stringResource(R.string.add_to_playlist, composer), null, null, null, false, false, onAddToPlaylist, 1022)
                val reimport = MenuItem(ComposeResources.stringResource(R.string.re_import, composer), null, null, null, false, false, onReimport, 1022)
                val delete = MenuItem(ComposeResources.stringResource(R.string.delete, composer), null, null, null, false, false, onDelete, 1022)
                // Re-packs change bits for the dropdown. expanded moves from slot 0 to slot 1,
                // offset stays at bits 7-9, and onDismiss moves from bits 28-30 down to bits
                // 13-15.
                MenuWidgets.dropdownMenu(
                    null, expanded, offset, ComposeUtils.listOfItems(arrayOf(open, rename, star, playlist, reimport, delete)), onDismiss,
                    composer, ((dirty shl 3) and 0x70) or (dirty and 0x380) or ((dirty shr 15) and 0xe000)
                )
            } else {
                composer.skipToGroupEnd()
            }
            // The restart block captures every argument plus the caller's changed flags, not the
            // computed dirty mask.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ProjectMenuRestartLambda(
                    expanded, starred, offset, onOpen, onRename, onStar, onAddToPlaylist, onReimport, onDelete, onDismiss, changed
                )
            }
        }

        /**
         * Composes an editable text field. Edit state lives in a remembered SessionState and is
         * synced from value on each composition. The field's behavior is split into modifiers that
         * handle focus, pointer, keyboard, IME, drawing, scrolling and layout, and these are
         * chained around a box that hosts decorationBox.
         */
        @JvmStatic
        fun coreTextField(
            value: TextValue, onValueChange: Action1, modifier: UiModifier, textStyle: TextStyleRef,
            visualTransformation: VisualTransform, onTextLayout: Action1, interactionSource: InteractionSourceRef,
            cursorBrush: SolidPaint, softWrap: Boolean, maxLines: Int, minLines: Int, imeConfig: ImeConfig,
            keyboardActions: KeyboardActionsRef, enabled: Boolean, decorationBox: ComposableBlock,
            composer: UiComposer, changed: Int, changed1: Int,
        ) {
            var currentValue = value
            composer.startRestartGroup(31062401)
            // dirty covers the first ten arguments and dirty1 the next six, each with three bits
            // per argument at bit positions 1, 4, 7 and so on. A slot is computed only when the
            // caller's flags leave it zero.
            var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(value)) 4 else 2) else changed
            if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changedInstance(onValueChange)) 32 else 16)
            if ((changed and 0x180) == 0) dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            if ((changed and 0xc00) == 0) dirty = dirty or (if (composer.changed(textStyle)) 2048 else 1024)
            if ((changed and 0x6000) == 0) dirty = dirty or (if (composer.changed(visualTransformation)) 16384 else 8192)
            if ((changed and 0x30000) == 0) dirty = dirty or (if (composer.changedInstance(onTextLayout)) 131072 else 65536)
            if ((changed and 0x180000) == 0) dirty = dirty or (if (composer.changed(interactionSource)) 1048576 else 524288)
            if ((changed and 0xc00000) == 0) dirty = dirty or (if (composer.changed(cursorBrush)) 8388608 else 4194304)
            if ((changed and 0x6000000) == 0) dirty = dirty or (if (composer.changedBoolean(softWrap)) 67108864 else 33554432)
            if ((changed and 0x30000000) == 0) dirty = dirty or (if (composer.changedInt(maxLines)) 536870912 else 268435456)
            var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.changedInt(minLines)) 4 else 2) else changed1
            if ((changed1 and 0x30) == 0) dirty1 = dirty1 or (if (composer.changed(imeConfig)) 32 else 16)
            if ((changed1 and 0x180) == 0) dirty1 = dirty1 or (if (composer.changed(keyboardActions)) 256 else 128)
            if ((changed1 and 0xc00) == 0) dirty1 = dirty1 or (if (composer.changedBoolean(enabled)) 2048 else 1024)
            // This slot is filled from a fixed false argument, so its change bit depends only on
            // how that constant compares, not on any caller value.
            if ((changed1 and 0x6000) == 0) dirty1 = dirty1 or (if (composer.changedBoolean(false)) 16384 else 8192)
            // The constant 0x180000 sets the last slot, so that slot never forces execution on its
            // own.
            val dirty2 = (if ((changed1 and 0x30000) == 0) dirty1 or (if (!composer.changedInstance(decorationBox)) 65536 else 131072) else dirty1) or 0x180000
            // The body runs unless both masks show every slot unchanged with bit 0 clear: dirty
            // must equal 306783378 under its mask and dirty2 must equal 599186 under its mask.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x92493 and dirty2) != 599186)) {
                composer.startDefaults()
                // With bit 0 of changed set and valid defaults, skipToGroupEnd passes over the
                // defaults group, because no argument here has a default to recompute.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                val empty = ComposerSlots.empty
                // Remembered slots are handed back in the same order they were written, so every
                // rememberedValue here must keep its place. Inserting, removing or reordering one
                // shifts which cached object later lines receive.
                var o = composer.rememberedValue()
                if (o === empty) {
                    o = FocusRequesterRef()
                    composer.updateRememberedValue(o)
                }
                val focusRequester = o as FocusRequesterRef
                var o1 = composer.rememberedValue()
                if (o1 === empty) {
                    o1 = InputAdapterRef()
                    composer.updateRememberedValue(o1)
                }
                val inputAdapter = o1 as InputAdapterRef
                var o2 = composer.rememberedValue()
                if (o2 === empty) {
                    o2 = TextInputServiceRef(inputAdapter)
                    composer.updateRememberedValue(o2)
                }
                val inputService = o2 as TextInputServiceRef
                val density = composer.consume(PlatformLocals.localDensity) as DensityRef
                val fontResolver = composer.consume(PlatformLocals.localFontResolver) as FontResolverRef
                val selectionBackground = (composer.consume(SelectionColorLocals.localSelectionColors) as SelectionColorsRef).backgroundColor
                val focusManager = composer.consume(PlatformLocals.localFocusManager) as FocusManagerRef
                val windowInfo = composer.consume(PlatformLocals.localWindowInfo) as WindowInfoRef
                val keyboardController = composer.consume(PlatformLocals.localKeyboardController) as KeyboardControllerRef
                val vertical = ScrollOrientation.Vertical
                // Scrolling is horizontal only when maxLines is 1, softWrap is off and the IME
                // config is single-line; every other combination scrolls vertically.
                val orientation = if (maxLines == 1 && !softWrap && imeConfig.singleLine) ScrollOrientation.Horizontal else vertical
                composer.startReplaceGroup(-213744626)
                val inputs = arrayOf<Any?>(orientation)
                val saver = ScrollerPositionRef.saver
                val orientationChanged = composer.changedInt(orientation.ordinal)
                var o3 = composer.rememberedValue()
                if (orientationChanged || o3 === empty) {
                    o3 = ScrollerFactoryLambda(orientation, 10.toByte())
                    composer.updateRememberedValue(o3)
                }
                // The scroller position survives saved-state restore. Its factory block is rebuilt
                // when the orientation ordinal changes.
                val scroller = SaveableHelpers.rememberSaveable(inputs, saver, o3 as Action0, composer, 0) as ScrollerPositionRef
                composer.endGroup(false)
                // A restored scroller created for the other orientation is rejected with an
                // exception rather than reused; the message names which combination scrolls which
                // way.
                if (scroller.orientationState.value as ScrollOrientation != orientation) {
                    throw IllegalArgumentException(
                        "Mismatching scroller orientation; " +
                            (if (orientation == vertical) "only single-line, non-wrap text fields can scroll horizontally"
                            else "single-line, non-wrap text fields can only scroll horizontally")
                    )
                }
                val valueDirty = dirty and 0xe
                // The transformed text is recomputed when the value slot says changed (4) or the
                // visualTransformation slot (bits 13-15) says changed (16384); otherwise the
                // remembered result is reused.
                val transformChanged = (if (valueDirty == 4) 1 else 0) or (if ((dirty and 0xe000) == 16384) 1 else 0)
                var o4 = composer.rememberedValue()
                // filterWithValidation applies visualTransformation to the raw text and yields the
                // transformed text with its offset mapping.
                if (transformChanged != 0 || o4 === empty) {
                    val filtered = TextTransforms.filterWithValidation(visualTransformation, value.text)
                    val mapping = filtered.offsetMapping
                    val composition = value.composition
                    if (composition != null) {
                        // Underline the composing region in the transformed text
                        val packed = composition.packed
                        // The composition's start and end are packed high and low, and each is
                        // mapped into transformed coordinates separately.
                        val start = mapping.originalToTransformed((packed shr 32).toInt())
                        val end = mapping.originalToTransformed((packed and 0xffffffffL).toInt())
                        // min and max reorder the ends, so a reversed range still gives a valid
                        // span. Example: with an identity mapping, a composition of (5, 2)
                        // underlines 2..5.
                        val min = Math.min(start, end)
                        val max = Math.max(start, end)
                        val builder = StyledTextBuilder(filtered.text)
                        val style = SpanStyleRef(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.underline, null, 61439)
                        val range = StyleRange(style, min, max, 8)
                        builder.spans.add(range)
                        val styled = builder.build()
                        o4 = TransformedTextRef(styled, mapping)
                    } else {
                        o4 = filtered
                    }
                    composer.updateRememberedValue(o4)
                }
                val transformed = o4 as TransformedTextRef
                val transformedText = transformed.text
                val offsetMapping = transformed.offsetMapping
                // The field needs the current recompose scope to build its state. Without one,
                // illegalState is reported and the method returns at this point.
                val scope = composer.currentRecomposeScope()
                if (scope == null) {
                    Logger3.illegalState("no recompose scope found")
                    return
                }
                scope.flags = scope.flags or 1
                val controllerChanged = composer.changed(keyboardController)
                var o5 = composer.rememberedValue()
                val placeholders = EmptyListRef.INSTANCE
                // SessionState is created once and replaced only when the keyboard controller
                // changes, so a replacement loses any buffered edit state.
                if (controllerChanged || o5 === empty) {
                    o5 = SessionState(TextDelegateRef(transformedText, textStyle, softWrap, density, fontResolver, placeholders), scope, keyboardController)
                    composer.updateRememberedValue(o5)
                }
                val state = o5 as SessionState
                val untransformed = value.text
                val selection = value.selection
                state.onValueChangeOriginal = onValueChange
                state.selectionBackgroundColor = selectionBackground
                val runner = state.keyboardActionRunner
                runner.keyboardActions = keyboardActions
                runner.focusManager = focusManager
                state.untransformedText = untransformed
                var delegate = state.textDelegate
                // The text delegate is rebuilt when text, style, softWrap, density or placeholders
                // differ by equality, or when the font resolver is a different instance.
                if (!EqualityHelpers.areEqual(delegate.text as StyledText, transformedText) ||
                    !EqualityHelpers.areEqual(delegate.style as TextStyleRef, textStyle) ||
                    delegate.softWrap != softWrap ||
                    !EqualityHelpers.areEqual(delegate.density as DensityRef, density) ||
                    !EqualityHelpers.areEqual(delegate.placeholders as List<*>, placeholders) ||
                    delegate.fontResolver as FontResolverRef !== fontResolver
                ) {
                    delegate = TextDelegateRef(transformedText, textStyle, softWrap, density, fontResolver, placeholders)
                }
                // Any replacement of the delegate marks the layout result stale, so
                // selectionHandles ignores the old layout until a new one arrives.
                if (state.textDelegate !== delegate) {
                    state.isLayoutResultStale = true
                }
                state.textDelegate = delegate
                val processor = state.editProcessor
                val session = state.inputSession
                val composition = value.composition
                // The incoming composition is compared with the edit buffer's composition before
                // the buffer is touched below.
                val compositionUnchanged = EqualityHelpers.areEqual(composition, (processor.buffer as EditBufferRef).composition())
                val oldText = (processor.currentValue as TextValue).text.text
                val newText = value.text
                val textChanged: Int
                val selectionChanged: Int
                // A text change replaces the whole buffer with the new text and selection. If only
                // the selection differs, the existing buffer's selection is moved, using min and
                // max so a reversed range is accepted.
                if (!EqualityHelpers.areEqual(oldText, newText.text)) {
                    processor.buffer = EditBufferRef(newText, selection)
                    textChanged = 1
                    selectionChanged = 0
                } else if (!TextRangeRef.equalsPacked((processor.currentValue as TextValue).selection, selection)) {
                    (processor.buffer as EditBufferRef).setSelection(TextRangeRef.minOf(selection), TextRangeRef.maxOf(selection))
                    selectionChanged = 1
                    textChanged = 0
                } else {
                    textChanged = 0
                    selectionChanged = 0
                }
                // A null composition clears the buffer's composing region with -1 at both ends. A
                // collapsed, non-null composition leaves the buffer's composition as it was.
                if (composition == null) {
                    val buffer = processor.buffer as EditBufferRef
                    buffer.compositionStart = -1
                    buffer.compositionEnd = -1
                } else {
                    val packed = composition.packed
                    if (!TextRangeRef.isCollapsed(packed)) {
                        (processor.buffer as EditBufferRef).setComposition(TextRangeRef.minOf(packed), TextRangeRef.maxOf(packed))
                    }
                }
                // On a text change, or on a composition-only change while the selection is
                // unchanged, the composing region is dropped and the value stored below is a copy
                // made by TextValue.copy with those arguments.
                if (textChanged != 0 || selectionChanged == 0 && !compositionUnchanged) {
                    val buffer = processor.buffer as EditBufferRef
                    buffer.compositionStart = -1
                    buffer.compositionEnd = -1
                    currentValue = TextValue.copy(value, null, 0L, 3)
                }
                val oldValue = processor.currentValue as TextValue
                // The processor's current value is replaced before the session is told, so
                // updateState receives both the old and the new value.
                processor.currentValue = currentValue
                session?.updateState(oldValue, currentValue)
                var o6 = composer.rememberedValue()
                if (o6 === empty) {
                    o6 = UndoManagerRef()
                    composer.updateRememberedValue(o6)
                }
                val undoManager = o6 as UndoManagerRef
                val currentTimeMillis = System.currentTimeMillis()
                // Undo snapshots are taken at most once per 5000 ms unless forceNextSnapshot is
                // set. Example: last snapshot at 1000 and now 5500 means no snapshot (5500 is not
                // > 6000); at 6001 one is taken. A missing last time counts as 0.
                if (!undoManager.forceNextSnapshot) {
                    val last = undoManager.lastSnapshot
                    if (currentTimeMillis > (last ?: 0L) + 5000L) {
                        undoManager.lastSnapshot = currentTimeMillis
                        undoManager.snapshot(value)
                    }
                } else {
                    undoManager.lastSnapshot = currentTimeMillis
                    undoManager.snapshot(value)
                }
                var o7 = composer.rememberedValue()
                if (o7 === empty) {
                    o7 = EffectHelpers.createCoroutineScope(composer)
                    composer.updateRememberedValue(o7)
                }
                val coroutineScope = o7 as CoroutineScopeRef
                var o8 = composer.rememberedValue()
                if (o8 === empty) {
                    o8 = BringIntoViewRef()
                    composer.updateRememberedValue(o8)
                }
                val bringIntoView = o8 as BringIntoViewRef
                var o9 = composer.rememberedValue()
                if (o9 === empty) {
                    o9 = SelectionManagerRef(undoManager)
                    composer.updateRememberedValue(o9)
                }
                val manager = o9 as SelectionManagerRef
                manager.offsetMapping = offsetMapping
                manager.visualTransformation = visualTransformation
                manager.onValueChange = state.onValueChange
                manager.state = state
                manager.valueState.value = value
                manager.selectionRange = TextRangeRef(selection)
                manager.clipboard = composer.consume(PlatformLocals.localClipboard) as ClipboardRef
                manager.coroutineScope = coroutineScope
                val textToolbar = composer.consume(PlatformLocals.localTextToolbar) as TextToolbarRef
                manager.haptics = composer.consume(PlatformLocals.localHaptics) as HapticsRef
                manager.focusRequester = focusRequester
                manager.editableState.value = true
                manager.enabledState.value = enabled
                composer.startReplaceGroup(1966756105)
                val localeList = textStyle.spanStyle.localeList
                composer.startReplaceGroup(430530635)
                val platformActions: PlatformTextActions?
                if (Build.VERSION.SDK_INT < 28) {
                    composer.endGroup(false)
                    platformActions = null
                } else {
                    val context = composer.consume(AndroidLocals.localContext) as Context
                    val coroutineContext = composer.consume(TextActionLocals.localCoroutineContext) as CoroutineContextRef
                    // The actions object is rebuilt when the coroutine context, the Android
                    // context or the style's locale list changes.
                    val actionsChanged = composer.changed(coroutineContext) or composer.changed(context) or composer.changed(localeList)
                    var o10 = composer.rememberedValue()
                    if (actionsChanged || o10 === empty) {
                        o10 = AndroidTextActions(coroutineContext, context, TextKind.EditableText, localeList)
                        composer.updateRememberedValue(o10)
                    }
                    platformActions = o10 as PlatformTextActions
                    composer.endGroup(false)
                }
                manager.platformActions = platformActions
                composer.endGroup(false)
                state.hasFocus()
                val stateChanged = composer.changedInstance(state)
                val enabledDirty = dirty2 and 0x1c00
                // The focus callback is rebuilt when the value changes, the state instance
                // changes, enabled changes (2048), the fixed-false slot changes (16384), or the
                // input service instance changes.
                val focusChanged = (valueDirty == 4) or (stateChanged or (enabledDirty == 2048) or ((dirty2 and 0xe000) == 16384) or composer.changedInstance(inputService))
                // XOR with 0x30 turns the imeConfig slot into a test value. Slot 32 (changed)
                // becomes 16, slot 16 (unchanged) becomes 32, and slot 0 (unknown) becomes 48,
                // which is the only case where composer.changed(imeConfig) is consulted.
                val imeOptionsDirty = (dirty2 and 0x70) xor 0x30
                // Worked through: slot 32 gives true, because the second test fails; slot 16 gives
                // false; slot 0 gives the result of composer.changed(imeConfig).
                val imeChanged = !((imeOptionsDirty <= 32 || !composer.changed(imeConfig)) && (dirty2 and 0x30) != 32)
                val focusInvalid = focusChanged or imeChanged or composer.changedInstance(offsetMapping) or
                    composer.changedInstance(coroutineScope) or composer.changedInstance(bringIntoView) or composer.changedInstance(manager)
                var o10 = composer.rememberedValue()
                if (focusInvalid || o10 === empty) {
                    o10 = FocusChangeLambda(state, enabled, inputService, value, imeConfig, offsetMapping, manager, coroutineScope, bringIntoView)
                    composer.updateRememberedValue(o10)
                }
                val onFocus = o10 as Action1
                val base = EmptyModifier.instance
                val focusModifier = PlatformUi.focusable(
                    FocusAndClip.onFocusChanged(InteractionModifiers.focusRequester(base, focusRequester), onFocus), enabled, interactionSource
                )
                // enabled is wrapped in an updated state, so the session effect reads the latest
                // value without being rebuilt on every change.
                val enabledState = StateFactory.rememberUpdatedValue(enabled, composer)
                val effectChanged = composer.changed(enabledState) or composer.changedInstance(state) or
                    composer.changedInstance(inputService) or composer.changedInstance(manager)
                val imeChangedAgain = !((imeOptionsDirty <= 32 || !composer.changed(imeConfig)) && (dirty2 and 0x30) != 32)
                val sessionInvalid = effectChanged or imeChangedAgain
                var o13 = composer.rememberedValue()
                if (sessionInvalid || o13 === empty) {
                    o13 = SessionEffectLambda(state, enabledState, inputService, manager, imeConfig, null, 4.toByte())
                    composer.updateRememberedValue(o13)
                }
                // The session effect is keyed on Unit and receives the block cached above, which
                // is rebuilt when state, enabled state, service, manager or the IME config
                // changes.
                EffectHelpers.launchedEffect(o13 as Action2, composer, UnitValue.INSTANCE)
                val positionCallback = StateLambda(state, 4.toByte())
                val pressModifier = PointerInputs.pointerInput(base, 8675309, PointerHandlerLambda(positionCallback, 2.toByte()))
                val tapHandler = TapHandlerLambda(state, focusRequester, enabled, manager, offsetMapping)
                // The tap handling is added only for an enabled field; a disabled field keeps only
                // the press modifier.
                val tapModifier = if (enabled) CommonHelpers.thenElement(pressModifier, PairLambda(tapHandler, interactionSource, 9.toByte())) else pressModifier
                val mouseObserver = manager.mouseObserver
                val touchObserver = manager.touchObserver
                val selectionHandler = PointerHandlerLambda(manager, 5.toByte())
                // The selection pointer element carries the manager's mouse and touch observers
                // together with the handler built from the manager.
                val selectionModifier = tapModifier.then(PointerInputElement(mouseObserver, touchObserver, null, selectionHandler, 4))
                val pointerModifier = ModifierLocalsHelpers.pointerHoverIcon(selectionModifier, PlatformUi.textPointerIcon)
                val drawModifier = DrawModifiers.drawBehind(base, TripleLambda(state, value, offsetMapping, 4.toByte()))
                val positionedChanged = composer.changedInstance(state) or (enabledDirty == 2048) or composer.changed(windowInfo) or
                    composer.changedInstance(manager) or (valueDirty == 4) or composer.changedInstance(offsetMapping)
                var o15 = composer.rememberedValue()
                if (positionedChanged || o15 === empty) {
                    o15 = PositionedLambda(state, enabled, windowInfo, manager, value, offsetMapping)
                    composer.updateRememberedValue(o15)
                }
                val positionedModifier = InteractionModifiers.onPositioned(base, o15 as Action1)
                // An instance check on the transformation marks the field as a password field for
                // the layout modifier.
                val isPassword = visualTransformation is PasswordTransformRef
                val layoutModifier = TextFieldLayoutModifier(transformed, value, state, enabled, isPassword, offsetMapping, manager, imeConfig, focusRequester)
                // The cursor modifier is added only when the field is enabled, its window has
                // focus, and both the selection preview and deletion preview ranges are collapsed.
                val cursorModifier = if (enabled && (windowInfo as WindowInfoImpl).windowFocused.value as Boolean &&
                    TextRangeRef.isCollapsed((state.selectionPreviewRange.value as TextRangeRef).packed) &&
                    TextRangeRef.isCollapsed((state.deletionPreviewRange.value as TextRangeRef).packed)
                ) {
                    CommonHelpers.thenElement(base, CursorLambda(cursorBrush, state, value, offsetMapping, 7.toByte()))
                } else {
                    base
                }
                val managerChanged = composer.changedInstance(manager)
                var o16 = composer.rememberedValue()
                if (managerChanged || o16 === empty) {
                    o16 = DisposeLambda(manager, 0.toByte())
                    composer.updateRememberedValue(o16)
                }
                // This disposable effect is keyed on manager, and its dispose block is rebuilt
                // whenever the manager instance changes.
                EffectHelpers.disposableEffect(manager, o16 as Action1, composer)
                val imeEffectChanged = composer.changedInstance(state) or composer.changedInstance(inputService) or (valueDirty == 4) or
                    (imeOptionsDirty > 32 && composer.changed(imeConfig) || (dirty2 and 0x30) == 32)
                var o17 = composer.rememberedValue()
                if (imeEffectChanged || o17 === empty) {
                    o17 = QuadLambda(state, inputService, value, imeConfig, 4.toByte())
                    composer.updateRememberedValue(o17)
                }
                // Keyed on imeConfig, the effect re-runs when the IME configuration changes. Its
                // block is rebuilt on state, service, value or IME config changes, using the same
                // slot test as above.
                EffectHelpers.disposableEffect(imeConfig, o17 as Action1, composer)
                val onValueChangeWrapper = state.onValueChange
                val singleLine = maxLines == 1
                val imeAction = imeConfig.imeAction
                val keyModifier = CommonHelpers.thenElement(
                    base, KeyInputModifier(state, manager, value, true, singleLine, offsetMapping, undoManager, onValueChangeWrapper, imeAction)
                )
                val keyboardType = imeConfig.keyboardType
                // Keyboard types 7 and 8 turn showKeyboard off; every other type leaves it on.
                val showKeyboard = !(keyboardType == 7 || keyboardType == 8)
                val enabledValue = enabledState.value as Boolean
                val inputModeChanged = composer.changedBoolean(showKeyboard) or composer.changedInstance(inputAdapter)
                var o18 = composer.rememberedValue()
                if (inputModeChanged || o18 === empty) {
                    o18 = InputModeLambda(showKeyboard, inputAdapter, 2.toByte())
                    composer.updateRememberedValue(o18)
                }
                val legacyModifier = ComposeUtils.keyboardInterceptModifier(enabledValue, showKeyboard, o18 as Action0)
                var cursorPaint = composer.consume(CursorLocals.localCursorBrush) as PaintBrush
                val cursorColor = (composer.consume(CursorLocals.localCursorColor) as ColorBox).value
                // When the local cursor color differs from this fixed color value, a solid paint
                // of that color replaces the local cursor brush.
                val unspecified = MiscUi.colorFromInt(1308617531)
                if (!ColorCompare.areEqual(cursorColor, unspecified)) {
                    cursorPaint = SolidPaint(cursorColor)
                }
                val drawChanged = composer.changedInstance(state) or composer.changed(cursorPaint)
                var o19 = composer.rememberedValue()
                if (drawChanged || o19 === empty) {
                    o19 = CursorDrawLambda(state, cursorPaint, 14.toByte())
                    composer.updateRememberedValue(o19)
                }
                // The caller's modifier comes first and is followed by the cursor drawing, input
                // adapter, keyboard intercept and focus. Two position callbacks and the key
                // handling follow, so the caller's modifier wraps everything the field adds.
                val chained = EffectHelpers.withCallback(
                    EffectHelpers.withCallback(
                        modifier.then(DrawModifiers.drawWithContent(base, o19 as Action1))
                            .then(InputAdapterModifier(inputAdapter, state, manager))
                            .then(legacyModifier)
                            .then(focusModifier),
                        PositionLambda(focusManager, state, 9.toByte())
                    ),
                    PositionLambda(state, manager, 2.toByte())
                ).then(keyModifier)
                val scrollModifier = ScrollableModifier(scroller, enabled, interactionSource)
                // Scroll, pointer and layout modifiers are appended after the input chain, in that
                // order.
                val decorated = chained.then(ModifierElementWrapper(scrollModifier)).then(pointerModifier).then(layoutModifier)
                var showHandles = false
                val withPositioned = InteractionModifiers.onPositioned(decorated, StateLambda(state, 0.toByte()))
                val scopeLambda = ScopeLambda(manager, coroutineScope, 9.toByte())
                val finalModifier = withPositioned.then(ElementWrapper(scopeLambda))
                // Handles show only for an enabled, focused field with active input in a focused
                // window.
                if (enabled && state.hasFocus() && state.inputActive.value as Boolean && (windowInfo as WindowInfoImpl).windowFocused.value as Boolean) {
                    showHandles = true
                }
                // The context menu modifier needs both visible handles and the context-menu
                // feature switch.
                val contextMenuModifier = if (showHandles && ContextMenuFeature.isEnabled()) {
                    CommonHelpers.thenElement(base, ContextMenuLambda(manager, 10.toByte()))
                } else {
                    base
                }
                // All prepared modifiers, states and settings are passed into the decoration
                // lambda, which textFieldBox hosts beside the manager. The flag value 384 marks
                // the lambda's slot.
                textFieldBox(
                    finalModifier, manager,
                    ComposeUtils.rememberComposableLambda(
                        -814563849,
                        DecorationLambda(
                            decorationBox, state, textStyle, minLines, maxLines, scroller, value, visualTransformation,
                            cursorModifier, drawModifier, positionedModifier, contextMenuModifier, bringIntoView, manager,
                            showHandles, onTextLayout, offsetMapping, density
                        ),
                        composer
                    ),
                    composer, 384
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = TextFieldRestartLambda(
                    value, onValueChange, modifier, textStyle, visualTransformation, onTextLayout, interactionSource,
                    cursorBrush, softWrap, maxLines, minLines, imeConfig, keyboardActions, enabled, decorationBox, changed, changed1
                )
            }
        }

        /**
         * Emits one box layout node at top-start and runs content inside it together with the
         * manager.
         */
        @JvmStatic
        fun textFieldBox(modifier: UiModifier, manager: SelectionManagerRef, content: ComposableBlock, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(2036174316)
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changed or (if (composer.changedInstance(manager)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // This box passes true as the policy's second argument, unlike the other boxes in
                // this file, which pass false.
                val policy = BoxPolicies.boxMeasurePolicy(SharedConstants.topStart, true)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = CommonHelpers.materializeModifier(composer, modifier)
                val factory = NodeSetters.nodeFactory
                // On first insertion a node is created from the factory; on later compositions the
                // existing node is reused and its properties are set again below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(NodeSetters.setMeasurePolicy, composer, policy)
                ComposeInternals.setNodeProperty(NodeSetters.setLocalMap, composer, localMap)
                ComposeInternals.setNodeProperty(NodeSetters.setKeyHash, composer, hashCode)
                ComposeInternals.applySetter(composer, NodeSetters.applyKeyHash)
                ComposeInternals.setNodeProperty(NodeSetters.setModifier, composer, materialized)
                // Shifting right by 3 moves the manager and content slots down one slot. content
                // is never compared here, so its bits come only from changed.
                SizingHelpers.textFieldContent(manager, content, composer, (dirty shr 3) and 0x7e)
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = BoxRestartLambda(modifier, manager, content, changed, 1.toByte())
            }
        }

        /**
         * Shows the attachment chooser dialog with launchers for a single file and for a folder,
         * and a list of the given attachments.
         */
        @JvmStatic
        fun attachmentPickerDialog(attachments: List<*>, onImport: Action1, onSelect: Action1, onDismiss: Action0, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1513290933)
            // Only the onImport and onSelect instances are compared. The slots for attachments and
            // onDismiss come only from changed.
            val dirty = changed or (if (composer.changedInstance(onImport)) 32 else 16) or (if (composer.changedInstance(onSelect)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val context = composer.consume(AndroidLocals.localContext) as Context
                var o = composer.rememberedValue()
                val empty = ComposerSlots.empty
                if (o === empty) {
                    o = EffectHelpers.createCoroutineScope(composer)
                    composer.updateRememberedValue(o)
                }
                val coroutineScope = o as CoroutineScopeRef
                val o1 = composer.rememberedValue()
                // The selected id starts at 0 and persists across recompositions through the
                // remembered slot.
                val selectedId = (if (o1 === empty) StringAndStateHelpers.createLongValue(0L, composer) else o1) as MutableValue
                // The accepted file extensions are passed to the attachment list lambda.
                val extensions = ComposeUtils.listOfItems(arrayOf("gp3", "gp4", "gp5", "gtp", "gp", "gpx", "xml", "musicxml", "cap"))
                val fileContract = EffectHelpers(1.toByte())
                val importDirty = dirty and 0x70
                val fileChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(context) or (importDirty == 32)
                var o2 = composer.rememberedValue()
                // Both launcher callbacks are rebuilt when the coroutine scope or context instance
                // changes, or when onImport's slot (bits 4-6) reads 32.
                if (fileChanged || o2 === empty) {
                    o2 = LaunchLambda(coroutineScope, context, onImport, 3.toByte())
                    composer.updateRememberedValue(o2)
                }
                // The file launcher uses the contract built with tag 1; the folder launcher below
                // uses the contract built with tag 0. Each gets its own cached result callback.
                val fileLauncher = LayoutHelpers.rememberLauncher(fileContract, o2 as Action1, composer)
                val folderContract = EffectHelpers(0.toByte())
                val folderChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(context) or (importDirty == 32)
                var o3 = composer.rememberedValue()
                if (folderChanged || o3 === empty) {
                    o3 = LaunchLambda(coroutineScope, context, onImport, 4.toByte())
                    composer.updateRememberedValue(o3)
                }
                val folderLauncher = LayoutHelpers.rememberLauncher(folderContract, o3 as Action1, composer)
                // Both launchers go into the dialog's button content, and the attachment list
                // content receives the selection state and callbacks.
                DialogWidgets.dialog(
                    null, MiscUi.attachmentIcon, ComposeResources.stringResource(R.string.player__choose_attachment, composer),
                    0L, 0L, 0L, onDismiss, false, 0.0f, null, null,
                    ComposeUtils.rememberComposableLambda(536459003, PairLambda(fileLauncher, folderLauncher, 2.toByte()), composer),
                    ComposeUtils.rememberComposableLambda(
                        -1168359934,
                        AttachmentListLambda(attachments, coroutineScope, context, onDismiss, onSelect, selectedId, extensions),
                        composer
                    ),
                    composer, 1572912, 432, 1977
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ListRestartLambda(attachments, onImport, onSelect, onDismiss, changed, 4.toByte())
            }
        }

        /**
         * Draws a titled settings section: a header row with the title and optional trailing
         * content, then a rounded card with one clickable 60-high row per item. An item with
         * options also gets a dropdown.
         */
        @JvmStatic
        fun settingsSection(title: String, content: Action2?, items: List<*>, composer: UiComposer, changed: Int, defaults: Int) {
            val centerVertically = SharedConstants.centerVertically
            composer.startRestartGroup(-643726182)
            var dirty = (if (composer.changed(title)) 4 else 2) or changed
            // Bit 1 of defaults means content was not supplied. Its slot is then marked static
            // (0x30) and the empty content is used instead.
            val contentDefault = defaults and 2
            var sectionContent = content
            if (contentDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(items)) 256 else 128)
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // The default is applied only inside the executed body, and the restart block
                // stores the resolved content.
                sectionContent = if (contentDefault != 0) ComposeUtils.emptyContent else sectionContent
                val base = EmptyModifier.instance
                // Bottom padding of 10 separates this section from whatever follows.
                val columnModifier = LayoutHelpers.padding(base, 0.0f, 0.0f, 0.0f, 10.0f, 7)
                val top = LayoutHelpers.top
                val start = SharedConstants.start
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = CommonHelpers.materializeModifier(composer, columnModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, columnPolicy)
                val setLocalMap = NodeSetters.setLocalMap
                ComposeInternals.setNodeProperty(setLocalMap, composer, localMap)
                val setKeyHash = NodeSetters.setKeyHash
                ComposeInternals.setNodeProperty(setKeyHash, composer, hashCode)
                val applyKeyHash = NodeSetters.applyKeyHash
                ComposeInternals.applySetter(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                ComposeInternals.setNodeProperty(setModifier, composer, materialized)
                val headerModifier = LayoutHelpers.paddingSymmetric(base, 0.0f, 10.0f, 1)
                // The header row puts the title and the trailing content at opposite ends and
                // centers them vertically.
                val headerPolicy = RowPolicies.rowMeasurePolicy(LayoutHelpers.spaceBetween, centerVertically, composer, 54)
                val headerHash = composer.compoundKeyHash.hashCode()
                val headerMap = composer.currentLocalMap()
                val headerMaterialized = CommonHelpers.materializeModifier(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, headerPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, headerMap)
                CompositionHelpers.updateKeyHash(headerHash, composer, setKeyHash, composer, applyKeyHash)
                ComposeInternals.setNodeProperty(setModifier, composer, headerMaterialized)
                val titleSize = UnitsAndDialogs.sp(11)
                val colors = ColorLocals.localColors
                PlatformTextHelpers.text(
                    title, null, (composer.consume(colors) as AppColors).secondaryText, titleSize, null, false, 0, null, 0L, null, 0, 0L, 0, null,
                    composer, (dirty and 0xe) or 0xc00, 0, 32754
                )
                // The content must not be null at this point. The default path always supplies the
                // empty content, so an explicit null argument without the default bit would throw
                // here.
                sectionContent!!.invoke(composer, (dirty shr 3) and 0xe)
                composer.endGroup(true)
                // The card background and clip use the same rounded-8 shape, so the clipped
                // contents match the painted corners.
                val cardModifier = FocusAndClip.clip(
                    AppIcons.background(base, (composer.consume(colors) as AppColors).cardBackground, Shapes.rounded(8.0f)), Shapes.rounded(8.0f)
                )
                val cardPolicy = ColumnPolicies.columnMeasurePolicy(top, start, composer, 0)
                val cardHash = composer.compoundKeyHash.hashCode()
                val cardMap = composer.currentLocalMap()
                val cardMaterialized = CommonHelpers.materializeModifier(composer, cardModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, cardPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, cardMap)
                CompositionHelpers.updateKeyHash(cardHash, composer, setKeyHash, composer, applyKeyHash)
                ComposeInternals.setNodeProperty(setModifier, composer, cardMaterialized)
                composer.startReplaceGroup(2114398186)
                @Suppress("UNCHECKED_CAST")
                for (item in items as List<SectionItem>) {
                    val labelChanged = composer.changed(item.label)
                    var o2 = composer.rememberedValue()
                    val empty = ComposerSlots.empty
                    if (labelChanged || o2 === empty) {
                        o2 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                        composer.updateRememberedValue(o2)
                    }
                    val expanded = o2 as MutableValue
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(SharedConstants.topStart, false)
                    val boxHash = composer.compoundKeyHash.hashCode()
                    val boxMap = composer.currentLocalMap()
                    val boxMaterialized = CommonHelpers.materializeModifier(composer, base)
                    val itemFactory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(itemFactory)
                    } else {
                        composer.useNode()
                    }
                    val itemSetMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeInternals.setNodeProperty(itemSetMeasurePolicy, composer, boxPolicy)
                    val itemSetLocalMap = NodeSetters.setLocalMap
                    ComposeInternals.setNodeProperty(itemSetLocalMap, composer, boxMap)
                    val itemSetKeyHash = NodeSetters.setKeyHash
                    ComposeInternals.setNodeProperty(itemSetKeyHash, composer, boxHash)
                    val itemApplyKeyHash = NodeSetters.applyKeyHash
                    ComposeInternals.applySetter(composer, itemApplyKeyHash)
                    val itemSetModifier = NodeSetters.setModifier
                    ComposeInternals.setNodeProperty(itemSetModifier, composer, boxMaterialized)
                    val rowHeight = SizeModifiers.height(base, 60.0f)
                    // The toggle block that flips expanded is rebuilt when the item instance or
                    // the expanded state changes.
                    val toggleChanged = composer.changedInstance(item) or composer.changed(expanded)
                    var o3 = composer.rememberedValue()
                    if (toggleChanged || o3 === empty) {
                        o3 = ToggleLambda(item, expanded, 20.toByte())
                        composer.updateRememberedValue(o3)
                    }
                    val rowModifier = LayoutHelpers.padding(
                        InteractionModifiers.clickable(rowHeight, false, null, o3 as Action0, 15), 10.0f, 0.0f, 10.0f, 0.0f, 10
                    )
                    val rowPolicy = RowPolicies.rowMeasurePolicy(LayoutHelpers.startArrangement, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowMap = composer.currentLocalMap()
                    val rowMaterialized = CommonHelpers.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(itemFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeInternals.setNodeProperty(itemSetMeasurePolicy, composer, rowPolicy)
                    ComposeInternals.setNodeProperty(itemSetLocalMap, composer, rowMap)
                    CompositionHelpers.updateKeyHash(rowHash, composer, itemSetKeyHash, composer, itemApplyKeyHash)
                    ComposeInternals.setNodeProperty(itemSetModifier, composer, rowMaterialized)
                    val iconModifier = AppIcons.background(SizeModifiers.size(base, 40.0f), item.color, Shapes.rounded(8.0f))
                    val iconPolicy = BoxPolicies.boxMeasurePolicy(SharedConstants.center, false)
                    val iconHash = composer.compoundKeyHash.hashCode()
                    val iconMap = composer.currentLocalMap()
                    val iconMaterialized = CommonHelpers.materializeModifier(composer, iconModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(itemFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeInternals.setNodeProperty(itemSetMeasurePolicy, composer, iconPolicy)
                    ComposeInternals.setNodeProperty(itemSetLocalMap, composer, iconMap)
                    CompositionHelpers.updateKeyHash(iconHash, composer, itemSetKeyHash, composer, itemApplyKeyHash)
                    ComposeInternals.setNodeProperty(itemSetModifier, composer, iconMaterialized)
                    Continuation2Helpers.icon(
                        item.icon, null, UnitsAndDialogs.sp(12), (composer.consume(ColorLocals.localColors) as AppColors).iconTint, composer, 384, 2
                    )
                    composer.endGroup(true)
                    val labelModifier = LayoutHelpers.paddingSymmetric(WeightModifier(1.0f, true), 10.0f, 0.0f, 2)
                    PlatformTextHelpers.text(item.label, labelModifier, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32764)
                    Continuation2Helpers.icon(AppIcons.arrowRight, null, 0L, 0L, composer, 6, 14)
                    composer.endGroup(true)
                    // The dropdown is composed only for items with options. Both branches open and
                    // close a replace group, so the group structure matches between them.
                    if (!item.options.isEmpty()) {
                        composer.startReplaceGroup(-1145534832)
                        val isExpanded = expanded.value as Boolean
                        // Packs 0.0f high and 60.0f low, the same layout highFloat reads, so the
                        // menu opens 60 units down, level with the row's bottom edge.
                        val menuOffset = (java.lang.Float.floatToRawIntBits(0.0f).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(60.0f).toLong() and 0xffffffffL)
                        val options = item.options
                        val dismissChanged = composer.changed(expanded)
                        var o4 = composer.rememberedValue()
                        if (dismissChanged || o4 === empty) {
                            o4 = ValueLambda(expanded, 12.toByte())
                            composer.updateRememberedValue(o4)
                        }
                        MenuWidgets.dropdownMenu(null, isExpanded, menuOffset, options, o4 as Action0, composer, 384)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-1145223468)
                        composer.endGroup(false)
                    }
                    composer.endGroup(true)
                }
                // Closes the remaining open groups for the item loop, the card and the outer
                // column.
                GroupHelpers.endGroups(composer, false, true, true)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = SectionRestartLambda(title, sectionContent, items, changed, defaults)
            }
        }

        /**
         * Composes the player screen: a drawer layout with header and content lambdas, a back
         * handler that closes an open drawer, and an optional dialog. Screen state comes from the
         * project, tracks and title flows of uiState and from the settings flow.
         */
        @JvmStatic
        fun playerScreen(
            navController: NavControllerRef, uiState: PlayerUiState, model: PlayerViewModel, settings: SettingsStateRef,
            actions: PlayerActions, composer: UiComposer, changed: Int,
        ) {
            composer.startRestartGroup(-1489884232)
            // All five arguments are compared by instance, at slots 0 to 4.
            val dirty = changed or (if (composer.changedInstance(navController)) 4 else 2) or (if (composer.changedInstance(uiState)) 32 else 16) or
                (if (composer.changedInstance(model)) 256 else 128) or (if (composer.changedInstance(settings)) 2048 else 1024) or
                (if (composer.changedInstance(actions)) 16384 else 8192)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                val context = composer.consume(AndroidLocals.localContext) as Context
                var o = composer.rememberedValue()
                val empty = ComposerSlots.empty
                if (o === empty) {
                    o = EffectHelpers.createCoroutineScope(composer)
                    composer.updateRememberedValue(o)
                }
                val coroutineScope = o as CoroutineScopeRef
                val project = ComposeResources.collectAsValue(uiState.projectFlow, composer)
                val tracks = ComposeResources.collectAsValue(uiState.tracksFlow, composer)
                val title = ComposeResources.collectAsValue(uiState.titleFlow, composer)
                val settingsValue = ComposeResources.collectAsValue(settings.settingsFlow, composer)
                val drawerState = DrawerHelpers.rememberDrawerState(composer)
                var o1 = composer.rememberedValue()
                if (o1 === empty) {
                    o1 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o1)
                }
                val showDialog = o1 as MutableValue
                val o2 = composer.rememberedValue()
                // The list of selected items is created once and shared by the drawer content and
                // the dialog.
                val selected = (if (o2 === empty) CompositionHelpers.createSnapshotList(composer) else o2) as SnapshotList
                val contextChanged = composer.changedInstance(context)
                var o3 = composer.rememberedValue()
                if (contextChanged || o3 === empty) {
                    o3 = ContextEffectLambda(context, null, 6.toByte())
                    composer.updateRememberedValue(o3)
                }
                // The launched effect keyed on Unit receives a block built from the context, and
                // that block is rebuilt when the context instance changes.
                EffectHelpers.launchedEffect(o3 as Action2, composer, UnitValue.INSTANCE)
                // The back handler is enabled only while the drawer's current value is Open, so
                // back presses in other states are not intercepted.
                val drawerOpen = (drawerState.anchors.currentValueState.value as DrawerValueRef) == DrawerValueRef.Open
                val closeChanged = composer.changedInstance(coroutineScope) or composer.changed(drawerState)
                var o4 = composer.rememberedValue()
                if (closeChanged || o4 === empty) {
                    o4 = DrawerCloseLambda(coroutineScope, drawerState, 0.toByte())
                    composer.updateRememberedValue(o4)
                }
                PlatformUi.backHandler(drawerOpen, o4 as Action0, composer, 0, 0)
                // The import and action callbacks are remembered once with no keys. They keep the
                // model, uiState, navController, actions and context captured on the first
                // composition.
                var o5 = composer.rememberedValue()
                if (o5 === empty) {
                    o5 = ImportLambda(coroutineScope, context, model, uiState, navController, 7.toByte())
                    composer.updateRememberedValue(o5)
                }
                val onImport = o5 as Action1
                var o6 = composer.rememberedValue()
                if (o6 === empty) {
                    o6 = TripleLambda(coroutineScope, actions, context, 13.toByte())
                    composer.updateRememberedValue(o6)
                }
                val onAction = o6 as Action1
                // The status bar style receives the negation of the theme's isDark flag.
                SystemUi.statusBarStyle(!(composer.consume(ThemeLocals.localTheme) as ThemeState).isDark, composer, 0)
                val drawerModifier = MiscUi.fillMaxSizeModifier()
                DrawerHelpers.drawerLayout(
                    ComposeUtils.rememberComposableLambda(-324593618, ListRestartLambda(uiState, title, settingsValue, project, 5.toByte()), composer),
                    drawerModifier, drawerState, false,
                    ComposeUtils.rememberComposableLambda(
                        102640554,
                        DrawerContentLambda(onImport, onAction, title, actions, coroutineScope, drawerState, tracks, project, settingsValue, selected, showDialog),
                        composer
                    ),
                    composer, 24582
                )
                // The dialog is composed only while showDialog is true; both branches keep the
                // group structure the same.
                if (showDialog.value as Boolean) {
                    composer.startReplaceGroup(-944563661)
                    SaveableHelpers.showDialog(
                        ComposeUtils.rememberComposableLambda(1763663091, DialogContentLambda(selected, coroutineScope, actions, navController, showDialog), composer),
                        composer, 6
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-943249974)
                    composer.endGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = DialogContentLambda(navController, uiState, model, settings, actions, changed)
            }
        }

        /**
         * Packs first into the high 32 bits and second into the low 32 bits; second is masked so a
         * negative value does not sign-extend. Example: (3, -1) gives 0x00000003FFFFFFFF.
         */
        @JvmStatic
        fun packInts(first: Int, second: Int): Long {
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }

        /**
         * Composes one project row: a cover, title with star and task progress, artist and info
         * text, and an arrow. The row carries its project menu and the rename, delete and
         * add-to-playlist dialogs. Three effects load the info text, load the cover, and track
         * queued tasks for this project.
         */
        @JvmStatic
        fun projectRow(
            modifier: UiModifier, project: ProjectRef, offset: Long, expanded: Boolean, playlists: List<*>,
            onOpen: Action1, onReimport: Action1, onDismiss: Action0, composer: UiComposer, changed: Int,
        ) {
            composer.startRestartGroup(1641902763)
            // Seven arguments are compared. onDismiss is not compared, so its slot comes only from
            // changed.
            val dirty = changed or (if (composer.changed(modifier)) 4 else 2) or (if (composer.changedInstance(project)) 32 else 16) or
                (if (composer.changedLong(offset)) 256 else 128) or (if (composer.changedBoolean(expanded)) 2048 else 1024) or
                (if (composer.changedInstance(playlists)) 16384 else 8192) or (if (composer.changedInstance(onOpen)) 131072 else 65536) or
                (if (composer.changedInstance(onReimport)) 1048576 else 524288)
            if (composer.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
                var o = composer.rememberedValue()
                val empty = ComposerSlots.empty
                if (o === empty) {
                    o = EffectHelpers.createCoroutineScope(composer)
                    composer.updateRememberedValue(o)
                }
                val coroutineScope = o as CoroutineScopeRef
                var o1 = composer.rememberedValue()
                if (o1 === empty) {
                    o1 = StateFactory.mutableValueOf(null)
                    composer.updateRememberedValue(o1)
                }
                val coverFile = o1 as MutableValue
                var o2 = composer.rememberedValue()
                if (o2 === empty) {
                    o2 = StateFactory.mutableValueOf("")
                    composer.updateRememberedValue(o2)
                }
                val infoText = o2 as MutableValue
                var o3 = composer.rememberedValue()
                if (o3 === empty) {
                    o3 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o3)
                }
                var showPlaylistDialog = o3 as MutableValue
                var o4 = composer.rememberedValue()
                if (o4 === empty) {
                    o4 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o4)
                }
                val showRenameDialog = o4 as MutableValue
                var o5 = composer.rememberedValue()
                if (o5 === empty) {
                    o5 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o5)
                }
                val showDeleteDialog = o5 as MutableValue
                val o6 = composer.rememberedValue()
                // The selected playlists list is created once and shared by the playlist menu
                // action and the add-to-playlist dialog.
                val selectedPlaylists = (if (o6 === empty) CompositionHelpers.createSnapshotList(composer) else o6) as SnapshotList
                val isPlaying = ComposeResources.collectAsValue(PlaybackFlows.isPlaying, composer)
                val playbackState = ComposeResources.collectAsValue(PlaybackFlows.playbackState, composer)
                val o9 = composer.rememberedValue()
                // The task list is filled by the effects below; when it is non-empty the row is
                // dimmed and a loading indicator is shown.
                val tasks = (if (o9 === empty) CompositionHelpers.createSnapshotList(composer) else o9) as SnapshotList
                val pendingTasks = ComposeResources.collectAsValue(TaskQueues.pendingTasks, composer)
                val runningTasks = ComposeResources.collectAsValue(TaskQueues.runningTasks, composer)
                val coverVersion = ComposeResources.collectAsValue(AppSignals.coverVersion, composer)
                var o11 = composer.rememberedValue()
                if (o11 === empty) {
                    o11 = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o11)
                }
                val taskRunning = o11 as MutableValue
                val o12 = composer.rememberedValue()
                val progress = (if (o12 === empty) StringAndStateHelpers.createFloatValue(0.0f, composer) else o12) as MutableFloatValue
                val infoChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project)
                var o13 = composer.rememberedValue()
                if (infoChanged || o13 === empty) {
                    o13 = InfoLoadLambda(coroutineScope, project, infoText, null, 0.toByte())
                    composer.updateRememberedValue(o13)
                }
                val unit = UnitValue.INSTANCE
                // The info text is loaded into infoText by an effect keyed on Unit; its block is
                // rebuilt when the coroutine scope or project instance changes.
                EffectHelpers.launchedEffect(o13 as Action2, composer, unit)
                val coverKey: Long = (coverVersion.value as Number).toLong()
                val coverChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project)
                var o15 = composer.rememberedValue()
                if (coverChanged || o15 === empty) {
                    o15 = CoverLoadLambda(coroutineScope, project, tasks, coverFile, null)
                    composer.updateRememberedValue(o15)
                }
                // The cover effect is keyed on the project and the cover version, so a bump in
                // cover version reloads the cover.
                EffectHelpers.launchedEffectKeys(project, coverKey, o15 as Action2, composer)
                val pending = pendingTasks.value as List<*>
                val running = runningTasks.value as List<*>
                val tasksChanged = composer.changedInstance(coroutineScope) or composer.changed(pendingTasks) or
                    composer.changedInstance(project) or composer.changed(runningTasks)
                var o17 = composer.rememberedValue()
                if (tasksChanged || o17 === empty) {
                    o17 = TaskWatchLambda(coroutineScope, project, tasks, taskRunning, pendingTasks, runningTasks, progress, coverFile, null)
                    composer.updateRememberedValue(o17)
                }
                // The task watcher restarts whenever the pending or running task lists change. It
                // updates tasks, the running flag, progress and the cover file.
                EffectHelpers.launchedEffectKeys(pending, running, o17 as Action2, composer)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(SharedConstants.topStart, false)
                val boxHash = composer.compoundKeyHash.hashCode()
                val boxMap = composer.currentLocalMap()
                val base = EmptyModifier.instance
                val boxMaterialized = CommonHelpers.materializeModifier(composer, base)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = NodeSetters.setLocalMap
                ComposeInternals.setNodeProperty(setLocalMap, composer, boxMap)
                val setKeyHash = NodeSetters.setKeyHash
                ComposeInternals.setNodeProperty(setKeyHash, composer, boxHash)
                val applyKeyHash = NodeSetters.applyKeyHash
                ComposeInternals.applySetter(composer, applyKeyHash)
                val setModifier = NodeSetters.setModifier
                ComposeInternals.setNodeProperty(setModifier, composer, boxMaterialized)
                // Rows with running tasks are dimmed
                val rowModifier = LayoutHelpers.paddingSymmetric(
                    SizeModifiers.height(SizeModifiers.fillMaxWidth(AlphaModifiers.alpha(modifier, if (!tasks.isEmpty()) 0.5f else 1.0f), 1.0f), 80.0f),
                    20.0f, 0.0f, 2
                )
                // Child rows below share this vertical centering and start arrangement.
                val centerVertically = SharedConstants.centerVertically
                val startArrangement = LayoutHelpers.startArrangement
                val rowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                val rowHash = composer.compoundKeyHash.hashCode()
                val rowMap = composer.currentLocalMap()
                val rowMaterialized = CommonHelpers.materializeModifier(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, rowPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, rowMap)
                CompositionHelpers.updateKeyHash(rowHash, composer, setKeyHash, composer, applyKeyHash)
                ComposeInternals.setNodeProperty(setModifier, composer, rowMaterialized)
                val o20 = composer.rememberedValue()
                val rotation = (if (o20 === empty) StringAndStateHelpers.createFloatValue(0.0f, composer) else o20) as MutableFloatValue
                // The cover spins only while playback is active, the playback state is 1 and the
                // project title equals "Demo".
                if (isPlaying.value as Boolean && (playbackState.value as Number).toInt() == 1 && EqualityHelpers.areEqual(project.title, "Demo")) {
                    composer.startReplaceGroup(787017794)
                    val scopeChanged = composer.changedInstance(coroutineScope)
                    var o22 = composer.rememberedValue()
                    if (scopeChanged || o22 === empty) {
                        o22 = SpinLambda(coroutineScope, rotation, null, 0.toByte())
                        composer.updateRememberedValue(o22)
                    }
                    EffectHelpers.launchedEffect(o22 as Action2, composer, unit)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(787355105)
                    composer.endGroup(false)
                }
                // The rotation is applied first, then the size and the rounded clip.
                val coverModifier = FocusAndClip.clip(SizeModifiers.size(SystemUi.rotated(rotation.floatValue()), 64.0f), Shapes.rounded(8.0f))
                val cover = coverFile.value as File?
                val coverPath = cover?.absolutePath
                val coverDescription = StringAndStateHelpers.concat(project.title, " cover")
                MenuWidgets.asyncImage(
                    coverModifier, coverPath, ImageHelpers.painterResource(R.drawable.ic_default_cover, composer), coverDescription,
                    ContentScales.crop, composer, 25088
                )
                val infoModifier = LayoutHelpers.paddingSymmetric(base, 16.0f, 0.0f, 2).then(WeightModifier(1.0f, true))
                val start = SharedConstants.start
                val infoPolicy = ColumnPolicies.columnMeasurePolicy(LayoutHelpers.centerArrangement, start, composer, 54)
                val infoHash = composer.compoundKeyHash.hashCode()
                val infoMap = composer.currentLocalMap()
                val infoMaterialized = CommonHelpers.materializeModifier(composer, infoModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, infoPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, infoMap)
                CompositionHelpers.updateKeyHash(infoHash, composer, setKeyHash, composer, applyKeyHash)
                ComposeInternals.setNodeProperty(setModifier, composer, infoMaterialized)
                val titleRowModifier = SizeModifiers.height(base, 20.0f)
                val titleRowPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 54)
                val titleRowHash = composer.compoundKeyHash.hashCode()
                val titleRowMap = composer.currentLocalMap()
                val titleRowMaterialized = CommonHelpers.materializeModifier(composer, titleRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, titleRowPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, titleRowMap)
                CompositionHelpers.updateKeyHash(titleRowHash, composer, setKeyHash, composer, applyKeyHash)
                val titleWeight = StringAndStateHelpers.applyModifierWithWeight(composer, titleRowMaterialized, setModifier, 1.0f, false)
                PlatformTextHelpers.text(
                    project.title, titleWeight, 0L, UnitsAndDialogs.sp(14), FontWeights.medium, false, 0, null, 0L, null, 0, 0L, 0, null,
                    composer, 199680, 0, 32724
                )
                // Only starred == 1 shows the star icon.
                if (project.starred == 1) {
                    composer.startReplaceGroup(-1589435493)
                    val starModifier = LayoutHelpers.padding(base, 5.0f, 0.0f, 0.0f, 0.0f, 14)
                    Continuation2Helpers.icon(AppIcons.starIcon, starModifier, UnitsAndDialogs.sp(14), MiscUi.color(4294824513L), composer, 3510, 0)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1589136901)
                    composer.endGroup(false)
                }
                if (!tasks.isEmpty()) {
                    composer.startReplaceGroup(-1589069290)
                    ImageHelpers.loadingIndicator(taskRunning.value as Boolean, progress.floatValue(), composer, 0)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1588879973)
                    composer.endGroup(false)
                }
                composer.endGroup(true)
                val detailsModifier = LayoutHelpers.padding(base, 0.0f, 6.0f, 0.0f, 0.0f, 13)
                val detailsPolicy = RowPolicies.rowMeasurePolicy(startArrangement, centerVertically, composer, 48)
                val detailsHash = composer.compoundKeyHash.hashCode()
                val detailsMap = composer.currentLocalMap()
                val detailsMaterialized = CommonHelpers.materializeModifier(composer, detailsModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(setMeasurePolicy, composer, detailsPolicy)
                ComposeInternals.setNodeProperty(setLocalMap, composer, detailsMap)
                CompositionHelpers.updateKeyHash(detailsHash, composer, setKeyHash, composer, applyKeyHash)
                ComposeInternals.setNodeProperty(setModifier, composer, detailsMaterialized)
                val personIcon = AppIcons.personIcon
                val colors = ColorLocals.localColors
                val personTint = (composer.consume(colors) as AppColors).secondaryText
                Continuation2Helpers.icon(personIcon, null, UnitsAndDialogs.sp(11), personTint, composer, 390, 2)
                val artistModifier = LayoutHelpers.padding(base, 5.0f, 0.0f, 0.0f, 0.0f, 14)
                val artist = project.artist
                // A blank artist is shown as the literal "unknown".
                PlatformTextHelpers.text(
                    if (artist.length == 0) "unknown" else artist, artistModifier, (composer.consume(colors) as AppColors).secondaryText,
                    UnitsAndDialogs.sp(11), null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                PlatformTextHelpers.text(
                    "|", LayoutHelpers.paddingSymmetric(base, 5.0f, 0.0f, 2), (composer.consume(colors) as AppColors).secondaryText,
                    UnitsAndDialogs.sp(11), null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3126, 0, 32752
                )
                val timeIcon = AppIcons.timeIcon
                val timeTint = (composer.consume(colors) as AppColors).secondaryText
                Continuation2Helpers.icon(timeIcon, null, UnitsAndDialogs.sp(11), timeTint, composer, 390, 2)
                val infoTextModifier = LayoutHelpers.padding(base, 5.0f, 0.0f, 0.0f, 0.0f, 14)
                PlatformTextHelpers.text(
                    infoText.value as String, infoTextModifier, (composer.consume(colors) as AppColors).secondaryText, UnitsAndDialogs.sp(11),
                    null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752
                )
                composer.endGroup(true)
                composer.endGroup(true)
                Continuation2Helpers.icon(AppIcons.arrowRight, null, UnitsAndDialogs.sp(14), 0L, composer, 390, 10)
                composer.endGroup(true)
                val starred = project.starred
                // The open action is rebuilt when the scope or project changes, or when onOpen's
                // slot (bits 16-18) reads 131072.
                val openChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project) or ((dirty and 0x70000) == 131072)
                var o23 = composer.rememberedValue()
                if (openChanged || o23 === empty) {
                    o23 = ProjectActionLambda(coroutineScope, project, onOpen, 0.toByte())
                    composer.updateRememberedValue(o23)
                }
                val onOpenClick = o23 as Action0
                // The rename and delete actions only set dialog flags, so they are remembered once
                // without keys.
                var o24 = composer.rememberedValue()
                if (o24 === empty) {
                    o24 = FlagLambda(showRenameDialog, 1.toByte())
                    composer.updateRememberedValue(o24)
                }
                val onRenameClick = o24 as Action0
                val starChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project)
                var o25 = composer.rememberedValue()
                if (starChanged || o25 === empty) {
                    o25 = StarLambda(coroutineScope, project, 2.toByte())
                    composer.updateRememberedValue(o25)
                }
                val onStarClick = o25 as Action0
                val playlistChanged = composer.changedInstance(playlists) or composer.changedInstance(project)
                var o26 = composer.rememberedValue()
                if (playlistChanged || o26 === empty) {
                    o26 = PlaylistLambda(selectedPlaylists, playlists, project, showPlaylistDialog, 8.toByte())
                    composer.updateRememberedValue(o26)
                }
                val onPlaylistClick = o26 as Action0
                val reimportChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project) or ((dirty and 0x380000) == 1048576)
                var o28 = composer.rememberedValue()
                if (reimportChanged || o28 === empty) {
                    o28 = ProjectActionLambda(coroutineScope, project, onReimport, 1.toByte())
                    composer.updateRememberedValue(o28)
                }
                val onReimportClick = o28 as Action0
                var o29 = composer.rememberedValue()
                if (o29 === empty) {
                    o29 = FlagLambda(showDeleteDialog, 2.toByte())
                    composer.updateRememberedValue(o29)
                }
                // Re-packs for projectMenu: expanded moves from bits 10-12 to bits 1-3, offset
                // stays at bits 7-9, and the constants mark the remembered callbacks and
                // onDismiss. starred's slot is left zero, so projectMenu compares it itself.
                projectMenu(
                    expanded, starred, offset, onOpenClick, onRenameClick, onStarClick, onPlaylistClick, onReimportClick, o29 as Action0, onDismiss,
                    composer, ((dirty shr 9) and 0xe) or 0x6006000 or (dirty and 0x380) or 0x30000000
                )
                composer.endGroup(true)
                // The rename dialog is prefilled with the current title. Its confirm block is
                // rebuilt when the project or scope changes.
                if (showRenameDialog.value as Boolean) {
                    composer.startReplaceGroup(-1448791091)
                    val editIcon = AppIcons.editIcon
                    val renameTitle = ComposeResources.stringResource(R.string.rename, composer)
                    val currentTitle = project.title
                    val hint = ComposeResources.stringResource(R.string.plz_input_title, composer)
                    var o30 = composer.rememberedValue()
                    if (o30 === empty) {
                        o30 = FlagLambda(showRenameDialog, 3.toByte())
                        composer.updateRememberedValue(o30)
                    }
                    val onCancel = o30 as Action0
                    val renameChanged = composer.changedInstance(project) or composer.changedInstance(coroutineScope)
                    var o31 = composer.rememberedValue()
                    if (renameChanged || o31 === empty) {
                        o31 = TripleLambda(project, coroutineScope, showRenameDialog, 14.toByte())
                        composer.updateRememberedValue(o31)
                    }
                    InputDialogs.inputDialog(editIcon, renameTitle, hint, currentTitle, false, 0, null, null, onCancel, o31 as Action1, composer, 805306374, 496)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1448221993)
                    composer.endGroup(false)
                }
                // The delete dialog's confirm block runs the deletion in the coroutine scope with
                // the project, and receives the flag so it can close the dialog.
                if (showDeleteDialog.value as Boolean) {
                    composer.startReplaceGroup(-1448178128)
                    val deleteIcon = AppIcons.deleteIcon
                    val deleteTitle = ComposeResources.stringResource(R.string.delete_project, composer)
                    val deleteDescription = ComposeResources.stringResource(R.string.delete_project_desc, composer)
                    val deleteLabel = ComposeResources.stringResource(R.string.delete, composer)
                    var o30 = composer.rememberedValue()
                    if (o30 === empty) {
                        o30 = ValueLambda(showDeleteDialog, 29.toByte())
                        composer.updateRememberedValue(o30)
                    }
                    val onCancel = o30 as Action0
                    val deleteChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(project)
                    var o31 = composer.rememberedValue()
                    if (deleteChanged || o31 === empty) {
                        o31 = DeleteLambda(coroutineScope, project, showDeleteDialog, 9.toByte())
                        composer.updateRememberedValue(o31)
                    }
                    ConfirmDialogs.confirmDialog(deleteIcon, deleteTitle, deleteDescription, deleteLabel, null, false, onCancel, o31 as Action0, composer, 1572870, 48)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1447679369)
                    composer.endGroup(false)
                }
                // The playlist dialog confirm block uses the shared selected-playlists list and is
                // rebuilt when the scope, playlists or project changes.
                if (showPlaylistDialog.value as Boolean) {
                    composer.startReplaceGroup(-1447620872)
                    val addChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(playlists) or composer.changedInstance(project)
                    var o30 = composer.rememberedValue()
                    if (addChanged || o30 === empty) {
                        o30 = QuadLambda(selectedPlaylists, coroutineScope, playlists, project, 12.toByte())
                        composer.updateRememberedValue(o30)
                    }
                    val onConfirm = o30 as Action1
                    var o31 = composer.rememberedValue()
                    if (o31 === empty) {
                        o31 = FlagLambda(showPlaylistDialog, 0.toByte())
                        composer.updateRememberedValue(o31)
                    }
                    // playlists' change bits move from bits 13-15 down to bits 1-3 for the dialog;
                    // 0xc30 fills the dialog's other slots.
                    UnitsAndDialogs.addToPlaylistDialog(playlists, selectedPlaylists, onConfirm, o31 as Action0, composer, ((dirty shr 12) and 0xe) or 0xc30)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1446760777)
                    composer.endGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ProjectRowRestartLambda(modifier, project, offset, expanded, playlists, onOpen, onReimport, onDismiss, changed)
            }
        }

        /**
         * Shows an icon button that opens the track settings sheet and spins its icon while
         * isActive is true and status is 5. Opening the sheet forwards every setting and callback,
         * wrapping onDismiss so the sheet also closes itself.
         */
        @JvmStatic
        fun trackSettingsButton(
            splitTask: SplitTask?, chordTask: ChordTask?, project: ProjectRef?, tracks: List<*>, looping: Boolean, transpose: Int,
            capo: Int, speed: Double, volume: Double, metronome: Boolean, mode: Int, isActive: Boolean, status: Int,
            selectedIndex: Int?, onTransposeChange: Action1, onCapoChange: Action1, onSpeedChange: Action1,
            onVolumeChange: Action1, onMetronomeChange: Action1, onModeChange: Action1, onSelect: Action1,
            onDismiss: Action0, composer: UiComposer, changed: Int,
        ) {
            composer.startRestartGroup(770178531)
            // Twenty-two arguments need three masks. dirty holds splitTask through metronome,
            // dirty1 holds mode through onModeChange, and dirty2 holds onSelect and onDismiss.
            val dirty5 = changed or (if (composer.changedInstance(splitTask)) 4 else 2) or (if (composer.changedInstance(chordTask)) 32 else 16)
            val dirty6 = dirty5 or (if (composer.changedInstance(project)) 256 else 128)
            val dirty7 = dirty6 or (if (composer.changedInstance(tracks)) 2048 else 1024)
            val dirty8 = dirty7 or (if (composer.changedBoolean(looping)) 16384 else 8192)
            val dirty9 = dirty8 or (if (composer.changedInt(transpose)) 131072 else 65536)
            val dirty10 = dirty9 or (if (composer.changedInt(capo)) 1048576 else 524288)
            val dirty11 = dirty10 or (if (composer.changedDouble(speed)) 8388608 else 4194304)
            val dirty12 = dirty11 or (if (composer.changedDouble(volume)) 67108864 else 33554432)
            val dirty = dirty12 or (if (composer.changedBoolean(metronome)) 536870912 else 268435456)
            val dirty1 = (if (composer.changedInt(mode)) 4 else 2) or (if (composer.changedBoolean(isActive)) 32 else 16) or
                (if (composer.changedInt(status)) 256 else 128) or (if (composer.changed(selectedIndex)) 2048 else 1024) or
                (if (composer.changedInstance(onTransposeChange)) 16384 else 8192) or (if (composer.changedInstance(onCapoChange)) 131072 else 65536) or
                (if (composer.changedInstance(onSpeedChange)) 1048576 else 524288) or (if (composer.changedInstance(onVolumeChange)) 8388608 else 4194304) or
                (if (composer.changedInstance(onMetronomeChange)) 67108864 else 33554432) or (if (composer.changedInstance(onModeChange)) 536870912 else 268435456)
            val dirty2 = (if (composer.changedInstance(onSelect)) 4 else 2) or (if (composer.changedInstance(onDismiss)) 32 else 16)
            // The body may be skipped only when all three masks show every slot unchanged: the
            // value 2 in each slot, with bit 0 clear.
            if (composer.shouldExecute(
                    dirty and 1,
                    (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x13) != 18
                )
            ) {
                var o = composer.rememberedValue()
                val empty = ComposerSlots.empty
                if (o === empty) {
                    o = StateFactory.mutableValueOf(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(o)
                }
                val showSheet = o as MutableValue
                val o1 = composer.rememberedValue()
                val rotation = (if (o1 === empty) StringAndStateHelpers.createFloatValue(0.0f, composer) else o1) as MutableFloatValue
                var o2 = composer.rememberedValue()
                if (o2 === empty) {
                    o2 = EffectHelpers.createCoroutineScope(composer)
                    composer.updateRememberedValue(o2)
                }
                val coroutineScope = o2 as CoroutineScopeRef
                // Any other combination of isActive and status leaves the rotation where it
                // stopped instead of resetting it.
                if (isActive && status == 5) {
                    composer.startReplaceGroup(674175128)
                    val scopeChanged = composer.changedInstance(coroutineScope)
                    var o3 = composer.rememberedValue()
                    if (scopeChanged || o3 === empty) {
                        o3 = SpinLambda(coroutineScope, rotation, null, 1.toByte())
                        composer.updateRememberedValue(o3)
                    }
                    EffectHelpers.launchedEffect(o3 as Action2, composer, UnitValue.INSTANCE)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(674427871)
                    composer.endGroup(false)
                }
                var o3 = composer.rememberedValue()
                if (o3 === empty) {
                    o3 = FlagLambda(showSheet, 10.toByte())
                    composer.updateRememberedValue(o3)
                }
                // The button's click flips showSheet, and its content gets both the rotation and
                // the sheet flag.
                DialogWidgets.iconButton(
                    false, 5, o3 as Action0,
                    ComposeUtils.rememberComposableLambda(-1867792586, BadgeLambda(rotation, showSheet, 19.toByte()), composer),
                    composer, 3504, 1
                )
                if (showSheet.value as Boolean) {
                    composer.startReplaceGroup(675061046)
                    // The dismiss wrapper is rebuilt only when onDismiss's slot in dirty2 reads 32
                    // (changed).
                    val dismissChanged = if ((dirty2 and 0x70) == 32) 1 else 0
                    var o4 = composer.rememberedValue()
                    if (dismissChanged != 0 || o4 === empty) {
                        o4 = DismissLambda(onDismiss, showSheet, 1.toByte())
                        composer.updateRememberedValue(o4)
                    }
                    val onSheetDismiss = o4 as Action0
                    val shifted = dirty shl 3
                    val shifted1 = dirty1 shr 6
                    // The sheet takes project before splitTask and chordTask, so those three slots
                    // are rotated. isActive and status are dropped, later dirty1 slots move down
                    // two slots, and onSelect moves from bits 1-3 of dirty2 to bits 25-27.
                    NodeHelpers.trackSettingsSheet(
                        project, splitTask, chordTask, tracks, looping, transpose, capo, speed, volume, metronome, mode, selectedIndex,
                        onTransposeChange, onCapoChange, onSpeedChange, onVolumeChange, onMetronomeChange, onModeChange, onSelect, onSheetDismiss,
                        composer,
                        ((dirty shr 6) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000) or
                            (dirty and 0x70000) or (dirty and 0x380000) or (dirty and 0x1c00000) or (dirty and 0xe000000) or (dirty and 0x70000000),
                        (dirty1 and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00) or (shifted1 and 0xe000) or
                            (shifted1 and 0x70000) or (shifted1 and 0x380000) or (shifted1 and 0x1c00000) or ((dirty2 shl 24) and 0xe000000)
                    )
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(675930751)
                    composer.endGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = TrackButtonRestartLambda(
                    splitTask, chordTask, project, tracks, looping, transpose, capo, speed, volume, metronome, mode, isActive, status,
                    selectedIndex, onTransposeChange, onCapoChange, onSpeedChange, onVolumeChange, onMetronomeChange, onModeChange,
                    onSelect, onDismiss, changed
                )
            }
        }

        /**
         * Draws one 50-high full-width row with the preset's display name, weighted to fill the
         * space, followed by an arrow icon.
         */
        @JvmStatic
        fun presetRow(preset: TrackPreset, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(1069643748)
            val dirty = changed or (if (composer.changedInstance(preset)) 4 else 2)
            // A single argument needs only bits 0-3: the body may be skipped when the preset slot
            // reads 2 and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val rowModifier = LayoutHelpers.paddingSymmetric(
                    SizeModifiers.height(SizeModifiers.fillMaxWidth(EmptyModifier.instance, 1.0f), 50.0f), 20.0f, 0.0f, 2
                )
                val centerVertically = SharedConstants.centerVertically
                val rowPolicy = RowPolicies.rowMeasurePolicy(LayoutHelpers.startArrangement, centerVertically, composer, 48)
                val hashCode = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentLocalMap()
                val materialized = CommonHelpers.materializeModifier(composer, rowModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeInternals.setNodeProperty(NodeSetters.setMeasurePolicy, composer, rowPolicy)
                ComposeInternals.setNodeProperty(NodeSetters.setLocalMap, composer, localMap)
                ComposeInternals.setNodeProperty(NodeSetters.setKeyHash, composer, hashCode)
                ComposeInternals.applySetter(composer, NodeSetters.applyKeyHash)
                val weight = StringAndStateHelpers.applyModifierWithWeight(composer, materialized, NodeSetters.setModifier, 1.0f, true)
                PlatformTextHelpers.text(preset.displayName(), weight, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32764)
                Continuation2Helpers.icon(AppIcons.arrowRight, null, 0L, 0L, composer, 6, 14)
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = SingleRestartLambda(preset, changed, 12.toByte())
            }
        }

        @JvmStatic
        fun defaultModeDialog(
            modes: List<*>, selected: List<*>, onSelect: Action1, onToggle: Action1, onConfirm: Action0, onDismiss: Action0,
            composer: UiComposer, changed: Int,
        ) {
            composer.startRestartGroup(596290468)
            // Only onSelect is compared here, so every other argument's slot comes from changed
            // alone.
            val dirty = changed or (if (composer.changedInstance(onSelect)) 256 else 128)
            // The mask covers slots for modes through onConfirm. 74898 is the value 2 in each of
            // those five slots with bit 0 clear.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                DialogWidgets.dialog(
                    null, AppIcons.modeIcon, ComposeResources.stringResource(R.string.default_mode, composer), 0L, 0L, 0L, onDismiss, false, 0.0f, null,
                    DialogPropertiesRef(false, false, false, false, 239),
                    ComposeUtils.rememberComposableLambda(730075636, ActionLambda(onConfirm, 11.toByte()), composer),
                    ComposeUtils.rememberComposableLambda(218576653, ModeListLambda(5.toByte(), onToggle, modes, onDismiss, onSelect, selected), composer),
                    composer, 1572912, 438, 953
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ModeDialogRestartLambda(modes, selected, onSelect, onToggle, onConfirm, onDismiss, changed, 2.toByte())
            }
        }

        /**
         * Composes the selection handles for the manager and drives the floating toolbar. Handles
         * need a current, non-stale layout result; when show is false the toolbar is always
         * hidden.
         */
        @JvmStatic
        fun selectionHandles(manager: SelectionManagerRef, show: Boolean, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(626339208)
            val dirty = (if (composer.changedInstance(manager)) 4 else 2) or changed or (if (composer.changedBoolean(show)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                if (show) {
                    composer.startReplaceGroup(1530097388)
                    val state = manager.state
                    var layoutResult: TextLayoutResultRef? = null
                    // The layout result is used only when the state exists, has a layout and isn't
                    // marked stale; otherwise no handles are drawn in this pass.
                    if (state != null) {
                        val proxy = state.layoutResult()
                        if (proxy != null) {
                            val result = proxy.result
                            val current = manager.state
                            if (current != null && !current.isLayoutResultStale) {
                                layoutResult = result
                            }
                        }
                    }
                    if (layoutResult == null) {
                        composer.startReplaceGroup(1530097387)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1530097388)
                        // A collapsed selection draws no selection handles; only a real range maps
                        // both ends into transformed offsets.
                        if (!TextRangeRef.isCollapsed(manager.currentValue().selection)) {
                            composer.startReplaceGroup(2109807302)
                            val start = manager.offsetMapping.originalToTransformed((manager.currentValue().selection shr 32).toInt())
                            val end = manager.offsetMapping.originalToTransformed((manager.currentValue().selection and 0xffffffffL).toInt())
                            val startDirection = layoutResult.directionAt(start)
                            // The end handle's direction is read at the character before the end,
                            // clamped to 0, because the end offset sits after the last selected
                            // character.
                            val endDirection = layoutResult.directionAt(Math.max(end - 1, 0))
                            val startState = manager.state
                            if (startState != null && startState.showStartHandle.value as Boolean) {
                                composer.startReplaceGroup(2110225306)
                                SaveableHelpers.selectionHandle(true, startDirection, manager, composer, ((dirty shl 6) and 0x380) or 6)
                                composer.endGroup(false)
                            } else {
                                composer.startReplaceGroup(2110490542)
                                composer.endGroup(false)
                            }
                            val endState = manager.state
                            if (endState != null && endState.showEndHandle.value as Boolean) {
                                composer.startReplaceGroup(2110574459)
                                SaveableHelpers.selectionHandle(false, endDirection, manager, composer, ((dirty shl 6) and 0x380) or 6)
                                composer.endGroup(false)
                            } else {
                                composer.startReplaceGroup(2110838734)
                                composer.endGroup(false)
                            }
                            composer.endGroup(false)
                        } else {
                            composer.startReplaceGroup(2110860558)
                            composer.endGroup(false)
                        }
                        val current = manager.state
                        if (current != null) {
                            val toolbarState = current.showFloatingToolbar
                            // Any change of text since the old value hides the toolbar flag, so an
                            // edit closes the toolbar.
                            if (!EqualityHelpers.areEqual(manager.oldValue.text.text, manager.currentValue().text.text)) {
                                toolbarState.value = java.lang.Boolean.FALSE
                            }
                            // The toolbar is shown or hidden to match the flag only while the
                            // field has focus.
                            if (current.hasFocus()) {
                                if (toolbarState.value as Boolean) {
                                    manager.showToolbar()
                                } else {
                                    manager.hideToolbar()
                                }
                            }
                        }
                        composer.endGroup(false)
                    }
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(1989076778)
                    composer.endGroup(false)
                    // When show is false the toolbar is hidden even though nothing else is
                    // composed.
                    manager.hideToolbar()
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = HandlesRestartLambda(manager, show, changed, 2.toByte())
            }
        }

        /**
         * Composes the draggable cursor handle under the caret. It appears only when the state
         * asks for it and the transformed text is non-empty.
         */
        @JvmStatic
        fun cursorHandle(manager: SelectionManagerRef, composer: UiComposer, changed: Int) {
            composer.startRestartGroup(-1436003720)
            val dirty = (if (composer.changedInstance(manager)) 4 else 2) or changed
            if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
                val state = manager.state
                if (state != null && state.showCursorHandle.value as Boolean) {
                    val text = manager.transformedText()
                    if (text != null && text.text.length > 0) {
                        composer.startReplaceGroup(-2112351432)
                        val managerChanged = composer.changed(manager)
                        var o = composer.rememberedValue()
                        val empty = ComposerSlots.empty
                        if (managerChanged || o === empty) {
                            o = CursorDragObserver(manager)
                            composer.updateRememberedValue(o)
                        }
                        val observer = o as DragObserverRef
                        val density = composer.consume(PlatformLocals.localDensity) as DensityRef
                        val mapping = manager.offsetMapping
                        val selection = manager.currentValue().selection
                        val offset = mapping.originalToTransformed((selection shr 32).toInt())
                        val current = manager.state
                        val proxy = current?.layoutResult()
                        val result = proxy!!.result
                        // The cursor offset is clamped to the laid-out text length, so an offset
                        // past the end still gives a valid rectangle.
                        val rect = result.cursorRect(ComposeInternals.coerceIn(offset, 0, result.layoutInput.styledText.text.length))
                        val left = rect.left
                        // The handle is centered on a 2 dp caret. Example: at density 2.5, 2 dp is
                        // 5 px, so the handle sits 2.5 px right of the rectangle's left edge.
                        val x = density.dpToPx(2.0f) / 2.0f + left
                        val bottom = rect.bottom
                        // The position is packed as float bits, x high and y low, so changedLong
                        // can compare it in one step.
                        val position = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(bottom).toLong() and 0xffffffffL)
                        val positionChanged = composer.changedLong(position)
                        var o1 = composer.rememberedValue()
                        // The offset provider and the semantics block are both rebuilt when the
                        // packed position changes.
                        if (positionChanged || o1 === empty) {
                            o1 = OffsetProviderLambda(position)
                            composer.updateRememberedValue(o1)
                        }
                        val offsetProvider = o1 as OffsetProviderRef
                        val handlerChanged = composer.changedInstance(observer) or composer.changedInstance(manager)
                        var o2 = composer.rememberedValue()
                        if (handlerChanged || o2 === empty) {
                            o2 = CursorPointerHandler(observer, manager, 0.toByte())
                            composer.updateRememberedValue(o2)
                        }
                        val handler = o2 as PointerInputEventHandler
                        val pointerModifier = PointerInputs.pointerInput(EmptyModifier.instance, observer, handler)
                        val semanticsChanged = composer.changedLong(position)
                        var o3 = composer.rememberedValue()
                        if (semanticsChanged || o3 === empty) {
                            o3 = SemanticsLambda(2.toByte(), position)
                            composer.updateRememberedValue(o3)
                        }
                        HandleHelpers.cursorHandle(offsetProvider, SemanticsHelpers.semantics(pointerModifier, false, o3 as Action1), 0L, composer, 0)
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-2111042550)
                        composer.endGroup(false)
                    }
                } else {
                    composer.startReplaceGroup(-2111042550)
                    composer.endGroup(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = SingleRestartLambda(manager, changed, 4.toByte())
            }
        }

        /**
         * Unwraps a drawable-backed image directly and wraps a bitmap-backed image in a
         * BitmapDrawable. Any other image is adapted through ImageDrawable.
         */
        @JvmStatic
        fun toDrawable(image: ImageRef, resources: Resources): Drawable {
            if (image is DrawableImage) {
                return image.drawable
            }
            if (image is BitmapImage) {
                val bitmap = image.bitmap
                return BitmapDrawable(resources, bitmap)
            }
            return ImageDrawable(image, 1.toByte())
        }

        /**
         * Returns the composition when present. A null composition is reported as an inconsistent
         * composition, and the code after that report is marked unreachable.
         */
        @JvmStatic
        fun requireComposition(composition: CompositionRef?): CompositionRef? {
            if (composition != null) {
                return composition
            }
            ComposeErrors.composeRuntimeError("Inconsistent composition")
            Logger3.unreachable()
            return null
        }

        /**
         * Inverse of toDrawable: a BitmapDrawable becomes a bitmap image, and any other drawable
         * is kept as a drawable image.
         */
        @JvmStatic
        fun toImage(drawable: Drawable): ImageRef {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                return BitmapImage(bitmap)
            }
            return DrawableImage(drawable)
        }

        /**
         * Suspends forever: the coroutine resumes only through cancellation, which throwOnFailure
         * then rethrows. label 0 is the first entry and label 1 the resumed entry.
         */
        @JvmStatic
        fun suspendForever(continuation: SuspendContinuation) {
            // A set top bit on label marks the caller's own state object being re-entered after a
            // resume; it is cleared and reused. Otherwise a new state object wraps the caller.
            val state = if (continuation is AwaitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                AwaitContinuation(continuation)
            }
            val result = state.result
            val label = state.label
            // Any label other than 0 or 1 means a resume before the first call, which is reported
            // as illegal.
            if (label != 0) {
                if (label != 1) {
                    Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return
                }
                ComposeResources.throwOnFailure(result)
            } else {
                ComposeResources.throwOnFailure(result)
                state.label = 1
                // The cancellable continuation is never scheduled, so getResult reports suspension
                // and the method returns the suspended marker to the caller.
                val cancellable = CancellableContinuationRef(1, Continuation2Helpers.intercepted(state))
                cancellable.initCancellability()
                if (cancellable.getResult() === CoroutineState.COROUTINE_SUSPENDED) {
                    return
                }
            }
            Logger3.unreachable()
        }

        /**
         * Collects flow into collector and returns an upstream error instead of throwing it. The
         * method returns null on normal completion, and the suspended marker while collection is
         * suspended.
         */
        @JvmStatic
        fun collectCatching(flow: FlowRef, collector: FlowCollectorRef, continuation: SuspendContinuation): Serializable? {
            // The same top-bit label test as in suspendForever decides whether to reuse the
            // caller's state object or wrap it.
            val state = if (continuation is CatchContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                CatchContinuation(continuation)
            }
            val result = state.result
            val label = state.label
            val ref: ObjectRef
            var caught: Throwable? = null
            if (label == 0) {
                ComposeResources.throwOnFailure(result)
                ref = ObjectRef()
                try {
                    val throwing = ThrowingCollector(collector, ref)
                    state.caughtRef = ref
                    state.label = 1
                    // The caught-error holder is stored on the state before collecting, so a
                    // resumed call (label 1) reads the same holder.
                    val outcome = flow.collect(throwing, state)
                    if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
                        return CoroutineState.COROUTINE_SUSPENDED
                    }
                    return null
                } catch (e: Throwable) {
                    caught = e
                }
            } else {
                // On resume, the flow's result is checked; a failure is routed into the same error
                // handling as a throw during the first call.
                if (label != 1) {
                    Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ref = state.caughtRef
                try {
                    ComposeResources.throwOnFailure(result)
                    return null
                } catch (e: Throwable) {
                    caught = e
                }
            }
            val error = caught!!
            // Errors thrown downstream or by the job's own cancellation are rethrown, others are returned
            val previous = ref.element as Throwable?
            if (previous == null || previous != error) {
                val context = state.context
                val job = context.get(JobKeys.key) as JobRef?
                val jobCause: CancellationException? = if (job != null && job.isCancelled) job.cancellationCause() else null
                if (jobCause == null || jobCause != error) {
                    if (previous == null) {
                        return error
                    }
                    // When both an upstream cancellation and a downstream error exist, the
                    // downstream error is thrown with the cancellation attached as suppressed;
                    // otherwise the roles are swapped.
                    if (error is CancellationException) {
                        ExceptionHelpers.addSuppressed(previous, error)
                        throw previous
                    }
                    ExceptionHelpers.addSuppressed(error, previous)
                    throw error
                }
            }
            throw error
        }

        /**
         * Closes closeable and swallows any Exception it throws; null is a no-op. Errors that
         * aren't Exceptions still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: Exception) {
                }
            }
        }

        /**
         * Orders two packed entries. Bit 0 comes first: the entry with it set sorts earlier. Then
         * the sign of the difference of the high floats decides, unless the flags in bit 1 differ
         * and both high floats are non-negative, in which case the entry with bit 1 set sorts
         * first.
         */
        @JvmStatic
        fun compareFloatPairs(a: Long, b: Long): Int {
            val relative = hasRelativeFlag(a)
            if (relative != hasRelativeFlag(b)) {
                return if (relative) -1 else 1
            }
            // Example: high floats 3.0 and 5.0 give signum(-2.0) = -1, so a sorts before b when
            // the bit-1 tie-break doesn't apply.
            val yDiff = Math.signum(highFloat(a) - highFloat(b)).toInt()
            // A negative high float on either side, or equal bit-1 flags, makes the float
            // comparison final.
            if (Math.min(highFloat(a), highFloat(b)) < 0.0f || isQOrLaterFlag(a) == isQOrLaterFlag(b)) {
                return yDiff
            }
            return if (isQOrLaterFlag(a)) -1 else 1
        }

        /**
         * Returns a bitmap for drawable in the requested config, with hardware configs replaced by
         * ARGB_8888. An existing bitmap is reused when its config matches and either allowInexact
         * is set or the size multiplier is exactly 1.0. Otherwise the drawable is drawn into a new
         * bitmap.
         */
        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            specifiedBitmapConfig: Bitmap.Config?,
            size: SizeSpec,
            scale: ScaleMode,
            maxSize: SizeSpec,
            allowInexact: Boolean,
        ): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                val nonHardwareBitmapConfig = if (specifiedBitmapConfig != null && !PlatformUi.isHardware(specifiedBitmapConfig)) {
                    specifiedBitmapConfig
                } else {
                    Bitmap.Config.ARGB_8888
                }
                // A bitmap in any other config is never reused, even when its size already fits.
                if (bitmap.config == nonHardwareBitmapConfig) {
                    if (allowInexact) {
                        return bitmap
                    }
                    val dstSize = SizingHelpers.computeDstSize(bitmap.width, bitmap.height, size, scale, maxSize)
                    if (SizingHelpers.computeSizeMultiplier(
                            bitmap.width, bitmap.height, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize
                        ) == 1.0
                    ) {
                        return bitmap
                    }
                }
            }

            // mutate is called before the bounds are changed, and the original bounds are restored
            // after drawing.
            val mutableDrawable = drawable.mutate()

            val mutableDrawableWidth = DrawableSizes.intrinsicWidth(mutableDrawable)
            // A drawable without a positive intrinsic width or height uses 512 for that side.
            // Example: an intrinsic size of -1 by 200 at a multiplier of 0.5 gives a 256 by 100
            // bitmap.
            val dstWidth = mutableDrawableWidth.takeIf { it > 0 } ?: 512
            val dstHeight = DrawableSizes.intrinsicHeight(mutableDrawable).takeIf { it > 0 } ?: 512
            val dstSize = SizingHelpers.computeDstSize(dstWidth, dstHeight, size, scale, maxSize)
            val multiplier = SizingHelpers.computeSizeMultiplier(
                dstWidth, dstHeight, (dstSize shr 32).toInt(), (dstSize and 0xffffffffL).toInt(), scale, maxSize
            )

            // The scaled sizes are rounded to whole pixels before the bitmap is created.
            val safeDstWidth = MathHelpers.roundToInt(dstWidth * multiplier)
            val safeDstHeight = MathHelpers.roundToInt(multiplier * dstHeight)

            // The same config rule as the fast path is applied, so a hardware config is never used
            // for a drawable the code paints itself.
            val resultBitmap = Bitmap.createBitmap(
                safeDstWidth,
                safeDstHeight,
                if (specifiedBitmapConfig != null && !PlatformUi.isHardware(specifiedBitmapConfig)) specifiedBitmapConfig else Bitmap.Config.ARGB_8888
            )

            // The drawable's previous bounds are saved so the caller sees them unchanged after the
            // drawable is painted into the bitmap at the target size.
            val oldBounds = mutableDrawable.bounds
            val left = oldBounds.left
            val top = oldBounds.top
            val right = oldBounds.right
            val bottom = oldBounds.bottom
            mutableDrawable.setBounds(0, 0, safeDstWidth, safeDstHeight)
            mutableDrawable.draw(Canvas(resultBitmap))
            mutableDrawable.setBounds(left, top, right, bottom)

            return resultBitmap
        }

        /**
         * Pairs screen information for context with a color configuration. The value comes from
         * the API 31 helper on SDK 31 and later, and is 0 on earlier versions.
         */
        @JvmStatic
        fun createImageLoader(context: Context): ImageLoaderPair {
            val screenInfo = ScreenInfo(context)
            val value = if (Build.VERSION.SDK_INT >= 31) Api31Helper.INSTANCE.resolve(context) else 0
            val colorConfig = ColorConfig(value)
            return ImageLoaderPair(screenInfo, colorConfig)
        }

        /**
         * Builds one multipart form-data part whose only header is Content-Disposition: form-data
         * with the name quoted by appendQuoted, and "; filename=" plus the quoted file name when
         * fileName is given.
         */
        @JvmStatic
        fun buildFormDataPart(name: String, fileName: String?, body: RequestBodyRef): FormDataPart? {
            val builder = StringBuilder()
            builder.append("form-data; name=")
            CommonHelpers.appendQuoted(name, builder)
            if (fileName != null) {
                builder.append("; filename=")
                CommonHelpers.appendQuoted(fileName, builder)
            }
            val value = builder.toString()
            val headersBuilder = HeadersBuilderRef(8.toByte())
            headersBuilder.add("Content-Disposition", value)
            val headers = headersBuilder.build()
            // A Content-Type or Content-Length header in the built headers is reported as
            // unexpected, and null is returned instead of a part.
            if (headers.get("Content-Type") == null) {
                if (headers.get("Content-Length") == null) {
                    return FormDataPart(headers, body)
                }
                Logger3.error("Unexpected header: Content-Length")
                return null
            }
            Logger3.error("Unexpected header: Content-Type")
            return null
        }

        /**
         * Creates an instance of c through its no-argument declared constructor. A missing
         * constructor, or an InstantiationException or IllegalAccessException, is logged and
         * returns null. A non-public constructor throws, and a result that is not a ViewModelBase
         * fails the cast.
         */
        @JvmStatic
        fun createInstance(c: Class<*>): ViewModelBase? {
            val declaredConstructor: Constructor<*>
            try {
                declaredConstructor = c.getDeclaredConstructor()
            } catch (ex: NoSuchMethodException) {
                ErrorLog.log("Cannot create an instance of ", c, ex)
                return null
            }
            // A non-public constructor is rejected with a RuntimeException rather than a null
            // result, unlike the other failures here.
            if (!Modifier.isPublic(declaredConstructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of " + c)
            }
            // Exceptions thrown by the constructor itself are not caught here and reach the
            // caller.
            try {
                return declaredConstructor.newInstance() as ViewModelBase
            } catch (ex: InstantiationException) {
                ErrorLog.log("Cannot create an instance of ", c, ex)
                return null
            } catch (ex: IllegalAccessException) {
                ErrorLog.log("Cannot create an instance of ", c, ex)
                return null
            }
        }
    }
}
