/*
 * Resumable state for a suspended ChordTaskProcessor.processChordTask call. The fields keep values
 * across suspension. invokeSuspend stores the resumed result, sets the sign bit of flags, and
 * re-enters processChordTask with null context and task plus this continuation.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.utils.chordUtils.ChordTask;

public final class ChordContinuation extends Continuation2 {
   public Object result;
   public int flags;
   public Context appContext;
   public ChordTask chordTask;
   public final ChordTaskProcessor worker;

   public ChordContinuation(ChordTaskProcessor worker, Continuation2 continuation) {
      super(continuation);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the continuation as resumed before re-entering the suspended call.
      this.flags |= Integer.MIN_VALUE;
      return this.worker.processChordTask((Context)null, (ChordTask)null, this);
   }
}
