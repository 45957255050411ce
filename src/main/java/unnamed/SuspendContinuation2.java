/*
 * Resumes a suspended call: stores the resumed result, sets the top bit of labelBits, and
 * re-enters owner.continueSuspend with itself.
 */
package unnamed;

/**
 * Continuation state for a suspending call into {@link SuspendOwner}.
 */
public final class SuspendContinuation2 extends Continuation2 {
  public Object result;
  public final SuspendOwner owner;
  public int labelBits;

  public SuspendContinuation2(SuspendOwner owner, Continuation2 completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of the label
    // unchanged.
    this.labelBits |= Integer.MIN_VALUE;
    return this.owner.continueSuspend(this);
  }
}
