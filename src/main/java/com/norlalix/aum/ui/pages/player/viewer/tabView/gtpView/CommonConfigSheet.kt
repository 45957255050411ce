/*
 * Shows a bottom sheet of playback and rendering settings as a column of five rows. Each row turns
 * a stored value into a readable choice, and turns the user's pick back into a value passed to a
 * callback. The sheet holds no settings of its own: every current value comes in as a parameter
 * and every change goes out through a callback, so the caller must feed updated values back for a
 * row to show a pick. Most rows reuse a generic label-and-dropdown row. The delay row has its own
 * layout with a type menu, a beat pager and a millisecond field, and routes all three through one
 * shared function that derives the delay.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.drop
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Each value parameter pairs with the callback of the same setting. onDelay receives the derived
 * delay, while onDelayTime and onDelayBeat receive the typed millisecond value and the beat
 * offset.
 */
@Composable
fun CommonConfigSheet(
    visible: Boolean,
    alphaTabScale: Float,
    alphaTabStaveProfile: Int,
    alphaTabStretchForce: Float,
    delayTime: Int,
    delayBeat: Int,
    delayType: String,
    encoding: String,
    beatTimeList: List<BeatTime>,
    onAlphaTabScale: (Float) -> Unit,
    onAlphaTabStaveProfile: (Int) -> Unit,
    onAlphaTabStretchForce: (Float) -> Unit,
    onDelay: (Int) -> Unit,
    onDelayTime: (Int) -> Unit,
    onDelayBeat: (Int) -> Unit,
    onDelayType: (String) -> Unit,
    onEncoding: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.sliders,
        title = stringResource(R.string.currentConfiguration),
        onDismissRequest = onDismissRequest
    ) {
        // Scroll is applied before the paddings so the whole padded card scrolls.
        // navigationBarsPadding keeps the last row clear of the system bar, and the background
        // comes after the paddings so the rounded card sits inside the margins.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 10.dp, vertical = 10.dp)
                .navigationBarsPadding()
                .padding(bottom = 10.dp)
                .background(CustomTheme.colors.primary, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StaffSizeWidget(alphaTabScale, onAlphaTabScale)
            HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            StaveProfileWidget(alphaTabStaveProfile, onAlphaTabStaveProfile)
            HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            StretchForceWidget(alphaTabStretchForce, onAlphaTabStretchForce)
            HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            // Delay also receives the beat timing list, because beat offsets are converted to
            // milliseconds from it.
            DelayWidget(
                delayTime,
                delayBeat,
                delayType,
                beatTimeList,
                onDelay,
                onDelayTime,
                onDelayBeat,
                onDelayType
            )
            HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            EncodingWidget(encoding, onEncoding)
        }
    }
}

/**
 * Maps the scale float to one of five size labels and back: index i becomes 0.5 + 0.25 * i, so
 * picks give 0.5, 0.75, 1.0, 1.25 and 1.5.
 */
@Composable
private fun StaffSizeWidget(
    alphaTabScale: Float,
    onAlphaTabScale: (Float) -> Unit
) {
    val alphaTabScaleList = listOf(
        stringResource(R.string.extra_small),
        stringResource(R.string.small),
        stringResource(R.string.standard),
        stringResource(R.string.large),
        stringResource(R.string.extra_large)
    )

    CommonRow(
        label = stringResource(R.string.staff_size),
        value = when (alphaTabScale) {
            // Matching uses exact float equality. A scale such as 1.1, which no pick produces,
            // falls to the else branch and shows the standard label, as 1.0 does.
            0.5f -> alphaTabScaleList[0]
            0.75f -> alphaTabScaleList[1]
            1.25f -> alphaTabScaleList[3]
            1.5f -> alphaTabScaleList[4]
            else -> alphaTabScaleList[2]
        },
        valueList = alphaTabScaleList,
        onValueSelected = { index ->
            onAlphaTabScale((0.5 + 0.25 * index).toFloat())
        }
    )
}

