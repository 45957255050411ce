/*
 * Resumes loadCachedLogin on its owner. invokeSuspend records the result and sets the top bit of
 * state to mark the resumed call, then re-enters loadCachedLogin with a null first argument and
 * this object as its continuation.
 */
package unnamed;

import android.content.Context;

public final class FlowContinuation extends Continuation2 {
    public Context context;
    public StoredState stored;
    public int label;
    public final AuthCredentialHelper owner;
    public Object result;
    public int state;

    public FlowContinuation(AuthCredentialHelper authCredentialHelper, Continuation2 continuation) {
        super(continuation);
        this.owner = authCredentialHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadCachedLogin(null, this);
    }
}
