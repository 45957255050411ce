/*
 * Holds the display data for one settings row: icon, title and value text, plus an optional
 * context menu, click handler, or switch state with its change callback; only value and loading
 * can change.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import androidx.compose.ui.graphics.Color
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.fontawesome.FaIconType

class SettingOptionsItemData(
    val iconColor: Color,
    val icon: FaIconType,
    val title: String,
    var value: String = "",
    val pro: Boolean = false,
    var loading: Boolean = false,
    val menuList: List<CommonContextMenuItem>? = null,
    val onclick:(()->Unit)? = null,
    val switchValue: Boolean? = null,
    val onSwitchChange: ((Boolean) -> Unit)? = null,
)
