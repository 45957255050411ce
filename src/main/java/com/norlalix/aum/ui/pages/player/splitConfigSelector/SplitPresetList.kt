/*
 * Shows the split presets as a selectable column, restores the stored choice once when first
 * composed, and saves the presets the user taps. The list and the current selection are remembered
 * across recompositions. Each change updates the highlight, is reported through onSelect, and on
 * taps is also written to StoreUtils.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.norlalix.aum.utils.StoreUtils

@Composable
fun SplitPresetList(
    isPro: Boolean,
    onSelect: (SplitTrackItemModel) -> Unit
) {

    val context = LocalContext.current
    // No keys are given, so the presets are loaded once and not reloaded on recomposition.
    val list = remember {
        SplitTrackItemModel.list(context)
    }

    val selected = remember {
        mutableStateOf<SplitTrackItemModel?>(null)
    }

    // Restore the stored preset; fall back to the first non-pro preset if it is missing or locked
    LaunchedEffect(Unit) {

        // Needs at least one non-pro preset, or first throws.
        var target = list.find {
            it.id == StoreUtils.splitOutputPresetId
        } ?: list.first { !it.pro }

        if (!isPro && target.pro) {
            target = list.first { !it.pro }
        }

        // The restored or fallback preset is only reported here, not written to StoreUtils, so the
        // stored id stays as it was.
        selected.value = target
        onSelect(target)
    }

    Column(
        modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {

        // Highlighting compares ids, so an item counts as selected when its id matches the
        // selected preset's id.
        list.forEach { item ->

            SplitConfigSelectorOptionItem(
                modifier = Modifier.fillMaxWidth(),
                isSelected = selected.value?.id == item.id,
                title = item.title,
                subtitle = item.desc,
                disabled = item.pro && !isPro,
                onSelect = {

                    selected.value = item
                    onSelect(item)

                    StoreUtils.splitOutputPresetId = item.id
                }
            )
        }
    }
}
