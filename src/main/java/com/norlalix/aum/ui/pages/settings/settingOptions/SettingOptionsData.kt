/*
 * Holds one settings section: its tips text and rows for SettingOptions.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

class SettingOptionsData(
    val tips: String,
    val options: List<SettingOptionsItemData>
)
