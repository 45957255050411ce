/*
 * Packs many small deferred jobs into one Runnable. The type byte chosen at construction selects a
 * switch branch, and target is cast to the class that branch expects, so a mismatched pair fails
 * with ClassCastException when run. The jobs include releasing a resource, recreating an Activity,
 * refreshing semantics and content capture, and replaying a cached event log. They also load an
 * emoji font, dispatch pause and stop, run an audio capture loop that feeds an encoder into a
 * file, and apply keyboard actions. Each job runs on whatever thread calls run.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norlalix.aum.services.RecordService;
import com.tencent.cos.xml.CosTrackSonarService;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: values 0 to 15 have their own case, and every other value reaches
     * the keyboard-update branch.
     */
    public final byte type;

    /**
     * Receiver of the selected job; its runtime class must match the branch chosen by type.
     */
    public final Object target;

    public TaskRunnable(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {

            case 0:
                ((Releasable) obj).release();
                return;

            case 1:
                // Recreates the activity unless it is finishing. From API 28 the plain recreate is
                // used. On API 26 and 27 a stored reflective method is required, and without it
                // control drops straight to the plain recreate below.
                Activity activity = (Activity) obj;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.handler;
                    Method method = ActivityRecreator.recreateMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        if (((sdkInt != 26) && (sdkInt != 27)) || (method != null)) {
                            // The hooked path runs only when a stop hook exists and both maps hold
                            // an entry for this activity. Any missing piece, or any Throwable,
                            // ends at the plain recreate after this block.
                            if ((ActivityRecreator.stopHook != null) || (ActivityRecreator.legacyStopHook != null)) {
                                try {
                                    Object token = ActivityRecreator.primaryMap.get(activity);
                                    if (token != null) {
                                        Object activityThread = ActivityRecreator.secondaryMap.get(activity);
                                        if (activityThread != null) {
                                            Application application = activity.getApplication();
                                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                            // Callbacks are registered before the relaunch, and a
                                            // PostedTask of kind 2 is posted in the finally, so it
                                            // is queued even when the relaunch call throws.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            handler.post(new PostedTask((byte) 1, callbacks, token, false));
                                            boolean useReflection;
                                            // useReflection is true only on API 26 and 27. There
                                            // the stored method is invoked on the activity-thread
                                            // object with the token and fixed null and false
                                            // arguments instead of calling recreate.
                                            if ((sdkInt != 26) && (sdkInt != 27)) {
                                                useReflection = false;
                                            } else {
                                                useReflection = true;
                                            }
                                            try {
                                                if (useReflection) {
                                                    method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null,
                                                            Boolean.FALSE, Boolean.FALSE);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                handler.post(new PostedTask((byte) 2, application, callbacks, false));
                                            }
                                            // Returning here skips the fallback recreate, so the
                                            // activity is relaunched only once.
                                            return;
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Falls back to a plain recreate below.
                                }
                            }
                        }
                        activity.recreate();
                        return;
                    }
                }
                return;

            case 2:
                SemanticsHolder semanticsHolder = (SemanticsHolder) obj;
                // Layout is brought up to date before semantics are compared, so the check sees
                // current positions. pending is cleared only after both steps finish, so a throw
                // leaves it set.
                Trace.beginSection("measureAndLayout");
                try {
                    semanticsHolder.owner.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    semanticsHolder.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                semanticsHolder.pending = false;
                return;

            case 3:
                ContentCaptureHolder contentCapture = (ContentCaptureHolder) obj;
                // Runs only while capture is active. It lays out, queues a disappear event for
                // each id in idMap that is no longer current, sends appear events, processes the
                // current ids, and then resets.
                if (contentCapture.isActive()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        AndroidOwner owner = contentCapture.owner;
                        owner.measureAndLayout(true);
                        IntLongMap idMap = contentCapture.idMap;
                        // idMap.keys is read as a metadata array of 8-slot groups. lastGroup is
                        // the length minus 2, so an array shorter than two words scans nothing.
                        long[] metadata = idMap.keys;
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // Only groups whose word passes this mask test have their slots
                                // examined; the other groups are skipped as a whole.
                                if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                                    // slotCount is 8 for each group before lastGroup and 7 for
                                    // lastGroup itself. When group equals lastGroup, ~0 shifted
                                    // right by 31 gives 1. When group is below lastGroup, the
                                    // difference is negative, its complement is non-negative, and
                                    // the shift gives 0.
                                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A slot whose low byte is below 128 is treated as filled.
                                        // Its value index is group times 8 plus slot, so group 2
                                        // slot 3 reads values[19]. Each vanished id both adds a
                                        // pending event and signals the channel.
                                        if (((255 & word) < 128) &&
                                                !contentCapture.currentIds().contains(idMap.values[(group << 3) + slot])) {
                                            contentCapture.pendingEvents.add(new ContentCaptureEvent(idMap.values[(group << 3) + slot], contentCapture.sessionId, EventType.VIEW_DISAPPEAR, null));
                                            contentCapture.eventChannel.send(Unit.INSTANCE);
                                        }
                                        // Shifting by 8 moves the next slot's byte into the low
                                        // position.
                                        word >>= 8;
                                    }
                                    // Only the last group is partial, so the scan stops after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            contentCapture.sendAppearEvents(owner.getSemanticsOwner().getRootNode(), contentCapture.sentIds);
                        } finally {
                            Trace.endSection();
                        }
                        // Current ids are processed after appear events are sent against sentIds.
                        // The state is then reset and pendingRefresh cleared, so a later request
                        // can schedule another refresh.
                        contentCapture.processIds(contentCapture.currentIds());
                        contentCapture.reset();
                        contentCapture.pendingRefresh = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;

            case 4:
                ActionMode actionMode = ((ActionModeHolder) obj).actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                return;

            case 5:
                // Replays a log file from the external cache directory as events, then deletes it.
                // A line starting with "Event code: " opens a new event, and the text after those
                // 12 characters is its code. Any other line containing ": " becomes a key and
                // value of the open event.
                EventLogParser eventLogger = (EventLogParser) obj;
                ArrayList eventCodes = new ArrayList();
                ArrayList eventParams = new ArrayList();

                Map<String, String> parameters = new HashMap<>();
                String currentEvent = "";
                if (eventLogger.context != null) {
                    File logFile = new File(eventLogger.context.getExternalCacheDir() + File.separator + AppUtils5.LOG_FILE_NAME);
                    BufferedReader reader = null;
                    try {
                        FileInputStream fis = new FileInputStream(logFile);
                        reader = new BufferedReader(new InputStreamReader(fis));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Example: for the lines "Event code: A", "k: v", "Event code: B",
                            // event A is stored with {k=v} when B starts, and B is stored after
                            // the loop. Pair lines before the first code end up with that first
                            // code, because parameters is only replaced when an event is stored.
                            if (line.startsWith("Event code: ")) {
                                if (!currentEvent.isEmpty()) {
                                    eventCodes.add(currentEvent);
                                    eventParams.add(parameters);
                                    parameters = new HashMap<>();
                                }
                                currentEvent = line.substring(12);
                            } else if (line.contains(": ")) {
                                // Splitting with limit 2 keeps any later ": " inside the value, so
                                // "t: 1: 2" maps t to "1: 2".
                                String[] parts = line.split(": ", 2);
                                parameters.put(parts[0], parts[1]);
                            }
                        }
                        // Add the last event if it exists
                        if (!currentEvent.isEmpty()) {
                            eventCodes.add(currentEvent);
                            eventParams.add(parameters);
                        }
                    } catch (IOException e) {
                        Log.e("FileUtils", "Error reading event from file", e);
                    } finally {
                        // The reader is closed and the file deleted whatever happened while
                        // reading, so events collected before an IOException are still delivered
                        // but cannot be read again.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                Log.e("FileUtils", "Error closing BufferedReader", e);
                            }
                        }
                        // Delete the file after processing
                        if (logFile.exists()) {
                            boolean isDeleted = logFile.delete();
                            if (!isDeleted) {
                                Log.e("FileUtils", "Error deleting file");
                            }
                        }
                    }
                }
                // Send the stored events
                for (int i = 0; i < eventCodes.size(); i++) {
                    eventLogger.onEvent((String) eventCodes.get(i), (Map) eventParams.get(i));
                }
                return;

            case 6:
                RunnableHolder runnableHolder = (RunnableHolder) obj;
                // The held runnable runs at most once because the field is cleared afterwards; if
                // run throws, the field keeps the runnable.
                Runnable runnable = runnableHolder.runnable;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.runnable = null;
                }
                return;

            case 7:
                ComponentDialog.callSuperOnBackPressed((ComponentDialog) obj);
                return;

            case 8:
                CosTrackSonarService.a((CosTrackSonarService) obj);
                return;

            case 9:
                ((FilesHandler) ((LauncherHolder) obj).getResultSink()).fail(
                        new LaunchError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", (byte) 4));
                return;

            case 10:
                // Returns early when no listener is registered. Otherwise it fetches the font,
                // builds a typeface and metadata repository from the mapped file, and passes the
                // repository to the listener. Any failure goes to the listener's onError, and
                // finish runs on both paths.
                EmojiLoader loader = (EmojiLoader) obj;
                synchronized (loader.lock) {
                    if (loader.listener == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontInfo = loader.fetchInfo();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        // Only passes through the lock.
                        synchronized (loader.lock) {
                        }
                    }
                    // A result code other than 0 becomes a RuntimeException, so it reaches onError
                    // through the outer catch like any other failure.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MultiPurposeDispatcher repo;
                    Method traceMethod = ReflectionCache.traceMethod;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        TraceSections.begin("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompat.impl.createFromFontFiles(loader.context, new FontInfo[]{fontInfo}, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer byteBuffer = AppHelpers2.mapUriToBuffer(loader.context, fontInfo.uri);
                        // Both the mapped buffer and the typeface are needed; a null from either
                        // becomes an "Unable to open file." error.
                        if (byteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new MultiPurposeDispatcher(typeface, ComposeHelpers.readFontMetadata(byteBuffer));
                        } catch (Throwable createError) {
                            Method unusedTraceMethod = ReflectionCache.traceMethod;
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        Method unusedTraceMethod = ReflectionCache.traceMethod;
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // The listener is read again under the lock, so a listener cleared while the
                    // font was loading gets nothing.
                    synchronized (loader.lock) {
                        EmojiLoadListener listener = loader.listener;
                        if (listener != null) {
                            listener.onEvent(repo);
                        }
                    }
                    loader.finish();
                } catch (Throwable error) {
                    synchronized (loader.lock) {
                        EmojiLoadListener listener = loader.listener;
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                    loader.finish();
                }
                return;

            case 11:
                ((DeferredTask) obj).execute();
                return;

            case 12:
                LifecycleDispatch dispatch = (LifecycleDispatch) obj;
                LifecycleRegistry registry = dispatch.registry;
                // Sends ON_PAUSE when no activity is resumed, and ON_STOP only when none is
                // started and a pause has been recorded, so a stop never precedes a pause. With
                // both counts at 0 and paused false, one run sends ON_PAUSE and then ON_STOP.
                if (dispatch.resumedCount == 0) {
                    dispatch.paused = true;
                    registry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (dispatch.startedCount == 0 && dispatch.paused) {
                    registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    dispatch.stopped = true;
                    return;
                }
                return;

            case 13:
                // Audio capture loop at audio thread priority. It reuses or creates the shared
                // cache-directory .aac file, opens it for overwrite and starts the encoder. While
                // isRecording is true, it fills encoder input buffers from AudioRecord and drains
                // the encoder output.
                RecordService service = (RecordService) obj;
                int resultData = RecordService.resultData;
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                    if (SleepTimerState.recordFile == null) {
                        SleepTimerState.recordFile = new File(service.getCacheDir(), System.currentTimeMillis() + ".aac");
                    }
                    service.outputStream = new BufferedOutputStream(new FileOutputStream(SleepTimerState.recordFile, false));
                    service.startEncoder();
                    while (service.isRecording.get()) {
                        MediaCodec mediaCodec = service.encoder;
                        // Waits up to 10000 microseconds for an input buffer; when none is free,
                        // the loop sleeps 5 ms and polls again.
                        int inputIndex = mediaCodec.dequeueInputBuffer(10000);
                        if (inputIndex >= 0) {
                            MediaCodec audioEncoder = service.encoder;
                            ByteBuffer buffer = audioEncoder.getInputBuffer(inputIndex);
                            buffer.clear();
                            int bytesRead = 0;
                            AudioRecord audioRecord = service.audioRecord;
                            // When audioRecord is null or read returns 0 or less, an empty buffer
                            // with timestamp 0 is queued, so the index is still handed back to the
                            // codec.
                            if (audioRecord != null) {
                                bytesRead = audioRecord.read(buffer, service.minBufferSize);
                            }
                            if (bytesRead > 0) {
                                // 计算实际读取到的样本数量
                                int framesRead = bytesRead / 4;
                                service.startTimeUs = service.startTimeUs + framesRead;
                                // 计算精准时间戳
                                long presentationTimeUs = (service.startTimeUs * 1000000L) / service.sampleRate;
                                MediaCodec accuratePts = service.encoder;
                                accuratePts.queueInputBuffer(inputIndex, 0, bytesRead, presentationTimeUs, 0);
                            } else {
                                MediaCodec accuratePts = service.encoder;
                                accuratePts.queueInputBuffer(inputIndex, 0, 0, 0, 0);
                            }
                            service.drainEncoder();
                        } else Thread.sleep(5);
                    }
                } catch (Exception e2) {
                    Log.e(service.logTag, "Error writing audio data: " + e2.getMessage());
                } finally {
                    // Cleanup order is the audio source first, then flushing and closing the file
                    // stream with errors ignored, then the encoder last. Failures inside the loop
                    // are only logged.
                    service.releaseAudio();
                    try {
                        try {
                            OutputStream outputStream = service.outputStream;
                            if (outputStream != null) outputStream.flush();
                        } catch (Exception ignored) {
                        }
                        OutputStream outputStream2 = service.outputStream;
                        if (outputStream2 != null) outputStream2.close();
                    } catch (Exception ignored) {
                    }
                    service.releaseEncoder();
                }
                return;

            case 14:
                TaskHelper.runDuties((TaskHelper) obj);
                return;

            case 15:
                View inputView = (View) obj;
                ((InputMethodManager) inputView.getContext().getSystemService("input_method")).showSoftInput(inputView, 0);
                return;

            default:
                // Applies queued keyboard actions for a view. If the view lacks focus while
                // another text editor holds it, the queue is discarded and nothing reaches the
                // input method.
                ImeUpdate update = (ImeUpdate) obj;
                MultiPurposeHolder holder = update.holder;
                update.pending = null;
                ObjectArrayList events = update.events;
                View focusView = update.view;
                if (!focusView.isFocused()) {
                    View findFocus = focusView.getRootView().findFocus();
                    if (findFocus != null && findFocus.onCheckIsTextEditor()) {
                        events.clear();
                        return;
                    }
                }
                int count = events.size;
                Object[] elements = events.elements;
                Boolean restartInput = null;
                Boolean showKeyboard = null;
                // Folds the queue into two flags. Ordinal 0 sets both to true and ordinal 1 sets
                // both to false. Ordinals 2 and 3 set showKeyboard to whether the action is
                // ShowKeyboard, unless a false restart was seen, so [ordinal 1, ShowKeyboard]
                // leaves showKeyboard false. Any other ordinal reports an error and returns
                // without clearing the queue.
                for (int index = 0; index < count; index++) {
                    KeyboardAction action = (KeyboardAction) elements[index];
                    int ordinal = action.ordinal();
                    if (ordinal == 0) {
                        restartInput = Boolean.TRUE;
                        showKeyboard = restartInput;
                    } else if (ordinal == 1) {
                        showKeyboard = Boolean.FALSE;
                        restartInput = showKeyboard;
                    } else if (ordinal == 2 || ordinal == 3) {
                        if (!Intrinsics.areEqual(restartInput, Boolean.FALSE)) {
                            showKeyboard = Boolean.valueOf(action == KeyboardAction.ShowKeyboard);
                        }
                    } else {
                        ErrorLog.report();
                        return;
                    }
                }
                events.clear();
                // A restart flag of true is applied before showing or hiding, a false one after
                // it, and null means no restart.
                if (Intrinsics.areEqual(restartInput, Boolean.TRUE)) {
                    ((InputMethodManager) ((Lazy) holder.tertiary).getValue()).restartInput((View) holder.secondary);
                }
                if (showKeyboard != null) {
                    if (showKeyboard.booleanValue()) ((NativeCanvas) ((TargetHolder) holder.primary).target).show();
                    else ((NativeCanvas) ((TargetHolder) holder.primary).target).hide();
                }
                if (Intrinsics.areEqual(restartInput, Boolean.FALSE)) {
                    ((InputMethodManager) ((Lazy) holder.tertiary).getValue()).restartInput((View) holder.secondary);
                }
                return;
        }
    }
}
