/*
 * Shows one page of a four-question guide and collects the user's answers for it. GuideItemOption
 * uses the page index to fetch the title, description and option list through getTitle, getDesc
 * and getOption, and draws each option with OptionWidget. Taps change the activeOption list, which
 * is the one piece of selection state shared by the option rows and the Next button. Next sends
 * the selected titles to onSelected and then calls onNext, while Skip calls only onSkip.
 */
package com.norlalix.aum.ui.pages.guide

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Expects index to be 1 to 4. Any other value leaves no dot filled, an empty description and no
 * options. Page 2 allows only a single choice; every other page allows several.
 */
@Composable
fun GuideItemOption(
    index: Int,
    onSelected: (List<String>) -> Unit,
    onNext: () -> Unit,
    onSkip: () -> Unit
) {
    val context: Context = LocalContext.current

    // info
    val title = remember { mutableStateOf(getTitle(context, index)) }
    val desc = remember { mutableStateOf(getDesc(context, index)) }
    // The remember calls have no key, so the page text and options are built once when this call
    // first composes. Recompositions keep them, so a shuffled option order does not change while
    // the page is shown.
    val options = remember { mutableStateOf(getOption(context, index)) }
    // Holds the selected items in the order they were chosen. Because this is a snapshot list,
    // changing it recomposes the option rows and updates the Next button's enabled state.
    val activeOption = remember { mutableStateListOf<OptionItem>() }

    // Children of this Box are drawn in order: the scaffold content first, then BottomMask over
    // it, then the Next button on top of both.
    Box {
        Scaffold(
            containerColor = Color.Transparent,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 20.dp)
                    .padding(paddingValues)
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Skip reports no selection. It only calls onSkip.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CommonText(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .offset((-4).dp)
                            .noRippleClickable { onSkip() },
                        text = stringResource(id = R.string.skip)
                    )
                }

                // progress dot
                Row(
                    modifier = Modifier.padding(top = 30.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    // Draws four outlined dots and fills the one whose number equals index. For
                    // example, index 3 fills the third dot.
                    for (item in 1..4) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(
                                    if (item == index) CustomTheme.colors.white else Color.Transparent,
                                    shape = CircleShape
                                )
                                .border(
                                    1.dp,
                                    CustomTheme.colors.white,
                                    shape = CircleShape
                                )
                        )
                    }
                }

                // title + desc
                CommonText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = title.value,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                CommonText(
                    modifier = Modifier.padding(top = 10.dp, bottom = 13.dp),
                    text = desc.value,
                    color = CustomTheme.colors.secondary,
                    fontSize = 15.sp,
                    lineHeight = 25.sp,
                    textAlign = TextAlign.Center,
                    softWrap = true
                )

                // options
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 200.dp)
                ) {
                    // Each row checks whether it is selected using activeOption.contains. The same
                    // OptionItem instances from options are what get added, so a selected row
                    // matches its own item.
                    options.value.forEach { option ->
                        val active = activeOption.contains(option)
                        OptionWidget(option, active, onClick = {
                            when (index) {
                                // On page 2, tapping any option replaces the selection. Tapping
                                // the already selected option keeps it selected, so the list
                                // always holds exactly one item after the first tap.
                                2 -> { // only one option available. Not toggle
                                    activeOption.clear()
                                    activeOption.add(option)
                                }

                                else -> { // can toggle multiple option
                                    // On other pages, a tap toggles the option. The list grows in
                                    // tap order, and that order is what onSelected later receives.
                                    if (activeOption.contains(option)) activeOption.remove(option) else activeOption.add(
                                        option
                                    )
                                }
                            }
                        })
                    }
                }
            }
        }

        // Drawn after the scrolling content, so it sits above the options. The 200.dp bottom
        // padding on the option column lets the last rows scroll clear of this area.
        BottomMask()

        // Disabled until at least one option is chosen. On click, the selection is mapped to
        // titles and reported before onNext runs, so the caller has the answers before it moves to
        // the next page.
        ActiveButton(
            modifier = Modifier.align(Alignment.BottomCenter).offset(y = -60.dp),
            onClick = {
                onSelected.invoke(activeOption.map { it.title })
                onNext.invoke()
            },
            enabled = activeOption.isNotEmpty()
        ) {
            CommonText(text = stringResource(id = R.string.next))
        }
    }
}

/**
 * Draws one fixed-size 315 by 70 dp rounded option. Only the border changes with the active state,
 * and the whole box is the tap target.
 */
