/*
 * Runs one of eleven suspendable tasks chosen by kind. Each task is a resumable state machine that
 * saves its locals in the shared slots state and arg1..arg4, and records in started where to
 * continue. A caller starts a task through invoke. invoke copies the instance with copyWithScope,
 * so each run gets fresh slots and label 0, and then calls step. Every later resume calls step
 * again with the suspended call's result, which is checked for failure before use. The tasks cover
 * credential sign-in with token storage and sync, turning user folders into tags, playlist and
 * single-track playback start, tag link edits, swipe, stack and seek transitions, snapshot-driven
 * value emission, and list refresh after a group change. Several tasks set or clear the shared
 * loading indicator with a compare-and-set retry loop.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.norlalix.aum.R
import com.norlalix.aum.database.AppDatabase
import com.norlalix.aum.database.BaseModel
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.LoginWithResponse
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.HashMap
import java.util.Objects

/**
 * Coroutine body shared by several screens; [kind] picks the body that runs
 * and [started] is the label it resumes from.
 */
class LoginCoroutine : SuspendBlock, Invokable2 {
    /**
     * Resume label of the running body. It is 0 on first entry, then the number set just before
     * each suspension point. Each body switches on it and sends labels it never sets to
     * ErrorHelper.illegalState, returning null.
     */
    @JvmField var started: Byte = 0
    /**
     * Selects which of the eleven bodies step runs. copyWithScope passes it on to the copy, except
     * that any value outside 0..9 produces a kind-10 copy.
     */
    @JvmField val kind: Byte
    /**
     * Slots arg1..arg3 and state hold captured inputs for some kinds and, for others, locals saved
     * across a suspension. Which is which depends on kind, so every read casts to the type that
     * kind's constructor or body stored there.
     */
    @JvmField var arg3: Any? = null
    /**
     * Never reassigned after construction. Every constructor fills it, and each body reads one of
     * its captured inputs from it: a callback, a state holder, a spec, a list or an id.
     */
    @JvmField val arg4: Any?
    @JvmField var state: Any? = null
    /**
     * Holds the receiver given to invoke for kinds 0 and 6 and the target for kind 8; otherwise it
     * holds an input or a saved local. Bodies set it to null once a saved value is no longer
     * needed, so the value is not retained while suspended.
     */
    @JvmField var arg1: Any? = null
    /**
     * Used for inputs by most constructors. In kinds 2, 8 and 9 it also holds the iterator, seek
     * state or channel saved across a suspension.
     */
    @JvmField var arg2: Any? = null

    /**
     * Generic five-input constructor that stores its inputs in state, arg1, arg2, arg3 and arg4,
     * in that order. copyWithScope uses it for kinds 3, 4 and 10.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: ContinuationRef?,
        kind: Byte
    ) : super(2, continuation) {
        this.kind = kind
        state = first
        arg1 = second
        arg2 = third
        arg3 = fourth
        arg4 = fifth
    }

    /**
     * Kind 9 constructor. The block to run under read tracking goes to arg4, and the collector
     * arrives later through copyWithScope into arg3.
     */
    constructor(block: Action0, continuation: ContinuationRef?) : super(2, continuation) {
        kind = 9
        arg4 = block
    }

    /**
     * Kind 2 constructor. When refreshLibrary finishes, arg3 receives the number of user folders
     * and arg4 is set to true.
     */
    constructor(count: IntHolder, done: WritableState, continuation: ContinuationRef?) : super(2, continuation) {
        kind = 2
        arg3 = count
        arg4 = done
    }

    /**
     * Kind 8 constructor. The target is kept untyped in arg1 and is compared with the seekable
     * state's values by equality.
     */
    constructor(
        seekState: SeekableState,
        target: Any?,
        transition: TransitionRef,
        continuation: ContinuationRef?
    ) : super(2, continuation) {
        kind = 8
        arg3 = seekState
        arg1 = target
        arg4 = transition
    }

    /**
     * Three-input constructor that fills arg2..arg4 and leaves arg1 and state free. Kind 0 later
     * receives its scope in arg1, and kind 7 uses arg1 and state for saved locals.
     */
    constructor(first: Any?, second: Any?, third: Any?, continuation: ContinuationRef?, kind: Byte) : super(2, continuation) {
        this.kind = kind
        arg2 = first
        arg3 = second
        arg4 = third
    }

    /**
     * Four-input constructor that fills arg1..arg4 in order. copyWithScope uses it for kinds 1 and
     * 5.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: ContinuationRef?,
        kind: Byte
    ) : super(2, continuation) {
        this.kind = kind
        arg1 = first
        arg2 = second
        arg3 = third
        arg4 = fourth
    }

    /**
     * Kind 6 constructor. arg1 stays empty until copyWithScope stores the event sink there.
     */
    constructor(
        controller: StackController,
        entries: WritableState,
        progress: FloatHolder,
        busy: WritableState,
        continuation: ContinuationRef?
    ) : super(2, continuation) {
        kind = 6
        state = controller
        arg2 = entries
        arg3 = progress
        arg4 = busy
    }

