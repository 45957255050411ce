/*
 * Bundles nineteen suspend bodies in one continuation class, and variant picks which body runs.
 * Each body works as a small state machine. On first entry it reads its captured values from first
 * to fourth, sets started, and calls one suspending operation. If that call returns
 * COROUTINE_SUSPENDED, the body returns the same marker and is later re-entered through
 * invokeSuspend with the result, this time taking the started branch. Values needed after resuming
 * are written into first or second before the call. invoke never runs the receiving instance: it
 * builds a fresh copy through create and runs that copy's first step.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.request.DemoMusic
import com.tencent.mmkv.MMKV
import java.io.File
import java.security.MessageDigest
import java.util.function.Consumer

/**
 * Suspend block shared by several call sites; [variant] selects the body that runs,
 * [started] tells whether the block is resuming after a suspension.
 */
class CoroutineTask : SuspendBlock, TwoArgFunction {
    /**
     * Chooses the branch in create and invokeSuspend. Values 0 to 17 each have their own branch,
     * and any other value falls to the session-run branch, which create rebuilds with variant 18.
     */
    @JvmField val variant: Byte
    /**
     * Holds a capture for some variants and is reused as resume storage for others, such as the
     * target MutableValue, the cached File, the callback or the collected path list.
     */
    @JvmField var first: Any? = null
    /**
     * Holds a capture, or in variants 9 and 17 the box or iterator kept across a suspension.
     */
    @JvmField var second: Any? = null
    /**
     * third and fourth are set once by a constructor and are read-only captures.
     */
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField var started: Boolean = false

    /**
     * Builds the variant-11 task. Here started is an input choosing between the success branch and
     * the failure toast, not a resumption flag.
     */
    constructor(
        started: Boolean,
        recentStore: RecentMusicStore?,
        music: MusicItem?,
        navigator: Navigator?,
        context: Context?,
        completion: TaskContinuation?,
    ) : super(2, completion) {
        variant = 11
        this.started = started
        first = recentStore
        second = music
        third = navigator
        fourth = context
    }

    /**
     * Two-capture constructor used by variants 9 and 17.
     */
    constructor(third: Any?, fourth: Any?, completion: TaskContinuation?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.third = third
        this.fourth = fourth
    }

    /**
     * Three-capture constructor used by variants 0, 4, 8, 10, 12, 13 and 15. first stays null
     * until create fills it for 0, 10 and 15 or the body uses it as storage.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: TaskContinuation?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Four-capture constructor used by variants 1, 3, 5, 6, 7, 14 and the fallback 18.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: TaskContinuation?,
        variant: Byte,
    ) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Builds the variant-2 task. started is kept because that body forwards it to SheetExpandTask.
     */
    constructor(
        started: Boolean,
        sheet: ExpandableSheet?,
        target: SheetTarget?,
        spec: PlayerState?,
        completion: TaskContinuation?,
    ) : super(2, completion) {
        variant = 2
        this.started = started
        second = sheet
        third = target
        fourth = spec
    }

    /**
     * Builds the variant-16 task. The callback goes into second, which is where invokeSuspend
     * reads it.
     */
    constructor(
        query: MutableValue?,
        target: ActionTarget?,
        context: Context?,
        callback: Action1?,
        completion: TaskContinuation?,
    ) : super(2, completion) {
        variant = 16
        first = query
        third = target
        fourth = context
        second = callback
    }

