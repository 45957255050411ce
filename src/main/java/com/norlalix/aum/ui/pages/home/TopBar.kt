/*
 * Renders the home page's top app bar, with a drawer toggle and the selected drawer item's name on
 * the left and action buttons on the right. It reads the cloud-sync flag from GlobalData as
 * Compose state, so the sync button appears or disappears whenever that flow changes. A local
 * remembered flag controls HelpDialog. Search is handed to the caller's onSearch, while the gear
 * button opens settings by setting GlobalData.showSetting to true.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

@Composable
fun TopBar(
    selDrawerItem: DrawerItem,
    onToggleShowDrawer: () -> Unit,
    onSearch: () -> Unit,
) {
    // collectAsState subscribes to the flow and recomposes TopBar on each new value, so rightIcons
    // always reflect the current sync setting.
    val enableCloudSync by GlobalData.enableCloudSync.collectAsState()
    // remember keeps the help flag across recompositions, but it starts again at false if TopBar
    // leaves and re-enters the composition.
    var showHelp by remember { mutableStateOf(false) }

    CommonTopAppBar(
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier,
            ) {
                // The 40.dp box gives the 14.sp icon a larger tap area, and noRippleClickable
                // calls onToggleShowDrawer without a ripple effect.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .noRippleClickable(onToggleShowDrawer),
                    contentAlignment = Alignment.Center,
                ) {
                    FaIcon(
                        FaSolidIcon.barsSort,
                        size = 14.sp,
                    )
                }
                // Built-in drawer entries use localized titles
                CommonText(
                    text = when (selDrawerItem.id) {
                        "library" -> stringResource(R.string.library)
                        "recent" -> stringResource(R.string.recent)
                        "like" -> stringResource(R.string.star)
                        else -> selDrawerItem.title
                    },
                    fontWeight = FontWeight.Bold,
                    size = 14.sp,
                )
            }
        },
        rightIcons = {
            if (enableCloudSync) {
                // Only composed while enableCloudSync is true.
                SyncBtn()
            }
            CommonIconButton(
                icon = FaSolidIcon.messages,
                onClick = { showHelp = true }
            )
            CommonIconButton(
                icon = FaSolidIcon.magnifyingGlass,
                onClick = onSearch
            )
            CommonIconButton(
                icon = FaSolidIcon.gear,
                onClick = {
                    GlobalData.showSetting.update { true }
                }
            )
        }
    )
    // The dialog is composed outside CommonTopAppBar. Its dismiss callback clears the flag, which
    // removes the dialog on the next recomposition.
    if (showHelp) {
        HelpDialog(onDismissRequest = { showHelp = false })
    }
}
