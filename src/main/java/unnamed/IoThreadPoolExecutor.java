/*
 * Runs tasks on a pool whose core and maximum sizes are both 2 * g33.d + 1, and keeps
 * activeTaskCount current around each task. The constructor links the b33 queue back to this
 * executor through its field a. execute counts a task before handing it on and afterExecute
 * uncounts it. close shuts the pool down and waits until it terminates.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A thread pool executor that counts submitted tasks and can be shut down completely. */
public final class IoThreadPoolExecutor extends ThreadPoolExecutor implements AutoCloseable {

    // Number of submitted tasks that have not finished yet
    public final AtomicInteger activeTaskCount;
    public final b33 taskQueue;

    public IoThreadPoolExecutor(
            int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, b33 workQueue, f33 threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.activeTaskCount = new AtomicInteger();
        workQueue.a = this;
        this.taskQueue = workQueue;
    }

    public static IoThreadPoolExecutor createIoExecutor() {
        // Example: with g33.d of 4 the pool has 9 threads; because core and maximum sizes are
        // equal, the 30 second keep-alive only affects core threads if their timeout is enabled.
        int coreIoThreadCount = 2 * g33.d + 1;
        b33 taskQueue = new b33();
        f33 threadFactory = new f33("io");
        return new IoThreadPoolExecutor(
                coreIoThreadCount,
                coreIoThreadCount,
                30L,
                TimeUnit.SECONDS,
                taskQueue,
                threadFactory);
    }

    @Override
    public final void execute(Runnable action) {
        // Tasks submitted after shutdown are dropped without being counted.
        if (isShutdown()) {
            return;
        }

        this.activeTaskCount.incrementAndGet();
        try {
            super.execute(action);
        } catch (RejectedExecutionException e) {
            Log.e("ThreadUtils", "This will not happen!");
            taskQueue.a(action);
        } catch (Throwable e) {
            this.activeTaskCount.decrementAndGet();
        }
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        // Runs on the worker thread after each task, even one that threw, and balances the
        // increment made in execute.
        activeTaskCount.decrementAndGet();

        super.afterExecute(r, t);
    }

    @Override
    public final void close() {
        if ((java.util.concurrent.ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        if (isTerminated()) {
            return;
        }

        shutdown();

        boolean shouldShutDownNow = false;

        // Waiting goes on after an interrupt: the first interrupt switches to shutdownNow, and the
        // thread's interrupt status is restored once termination is seen.
        while (!isTerminated()) {
            try {
                awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!shouldShutDownNow) {
                    shouldShutDownNow = true;
                    shutdownNow();
                }
            }
        }

        if (shouldShutDownNow) {
            Thread.currentThread().interrupt();
        }
    }
}
