/*
 * Holds unrelated top-level helpers: shared constant vectors and marker tokens, a LinearGradient
 * builder, a channel factory, three composable renderers, an .aum archive importer, Java-to-Kotlin
 * name tables, a lock-free segment search, Instant parsing helpers and a video center-crop
 * transform. The composables share one pattern: open a restart group, work out changed bits for
 * their parameters, emit or skip content, then register a restarter holding the original
 * arguments. importAumArchive sends every asset name from the manifest through resolveAssetFile
 * before reading it. isDebugLayoutEnabled caches its reflected class and method in ReflectCache,
 * so later calls skip the lookup.
 */
package unnamed

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.media.MediaPlayer
import android.os.Build
import android.view.TextureView
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicSheetJSON
import com.norlalix.aum.utils.exportUtils.AumAttachment
import com.norlalix.aum.utils.exportUtils.AumManifest
import com.norlalix.aum.utils.exportUtils.AumMark
import com.norlalix.aum.utils.exportUtils.AumTrack

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Objects

import kotlin.math.abs

/**
 * Every component is positive infinity, for one- to four-component vectors; the negative set below
 * mirrors these.
 */
val positiveInfinityVector1 = FloatVector1(Float.POSITIVE_INFINITY)
val positiveInfinityVector2 = FloatVector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinityVector3 = FloatVector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val positiveInfinityVector4 = FloatVector4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val negativeInfinityVector1 = FloatVector1(Float.NEGATIVE_INFINITY)
val negativeInfinityVector2 = FloatVector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinityVector3 = FloatVector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val negativeInfinityVector4 = FloatVector4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
/**
 * RESUME_TOKEN, closedToken, nullToken and uninitializedToken are distinct FilesHandler instances
 * with the same byte argument; findSegment compares closedToken by identity (===), not by name.
 */
val RESUME_TOKEN = FilesHandler("RESUME_TOKEN", 24.toByte())

val firstComposableContent = ColorScheme(-1575959249, false, IndexedLambdaContent(11.toByte()))
val secondComposableContent = ColorScheme(1498850005, false, IndexedLambdaContent(12.toByte()))
val thirdComposableContent = ColorScheme(1925084074, false, SwitchLambdaContent(18.toByte()))
val fourthComposableContent = ColorScheme(-1363694675, false, SimpleLambdaContent(0.toByte()))
val closedToken = FilesHandler("CLOSED", 24.toByte())
/**
 * Holds 10^0 through 10^9, where 10^9 is the largest power of ten that fits in an Int.
 */
val powersOfTen = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)
/**
 * Lists 1 to 14 with the multiples of three left out; multipleOfThreeIndices holds 3 and 6, and
 * nonMultipleOfThreeUpTo8 stops at 8.
 */
val nonMultipleOfThreeIndices = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)
val multipleOfThreeIndices = intArrayOf(3, 6)
val nonMultipleOfThreeUpTo8 = intArrayOf(1, 2, 4, 5, 7, 8)

val wireType5 = WireTypeSpec(5.toByte())
val nullToken = FilesHandler("NULL", 24.toByte())
val uninitializedToken = FilesHandler("UNINITIALIZED", 24.toByte())
val emptyStackTrace = arrayOf<StackTraceElement>()
val defaultNoopHolder = NoopHolder()
val cornerFullShape = CornerShape.CornerFull
val smallSpacing = 8.0f
val largeSpacing = 24.0f
val taskListDoneMarker = KeyedAttribute("task-list-done")
val getCredentialOperation = CredentialOperation("GET_CREDENTIAL", 1L)
/**
 * Holds 14 operations, and the first entry is the same getCredentialOperation instance, not a
 * copy.
 */
val credentialOperations = arrayOf(
    getCredentialOperation,
    CredentialOperation("CREDENTIAL_REGISTRY", 1L),
    CredentialOperation("CLEAR_REGISTRY", 2L),
    CredentialOperation("CLEAR_CREATION_OPTIONS", 1L),
    CredentialOperation("CLEAR_CREDENTIAL_STATE", 1L),
    CredentialOperation("CREATE_CREDENTIAL", 3L),
    CredentialOperation("REGISTER_CREATION_OPTIONS", 1L),
    CredentialOperation("REGISTER_EXPORT", 1L),
    CredentialOperation("IMPORT_CREDENTIALS", 1L),
    CredentialOperation("SIGNAL_CREDENTIAL_STATE", 1L),
    CredentialOperation("CLEAR_EXPORT", 1L),
    CredentialOperation("IMPORT_CREDENTIALS_FOR_DEVICE_SETUP", 3L),
    CredentialOperation("EXPORT_CREDENTIALS_TO_DEVICE_SETUP", 3L),
    CredentialOperation("GET_CREDENTIAL_TRANSFER_CAPABILITIES", 3L)
)

/**
 * Clamps f into 0..1 and writes the result to input[idx] only if clamping moved it by at most
 * 1.05E-6; otherwise NaN is written. Returns 1 when a number was stored and 0 when NaN was.
 * Example: 1.0000005 is stored as 1.0 and returns 1; 1.5 stores NaN and returns 0; -0.2 stores NaN
 * and returns 0.
 */
fun clampAndStore(f: Float, input: FloatArray, idx: Int): Int {
    // A NaN f passes through both clamps unchanged, and the later difference check with NaN is
    // false, so NaN input stores NaN and returns 0.
    val s = if (!(f < 0.0f)) f else 0.0f
    val v = if (s > 1.0f) 1.0f else s
    val r = if (abs(v - f) <= 1.05E-6f) v else Float.NaN
    input[idx] = r
    return if (!java.lang.Float.isNaN(r)) 1 else 0
}

/**
 * Builds an android LinearGradient from two packed points and Compose-style colors. It returns
 * null after ErrorLog.requireFailed when colorStops is omitted with fewer than two colors, or when
 * the two lists differ in length. Below API 26, each fully transparent color is replaced by
 * transparent copies of its neighbors, so blending moves only alpha and not toward the transparent
 * color's own RGB. Stops are then widened to match.
 */
