/*
 * A session bound to the thread that owns it and to a task loop. When completeResume runs on some
 * other thread, it wakes the owner thread with LockSupport.unpark. When it runs on the owner
 * thread itself, it does nothing.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class BlockingCoroutine extends BaseSession {
    public final Thread ownerThread;
    public final TaskLoop eventLoop;

    public BlockingCoroutine(ExecutionContext context, Thread thread, TaskLoop eventLoop) {
        super(context, true);
        this.ownerThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    public final void completeResume(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.ownerThread;
        if (!BrushEquality.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
