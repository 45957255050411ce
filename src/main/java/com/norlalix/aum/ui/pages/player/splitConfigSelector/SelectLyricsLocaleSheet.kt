/*
 * Shows a bottom sheet for picking a lyrics recognition locale. A search field filters the given
 * locale list by language name. With the search empty, the sheet also shows a "not in use" row and
 * a list of recently chosen locales above the full list. Recent picks are stored in StoreUtils as
 * comma-joined locale codes, read back once when the sheet content enters composition and
 * rewritten on each pick. Every row tap calls onSelect, then records the pick as recent (except
 * "not in use"), then calls onDismissRequest.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun SelectLyricsLocaleSheet(
    visible: Boolean, localeList: List<LyricsLocale>, onSelect: (String) -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonBottomSheet(
        visible = visible, icon = FaSolidIcon.text, title = stringResource(R.string.lyrics_recognition),
        onDismissRequest = onDismissRequest
    ) {
        val scope = rememberCoroutineScope()
        // Newest first, capped at 10 entries by addRecent.
        val recentList = remember { mutableStateListOf<LyricsLocale>() }
        val showList = remember { mutableStateListOf<LyricsLocale>() }
        val searchKey = remember { mutableStateOf("") }

        // Moves the picked locale to the front without duplicating it. For example, recent [a, b,
        // c] and a pick of c gives [c, a, b]. Codes not found in localeList are ignored and
        // nothing is stored.
        fun addRecent(str: String) {
            val locale = localeList.find { it.locale == str } ?: return
            recentList.removeIf { it.locale == str }
            recentList.add(0, locale)
            if (recentList.size > 10) {
                // Each call adds one entry, so this trims at most the oldest one, e.g. from 11
                // down to 10.
                recentList.removeRange(10, recentList.size)
            }
            // The stored order is the display order that the restore step rebuilds.
            StoreUtils.lyricsLocaleRecentListStr = recentList.joinToString(",") { it.locale }
        }

        // Restore the recently used locales from storage
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once per entry into composition, and only when a stored
            // string exists.
            StoreUtils.lyricsLocaleRecentListStr?.let {
                scope.launch(Dispatchers.IO) {
                    try {
                        // mapNotNull drops stored codes that no longer match any entry in
                        // localeList, keeping the rest in stored order.
                        val list = it.split(",").mapNotNull {
                            localeList.find { i -> i.locale == it }
                        }
                        // Replaces rather than appends, so anything added before the restore
                        // finishes is overwritten.
                        recentList.clear()
                        recentList.addAll(list)
                    } catch (_: Exception) { }
                }
            }
        }
        // Re-runs whenever the search text or the locale list changes. Matching is a
        // case-insensitive substring test on the language name, so "ENG" matches "English".
        LaunchedEffect(searchKey.value, localeList) {
            val list = if (searchKey.value.isEmpty()) localeList
            else localeList.filter { it.language.lowercase().contains(searchKey.value.lowercase()) }
            showList.clear()
            showList.addAll(list)
        }
        Column {
            CommonTextField(
                value = searchKey.value, onChange = { searchKey.value = it },
                modifier = Modifier.padding(20.dp).fillMaxWidth().border(
                    0.33.dp, CustomTheme.colors.line, RoundedCornerShape(8.dp)
                ).background(CustomTheme.colors.card, RoundedCornerShape(8.dp)),
                leadingIcon = {
                    FaIcon(FaSolidIcon.magnifyingGlass, tint = CustomTheme.colors.secondary)
                }, padding = PaddingValues(15.dp)
            )
            HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            // weight(1f) lets the list fill the height left under the search field and divider.
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                // While searching, only the matching locales are shown, without the fixed rows or
                // headers.
                if (searchKey.value.isEmpty()) {
                    item {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .noRippleClickable {
                                    // An empty code stands for turning recognition off. It is not
                                    // added to the recent list.
                                    onSelect("")
                                    onDismissRequest()
                                }
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CommonText(text = stringResource(R.string.not_in_use))
                        }
                    }
                    // With recents present, the full list gets an "all" header; otherwise it gets
                    // the "locale_list" header.
                    if (recentList.isNotEmpty()) {
                        item { StickyHeader { ListTitle(stringResource(R.string.recent)) } }
                        items(recentList.size) { index ->
                            val item = recentList[index]
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .noRippleClickable {
                                        onSelect(item.locale)
                                        // Picking from the recent section moves that entry to the
                                        // front again.
                                        addRecent(item.locale)
                                        onDismissRequest()
                                    }
                                    .padding(horizontal = 20.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CommonText(text = item.language)
                            }
                        }
                        item { StickyHeader { ListTitle(stringResource(R.string.all)) } }
                    } else {
                        item { StickyHeader { ListTitle(stringResource(R.string.locale_list)) } }
                    }
                }
                // Appended after the fixed rows when the search is empty, or shown alone as the
                // search results.
                items(showList.size) { index ->
                    val item = showList[index]
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .noRippleClickable {
                                onSelect(item.locale)
                                addRecent(item.locale)
                                onDismissRequest()
                            }
                            .padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonText(text = item.language)
                    }
                }
            }
        }
    }
}
