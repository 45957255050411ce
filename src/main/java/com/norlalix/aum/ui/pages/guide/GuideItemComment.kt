/*
 * Shows an onboarding page of sample reviews as a swipeable row of fixed-width cards, with a
 * "Next" button that calls the supplied callback. GuideItemComment stacks a transparent Scaffold
 * holding the review body, a bottom mask and the button in one Box. The body builds the review
 * list once, centers each 270dp page using the window width, and keeps one shared height state
 * that only grows as cards are measured, so every card is stretched to the tallest one measured so
 * far.
 */
package com.norlalix.aum.ui.pages.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun GuideItemComment(onNext: () -> Unit) {
    // A Box draws its children in order, so the mask covers the scrolling content and the button
    // is drawn above both.
    Box {
        // A transparent container lets whatever lies behind this page show through the Scaffold.
        Scaffold(
            containerColor = Color.Transparent,
            content = {
                Column {
                    GuideItemCommentBody()
                }
            }
        )
        // The Box's own scope is passed in, so the mask can align itself within this Box.
        BottomMask()
        // The button is pinned to the bottom center and lifted 60dp, and a click only forwards to
        // onNext.
        ActiveButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = (-60).dp),
            onClick = { onNext() }
        ) {
            CommonText(
                text = "Next",
                color = CustomTheme.colors.white,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 10.dp)
            )
        }
        Spacer(Modifier.height(60.dp))
    }
}

/**
 * As a ColumnScope extension, this function can apply weight(1f) so the body fills the Column's
 * height left after padding.
 */
@Composable
private fun ColumnScope.GuideItemCommentBody() {
    // The list is built once and kept across recompositions, so the pager's page indices keep
    // pointing at the same entries.
    val list = remember {
        listOf(
            CommonData(
                cover = R.drawable.comment_avatar1,
                name = "Owen Harper",
                desc = "Sound Engineer at Universal Studios",
                comment = "I love Audio Jam! This software has completely changed my workflow. The precision of the isolation tool is incredible - I can extract vocals from any track with stunning clarity. The interface is intuitive and responsive, making complex audio manipulation feel effortless. Best investment I've made for my studio in years!"
            ),
            CommonData(
                cover = R.drawable.comment_avatar2,
                name = "Mia Foster",
                desc = "Independent Music Producer",
                comment = "Audio Jam is revolutionary! The spatial audio features give me complete control over my mixes. I'm constantly amazed by how accurately it can separate instruments from a full track. The learning curve is minimal, but the capabilities are professional-grade. It's become my secret weapon for creating standout productions."
            ),
            CommonData(
                cover = R.drawable.comment_avatar3,
                name = "Leo Grant",
                desc = "Jazz Pianist & Educator",
                comment = "I use Audio Jam daily in my teaching practice. The transcription tools help my students break down complex solos, while the tempo adjustment maintains perfect pitch quality. The isolation feature lets us focus on specific instruments within ensemble recordings. It's transformed how I teach music theory and improvisation!"
            ),
            CommonData(
                cover = R.drawable.comment_avatar4,
                name = "Nora Blake",
                desc = "Podcast Producer at NPR",
                comment = "Audio Jam saved my latest podcast series! The noise reduction is phenomenal - it cleaned up field recordings I thought were unusable. The batch processing saves me hours of work each week. The interface is clean and logical, making it easy to navigate complex projects with multiple tracks. Absolutely essential for serious audio work."
            ),
            CommonData(
                cover = R.drawable.comment_avatar5,
                name = "Ethan Cole",
                desc = "Film Score Composer",
                comment = "Audio Jam's precision is unmatched! I can isolate subtle textural elements from reference tracks to inspire my compositions. The frequency visualization helps me identify exactly where instruments sit in the mix. After using it for six months, I can't imagine working without it. The developers clearly understand what audio professionals need."
            )
        )
    }
    // This is pixels per dp, used below to turn pixel sizes into dp.
    val density = LocalDensity.current.density
    // This width is in pixels, not dp.
    val width = LocalWindowInfo.current.containerSize.width
    // The page count is fixed at 5 and must not exceed the list size, or list[page] throws.
    // Starting on page 1 leaves a neighbouring card peeking in on both sides.
    val pagerState = rememberPagerState(initialPage = 1) { 5 }
    // Tallest card height seen so far, so all cards share the same minimum height
    val height = remember {
        // The value is stored in dp. Starting at zero means the first measured card sets the first
        // minimum.
        mutableFloatStateOf(0f)
    }
    // Scrolling is disabled, so the user can only swipe the pager sideways. Weight makes this
    // Column take the body's free height.
    Column(
        modifier = Modifier
            .padding(top = 40.dp)
            .weight(1f)
            .verticalScroll(rememberScrollState(), enabled = false),
    ) {
        // The side padding is half the window width left after one page, in dp. For example,
        // 1080px at density 2.75 is about 392.7dp, and (392.7 − 270) / 2 gives about 61.4dp on
        // each side.
        HorizontalPager(
            state = pagerState,
            // Centers the fixed-width page inside the window
            contentPadding = PaddingValues(horizontal = ((width / density - 270) / 2).dp),
            modifier = Modifier
                .weight(1f),
            pageSize = PageSize.Fixed(270.dp),
            verticalAlignment = Alignment.Top
        ) { page ->
            val item = list[page]
            // Each 270dp page holds a 250dp card plus 10dp of padding on each side. The card's
            // minimum height comes from the shared state.
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .width(250.dp)
                    .heightIn(min = height.floatValue.dp)
                    .background(CustomTheme.colors.white, RoundedCornerShape(12.dp))
                    .padding(20.dp)
                    .onSizeChanged {
                        // Because onSizeChanged comes after padding(20.dp), it reports only the
                        // inner content height in pixels. Adding 40 restores the 20dp top and
                        // bottom padding, which matches the height that heightIn limits. For
                        // example, 300px at density 2 gives 150 + 40 = 190dp. The value is only
                        // raised, never lowered, so cards settle on the tallest height measured so
                        // far.
                        if (it.height / density + 40 > height.floatValue) {
                            height.floatValue = it.height / density + 40
                        }
                    }
            ) {
                // The header row puts the avatar beside the name and title, centered vertically.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar is a 60dp square with rounded corners, and its content
                    // description is null.
                    Image(
                        painter = painterResource(item.cover),
                        contentDescription = null,
                        modifier = Modifier
                            .size(60.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                    // Weight gives the text column all of the row's width left after the avatar,
                    // so long titles wrap instead of pushing past the card.
                    Column(
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        CommonText(
                            text = item.name,
                            color = CustomTheme.colors.background2,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                        CommonText(
                            text = item.desc,
                            modifier = Modifier.padding(top = 5.dp),
                            color = CustomTheme.colors.secondary,
                            fontSize = 11.sp,
                        )
                    }
                }
                // The review text sits under the header and wraps within the card's 250dp width
                // minus padding. Its height is what mostly drives the shared minimum height.
                CommonText(
                    text = item.comment,
                    color = CustomTheme.colors.background2,
                    softWrap = true,
                    lineHeight = 24.sp
                )
            }
        }
    }
}
