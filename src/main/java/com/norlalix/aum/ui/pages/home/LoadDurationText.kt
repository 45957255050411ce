/*
 * Converts the item's millisecond duration to a Duration, formats it as minutes and seconds
 * through CommonUtils with a two-digit pattern, and stores the text in the given state.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableState
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.utils.CommonUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun loadDurationText(item: MusicModel, durationStr: MutableState<String>) {
    durationStr.value =
        CommonUtils.durationToMinutesSecondsStr(
            item.duration.toDuration(DurationUnit.MILLISECONDS), "%02d'%02d\""
        )
}
