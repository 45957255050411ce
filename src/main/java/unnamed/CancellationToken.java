/*
 * Tracks a one-way cancellation flag and a closed state, with a listener list, all guarded by one
 * lock. cancel sets the flag once and copies the listeners while holding the lock, so the listener
 * handling runs after the lock is released. isCancellationRequested and toString read the flag
 * under that same lock. Once close marks the token closed, cancel, isCancellationRequested and
 * toString throw IllegalStateException, so close has to be the last call.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public final class CancellationToken implements Closeable {
    public boolean cancelRequested;
    public boolean closed;
    /**
     * Guards cancelRequested, closed and listeners; each method that reads or writes them
     * synchronizes on it.
     */
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    public CancellationToken() {
        ScheduledExecutorService scheduledExecutor = ThreadPools.DEFAULT.scheduledExecutor;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // A second close does nothing because closed is checked first. The only path here that
            // sets closed is the one where the listener list is empty.
            if (!this.closed) {
                Iterator iterator = this.listeners.iterator();
                if (!iterator.hasNext()) {
                    this.listeners.clear();
                    this.closed = true;
                    return;
                }
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    public final void cancel() {
        ArrayList snapshot;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("Object already closed");
            }
            // Repeated cancel calls return here. The flag is set before any listener work, so that
            // work happens at most once per token.
            if (this.cancelRequested) {
                return;
            }
            this.cancelRequested = true;
            // Copying the list under the lock lets the listener work below run without holding the
            // lock, so other threads are not blocked on it meanwhile.
            snapshot = new ArrayList(this.listeners);
        }
        Iterator iterator = snapshot.iterator();
        if (!iterator.hasNext()) {
            return;
        }
        iterator.next().getClass();
        CallbackHelper.invokeCallback();
    }

    public final boolean isCancellationRequested() {
        boolean requested;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("Object already closed");
            }
            requested = this.cancelRequested;
        }
        return requested;
    }

    @Override
    public final String toString() {
        Locale locale = Locale.US;
        // Goes through isCancellationRequested, so printing a closed token throws
        // IllegalStateException.
        return StringBuilders.concat(CancellationToken.class.getName(), "@", Integer.toHexString(hashCode()),
                "[cancellationRequested=", Boolean.toString(isCancellationRequested())).append("]").toString();
    }
}