/**
 * Menu order differs from the profile numbering: menu index 0, 1, 2, 3 sends profile 1, 2, 4, 3.
 * The display mapping below is its inverse, so a pick reads back as the same label.
 */
@Composable
private fun StaveProfileWidget(
    alphaTabStaveProfile: Int,
    onAlphaTabStaveProfile: (Int) -> Unit
) {
    val alphaTabStaveProfileList = listOf(
        stringResource(R.string.standard_staff_tablature),
        stringResource(R.string.standard_staff_only),
        stringResource(R.string.tapered_staff_no_rhythm),
        stringResource(R.string.tapered_staff)
    )

    CommonRow(
        label = stringResource(R.string.staff_type),
        value = when (alphaTabStaveProfile) {
            // Profile 4 shows the third label and profile 3 the fourth; any other number,
            // including 1, shows the first.
            2 -> alphaTabStaveProfileList[1]
            3 -> alphaTabStaveProfileList[3]
            4 -> alphaTabStaveProfileList[2]
            else -> alphaTabStaveProfileList[0]
        },
        valueList = alphaTabStaveProfileList,
        onValueSelected = { index ->
            when (index) {
                // Example: picking the third item (index 2) sends 4, which the display branch
                // above maps back to label index 2.
                1 -> onAlphaTabStaveProfile(2)
                2 -> onAlphaTabStaveProfile(4)
                3 -> onAlphaTabStaveProfile(3)
                else -> onAlphaTabStaveProfile(1)
            }
        }
    )
}

/**
 * Uses the same scheme as the staff size row with three steps: index i becomes 0.75 + 0.25 * i,
 * giving 0.75, 1.0 and 1.25. Any other stored value shows the standard label.
 */
@Composable
private fun StretchForceWidget(
    alphaTabStretchForce: Float,
    onAlphaTabStretchForce: (Float) -> Unit
) {
    val alphaTabStretchForceList = listOf(
        stringResource(R.string.tight),
        stringResource(R.string.standard),
        stringResource(R.string.loose)
    )

    CommonRow(
        label = stringResource(R.string.note_spacing),
        value = when (alphaTabStretchForce) {
            0.75f -> alphaTabStretchForceList[0]
            1.25f -> alphaTabStretchForceList[2]
            else -> alphaTabStretchForceList[1]
        },
        valueList = alphaTabStretchForceList,
        onValueSelected = { index ->
            onAlphaTabStretchForce((0.75 + 0.25 * index).toFloat())
        }
    )
}

