/*
 * Renders a selectable list of purchase products from PurchaseUtils.productList, asks for a
 * refresh when it first appears, and shows a spinner until the list has entries. The caller owns
 * the selection: the chosen item comes in as a parameter, taps go out through onSelect, and the
 * first product is picked automatically when nothing is selected yet. Each row gets its position
 * and the active index, so its background shape and the outline drawn by customBorder join into
 * one rounded card. customBorder strokes each outline by hand and leaves out an edge shared with
 * the active row, so the active row's white outline is not covered.
 */
package com.norlalix.aum.ui.pages.purchase

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.ProductItem

/**
 * The ColumnScope receiver is needed for weight(1f), so this must be placed directly inside a
 * Column.
 */
@Composable
fun ColumnScope.PurchaseProductList(
    item: ProductItem?,
    onSelect: (ProductItem) -> Unit
) {
    val context = LocalContext.current
    val productList = PurchaseUtils.productList.collectAsState()

    // Keyed on Unit, so the refresh runs once when this enters composition, not on each
    // recomposition; results arrive through the state collected above.
    LaunchedEffect(Unit) {
        PurchaseUtils.freshProductList(context)
    }

    // Re-runs whenever the list value changes and picks the first product only when no item is
    // given, so an existing choice is kept. item is not a key, so item turning null without a list
    // change does not trigger it.
    LaunchedEffect(productList.value) {
        if (item == null && productList.value.isNotEmpty()) {
            onSelect(productList.value.first())
        }
    }

    Column(
        modifier = Modifier
            .padding(vertical = 30.dp)
            .weight(1f),
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 50.dp)
                .fillMaxWidth()
                .background(
                    color = CustomTheme.colors.background2,
                    shape = RoundedCornerShape(12.dp)
                ),
        ) {
            if (productList.value.isNotEmpty()) {
                // Is -1 when item is null or its productCode is not in the list; for example, item
                // matching the second of three products gives 1.
                val activeIndex = productList.value.indexOfFirst { it.productCode == item?.productCode }
                // Position flags compare entries by equality against the first and last elements,
                // so a single entry is both first and last.
                productList.value.forEachIndexed { index, entity ->
                    PurchaseProductItem(
                        item = entity,
                        isFirst = entity == productList.value.first(),
                        isLast = entity == productList.value.last(),
                        index = index,
                        activeIndex = activeIndex,
                        isActive = entity.productCode == item?.productCode,
                        onSelect = {
                            onSelect(entity)
                        }
                    )
                }
            } else {
                // Shown only while the list is empty.
                ProductLoading()
            }
        }
    }
}

/**
 * Draws one 70dp row; the active row gets a white outline and a faint white fill, and the others
 * get a white30 outline and no fill.
 */
