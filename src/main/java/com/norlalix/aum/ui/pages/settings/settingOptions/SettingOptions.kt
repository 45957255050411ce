/*
 * Renders one titled group of settings rows from a SettingOptionsData: an optional tips caption,
 * then a rounded card holding one row per option, with thin dividers between rows. Each row shows
 * an icon tile, the title, an optional pro badge and a trailing area. The trailing area is a
 * switch when switchValue is set, otherwise a spinner while loading, otherwise the value text and
 * a chevron. A tap on a row stores where it landed, marks that row's menu as expanded and calls
 * onclick. When the option has a menuList, its context menu opens at the stored tap position.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonSwitch
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.ProWidget
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun SettingOptions(settingOptionsData: SettingOptionsData) {
    Column {
        // With no tips, a 10dp spacer stands in for the caption, so the card still keeps a gap
        // above it.
        if (settingOptionsData.tips.isNotEmpty()) {
            CommonText(
                text = settingOptionsData.tips,
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
                color = CustomTheme.colors.secondary,
                fontSize = 11.sp,
            )
        } else {
            Spacer(modifier = Modifier.height(10.dp))
        }

        Column(
            modifier = Modifier
                .background(
                    CustomTheme.colors.background3,
                    RoundedCornerShape(12.dp),
                )
        ) {
            // The remember calls in this loop are matched to rows by their call position, not by
            // option. Reordering or removing options can therefore hand one row's expanded state
            // and tap offset to a different option.
            settingOptionsData.options.forEachIndexed { index, optionItem ->
                var dpOffset by remember { mutableStateOf(DpOffset.Zero) }
                var expanded by remember { mutableStateOf(false) }
                // Rows are matched by equality, not by index, so any option equal to the first one
                // also gets rounded top corners. An empty options list never reaches this line, so
                // first() and last() cannot throw here.
                val isFirstOption = settingOptionsData.options.first() == optionItem
                val isLastOption = settingOptionsData.options.last() == optionItem

                // Dividers go only before rows after the first, so three options get two divider
                // lines.
                if (index != 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.33.dp)
                            .background(CustomTheme.colors.line)
                    )
                }

                // The Box wraps the row and its menu together, so the menu's offset is measured
                // from the row's top-left corner, the same origin as the tap position.
                Box {
                    Row(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    topStart = if (isFirstOption) 6.dp else 0.dp,
                                    topEnd = if (isFirstOption) 6.dp else 0.dp,
                                    bottomStart = if (isLastOption) 6.dp else 0.dp,
                                    bottomEnd = if (isLastOption) 6.dp else 0.dp
                                )
                            )
                            .height(50.dp)
                            .pointerInput(Unit) {
                                // pointerInput is keyed on Unit, so the tap detector is set up
                                // once for each row position and keeps the optionItem it captured
                                // at that time.
                                detectTapGestures(
                                    onTap = { offset ->
                                        run {
                                            // Remember the tap position so the context menu opens there
                                            dpOffset = DpOffset(offset.x.toDp(), offset.y.toDp())
                                            // expanded becomes true even when the option has no
                                            // menuList. In that case nothing shows, because the
                                            // menu is composed only when a list exists.
                                            expanded = true
                                            // onclick is optional and runs after the menu state is
                                            // set, in the same tap.
                                            optionItem.onclick?.invoke()
                                        }
                                    }
                                )
                            },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon tile is 32dp, with 12dp padding before it and 10dp after it,
                        // and a white glyph centered on the option's iconColor.
                        Box(
                            modifier = Modifier
                                .padding(start = 12.dp, end = 10.dp)
                                .size(32.dp)
                                .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(6.dp))
                                .background(optionItem.iconColor, RoundedCornerShape(6.dp))
                        ) {
                            FaIcon(
                                icon = optionItem.icon,
                                fontSize = 12.sp,
                                color = Color.White,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        CommonText(
                            text = optionItem.title,
                            color = CustomTheme.colors.cursor,
                            fontSize = 13.sp,
                        )
                        if (optionItem.pro) {
                            ProWidget(modifier = Modifier.padding(horizontal = 5.dp))
                        }
                        // The weighted spacer takes all the leftover width, which pushes the
                        // trailing control to the row's end.
                        Spacer(Modifier.weight(1f))
                        // CommonSwitch returns Unit, which is non-null, so let never yields null
                        // and the elvis branch runs only when switchValue is null. A set
                        // switchValue therefore wins even if loading is true.
                        optionItem.switchValue?.let {
                            CommonSwitch(
                                checked = it,
                                onCheckedChange = { value ->
                                    optionItem.onSwitchChange?.invoke(value)
                                }
                            )
                        } ?: if (optionItem.loading) {
                            // The infinite transition exists only while loading is true, so rows
                            // that are not loading run no animation.
                            val transition = rememberInfiniteTransition(label = "loading")
                            // The angle runs from 0 to 360 over 1000ms with linear easing and
                            // restarts each cycle, so the spinner turns once per second at an even
                            // speed.
                            val angle by transition.animateFloat(
                                initialValue = 0f,
                                targetValue = 360f,
                                animationSpec = infiniteRepeatable(
                                    animation = tween(
                                        durationMillis = 1000,
                                        easing = LinearEasing
                                    )
                                ),
                                label = "loading"
                            )
                            FaIcon(
                                modifier = Modifier.graphicsLayer {
                                    // angle is read inside the graphicsLayer block, so each
                                    // animation frame only updates the layer's rotation instead of
                                    // recomposing the row.
                                    rotationZ = angle
                                },
                                icon = FaSolidIcon.spinnerThird,
                                fontSize = 13.sp,
                                color = CustomTheme.colors.secondary,
                            )
                            // The 10dp spacer keeps the spinner off the row's end edge, roughly
                            // where the chevron would sit.
                            Spacer(modifier = Modifier.width(10.dp))
                        } else {
                            // The value text sits just before the chevron, right-aligned by the
                            // weighted spacer above.
                            CommonText(
                                text = optionItem.value,
                                color = CustomTheme.colors.secondary,
                                fontSize = 13.sp,
                            )
                            FaIcon(
                                icon = FaRegularIcon.angleRight,
                                fontSize = 13.sp,
                                color = CustomTheme.colors.cursor,
                                modifier = Modifier.padding(start = 10.dp, end = 8.dp)
                            )
                        }
                    }
                    // The menu is composed only when menuList is non-null. It reads the expanded
                    // flag and the offset that the tap handler wrote.
                    optionItem.menuList?.let {
                        // On dismiss, expanded is reset to false, so the next tap can open the
                        // menu again at the new tap position.
                        CommonContextMenu(
                            expanded = expanded,
                            offset = dpOffset,
                            list = it,
                            onDismissRequest = {
                                expanded = false
                            }
                        )
                    }
                }
            }
        }
    }
}
