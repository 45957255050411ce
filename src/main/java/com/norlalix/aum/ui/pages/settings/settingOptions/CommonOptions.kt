/*
 * Builds the general section of the settings page as five option rows: theme, project sort order,
 * default metronome sound, language and performance level. Each row reads its current value from a
 * GlobalData state flow and shows a context menu of choices. Each menu click calls a private
 * handler below. The handler first updates the in-memory flow, which recomposes the row, and then
 * writes the same value to the matching StoreUtils property. The language handler also shows a
 * toast.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.flow.update

@Composable
fun CommonOptions() {
    // The context is captured during composition because the click lambdas run outside it and
    // cannot read LocalContext themselves; setLanguageHandle needs it to show its toast.
    val context = LocalContext.current

    // collectAsState subscribes to each flow, so a change made by any handler recomposes this
    // function and rebuilds all five rows with the new value text.
    val theme by GlobalData.appTheme.collectAsState()
    val projectSortBy by GlobalData.projectSortBy.collectAsState()
    val defaultMetronomeSound by GlobalData.defaultMetronomeSound.collectAsState()
    val language by GlobalData.language.collectAsState()
    val performanceSelection by GlobalData.performanceSelection.collectAsState()

    // This is resolved here because stringResource is composable and cannot be called from inside
    // a click lambda; it is passed into setLanguageHandle as plain text.
    val restartTips = stringResource(R.string.require_restart_tips)

    val menuLabel = stringResource(R.string.common)

    // Only "light" and "dark" get their own labels. Any other stored value falls to the
    // follow-system label, including the "followSystem" string that the first menu item writes.
    val appThemeMenuData = SettingOptionsItemData(
        iconColor = Color(0xFF28A745),
        icon = FaSolidIcon.brush,

        title = stringResource(R.string.client_theme),

        value = when (theme) {
            "light" -> stringResource(R.string.light_mode)
            "dark" -> stringResource(R.string.dark_mode)
            else -> stringResource(R.string.follow_system)
        },

        menuList = listOf(
            CommonContextMenuItem(
                label = stringResource(R.string.follow_system),
                onClick = { setAppThemeHandle("followSystem") }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.light_mode),
                onClick = { setAppThemeHandle("light") }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.dark_mode),
                onClick = { setAppThemeHandle("dark") }
            )
        )
    )

    // The stored keys mirror the resource names. An unknown value displays as time ascending, the
    // same as "sort_by_time_asc". The menu lists the two time orders before the two name orders.
    val projectSortByMenuData = SettingOptionsItemData(
        iconColor = Color(0xFF6C757D),
        icon = FaSolidIcon.sort,

        title = stringResource(R.string.sort_by),

        value = when (projectSortBy) {
            "sort_by_name_asc" -> stringResource(R.string.sort_by_name_asc)
            "sort_by_name_desc" -> stringResource(R.string.sort_by_name_desc)
            "sort_by_time_asc" -> stringResource(R.string.sort_by_time_asc)
            "sort_by_time_desc" -> stringResource(R.string.sort_by_time_desc)

            else -> stringResource(R.string.sort_by_time_asc)
        },

        menuList = listOf(
            CommonContextMenuItem(
                label = stringResource(R.string.sort_by_time_asc),
                onClick = { setProjectSortByHandle("sort_by_time_asc") }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.sort_by_time_desc),
                onClick = { setProjectSortByHandle("sort_by_time_desc") }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.sort_by_name_asc),
                onClick = { setProjectSortByHandle("sort_by_name_asc") }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.sort_by_name_desc),
                onClick = { setProjectSortByHandle("sort_by_name_desc") }
            )
        )
    )

    // Sounds are stored as codes 0 to 3. For example, a stored 2 shows the metronome-with-counting
    // label. Code 0 and any value outside 1..3 both show the plain metronome label, which matches
    // the first menu item.
    val defaultMetronomeMenuData = SettingOptionsItemData(
        iconColor = Color(0xFFE83E8C),
        icon = FaSolidIcon.triangleInstrument,

        title = stringResource(R.string.default_metronome),
        value = when (defaultMetronomeSound) {
            1 -> stringResource(R.string.metronome_sound_counting)
            2 -> stringResource(R.string.metronome_sound_metronome_counting)
            3 -> stringResource(R.string.metronome_sound_metronome_no_accent)
            else -> stringResource(R.string.metronome_sound_metronome)
        },
        menuList = listOf(
            CommonContextMenuItem(
                label = stringResource(R.string.metronome_sound_metronome),
                onClick = { setDefaultMetronomeSoundHandle(0) }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.metronome_sound_counting),
                onClick = { setDefaultMetronomeSoundHandle(1) }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.metronome_sound_metronome_counting),
                onClick = { setDefaultMetronomeSoundHandle(2) }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.metronome_sound_metronome_no_accent),
                onClick = { setDefaultMetronomeSoundHandle(3) }
            )
        )

    )

    // The language names are literal strings rather than resources, so each one reads in its own
    // language whatever locale is active. Any value not listed, including "en", displays as
    // English. "zh-rMO" is kept in the same form the menu writes, so the two must stay in step.
    val languageMenuData = SettingOptionsItemData(
        iconColor = Color(0xFF28A7FF),
        icon = FaSolidIcon.language,

        title = stringResource(R.string.setting__language),

        value = when (language) {
            "zh" -> "中文(简体)"
            "zh-rMO" -> "中文(繁體)"
            "ja" -> "日本語"
            "es" -> "Español"
            "de" -> "Deutsch"
            "fr" -> "français"
            "pt" -> "português"
            else -> "English"
        },

        menuList = listOf(
            CommonContextMenuItem(
                label = "English",
                onClick = { setLanguageHandle(context, restartTips, "en") }
            ),
            CommonContextMenuItem(
                label = "中文(简体)",
                onClick = { setLanguageHandle(context, restartTips, "zh") }
            ),
            CommonContextMenuItem(
                label = "中文(繁體)",
                onClick = { setLanguageHandle(context, restartTips, "zh-rMO") }
            ),
            CommonContextMenuItem(
                label = "日本語",
                onClick = { setLanguageHandle(context, restartTips, "ja") }
            ),
            CommonContextMenuItem(
                label = "Español",
                onClick = { setLanguageHandle(context, restartTips, "es") }
            ),
            CommonContextMenuItem(
                label = "Deutsch",
                onClick = { setLanguageHandle(context, restartTips, "de") }
            ),
            CommonContextMenuItem(
                label = "français",
                onClick = { setLanguageHandle(context, restartTips, "fr") }
            ),
            CommonContextMenuItem(
                label = "português",
                onClick = { setLanguageHandle(context, restartTips, "pt") }
            )
        )
    )

    // Levels are stored as 0 (low), 1 (medium) and 2 (high). Any value other than 0 or 1 displays
    // as high. The menu lists them from high to low, the reverse of their codes.
    val performanceSelectionMenuData = SettingOptionsItemData(
        iconColor = Color(0xFF00FFFF),
        icon = FaSolidIcon.arrowTrendUp,

        title = stringResource(R.string.performance_selection),

        value = when (performanceSelection) {
            0 -> stringResource(R.string.low)
            1 -> stringResource(R.string.medium)
            else -> stringResource(R.string.high)
        },

        menuList = listOf(
            CommonContextMenuItem(
                label = stringResource(R.string.high),
                onClick = { setPerformanceSelectionHandle(2) }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.medium),
                onClick = { setPerformanceSelectionHandle(1) }
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.low),
                onClick = { setPerformanceSelectionHandle(0) }
            )
        )
    )

    // Rows appear in the order of this list, under the section label passed as tips.
    SettingOptions(
        settingOptionsData = SettingOptionsData(
            tips = menuLabel,

            options = listOf(
                appThemeMenuData,
                projectSortByMenuData,
                defaultMetronomeMenuData,
                languageMenuData,
                performanceSelectionMenuData,
            )
        )
    )
}

/**
 * The update lambda ignores the previous value, so it acts as a plain set. The flow is updated
 * first so the UI reflects the choice at once; then the value is written to StoreUtils.
 */
