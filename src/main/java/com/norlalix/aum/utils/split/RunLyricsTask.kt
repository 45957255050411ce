/*
 * Runs lyrics processing for a split task through SplitUtils.doLyricsTask and returns its Boolean
 * result.
 */
package com.norlalix.aum.utils.split

import android.content.Context

suspend fun SplitTask.runLyricsTask(context: Context): Boolean {
    return SplitUtils.doLyricsTask(context, this)
}