fun createLinearGradient(start: Long, end: Long, list1: List<Color2>, list2: List<Number>?): LinearGradient? {
    if (list2 == null) {
        if (list1.size < 2) {
            ErrorLog.requireFailed("colors must have length of at least 2 if colorStops is omitted.")
            return null
        }
    } else if (list1.size != list2.size) {
        ErrorLog.requireFailed("colors and colorStops arguments must have equal length.")
        return null
    }
    // Counts only interior transparent colors, because only those become two entries; a
    // transparent first or last color is swapped one-for-one and adds nothing.
    var specialCaseCount = 0
    if (Build.VERSION.SDK_INT < 26) {
        val edge = list1.size - 1
        for (index in 1 until edge) {
            if (Color2.alphaOf(list1[index].packedValue) == 0.0f) specialCaseCount++
        }
    }
    // Each Long packs two float bit patterns: the high 32 bits hold x and the low 32 bits hold y.
    val startX = java.lang.Float.intBitsToFloat((start shr 32).toInt())
    val startY = java.lang.Float.intBitsToFloat((start and 0xFFFFFFFFL).toInt())
    val endX = java.lang.Float.intBitsToFloat((end shr 32).toInt())
    val endY = java.lang.Float.intBitsToFloat((end and 0xFFFFFFFFL).toInt())
    var arr1: IntArray?
    var stops: FloatArray? = null
    // From API 26 the colors are passed through unchanged. Below API 26, specialCaseCount is still
    // 0 there, so no stops are rewritten.
    if (Build.VERSION.SDK_INT >= 26) {
        val temp = IntArray(list1.size)
        for (i in 0 until list1.size) {
            temp[i] = UiHelpers.colorToArgb(list1[i].packedValue)
        }
        arr1 = temp
    } else {
        // The first color borrows list1[1]'s RGB and the last borrows its predecessor's, so any
        // transparent color in this branch needs at least two colors.
        val temp = IntArray(list1.size + specialCaseCount)
        var ci = 0
        val lastCi = list1.size - 1
        for (i in 0 until list1.size) {
            val packed = list1[i].packedValue
            if (Color2.alphaOf(packed) == 0.0f) {
                if (i == 0) {
                    temp[ci++] = UiHelpers.colorToArgb(Color2.withAlpha(0.0f, list1[1].packedValue))
                } else if (i != lastCi) {
                    temp[ci] = UiHelpers.colorToArgb(Color2.withAlpha(0.0f, list1[i - 1].packedValue))
                    temp[ci + 1] = UiHelpers.colorToArgb(Color2.withAlpha(0.0f, list1[i + 1].packedValue))
                    ci += 2
                } else {
                    temp[ci++] = UiHelpers.colorToArgb(Color2.withAlpha(0.0f, list1[i - 1].packedValue))
                }
            } else {
                temp[ci++] = UiHelpers.colorToArgb(packed)
            }
        }
        arr1 = temp
    }
    // When stops stay null and no rewrite happened, LinearGradient spaces the colors evenly.
    if (specialCaseCount == 0) {
        if (list2 != null) {
            val temp = FloatArray(list2.size)
            var i = 0
            for (v in list2) {
                temp[i] = v.toFloat()
                i++
            }
            stops = temp
        }
    } else {
        // Example, below API 26 with colors [red, transparent, blue] and no stops: colors become
        // [red, red@0, blue@0, blue] and stops become [0, 0.5, 0.5, 1]. The duplicated stop
        // repeats the same position, so the change is a hard step in RGB while alpha stays 0.
        // Without given stops, position i is i/(size-1).
        val temp = FloatArray(list1.size + specialCaseCount)
        stops = temp
        temp[0] = list2?.get(0)?.toFloat() ?: 0.0f
        var pos = 1
        for (i in 1 until list1.size - 1) {
            val stopValue = if (list2 != null) list2[i].toFloat() else i.toFloat() / (list1.size - 1)
            temp[pos] = stopValue
            if (Color2.alphaOf(list1[i].packedValue) == 0.0f) {
                temp[pos + 1] = stopValue
                pos += 2
            } else {
                pos += 1
            }
        }
        temp[pos] = list2?.get(list1.size - 1)?.toFloat() ?: 1.0f
    }
    // The tile mode comes from AppUtils.tileModeOf(0) and is the same for every gradient built
    // here.
    val mode = AppUtils.tileModeOf(0)
    return LinearGradient(startX, startY, endX, endY, arr1, stops, mode)
}

fun createSpringSpec(initial: Float): PlaybackController =
    PlaybackController(initial, DefaultValues.floatConverter, 0.01f, 8)

/**
 * Resolves capacity and overflow policy into a channel. Flag bit 1 forces capacity 0, and flag bit
 * 2 forces SUSPEND whatever onBufferOverflow is. Example: capacity 5, flags 2, DROP_OLDEST gives
 * CapacityChannel(5), because the policy becomes SUSPEND.
 */