    /**
     * Builds a fresh instance of the same kind bound to continuation and recasts each captured
     * input, so the copy starts at label 0 with no saved locals. value is kept only for kinds 0
     * and 6 (in arg1) and for kind 9 (in arg3); every other kind drops it. A slot holding the
     * wrong type makes its cast throw ClassCastException.
     */
    override fun copyWithScope(continuation: ContinuationRef, value: Any?): ContinuationRef {
        return when (kind.toInt()) {
            0 -> {
                val copy = LoginCoroutine(arg2 as SwipeController, arg3 as SwipeTarget, arg4 as AnimSpec, continuation, 0.toByte())
                copy.arg1 = value
                copy
            }
            1 -> LoginCoroutine(arg1 as Context, arg2 as CredentialRequest, arg3 as Action0, arg4 as WritableState, continuation, 1.toByte())
            2 -> LoginCoroutine(arg3 as IntHolder, arg4 as WritableState, continuation)
            3 -> LoginCoroutine(
                state as PlaylistRequest,
                arg1 as PlayerViewModel,
                arg2 as Context,
                arg3 as WritableState,
                arg4 as WritableState,
                continuation,
                3.toByte()
            )
            4 -> LoginCoroutine(
                state as Context,
                arg1 as PlayerViewModel,
                arg2 as MusicRecord,
                arg3 as ScreenNavigator,
                arg4 as MessageHost,
                continuation,
                4.toByte()
            )
            5 -> LoginCoroutine(arg1 as ArrayList<*>, arg2 as List<*>, arg3 as MusicRecord, arg4 as ArrayList<*>, continuation, 5.toByte())
            6 -> {
                val copy = LoginCoroutine(state as StackController, arg2 as WritableState, arg3 as FloatHolder, arg4 as WritableState, continuation)
                copy.arg1 = value
                copy
            }
            7 -> LoginCoroutine(arg2 as PlayerViewModel, arg3 as Context, arg4 as String, continuation, 7.toByte())
            8 -> LoginCoroutine(arg3 as SeekableState, arg1, arg4 as TransitionRef, continuation)
            9 -> {
                val copy = LoginCoroutine(arg4 as Action0, continuation)
                copy.arg3 = value
                copy
            }
            else -> LoginCoroutine(
                state as MusicRecord,
                arg1 as MusicGroup,
                arg2 as WritableState,
                arg3 as ListState,
                arg4 as ListState,
                continuation,
                10.toByte()
            )
        }
    }

    /**
     * Starts a body. It casts receiver to the type the kind expects: EventSink for 6,
     * ValueCollector for 9, ScopeRef otherwise. It then makes a copy through copyWithScope and
     * runs the copy's first step with a unit result. A mismatched receiver throws at the cast,
     * even for kinds whose copy discards it.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val unit = UnitResult.VALUE
        return when (kind.toInt()) {
            6 -> {
                val sink = receiver as EventSink
                (copyWithScope(continuation as ContinuationRef, sink) as LoginCoroutine).step(unit)
            }
            // Kind 9 reports the suspended marker whatever step returned. Its body loops until an
            // exception ends it.
            9 -> {
                val collector = receiver as ValueCollector
                (copyWithScope(continuation as ContinuationRef, collector) as LoginCoroutine).step(unit)
                SuspendState.COROUTINE_SUSPENDED
            }
            else -> {
                val scope = receiver as ScopeRef
                (copyWithScope(continuation as ContinuationRef, scope) as LoginCoroutine).step(unit)
            }
        }
    }

    /**
     * Runs the body for kind with the value or failure produced by the last suspended call. Kinds
     * outside 0..9 run cleanupImport.
     */
    override fun step(result: Any?): Any? {
        return when (kind.toInt()) {
            0 -> fadeIn(result)
            1 -> loginFlow(result)
            2 -> refreshLibrary(result)
            3 -> playerStart(result)
            4 -> loadingFlow(result)
            5 -> removeTags(result)
            6 -> closeTransition(result)
            7 -> openProject(result)
            8 -> syncPlayerState(result)
            9 -> collectSnapshots(result)
            else -> cleanupImport(result)
        }
    }

