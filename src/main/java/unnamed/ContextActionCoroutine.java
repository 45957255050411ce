/*
 * Runs one of fourteen small context-bound side effects as a suspend lambda, chosen by the action
 * byte: showing a toast, logging a manual analytics event, creating a fresh export cache
 * directory, or unlocking the transcription mutex and restoring its task. invoke casts its two
 * arguments, builds a fresh instance through h with the same context and action, and runs
 * invokeSuspend on it at once with Unit. Only action 9 hands its result back from invoke; every
 * other action returns Unit.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.norlalix.aum.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public final class ContextActionCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in h, invoke and invokeSuspend; values outside 0..12 all take the default
     * branch.
     */
    public final byte action;
    /**
     * Used for toasts, analytics and the cache directory; action 12 uses its application context
     * instead.
     */
    public final Context context;

    public ContextActionCoroutine(Context context, Continuation continuation, byte action) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.action = action;
        this.context = context;
    }

    /**
     * Creates a new instance bound to the given continuation, keeping context and action; obj is
     * ignored. Any byte below 0 or above 12 is rebuilt as 13, which invokeSuspend handles in the
     * same default branch, so behaviour is unchanged.
     */
    @Override
    public final Continuation h(Continuation continuation, Object obj) {
        switch (this.action) {
            case 0:
                return new ContextActionCoroutine(this.context, continuation, (byte) 0);
            case 1:
                return new ContextActionCoroutine(this.context, continuation, (byte) 1);
            case 2:
                return new ContextActionCoroutine(this.context, continuation, (byte) 2);
            case 3:
                return new ContextActionCoroutine(this.context, continuation, (byte) 3);
            case 4:
                return new ContextActionCoroutine(this.context, continuation, (byte) 4);
            case 5:
                return new ContextActionCoroutine(this.context, continuation, (byte) 5);
            case 6:
                return new ContextActionCoroutine(this.context, continuation, (byte) 6);
            case 7:
                return new ContextActionCoroutine(this.context, continuation, (byte) 7);
            case 8:
                return new ContextActionCoroutine(this.context, continuation, (byte) 8);
            case 9:
                return new ContextActionCoroutine(this.context, continuation, (byte) 9);
            case 10:
                return new ContextActionCoroutine(this.context, continuation, (byte) 10);
            case 11:
                return new ContextActionCoroutine(this.context, continuation, (byte) 11);
            case 12:
                return new ContextActionCoroutine(this.context, continuation, (byte) 12);
            default:
                return new ContextActionCoroutine(this.context, continuation, (byte) 13);
        }
    }

    /**
     * obj is cast to CoroutineScope and obj2 to Continuation before h is called, so arguments of
     * other types throw ClassCastException. The new instance runs synchronously on this thread of
     * control and its result is dropped, except for action 9.
     */
    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                // Action 9 returns the directory File from invokeSuspend so the caller receives it
                // rather than Unit.
                return ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 10:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ContextActionCoroutine) h((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Each branch first hands obj to throwIfFailure, so any exception it raises stops the branch
     * before its side effect runs.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.action) {
            case 0:
                ComposeHelpersKt.throwIfFailure(obj);
                // Actions 0 and 2 show the same failure string; the context is passed both as the
                // toast source and as the first argument.
                StringFormat.showToast(this.context, R.string.ai_download_failed, this.context, 0);
                return Unit.INSTANCE;
            case 1: {
                ComposeHelpersKt.throwIfFailure(obj);
                Context context = this.context;
                // Forces a NullPointerException on a null context before anything is logged.
                context.getClass();
                // Actions 1 and 5 are identical: one fixed label goes to BeatLog, to Logcat under
                // the tag logManual and to MobclickAgent as the event value of a custom event
                // named manual.
                BeatLog.log("打开购买页");
                Log.d("logManual", "打开购买页");
                HashMap<String, Object> params = new HashMap<>();
                params.put("event", "打开购买页");
                MobclickAgent.onEventObject(context, "manual", params);
                return Unit.INSTANCE;
            }
            case 2:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.ai_download_failed, this.context, 0);
                return Unit.INSTANCE;
            case 3:
                ComposeHelpersKt.throwIfFailure(obj);
                // Actions 3 and 11 show the same tag-exists message.
                StringFormat.showToast(this.context, R.string.tag_already_exists, this.context, 0);
                return Unit.INSTANCE;
            case 4:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.audio_track_file_not_found, this.context, 0);
                return Unit.INSTANCE;
            case 5: {
                ComposeHelpersKt.throwIfFailure(obj);
                Context context = this.context;
                context.getClass();
                BeatLog.log("打开购买页");
                Log.d("logManual", "打开购买页");
                HashMap<String, Object> params = new HashMap<>();
                params.put("event", "打开购买页");
                MobclickAgent.onEventObject(context, "manual", params);
                return Unit.INSTANCE;
            }
            case 6: {
                ComposeHelpersKt.throwIfFailure(obj);
                Context context = this.context;
                context.getClass();
                // Action 6 sends a different fixed label through the same three sinks as actions 1
                // and 5.
                BeatLog.log("列表页打开");
                Log.d("logManual", "列表页打开");
                HashMap<String, Object> params = new HashMap<>();
                params.put("event", "列表页打开");
                MobclickAgent.onEventObject(context, "manual", params);
                return Unit.INSTANCE;
            }
            case 7:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.operation_failed, this.context, 0);
                return Unit.INSTANCE;
            case 8:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.no_valid_audio_track, this.context, 0);
                return Unit.INSTANCE;
            case 9:
                ComposeHelpersKt.throwIfFailure(obj);
                // A random UUID folder under sheet-export gives each call its own directory, for
                // example cacheDir/sheet-export/<random uuid>, so repeated exports do not share
                // files.
                File file = new File(this.context.getCacheDir(), "sheet-export/" + UUID.randomUUID());
                // mkdirs also creates the sheet-export parent when it is missing.
                file.mkdirs();
                return file;
            case 10:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.file_not_found, this.context, 0);
                return Unit.INSTANCE;
            case 11:
                ComposeHelpersKt.throwIfFailure(obj);
                StringFormat.showToast(this.context, R.string.tag_already_exists, this.context, 0);
                return Unit.INSTANCE;
            case 12:
                ComposeHelpersKt.throwIfFailure(obj);
                // The shared transcription mutex is released with Unit as its owner token before
                // restoreTask runs.
                TranscriptionManager.mutex.unlock(Unit.INSTANCE);
                TranscriptionManager transcriptionManager = TranscriptionManager.instance;
                // restoreTask receives the application context rather than this context; the
                // getClass call that follows forces a null check on it.
                Context applicationContext = this.context.getApplicationContext();
                applicationContext.getClass();
                transcriptionManager.restoreTask(applicationContext);
                return Unit.INSTANCE;
            default:
                ComposeHelpersKt.throwIfFailure(obj);
                // Taken for action 13 and for every byte the cases above do not list.
                StringFormat.showToast(this.context, R.string.unable_to_open_we_chat_pay, this.context, 0);
                return Unit.INSTANCE;
        }
    }
}
