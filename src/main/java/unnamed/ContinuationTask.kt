/*
 * Runs one of nine suspend bodies inside a coroutine, picked by a small index given at
 * construction. Each body reads seven untyped captured arguments. The secondary constructors fix
 * the argument order and index for indices 0, 1, 2, 7 and 8, while indices 3 to 6 use the primary
 * constructor directly. Every body casts the slots back to the types its constructor stored, so
 * each constructor's slot order and the matching branch in invoke must change together. Work
 * covers feedback sending, tab loading, image decode and memory caching, split task restarts and
 * form submission.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicSheetJSON
import com.norlalix.aum.utils.split.SplitTask

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several call sites; [stateIndex] selects which body runs
 * and how the captured arguments are read.
 */
class ContinuationTask(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    private val fifthArg: Any?,
    private val sixthArg: Any?,
    private val seventhArg: Any?,
    private val stateIndex: Byte
) : suspend (CoroutineScope) -> Any? {

    /**
     * Index 0 stores controller in the seventh slot and the second and third states in the fifth
     * and sixth slots, which is the order the collector branch reads them in.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        handler: Function3<*, *, *, *>,
        firstState: MutableState<*>,
        controller: ScreenController,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) : this(scope, context, handler, firstState, secondState, thirdState, controller, 0)

    /**
     * Index 1 keeps subject as the Ref holder rather than its element, so the subject string is
     * read when the block runs, not when it is built.
     */
    constructor(
        subject: Ref.ObjectRef<*>,
        attachLog: MutableState<Boolean>,
        context: Context,
        keyboardController: SoftwareKeyboardController?,
        onDismiss: () -> Unit,
        message: MutableState<String>,
        contact: MutableState<String>
    ) : this(subject, context, keyboardController, attachLog, message, contact, onDismiss, 1)

    /**
     * Index 2 puts loadingState fourth and the two callbacks last, matching the casts in the
     * loading branch.
     */
    constructor(
        context: Context,
        songProject: SongProject,
        json: MusicSheetJSON,
        asset: UserAsset,
        onLoaded: () -> Unit,
        onAssetReady: (UserAsset) -> Unit,
        loadingState: MutableState<Boolean>
    ) : this(songProject, context, json, loadingState, asset, onLoaded, onAssetReady, 2)

    /**
     * Index 7 allows the five analysis arguments to be null; the branch starts manual analysis
     * only when all of them are present.
     */
    constructor(
        task: SplitTask,
        detectedType: Int?,
        isSplitAll: Boolean?,
        firstText: String?,
        secondText: String?,
        items: List<Int>?,
        context: Context
    ) : this(task, context, detectedType, isSplitAll, firstText, secondText, items, 7)

    /**
     * Index 8 is not matched by any explicit branch and runs the else body, as would any other
     * index outside 0 to 7.
     */
    constructor(
        firstState: MutableState<String>,
        secondState: MutableState<String>,
        thirdState: MutableState<String>,
        form: FormHost,
        context: Context,
        text: String,
        onDone: () -> Unit
    ) : this(form, context, text, firstState, secondState, thirdState, onDone, 8)

    /**
     * The result is whatever the chosen branch yields: a success result for indices 5 and 6, the
     * decode result for 3 and 4, the collect result for 0, and Unit otherwise.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (stateIndex.toInt()) {
            // Suspends for as long as appEventFlow keeps emitting, handing each event to a
            // collector built from the captured scope, context, handler, states and controller.
            0 -> appEventFlow.collect(
                AppEventCollector(
                    firstArg as CoroutineScope,
                    secondArg as Context,
                    thirdArg as Function3<*, *, *, *>,
                    fourthArg as MutableState<*>,
                    seventhArg as ScreenController,
                    fifthArg as MutableState<*>,
                    sixthArg as MutableState<*>
                )
            )

            1 -> {
                // Both fields are trimmed before sending, so text made only of spaces goes out as
                // an empty string.
                val message = (fifthArg as MutableState<String>).value.trim()
                val contact = (sixthArg as MutableState<String>).value.trim()
                val system = "${Build.MODEL} ${Build.VERSION.RELEASE}"
                val subject = (firstArg as Ref.ObjectRef<*>).element as String
                // Attaches the log only when the checkbox state is true and log.txt already exists
                // under filesDir; in every other case logFile is null.
                val logFile = (fourthArg as MutableState<Boolean>).value.takeIf { it }?.let {
                    File(filesDir, "log.txt").takeIf { it.exists() }
                }
                // Sending blocks on I/O, so it runs on the IO dispatcher, and the toast and
                // keyboard calls after it run back on the caller's dispatcher.
                val sent = withContext(Dispatchers.IO) {
                    sendFeedback(system, subject, message, contact, logFile)
                }
                val context = secondArg as Context
                // The toast, the keyboard hide and the dismiss callback all run whether sending
                // succeeded or not; only the message text differs.
                Toast.makeText(context, if (sent) R.string.sent_successfully else R.string.fail_in_send, Toast.LENGTH_SHORT).show()
                (thirdArg as SoftwareKeyboardController?)?.hide()
                (seventhArg as () -> Unit).invoke()
                Unit
            }

            2 -> {
                val context = secondArg as Context
                val asset = fifthArg as UserAsset
                val loadingState = fourthArg as MutableState<Boolean>
                // Loading is set before the call and cleared in finally, so the flag returns to
                // false after success, failure or cancellation.
                UserAssetState.setLoading(loadingState, true)
                try {
                    // onLoaded and then onAssetReady run only if loadGtpTabs returns normally, and
                    // always in that order.
                    VmsSdkClient.loadGtpTabs(context, firstArg as SongProject, thirdArg as MusicSheetJSON, asset)
                    (sixthArg as () -> Unit).invoke()
                    (seventhArg as (UserAsset) -> Unit).invoke(asset)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown rather than shown, so a cancelled coroutine ends
                    // instead of being reported to the user as a load error.
                    throw e
                } catch (e: Exception) {
                    // Any other exception is only shown as a long toast and is not rethrown, so
                    // callers see a normal Unit completion.
                    Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                } finally {
                    UserAssetState.setLoading(loadingState, false)
                }
                Unit
            }

            // The source, components and options come from Ref holders read at invocation, so the
            // block uses their values at run time; fifthArg is passed on uncast.
            3 -> (firstArg as ImageEngineInterceptor).decode(
                (secondArg as Ref.ObjectRef<*>).element as ImageSourceResult,
                (thirdArg as Ref.ObjectRef<*>).element as ImageComponents,
                fourthArg as ImageLoadRequest,
                fifthArg,
                (sixthArg as Ref.ObjectRef<*>).element as ImageOptions,
                seventhArg as ImageEventListener
            )

            // Same as index 3, but for the drawable-based engine and its own source, component,
            // options and listener types.
            4 -> (firstArg as DrawableEngineInterceptor).decode(
                (secondArg as Ref.ObjectRef<*>).element as DrawableSourceResult,
                (thirdArg as Ref.ObjectRef<*>).element as DrawableComponents,
                fourthArg as DrawableLoadRequest,
                fifthArg,
                (sixthArg as Ref.ObjectRef<*>).element as DrawableOptions,
                seventhArg as DrawableEventListener
            )

            // Executes the request, then conditionally writes the image into the strong memory
            // cache and builds a success result.
            5 -> {
                val engine = firstArg as ImageEngineInterceptor
                val request = secondArg as ImageLoadRequest
                val result = engine.execute(request, thirdArg, fourthArg as ImageOptions, fifthArg as ImageEventListener)
                // Register the memory pressure callbacks once, or shut down if the loader is gone.
                val callbacks = engine.systemCallbacks
                // Locking on the callbacks object makes the check-then-register step atomic, so
                // componentCallbacks is registered on the application at most once while
                // application stays set.
                synchronized(callbacks) {
                    val imageLoader = callbacks.imageLoaderRef.get()
                    if (imageLoader != null) {
                        if (callbacks.application == null) {
                            val application = imageLoader.options.application
                            callbacks.application = application
                            application.registerComponentCallbacks(callbacks.componentCallbacks)
                        }
                    } else {
                        // When the reference no longer yields an image loader, the callbacks are
                        // shut down instead of registered.
                        callbacks.shutdown()
                    }
                }
                val cacheKey = sixthArg as ImageCacheKey?
                var isCached = false
                // Caching needs all four conditions: a non-null key, write-enabled policy, a
                // shareable image and, below, a present memory cache; if any fails, isCached stays
                // false.
                if (cacheKey != null && request.memoryCachePolicy.writeEnabled && result.image.shareable) {
                    val memoryCache = engine.memoryCacheService.imageLoader.memoryCache
                    if (memoryCache != null) {
                        val extras = LinkedHashMap<String, Any>()
                        extras["coil#is_sampled"] = result.isSampled
                        result.diskCacheKey?.let { extras["coil#disk_cache_key"] = it }
                        val image = result.image
                        val immutableExtras = extras.toMap()
                        synchronized(memoryCache.lock) {
                            val size = image.size
                            // A negative size fails check with an IllegalStateException before the
                            // cache is touched, so isCached stays false.
                            check(size >= 0L) { "Image size must be non-negative: $size" }
                            // isCached is set only after set returns inside the cache lock.
                            memoryCache.strongMemoryCache.set(cacheKey, image, immutableExtras, size)
                            isCached = true
                        }
                    }
                }
                // The result reports the memory key only when the write happened; if the memory
                // cache is null, for example, the key field is null even though a key was given.
                val chain = seventhArg as InterceptorChain?
                ImageSuccessResult(
                    result.image,
                    request,
                    result.dataSource,
                    if (isCached) cacheKey else null,
                    result.diskCacheKey,
                    result.isSampled,
                    chain != null && chain.isPlaceholderCached
                )
            }

            // Mirrors index 5 for the drawable engine, with a different cache and registration
            // path.
            6 -> {
                val engine = firstArg as DrawableEngineInterceptor
                val request = secondArg as DrawableLoadRequest
                val result = engine.execute(request, thirdArg, fourthArg as DrawableOptions, fifthArg as DrawableEventListener)
                // Register the memory pressure callbacks once, or shut down if the loader is gone.
                val callbacks = engine.systemCallbacks
                synchronized(callbacks) {
                    val imageLoader = callbacks.imageLoaderRef.get()
                    if (imageLoader != null) {
                        if (callbacks.application == null) {
                            val context = imageLoader.context
                            callbacks.application = context
                            // Here the callbacks object itself is registered on the loader's
                            // context, not a separate componentCallbacks field as in index 5.
                            context.registerComponentCallbacks(callbacks)
                        }
                    } else {
                        callbacks.shutdown()
                    }
                }
                val cacheKey = sixthArg as DrawableCacheKey?
                var isCached = false
                // This branch has no shareable check and no lock around the write; only write
                // policy, cache presence and a non-null key gate it.
                if (request.memoryCachePolicy.writeEnabled) {
                    val memoryCache = engine.memoryCacheService.imageLoader.memoryCacheLazy.value
                    if (memoryCache != null && cacheKey != null) {
                        // Only BitmapDrawable results are cached; any other drawable type leaves
                        // isCached false.
                        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                        if (bitmap != null) {
                            val extras = LinkedHashMap<String, Any>()
                            extras["coil#is_sampled"] = result.isSampled
                            result.diskCacheKey?.let { extras["coil#disk_cache_key"] = it }
                            // The key is rebuilt with immutable extras before storing, while the
                            // result below still reports the original cacheKey.
                            memoryCache.strongMemoryCache.set(
                                DrawableCacheKey(cacheKey.key, cacheKey.extras.toImmutableMap()),
                                bitmap,
                                extras.toImmutableMap()
                            )
                            isCached = true
                        }
                    }
                }
                val chain = seventhArg as InterceptorChain?
                DrawableSuccessResult(
                    result.drawable,
                    request,
                    result.dataSource,
                    if (isCached) cacheKey else null,
                    result.diskCacheKey,
                    result.isSampled,
                    chain != null && chain.isPlaceholderCached
                )
            }

            // Either relaunches a task that reports it was canceled or starts manual analysis for
            // the task's media.
            7 -> {
                val task = firstArg as SplitTask
                val context = secondArg as Context
                val detectedType = thirdArg as Int?
                val isSplitAll = fourthArg as Boolean?
                if (task.isCanceled() != 0) {
                    task.setFailed(false)
                    SplitTaskManager.launchTask(context, task)
                } else {
                    val mediaId = task.getMediaId()
                    // The song project lookup runs on the IO dispatcher; a null result skips
                    // analysis without any error.
                    val songProject = withContext(Dispatchers.IO) {
                        findSongProject(mediaId)
                    }
                    if (songProject != null) {
                        val firstText = fifthArg as String?
                        val secondText = sixthArg as String?
                        val items = seventhArg as List<Int>?
                        if (detectedType != null && isSplitAll != null && firstText != null && secondText != null && items != null) {
                            // Analysis starts only when the project was found and all five
                            // captured values are non-null; otherwise nothing is started.
                            SplitTaskManager.startManualAnalysis(
                                context, songProject, detectedType, isSplitAll,
                                firstText, secondText, items
                            )
                        }
                    }
                }
                // The pending split request is reset to null after either branch, unless an
                // exception leaves the block first.
                pendingSplitRequest.update { null }
                Unit
            }

            else -> {
                // The three state values are read at invocation time, so submitForm receives the
                // texts current when the block runs, after form, context, text and the done
                // callback.
                submitForm(
                    firstArg as FormHost,
                    secondArg as Context,
                    thirdArg as String,
                    seventhArg as () -> Unit,
                    (fourthArg as MutableState<String>).value,
                    (fifthArg as MutableState<String>).value,
                    (sixthArg as MutableState<String>).value
                )
                Unit
            }
        }
    }
}
