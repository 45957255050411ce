/*
 * Draws two top app bar layouts on a flat rectangular Surface of theme height with horizontal
 * padding, each optionally followed by a thin divider in the theme line color. The Box-based bar
 * pins left icons to the start and right icons to the end, with a caller-placed title between
 * them. The Row-based bar spreads a left group and a right group apart. The public functions only
 * forward backgroundColor, so content color and shadow elevation stay at the private helpers'
 * defaults.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * All three slots share one Box, so they can overlap. The title gets no wrapper and starts at the
 * Box's top-start unless it uses BoxScope alignment, such as Modifier.align(Alignment.Center).
 */
@Composable
fun CommonTopAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    showLine:Boolean = true,
    leftIcons : @Composable RowScope.() -> Unit = {

    },
    title: @Composable BoxScope.() -> Unit = {
    },
    rightIcons : @Composable RowScope.() -> Unit = {

    },
){
    Column(modifier = modifier) {
        TopAppBarBox(backgroundColor = backgroundColor){
            Row(
                modifier = Modifier
                    .height(CustomTheme.appBarHeight)
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                leftIcons()
            }
            // Drawn after the left row, so it paints over left icons wherever they overlap. The
            // right row is drawn last and sits on top of both.
            title()
            // This row wraps its content and is aligned CenterEnd, so Arrangement.Start still
            // leaves the icons flush against the end edge.
            Row(
                modifier = Modifier
                    .height(CustomTheme.appBarHeight)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                rightIcons()
            }
        }
        // The divider sits in the Column below the Surface, so backgroundColor does not cover it.
        if (showLine) {
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line
            )
        }
    }
}

@Composable
fun CommonTopAppBarRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    showLine: Boolean = true,
    left: @Composable RowScope.() -> Unit = {},
    right: @Composable RowScope.() -> Unit = {},
){
    Column(modifier = modifier) {
        TopAppBarRow(backgroundColor = backgroundColor) {
            // An unweighted sibling is measured first, so the right group keeps its full width.
            // This group gets the remainder, and fill = false lets it stay narrower than that.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                verticalAlignment = Alignment.Top,
            ) {
                left()
            }
            Row(verticalAlignment = Alignment.Top) {
                right()
            }
        }
        if (showLine) {
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line
            )
        }
    }
}

/**
 * contentColor is handed to the Surface, which provides it as the default color for the content.
 */
@Composable
private fun TopAppBarBox(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = CustomTheme.colors.cursor,
    elevation: Dp = 0.dp,
    content : @Composable BoxScope.() -> Unit

){
    // tonalElevation stays 0, so backgroundColor is shown as given. Only the shadow follows
    // elevation.
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = backgroundColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = elevation
    ){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomTheme.appBarHorizontalPadding)
                .height(CustomTheme.appBarHeight),
        ) {
            content()
        }
    }
}
@Composable
private fun TopAppBarRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = CustomTheme.colors.cursor,
    elevation: Dp = 0.dp,
    content : @Composable RowScope.() -> Unit ,
){
    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = backgroundColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = elevation
    ) {
        // SpaceBetween puts the first child at the start and the last at the end. With a single
        // child, it sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CustomTheme.appBarHorizontalPadding)
                .height(CustomTheme.appBarHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ){
            content()
        }
    }

}
