/*
 * Builds dialog panels in Compose, each with an optional header and caller-supplied content, in
 * two ways. CommonDialog places its panel inside a platform Dialog window. CustomDialog draws a
 * dimmed full-screen backdrop in the current layout and centres the panel in it. Both convert the
 * window's container size from pixels to dp to cap the panel height at maxHeightRate. Both give
 * the header an icon slot or a spacer, a title that fills the spare width, and a close box that
 * calls onDismissRequest. The String overload of CommonDialog only wraps its title in an
 * AnnotatedString and passes every other argument on unchanged.
 */
package com.norlalix.aum.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonDialog(
    modifier: Modifier = Modifier,
    icon: FaIconType? = null,
    title: String = "",
    color: Color = CustomTheme.colors.cursor,
    backgroundColor: Color = CustomTheme.colors.dialog.background,
    lineColor: Color = CustomTheme.colors.line,
    onDismissRequest: () -> Unit,
    showHeader: Boolean = true,
    maxHeightRate: Float = 0.6f,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    properties: DialogProperties = DialogProperties(),
    extraHeaderRight: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // An empty title still produces a header row with an empty text slot whenever showHeader is
    // true, because only showHeader decides whether the header appears.
    CommonDialog(
        modifier = modifier,
        icon = icon,
        title = AnnotatedString(title),
        color = color,
        backgroundColor = backgroundColor,
        lineColor = lineColor,
        onDismissRequest = onDismissRequest,
        showHeader = showHeader,
        maxHeightRate = maxHeightRate,
        horizontalAlignment = horizontalAlignment,
        properties = properties,
        extraHeaderRight = extraHeaderRight,
        content = content
    )
}

@Composable
fun CommonDialog(
    modifier: Modifier = Modifier,
    icon: FaIconType? = null,
    title: AnnotatedString = AnnotatedString(""),
    color: Color = CustomTheme.colors.cursor,
    backgroundColor: Color = CustomTheme.colors.dialog.background,
    lineColor: Color = CustomTheme.colors.line,
    onDismissRequest: () -> Unit,
    showHeader: Boolean = true,
    maxHeightRate: Float = 0.6f,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    properties: DialogProperties = DialogProperties(),
    extraHeaderRight: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // containerSize is in pixels and density is pixels per dp, so dividing one by the other gives
    // dp before the rate is applied.
    val density = LocalDensity.current.density
    val containerSize = LocalWindowInfo.current.containerSize
    // The Dialog window calls onDismissRequest for back presses and outside taps as allowed by
    // properties. The close box below calls the same callback, so the caller handles every kind of
    // dismissal in one place and must stop composing this dialog to close it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // Only a maximum height is set, so short content shrinks the panel. For example, a 2400 px
        // container at density 3.0 is 800 dp, and 0.6 of that caps the panel at 480 dp. No width
        // cap is applied here, so the width depends on the Dialog window and on the caller's
        // modifier.
        Column(
            modifier = modifier
                .heightIn(max = (containerSize.height / density * maxHeightRate).dp)
                .shadow(10.dp, RoundedCornerShape(12.dp), spotColor = CustomTheme.colors.line)
                .background(backgroundColor, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment
        ) {
            if (showHeader) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon box is 50 by 60 dp, the same size as the close box. Without an
                    // icon, a 20 dp spacer keeps the title off the left edge.
                    if (icon != null) {
                        Box(modifier = Modifier.size(50.dp, 60.dp)) {
                            FaIcon(
                                icon = icon,
                                modifier = Modifier.align(Alignment.Center),
                                fontSize = 14.sp,
                                tint = color
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.width(20.dp))
                    }
                    // weight(1f) gives the title all the width that the fixed boxes leave over,
                    // which pushes extraHeaderRight and the close box to the right end.
                    CommonText(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = color
                    )
                    // Extra header items are drawn in RowScope, between the title and the close
                    // box.
                    extraHeaderRight()
                    Box(
                        modifier = Modifier
                            .size(50.dp, 60.dp)
                            .noRippleClickable {
                                onDismissRequest()
                            }
                    ) {
                        FaIcon(
                            icon = FaRegularIcon.xmark,
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = 14.sp,
                            tint = color
                        )
                    }
                }
            }
            // This 0.33 dp divider is outside the showHeader check, so it is drawn above the
            // content even when the header is hidden.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.33f.dp)
                    .background(lineColor)
            )
            // Content is laid out in the panel's ColumnScope, so it takes horizontalAlignment and
            // is limited by the height cap.
            content()
        }
    }
}

@Composable
fun CustomDialog(
    icon: FaIconType? = null,
    title: String = "",
    onDismissRequest: () -> Unit,
    showHeader: Boolean = true,
    maxHeightRate: Float = 0.6f,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scrim and its dismiss click are applied before the system bar and IME padding. They
    // therefore cover the whole screen, including the areas under the bars, while the centred
    // panel is kept clear of the bars and the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .noRippleClickable {
                onDismissRequest()
            }
            .systemBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        // Width is also capped here. For example, a 1080 px width at density 2.75 is about 392.7
        // dp, and 0.9 of that is about 353.5 dp. Because 0.9 is a Double, the result is a Double
        // before it is converted with .dp.
        val density = LocalDensity.current.density
        val containerSize = LocalWindowInfo.current.containerSize
        Column(
            modifier = Modifier
                .widthIn(max = (containerSize.width / density * 0.9).dp)
                .heightIn(max = (containerSize.height / density * maxHeightRate).dp)
                .background(CustomTheme.colors.dialog.background, RoundedCornerShape(12.dp))
                // Swallow taps so they don't reach the dismissing backdrop
                .pointerInput(Unit){
                    // onPress is empty as well as onTap, so presses inside the panel are also
                    // taken here and do not reach the backdrop.
                    detectTapGestures(onPress = {}, onTap = {})
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment
        ) {
            if (showHeader) {
                // The header's separator goes through borderSide on the row itself, not through a
                // separate divider Box as in CommonDialog. When showHeader is false, nothing is
                // drawn between the top edge and the content.
                Row(
                    modifier = Modifier
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (icon != null) {
                        Box(modifier = Modifier.size(50.dp, 60.dp)) {
                            // No tint is passed here, unlike CommonDialog, so FaIcon uses its own
                            // default tint.
                            FaIcon(
                                icon = icon,
                                modifier = Modifier.align(Alignment.Center),
                                fontSize = 14.sp,
                            )
                        }
                    } else {
                        Spacer(modifier = Modifier.width(20.dp))
                    }
                    CommonText(
                        text = title,
                        modifier = Modifier.weight(1f),
                    )
                    // The close box calls the same callback as a tap on the backdrop. The panel
                    // stays on screen until the caller stops composing CustomDialog.
                    Box(
                        modifier = Modifier
                            .size(50.dp, 60.dp)
                            .noRippleClickable {
                                onDismissRequest()
                            }
                    ) {
                        FaIcon(
                            icon = FaRegularIcon.xmark,
                            modifier = Modifier.align(Alignment.Center),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
            // Content takes the panel's alignment and is limited by both the width cap and the
            // height cap.
            content()
        }
    }
}
