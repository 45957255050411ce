/*
 * Reacts to lifecycle events for a se3 controller: creation launches a coroutine in scope, start
 * opens the latch in latchHolder once and wakes the controller if a stop paused it, stop marks it
 * paused, and destroy calls its x(). Pause, resume and any-event do nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class LifecycleEventHandler implements j62 {
    public final ih0 scope;
    public final ae latchHolder;
    public final se3 controller;
    public final pg3 ref;

    public LifecycleEventHandler(ih0 scope, ae latchHolder, se3 controller, pg3 ref) {
        this.scope = scope;
        this.latchHolder = latchHolder;
        this.controller = controller;
        this.ref = ref;
    }

    @Override
    public final void p(m62 owner, b62 event) {
        zz continuation = null;
        switch (event) {
            case ON_CREATE:
                // Launched with dj0.UNDISPATCHED, handing the ib block this handler, the owner,
                // the controller and ref.
                au4.z(this.scope, null, dj0.UNDISPATCHED, new ib(this.ref, this.controller, owner, this, null, (byte) 18), 1);
                return;
            case ON_START:
                ae holder = this.latchHolder;
                if (holder != null) {
                    ur0 latch = (ur0) holder.c;
                    synchronized (latch.b) {
                        boolean open;
                        // The inner lock is on the same object as the outer one and Java monitors
                        // are reentrant, so this read cannot block.
                        synchronized (latch.b) {
                            open = latch.a;
                        }
                        if (!open) {
                            // Swap the waiter lists, mark the latch open and resume everyone waiting
                            ArrayList awaiters = (ArrayList) latch.c;
                            // After the swap latch.c holds the spare list, e.g. c=[w1,w2] and d=[]
                            // end as c=[] and d=[] with w1 and w2 resumed.
                            latch.c = (ArrayList) latch.d;
                            latch.d = awaiters;
                            // Set before resuming, so the waiters are released at most once and
                            // later starts skip to the controller.
                            latch.a = true;
                            int size = awaiters.size();
                            for (int i = 0; i < size; i++) {
                                ((kh0) awaiters.get(i)).i(lu4.a);
                            }
                            awaiters.clear();
                        }
                    }
                }
                se3 startController = this.controller;
                synchronized (startController.c) {
                    // t is set on ON_STOP; clearing it means only the first start after a stop
                    // asks y() for a continuation.
                    if (startController.t) {
                        startController.t = false;
                        continuation = startController.y();
                    }
                }
                // Resumed after the controller lock is released; a null from y() resumes nothing.
                if (continuation != null) {
                    ((b00) continuation).i(lu4.a);
                }
                break;
            case ON_STOP:
                se3 stopController = this.controller;
                synchronized (stopController.c) {
                    stopController.t = true;
                }
                return;
            case ON_DESTROY:
                this.controller.x();
                return;
            case ON_PAUSE:
            case ON_RESUME:
            case ON_ANY:
                break;
            default:
                o21.c();
                return;
        }
    }
}
