/*
 * Shows a popup menu of caller-supplied entries, placed at an offset inside a wrapping Box. Each
 * entry renders a title, an optional badge, an optional description line, optional leading and
 * trailing icons and an optional divider below it. Whether the menu is open is decided only by the
 * caller's expanded flag, so the caller must set it to false in onDismissRequest. Clicking an
 * entry first runs that entry's own action and then calls onDismissRequest.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonContextMenu(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    offset: DpOffset,
    list: List<CommonContextMenuItem>,
    onDismissRequest: () -> Unit,
) {
    // The DropdownMenu positions itself against this Box, so moving the Box by the offset moves
    // the menu's anchor point, for example to where a long press happened.
    Box(modifier = modifier.offset(x = offset.x, y = offset.y)) {
        // With focusable = false the popup does not take input focus away from the content
        // underneath it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissRequest() },
            modifier = Modifier
                .background(CustomTheme.colors.background2)
                .border(1.dp, CustomTheme.colors.background2),
            properties = PopupProperties(
                focusable = false,
            )
        ) {
            // Entries appear in list order, and an empty list opens an empty menu.
            list.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CommonText(
                                    text = item.title,
                                    color = item.color ?: CustomTheme.colors.cursor,
                                )
                                if (item.showPro) {
                                    ProWidget(modifier = Modifier.padding(start = 5.dp))
                                }
                            }
                            // The description is drawn only when present, smaller and in the
                            // secondary color, below the title row.
                            if (item.desc != null) {
                                CommonText(
                                    text = item.desc,
                                    modifier = Modifier.padding(top = 5.dp),
                                    color = CustomTheme.colors.secondary,
                                    fontSize = 11.sp,
                                )
                            }
                        }
                    },
                    onClick = {
                        item.onclick()
                        onDismissRequest()
                    },
                    leadingIcon = item.icon?.let {
                        {
                            // The icon slot lambda is built only for a non-null icon, so entries
                            // without one pass null and get no icon slot.
                            FaIcon(
                                it,
                                color = item.color ?: CustomTheme.colors.cursor
                            )
                        }
                    },
                    trailingIcon = item.trailingIcon?.let {
                        {
                            // The trailing icon always uses the cursor color, even when the item
                            // has its own color.
                            FaIcon(
                                it,
                                color = CustomTheme.colors.cursor
                            )
                        }
                    },
                )
                // The divider follows its own entry, so setting it on the last entry draws a line
                // at the bottom of the menu.
                if (item.hasDivider) {
                    HorizontalDivider()
                }
            }
        }
    }
}