    /**
     * Settles a swipe onto target. With no pointer down, it resets direction, records the target
     * and animates a fresh value from 0 to 1 (label 1). Otherwise it launches two jobs in the
     * stored scope, waits for the first (label 2) and then cancels the second. Returns unit when
     * finished or the suspended marker.
     */
    private fun fadeIn(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val target = arg3 as SwipeTarget
        val controller = arg2 as SwipeController
        val scope = arg1 as ScopeRef?
        val label = started.toInt()
        val job: JobHandle
        if (label == 0) {
            ResultChecks.throwIfFailure(result)
            // Fling speed is bounded before use: 2500 becomes 1000, and -1800 becomes -1000.
            val velocity = RangeMath.clamp(controller.velocity, -1000.0f, 1000.0f)
            // Idle means no pointer is currently down. That decides between the in-place animation
            // and the two launched jobs.
            val idle = controller.pointerCount.getIntValue() == 0
            controller.isIdle = idle
            if (idle) {
                controller.direction.setValue(SwipeDirection.None)
                controller.target.setValue(target)
                val animatable = Factories.animatableOf(0.0f)
                // The scope is cleared before suspending so the suspended frame does not keep it;
                // the idle path does not use it again.
                arg1 = null
                started = 1
                // If the animation completes without suspending, the body ends here. Otherwise the
                // resume at label 1 only checks the result.
                if (AnimatedValue.animateToWithDefaults(animatable, 1.0f, arg4 as AnimSpec, velocity, null, this, 8) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Both launched jobs get the same anchor, spec and velocity, but only settleJob is
            // awaited.
            val anchor = controller.anchorFor(target)
            val settleJob = CoroutineHelpers.launchJob(scope, null, SwipeAnimation(controller, anchor, arg4 as AnimSpec, velocity, null), 3)
            job = CoroutineHelpers.launchJob(scope, null, SwipeLambda(controller, anchor, arg4 as AnimSpec, null, 7.toByte()), 3)
            arg1 = null
            // The second job is saved in state so that the label-2 resume can cancel it after
            // settleJob completes.
            state = job
            started = 2
            if (settleJob.awaitCompletion(this) === suspended) {
                return suspended
            }
        } else {
            if (label == 1) {
                ResultChecks.throwIfFailure(result)
                return unit
            }
            if (label != 2) {
                // Any label other than 1 or 2 here means step ran on an instance that was never
                // started through invoke.
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            job = state as JobImpl
            ResultChecks.throwIfFailure(result)
        }
        // Reached either directly, when awaitCompletion finished without suspending, or after
        // resuming at label 2.
        job.cancelWith(null)
        return unit
    }

    /**
     * Signs in with a credential in four steps. Label 1 fetches the credential. Label 2 sends its
     * id token, together with arg4's value, on the IO dispatcher. After a code-0 response, the
     * token and header field are stored in MMKV and label 3 loads user info. Label 4 runs syncAll
     * once user info is present. On success it logs, sends an analytics event and calls the arg3
     * callback.
     */
    private fun loginFlow(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val context = arg1 as Context
        val label = started.toInt()
        // A failed result at label 0 throws here, outside the try, so it does not become a toast.
        if (label == 0) {
            ResultChecks.throwIfFailure(result)
        } else if (label !in 1..4) {
            ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // Failures resumed at labels 1..4 are rethrown inside this try and reach the catch, which
        // clears loading and shows the error toast.
        try {
            // The nested label checks let each resume skip finished steps. Label 4 jumps to the
            // success path, 3 to the loading reset, 2 to response handling, and 1 to token
            // parsing.
            if (label != 4) {
                val body: CommonBody<*>?
                if (label != 3) {
                    val response: Any?
                    if (label != 2) {
                        val credential: Any?
                        if (label == 0) {
                            val client = CredentialClient(2.toByte())
                            started = 1
                            credential = CredentialClient.fetchCredential(client, context, arg2 as CredentialRequest, this)
                            if (credential === suspended) {
                                return suspended
                            }
                        } else {
                            ResultChecks.throwIfFailure(result)
                            credential = result
                        }
                        // The credential bundle is parsed for its id token. A result of another
                        // type throws ClassCastException, which the catch below reports.
                        val idToken = GoogleTokenParser.parse((credential as CredentialResult).credential.data as Bundle?).idToken
                        // arg4's current value is read just before the request and sent with the
                        // token; it may be null.
                        val value = (arg4 as WritableState).getValue() as String?
                        started = 2
                        response = CoroutineHelpers.withContextCall(Dispatch.io, LoginRequest(idToken, value, null, 1.toByte()), this)
                        if (response === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwIfFailure(result)
                        response = result
                    }
                    body = response as CommonBody<*>?
                    if (body != null && body.getCode() == 0) {
                        // Only a non-null body with code 0 gets here. Any other response goes
                        // straight to the userInfo check below.
                        val token = (body.getData() as LoginWithResponse).getToken()
                        val tokenStore: MMKV? = Prefs.mmkv
                        // A missing MMKV instance is reported as uninitialized, and the explicit
                        // NullPointerException keeps this path from continuing with a null store.
                        if (tokenStore == null) {
                            Checks.throwUninitialized("mmkv")
                            throw NullPointerException()
                        }
                        tokenStore.f("auth__token", token)
                        val headerField = (body.getData() as LoginWithResponse).getTokenHeaderField()
                        val headerStore: MMKV? = Prefs.mmkv
                        if (headerStore == null) {
                            Checks.throwUninitialized("mmkv")
                            throw NullPointerException()
                        }
                        headerStore.f("auth__token_header_field", headerField)
                        // The body is saved so the label-3 resume can still read its message.
                        // state is cleared again before label 4.
                        state = body
                        started = 3
                        if (Services.userInfoLoader.load(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    body = state as CommonBody<*>?
                    ResultChecks.throwIfFailure(result)
                }
                // Atomically replaces the loading indicator with null, retrying if another writer
                // changed it between the read and the compare-and-set. The same loop appears in
                // the other bodies.
                val loading = GlobalUi.loadingState
                do {
                    val current = loading.getValue()
                } while (!loading.casValue(current, null))
                // Success is judged by whether user info is loaded, not by the response code.
                // Without user info, the body's message is shown, or request_error when the body
                // or its message is null.
                if (GlobalUi.userInfo.getValue() == null) {
                    val message = body?.getMessage() ?: context.getString(R.string.request_error)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    return unit
                }
                state = null
                started = 4
                // Sync runs only after user info is present. Its completion, direct or at label 4,
                // leads to the success path.
                if (SyncManager.syncAll(context, this) === suspended) {
                    return suspended
                }
            } else {
                ResultChecks.throwIfFailure(result)
            }
            // The fixed success text is written to the manual log, to logcat and to an analytics
            // event under the key manual.
            ManualLog.write("谷歌登录成功")
            Log.d("logManual", "谷歌登录成功")
            val map = HashMap<String, Any>()
            map["event"] = "谷歌登录成功"
            MobclickAgent.onEventObject(context, "manual", map)
            (arg3 as Action0).invoke()
            return unit
        } catch (e: Exception) {
            e.printStackTrace()
            val loading = GlobalUi.loadingState
            do {
                val current = loading.getValue()
            } while (!loading.casValue(current, null))
            // Cancellation is rethrown after loading is cleared, so the coroutine ends as
            // cancelled rather than showing a toast.
            if (e is CancellationException) {
                throw e
            }
            Toast.makeText(context, context.getString(R.string.request_error), Toast.LENGTH_SHORT).show()
            return unit
        }
    }

    /** Creates or extends one tag per user folder listing the ids of the music in it. */
    private fun refreshLibrary(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val label = started.toInt()
        val pendingUpdates: Iterator<*>
        val folders: List<*>
        // Resume dispatch. Label 2 continues the update loop with the saved iterator and folders.
        // Label 1 continues the insert loop with the saved inserts, updates and folders. Label 0
        // builds both lists.
        if (label == 2) {
            pendingUpdates = arg2 as Iterator<*>
            folders = state as List<*>
            ResultChecks.throwIfFailure(result)
        } else {
            val pendingInserts: Iterator<*>
            val updates: List<*>
            if (label == 1) {
                pendingInserts = arg2 as Iterator<*>
                updates = arg1 as List<*>
                folders = state as List<*>
                ResultChecks.throwIfFailure(result)
            } else if (label == 0) {
                ResultChecks.throwIfFailure(result)
                val loading = GlobalUi.loadingState
                do {
                    val current = loading.getValue()
                } while (!loading.casValue(current, LoadingInfo(null, 4)))
                val folderDb: AppDatabase = AppState.database
                val allFolders = DbRunner.runQuery(folderDb.folderDao().db, true, false, FolderQuery(11.toByte())) as List<*>
                val userFolders = ArrayList<Any?>()
                for (item in allFolders) {
                    val model: BaseModel = item as FolderRecord
                    // Folders with the ids root-folder and unknown-folder are left out. They get
                    // no tag and are not counted in the folder total reported at the end.
                    if (!Checks.equalsNullable(model.getId(), "root-folder") && !Checks.equalsNullable(model.getId(), "unknown-folder")) {
                        userFolders.add(item)
                    }
                }
                val musicDb: AppDatabase = AppState.database
                val musics = DbRunner.runQuery(musicDb.musicDao().db, true, false, MusicQuery(15.toByte())) as List<*>
                val tagDb: AppDatabase = AppState.database
                val tags = DbRunner.runQuery(tagDb.tagDao().db, true, false, TagQuery(15.toByte())) as List<*>
                val newTags = ArrayList<Any?>()
                val changedTags = ArrayList<Any?>()
                val size = userFolders.size
                var index = 0
                while (index < size) {
                    val folder = userFolders[index] as FolderRecord
                    index++
                    val folderMusics = ArrayList<Any?>()
                    // All music records are scanned once per folder, so the work grows with
                    // folders times music records.
                    for (item in musics) {
                        if (Checks.equalsNullable((item as MusicRecord).folderId, folder.getId())) {
                            folderMusics.add(item)
                        }
                    }
                    val musicIds = ArrayList<Any?>(ListSizes.sizeOrDefault(folderMusics, 10))
                    for (item in folderMusics) {
                        musicIds.add((item as MusicRecord).getId())
                    }
                    // Tags are matched to the folder by name, not by id, and the first match wins.
                    val existing = tags.firstOrNull { Checks.equalsNullable((it as TagRecord).name, folder.name) } as TagRecord?
                    if (existing == null) {
                        // A new tag gets the folder name, which requireNonNull rejects when null,
                        // and the distinct ids joined by commas. For example, ids [7, 9, 7] become
                        // 7,9.
                        newTags.add(
                            TagRecord(
                                Objects.requireNonNull(folder.name), 4, 0,
                                ListOps.joinWith(ListOps.distinctOf(musicIds), ",", null, null, null, 62)
                            )
                        )
                    } else {
                        // Existing ids are kept, new ones are added and duplicates are removed.
                        // For example, a,b merged with [b, c] gives a,b,c.
                        existing.musicIds = ListOps.joinWith(
                            ListOps.distinctOf(ListOps.concat(TextOps.splitBy(existing.musicIds, arrayOf(",")), musicIds)),
                            ",", null, null, null, 62
                        )
                        // Two folders with the same name reach the same tag. It is merged twice
                        // but queued for only one update.
                        if (!changedTags.contains(existing)) {
                            changedTags.add(existing)
                        }
                    }
                }
                pendingInserts = newTags.iterator()
                folders = userFolders
                updates = changedTags
            } else {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Each insert may suspend. folders, updates and this iterator are saved first, so the
            // label-1 resume continues with the next tag instead of restarting.
            while (pendingInserts.hasNext()) {
                val tag = pendingInserts.next() as TagRecord
                state = folders
                arg1 = updates
                arg2 = pendingInserts
                started = 1
                if (tag.insert(this) === suspended) {
                    return suspended
                }
            }
            // Updates start only after every insert has finished.
            pendingUpdates = updates.iterator()
        }
        while (true) {
            if (!pendingUpdates.hasNext()) {
                // With no updates left, it clears loading, writes the user-folder count to arg3
                // and sets arg4 to true, in that order.
                val loading = GlobalUi.loadingState
                do {
                    val current = loading.getValue()
                } while (!loading.casValue(current, null))
                (arg3 as IntHolder).setInt(folders.size)
                (arg4 as WritableState).setValue(true)
                return unit
            }
            val tag = pendingUpdates.next() as TagRecord
            state = folders
            // updates is no longer needed once its iterator exists, so arg1 is cleared while
            // suspended.
            arg1 = null
            arg2 = pendingUpdates
            started = 2
            if (tag.update(this) === suspended) {
                return suspended
            }
        }
    }

    /**
     * Starts playback of a playlist request and first writes the request's current item to arg3.
     * On the first run it only marks arg4 as shown. On later runs it releases the player (label 1)
     * and then resets it. It then loads the request's items (label 2) and starts playback. The
     * reset follows the release whether or not the release suspended.
     */
    private fun playerStart(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val shown = arg4 as WritableState
        val request = state as PlaylistRequest
        val viewModel = arg1 as PlayerViewModel
        val label = started.toInt()
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultChecks.throwIfFailure(result)
                    viewModel.startPlayback()
                    return unit
                }
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwIfFailure(result)
            viewModel.resetState()
        } else {
            ResultChecks.throwIfFailure(result)
            (arg3 as WritableState).setValue(request.current)
            // The shown flag separates the first request from later ones; only later ones tear
            // down the previous player.
            if (!(shown.getValue() as Boolean)) {
                shown.setValue(true)
            } else {
                started = 1
                if (viewModel.release(this) === suspended) {
                    return suspended
                }
                viewModel.resetState()
            }
        }
        val context = arg2 as Context
        val items = request.items
        started = 2
        if (viewModel.loadPlaylist(context, items, this) === suspended) {
            return suspended
        }
        viewModel.startPlayback()
        return unit
    }

    /**
     * Prepares a music record on the IO dispatcher while the loading indicator shows the loading
     * text (label 1). It then clears the indicator and passes the outcome to PrepareResultHandler
     * on the main dispatcher (label 2).
     */
    private fun loadingFlow(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val music = arg2 as MusicRecord
        val context = state as Context
        val label = started.toInt()
        val loaded: Any?
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultChecks.throwIfFailure(result)
                    return unit
                }
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwIfFailure(result)
            loaded = result
        } else {
            ResultChecks.throwIfFailure(result)
            val loading = GlobalUi.loadingState
            do {
                val current = loading.getValue()
            } while (!loading.casValue(current, LoadingInfo(true, true, context.getString(R.string.loading))))
            val task = MusicPrepareTask(arg1 as PlayerViewModel, context, music, null, 0.toByte())
            started = 1
            loaded = CoroutineHelpers.withContextCall(Dispatch.io, task, this)
            if (loaded === suspended) {
                return suspended
            }
        }
        // The preparation task must return a Boolean, which is passed on unchanged as the success
        // flag.
        val success = loaded as Boolean
        // The indicator is cleared before the switch to the main dispatcher, so it is already gone
        // when the handler runs.
        val loading = GlobalUi.loadingState
        do {
            val current = loading.getValue()
        } while (!loading.casValue(current, null))
        val handler = PrepareResultHandler(success, arg3 as ScreenNavigator, music, arg4 as MessageHost, state as Context, null)
        started = 2
        if (CoroutineHelpers.withContextCall(MainDispatch.main, handler, this) === suspended) {
            return suspended
        }
        return unit
    }

    /**
     * Edits one music record's tag links. For each id in arg1, it unlinks the music from the tag
     * with that id (label 1); then, for each id in arg4, it links the music (label 2). Ids with no
     * matching tag in arg2 are skipped without suspending. All unlinks finish before any link, so
     * an id present in both lists ends up linked.
     */
    private fun removeTags(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val music: BaseModel = arg3 as MusicRecord
        val tags = arg2 as List<*>
        val label = started.toInt()
        val second: Iterator<*>
        if (label == 2) {
            second = state as Iterator<*>
            ResultChecks.throwIfFailure(result)
        } else {
            val first: Iterator<*>
            if (label == 1) {
                first = state as Iterator<*>
                ResultChecks.throwIfFailure(result)
            } else if (label == 0) {
                ResultChecks.throwIfFailure(result)
                first = (arg1 as ArrayList<*>).iterator()
            } else {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            while (first.hasNext()) {
                val name = first.next() as String?
                val tag = tags.firstOrNull { Checks.equalsNullable((it as TagRecord).getId(), name) } as TagRecord?
                if (tag != null) {
                    val musicId = music.getId()
                    // The iterator is saved in state, so the label-1 resume continues with the
                    // next id rather than restarting.
                    state = first
                    started = 1
                    if (tag.unlinkMusic(musicId, this) === suspended) {
                        return suspended
                    }
                }
            }
            // The link phase starts only after the unlink iterator is exhausted.
            second = (arg4 as ArrayList<*>).iterator()
        }
        while (second.hasNext()) {
            val name = second.next() as String?
            val tag = tags.firstOrNull { Checks.equalsNullable((it as TagRecord).getId(), name) } as TagRecord?
            if (tag != null) {
                val musicId = music.getId()
                state = second
                started = 2
                if (tag.linkMusic(musicId, this) === suspended) {
                    return suspended
                }
            }
        }
        return unit
    }

    /**
     * Runs a back transition on a stack. With fewer than two entries, it emits
     * GestureSignal.DEFAULT and ends (label 1). Otherwise it resets progress, prepares the top
     * entry and the one below it, emits a ProgressCollector (label 2) and then calls popTo with
     * the captured top entry. From the emission on, busy is reset to false whether popTo succeeds
     * or any step throws.
     */
    private fun closeTransition(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val progress = arg3 as FloatHolder
        val busy = arg4 as WritableState
        val controller = state as StackController
        val entries: ReadableState = arg2 as WritableState
        val label = started.toInt()
        val entry: StackEntry?
        if (label == 0) {
            ResultChecks.throwIfFailure(result)
            val sink = arg1 as EventSink
            // Example: entries [A, B] have size 2, so B (last) and A (index 0) are prepared, while
            // [A] alone takes the default-signal path.
            if ((entries.getValue() as List<*>).size < 2) {
                started = 1
                if (sink.emitEvent(GestureSignal.DEFAULT, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            progress.setFloat(0.0f)
            entry = ListOps.lastOf(entries.getValue() as List<*>) as StackEntry?
            controller.prepareTransition(entry)
            controller.prepareTransition((entries.getValue() as List<*>)[(entries.getValue() as List<*>).size - 2] as StackEntry?)
            try {
                val collector = ProgressCollector(busy, progress, 6.toByte())
                // The top entry replaces the sink in arg1, so popTo after a resume targets the
                // entry captured before the gesture ran.
                arg1 = entry
                started = 2
                if (sink.emitEvent(collector, this) === suspended) {
                    return suspended
                }
            } catch (e: Throwable) {
                busy.setValue(false)
                throw e
            }
        } else {
            if (label == 1) {
                ResultChecks.throwIfFailure(result)
                return unit
            }
            if (label != 2) {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            entry = arg1 as StackEntry?
            try {
                ResultChecks.throwIfFailure(result)
            } catch (e: Throwable) {
                busy.setValue(false)
                throw e
            }
        }
        try {
            controller.popTo(entry, false)
        } catch (e: Throwable) {
            busy.setValue(false)
            throw e
        }
        busy.setValue(false)
        return unit
    }

    /**
     * Shows the loading indicator, looks up a music record by the id in arg4 on the IO dispatcher
     * (label 1), plays it through the view model (label 2) and then clears the indicator. A null
     * lookup result fails the non-null cast.
     */
    private fun openProject(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        var context = arg3 as Context
        val label = started.toInt()
        if (label != 2) {
            val viewModel: PlayerViewModel
            val found: Any?
            if (label == 1) {
                context = arg1 as Context
                viewModel = state as PlayerViewModel
                ResultChecks.throwIfFailure(result)
                found = result
            } else if (label == 0) {
                ResultChecks.throwIfFailure(result)
                val loading = GlobalUi.loadingState
                do {
                    val current = loading.getValue()
                } while (!loading.casValue(current, LoadingInfo(true, true, context.getString(R.string.loading))))
                viewModel = arg2 as PlayerViewModel
                val musicId = arg4 as String?
                state = viewModel
                // The view model and context are saved in state and arg1 because locals are lost
                // across the suspension; label 1 reads them back from there.
                arg1 = context
                started = 1
                found = CoroutineHelpers.withContextCall(Dispatch.io, MusicLookup(musicId, null, 3.toByte()), this)
                if (found === suspended) {
                    return suspended
                }
            } else {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val music = found as MusicRecord
            // The saved slots are cleared before the play call so they are not retained while
            // suspended.
            state = null
            arg1 = null
            started = 2
            if (viewModel.playMusic(context, music, this) === suspended) {
                return suspended
            }
        } else {
            ResultChecks.throwIfFailure(result)
        }
        val loading = GlobalUi.loadingState
        do {
            val current = loading.getValue()
        } while (!loading.casValue(current, null))
        return unit
    }

    /** Moves the seekable state to [arg1], animating the remaining fraction when needed. */
    private fun syncPlayerState(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val transition = arg4 as TransitionRef
        val target = arg1
        val seekState = arg3 as SeekableState
        val label = started.toInt()
        // Label 5 is the final wait for idle; resuming there only resets the fraction.
        if (label == 5) {
            ResultChecks.throwIfFailure(result)
            seekState.setFraction(0.0f)
            return unit
        }
        if (label !in 0..4) {
            ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // Labels 4, 3 and 2 jump straight to the step after their suspension. Labels 0 and 1 do
        // the snap, the locked read and the frame wait.
        if (label != 4) {
            if (label != 3) {
                var runPending = true
                if (label != 2) {
                    val owner: SeekableState
                    val lock: LockRef
                    if (label == 1) {
                        owner = arg2 as SeekableState
                        lock = state as LockRef
                        ResultChecks.throwIfFailure(result)
                    } else {
                        ResultChecks.throwIfFailure(result)
                        // If target differs from the current value, all animations stop and the
                        // state snaps. The fraction goes to 0, the transition's initial state
                        // becomes target at play time 0, the state moves to the old current value,
                        // and currentValue becomes target. target must be non-null, or !! throws.
                        val current = seekState.currentValue.getValue()
                        if (target!! != current) {
                            seekState.endAllAnimations()
                            seekState.setFraction(0.0f)
                            transition.setInitial(target)
                            transition.setPlayTime(0L)
                            seekState.moveTo(current)
                            seekState.currentValue.setValue(target)
                        }
                        // The mutex guards the read of pendingValue. The lock is saved in state
                        // and the seek state in arg2 for the label-1 resume.
                        lock = seekState.mutex
                        state = lock
                        arg2 = seekState
                        started = 1
                        if (lock.acquire(this) === suspended) {
                            return suspended
                        }
                        owner = seekState
                    }
                    // The lock is released in finally, so a throwing read still frees the mutex.
                    val pending = try {
                        owner.pendingValue
                    } finally {
                        lock.release(null)
                    }
                    // If the pending value already equals target, there is nothing to apply, and
                    // the frame wait and runPendingUpdate are skipped.
                    if (target!! == pending) {
                        runPending = false
                    } else {
                        state = null
                        arg2 = null
                        started = 2
                        val frame: Any?
                        if (seekState.lastFrameTime == Long.MIN_VALUE) {
                            // A lastFrameTime of Long.MIN_VALUE selects running frameCallback on
                            // the current context's frame clock; otherwise the body waits for the
                            // next frame through the seek state. Both paths map a non-suspended
                            // result to unit.
                            val waited = FrameClocks.clockOf(currentContext()).runOnFrame(seekState.frameCallback, this)
                            frame = if (waited !== suspended) unit else waited
                        } else {
                            val waited = seekState.awaitNextFrame(this)
                            frame = if (waited !== suspended) unit else waited
                        }
                        if (frame === suspended) {
                            return suspended
                        }
                    }
                } else {
                    ResultChecks.throwIfFailure(result)
                }
                if (runPending) {
                    started = 3
                    if (seekState.runPendingUpdate(this) === suspended) {
                        return suspended
                    }
                }
            } else {
                ResultChecks.throwIfFailure(result)
            }
            // After the pending work, the body returns early if the target state already equals
            // target; otherwise the animation may be rebuilt before animateToEnd.
            val targetState = seekState.targetValue
            val fraction = seekState.fraction
            if (Checks.equalsNullable(targetState.getValue(), target)) {
                return unit
            }
            // Only a partly finished transition, with a fraction below 1, gets its animation
            // rebuilt. An existing animation whose spec is null is kept as it is.
            if (fraction.getFloat() < 1.0f) {
                var animation = seekState.animation
                if (animation == null || !Checks.equalsNullable(null, animation.spec)) {
                    val spec = animation?.spec
                    var velocity: Vector1 = SeekableState.DEFAULT_VELOCITY
                    if (spec != null) {
                        val progressNanos = animation!!.progressNanos
                        val initial = animation.initialVector
                        val lastVelocity = animation.velocityVector
                        val startVelocity = lastVelocity ?: velocity
                        // Velocity continues from the existing spec at its current progress.
                        // Without an existing animation, DEFAULT_VELOCITY is used.
                        velocity = spec.velocityAt(progressNanos, initial, SeekableState.TARGET_VECTOR, startVelocity) as Vector1
                    } else if (animation != null && animation.progressNanos != 0L) {
                        val duration = animation.durationNanos
                        val seconds = (if (duration == Long.MIN_VALUE) seekState.totalDuration else duration) / 1E9f
                        if (!(seconds <= 0.0f)) {
                            velocity = Vector1(1.0f / seconds)
                        }
                    }
                    if (animation == null) {
                        animation = SeekAnimation()
                    }
                    // The animation restarts from the current fraction, with no spec and the full
                    // total duration. Its remaining time is scaled by the fraction still left.
                    val initial = animation.initialVector
                    animation.spec = null
                    animation.finished = false
                    animation.start = fraction.getFloat()
                    initial.set(0, fraction.getFloat())
                    val total = seekState.totalDuration
                    animation.durationNanos = total
                    animation.progressNanos = 0L
                    animation.velocityVector = velocity
                    // Example: a fraction of 0.25 and a total of 400,000,000 ns give
                    // remainingNanos of 300,000,000.
                    animation.remainingNanos = MathOps.roundLong((1.0 - fraction.getFloat()) * total)
                    seekState.animation = animation
                }
            }
            state = null
            arg2 = null
            started = 4
            if (seekState.animateToEnd(this) === suspended) {
                return suspended
            }
        } else {
            ResultChecks.throwIfFailure(result)
        }
        // After animating to the end, the state moves to target, and the body waits for idle at
        // label 5 before resetting the fraction to 0.
        seekState.moveTo(target)
        started = 5
        if (seekState.waitIdle(this) === suspended) {
            return suspended
        }
        seekState.setFraction(0.0f)
        return unit
    }

    /** Emits the block's value again each time the state it read changes; cleans up when cancelled or failing. */
    private fun collectSnapshots(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val block = arg4 as Action0
        val label = started.toInt()
        val channel: ChannelRef
        val reader: SnapshotReader
        val collector: ValueCollector
        var last: Any? = null
        // Label 0 builds the reader with a fresh ReadTracker and a channel that receives change
        // notifications. Labels 1 to 3 restore them, together with the last emitted value, from
        // the slots.
        if (label == 0) {
            ResultChecks.throwIfFailure(result)
            collector = arg3 as ValueCollector
            reader = SnapshotReader(22.toByte(), false)
            reader.handle = ReadTracker()
            channel = Factories.channelOf(1, 6, null)
        } else if (label == 1 || label == 2 || label == 3) {
            last = arg1
            channel = arg2 as ChannelRef
            reader = state as SnapshotReader
            collector = arg3 as ValueCollector
        } else {
            ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        try {
            var changed: Boolean
            if (label == 0) {
                // readTracked runs block while recording what it reads and ties those reads to
                // channel. Its first value is emitted unconditionally.
                last = reader.readTracked(channel, block)
                arg3 = collector
                state = reader
                arg2 = channel
                arg1 = last
                started = 1
                if (collector.emitValue(last, this) === suspended) {
                    return suspended
                }
                changed = false
            } else {
                ResultChecks.throwIfFailure(result)
                // After the first emit (label 1) or a later one (label 3), the loop waits again.
                // Resuming after receive (label 2) means a change arrived and must be re-read.
                changed = label == 2
            }
            // The loop never exits normally; the body ends only when an exception, such as
            // cancellation, leaves it.
            while (true) {
                if (!changed) {
                    arg3 = collector
                    state = reader
                    arg2 = channel
                    arg1 = last
                    started = 2
                    if (channel.receive(this) === suspended) {
                        return suspended
                    }
                    changed = true
                } else {
                    val next = reader.readTracked(channel, block)
                    // A value equal to the last emitted one is dropped. For example, reading 3
                    // right after emitting 3 goes back to waiting.
                    if (Checks.equalsNullable(next, last)) {
                        changed = false
                        continue
                    }
                    arg3 = collector
                    state = reader
                    arg2 = channel
                    // next is saved in arg1 before emitting, so it becomes last after a label-3
                    // resume.
                    arg1 = next
                    started = 3
                    if (collector.emitValue(next, this) === suspended) {
                        return suspended
                    }
                    last = next
                    changed = false
                }
            }
        } catch (e: Throwable) {
            // Cleanup on any throw: the channel is detached from the tracker handle, the handle is
            // disposed and cleared, and the exception is rethrown. The handle must still be set
            // here; otherwise StateErrors.fail is called.
            val handle = reader.handle as TrackerHandle?
            handle?.detach(channel)
            val current = reader.handle as TrackerHandle?
            if (current == null) {
                StateErrors.fail("Called dispose on a manager that has been disposed of")
            }
            current!!.dispose()
            reader.handle = null
            throw e
        }
    }

    /**
     * Applies a change of music to group (label 1) and clears the selection if it points at group.
     * It then reloads list and otherList (label 2), and if nothing is selected afterwards it picks
     * a default selection.
     */
    private fun cleanupImport(result: Any?): Any? {
        val unit = UnitResult.VALUE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val otherList = arg4 as ListState
        val list = arg3 as ListState
        val group = arg1 as MusicGroup
        val music = state as MusicRecord
        val selection = arg2 as WritableState
        val label = started.toInt()
        if (label != 2) {
            if (label == 1) {
                ResultChecks.throwIfFailure(result)
            } else if (label == 0) {
                ResultChecks.throwIfFailure(result)
                started = 1
                if (music.applyChange(group, this) === suspended) {
                    return suspended
                }
            } else {
                ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val current = selection.getValue() as SelectionInfo?
            if (current != null && Checks.equalsNullable(current.item.getId(), group.getId())) {
                // The selection is matched to the group by item id; a null selection is left
                // untouched.
                selection.setValue(null)
            }
            started = 2
            if (MusicListHelpers.reload(list, music, otherList, this) === suspended) {
                return suspended
            }
        } else {
            ResultChecks.throwIfFailure(result)
        }
        // This check also covers a selection that was already null before the change, not only one
        // cleared above.
        if ((selection.getValue() as SelectionInfo?) == null) {
            MusicListHelpers.selectDefault(otherList, list, selection, null)
        }
        return unit
    }
}