private fun setAppThemeHandle(theme: String) {
    GlobalData.appTheme.update { theme }

    StoreUtils.appTheme = theme
}

/**
 * This follows the same flow-then-store order. The key written here must be one of the four
 * strings that CommonOptions matches, or the row falls back to the time-ascending label.
 */
private fun setProjectSortByHandle(sortBy: String) {
    GlobalData.projectSortBy.update { sortBy }

    StoreUtils.projectSortBy = sortBy
}

/**
 * Codes outside 0..3 are not rejected here. They would be stored as given and shown with the plain
 * metronome label.
 */
private fun setDefaultMetronomeSoundHandle(sound: Int) {
    GlobalData.defaultMetronomeSound.update { sound }

    StoreUtils.defaultMetronomeSound = sound
}

/**
 * The new language goes into the flow and the store, but nothing here reloads resources. The toast
 * shows the restart tip resolved at composition, in the language active when the menu was built.
 */
private fun setLanguageHandle(context: Context, restartTips: String, language: String) {
    GlobalData.language.update { language }
    StoreUtils.language = language

    Toast.makeText(
        context,
        restartTips,
        Toast.LENGTH_SHORT
    ).show()
}

/**
 * The selection is written without range checking. Values above 2 would display as high, and
 * negative values also fall to high because only 0 and 1 are matched.
 */
private fun setPerformanceSelectionHandle(selection: Int) {
    GlobalData.performanceSelection.update { selection }

    StoreUtils.performanceSelection = selection
}
