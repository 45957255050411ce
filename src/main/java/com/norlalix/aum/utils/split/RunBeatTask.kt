/*
 * Runs beat processing for a split task by delegating to SplitUtils.doBeatTask and returning its
 * Boolean result.
 */
package com.norlalix.aum.utils.split

import android.content.Context

suspend fun SplitTask.runBeatTask(context: Context): Boolean {
    return SplitUtils.doBeatTask(context, this)
}