/**
 * Lets the user set a playback delay either as a whole number of beats, chosen on a vertical
 * pager, or as milliseconds, typed into a number field. Local state only mirrors the shown type
 * label and the field text. The real values stay with the caller and change through
 * updateDelayHandle, which the type menu, the pager and the field all call.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DelayWidget(
    delayTime: Int,
    delayBeat: Int,
    delayType: String,
    beatTimeList: List<BeatTime>,
    onDelay: (Int) -> Unit,
    onDelayTime: (Int) -> Unit,
    onDelayBeat: (Int) -> Unit,
    onDelayType: (String) -> Unit
) {

    // Label shown in the type selector, kept in step with delayType by the effect below.
    val delayTypeResId = remember { mutableIntStateOf(R.string.time) }
    // Text of the millisecond field, held locally so partial input such as a lone minus sign can
    // be shown while the callbacks receive 0.
    val delayValue = remember { mutableStateOf("0") }

    val leftExpanded = remember { mutableStateOf(false) }
    // Tap position inside the type selector, converted to Dp and used as the menu offset so the
    // menu opens where the user tapped.
    val dpOffset = remember { mutableStateOf(DpOffset.Zero) }

    // With no beat timing there is nothing to convert beats with, so leaving this null hides the
    // type selector.
    val valueList = if (beatTimeList.isNotEmpty()) {
        listOf(
            stringResource(R.string.beat),
            stringResource(R.string.time)
        )
    } else null

    // Switching type reports the new type and recomputes the delay right away from the current
    // time and beat, so onDelay matches the new mode without further input.
    val onSelected: (String) -> Unit = { value ->
        onDelayType(value)
        updateDelayHandle(
            beatTimeList,
            onDelay,
            onDelayBeat,
            onDelayTime,
            value,
            delayTime,
            delayBeat
        )
    }


    // Pages run from -beatTimeList.size to +beatTimeList.size beats
    val pagerState = rememberPagerState(
        initialPage = beatTimeList.size + delayBeat,
        initialPageOffsetFraction = 0f
    ) {
        // Gives 2n + 1 pages for n beat entries, with page n meaning zero. For n = 4 and delayBeat
        // = -2 the pager starts on page 2, and pages 0 to 8 show -4 to 4. The initial page is read
        // only when the state is first remembered.
        beatTimeList.size * 2 + 1
    }

    // Runs on first composition and whenever delayType changes, loading the field text and
    // selector label from the matching incoming value. A later change to delayTime within the same
    // type does not reset the text.
    LaunchedEffect(delayType) {
        // Any value other than "beat" is treated here as time mode.
        when (delayType) {
            "beat" -> {
                delayValue.value = delayBeat.toString()
                delayTypeResId.intValue = R.string.beat
            }

            else -> {
                delayValue.value = delayTime.toString()
                delayTypeResId.intValue = R.string.time
            }
        }
    }

    // The pager collector below is launched once, so it reads these holders to see the latest
    // type, time and list instead of the values captured at launch.
    val currentDelayType = rememberUpdatedState(delayType)
    val currentDelayTime = rememberUpdatedState(delayTime)
    val currentBeatTimeList = rememberUpdatedState(beatTimeList)

    LaunchedEffect(pagerState) {
        // drop(1) skips the page that snapshotFlow emits when collection starts, so opening the
        // sheet does not fire the callbacks. Each later page change sends page minus n as the beat
        // offset; for example, page 6 with n = 4 sends 2.
        snapshotFlow { pagerState.currentPage }.drop(1).collect {
            updateDelayHandle(
                currentBeatTimeList.value,
                onDelay,
                onDelayBeat,
                onDelayTime,
                currentDelayType.value,
                currentDelayTime.value,
                it - currentBeatTimeList.value.size
            )
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CommonText(text = stringResource(R.string.delay))

            // Shown only when beat timing exists (see valueList).
            valueList?.let {
                Spacer(modifier = Modifier.width(5.dp))

                // 数据类型
                Box(contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .height(30.dp)
                            .background(
                                CustomTheme.colors.bottomSheet.background,
                                RoundedCornerShape(8.dp)
                            )
                            .pointerInput(Unit) {
                                // The tap offset is stored before expanding, so the menu opens at
                                // the tap point.
                                detectTapGestures(
                                    onTap = { dpOffset.value = DpOffset(it.x.toDp(), it.y.toDp()); leftExpanded.value = true }
                                )
                            }
                            .padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The label comes from delayTypeResId rather than delayType, so it changes
                        // through the effect above. In the menu, item 0 sends "beat" and item 1
                        // sends "time" to onSelected, matching the order of valueList.
                        CommonText(text = stringResource(delayTypeResId.intValue))
                        FaIcon(
                            faIcon = FaSolidIcon.angleDown,
                            modifier = Modifier.padding(horizontal = 6.dp),
                            size = 11.sp
                        )
                    }

                    // 左侧下拉
                    CommonContextMenu(
                        expanded = leftExpanded.value,
                        list = it.mapIndexed { index, item ->
                            CommonContextMenuItem(
                                title = item,
                                onClick = {
                                    onSelected(if (index == 0) "beat" else "time")
                                }
                            )
                        },
                        offset = dpOffset.value,
                        onDismissRequest = { leftExpanded.value = false }
                    )
                }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {

                    // Beat mode shows the pager; any other type shows the millisecond field.
                    if (delayType == "beat") {
                        // A fling may move at most n pages at once, and the decay spec sets how
                        // far a fling travels before snapping.
                        VerticalPager(
                            state = pagerState,
                            flingBehavior = PagerDefaults.flingBehavior(
                                state = pagerState,
                                pagerSnapDistance = PagerSnapDistance.atMost(beatTimeList.size),
                                decayAnimationSpec = exponentialDecay(frictionMultiplier = 1f)
                            ),
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .size(40.dp, 30.dp)
                                .background(
                                    CustomTheme.colors.bottomSheet.background,
                                    RoundedCornerShape(8.dp)
                                ),
                        ) { page ->
                            Box(
                                modifier = Modifier.size(40.dp, 30.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The page index is shifted by n so the middle page reads 0 and
                                // the pages below it read negative beats.
                                CommonText(
                                    text = (page - beatTimeList.size).toString(),
                                    color = CustomTheme.colors.secondary,
                                    fontSize = 11.sp
                                )
                            }
                        }
                    } else {
                        val textStyle = TextStyle(
                            color = CustomTheme.colors.cursor,
                            fontSize = 14.sp,
                            fontFamily = CustomTheme.typography.fontFamily,
                            textAlign = TextAlign.End
                        )
                        val keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        )
                        CommonTextField(
                            value = delayValue.value,
                            onValueChange = { newValue ->
                                if (newValue.isEmpty() || Regex("^-?\\d*$").matches(newValue)) {
                                    delayValue.value = newValue

                                    // An edit is kept only when it is empty or an optional minus
                                    // followed by digits; a rejected edit leaves the text
                                    // unchanged. Text that is empty, a lone "-", or too large for
                                    // Int becomes 0 here, while the field still shows what was
                                    // typed.
                                    val delay = newValue.toIntOrNull() ?: 0
                                    // The current delayBeat passes through unchanged, so only the
                                    // millisecond value moves.
                                    updateDelayHandle(
                                        beatTimeList,
                                        onDelay,
                                        onDelayBeat,
                                        onDelayTime,
                                        delayType,
                                        delay,
                                        delayBeat
                                    )
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 10.dp, end = 5.dp),
                            textStyle = textStyle,
                            keyboardOptions = keyboardOptions
                        )
                    }

                    // The unit suffix follows the same beat-or-other split as the pager and field.
                    CommonText(
                        text = if (delayType == "beat") "beat" else "ms"
                    )
                }
            }
        }
    }
}

/**
 * Turns the current delay inputs into the values sent to the three callbacks. In time mode the
 * delay is the typed milliseconds. In any other mode it is looked up from the beat list, and an
 * offset larger in size than the list ends the call without invoking any callback.
 */
