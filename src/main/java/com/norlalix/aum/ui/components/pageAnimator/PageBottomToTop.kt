/*
 * Offers two ways to show a page rising from the bottom: a dialog-style bottom sheet driven by a
 * visibility flag, and a plain vertical slide wrapper. The sheet version turns the flag into sheet
 * state by expanding or collapsing it. Whenever the sheet's own visibility becomes false, it
 * reports back through the dismiss callback.
 */
package com.norlalix.aum.ui.components.pageAnimator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dokar.sheets.m3.BottomSheet
import com.dokar.sheets.m3.BottomSheetDefaults
import com.dokar.sheets.rememberBottomSheetState
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.launch

@Composable
fun PageBottomToTopSheet(
  visible: Boolean,
  onDismissRequest: () -> Unit,
  content: @Composable (onDismissRequest: () -> Unit) -> Unit,
) {
  val state = rememberBottomSheetState()
  val scope = rememberCoroutineScope()

  // Keyed on visible, so each change of the flag reruns the effect and issues the matching
  // suspending expand or collapse in the remembered scope.
  LaunchedEffect(visible) {
    scope.launch {
      if (visible) {
        state.expand()
      } else {
        state.collapse()
      }
    }
  }

  // Report dismissal once the sheet has been hidden
  LaunchedEffect(state.visible) {
    // This runs on any change of state.visible, so a collapse started by visible = false also ends
    // here and calls the callback.
    if (!state.visible) {
      onDismissRequest()
    }
  }

  // With skipPeeked set, no peeked stop is used. Both system bars are transparent, with
  // light-style bars outside dark mode.
  BottomSheet(
    state = state,
    skipPeeked = true,
    backgroundColor = CustomTheme.colors.background,
    tonalElevation = 0.dp,
    behaviors = BottomSheetDefaults.dialogSheetBehaviors(
      extendsIntoStatusBar = true,
      extendsIntoNavigationBar = true,
      lightStatusBar = !CustomTheme.mode.darkMode,
      lightNavigationBar = !CustomTheme.mode.darkMode,
      statusBarColor = Color.Transparent,
      navigationBarColor = Color.Transparent,
    ),
    dragHandle = {},
  ) {
    // The content gets the same dismiss callback, so it can ask to close itself.
    content(onDismissRequest)
  }
}

@Composable
fun PageBottomToTopAnimated(
  visible: Boolean,
  content: @Composable () -> Unit,
) {
  // Both slides use the content's full height as offset, so it enters from just below and leaves
  // downward over 300 ms.
  AnimatedVisibility(
    visible = visible,
    enter = slideInVertically(initialOffsetY = { it }, animationSpec = tween(300)),
    exit = slideOutVertically(targetOffsetY = { it }, animationSpec = tween(300)),
    content = { content() },
  )
}
