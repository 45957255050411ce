/*
 * Renders a tag's header: a stack of up to two song covers, then the tag title, a song count and a
 * divider. TagInfo looks up cover file paths off the main thread in a LaunchedEffect and stores
 * them in a snapshot list. The size of that list (0, 1 or 2) picks which cover layout the Box
 * draws. Each cover goes through CoverItem, which draws an overlay image of the same size on top
 * of it. Until the lookup finishes the list is empty, so the tag's default cover shows first.
 */
package com.norlalix.aum.ui.pages.home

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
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
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun TagInfo(tag: TagModel, musicList: List<MusicModel>) {
    // Kept across recompositions and observed by Compose, so changing its contents after loading
    // redraws the header with the matching layout.
    val coverList = remember { mutableStateListOf<String>() }
    // Keyed on both arguments, so a new tag or song list cancels any running lookup and starts a
    // fresh one.
    LaunchedEffect(tag, musicList) {
        // Cover lookup may touch the file system, so it runs on the IO dispatcher, and the result
        // is applied back in the effect's own context.
        val found = withContext(Dispatchers.IO) {
            val path = mutableListOf<String>()
            for (m in musicList) {
                val file = m.getCoverFile()
                if (file != null) {
                    path.add(file.absolutePath)
                }
                // Stops after two covers are found, so later songs are never checked.
                if (path.size >= 2) break
            }
            // Pad with empty entries so songs without a cover still get a placeholder image
            if (path.size < 2 && musicList.size > path.size) {
                // The loop variable is unused; iterating musicList only limits how many blanks are
                // added. For example, 3 songs with 1 cover give [path, ""], 1 song without a cover
                // gives [""], and no songs give []. The final size is always min(2,
                // musicList.size).
                for (i in musicList) {
                    path.add("")
                    if (path.size >= 2) break
                }
            }
            path
        }
        // The list is cleared and refilled rather than replaced, because this remembered instance
        // is what the layout below reads.
        coverList.clear()
        coverList.addAll(found)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.padding(vertical = 10.dp, horizontal = 0.dp)) {
            val imgModifier = Modifier
                .size(120.dp)
                .clip(RoundedCornerShape(4.dp))

            // The loader caps the size at two, so these three branches cover every result it can
            // produce.
            when (coverList.size) {
                2 -> {
                    // Box children stack in call order, so this second cover, tilted right and
                    // pushed down-right, is drawn behind the first.
                    CoverItem(
                        modifier = Modifier
                            .rotate(2f)
                            .offset(10.dp, 6.dp),
                        imgModifier = imgModifier
                    ) {
                        CommonImage(
                            modifier = imgModifier,
                            src = coverList[1],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover 2",
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Drawn last, so the first song's cover sits on top, tilted the other way and
                    // shifted up-left to fan the pair out.
                    CoverItem(
                        modifier = Modifier
                            .rotate(-2f)
                            .offset(-10.dp, -6.dp),
                        imgModifier = imgModifier
                    ) {
                        CommonImage(
                            modifier = imgModifier,
                            src = coverList[0],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover 1",
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // The single entry may be a blank path added by the padding step.
                1 -> {
                    CoverItem(imgModifier = imgModifier) {
                        CommonImage(
                            modifier = imgModifier,
                            src = coverList[0],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover",
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // Reached for an empty song list, and also in the first frames before the lookup
                // completes.
                0 -> {
                    CoverItem(imgModifier = imgModifier) {
                        Image(
                            painter = painterResource(R.drawable.tag_default_cover),
                            contentDescription = "tag cover",
                            modifier = imgModifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                else -> {}
            }
        }
        CommonText(tag.title, modifier = Modifier.padding(top = 5.dp))

        Row(
            modifier = Modifier.padding(top = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FaIcon(
                faIcon = FaSolidIcon.music,
                fontSize = 13.sp,
                color = CustomTheme.colors.secondary
            )
            // Counts every song in the tag, not only the ones whose covers were found.
            CommonText(
                text = "${musicList.size} ${stringResource(R.string.songs)}",
                modifier = Modifier.padding(start = 5.dp),
                color = CustomTheme.colors.secondary,
                fontSize = 13.sp
            )
        }
        Spacer(Modifier.height(30.dp))

        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
    }
}

/**
 * Puts one cover in a Box and draws cover_cover over it with the same size and clip, so the
 * overlay lines up with the image, while the outer modifier rotates and offsets both together.
 */
@Composable
private fun CoverItem(
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier,
    image: @Composable () -> Unit
) {
    Box(modifier) {
        image()
        Image(
            painter = painterResource(R.drawable.cover_cover),
            contentDescription = "tag cover",
            modifier = imgModifier
        )
    }
}