    /**
     * Returns a fresh task of the same variant carrying the same captures, so every start gets its
     * own state. For variants 0, 2, 9, 10 and 15 the incoming value becomes first. The other
     * variants ignore value and copy first from this where it is a capture.
     */
    override fun create(completion: TaskContinuation?, value: Any?): TaskContinuation {
        when (variant.toInt()) {
            0 -> {
                val task = CoroutineTask(second as Action1?, third as SourceHolder?, fourth as LayoutHolder?, completion, 0)
                task.first = value
                return task
            }
            // value is ignored here. first is the target state that invokeSuspend compares with
            // and applies.
            1 -> return CoroutineTask(first, second as PlaybackController?, third as MutableValue?, fourth as MutableValue?, completion, 1)
            2 -> {
                // started is copied because for this variant it is input, not progress.
                val task = CoroutineTask(started, second as ExpandableSheet?, third as SheetTarget?, fourth as PlayerState?, completion)
                task.first = value
                return task
            }
            3 -> return CoroutineTask(first as String?, second as String?, third as String?, fourth as ReadableValue?, completion, 3)
            4 -> return CoroutineTask(second as Context?, third as MutableValue?, fourth as MutableValue?, completion, 4)
            5 -> return CoroutineTask(first as String?, second as MutableValue?, third as MutableValue?, fourth as MutableValue?, completion, 5)
            6 -> return CoroutineTask(first as File?, second as MutableValue?, third as MutableValue?, fourth as MutableValue?, completion, 6)
            7 -> return CoroutineTask(
                first as ScrollCaptureHandler?,
                second as ScrollCaptureSession?,
                third as Rect?,
                fourth as Consumer<*>?,
                completion,
                7,
            )
            8 -> return CoroutineTask(second as Context?, third as DemoMusic?, fourth as MutableValue?, completion, 8)
            9 -> {
                val task = CoroutineTask(third as ObjectBox?, fourth as TaskRunner?, completion, 9)
                task.first = value
                return task
            }
            10 -> {
                val task = CoroutineTask(second as FlowSource?, third as StateRef?, fourth, completion, 10)
                task.first = value
                return task
            }
            // started carries the success flag into the copy.
            11 -> return CoroutineTask(
                started,
                first as RecentMusicStore?,
                second as MusicItem?,
                third as Navigator?,
                fourth as Context?,
                completion,
            )
            12 -> return CoroutineTask(second as ImportSession?, third as Context?, fourth as ReadableValue?, completion, 12)
            13 -> return CoroutineTask(second as MusicItem?, third as Context?, fourth as MutableValue?, completion, 13)
            14 -> return CoroutineTask(
                first as Context?,
                second as MusicItem?,
                third as PlayerViewModel?,
                fourth as ReadableValue?,
                completion,
                14,
            )
            15 -> {
                val task = CoroutineTask(second as ThreadBoundState?, third as ResumableTask?, fourth as SuspendBody?, completion, 15)
                task.first = value
                return task
            }
            // The argument order matches the variant-16 constructor, which stores the callback in
            // second.
            16 -> return CoroutineTask(first as MutableValue?, third as ActionTarget?, fourth as Context?, second as Action1?, completion)
            // first and second start null. invokeSuspend fills them with the collected list and
            // the iterator.
            17 -> return CoroutineTask(third as List<*>?, fourth as PathList?, completion, 17)
            else -> return CoroutineTask(
                first as ObjectBox?,
                second as SessionRunner?,
                third as TokenOwner?,
                fourth as ActiveToken?,
                completion,
                18,
            )
        }
    }

