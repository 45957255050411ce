/*
 * Serves as an executor work queue whose offer can refuse a task. This happens while size has
 * reached capacity and the attached pool can still add threads, which leads a ThreadPoolExecutor
 * to start a new thread.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskQueue extends LinkedBlockingQueue {
    public final int capacity = Integer.MAX_VALUE;
    public volatile java.util.concurrent.ThreadPoolExecutor pool;

    public TaskQueue() {
    }

    public final boolean tryEnqueue(Runnable r) {
        // capacity is Integer.MAX_VALUE, so this branch needs a full-size queue; with a null pool
        // the task is always queued.
        if (this.capacity <= this.size()) {
            return this.pool != null && this.pool.getPoolSize() < this.pool.getMaximumPoolSize() ? false : super.offer(r);
        } else {
            return super.offer(r);
        }
    }

    @Override
    public final boolean offer(Object task) {
        return this.tryEnqueue((Runnable)task);
    }
}
