package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

/**
 * Holds the shared icon lambdas of the tool items in GTPView.
 */
@Suppress("unused")
object `ComposableSingletons$GTPViewKt` {
/**
 * Sliders icon content for a tool item, shared as one instance.
 */
internal val `lambda$-511209835`: @Composable BoxScope.() -> Unit = {
FaIcon(faIcon = FaSolidIcon.sliders)
}
/**
 * Music-list icon content for a tool item, shared likewise.
 */
internal val `lambda$1537362430`: @Composable BoxScope.() -> Unit = {
FaIcon(faIcon = FaSolidIcon.listMusic)
}
}
