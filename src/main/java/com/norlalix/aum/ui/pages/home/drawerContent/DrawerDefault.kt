/*
 * Draws a column of three drawer entries, each with a solid icon chosen by its id and a localized
 * title. DrawerDefault builds the entries and passes each to DrawerDefaultItem, which draws one
 * clickable row. A tap reports that entry back through onSelect. The caller holds the selection,
 * and this code only compares ids to decide which row to highlight.
 */
package com.norlalix.aum.ui.pages.home.drawerContent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun DrawerDefault(selDrawerItem: DrawerItem, onSelect: (drawerItem:DrawerItem)  -> Unit) {
    // The list is rebuilt on every recomposition, and stringResource makes the titles follow the
    // current locale.
    val drawerItems: List<DrawerItem> = listOf(
        DrawerItem(id = "library", stringResource(R.string.library)),
        DrawerItem(id = "recent", stringResource(R.string.recent)),
        DrawerItem(id = "like", stringResource(R.string.star))
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any id other than recent or like, including library, falls back to the album collection
        // icon.
        drawerItems.forEach { drawerItem ->
            val type =
                when(drawerItem.id){
                    "recent" -> FaSolidIcon.timer
                    "like" -> FaSolidIcon.star
                    else -> FaSolidIcon.albumCollection
                }
            val title = drawerItem.title
            // Only ids are compared, so selDrawerItem need not be the same instance; if its id
            // matches none of the three, no row is highlighted.
            val selected = selDrawerItem.id == drawerItem.id
            DrawerDefaultItem(type, title, selected) {
                onSelect(drawerItem)
            }
        }
    }
}

@Composable
private fun DrawerDefaultItem(
    type: FaIconType,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unselected rows use a transparent background rather than none, so every row keeps the same
    // shape and size.
    val lc = if (selected) CustomTheme.colors.line else Color.Transparent
    // The first padding sits outside the background and click area, so the highlight is 60dp tall
    // within a 70dp row; the last padding insets the content inside the highlight.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .fillMaxWidth()
            .height(60.dp)
            .background(lc, shape = RoundedCornerShape(8.dp))
            .noRippleClickable { onClick() }
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 40dp box keeps the titles aligned whatever each icon's width.
        Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
            FaIcon(type = type)
        }
        CommonText(text = text)
    }
}