internal fun updateDelayHandle(
    beatTimeList: List<BeatTime>,
    onDelay: (Int) -> Unit,
    onDelayBeat: (Int) -> Unit,
    onDelayTime: (Int) -> Unit,
    delayType: String,
    delayTime: Int,
    delayBeat: Int
) {
    val newDelay: Int
    val newDelayBeat: Int

    // Only the exact string "time" takes this path; every other string is handled as beats.
    if (delayType == "time") {
        newDelay = delayTime
        newDelayBeat = delayBeat
    } else {
        val delayBeatAbs = abs(delayBeat)

        // Offsets beyond the list cannot be converted, so nothing is reported. With 3 entries, an
        // offset of -4 returns here while -3 continues.
        if (beatTimeList.size < delayBeatAbs) return

        if (delayBeatAbs == 0) {
            newDelayBeat = 0
            newDelay = 0
        } else {
            // The list is indexed by magnitude and the sign is applied afterwards, so -2 and 2
            // read the same entry and differ only in sign.
            val timeSign = if (delayBeat < 0) -1 else 1
            newDelayBeat = delayBeat

            // Offset k uses entry k - 1, scaled by 1000 and rounded. For delayBeat = -2 and an
            // entry time of 0.75 this gives -750.
            newDelay = timeSign * (beatTimeList[delayBeatAbs - 1].time * 1000.0).roundToInt()
        }
    }

    // The callbacks run in this order: derived delay, beat offset, then the delayTime argument as
    // received, which in beat mode is not the derived value.
    onDelay(newDelay)
    onDelayBeat(newDelayBeat)
    onDelayTime(delayTime)
}

