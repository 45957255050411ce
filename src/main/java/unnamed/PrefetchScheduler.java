/*
 * Wraps a prefetch request for item index i, with j in a jf0 and the callback, into a p83 handle
 * that shares one requestPool, and gives it to the q83 scheduler held in slot's d field. The
 * handle is returned; with no slot nothing is scheduled and mx0.a is returned.
 */
package unnamed;

public final class PrefetchScheduler {
    public final pe1 loader;
    public final MultiPurposeHolder requestPool = new MultiPurposeHolder((byte) 23);
    public ur0 slot;
    public int lastStart = -1;
    public int lastEnd = -1;
    public int count = 0;

    public PrefetchScheduler(pe1 loader) {
        this.loader = loader;
    }

    public final n32 schedulePrefetch(int i, long j, boolean z, pe1 callback) {
        ur0 provider = this.slot;
        if (provider == null) {
            return mx0.a;
        }
        q83 scheduler = (q83) provider.d;
        // A tc scheduler takes the handle through its own queue; any other q83 receives it through
        // its a method.
        boolean z2 = scheduler instanceof tc;
        MultiPurposeHolder pool = this.requestPool;
        p83 handle = new p83(provider, i, pool, callback);
        handle.d = new jf0(j);
        // z only picks the first r93 argument, 1 when true and 0 when false; the queue and post
        // steps are the same.
        if (z2) {
            // Queue the request and post the scheduler once if it is not pending yet.
            if (z) {
                tc androidScheduler = (tc) scheduler;
                androidScheduler.b.add(new r93(1, handle));
                if (!androidScheduler.c) {
                    androidScheduler.c = true;
                    androidScheduler.a.post(androidScheduler);
                }
            } else {
                tc androidScheduler2 = (tc) scheduler;
                androidScheduler2.b.add(new r93(0, handle));
                if (!androidScheduler2.c) {
                    androidScheduler2.c = true;
                    androidScheduler2.a.post(androidScheduler2);
                }
            }
        } else {
            scheduler.a(handle);
        }
        k4.R(i, "compose:lazy:schedule_prefetch:index");
        return handle;
    }
}