fun createChannel(capacity: Int, flags: Int, onBufferOverflow: OverflowPolicy?): CapacityChannel? {
    val cap = if ((flags and 1) != 0) 0 else capacity
    val overflow = if ((flags and 2) != 0) OverflowPolicy.SUSPEND else onBufferOverflow
    val suspendOverflow = OverflowPolicy.SUSPEND
    // -2 uses ChannelDefaults.defaultCapacity only under SUSPEND and otherwise gives a one-slot
    // OverflowChannel. Int.MAX_VALUE ignores the policy. 0 or any other size gives an
    // OverflowChannel whenever the policy is not SUSPEND.
    return when (cap) {
        -2 -> if (overflow == suspendOverflow) CapacityChannel(ChannelDefaults.defaultCapacity) else OverflowChannel(1, overflow)
        -1 -> if (overflow == suspendOverflow) OverflowChannel(1, OverflowPolicy.DROP_OLDEST) else {
            // Capacity -1, the conflated case, accepts only SUSPEND, which it turns into a
            // one-slot DROP_OLDEST channel. Any other policy logs and returns null, so callers
            // must handle null.
            ErrorLog.requireFailed("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            null
        }
        0 -> if (overflow == suspendOverflow) CapacityChannel(0) else OverflowChannel(1, overflow)
        Int.MAX_VALUE -> CapacityChannel(Int.MAX_VALUE)
        else -> if (overflow == suspendOverflow) CapacityChannel(cap) else OverflowChannel(cap, overflow)
    }
}

/**
 * Wraps content in a gesture-handling modifier while state is enabled, and in the empty modifier
 * otherwise. It skips entirely when the composer reports that nothing relevant changed.
 */
fun renderConditionalBackground(state: StateHolder3, content: ColorScheme, composer: ComposerScope, changedFlags: Int) {
    composer.beginRestartGroup(1533506138)
    var flags = changedFlags
    // Bits 1–2 of changedFlags describe state and bits 4–5 describe content. When the caller left
    // a pair at zero, the composer is asked and 4/32 (changed) or 2/16 (same) is added.
    if ((changedFlags and 6) == 0) {
        flags = changedFlags or if (composer.changedInstance(state)) 4 else 2
    }
    if ((changedFlags and 48) == 0) {
        flags = flags or if (composer.changedInstance(content)) 32 else 16
    }
    // The second argument is false only when bit 0 is clear and both parameters are marked same (2
    // | 16 = 18). That is the one case in which the composer may skip.
    if (composer.shouldCompose(flags and 1, (flags and 19) != 18)) {
        composer.beginReplaceGroup(-885604480)
        // The four gesture callbacks all capture the same state and share state.gestureKey.
        // Toggling isEnabled switches between this chain and the empty modifier on the next
        // composition.
        val backgroundModifier = if (state.isEnabled()) {
            ComposeSelector.gestureModifier(
                ComposeStateHelper.handlerScope(GestureStartCallback(state, null, 0.toByte())),
                state.gestureKey,
                GestureUpdateCallback(state, null),
                GestureEndCallback(state, null, 0.toByte()),
                GestureCancelCallback(state, 2.toByte())
            )
        } else ModifierRoot.empty
        // flags and 112 passes only content's change bits on, in the bit positions wrapContent
        // expects for its second parameter.
        ColorSpec.wrapContent(backgroundModifier, content, composer, flags and 112)
        composer.endGroup(false)
    } else composer.skipGroup()
    // The restarter keeps the caller's original changedFlags, not the widened flags, so a restart
    // asks the composer again.
    composer.finishRestartGroup()?.restartBlock = ConditionalBackgroundRestarter(state, content, changedFlags, 0.toByte())
}

/**
 * Draws a full-size centered box: SceneBackdrop first, then the scene animation, the two-stars
 * animation on top, and an action button at bottom center that calls onClick. Later children draw
 * over earlier ones.
 */
fun SceneStarsBackground(onClick: Function0<Unit>, composer: ComposerScope, i: Int) {
    composer.beginRestartGroup(-1472407888)
    // onClick is the only parameter, so its change bits are 1–2, and the skip test on the next
    // line uses mask 3.
    val flags = i or if (composer.changedInstance(onClick)) 4 else 2
    if (composer.shouldCompose(flags and 1, (flags and 3) != 2)) {
        val starsComposition = ComposeResourceHelper.rememberComposition(RawResourceRef(R.raw.two_stars), composer)
        val sceneComposition = ComposeResourceHelper.rememberComposition(RawResourceRef(R.raw.scene), composer)
        val fillModifier = SizeModifiers.fillMax
        val centerAlignment = DefaultFolderSetupHolder.center
        val measurePolicy = BorderFactory.measurePolicy(centerAlignment, false)
        // The key hash, locals and materialized modifier are read before beginReusableNode. The
        // setters below must run after insertNode or reuseNode and before any child is emitted, or
        // the node would be measured with stale values.
        val keyHash = composer.compoundKey.hashCode()
        val locals = composer.currentLocals()
        val materialized = ComposeHelpers.applyModifier(composer, fillModifier)
        val factory = ZoneBackground.nodeFactory
        composer.beginReusableNode()
        if (composer.isInserting) {
            composer.insertNode(factory)
        } else composer.reuseNode()
        ComposerSetters.setValue(ZoneBackground.setMeasurePolicy, composer, measurePolicy)
        ComposerSetters.setValue(ZoneBackground.setLocals, composer, locals)
        ComposerSetters.setValue(ZoneBackground.setCompositeKeyHash, composer, keyHash)
        ComposerSetters.applyUpdater(composer, ZoneBackground.compositeKeyUpdater)
        ComposerSetters.setValue(ZoneBackground.setModifier, composer, materialized)
        SceneBackdrop.render(6, composer)
        val scope = StackScope.instance
        val layoutModifier = SizeModifiers.fillFraction(scope.align(ModifierRoot.empty, centerAlignment), 1.0f)
        // The scene animation gets 0 as its third argument, while the stars animation below gets
        // Int.MAX_VALUE. Each is aligned to the center at full fraction.
        UiUtils2.animationView(sceneComposition.value, layoutModifier, 0, composer, 0, 4194300)
        val layoutModifier2 = SizeModifiers.fillFraction(scope.align(ModifierRoot.empty, centerAlignment), 1.0f)
        UiUtils2.animationView(starsComposition.value, layoutModifier2, Int.MAX_VALUE, composer, 1572864, 4194236)
        // The button sits at bottom center, moved up by 60 units through a negative y offset.
        val layoutModifier3 = ComposeStateHelper.offsetBy(scope.align(ModifierRoot.empty, DefaultFolderSetupHolder.bottomCenter), 0.0f, -60.0f, 1)
        // (flags shl 3) and 112 shifts onClick's change bits into the slot that actionButton
        // expects for its onClick argument; 384 is added to them.
        UiHelpers.actionButton(layoutModifier3, false, 0f, 0f, null, 0L, 0L, 0L, 0L, null, onClick, SceneSingletons.buttonContent, composer, 0, (flags shl 3) and 112 or 384, 2046)
        composer.endGroup(true)
    } else composer.skipGroup()
    composer.finishRestartGroup()?.restartBlock = SceneStarsRestarter(onClick, i, 9.toByte())
}

/**
 * Shows player's video in an embedded view inside a box, either filling the parent or sized to the
 * video's aspect ratio. The view factory and updater are cached in the composer and rebuilt only
 * when their inputs change.
 */
fun VideoPlayerView(modifier: UiModifier, player: MediaPlayer, fillParent: Boolean, composer: ComposerScope, changedFlags: Int) {
    composer.beginRestartGroup(191939774)
    val flags = changedFlags or if (composer.changedInstance(player)) 32 else 16
    if (composer.shouldCompose(flags and 1, (flags and 147) != 146)) {
        val width = player.videoWidth
        val height = player.videoHeight
        // If height is 0 this yields Infinity or NaN, but the value is used only when width and
        // height are both positive, as checked below.
        val aspectRatio = width.toFloat() / height
        val formedLayout = if (fillParent) {
            modifier.then(SizeModifiers.fillMax)
        } else modifier
        val measurePolicy = BorderFactory.measurePolicy(DefaultFolderSetupHolder.center, false)
        val keyHash = composer.compoundKey.hashCode()
        val locals = composer.currentLocals()
        val materialized = ComposeHelpers.applyModifier(composer, formedLayout)
        val factory = ZoneBackground.nodeFactory
        composer.beginReusableNode()
        if (composer.isInserting) {
            composer.insertNode(factory)
        } else composer.reuseNode()
        ComposerSetters.setValue(ZoneBackground.setMeasurePolicy, composer, measurePolicy)
        ComposerSetters.setValue(ZoneBackground.setLocals, composer, locals)
        ComposerSetters.setValue(ZoneBackground.setCompositeKeyHash, composer, keyHash)
        ComposerSetters.applyUpdater(composer, ZoneBackground.compositeKeyUpdater)
        ComposerSetters.setValue(ZoneBackground.setModifier, composer, materialized)
        // fillParent wins over aspect ratio. Before the player reports a size (0 by 0), the view
        // gets the empty modifier.
        val viewModifier = if (fillParent) {
            SizeModifiers.fillMax
        } else if (width > 0 && height > 0) {
            UiHelpers.aspectRatioModifier(ModifierRoot.empty, aspectRatio, false)
        } else {
            ModifierRoot.empty
        }
        // The non-short-circuit or makes all three changed calls run on every composition, so the
        // composer's reads stay in the same order. The factory is rebuilt whenever the player
        // instance or either dimension changes.
        val playerChanged = composer.changedInstance(player) or composer.changedInt(width) or composer.changedInt(height)
        var cachedValue = composer.readCachedValue()
        val empty = ComposerDefaults.empty
        if (playerChanged || cachedValue === empty) {
            cachedValue = VideoViewFactory(player, fillParent, width, height)
            composer.storeCachedValue(cachedValue)
        }
        val viewFactory = cachedValue as Function1<*, *>
        // The updater depends only on size and fillParent, so a new player with the same
        // dimensions keeps the old updater.
        val sizeChanged = composer.changedInt(width) or composer.changedInt(height)
        var cachedValue2 = composer.readCachedValue()
        if (sizeChanged || cachedValue2 === empty) {
            cachedValue2 = VideoViewUpdater(width, height, fillParent)
            composer.storeCachedValue(cachedValue2)
        }
        ComposeHelpersKt.embeddedView(viewFactory, viewModifier, cachedValue2 as Function1<*, *>, composer, 0, 0)
        composer.endGroup(true)
    } else composer.skipGroup()
    // The restarter holds the same modifier, player and fillParent, so a restart repeats this
    // composition with the caller's original changedFlags.
    composer.finishRestartGroup()?.restartBlock = VideoPlayerRestarter(modifier, player, fillParent, changedFlags, 6.toByte())
}

/**
 * Unpacks an .aum zip into cache/import, reads manifest.json, and rebuilds a SongProject with its
 * marks, tracks and attachments. Every record is saved, and then the project is saved.
 * handleEncryptedFiles keeps ids from the manifest and derives attachment ids from file content.
 * Returns true on success and false if the manifest is missing or any step throws. Records saved
 * before the throw stay saved.
 */
suspend fun importAumArchive(
    context: Context,
    zipFile: File,
    projectName: String,
    bpm: Int,
    handleEncryptedFiles: Boolean,
    cacheSubfolder: String?
): Boolean {
    try {
        val importDir = File(context.cacheDir, "import")
        val assetsDir = File(importDir, "assets")
        // The import folder is wiped before unzipping, so files from an earlier import cannot be
        // picked up. It is wiped again after the child records are saved.
        SentinelUtils.deleteDirectory(importDir, false, 6)
        importDir.mkdirs()
        FileNameUtils.unzip(zipFile, importDir)
        val projectInfoList = arrayListOf<MarkModel>()
        val allTracks = arrayListOf<Track>()
        val attachments = arrayListOf<AttachmentModel>()
        val manifestFile = File(importDir.absoluteFile, "manifest.json")
        // A missing manifest returns false before any record is created, leaving only the unpacked
        // files behind.
        if (!manifestFile.exists()) return false
        val aumManifest: AumManifest =
            JsonConverter().fromJson(FileUtils.readText(manifestFile), TypeReference(AumManifest::class.java))
        val project = SongProject()
        // The project id must be set before any attachment is built, because every AttachmentModel
        // captures project.getId() when it is constructed.
        if (handleEncryptedFiles && aumManifest.getId().isNotEmpty()) project.setId(aumManifest.getId())
        project.setName(projectName)
        project.bpm = bpm
        project.setTitle(aumManifest.getTitle())
        project.setArtist(aumManifest.getArtist())
        project.key = aumManifest.getKey()
        project.tempo = aumManifest.getTempo()
        project.duration = aumManifest.getDuration()
        project.looping = if (aumManifest.isLooping()) 1 else 0
        project.loopStart = aumManifest.getLoopStart()
        project.loopEnd = aumManifest.getLoopEnd()
        aumManifest.getDescription()?.let(project::setDescription)
        aumManifest.getLyrics()?.let(project::setLyrics)

        val coverFileName = aumManifest.getCover()
        // Cover and track audio names are used as given; lyrics and beat get ".json", and beat
        // music gets ".m4a". An asset that is missing, or that resolves outside assetsDir, is
        // skipped without failing the import.
        if (!coverFileName.isNullOrEmpty()) {
            val coverFile = resolveAssetFile(assetsDir, Objects.requireNonNull(aumManifest.getCover()))
            if (coverFile != null && coverFile.exists()) {
                val coverModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    coverModel.setId(FileUtils.idFromFile(coverFile))
                }
                coverModel.importFile(coverFile, "cover")
                project.setCover(coverModel.getId())
                attachments.add(coverModel)
            }
        }

        val lyricsFileName = aumManifest.getLyrics()
        if (!lyricsFileName.isNullOrEmpty()) {
            // When this file is found, the lyrics value set earlier from the manifest text is
            // replaced by the new attachment's id.
            val lyricsFile = resolveAssetFile(assetsDir, aumManifest.getLyrics() + ".json")
            if (lyricsFile != null && lyricsFile.exists()) {
                val lyricsModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    lyricsModel.setId(FileUtils.idFromFile(lyricsFile))
                }
                lyricsModel.importFile(lyricsFile, "lyrics")
                project.setLyrics(lyricsModel.getId())
                attachments.add(lyricsModel)
            }
        }

        val beatFileName = aumManifest.getBeat()
        if (!beatFileName.isNullOrEmpty()) {
            val beatFile = resolveAssetFile(assetsDir, aumManifest.getBeat() + ".json")
            if (beatFile != null && beatFile.exists()) {
                val beatModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    beatModel.setId(FileUtils.idFromFile(beatFile))
                }
                beatModel.importFile(beatFile, "beat")
                project.setBeat(beatModel.getId())
                attachments.add(beatModel)
                // beatEnabled is set only when the beat file was actually imported, even if the
                // manifest marks the beat as enabled.
                if (aumManifest.isBeatEnabled()) {
                    project.beatEnabled = 1
                }
            }
        }

        val firstBeatMusic = aumManifest.getFirstBeatMusic()
        if (firstBeatMusic != null) {
            val musicFile = resolveAssetFile(assetsDir, "$firstBeatMusic.m4a")
            if (musicFile != null && musicFile.exists()) {
                val musicModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    musicModel.setId(FileUtils.idFromFile(musicFile))
                }
                musicModel.importFile(musicFile, "beatMusic")
                project.setFirstBeatMusic(musicModel.getId())
                attachments.add(musicModel)
            }
        }

        val secondBeatMusic = aumManifest.getSecondBeatMusic()
        if (secondBeatMusic != null) {
            val musicFile = resolveAssetFile(assetsDir, "$secondBeatMusic.m4a")
            if (musicFile != null && musicFile.exists()) {
                val musicModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    musicModel.setId(FileUtils.idFromFile(musicFile))
                }
                musicModel.importFile(musicFile, "beatMusic")
                project.setSecondBeatMusic(musicModel.getId())
                attachments.add(musicModel)
            }
        }

        val thirdBeatMusic = aumManifest.getThirdBeatMusic()
        if (thirdBeatMusic != null) {
            val musicFile = resolveAssetFile(assetsDir, "$thirdBeatMusic.m4a")
            if (musicFile != null && musicFile.exists()) {
                val musicModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    musicModel.setId(FileUtils.idFromFile(musicFile))
                }
                musicModel.importFile(musicFile, "beatMusic")
                project.setThirdBeatMusic(musicModel.getId())
                attachments.add(musicModel)
            }
        }

        val fourthBeatMusic = aumManifest.getFourthBeatMusic()
        if (fourthBeatMusic != null) {
            val musicFile = resolveAssetFile(assetsDir, "$fourthBeatMusic.m4a")
            if (musicFile != null && musicFile.exists()) {
                val musicModel = AttachmentModel(11, project.getId(), null)
                if (handleEncryptedFiles) {
                    musicModel.setId(FileUtils.idFromFile(musicFile))
                }
                musicModel.importFile(musicFile, "beatMusic")
                project.setFourthBeatMusic(musicModel.getId())
                attachments.add(musicModel)
            }
        }

        for (aumMark: AumMark in aumManifest.getMarks()) {
            // A mark with no color gets -1.
            val projectMark = MarkModel(aumMark.getName(), aumMark.getTime(), aumMark.getColor() ?: -1)
            if (handleEncryptedFiles && aumMark.getId().isNotEmpty()) {
                projectMark.setId(aumMark.getId())
            }
            projectInfoList.add(projectMark)
        }

        for (aumTrack: AumTrack in aumManifest.getTracks()) {
            val track = Track(
                aumTrack.getName(),
                null,
                if (aumTrack.isMuted()) 1 else 0,
                if (aumTrack.isSolo()) 1 else 0,
                aumTrack.getVolume(),
                aumTrack.getPan(),
                aumTrack.getSpeed(),
                526
            )
            // Each track audio file is imported under track.key. The track id is already settled
            // here, so the attachment and track agree.
            if (handleEncryptedFiles && aumTrack.getId().isNotEmpty()) {
                track.setId(aumTrack.getId())
            }
            val trackAudioName = aumTrack.getPrimaryAudio()
            if (!trackAudioName.isNullOrEmpty()) {
                val audioFile = resolveAssetFile(assetsDir, Objects.requireNonNull(aumTrack.getPrimaryAudio()))
                if (audioFile != null && audioFile.exists()) {
                    val audioModel = AttachmentModel(11, project.getId(), null)
                    if (handleEncryptedFiles) {
                        audioModel.setId(FileUtils.idFromFile(audioFile))
                    }
                    audioModel.importFile(audioFile, track.key)
                    track.primaryAudioId = audioModel.getId()
                    attachments.add(audioModel)
                }
            }
            val secondaryAudioName = aumTrack.getSecondaryAudio()
            if (!secondaryAudioName.isNullOrEmpty()) {
                val audioFile = resolveAssetFile(assetsDir, Objects.requireNonNull(aumTrack.getSecondaryAudio()))
                if (audioFile != null && audioFile.exists()) {
                    val audioModel = AttachmentModel(11, project.getId(), null)
                    if (handleEncryptedFiles) {
                        audioModel.setId(FileUtils.idFromFile(audioFile))
                    }
                    audioModel.importFile(audioFile, track.key)
                    track.secondaryAudioId = audioModel.getId()
                    attachments.add(audioModel)
                }
            }
            val tertiaryAudioName = aumTrack.getTertiaryAudio()
            if (!tertiaryAudioName.isNullOrEmpty()) {
                val audioFile = resolveAssetFile(assetsDir, Objects.requireNonNull(aumTrack.getTertiaryAudio()))
                if (audioFile != null && audioFile.exists()) {
                    val audioModel = AttachmentModel(11, project.getId(), null)
                    if (handleEncryptedFiles) {
                        audioModel.setId(FileUtils.idFromFile(audioFile))
                    }
                    audioModel.importFile(audioFile, track.key)
                    track.tertiaryAudioId = audioModel.getId()
                    attachments.add(audioModel)
                }
            }
            allTracks.add(track)
        }

        val attachmentIds = ArrayList<String>()
        // Sheets are converted to JSON and back so that MusicSheetParser produces its own sheet
        // objects from the manifest data.
        val importedSheets = MusicSheetParser.parse(JsonConverter().toJson(aumManifest.getMusicSheets()))
        // maps the archive's attachment ids to the ids of the newly imported attachments
        val attachmentIdMap = LinkedHashMap<String, String>()
        // Unlike the other attachments, these use type 3 and carry the archive's display name.
        for (attachment: AumAttachment in aumManifest.getAttachments()) {
            val attachmentModel = AttachmentModel(3, project.getId(), attachment.getName())
            if (handleEncryptedFiles && attachment.getId().isNotEmpty()) {
                attachmentModel.setId(attachment.getId())
            }
            val attachmentFile = resolveAssetFile(assetsDir, attachment.getFileName())
            if (attachmentFile != null && attachmentFile.exists()) {
                attachmentModel.importFile(attachmentFile, attachment.getKey())
                // Only attachments whose file exists get an entry. If two archive attachments
                // share an id, the later one wins.
                attachmentIdMap[attachment.getId()] = attachmentModel.getId()
                attachmentIds.add(attachmentModel.getId())
                attachments.add(attachmentModel)
            }
        }

        val sheets = arrayListOf<MusicSheetJSON>()
        // Each sheet is pointed at its imported attachment's new id. A sheet whose attachment was
        // not imported is dropped. Example: a sheet that refers to archive id "a" keeps only if
        // "a" was mapped.
        for (sheet in importedSheets) {
            val newId = attachmentIdMap[sheet.getAttachmentId()]
            val updatedSheet = if (newId != null) {
                MusicSheetJSON.withAttachmentId(sheet, newId)
            } else {
                null
            }
            if (updatedSheet != null) {
                sheets.add(updatedSheet)
            }
        }
        project.setMusicSheets(MusicSheetParser.serialize(sheets))
        if (attachmentIds.isNotEmpty()) {
            project.setAttachmentIds(attachmentIds.joinToString(","))
        }

        // Marks and tracks are saved before their ids are joined into comma-separated lists on the
        // project. Attachments are saved before the project itself.
        for (projectMark in projectInfoList) {
            projectMark.save()
        }
        project.setMarkIds(projectInfoList.joinToString(",") { it.getId() })

        for (track in allTracks) {
            track.save()
        }
        project.setTrackIds(allTracks.joinToString(",") { it.getId() })

        for (attachmentModel in attachments) {
            attachmentModel.save()
        }
        SentinelUtils.deleteDirectory(importDir, false, 6)
        project.save()

        val projectId = project.getId()
        // The refresh and group lookup run through AppUtils.runWithContext on the background
        // dispatcher. A missing group leaves the project saved but ungrouped.
        AppUtils.runWithContext(DispatcherHolder.background, ProjectRefreshTask(projectId, null, 2.toByte()))
        if (cacheSubfolder != null) {
            val group = AppUtils.runWithContext(
                DispatcherHolder.background,
                GroupLookupTask(cacheSubfolder, null, 5.toByte())
            ) as ProjectGroup?
            if (group != null) {
                group.addProject(project.getId())
            }
        }
        return true
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Resolves name under assetsDir and returns null when the canonical path leaves it. For example,
 * "../manifest.json" or an absolute path elsewhere gives null, while "cover.png" gives the file.
 */
