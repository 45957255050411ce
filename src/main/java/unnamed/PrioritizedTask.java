/*
 * Makes tasks comparable by a fixed chain of tie-breaks. The target node takes no part in the
 * order.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

public final class PrioritizedTask implements Comparable {
    public final Node target;
    public final Bundle extras;
    public final boolean ready;
    public final int priority;
    public final boolean pinned;

    public PrioritizedTask(Node node, Bundle bundle, boolean ready, int priority, boolean pinned) {
        this.target = node;
        this.extras = bundle;
        this.ready = ready;
        this.priority = priority;
        this.pinned = pinned;
    }

    /**
     * Returns 1 when this task ranks higher, -1 when lower and 0 on a full tie. The criteria, in
     * order: ready beats not ready, larger priority wins, having extras beats none, more extras
     * entries win, pinned beats unpinned. Example: both ready with priorities 5 and 3 gives 1, and
     * equal priorities with 2 versus 4 extras entries gives -1. An ascending sort therefore puts
     * the highest-ranked task last.
     */
    public final int comparePriority(PrioritizedTask other) {
        PrioritizedTask request = other;
        boolean req1 = request.pinned;
        boolean req2 = request.ready;
        BaseBundle req3 = request.extras;
        boolean bv1 = this.ready;
        if (bv1 && !req2) {
            return 1;
        }
        if (bv1 || !req2) {
            int BV = this.priority - request.priority;
            if (BV > 0) {
                return 1;
            }
            if (BV >= 0) {
                BaseBundle bundle = this.extras;
                if (bundle != null && req3 == null) {
                    return 1;
                }
                if (bundle == null && req3 != null) {
                    return -1;
                }
                if (bundle != null) {
                    int i = bundle.size() - req3.size();
                    if (i > 0) {
                        return 1;
                    }
                    if (i < 0) {
                        return -1;
                    }
                }
                boolean bl2 = this.pinned;
                if (bl2 && !req1) {
                    return 1;
                }
                if (bl2 || !req1) {
                    return 0;
                }
            }
        }
        return -1;
    }

    @Override
    public final int compareTo(Object obj) {
        // Any argument that is not a PrioritizedTask fails with ClassCastException.
        return comparePriority((PrioritizedTask) obj);
    }
}
