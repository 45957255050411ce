/*
 * Draws one selectable card row with a bold name, an optional pill that opens a context menu, and
 * a trailing lock or check icon. The caller owns selection, passing it in as selected and
 * receiving taps through onSelect. The composable itself remembers only whether the menu is open
 * and where the pill was tapped, and feeds both to the menu.
 */
package com.norlalix.aum.ui.pages.player.splitConfigEditor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * One 80dp card row; tapping anywhere outside the pill calls onSelect. The menu pill appears only
 * when menuItems is non-null.
 */
@Composable
fun SplitConfigItem(
    text: String,
    menuItems: List<CommonContextMenuItem>? = null,
    textDescription: String? = null,
    selected: Boolean,
    showLock: Boolean = false,
    onSelect: () -> Unit,
) {
    val context = LocalContext.current

    // Menu open flag. A tap on the pill sets it to true, and the menu's dismiss callback sets it
    // back to false.
    var expanded by remember { mutableStateOf(false) }
    // Tap position inside the pill, converted from pixels to dp and passed to the menu as its
    // offset. For example, at density 2.0 a tap at (40px, 20px) becomes DpOffset(20.dp, 10.dp).
    var dpOffset by remember { mutableStateOf(DpOffset.Zero) }

    // The border is always drawn 3dp wide and only its colour changes with selected, so selecting
    // a card does not resize it. Background and border come before padding, so the 20dp padding
    // sits inside the drawn card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(CustomTheme.colors.card, RoundedCornerShape(8.dp))
            .border(
                3.dp,
                if (selected) CustomTheme.colors.cursor else Color.Transparent,
                RoundedCornerShape(8.dp)
            )
            .noRippleClickable { onSelect() }
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 布局名称
        CommonText(
            text = text,
            fontSize = 14.sp,
            color = CustomTheme.colors.cursor,
            fontWeight = FontWeight.Bold
        )

        // 布局子菜单
        if (menuItems != null) {
            // The pill and the menu share this Box, so the menu is composed next to the pill it
            // belongs to.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(30.dp)
                        .background(CustomTheme.colors.fourth, RoundedCornerShape(30.dp))
                        .pointerInput(Unit) {
                            // Keyed on Unit, so the detector is set up once and keeps writing to
                            // the same remembered state across recompositions. It records the
                            // offset before opening, so the menu first appears at the new
                            // position.
                            detectTapGestures { offset ->
                                dpOffset = DpOffset(
                                    offset.x.toDp(),
                                    offset.y.toDp()
                                )
                                expanded = true
                            }
                        }
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null textDescription renders an empty label, but the pill and arrow still show
                    // whenever menuItems is set.
                    CommonText(
                        text = textDescription ?: "",
                        fontSize = 11.sp,
                        color = CustomTheme.colors.cursor
                    )
                    // A right-pointing arrow after the description, 5dp from the text, shown
                    // whenever the pill is shown.
                    FaIcon(
                        FaSolidIcon.angleRight,
                        Modifier.padding(start = 5.dp),
                        fontSize = 11.sp,
                        tint = CustomTheme.colors.cursor
                    )
                }

                // menuItems is known to be non-null here because of the enclosing check.
                CommonContextMenu(
                    expanded = expanded,
                    offset = dpOffset,
                    list = menuItems
                ) {
                    // The menu's trailing lambda is the only place in this item that closes it.
                    expanded = false
                }
            }
        }

        // 选择标志
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // showLock takes precedence over selected: a locked card shows the lock even when
            // selected, and never shows the check.
            if (showLock) {
                FaIcon(
                    FaSolidIcon.lockKeyhole,
                    tint = CustomTheme.colors.cursor
                )
            } else {
                // An unselected, unlocked card leaves this weighted end area empty.
                if (selected) {
                    FaIcon(
                        FaSolidIcon.check,
                        tint = CustomTheme.colors.cursor
                    )
                }
            }
        }
    }
}
