/*
 * Hands a result to the handler owned by the given MediaHelper, wrapped in a task and in a message
 * that also carries the request counter's current value. dispatch returns the same object it
 * received.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PendingResultDispatcher {
   public static final Set pendingResults = Collections.newSetFromMap(new WeakHashMap<>());
   public final MediaHelper resultHolder;

   public PendingResultDispatcher(MediaHelper resultHolder) {
      this.resultHolder = resultHolder;
   }

   public final ResultDispatch dispatch(ResultDispatch result) {
      // Once forceFailure is true it stays true; otherwise it takes the Boolean read from
      // BasePendingResult.j.
      result.forceFailure = result.forceFailure || (Boolean) BasePendingResult.j.get();
      MediaHelper holder = this.resultHolder;
      HandlerHolder handlerHolder = holder.handlerHolder;
      PendingResultTask task = new PendingResultTask(result);
      AtomicInteger counter = handlerHolder.requestCounter;
      // The counter is only read here, not incremented.
      ResultMessage message = new ResultMessage(task, counter.get(), holder);
      Handler handler = handlerHolder.handler;
      handler.sendMessage(handler.obtainMessage(4, message));
      return result;
   }
}
