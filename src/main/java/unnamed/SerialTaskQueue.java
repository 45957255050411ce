/*
 * Holds what is needed to run queued tasks on an executor: a lock object, a running flag that
 * starts false, and an empty task list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class SerialTaskQueue {
    public final Executor executor;
    public final Object lock;
    public boolean running;
    public final ArrayList tasks;

    public SerialTaskQueue(Executor executor, TaskCallback callback) {
        this.executor = executor;
        this.lock = new Object();
        this.tasks = new ArrayList();
    }
}