@Composable
private fun OptionWidget(item: OptionItem, active: Boolean, onClick: () -> Unit) {
    // A selected option gets a solid 3.dp white outline. Otherwise it gets a thin outline drawn
    // with a vertical gradient brush.
    val border = if (active) {
        Modifier.border(3.dp, CustomTheme.colors.white, shape = RoundedCornerShape(35.dp))
    } else {
        Modifier.border(
            0.33.dp,
            brush = Brush.verticalGradient(listOf(Color(0x33ffffff), Color(0xffffff))),
            shape = RoundedCornerShape(35.dp)
        )
    }
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .then(border)
            .size(width = 315.dp, height = 70.dp)
            .background(CustomTheme.colors.background2, shape = RoundedCornerShape(35.dp))
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title and the description are each skipped when empty, so options with only a
            // title show a single line.
            if (item.title.isNotEmpty()) {
                CommonText(
                    text = item.title,
                    color = CustomTheme.colors.cursor,
                    fontWeight = FontWeight.Bold,
                    softWrap = true
                )
            }

            if (item.desc.isNotEmpty()) {
                CommonText(
                    modifier = Modifier.padding(top = 7.dp),
                    text = item.desc,
                    color = CustomTheme.colors.secondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The icon, when there is one, is pinned to the start edge and does not move the centred
        // text. It is drawn only after the null check above.
        if (item.icon != null) {
            Box(
                Modifier.align(Alignment.CenterStart).offset((13.5).dp).size(20.dp),
                contentAlignment = Alignment.Center
            ) {
                FaIcon(faIcon = item.icon!!, size = 13.sp, tint = CustomTheme.colors.cursor)
            }
        }
    }
}


// Q and A
private fun getTitle(ctx: Context, page: Int): String {
    // Any page outside 1 to 4 gets an empty title but still gets the prefix. For example, page 3
    // gives "Q3/4: " followed by its title, and page 0 gives just "Q0/4: ".
    val title = when (page) {
        1 -> ctx.getString(R.string.q_and_a_title1)
        2 -> ctx.getString(R.string.q_and_a_title2)
        3 -> ctx.getString(R.string.q_and_a_title3)
        4 -> ctx.getString(R.string.q_and_a_title4)
        else -> ""
    }
    return "Q$page/4: $title"
}

private fun getDesc(ctx: Context, page: Int): String {
    // Returns an empty string for any page outside 1 to 4, which GuideItemOption still renders as
    // blank text.
    return when (page) {
        1 -> ctx.getString(R.string.q_and_a_desc1)
        2 -> ctx.getString(R.string.q_and_a_desc2)
        3 -> ctx.getString(R.string.q_and_a_desc3)
        4 -> ctx.getString(R.string.q_and_a_desc4)
        else -> ""
    }
}

private fun getOption(ctx: Context, page: Int): List<OptionItem> {
    // Returns an empty list for an unknown page, so no options are drawn and the Next button stays
    // disabled.
    return when (page) {
        1 -> getGuideOptions1(ctx)
        2 -> getGuideOptions2(ctx)
        3 -> getGuideOptions3(ctx)
        4 -> getGuideOptions4(ctx)
        else -> emptyList()
    }
}

private fun getGuideOptions1(ctx: Context): List<OptionItem> {
    // This list is shuffled in place before it is returned, so each fresh page shows these options
    // in a random order.
    return mutableListOf(
        OptionItem(
            FaSolidIcon.guitars,
            title = ctx.getString(R.string.q_and_a_q_title_1_1),
            desc = ctx.getString(R.string.q_and_a_q_desc_1_1),
        ),
        OptionItem(
            FaSolidIcon.pianoKeyboard,
            ctx.getString(R.string.q_and_a_q_title_1_2),
            ctx.getString(R.string.q_and_a_q_desc_1_2),
        ),
        OptionItem(
            FaSolidIcon.drum,
            ctx.getString(R.string.q_and_a_q_title_1_3),
            ctx.getString(R.string.q_and_a_q_desc_1_3),
        ),
        OptionItem(
            FaSolidIcon.microphoneLines,
            ctx.getString(R.string.q_and_a_q_title_1_4),
            ctx.getString(R.string.q_and_a_q_desc_1_4),
        ),
        OptionItem(
            FaSolidIcon.guitarElectric,
            ctx.getString(R.string.q_and_a_q_title_1_5),
            ctx.getString(R.string.q_and_a_q_desc_1_5),
        ),
        OptionItem(
            FaSolidIcon.turntable,
            ctx.getString(R.string.q_and_a_q_title_1_6),
            ctx.getString(R.string.q_and_a_q_desc_1_6),
        )
    ).apply { shuffle() }
}

private fun getGuideOptions2(ctx: Context): List<OptionItem> {
    // This list is not shuffled, so page 2, the single-choice page, always lists its options in
    // the order written here.
    return listOf(
        OptionItem(
            title = ctx.getString(R.string.q_and_a_q_title_2_1),
            desc = ctx.getString(R.string.q_and_a_q_desc_2_1),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_2_2),
            ctx.getString(R.string.q_and_a_q_desc_2_2),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_2_3),
            ctx.getString(R.string.q_and_a_q_desc_2_3),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_2_4),
            ctx.getString(R.string.q_and_a_q_desc_2_4),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_2_5),
            ctx.getString(R.string.q_and_a_q_desc_2_5),
        )
    )
}

private fun getGuideOptions3(ctx: Context): List<OptionItem> {
    // These items are given only a title string and are shuffled in place like page 1.
    return mutableListOf(
        OptionItem(ctx.getString(R.string.q_and_a_q_title_3_1)),
        OptionItem(ctx.getString(R.string.q_and_a_q_title_3_2)),
        OptionItem(ctx.getString(R.string.q_and_a_q_title_3_3)),
        OptionItem(ctx.getString(R.string.q_and_a_q_title_3_4)),
        OptionItem(ctx.getString(R.string.q_and_a_q_title_3_5)),
    ).apply { shuffle() }
}

private fun getGuideOptions4(ctx: Context): List<OptionItem> {
    // Shuffled in place like pages 1 and 3, so the order differs each time the page is first
    // composed.
    return mutableListOf(
        OptionItem(
            title = ctx.getString(R.string.q_and_a_q_title_4_1),
            desc = ctx.getString(R.string.q_and_a_q_desc_4_1),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_4_2),
            ctx.getString(R.string.q_and_a_q_desc_4_2),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_4_3),
            ctx.getString(R.string.q_and_a_q_desc_4_3),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_4_4),
            ctx.getString(R.string.q_and_a_q_desc_4_4),
        ),
        OptionItem(
            ctx.getString(R.string.q_and_a_q_title_4_5),
            ctx.getString(R.string.q_and_a_q_desc_4_5),
        ),
    ).apply { shuffle() }
}
