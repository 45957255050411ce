/*
 * Sends code 9 on the connection. Then, under the shared state's lock, it starts a new ping only
 * when every earlier one has been acknowledged, sets a deadline one second ahead, and schedules a
 * named ping task right away.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends Task {
    public final Connection connection;

    public PingTimeoutTask(Connection connection) {
        this.connection = connection;
    }

    @Override
    public final void sendPing() {
        this.connection.send(9);
        final PingState state = this.connection.state;
        synchronized (state) {
            long acked = state.acked;
            long sent = state.sent;
            // E.g. acked 3 and sent 3 bump sent to 4 and schedule a task. Acked 3 and sent 4
            // return without scheduling anything.
            if (acked >= sent) {
                state.sent = sent + 1;
            } else {
                return;
            }
            state.deadline = System.nanoTime() + 1000000000;
        }
        final Scheduler scheduler = state.scheduler;
        final PingTask pingTask = new PingTask(CanvasUtils.appendSuffix(state.name, " ping", new StringBuilder()), state, (byte) 0);
        scheduler.schedule(pingTask, 0);
    }

    public final void checkTimeout() throws SocketTimeoutException {
        if (this.isCancelled()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