/**
 * Offers two fixed encoding names. The stored string is shown verbatim, so a value outside the
 * list is still displayed, and a pick sends the name at that index.
 */
@Composable
private fun EncodingWidget(
    encoding: String,
    onEncoding: (String) -> Unit
) {
    val encodingList = listOf(
        "gbk",
        "utf-8"
    )

    CommonRow(
        label = stringResource(R.string.encoding),
        value = encoding,
        valueList = encodingList,
        onValueSelected = { index ->
            onEncoding(encodingList[index])
        }
    )
}

/**
 * A generic settings row. It has a label on the left with an optional mode menu built from
 * labelList. On the right it shows a value with an arrow plus any valueContent, and a tap opens a
 * menu built from valueList. Picks are reported by index only; the row keeps just menu visibility
 * and the tap offset.
 */
@Composable
private fun CommonRow(
    label: String,
    labelList: List<String>? = null,
    value: String? = null,
    valueList: List<String>? = null,
    onLabelSelected: (Int) -> Unit = {},
    onValueSelected: (Int) -> Unit = {},
    valueContent: @Composable () -> Unit = {},
) {
    val leftExpanded = remember { mutableStateOf(false) }
    val rightExpanded = remember { mutableStateOf(false) }
    // Shared by both menus, this holds the position of the last tap on either side.
    val dpOffset = remember { mutableStateOf(DpOffset.Zero) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CommonText(text = label)

            // When labelList is null, only the plain label is drawn.
            labelList?.let {
                Spacer(modifier = Modifier.width(5.dp))

                // 模式选择
                Box(contentAlignment = Alignment.TopStart) {
                    Row(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .height(30.dp)
                            .background(
                                CustomTheme.colors.bottomSheet.background,
                                RoundedCornerShape(8.dp)
                            )
                            .pointerInput(Unit) {
                                detectTapGestures(
                                    onTap = { dpOffset.value = DpOffset(it.x.toDp(), it.y.toDp()); leftExpanded.value = true }
                                )
                            }
                            .padding(start = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The selector always shows the default mode text, whatever was picked
                        // from labelList.
                        CommonText(text = stringResource(R.string.default_mode))
                        FaIcon(
                            faIcon = FaSolidIcon.angleDown,
                            modifier = Modifier.padding(horizontal = 6.dp),
                            size = 11.sp
                        )
                    }

                    // 左侧下拉
                    CommonContextMenu(
                        expanded = leftExpanded.value,
                        list = it.mapIndexed { index, item ->
                            CommonContextMenuItem(
                                title = item,
                                onClick = { onLabelSelected(index) }
                            )
                        },
                        offset = dpOffset.value,
                        onDismissRequest = { leftExpanded.value = false }
                    )
                }
            }
        }

        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier = Modifier.fillMaxHeight()
                    .pointerInput(Unit) {
                        // A tap opens the menu only when valueList is present; otherwise tapping
                        // the value does nothing.
                        detectTapGestures(
                            onTap = {
                                if (valueList != null) {
                                    dpOffset.value = DpOffset(it.x.toDp(), it.y.toDp())
                                    rightExpanded.value = true
                                }
                            }
                        )
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Without a value, the arrow icon is not drawn either, leaving only valueContent.
                value?.let {
                    CommonText(text = value)
                    Spacer(modifier = Modifier.width(5.dp))
                    FaIcon(faIcon = FaSolidIcon.angleRight)
                }

                valueContent()
            }

            valueList?.let {
                // 右侧下拉
                CommonContextMenu(
                    expanded = rightExpanded.value,
                    list = valueList.mapIndexed { index, item ->
                        CommonContextMenuItem(
                            title = item,
                            onClick = { onValueSelected(index) }
                        )
                    },
                    offset = dpOffset.value,
                    onDismissRequest = { rightExpanded.value = false }
                )
            }
        }
    }
}
