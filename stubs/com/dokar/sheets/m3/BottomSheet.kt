// Stand-in for dokar's compose-sheets Material 3 BottomSheet (not served on Maven Central): a
// full-width Material 3 ModalBottomSheet shown while state.visible. Dragging it down, tapping the
// scrim or pressing back hides it and clears state.visible.
package com.dokar.sheets.m3

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dokar.sheets.BottomSheetState

/**
 * The system-bar wishes of a dialog sheet. The Material 3 sheet draws its own edge-to-edge window,
 * so these are kept for the caller but not applied.
 */
class DialogSheetBehaviors(
    val extendsIntoStatusBar: Boolean,
    val extendsIntoNavigationBar: Boolean,
    val lightStatusBar: Boolean,
    val lightNavigationBar: Boolean,
    val statusBarColor: Color,
    val navigationBarColor: Color,
)

object BottomSheetDefaults {
    fun dialogSheetBehaviors(
        extendsIntoStatusBar: Boolean = false,
        extendsIntoNavigationBar: Boolean = false,
        lightStatusBar: Boolean = false,
        lightNavigationBar: Boolean = false,
        statusBarColor: Color = Color.Transparent,
        navigationBarColor: Color = Color.Transparent,
    ) = DialogSheetBehaviors(
        extendsIntoStatusBar, extendsIntoNavigationBar, lightStatusBar, lightNavigationBar,
        statusBarColor, navigationBarColor
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    state: BottomSheetState,
    modifier: Modifier = Modifier,
    skipPeeked: Boolean = false,
    shape: Shape = RectangleShape,
    backgroundColor: Color = Color.White,
    tonalElevation: Dp = 0.dp,
    behaviors: DialogSheetBehaviors = BottomSheetDefaults.dialogSheetBehaviors(),
    dragHandle: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    if (!state.visible) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPeeked)
    SideEffect { state.sheet = sheetState }
    ModalBottomSheet(
        onDismissRequest = { state.visible = false },
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = shape,
        containerColor = backgroundColor,
        tonalElevation = tonalElevation,
        dragHandle = dragHandle,
    ) {
        content()
    }
}
