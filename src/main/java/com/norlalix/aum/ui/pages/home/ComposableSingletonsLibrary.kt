/*
 * Holds a shared composable lambda that draws the solid plus icon inside a row.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

internal object ComposableSingletonsLibrary {
  /**
   * The caller supplies the tint, so the icon follows whatever text colour surrounds it.
   */
  internal val addIcon: @Composable RowScope.(Color) -> Unit = { textColor ->
    FaIcon(
      FaSolidIcon.plus,
      tint = textColor,
    )
  }

}
