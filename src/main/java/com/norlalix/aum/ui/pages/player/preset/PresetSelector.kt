/*
 * Shows a dialog listing track presets to pick from: user-made presets first, each followed by a
 * divider, then the built-in presets with dividers only between them. Tapping any row asks the
 * caller to close the dialog and then hands that preset to onSelectedPreset. Long-pressing a
 * user-made row opens a context menu whose delete entry reports that row's index to onRemoveIndex.
 * The plus button in the header only calls onShowPresetEditor. The lists are never changed here,
 * and every change goes through the callbacks.
 */
package com.norlalix.aum.ui.pages.player.preset

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.norlalix.aum.R
import com.norlalix.aum.models.TrackPreset
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun PresetSelector(
    customPresetList: List<TrackPreset>,
    defaultPresetList: List<TrackPreset>,
    onSelectedPreset: (TrackPreset) -> Unit,
    onRemoveIndex: (Int) -> Unit,
    onShowPresetEditor: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonDialog(
        title = stringResource(R.string.default_mode),
        icon = FaSolidIcon.music,
        extraHeaderRight = {
            Box(
                modifier = Modifier
                    .size(50.dp, 60.dp)
                    .noRippleClickable {
                        onShowPresetEditor()
                    }
            ) {
                FaIcon(
                    FaSolidIcon.plus,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 14.sp
                )
            }
        },
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(decorFitsSystemWindows = false)
    ) {
        // Padding comes before background, so the 20dp margin sits outside the rounded panel. The
        // vertical scroll lets lists longer than the dialog stay reachable.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each custom row keeps its own menu-open flag and touch offset, so one row's menu
            // never opens another's.
            customPresetList.forEachIndexed { index, item ->
                var expanded by remember { mutableStateOf(false) }
                var dpOffset by remember { mutableStateOf(DpOffset.Zero) }

                Box(
                    modifier = Modifier.pointerInput(item) {
                        detectTapGestures(
                            onLongPress = {
                                dpOffset = DpOffset(it.x.toDp(), it.y.toDp())
                                expanded = true
                            },
                            onTap = {
                                onDismissRequest()
                                onSelectedPreset(item)
                            }
                        )
                    }
                ) {
                    PresetItem(item)

                    ContextMenu(
                        expanded,
                        dpOffset,
                        onRemove = {
                            onRemoveIndex(index)
                        },
                        onDismissRequest = {
                            expanded = false
                        }
                    )
                }

                HorizontalDivider(
                    thickness = 0.33.dp,
                    color = CustomTheme.colors.line
                )
            }

            defaultPresetList.forEach {
                Box(
                    modifier =
                        Modifier.noRippleClickable {
                            onDismissRequest()
                            onSelectedPreset(it)
                        }
                ) {
                    PresetItem(it)
                }

                // Leaves out the divider after the last built-in preset, so the panel has no
                // trailing line. Custom rows always get one, which also separates the two groups.
                if (it != defaultPresetList.last()) {
                    HorizontalDivider(
                        thickness = 0.33.dp,
                        color = CustomTheme.colors.line
                    )
                }
            }
        }
    }
}

@Composable
private fun PresetItem(preset: TrackPreset) {
    // The row has a fixed 50dp height. The name's weight takes all the spare width, which pushes
    // the arrow to the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(
            preset.name,
            modifier = Modifier.weight(1f)
        )

        FaIcon(FaSolidIcon.angleRight)
    }
}

@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // This list is remembered, so the delete entry is not added again on recomposition.
    val menuList = remember { mutableStateListOf<CommonContextMenuItem>() }

    // Runs only once, after the first composition. The list is empty until then, and the delete
    // entry keeps the onRemove it captured on that first run.
    LaunchedEffect(Unit) {
        menuList.add(
            CommonContextMenuItem(
                context.getString(R.string.delete),
                onClick = onRemove
            )
        )
    }

    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = menuList,
        onDismissRequest = onDismissRequest
    )
}
