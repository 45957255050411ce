/*
 * Runs one of many small coroutine bodies chosen by caseId, each acting on the two captured
 * objects in value and arg. invoke builds a fresh copy through create, passing the coroutine
 * scope, and runs that copy's invokeSuspend with Unit. create copies value and arg, except in
 * cases 1, 4, 10, 11 and 17, where it stores the scope in value instead. The bodies update UI
 * state holders, count database rows, copy, write or name files, render PDF pages, reset shared
 * sleep-timer state, or block the thread until a job or callback finishes. No body suspends, and
 * any throwable escapes unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.norlalix.aum.R;
import com.norlalix.aum.database.AppDatabase;
import com.norlalix.aum.ui.pages.player.PlayerViewModel;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.misc.Unsafe;

public final class DataTaskLambda extends SuspendLambda implements Function2 {
   /**
    * Selects both the body and how create rebuilds the instance; any value above 25 falls to the
    * default body, which create renumbers as 26.
    */
   public final byte caseId;
   /**
    * Holds the first captured object, or the CoroutineScope in the scope-capturing cases; it is
    * not final because create assigns it after construction.
    */
   public Object value;
   public final Object arg;

   public DataTaskLambda(Object value, Object arg, Continuation continuation, byte caseId) {
      // Arity 2 matches the (scope, continuation) pair that invoke receives.
      super(2, continuation);
      this.caseId = caseId;
      this.value = value;
      this.arg = arg;
   }

   /**
    * Leaves value null; for the scope-capturing cases create fills it right after construction.
    */
   public DataTaskLambda(Object arg, Continuation continuation, byte caseId) {
      super(2, continuation);
      this.caseId = caseId;
      this.arg = arg;
   }

   /**
    * Sets the same fields as the first constructor, with the list as the second parameter; case 7
    * and the default case use it.
    */
   public DataTaskLambda(Object arg, List value, Continuation continuation, byte caseId) {
      super(2, continuation);
      this.caseId = caseId;
      this.arg = arg;
      this.value = value;
   }

   @Override
   public final Continuation create(Continuation continuation, Object scope) {
      byte caseId = this.caseId;
      Object arg = this.arg;
      switch(caseId) {
      case 0:
         return new DataTaskLambda((List)this.value, (LayoutSize)arg, continuation, (byte)0);
      case 1: {
         DataTaskLambda task = new DataTaskLambda((ExpandableSheet)arg, continuation, (byte)1);
         task.value = scope;
         return task;
      }
      case 2:
         return new DataTaskLambda((FontStateProvider)this.value, (FontStateProvider)arg, continuation, (byte)2);
      case 3:
         return new DataTaskLambda((ListSink)this.value, (Context)arg, continuation, (byte)3);
      case 4: {
         DataTaskLambda task = new DataTaskLambda((DownloadHolder)arg, continuation, (byte)4);
         task.value = scope;
         return task;
      }
      case 5:
         return new DataTaskLambda((AttachmentModel)this.value, (Context)arg, continuation, (byte)5);
      case 6:
         return new DataTaskLambda((HttpURLConnection)this.value, (String)arg, continuation, (byte)6);
      case 7:
         return new DataTaskLambda((ImportRepository)arg, (List)this.value, continuation, (byte)7);
      case 8:
         return new DataTaskLambda((ScoreStore)this.value, (LayoutSize)arg, continuation, (byte)8);
      case 9:
         return new DataTaskLambda((ImportViewModel)this.value, (ImportListener)arg, continuation, (byte)9);
      case 10: {
         DataTaskLambda task = new DataTaskLambda((Function0)arg, continuation, (byte)10);
         task.value = scope;
         return task;
      }
      case 11: {
         DataTaskLambda task = new DataTaskLambda((CoroutineScopeRef)arg, continuation, (byte)11);
         task.value = scope;
         return task;
      }
      case 12:
         return new DataTaskLambda((Dispatcher)this.value, (Function0)arg, continuation, (byte)12);
      case 13:
         return new DataTaskLambda((PdfSource)this.value, (ListSink)arg, continuation, (byte)13);
      case 14:
         return new DataTaskLambda((ExpandableSheet)this.value, (Function0)arg, continuation, (byte)14);
      case 15:
         return new DataTaskLambda((PlayerViewModel)this.value, (ImportListener)arg, continuation, (byte)15);
      case 16:
         return new DataTaskLambda((LiveFlag)this.value, (FontStateProvider)arg, continuation, (byte)16);
      case 17: {
         DataTaskLambda task = new DataTaskLambda((Function2)arg, continuation, (byte)17);
         task.value = scope;
         return task;
      }
      case 18:
         return new DataTaskLambda((File)this.value, (String)arg, continuation, (byte)18);
      case 19:
         return new DataTaskLambda((AttachmentModel)this.value, (EncodedPayload)arg, continuation, (byte)19);
      case 20:
         return new DataTaskLambda((Function0)this.value, (FontStateProvider)arg, continuation, (byte)20);
      case 21:
         return new DataTaskLambda((Context)this.value, (Uri)arg, continuation, (byte)21);
      case 22:
         return new DataTaskLambda((AttachmentModel)this.value, (FontStateProvider)arg, continuation, (byte)22);
      case 23:
         return new DataTaskLambda((PdfSource)this.value, (FontStateProvider)arg, continuation, (byte)23);
      case 24:
         return new DataTaskLambda((List)this.value, (FontStateProvider)arg, continuation, (byte)24);
      case 25:
         return new DataTaskLambda((ListSink)this.value, (Integer)arg, continuation, (byte)25);
      default:
         return new DataTaskLambda((ListSink)arg, (List)this.value, continuation, (byte)26);
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      byte caseId = this.caseId;
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope)p1;
      Continuation continuation = (Continuation)p2;
      switch(caseId) {
      case 0:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 1:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 2:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 3:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 4:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 5:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 6:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 7:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 8:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 9:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 10:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 11:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 12:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 13:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 14:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 15:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 16:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 17:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 18:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 19:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 20:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 21:
         return ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
      case 22:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 23:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 24:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      case 25:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      default:
         ((DataTaskLambda)this.create(continuation, scope)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      try {
         Unit unit = Unit.INSTANCE;
         Object arg = this.arg;
         switch(this.caseId) {
         case 0: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((LayoutSize)arg).setIntValue(((List)this.value).size());
            return unit;
         }
         case 1: {
            CoroutineScope scope = (CoroutineScope)this.value;
            ComposeHelpersKt.throwIfFailure(obj);
            ExpandableSheet sheet = (ExpandableSheet)arg;
            // Cancels the earlier pending job before launching its replacement, so the two do not
            // run side by side.
            Job2 pending = sheet.pendingState;
            if(pending != null) {
               pending.cancel(null);
            }

            sheet.pendingState = AppUtils.launchDefault(scope, null, null, new AppInitCoroutine(sheet, null, (byte)1), 3);
            return unit;
         }
         case 2: {
            ComposeHelpersKt.throwIfFailure(obj);
            FontStateProvider folderCount = (FontStateProvider)this.value;
            AppDatabase folderDatabase = AppHolder.database;
            // Each count runs its DAO query through performTransaction and publishes the size of
            // the returned list as text; for example, 12 folders becomes "12".
            folderCount.setValue(String.valueOf(((List)AndroidUiUtils.performTransaction(folderDatabase.folderDao().db, true, false, new DaoQueryLambda((byte)15))).size()));
            FontStateProvider attachmentCount = (FontStateProvider)arg;
            AppDatabase attachmentDatabase = AppHolder.database;
            attachmentCount.setValue(String.valueOf(((List)AndroidUiUtils.performTransaction(attachmentDatabase.attachmentDao().db, true, false, new MusicQueryDispatcher((byte)15))).size()));
            return unit;
         }
         case 3: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((ListSink)this.value).addAll(ComposeUiHelpers.loadCountryList((Context)arg));
            return unit;
         }
         case 4: {
            ComposeHelpersKt.throwIfFailure(obj);
            CoroutineScope scope = (CoroutineScope)this.value;
            DownloadHolder holder = (DownloadHolder)arg;
            // getAndSet clears the slot atomically, so two concurrent calls cannot both take the
            // same earlier job; the new coroutine receives that job.
            Job previous = (Job)holder.jobRef.getAndSet(null);
            AtomicReference jobRef = holder.jobRef;
            Deferred launched = AppUtils.launchDefault(scope, null, null, new MultiStateCoroutine(previous, holder, null, (byte)2), 3);
            boolean stored = false;

            // Stores the new job only while the slot is empty. A successful swap returns true, a
            // failed swap with a still-empty slot retries, and a slot already filled by another
            // caller returns false.
            while(true) {
               if(jobRef.compareAndSet(null, launched)) {
                  stored = true;
               } else if(jobRef.get() == null) {
                  continue;
               }

               return stored;
            }
         }
         case 5: {
            ComposeHelpersKt.throwIfFailure(obj);
            AttachmentModel attachment = (AttachmentModel)this.value;
            File source = attachment.findLocalFile();
            Context context = (Context)arg;
            File cached = null;
            if(source != null) {
               String extension = FileUtils.getExtension(source);
               // Only the last component of the title is used, and the source's extension is
               // appended when missing, so title "Song" with "a.mp3" becomes "Song.mp3".
               String name = (new File(attachment.title)).getName();
               String cacheName = !StringSearch.endsWith(name, ".".concat(extension), false) ? CanvasUtils.concat(name, ".", extension) : name;
               cached = new File(context.getCacheDir(), cacheName);
               FileUtils.copyTo(source, cached, 4);
            } else {
               // With no local file, a toast is shown and null is returned.
               String message = context.getString(R.string.file_not_found);
               Toaster.show(message);
            }

            return cached;
         }
         case 6: {
            String url = (String)arg;
            ComposeHelpersKt.throwIfFailure(obj);
            URLConnection connection = (HttpURLConnection)this.value;
            String fileName = "";
            String disposition = connection.getHeaderField("Content-Disposition");
            // A filename in Content-Disposition wins, with or without quotes; group 1 is the name
            // itself.
            if(disposition != null && !StringUtils2.isBlank(disposition)) {
               Pattern pattern = Pattern.compile("filename=[\"\']?([^\"\']+)[\"\']?");
               Matcher matcher = pattern.matcher(disposition);
               ListRequest match = AppHelpers3.findMatchResult(matcher, 0, disposition);
               if(match != null) {
                  String group = (String)((ItemList)match.groupValues()).get(1);
                  if(group != null) {
                     // Directory parts from the header are dropped, and "." or ".." yields an
                     // empty name that falls through to the URL.
                     fileName = lastPathSegment(group);
                  }
               }
            }

            // Without a usable header name, the URL-decoded last segment of the URL path is used.
            if(fileName.length() == 0) {
               String path = (new URL(url)).getPath();
               fileName = lastPathSegment(URLDecoder.decode(StringUtils2.substringAfterLast(path, "/"), "UTF-8"));
               // An empty or dotless name gets its extension from the MIME type, or "tmp" when the
               // type is unknown. With a PDF type, "/files/report" gives "report.pdf" and a path
               // ending in "/" gives "download.pdf".
               if(fileName.length() == 0 || !StringUtils2.contains(fileName, ".", false)) {
                  String contentType = connection.getContentType();
                  String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                  if(extension == null) {
                     extension = "tmp";
                  }

                  if(fileName.length() == 0) {
                     fileName = "download.".concat(extension);
                  } else {
                     fileName = fileName + "." + extension;
                  }
               }
            }

            return fileName;
         }
         case 7: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((ImportRepository)arg).submit((List)this.value);
            return unit;
         }
         case 8: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((LayoutSize)arg).setIntValue(((ScoreStore)this.value).getCount());
            return unit;
         }
         case 9: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((ImportViewModel)this.value).settings = null;
            ImportListener.post((ImportListener)arg, "importProgress");
            return unit;
         }
         case 10: {
            ComposeHelpersKt.throwIfFailure(obj);
            CoroutineContext context = ((CoroutineScope)this.value).getCoroutineContext();
            Function0 block = (Function0)arg;

            try {
               // lets the checked InterruptedException of the calls below be caught
               if(false) {
                  throw (InterruptedException)null;
               }

               BlockingCoroutine2 state = new BlockingCoroutine2();
               // Registers state as a handler on the job of the scope's context before block runs.
               state.handle = FlowUtils.registerHandler(FlowUtils.jobOf(context), true, state);

               while(true) {
                  Unsafe unsafe = UnsafeAccess.UNSAFE;
                  long offset = BlockingCoroutine2.stateOffset;
                  // The state is read with a volatile Unsafe load. Values 0, 2 and 3 all lead to
                  // running block once; any other value goes to invalidState.
                  int current = unsafe.getIntVolatile(state, offset);
                  if(current != 0) {
                     if(current != 2 && current != 3) {
                        BlockingCoroutine2.invalidState(current);
                        throw null;
                     }
                  } else if(!unsafe.compareAndSwapInt(state, offset, current, 0)) {
                     continue;
                  }

                  // release runs in finally, so the state is released whether block returns or
                  // throws.
                  try {
                     return block.invoke();
                  } finally {
                     state.release();
                  }
               }
            } catch (InterruptedException interrupted) {
               // Keeps the interruption as the cause of the CancellationException.
               throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(interrupted);
            }
         }
         case 11: {
            ComposeHelpersKt.throwIfFailure(obj);
            CoroutineScope scope = (CoroutineScope)this.value;
            CoroutineScopeRef scopeRef = (CoroutineScopeRef)arg;
            Lifecycle lifecycle = scopeRef.lifecycle;
            // The scopeRef becomes an observer only when the lifecycle state compares at or after
            // INITIALIZED; otherwise the scope's context is cancelled.
            if(lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
               lifecycle.addObserver(scopeRef);
            } else {
               FlowUtils.cancel(scope.getCoroutineContext(), null);
            }

            return unit;
         }
         case 12: {
            ComposeHelpersKt.throwIfFailure(obj);
            // The callback runs only while the dispatcher reports not done.
            if(!((Dispatcher)this.value).isDone()) {
               ((Function0)arg).invoke();
            }

            return unit;
         }
         case 13: {
            ComposeHelpersKt.throwIfFailure(obj);
            // The nested finally blocks close page, renderer and descriptor in reverse order, even
            // when rendering fails; bitmaps already added stay in the sink.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(((PdfSource)this.value).file, 268435456);
            try {
               PdfRenderer renderer = new PdfRenderer(descriptor);
               try {
                  int pageCount = renderer.getPageCount();

                  // Each page gets its own bitmap. A 600 by 800 page becomes 1200 by 1600 at 4
                  // bytes per pixel, which is 7,680,000 bytes.
                  for(int index = 0; index < pageCount; ++index) {
                     PdfRenderer.Page page = renderer.openPage(index);
                     try {
                        // pages are rendered at twice their size
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        page.render(bitmap, null, null, 1);
                        ((ListSink)arg).add(bitmap);
                     } finally {
                        page.close();
                     }
                  }
               } finally {
                  renderer.close();
               }
            } finally {
               descriptor.close();
            }
            return unit;
         }
         case 14: {
            ComposeHelpersKt.throwIfFailure(obj);
            // The callback runs only while the peek is not visible.
            if(!(Boolean)((ExpandableSheet)this.value).isPeekVisible.getValue()) {
               ((Function0)arg).invoke();
            }

            return unit;
         }
         case 15: {
            ComposeHelpersKt.throwIfFailure(obj);
            PlayerViewModel player = (PlayerViewModel)this.value;
            // Pauses only while playing, then clears the surface holder and the shared bridge
            // before finishing the listener.
            if((Boolean)player.playing.getValue()) {
               player.pausePlayback();
            }

            player.surfaceHolder = null;
            SplitTaskManager.playerBridge = null;
            ((ImportListener)arg).finish();
            return unit;
         }
         case 16: {
            ComposeHelpersKt.throwIfFailure(obj);
            // Each shared timer value is reset with a read-then-compareAndSet loop that retries
            // when another writer changed it in between.
            MutableState2 running = SleepTimerState.runningState;
            Object runningValue;
            do {
               runningValue = running.getValue();
            } while(!running.compareAndSet(runningValue, Boolean.FALSE));

            // Mode becomes 1 when the timer is not enabled and 0 when it is.
            MutableState2 mode = SleepTimerState.modeState;
            Object modeValue;
            do {
               modeValue = mode.getValue();
               ((Number)modeValue).intValue();
            } while(!mode.compareAndSet(modeValue, !SleepTimerState.enabled ? 1 : 0));

            MutableState2 seconds = SleepTimerState.secondsState;
            Object secondsValue;
            do {
               secondsValue = seconds.getValue();
            } while(!StringUtils.compareAndSetInt((Number)secondsValue, 0, seconds, secondsValue));

            MutableState2 label = SleepTimerState.labelState;
            Object labelValue;
            do {
               labelValue = label.getValue();
            } while(!label.compareAndSet(labelValue, "00:00"));

            SleepTimerState.timerJob = null;
            // The flag picks the next duration: true gives "20:00" and 1200 seconds (20 × 60),
            // false gives "5:00" and 300 seconds.
            boolean longDuration = (Boolean)((LiveFlag)this.value).getValue();
            FontStateProvider durationLabel = (FontStateProvider)arg;
            if(longDuration) {
               durationLabel.setValue("20:00");
               SleepTimerState.durationSeconds = 1200;
            } else {
               durationLabel.setValue("5:00");
               SleepTimerState.durationSeconds = 300;
            }

            return unit;
         }
         case 17: {
            ComposeHelpersKt.throwIfFailure(obj);
            // getClass throws NullPointerException when the context has no interceptor element, so
            // the scope must carry one.
            CoroutineContextElement element = ((CoroutineScope)this.value).getCoroutineContext().get(MediaHelper.interceptorKey);
            element.getClass();
            DispatcherElement dispatcher = (DispatcherElement)element;
            Job2 job = AppHolder.createJob();
            CollectTask task = new CollectTask(job, (Function2)arg, null, (byte)6);
            // The collecting task is started with CoroutineStart.UNDISPATCHED on the scope's
            // dispatcher and reports through job.
            AppUtils.launch(Dispatchers.globalScope, dispatcher, CoroutineStart.UNDISPATCHED, task);

            // awaitBlocking's result is returned directly; an interruption is swallowed and the
            // job is checked again.
            while(!job.isCompleted()) {
               try {
                  // lets the checked InterruptedException of the call below be caught
                  if(false) {
                     throw (InterruptedException)null;
                  }

                  return Await.awaitBlocking(dispatcher, new AwaitTask(job, null, (byte)14));
               } catch (InterruptedException interrupted) {
                  // interrupted: check the job again
               }
            }

            // The job's final state decides the outcome: still incomplete reports through
            // ErrorLog.fail and returns null, an exceptional completion rethrows its cause, and
            // anything else is unwrapped.
            Object state = job.getState();
            if(state instanceof Incomplete) {
               ErrorLog.fail("This job has not completed yet");
               return null;
            }

            if(state instanceof CompletedExceptionally) {
               throw ((CompletedExceptionally)state).cause;
            }

            return Await.unwrap(state);
         }
         case 18: {
            ComposeHelpersKt.throwIfFailure(obj);
            File file = (File)this.value;
            // Writes the text and returns the same File.
            FileUtils.writeText(file, (String)arg);
            return file;
         }
         case 19: {
            ComposeHelpersKt.throwIfFailure(obj);
            File file = ((AttachmentModel)this.value).assetFile();
            // The text goes to a sibling file such as "score.json.tmp" and reaches the asset only
            // by rename, so a failed write leaves the original as it was.
            File temp = new File(file.getParentFile(), StringUtils.concat(file.getName(), ".tmp"));

            try {
               FileUtils.writeText(temp, ((EncodedPayload)arg).text);
               if(!temp.renameTo(file)) {
                  throw new IllegalStateException("Could not replace score");
               }
            } finally {
               // Removes a leftover temp file after a failure; after a successful rename nothing
               // exists under the temp name.
               temp.delete();
            }

            return unit;
         }
         case 20: {
            ComposeHelpersKt.throwIfFailure(obj);
            LiveFlag status = (FontStateProvider)arg;
            // The callback runs only when the status is 3 or -1.
            if(((Number)status.getValue()).intValue() == 3 || ((Number)status.getValue()).intValue() == -1) {
               ((Function0)this.value).invoke();
            }

            return unit;
         }
         case 21: {
            ComposeHelpersKt.throwIfFailure(obj);
            return AppUtils3.copyUriToCache((Context)this.value, (Uri)arg);
         }
         case 22: {
            ComposeHelpersKt.throwIfFailure(obj);
            FontStateProvider description = (FontStateProvider)arg;
            File file = ((AttachmentModel)this.value).findLocalFile();
            // Uses an empty description when the attachment has no local file.
            description.setValue(file != null ? FileUtils.describeFile(file) : "");
            return unit;
         }
         case 23: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((FontStateProvider)arg).setValue(FileUtils.describeFile(((PdfSource)this.value).file));
            return unit;
         }
         case 24: {
            ComposeHelpersKt.throwIfFailure(obj);
            ((FontStateProvider)arg).setValue((List)this.value);
            return unit;
         }
         case 25: {
            ComposeHelpersKt.throwIfFailure(obj);
            ListSink items = (ListSink)this.value;
            SizedBuffer glyph = AppHelpers.iconGlyph77;
            // The indexOf check prevents duplicates: a null arg removes the glyph if present, and
            // a non-null arg inserts it at position 1 only when absent.
            int index = items.indexOf(glyph);
            if((Integer)arg == null) {
               if(index != -1) {
                  items.remove(index);
               }
            } else if(index == -1) {
               items.add(1, glyph);
            }

            return unit;
         }
         default: {
            ComposeHelpersKt.throwIfFailure(obj);
            ListSink items = (ListSink)arg;
            SizedBuffer glyph = AppHelpers.iconGlyph53;
            int index = items.indexOf(glyph);
            // An empty list removes the glyph; otherwise the glyph is inserted once before the
            // last item, so [A, B, C] becomes [A, B, glyph, C].
            if(((List)this.value).isEmpty()) {
               if(index != -1) {
                  items.remove(index);
               }
            } else if(index == -1) {
               items.add(items.size() - 1, glyph);
            }

            return unit;
         }
         }
      } catch (Throwable thrown) {
         // Rethrows any throwable unchanged, including checked exceptions from the file and PDF
         // work.
         throw sneakyThrow(thrown);
      }
   }

   // keeps only the last segment of a file name, without any directory parts
   private static String lastPathSegment(String name) {
      // Cuts after whichever separator, / or \, comes last, so "../dir\song.mp3" gives "song.mp3".
      String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
      return base.equals(".") || base.equals("..") ? "" : base;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at run time, so the original throwable is thrown as is; the return type
      // only lets callers write throw.
      throw (T)thrown;
   }
}
