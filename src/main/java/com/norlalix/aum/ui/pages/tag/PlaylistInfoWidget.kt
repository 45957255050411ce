/*
 * Builds the header of a tag's playlist page: a cover area, the tag name, a song count line, then
 * a spacer and a thin divider. The number of cover entries picks the cover layout, and each cover
 * goes through CoverItem, which draws the picture and then lays a fixed overlay drawable over it.
 * The whole layout reads only the passed PlayListModel, so it shows whatever that model holds when
 * it is composed.
 */
package com.norlalix.aum.ui.pages.tag

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.PlayListModel
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun PlaylistInfoWidget(playList: PlayListModel) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.padding(vertical = 10.dp)) {
            // One modifier is shared by every picture and by every overlay, so each layer gets the
            // same 120 dp size and 4 dp rounded clip and the layers line up exactly.
            val imgModifier = Modifier.size(120.dp).clip(RoundedCornerShape(4.dp))
            // A count of 0 shows the bundled default tag cover, a count of 1 loads cover[0] with a
            // default cover as fallback, and a count of 2 stacks both covers.
            when (playList.cover.size) {
                0 -> {
                    CoverItem(imgModifier = imgModifier, image = {
                        Image(
                            painter = painterResource(R.drawable.tag_default_cover),
                            contentDescription = "tag cover",
                            modifier = imgModifier,
                            contentScale = ContentScale.Crop,
                        )
                    })
                }

                1 -> {
                    CoverItem(imgModifier = imgModifier, image = {
                        CommonImage(
                            imgModifier,
                            playList.cover[0],
                            painterResource(R.drawable.ic_default_cover),
                            "music cover",
                            ContentScale.Crop,
                        )
                    })

                }

                2 -> {
                    // Two covers stacked and tilted in opposite directions
                    CoverItem(Modifier.rotate(2F).offset(10.dp, 6.dp), imgModifier, image = {
                        CommonImage(
                            imgModifier,
                            playList.cover[1],
                            painterResource(R.drawable.ic_default_cover),
                            "music cover 2",
                            ContentScale.Crop,
                        )
                    })

                    // This item is composed after the first one in the same Box, so cover[0] is
                    // drawn on top of cover[1]. Their offsets mirror each other (+10/+6 dp against
                    // -10/-6 dp), which spreads the two covers 20 dp apart horizontally and 12 dp
                    // apart vertically.
                    CoverItem(Modifier.rotate(-2F).offset((-10).dp, (-6).dp), imgModifier, image = {
                        CommonImage(
                            imgModifier,
                            playList.cover[0],
                            painterResource(R.drawable.ic_default_cover),
                            "music cover 1",
                            ContentScale.Crop,
                        )
                    })
                }

                else -> {}
            }
        }
        CommonText(playList.tagName, Modifier.padding(top = 5.dp))
        Row(Modifier.padding(top = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            FaIcon(
                FaSolidIcon.music, size = 13.sp, tint = CustomTheme.colors.secondary
            )
            // The count is the size of musicList followed by the localized word, so a list of 12
            // tracks shows "12" and then that word.
            CommonText(
                "${playList.musicList.size} ${stringResource(R.string.songs)}",
                Modifier.padding(start = 5.dp),
                CustomTheme.colors.secondary,
                13.sp
            )
        }
        // The 30 dp gap and the 0.33 dp divider separate this header from the content that follows
        // it.
        Spacer(Modifier.height(30.dp))
        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
    }
}

/**
 * The outer modifier only moves or rotates the whole item. imgModifier sizes the overlay to match
 * the picture.
 */
@Composable
private fun CoverItem(
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier, image: @Composable () -> Unit
) {
    Box(modifier) {
        image()
        // The overlay is composed after image(), so it is drawn above the picture.
        Image(
            painter = painterResource(R.drawable.cover_cover),
            contentDescription = "tag cover",
            modifier = imgModifier,
        )
    }
}