@Composable
fun PurchaseProductItem(
    item: ProductItem,
    isFirst: Boolean,
    isLast: Boolean,
    index: Int,
    activeIndex: Int,
    isActive: Boolean,
    onSelect: () -> Unit,
) {
    val borderColor = if (isActive) {
        CustomTheme.colors.white
    } else {
        CustomTheme.colors.white30
    }
    val background = if (isActive) {
        CustomTheme.colors.white.copy(alpha = 0.1f)
    } else {
        Color.Transparent
    }

    // Rounds only the outer ends of the card so the row background fits inside the container's
    // 12dp corners.
    val shape = when {
        isFirst && isLast -> RoundedCornerShape(12.dp)
        isFirst -> RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomStart = 0.dp, bottomEnd = 0.dp)
        isLast -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 12.dp, bottomEnd = 12.dp)
        else -> RoundedCornerShape(0.dp)
    }
    Box {
        // Modifier order matters: the background is painted first, the custom border is drawn over
        // it but behind the row content, and the whole row is the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(background, shape)
                .customBorder(isFirst, isLast, index, activeIndex, borderColor)
                .noRippleClickable { onSelect() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 36dp slot keeps titles aligned whether the filled or outline icon is shown.
            Box(modifier = Modifier.size(36.dp, 70.dp), contentAlignment = Alignment.Center) {
                FaIcon(
                    if (isActive) FaSolidIcon.circleCheck else FaRegularIcon.circle,
                    size = 14.sp,
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                CommonText(item.title)
                CommonText(
                    item.desc,
                    modifier = Modifier.padding(top = 5.dp),
                    color = CustomTheme.colors.secondary,
                    fontSize = 10.sp,
                )
            }
            // Price sits at the right, after the weighted text column has taken the free width.
            Column(
                modifier = Modifier.padding(end = 20.dp),
                horizontalAlignment = Alignment.End
            ) {
                CommonText(
                    item.priceStr,
                    color = CustomTheme.colors.white,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
private fun ProductLoading() {
    Box(
        modifier = Modifier.fillMaxWidth().height(140.dp),
        contentAlignment = Alignment.Center
    ) {
        val infiniteTransition = rememberInfiniteTransition("LoadingDialog")
        // Turns 0 to 360 degrees linearly every 1000ms and restarts without pause, giving a steady
        // spin.
        val rotationZ = infiniteTransition.animateFloat(
            0f, 360f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
            label = "LoadingDialog"
        )
        FaIcon(
            icon = FaSolidIcon.spinnerThird,
            modifier = Modifier.graphicsLayer { this.rotationZ = rotationZ.value },
            size = 36.sp,
            color = CustomTheme.colors.cursor
        )
    }
}

/**
 * Draws a 1dp outline whose rounded corners match PurchaseProductItem's shape for the same isFirst
 * and isLast values.
 */
fun Modifier.customBorder(
    isFirst: Boolean,
    isLast: Boolean,
    index: Int,
    activeIndex: Int,
    color: Color
) = drawBehind {
    val strokeWidth = 1.dp.toPx()
    val radius = 12.dp.toPx()
    val width = size.width
    val height = size.height
    val path = Path()
    when {
        isFirst && isLast -> {
            path.moveTo(radius, 0f)
            path.lineTo(width - radius, 0f)
            // Rect(center, radius) is the corner circle's bounds; starting at 270 degrees and
            // sweeping 90 traces the top-right corner. forceMoveTo starts the arc at its own start
            // point, which is where the previous line ended.
            path.arcTo(Rect(Offset(width - radius, radius), radius), 270f, 90f, true)
            path.lineTo(width, height - radius)
            path.arcTo(Rect(Offset(width - radius, height - radius), radius), 0f, 90f, true)
            path.lineTo(radius, height)
            path.arcTo(Rect(Offset(radius, height - radius), radius), 90f, 90f, true)
            path.lineTo(0f, radius)
            path.arcTo(Rect(Offset(radius, radius), radius), 180f, 90f, true)
        }
        isFirst -> {
            path.moveTo(radius, 0f)
            path.lineTo(width - radius, 0f)
            path.arcTo(Rect(Offset(width - radius, radius), radius), 270f, 90f, true)
            path.lineTo(width, height)
            // Skip the bottom edge when the next item is active; it draws that edge itself
            if (index + 1 == activeIndex) {
                path.moveTo(0f, height)
            } else {
                path.lineTo(0f, height)
            }
            path.lineTo(0f, radius)
            path.arcTo(Rect(Offset(radius, radius), radius), 180f, 90f, true)
        }
        // The path has no moveTo yet, so it starts at the origin (0, 0), the top-left corner.
        isLast -> {
            // Skip the top edge when the previous item is active; it draws that edge itself
            if (index - 1 == activeIndex) {
                path.moveTo(width, 0f)
            } else {
                path.lineTo(width, 0f)
            }
            path.lineTo(width, height - radius)
            path.arcTo(Rect(Offset(width - radius, height - radius), radius), 0f, 90f, true)
            path.lineTo(radius, height)
            path.arcTo(Rect(Offset(radius, height - radius), radius), 90f, 90f, true)
            // Closes the left side straight up to the origin, giving square top corners.
            path.lineTo(0f, 0f)
        }
        else -> {
            // Middle rows start from the origin and always stroke all four edges; no edge is
            // skipped here.
            path.lineTo(width, 0f)
            path.lineTo(width, height)
            path.lineTo(0f, height)
            path.lineTo(0f, 0f)
        }
    }

    // The stroke is centred on the path, so half its width falls outside the row bounds.
    drawPath(
        path = path,
        color = color,
        style = Stroke(strokeWidth)
    )
}
