package com.norlalix.aum.ui.pages.markdown

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

/**
 * Held as vals in an object, so each lambda is created once and the same instance is reused on
 * every composition.
 */
internal object MarkdownSheetLambdas {
    // Close button in the sheet's top bar; clearing the param dismisses the sheet.
    val closeAction : @Composable RowScope.() -> Unit = {
        CommonIconButton(
            icon = FaSolidIcon.xmark,
            shape = RoundedCornerShape(8.dp),
            onPress = {
                GlobalData.markdownSheetParam.update { null }
            }
        )
    }

    /**
     * The bar's only action is closeAction, so the top bar offers nothing beyond dismissing the
     * sheet.
     */
    val topBar : @Composable () -> Unit = {
        CommonTopAppBar(
            actions = closeAction
        )
    }
}
