/*
 * Task lifecycle hooks whose defaults do nothing; runTask returns lu4.a.
 */
package unnamed;

public interface TaskHandler {
    default void start() {
    }

    default void onStop() {
    }

    default Object runTask(TaskRequest taskRequest) {
        return lu4.a;
    }
}
