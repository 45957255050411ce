/*
 * Wraps a library bottom sheet in a composable driven by a Boolean visible flag. One effect
 * expands or collapses the sheet state whenever the flag changes. Another watches the sheet's own
 * visibility and reports every change to hidden through onDismissRequest. An optional header row
 * holds the icon, title, extra slots and close button, and sits above the caller's content.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dokar.sheets.rememberBottomSheetState
import com.dokar.sheets.m3.BottomSheet
import com.dokar.sheets.m3.BottomSheetDefaults
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

@Composable
fun CommonBottomSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    icon: FaIconType? = null,
    title: String? = null,
    useHeader: Boolean = true,
    extraLeft: (@Composable RowScope.() -> Unit)? = null,
    extraRight: (@Composable RowScope.() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val state = rememberBottomSheetState()
    val scope = rememberCoroutineScope()

    // Keyed on visible, so it reruns on each flip. The expand or collapse is launched in the
    // composition-wide scope, so a later flip does not cancel an animation that is still running.
    LaunchedEffect(visible) {
        scope.launch {
            if (visible) {
                state.expand()
            } else {
                state.collapse()
            }
        }
    }

    // Skip the initial value and report when the sheet gets hidden
    LaunchedEffect(Unit) {
        // This also fires after visible turns false and the first effect collapses the sheet. The
        // caller therefore gets onDismissRequest even when it hid the sheet itself, and its
        // handler should cope with visible already being false.
        snapshotFlow { state.visible }.drop(1).collect { shown ->
            if (!shown) {
                onDismissRequest()
            }
        }
    }

    // skipPeeked makes expand go straight to the full height. The empty dragHandle draws no
    // handle. The bar colors are transparent, with light bar icons only outside dark mode.
    BottomSheet(
        state = state,
        modifier = modifier,
        skipPeeked = true,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        backgroundColor = CustomTheme.colors.bottomSheet.background,
        behaviors = BottomSheetDefaults.dialogSheetBehaviors(
            lightStatusBar = !CustomTheme.mode.darkMode,
            lightNavigationBar = !CustomTheme.mode.darkMode,
            statusBarColor = Color.Transparent,
            navigationBarColor = Color.Transparent
        ),
        dragHandle = {}
    ) {
        if (useHeader) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                icon?.let {
                    Box(
                        modifier = Modifier
                            .padding(start = 5.dp)
                            .size(30.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        FaIcon(
                            faIcon = it,
                            size = 14.sp
                        )
                    }
                }
                title?.let {
                    CommonText(
                        text = it,
                        modifier = Modifier.padding(start = if (icon != null) 5.dp else 10.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                extraLeft?.invoke(this)
                // Example: with icon and title null and extraRight set, the spacer is left out.
                // extraRight then starts right after extraLeft and can claim the free width itself
                // with RowScope.weight.
                if (icon != null || title != null || extraRight == null) Spacer(Modifier.weight(1f))
                extraRight?.invoke(this)
                // Calls onDismissRequest directly without touching the state. The sheet only
                // collapses once the caller sets visible to false.
                CommonIconButton(
                    icon = FaSolidIcon.xmark,
                    onClick = onDismissRequest
                )
            }
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line
            )
        }
        // Drawn below the divider, or alone when useHeader is false.
        content()
    }
}
