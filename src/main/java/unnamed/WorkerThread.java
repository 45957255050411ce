/*
 * The run behaviour depends on kind. Kind 0 drains a shared task queue, kind 1 runs the Runnable
 * and logs any throwable, and any other kind runs it at lowered priority.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public final class WorkerThread extends Thread {
    public final byte kind;

    public WorkerThread(String name) {
        super(name);
        this.kind = 0;
    }

    public WorkerThread(Runnable runnable, String name, byte b) {
        super(runnable, name);
        this.kind = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // An InterruptedException ends only the inner loop, and the outer loop then
                // resumes polling.
                while (true) {
                    try {
                        // Tasks are taken under Task.lock but run after unlocking, so the lock is
                        // not held during execution, and a null task just loops again. The thread
                        // ends when nextTask returns the Task.pending sentinel, which is cleared
                        // before returning.
                        while (true) {
                            ReentrantLock reentrantLock = Task.lock;
                            reentrantLock.lock();
                            Task task;
                            try {
                                task = Dimensions.nextTask();
                                if (task == Task.pending) {
                                    Task.pending = null;
                                    return;
                                }
                            } finally {
                                reentrantLock.unlock();
                            }
                            if (task != null) {
                                task.execute();
                            }
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            case 1:
                try {
                    super.run();
                    return;
                } catch (Throwable th2) {
                    Log.e("ThreadUtils", "Request threw uncaught throwable", th2);
                    return;
                }
            default:
                // 10 is the value of Process.THREAD_PRIORITY_BACKGROUND.
                Process.setThreadPriority(10);
                super.run();
                return;
        }
    }
}
