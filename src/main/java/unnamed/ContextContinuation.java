/*
 * Carries the suspended state of SplitTaskManager.uploadAndSplit; o stores the value it is resumed
 * with, then re-enters uploadAndSplit with null, zero and false arguments and itself as the
 * continuation.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ContextContinuation extends mh0 {
    public int labelState;
    public Object result;
    public final SplitTaskManager owner;
    public List pages;
    public TextHolder request;
    public int index;
    public boolean forceRefresh;
    public Context context;
    public String key;
    public SongProject repository;

    public ContextContinuation(SplitTaskManager splitTaskManager, mh0 continuation) {
        super(continuation);
        this.owner = splitTaskManager;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Setting the sign bit in labelState is the usual Kotlin marker that this call resumes
        // uploadAndSplit rather than starting it.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.uploadAndSplit(null, null, null, 0, false, null, null, null, this);
    }
}
