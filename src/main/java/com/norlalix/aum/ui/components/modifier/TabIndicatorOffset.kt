/*
 * Places a fixed-width indicator centred under the selected tab and makes it slide and resize
 * smoothly as the selection changes. The tab's left edge and width are each animated over 250 ms
 * with the same easing. The layout chain fills the row, pins the indicator to the bottom start,
 * then shifts it right by the animated offset.
 */
package com.norlalix.aum.ui.components.modifier

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

fun Modifier.customTabIndicatorOffset(
  currentTabPosition: TabPosition,
  width: Dp,
): Modifier = composed(
  inspectorInfo = debugInspectorInfo {
    name = "tabIndicatorOffset"
    value = currentTabPosition
  },
) {
  // The animated tab width only feeds the centring term; the indicator keeps the fixed width
  // passed in.
  val currentWidth by animateDpAsState(
    targetValue = currentTabPosition.width,
    animationSpec = tween(
      durationMillis = 250,
      easing = FastOutSlowInEasing,
    ),
    label = "",
  )
  // Example: with left 100.dp, tab width 80.dp and indicator 40.dp, x = 100 + (80 − 40) / 2 =
  // 120.dp.
  val offset by animateDpAsState(
    targetValue = currentTabPosition.left,
    animationSpec = tween(
      durationMillis = 250,
      easing = FastOutSlowInEasing,
    ),
    label = "",
  )
  // Center an indicator of the given width under the animated tab
  fillMaxWidth()
    .wrapContentSize(
      align = Alignment.BottomStart,
    )
    .offset(
      x = offset + (currentWidth - width) / 2,
    )
    .width(
      width = width,
    )
}