private fun resolveAssetFile(assetsDir: File, name: String): File? {
    val file = File(assetsDir, name)
    val base = assetsDir.canonicalFile.toPath()
    return if (file.canonicalFile.toPath().startsWith(base)) file else null
}

fun boxFloat(f: Float): Float? {
    return f
}

/**
 * Maps a JVM class name (primitive, boxed, core interface, function arity 0–22 or compiler
 * companion object) to its fully qualified Kotlin name. For example, "java.lang.Integer" and "int"
 * both give "kotlin.Int". Any name outside the table gives null.
 */
fun mapJavaClassToKotlin(s: String): String? {
    return when (s) {
        "double" -> "kotlin.Double"
        "float" -> "kotlin.Float"
        "long" -> "kotlin.Long"
        "int" -> "kotlin.Int"
        "short" -> "kotlin.Short"
        "byte" -> "kotlin.Byte"
        "char" -> "kotlin.Char"
        "boolean" -> "kotlin.Boolean"
        "java.lang.Double" -> "kotlin.Double"
        "java.lang.Float" -> "kotlin.Float"
        "java.lang.Long" -> "kotlin.Long"
        "java.lang.Integer" -> "kotlin.Int"
        "java.lang.Short" -> "kotlin.Short"
        "java.lang.Byte" -> "kotlin.Byte"
        "java.lang.Character" -> "kotlin.Char"
        "java.lang.Boolean" -> "kotlin.Boolean"
        "java.lang.Number" -> "kotlin.Number"
        "java.lang.CharSequence" -> "kotlin.CharSequence"
        "java.lang.Throwable" -> "kotlin.Throwable"
        "java.lang.Object" -> "kotlin.Any"
        "java.lang.String" -> "kotlin.String"
        "java.lang.Cloneable" -> "kotlin.Cloneable"
        "java.lang.annotation.Annotation" -> "kotlin.Annotation"
        "java.lang.Comparable" -> "kotlin.Comparable"
        "java.lang.Enum" -> "kotlin.Enum"
        "java.lang.Iterable" -> "kotlin.collections.Iterable"
        "java.util.Iterator" -> "kotlin.collections.Iterator"
        "java.util.Collection" -> "kotlin.collections.Collection"
        "java.util.List" -> "kotlin.collections.List"
        "java.util.Set" -> "kotlin.collections.Set"
        "java.util.ListIterator" -> "kotlin.collections.ListIterator"
        "java.util.Map" -> "kotlin.collections.Map"
        "java.util.Map\$Entry" -> "kotlin.collections.Map.Entry"
        "kotlin.jvm.internal.StringCompanionObject" -> "kotlin.String.Companion"
        "kotlin.jvm.internal.EnumCompanionObject" -> "kotlin.Enum.Companion"
        "kotlin.jvm.functions.Function0" -> "kotlin.Function0"
        "kotlin.jvm.functions.Function1" -> "kotlin.Function1"
        "kotlin.jvm.functions.Function2" -> "kotlin.Function2"
        "kotlin.jvm.functions.Function3" -> "kotlin.Function3"
        "kotlin.jvm.functions.Function4" -> "kotlin.Function4"
        "kotlin.jvm.functions.Function5" -> "kotlin.Function5"
        "kotlin.jvm.functions.Function6" -> "kotlin.Function6"
        "kotlin.jvm.functions.Function7" -> "kotlin.Function7"
        "kotlin.jvm.functions.Function8" -> "kotlin.Function8"
        "kotlin.jvm.functions.Function9" -> "kotlin.Function9"
        "kotlin.jvm.functions.Function10" -> "kotlin.Function10"
        "kotlin.jvm.functions.Function11" -> "kotlin.Function11"
        "kotlin.jvm.functions.Function12" -> "kotlin.Function12"
        "kotlin.jvm.functions.Function13" -> "kotlin.Function13"
        "kotlin.jvm.functions.Function14" -> "kotlin.Function14"
        "kotlin.jvm.functions.Function15" -> "kotlin.Function15"
        "kotlin.jvm.functions.Function16" -> "kotlin.Function16"
        "kotlin.jvm.functions.Function17" -> "kotlin.Function17"
        "kotlin.jvm.functions.Function18" -> "kotlin.Function18"
        "kotlin.jvm.functions.Function19" -> "kotlin.Function19"
        "kotlin.jvm.functions.Function20" -> "kotlin.Function20"
        "kotlin.jvm.functions.Function21" -> "kotlin.Function21"
        "kotlin.jvm.functions.Function22" -> "kotlin.Function22"
        "kotlin.jvm.internal.BooleanCompanionObject" -> "kotlin.Boolean.Companion"
        "kotlin.jvm.internal.CharCompanionObject" -> "kotlin.Char.Companion"
        "kotlin.jvm.internal.IntCompanionObject" -> "kotlin.Int.Companion"
        "kotlin.jvm.internal.FloatCompanionObject" -> "kotlin.Float.Companion"
        "kotlin.jvm.internal.ByteCompanionObject" -> "kotlin.Byte.Companion"
        "kotlin.jvm.internal.ShortCompanionObject" -> "kotlin.Short.Companion"
        "kotlin.jvm.internal.DoubleCompanionObject" -> "kotlin.Double.Companion"
        "kotlin.jvm.internal.LongCompanionObject" -> "kotlin.Long.Companion"
        else -> null
    }
}

