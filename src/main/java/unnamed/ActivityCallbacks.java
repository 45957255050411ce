/*
 * On each activity creation, reads LifecycleReporter.marker and hands the activity to
 * ReportInjector.inject, ignoring the bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCallbacks extends LifecycleCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int i = LifecycleReporter.marker;
        ReportInjector.inject(activity);
    }
}