    /**
     * p1 is the value handed to create and p2 the completion. The new task's first step runs with
     * Unit as its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        when (variant.toInt()) {
            // Variant 0 reports COROUTINE_SUSPENDED to the caller, whatever the first step
            // returned.
            0 -> {
                (create(p2 as TaskContinuation?, p1 as ScopeHolder?) as CoroutineTask).invokeSuspend(unit)
                return CoroutineMarker.COROUTINE_SUSPENDED
            }
            9 -> return (create(p2 as TaskContinuation?, p1 as Action1?) as CoroutineTask).invokeSuspend(unit)
            10 -> return (create(p2 as TaskContinuation?, p1 as PlayMode?) as CoroutineTask).invokeSuspend(unit)
            // Variant 11 returns Unit and discards the body's return value.
            11 -> {
                (create(p2 as TaskContinuation?, p1 as TaskScope?) as CoroutineTask).invokeSuspend(unit)
                return unit
            }
            else -> return (create(p2 as TaskContinuation?, p1 as TaskScope?) as CoroutineTask).invokeSuspend(unit)
        }
    }

    /**
     * Most branches call throwOnFailure on result before touching any state, so a failed
     * resumption rethrows at once. started tells a branch whether a suspending call has already
     * been made.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        // Local copies of the read-only captures, shared by the branches below.
        val fourth = this.fourth
        val third = this.third
        when (variant.toInt()) {
            0 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Builds MultiTaskCoroutine from the four captures and runs it through
                    // CoroutineUtils.runScoped. Once that completes, control reaches
                    // Failures.nothingValue().
                    val scope = first as ScopeHolder?
                    val callback = second as Action1?
                    val source = third as SourceHolder?
                    val layout = fourth as LayoutHolder?
                    val block = MultiTaskCoroutine(scope, callback, source, layout, null, 0)
                    // started is set before the call so that a resumption goes straight to the
                    // tail.
                    started = true
                    if (CoroutineUtils.runScoped(block, this) === suspended) {
                        return suspended
                    }
                }
                Failures.nothingValue()
                return null
            }
            1 -> {
                val controller = second as PlaybackController
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // If the controller already holds the target state, nothing is applied and the
                    // callback does not run.
                    if (Checks.areEqual(first, controller.state.value)) {
                        return unit
                    }
                    val target = first
                    // The spec is read from its MutableValue at this moment, not at construction.
                    val spec = (third as MutableValue).value as PlayerState?
                    started = true
                    if (PlaybackController.applyState(controller, target, spec, null, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                // After applyState finishes, directly or through resumption, the callback from
                // fourth receives controller.currentValue(), if one is set.
                val callback = (fourth as MutableValue).value as Action1?
                callback?.invoke(controller.currentValue())
                return unit
            }
            // Launches SheetExpandTask in the scope passed as first and returns what
            // Builders.launch returns. This body does not suspend itself.
            2 -> {
                val scope = first as TaskScope?
                ResultChecks.throwOnFailure(result)
                val sheet = second as ExpandableSheet?
                val target = third as SheetTarget?
                val spec = fourth as PlayerState?
                return Builders.launch(scope, null, null, SheetExpandTask(started, sheet, target, spec, null, 0), 3)
            }
            // Trims the first string and reads the current value of fourth. It then runs
            // RegisterAccountSuspendLambda on IoDispatcher. The withContext outcome is returned
            // unchanged, and on resumption the result is passed straight through.
            3 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val s = StringHelpers.trimText(first as String).toString()
                val h = second as String?
                val s1 = third as String?
                val value = (fourth as ReadableValue).value as String?
                started = true
                return Builders.withContext(IoDispatcher.INSTANCE, RegisterAccountSuspendLambda(s, h, s1, value, null, 0), this)
            }
            // Runs EnsureFileDownloadTask on IoDispatcher and stores the String it yields into the
            // MutableValue from fourth.
            4 -> {
                val target: MutableValue
                val outcome: Any?
                if (started) {
                    target = first as MutableValue
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    target = fourth as MutableValue
                    val ctx = second as Context?
                    val downloadState = third as MutableValue?
                    val task = EnsureFileDownloadTask(ctx, downloadState, null, 0)
                    // target is saved in first so the resumed path can write into it.
                    first = target
                    started = true
                    outcome = Builders.withContext(IoDispatcher.INSTANCE, task, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                target.value = outcome as String?
                return unit
            }
            // Passes the three state holders and the string in first to SharedHelpers.submit, then
            // returns Unit once it completes.
            5 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val progress = second as MutableValue?
                    val status = third as MutableValue?
                    val user = fourth as MutableValue?
                    started = true
                    if (SharedHelpers.submit(progress, status, user, first as String?, null, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Calls the same SharedHelpers.submit with a different argument order. It adds the
            // identifier of the current user and the captured File.
            6 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val status = third as MutableValue?
                    val user = second as MutableValue
                    val progress = fourth as MutableValue?
                    val value = user.value as UserInfo
                    started = true
                    if (SharedHelpers.submit(status, user, progress, value.identifier, first as File?, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Copies the platform Rect into a CaptureRect and lets the handler compute the area.
            // The result is converted back with RectConversions and handed to the Consumer in
            // fourth.
            7 -> {
                val outcome: Any?
                if (started) {
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val handler = first as ScrollCaptureHandler
                    val session = second as ScrollCaptureSession?
                    val rect = third as Rect
                    val area = CaptureRect(rect.left, rect.top, rect.right, rect.bottom)
                    started = true
                    outcome = handler.captureArea(session, area, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val area = outcome as CaptureRect?
                (fourth as Consumer<Rect>).accept(RectConversions.toAndroidRect(area))
                return unit
            }
            8 -> {
                val music = third as DemoMusic
                val g: File
                if (started) {
                    g = first as File
                    ResultChecks.throwOnFailure(result)
                    val url = result as File?
                    url?.renameTo(g)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val cacheDir = (second as Context).cacheDir
                    // Covers are kept under cacheDir/demo, and the folder is created on first use.
                    val file = File(cacheDir, "demo")
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // Example: a cover ending in /art/cover.jpg gives s = "/cover.jpg", s1 =
                    // "/cover" and s2 = ".jpg". The slash stays in s1 because the substring starts
                    // at it.
                    val s = music.cover.substring(StringHelpers.lastIndexOf(music.cover, "/", 6))
                    val s1 = s.substring(0, StringHelpers.lastIndexOf(s, ".", 6))
                    val s2 = s.substring(StringHelpers.lastIndexOf(s, ".", 6))
                    // The cache name is the lowercase two-digit hex MD5 of s1 followed by s2, so
                    // the same path segment always maps to the same file.
                    val instance = MessageDigest.getInstance("MD5")
                    val bytes = s1.toByteArray(TextCharsets.DEFAULT)
                    val bs = instance.digest(bytes)
                    val builder = StringBuilder()
                    bs.forEach { builder.append(String.format("%02x", it)) }
                    val s3 = builder.toString() + s2
                    g = File(file, s3)
                    // An existing cached file skips the download. Otherwise the downloaded file is
                    // renamed onto g.
                    if (!g.exists()) {
                        val s4 = music.cover
                        // g is saved in first before suspending so the resumed path can rename
                        // onto it.
                        first = g
                        started = true
                        val url = Builders.withContext(
                            IoDispatcher.INSTANCE,
                            DownloadFileTask(s4, "https://media-host.example/", null, 18),
                            this,
                        )
                        if (url === suspended) {
                            return suspended
                        }
                        (url as File?)?.renameTo(g)
                    }
                }
                // If the download returned null or the rename failed, g still does not exist and
                // the MutableValue is left unchanged.
                if (g.exists()) {
                    (fourth as MutableValue).value = g.absolutePath
                }
                return unit
            }
            // Feeds each TaskEvent found in box to the callback, then takes the next signal from
            // the TaskRunner channel. The loop ends only when the box holds TaskDone or
            // TaskCancelled.
            9 -> {
                val box = third as ObjectBox
                val callback: Action1
                if (started) {
                    val resumedBox = second as ObjectBox
                    callback = first as Action1
                    ResultChecks.throwOnFailure(result)
                    // On resumption the received signal goes into the box and the loop continues
                    // with it.
                    resumedBox.element = result as TaskSignal?
                } else {
                    ResultChecks.throwOnFailure(result)
                    callback = first as Action1
                }
                while (true) {
                    val current = box.element
                    if (current is TaskDone || current is TaskCancelled) {
                        break
                    }
                    val event = current as? TaskEvent
                    if (event != null) {
                        callback.invoke(event)
                    }
                    // The channel is looked up again on each pass. When it is null, null is put
                    // into the box.
                    val channel = (fourth as TaskRunner).channel
                    val signal: TaskSignal?
                    if (channel != null) {
                        // The callback and box are saved in first and second for the resumed path.
                        first = callback
                        second = box
                        started = true
                        val next = channel.receive(this)
                        if (next === suspended) {
                            return suspended
                        }
                        signal = next as TaskSignal?
                    } else {
                        signal = null
                    }
                    box.element = signal
                }
                return unit
            }
            10 -> {
                val stateRef = third as StateRef
                if (started) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // The ordinal of the PlayMode in first selects the action: 0 emits the source into
                // stateRef, 1 does nothing, and 2 resets the state to fourth.
                val ordinal = (first as PlayMode).ordinal
                if (ordinal == 0) {
                    val source = second as FlowSource
                    started = true
                    if (source.emitTo(stateRef, this) === suspended) {
                        return suspended
                    }
                    return unit
                }
                if (ordinal == 1) {
                    return unit
                }
                if (ordinal == 2) {
                    // If fourth equals SharedHelpers.NO_VALUE, there is no value to reset to and
                    // the branch throws.
                    if (fourth === SharedHelpers.NO_VALUE) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    stateRef.updateState(null, fourth)
                    return unit
                }
                // Any other ordinal is reported through noWhenBranchMatched.
                Failures.noWhenBranchMatched()
                return null
            }
            11 -> {
                ResultChecks.throwOnFailure(result)
                // started true records the item as most recent and opens the player. started false
                // only shows the failure toast.
                if (started) {
                    val store = first as RecentMusicStore
                    val s = (second as MusicItem).musicId
                    val recentIds = store.recentIds
                    // Works on a mutable copy of the current id list.
                    val list = CollectionHelpers.toMutableList(recentIds.value as Collection<*>)
                    if (list.contains(s)) {
                        list.remove(s)
                    }
                    // Example: [b, a, c] with s = a becomes [b, c] and then [a, b, c]. A full list
                    // of 30 plus a new id grows to 31, and the entry at index 30 is dropped.
                    list.add(0, s)
                    // Keep only the 30 most recent entries.
                    if (list.size > 30) {
                        for (index in list.size - 1 downTo 30) {
                            list.removeAt(index)
                        }
                    }
                    // Retries compareAndSet until the store accepts the prepared list.
                    var current: Any?
                    do {
                        current = recentIds.value
                    } while (!recentIds.compareAndSet(current, list))
                    // The list is saved to MMKV as a comma-joined string. If storage was never
                    // initialised, Checks.uninitialized is reported and a NullPointerException is
                    // thrown.
                    val joined = CollectionHelpers.joinToString(list, ",", null, null, null, 62)
                    val mmkv: MMKV? = Storage.mmkv
                    if (mmkv == null) {
                        Checks.uninitialized("mmkv")
                        throw NullPointerException()
                    }
                    mmkv.putString("recent_music_id_list_str", joined)
                    // Navigation to the player happens only after the list is saved.
                    Navigator.navigate(third as Navigator?, "player")
                } else {
                    val context = fourth as Context?
                    ToastHelper.show(context, R.string.failed, context, 0)
                }
                return unit
            }
            12 -> {
                val session = second as ImportSession
                val copy: File
                val outcome: Any?
                if (started) {
                    copy = first as File
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val sourceState = session.sourceFile
                    val extension = FileHelpers.extension(sourceState.value as File)
                    // Example: a source file song.mp3 gives suffix ".mp3" and a copy named
                    // <currentTimeMillis>.mp3. A file with no extension gets no dot.
                    val suffix = if (extension.length > 0) "." + extension else extension
                    val cacheDir = (third as Context).cacheDir
                    copy = File(cacheDir, "${System.currentTimeMillis()}$suffix")
                    // The source is copied and then deleted, so the import reads only the cache
                    // copy.
                    FileHelpers.copyTo(sourceState.value as File, copy, 6)
                    (sourceState.value as File).delete()
                    val context = third as Context
                    val name = (fourth as ReadableValue).value as String?
                    first = copy
                    started = true
                    outcome = session.importMusic(context, copy, session.options, name, session.title, session.index, session.tags, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The cache copy is deleted once the import returns, and the item, possibly null,
                // is this body's result.
                val item = outcome as MusicItem?
                copy.delete()
                return item
            }
            13 -> {
                val target: MutableValue
                val outcome: Any?
                if (started) {
                    target = first as MutableValue
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    target = fourth as MutableValue
                    val music = second as MusicItem?
                    val context = third as Context?
                    first = target
                    started = true
                    // Loads an Int through MusicAnalyzer and writes it into the MutableValue in
                    // fourth. target is saved in first for the resumed path.
                    outcome = MusicAnalyzer(context, music, 0.0, false, 60).loadValue(this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                target.value = outcome as Int?
                return unit
            }
            14 -> {
                val index = fourth as ReadableValue
                val outcome: Any?
                if (started) {
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val context = first as Context?
                    val music = second as MusicItem?
                    val analyzer = MusicAnalyzer(context, music, 0.0, false, 60)
                    // Example: an index of 3 is passed to adjustValue. A returned 3 changes
                    // nothing, and a returned 5 calls applyValue(5, false).
                    val current = (index.value as Number).toInt()
                    started = true
                    outcome = analyzer.adjustValue(current, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val value = (outcome as Number).toInt()
                // index.value is read again after the call, so the comparison uses the value
                // current at that point.
                if (value != (index.value as Number).toInt()) {
                    (third as PlayerViewModel).applyValue(value, false)
                }
                return unit
            }
            15 -> {
                val continuation: TaskContinuation
                val outcome: Any?
                if (started) {
                    continuation = first as TaskContinuation
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The scope's context must hold an Interceptor under ContextKeys.INTERCEPTOR;
                    // otherwise the cast throws.
                    val element = (first as TaskScope).taskContext.get(ContextKeys.INTERCEPTOR)
                    val interceptor = element as Interceptor
                    val state = second as ThreadBoundState
                    val wrapper = InterceptorWrapper(interceptor)
                    val combined = ContextOps.combine(interceptor as BaseContextElement, wrapper)
                    val threadLocal = state.threadLocal
                    // Adds a ThreadBoundElement carrying the combined context and the state's
                    // thread-local. The body then runs in that context.
                    val fullContext = combined.plus(ThreadBoundElement(combined, threadLocal))
                    continuation = third as ResumableTask
                    val body = fourth as SuspendBody?
                    first = continuation
                    started = true
                    outcome = Builders.withContext(fullContext, body, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The outcome is delivered to the captured ResumableTask rather than returned.
                continuation.resumeWith(outcome)
                return unit
            }
            16 -> {
                if (started) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val target = third as ActionTarget?
                    val context = fourth as Context?
                    val callback = second as Action1?
                    val value = (first as MutableValue).value as String?
                    started = true
                    // Runs ActionRunner.perform with the target, context, callback and the current
                    // string in first.
                    if (ActionRunner.perform(target, context, callback, value, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Resolves files for the items in order and keeps the absolute paths of at most two
            // that resolve. It then pads the list and replaces the contents of the PathList with
            // it.
            17 -> {
                val paths = fourth as PathList
                val items = third as List<*>
                val collected: MutableList<String>
                val iterator: Iterator<*>
                var done = false
                if (started) {
                    iterator = second as Iterator<*>
                    collected = first as MutableList<String>
                    ResultChecks.throwOnFailure(result)
                    val file = result as File?
                    if (file != null) {
                        collected.add(file.absolutePath)
                    }
                    // On resumption the resolved path is added, and the loop is skipped once two
                    // paths are held.
                    done = collected.size >= 2
                } else {
                    ResultChecks.throwOnFailure(result)
                    collected = ArrayList()
                    iterator = items.iterator()
                }
                if (!done) {
                    while (iterator.hasNext()) {
                        val music = iterator.next() as MusicItem
                        // The list and iterator are saved before each suspending resolveFile call.
                        first = collected
                        second = iterator
                        started = true
                        val outcome = music.resolveFile(this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        val file = outcome as File?
                        if (file != null) {
                            collected.add(file.absolutePath)
                        }
                        if (collected.size >= 2) {
                            break
                        }
                    }
                }
                // Pads to the smaller of 2 and items.size with "" entries. Example: 3 items with 1
                // path gives 1 path plus one "". 1 item with none resolved gives one "".
                if (collected.size < 2 && items.size > collected.size) {
                    val rest = items.iterator()
                    do {
                        if (!rest.hasNext()) {
                            break
                        }
                        rest.next() as MusicItem
                        collected.add("")
                    } while (collected.size < 2)
                }
                // The PathList's contents are replaced, not appended to.
                paths.clear()
                paths.addAll(collected)
                return unit
            }
            else -> {
                val token = fourth as ActiveToken?
                val owner = third as TokenOwner
                val runner = second as SessionRunner
                val resumed = started
                if (!resumed) {
                    ResultChecks.throwOnFailure(result)
                    // Before the run, any PendingState in the box receives a snapshot wrapped from
                    // the runner's config.
                    val pending = (first as ObjectBox).element as PendingState?
                    if (pending != null) {
                        pending.snapshot = CoroutineUtils.wrap(runner.config)
                    }
                }
                try {
                    if (resumed) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        started = true
                        val body = SessionBody(runner, null)
                        // context is the continuation's own coroutine context, and the element
                        // taken from it is passed into MultiTaskCoroutine.
                        val element = CoroutineUtils.fromContext(context!!)
                        val outcome = Builders.withContext(runner.dispatcher, MultiTaskCoroutine(runner, body, element, null, 12), this)
                        // Returning the marker leaves the token held. It is released when the
                        // resumed call finishes.
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // On failure the token is released and the error rethrown.
                    owner.registry.release(token)
                    throw e
                }
                // On success the token is released before returning Unit.
                owner.registry.release(token)
                return unit
            }
        }
    }
}