/**
 * Returns stream itself when it is already a StateValueStream or a DistinctValueStream, so
 * wrapping never nests. Anything else is wrapped once.
 */
fun distinctStream(stream: ValueStream): ValueStream {
    if (stream is StateValueStream) {
        return stream
    }
    if (stream is DistinctValueStream) {
        return stream
    }
    return DistinctValueStream(stream)
}

/**
 * The three helpers below append a different element type around the same handler. The element is
 * added after everything already in modifier.
 */
fun withHandler(modifier: UiModifier, handler: (Any?) -> Unit): UiModifier {
    return modifier.then(HandlerElement(handler))
}

fun withHandlerNode(modifier: UiModifier, handler: (Any?) -> Unit): UiModifier {
    return modifier.then(HandlerNodeElement(handler))
}

fun withHandlerScope(modifier: UiModifier, handler: (Any?) -> Unit): UiModifier {
    return modifier.then(HandlerScopeElement(handler))
}

/**
 * Walks the linked segments starting at [start] until one with an index of at least [id]
 * that is not removed is found, appending new segments created by [createNext] as needed.
 * Returns [closedToken] if the chain has been closed.
 */
fun findSegment(start: SegmentNode, id: Long, createNext: (Long, SegmentNode) -> SegmentNode): Any {
    // The outer loop restarts from a newly found successor. The inner loop either returns, steps
    // forward, or appends a new segment after current.
    var segment = start
    while (true) {
        var current = segment
        while (true) {
            if (current.index >= id && !current.isRemoved()) {
                return current
            }
            // next is read with a volatile read through Unsafe, so segments linked by other
            // threads are seen.
            val next = UnsafeAccess.unsafe.getObjectVolatile(current, LinkedNode.nextOffset)
            val closed = closedToken
            if (next === closed) {
                return closed
            }
            val nextSegment = next as SegmentNode?
            if (nextSegment != null) {
                segment = nextSegment
                break
            }
            // The new segment's index is one past current's. createNext may be called even if
            // another thread wins the link, and then its segment is discarded.
            val created = createNext(current.index + 1L, current)
            val unsafe = UnsafeAccess.unsafe
            val offset = LinkedNode.nextOffset
            // The compare-and-swap links created only while next is still null. If another thread
            // links first, the loop ends and the inner loop re-reads next. If current was marked
            // removed while the link was made, remove() is called once it has a successor.
            do {
                if (unsafe.compareAndSwapObject(current, offset, null, created)) {
                    if (current.isRemoved()) {
                        current.remove()
                    }
                    current = created
                    break
                }
            } while (unsafe.getObjectVolatile(current, offset) == null)
        }
    }
}

