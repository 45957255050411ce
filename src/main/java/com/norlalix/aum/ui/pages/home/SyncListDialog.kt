/*
 * Shows a dialog that lists sync tasks, each with a status icon, or, when the title equals the
 * sync_on string, a fixed "synchronization started" notice instead. The tasks are copied into a
 * snapshot state list. Each new syncList then either replaces those entries or only merges its
 * status values into them, matched by id and type. The isInit flag picks between the two: it is
 * set by the first non-empty list or by a 200 ms timer. One infinite transition drives every
 * spinner.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.sync.SyncTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun SyncListDialog(
    faIcon: FaIconType,
    title: String,
    syncList: List<SyncTask>,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Seeded once from the first syncList; remember has no key, so later lists reach showList only
    // through the effect keyed on syncList.
    val showList = remember { mutableStateListOf(*syncList.toTypedArray()) }
    val isInit = remember { mutableStateOf(false) }

    val rotationAnim = rememberInfiniteTransition(label = "SyncListDialog")
    val rotationState = rotationAnim.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing
            )
        ),
        label = "SyncListDialog"
    )

    // After 200 ms isInit is true even if no tasks have arrived. From then on, a new list can only
    // update statuses of entries already shown, never add entries.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            delay(200)
            isInit.value = true
        }
    }

    // Runs again whenever syncList changes. Only a non-empty list arriving before isInit is set
    // replaces the shown entries outright.
    LaunchedEffect(syncList) {
        if (syncList.isNotEmpty() && !isInit.value) {
            isInit.value = true
            showList.clear()
            showList.addAll(syncList)
        } else {
            val newList = showList.toList()
            newList.forEach {
                // A shown task takes the status of the incoming task with the same id and type. If
                // none matches, it gets 0 and is drawn with a check. Example: shown ("a", type 1,
                // status 1) with "a" absent from the new list gives status 0, so the arrow becomes
                // a check.
                it.status =
                    syncList.firstOrNull { t -> t.id == it.id && t.type == it.type }?.status ?: 0
            }
            // Clearing and re-adding changes the snapshot list itself, so the LazyColumn reads it
            // again with the merged statuses.
            showList.clear()
            showList.addAll(newList)
        }
    }

    CommonDialog(
        icon = faIcon,
        title = title,
        onDismissRequest = onDismiss
    ) {
        // The layout is chosen by comparing the title text with the sync_on resource, not by any
        // flag.
        if (title != stringResource(R.string.sync_on)) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(showList.size) {
                    val item = showList[it]
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Status 0 shows a check. Status 1 shows an up arrow for type 1 and a down
                        // arrow for type 2. Status 3 shows an x mark. Any other combination, such
                        // as status 2 or status 1 with type 3, falls through to the spinner.
                        if (item.status == 0)
                            FaIcon(
                                faIcon = FaSolidIcon.check,
                            )
                        else if (item.type == 1 && item.status == 1)
                            FaIcon(
                                faIcon = FaSolidIcon.arrowUpFromLine,
                            )
                        else if (item.type == 2 && item.status == 1)
                            FaIcon(
                                faIcon = FaSolidIcon.arrowDownFromLine,
                            )
                        else if (item.status == 3)
                            FaIcon(
                                faIcon = FaSolidIcon.xmark,
                            )
                        else
                            Box(
                                Modifier.graphicsLayer {
                                    // Rotation sweeps 0 to 360 degrees every 1000 ms at constant
                                    // speed. Reading it inside graphicsLayer applies it to the
                                    // layer rather than rebuilding the row.
                                    this.rotationZ = rotationState.value
                                }
                            ) {
                                FaIcon(
                                    faIcon = FaSolidIcon.spinner,
                                )
                            }

                        // Each row is labelled only by the task id.
                        CommonText(
                            text = item.id,
                            modifier = Modifier.padding(start = 10.dp)
                        )
                    }
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The confirmation ignores syncList entirely and uses the secondary theme color
                // for both icon and text.
                FaIcon(
                    faIcon = FaSolidIcon.check,
                    size = 48.sp,
                    color = CustomTheme.colors.secondary
                )

                CommonText(
                    text = stringResource(R.string.synchronization_started),
                    modifier = Modifier.padding(top = 20.dp, bottom = 60.dp),
                    color = CustomTheme.colors.secondary,
                )
            }
        }
    }
}
