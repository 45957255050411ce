/*
 * Lays out the home drawer as a 300dp-wide, full-height column with the default entries above the
 * playlist section, split by a hairline, and a vertical hairline on its right. The selected item
 * and onSelect pass unchanged to both sections; selection state lives with the caller.
 */
package com.norlalix.aum.ui.pages.home.drawerContent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun DrawerContent(
    selDrawerItem: DrawerItem,
    musicList: List<MusicModel>,
    tagList: List<TagModel>,
    onSelect: (DrawerItem) -> Unit,
) {

    // Row places the drawer column and the vertical divider side by side, aligned to the top.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {


        //drawer section
        Column(
            modifier = Modifier
                .width(300.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {


            //drawer item
            DrawerDefault(
                selDrawerItem = selDrawerItem,
                onSelect = onSelect,
            )

            // A 0.33dp line in the theme's line color separates the default entries from the
            // playlists.
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line,
            )


            //playlist section
            DrawerPlaylist(
                selDrawerItem = selDrawerItem,
                musicList = musicList,
                tagList = tagList,
                onSelect = onSelect,
            )

        }

        // Emitted after the column, so it sits on the column's right edge.
        VerticalDivider(
            thickness = 0.33.dp,
            color = CustomTheme.colors.line,
        )

    }
}