/**
 * A value below 10, including any negative, first gets '0' appended to builder. value itself is
 * then appended to target.
 */
fun appendPadded(builder: StringBuilder, target: StringBuilder, value: Int) {
    if (value < 10) {
        builder.append('0')
    }
    target.append(value)
}

/**
 * Reads the debug.layout system property through reflection on the SystemProperties class, with
 * false as the default. The class and method are cached in ReflectCache after the first lookup.
 * Any reflection failure, or a result that is not a Boolean, gives false.
 */
fun isDebugLayoutEnabled(): Boolean {
    try {
        if (ReflectCache.systemPropertiesClass == null) {
            ReflectCache.systemPropertiesClass = Class.forName("android.os.SystemProperties")
        }
        var debugLayoutMethod = ReflectCache.getBooleanMethod
        if (debugLayoutMethod == null) {
            debugLayoutMethod = ReflectCache.systemPropertiesClass?.getDeclaredMethod(
                "getBoolean",
                String::class.java,
                Boolean::class.javaPrimitiveType
            )
            ReflectCache.getBooleanMethod = debugLayoutMethod
        }
        val result = debugLayoutMethod?.invoke(null, "debug.layout", java.lang.Boolean.FALSE)
        return DefaultValues.valuesEqual(result as? Boolean, java.lang.Boolean.TRUE)
    } catch (error: Exception) {
        return false
    }
}

