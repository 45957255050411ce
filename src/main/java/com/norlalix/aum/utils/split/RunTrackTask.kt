/*
 * Runs track processing for a split task through SplitUtils.doTrackTask and returns its Boolean
 * result.
 */
package com.norlalix.aum.utils.split

import android.content.Context

suspend fun SplitTask.runTrackTask(context: Context): Boolean {
    return SplitUtils.doTrackTask(context, this)
}
