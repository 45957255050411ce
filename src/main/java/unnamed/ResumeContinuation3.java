/*
 * Continuation that re-enters ResumeOwner.execute: invokeSuspend stores the incoming result, sets
 * the top bit of label and calls execute with null arguments and itself.
 */
package unnamed;

public final class ResumeContinuation3 extends Continuation2 {
   public Object result;
   public String tag;
   public Action1 block;
   public FlowOwner owner;
   public int label;
   public final ResumeOwner outer;

   public ResumeContinuation3(ResumeOwner outer, Continuation2 completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      return this.outer.execute(null, null, this);
   }
}