/**
 * Returns false for the eight hop-by-hop header names, in any case, and true for every other name.
 * For example, "transfer-encoding" gives false and "Content-Type" gives true.
 */
fun isEndToEndHeader(s: String): Boolean {
    return !"Connection".equals(s, ignoreCase = true) && !"Keep-Alive".equals(s, ignoreCase = true)
            && !"Proxy-Authenticate".equals(s, ignoreCase = true) && !"Proxy-Authorization".equals(s, ignoreCase = true)
            && !"TE".equals(s, ignoreCase = true) && !"Trailers".equals(s, ignoreCase = true)
            && !"Transfer-Encoding".equals(s, ignoreCase = true) && !"Upgrade".equals(s, ignoreCase = true)
}

/**
 * The walk only happens when a connection exists and no hint text is set. It stops at the first
 * parent that is not a View.
 */
fun walkEditorParents(info: EditorInfo, connection: InputConnection?, view: TextView) {
    if (connection != null && info.hintText == null) {
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Returns null when the character at position satisfies predicate. Otherwise it returns, and does
 * not throw, a parse exception naming expected and the actual character. A position outside text
 * throws from the index read.
 */
fun checkCharAt(text: String, expected: String, position: Int, predicate: (Char) -> Boolean): InstantParseException? {
    val charAt = text[position]
    if (predicate(charAt)) {
        return null
    }
    return parseFailure(text, "Expected " + expected + ", but got '" + charAt + "' at position " + position)
}

/**
 * The input is cut to 64 characters in the message but kept whole as the exception's second
 * argument.
 */
fun parseFailure(input: String, message: String): InstantParseException {
    return InstantParseException(
        StringBuilder(message).append(" when parsing an Instant from \"").append(truncateWithEllipsis(64, input))
            .append('"').toString(),
        input
    )
}

/**
 * Reads two decimal digits as a number. For example, "x47" at position 1 gives 4*10 + 7 = 47. Both
 * characters must be digits; other characters yield unrelated values with no error.
 */
fun twoDigitsAt(position: Int, text: String): Int {
    val tens = (text[position] - '0') * 10
    return text[position + 1] - '0' + tens
}

/**
 * Uses the same keys as mapJavaClassToKotlin but returns the last name segment. Every companion
 * object maps to "Companion", and Map$Entry maps to "Entry". Unknown names give null.
 */
fun mapJavaClassToSimpleName(s: String): String? {
    return when (s) {
        "double" -> "Double"
        "float" -> "Float"
        "long" -> "Long"
        "int" -> "Int"
        "short" -> "Short"
        "byte" -> "Byte"
        "char" -> "Char"
        "boolean" -> "Boolean"
        "java.lang.Double" -> "Double"
        "java.lang.Float" -> "Float"
        "java.lang.Long" -> "Long"
        "java.lang.Integer" -> "Int"
        "java.lang.Short" -> "Short"
        "java.lang.Byte" -> "Byte"
        "java.lang.Character" -> "Char"
        "java.lang.Boolean" -> "Boolean"
        "java.lang.Number" -> "Number"
        "java.lang.CharSequence" -> "CharSequence"
        "java.lang.Throwable" -> "Throwable"
        "java.lang.Object" -> "Any"
        "java.lang.String" -> "String"
        "java.lang.Cloneable" -> "Cloneable"
        "java.lang.annotation.Annotation" -> "Annotation"
        "java.lang.Comparable" -> "Comparable"
        "java.lang.Enum" -> "Enum"
        "java.lang.Iterable" -> "Iterable"
        "java.util.Iterator" -> "Iterator"
        "java.util.Collection" -> "Collection"
        "java.util.List" -> "List"
        "java.util.Set" -> "Set"
        "java.util.ListIterator" -> "ListIterator"
        "java.util.Map" -> "Map"
        "java.util.Map\$Entry" -> "Entry"
        "kotlin.jvm.internal.StringCompanionObject" -> "Companion"
        "kotlin.jvm.internal.EnumCompanionObject" -> "Companion"
        "kotlin.jvm.functions.Function0" -> "Function0"
        "kotlin.jvm.functions.Function1" -> "Function1"
        "kotlin.jvm.functions.Function2" -> "Function2"
        "kotlin.jvm.functions.Function3" -> "Function3"
        "kotlin.jvm.functions.Function4" -> "Function4"
        "kotlin.jvm.functions.Function5" -> "Function5"
        "kotlin.jvm.functions.Function6" -> "Function6"
        "kotlin.jvm.functions.Function7" -> "Function7"
        "kotlin.jvm.functions.Function8" -> "Function8"
        "kotlin.jvm.functions.Function9" -> "Function9"
        "kotlin.jvm.functions.Function10" -> "Function10"
        "kotlin.jvm.functions.Function11" -> "Function11"
        "kotlin.jvm.functions.Function12" -> "Function12"
        "kotlin.jvm.functions.Function13" -> "Function13"
        "kotlin.jvm.functions.Function14" -> "Function14"
        "kotlin.jvm.functions.Function15" -> "Function15"
        "kotlin.jvm.functions.Function16" -> "Function16"
        "kotlin.jvm.functions.Function17" -> "Function17"
        "kotlin.jvm.functions.Function18" -> "Function18"
        "kotlin.jvm.functions.Function19" -> "Function19"
        "kotlin.jvm.functions.Function20" -> "Function20"
        "kotlin.jvm.functions.Function21" -> "Function21"
        "kotlin.jvm.functions.Function22" -> "Function22"
        "kotlin.jvm.internal.BooleanCompanionObject" -> "Companion"
        "kotlin.jvm.internal.CharCompanionObject" -> "Companion"
        "kotlin.jvm.internal.IntCompanionObject" -> "Companion"
        "kotlin.jvm.internal.FloatCompanionObject" -> "Companion"
        "kotlin.jvm.internal.ByteCompanionObject" -> "Companion"
        "kotlin.jvm.internal.ShortCompanionObject" -> "Companion"
        "kotlin.jvm.internal.DoubleCompanionObject" -> "Companion"
        "kotlin.jvm.internal.LongCompanionObject" -> "Companion"
        else -> null
    }
}

/**
 * Returns the same instance when group or its body is null. Otherwise it returns a rebuilt copy
 * with body cleared, leaving the original untouched.
 */
fun stripCachedState(group: CachedGroup?): CachedGroup? {
    var toReturn: CachedGroup? = group
    if (group != null && group.body != null) {
        val builder = group.toBuilder()
        builder.body = null
        toReturn = builder.build()
    }
    return toReturn
}

/**
 * The result can be up to three characters longer than targetLength. For example, 70 characters
 * with a target of 64 give 64 characters plus "...", 67 in total.
 */
fun truncateWithEllipsis(targetLength: Int, input: String): String {
    return if (input.length <= targetLength) {
        input
    } else {
        val cutoff = targetLength
        "${input.subSequence(0, cutoff)}..."
    }
}

/**
 * Applies a center-crop transform to the TextureView so the video fills the
 * view without distortion, cropping whatever overflows.
 */
fun applyCenterCropTransform(
    viewWidth: Int,
    viewHeight: Int,
    videoWidth: Int,
    videoHeight: Int,
    textureView: TextureView
) {
    // videoAspect vs viewAspect determine which axis overflows
    val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
    val viewAspect = viewWidth.toFloat() / viewHeight.toFloat()

    val scaleX: Float
    val scaleY: Float

    // Example: a 1000×1000 view with 1920×1080 video gives videoAspect ≈ 1.78 > 1.0, so scaleX ≈
    // 1.78 and scaleY = 1. This assumes the TextureView already stretches the frame to the view
    // size.
    if (videoAspect > viewAspect) {
        // Video is wider — scale to fill height, crop left/right
        scaleX = (videoAspect * viewHeight) / viewWidth
        scaleY = 1f
    } else {
        // Video is taller — scale to fill width, crop top/bottom
        scaleX = 1f
        scaleY = viewWidth.toFloat() / (videoAspect * viewHeight)
    }

    val transform = Matrix()
    val px = viewWidth / 2f
    val py = viewHeight / 2f

    // Scaling about the view center crops equal amounts from both sides instead of from one edge.
    transform.setScale(scaleX, scaleY, px, py)
    textureView.setTransform(transform)
}

/**
 * Returns a sorted copy of [input] extended by the items of [range] whose index lies
 * within [fromIndex]..[toIndex], or an empty list if [range] is empty.
 */
fun filterByIndexRange(fromIndex: Int, toIndex: Int, range: ArrayList<IndexedItem>, input: List<IndexedItem>): List<IndexedItem> {
    // An empty range returns an empty list even when input has items.
    if (range.isEmpty()) {
        return emptyList()
    }
    // The copy leaves input unmodified. Both bounds are inclusive, and matching range items are
    // added after the input items.
    val result = ArrayList(input)
    for (item in range) {
        val index = item.index
        if (fromIndex <= index && index <= toIndex) {
            result.add(item)
        }
    }
    // The list is sorted by the wireType5 comparator after the range items are added, so input
    // items and added items end up interleaved in one order.
    result.sortWith(wireType5)
    return result
}
