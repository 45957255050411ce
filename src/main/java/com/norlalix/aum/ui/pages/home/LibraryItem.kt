/*
 * Renders one music library row with its cover, name, star, artist and duration, and a context
 * menu that opens rename, delete and tag dialogs. The checkoutComplete helper loads the cover and
 * the list of assets still to download on the IO dispatcher, and reruns when the item or the
 * global force-refresh time changes. A non-empty list dims the row and shows a download widget.
 * That widget's state is recomputed whenever the shared download flows emit. Menu actions and
 * dialog results launch suspend helpers in the row's coroutine scope, and boolean states decide
 * which dialog is composed.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.DownloadAssetFileHandle

/**
 * The caller owns menu visibility and position through showMenu and offset, and it must clear
 * showMenu when onHideMenu fires, because this composable never hides the menu itself.
 */
@Composable
fun LibraryItem(
    modifier: Modifier = Modifier,
    item: MusicModel,
    offset: DpOffset,
    showMenu: Boolean,
    tagList: List<TagModel>,
    onLoad: (MusicModel) -> Unit,
    onReImport: (MusicModel) -> Unit,
    onHideMenu: () -> Unit
) {
    // Jobs launched here live as long as the row stays in composition. They are not tied to any
    // single LaunchedEffect, so a key change does not cancel them.
    val scope = rememberCoroutineScope()

    val coverFile = remember { mutableStateOf<File?>(null) }
    // Holds an empty string until loadDurationText fills it, so the duration text starts blank.
    val duration = remember { mutableStateOf("") }
    // Keyed on the item, so the duration reloads whenever a different item fills this slot.
    LaunchedEffect(item) {
        // The job runs in the row scope, not the effect's own scope, so switching items does not
        // cancel an earlier load that is still running.
        scope.launch(Dispatchers.IO) {
            loadDurationText(item, duration)
        }
    }

    val showTagDialog = remember { mutableStateOf(false) }
    val showRenameDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Holds the tags that contained this item when the tag dialog was opened. It is the baseline
    // that onSelect compares against to find added and removed tags.
    val selectedTagIds = remember { mutableStateListOf<String>() }

    val isOnboarding by OnboardingUtils.isOnboarding.collectAsState()
    val onboardingStep by   OnboardingUtils.step.collectAsState()

    // Only checkoutComplete writes this list. When it is non-empty, the row is drawn at half alpha
    // and the download widget appears.
    val incompleteAssetIdList = remember { mutableStateListOf<String>() }
    val downloadingMusicIdList by DownloadAssetFileHandle.downloadingMusicIdListFlow.collectAsState()
    val downloadingAssetIdList by DownloadAssetFileHandle.downloadingAssetIdListFlow.collectAsState()

    // Any new value reruns checkoutComplete through the effect below. This lets other screens
    // force every row to reload its cover and incomplete assets.
    val forceFreshTrigger by GlobalData.lastForceFreshMusicListTime.collectAsState()

    // Binds this row's scope, item and state holders, so the effects can refresh with a plain
    // call.
    fun checkoutComplete() {
        checkoutComplete(scope, item, incompleteAssetIdList, coverFile)
    }

    LaunchedEffect(item, forceFreshTrigger) {
        checkoutComplete()
    }

    // These two states feed DownloadWidget: whether a download is active, and the finished
    // fraction from 0 to 1.
    var isDownloading = remember { mutableStateOf(false) }
    var processing = remember { mutableFloatStateOf(0f) }
    // Reruns each time either download flow emits. The work only happens when assets are already
    // known to be missing or the whole music is queued, so rows that are complete and idle do
    // nothing.
    LaunchedEffect(downloadingMusicIdList, downloadingAssetIdList) {
        scope.launch(Dispatchers.IO) {
            if (incompleteAssetIdList.isNotEmpty() || downloadingMusicIdList.contains(item.id)) {
                val data = item.getIncompleteData()
                val remainingAssetIdList = data.forceAssetIdList + data.forceFileAssetIdList
                // The total is the list size from the last checkout, not a fresh count, so
                // progress is measured against what was missing before the download started.
                val totalCount = incompleteAssetIdList.size

                // True if the whole music is in the download list, or if any of its remaining
                // assets is being downloaded on its own.
                isDownloading.value = downloadingMusicIdList.contains(item.id) ||
                        remainingAssetIdList.any { downloadingAssetIdList.contains(it) }
                if (remainingAssetIdList.isNotEmpty()) {
                    // Example: 4 assets were missing at checkout and 1 remains, so 1 - 1/4 = 0.75.
                    // A zero total, where the music is queued but no checkout has listed assets,
                    // shows 0 instead of dividing by zero.
                    processing.floatValue =
                        if (totalCount > 0) 1f - remainingAssetIdList.size.toFloat() / totalCount else 0f
                } else {
                    // Nothing remains, so a fresh checkout clears incompleteAssetIdList. That
                    // hides the widget, restores full alpha and reloads the cover.
                    checkoutComplete()
                }
            }
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        // Dims the whole row to 0.5 alpha while any asset is still missing.
        Row(
            modifier
                .alpha(
                    if (incompleteAssetIdList.isNotEmpty()) {
                        0.5f
                    } else {
                        1f
                    }
                )
                .fillMaxWidth()
                .height(80.dp)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rotation of the cover in degrees. It stays 0 unless the onboarding animation below
            // drives it.
            val floatValue = remember { mutableFloatStateOf(0f) }

            // onboarding animation
            if (isOnboarding && onboardingStep == 1 && item.name == "Demo") {
                // Keyed on Unit, so the animation starts once each time this branch enters
                // composition. The launched job belongs to the row scope and keeps running if the
                // branch later leaves.
                LaunchedEffect(Unit) {
                    scope.launch {
                        animateRotation(
                            floatValue
                        )
                    }
                }
            }

            // src is null until the cover file has loaded, and the placeholder drawable is shown
            // in the meantime.
            CommonImage(
                Modifier
                    .rotate(floatValue.floatValue)
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp)),
                src = coverFile.value?.absolutePath,
                placeholder = painterResource(R.drawable.ic_default_cover),
                contentDescription = "${item.name} cover",
                contentScale = ContentScale.Crop,
            )

            Column(
                Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier.height(20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight without fill lets a long name shrink and leave room for the star and
                    // the download widget, while a short name keeps its natural width.
                    CommonText(
                        item.name,
                        Modifier.weight(1f, false),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The star icon is shown only when like is exactly 1.
                    if (item.like == 1) {
                        FaIcon(
                            FaSolidIcon.star,
                            Modifier.padding(start = 5.dp),
                            fontSize = 14.sp,
                            color = Color(0xFFFDD241),
                        )
                    }
                    if (incompleteAssetIdList.isNotEmpty()) {
                        DownloadWidget(isDownloading.value, processing.floatValue)
                    }
                }

                Row(
                    Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FaIcon(
                        FaSolidIcon.userMusic,
                        fontSize = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    // An empty artist is shown as "unknown".
                    CommonText(
                        item.artist.ifEmpty { "unknown" },
                        Modifier.padding(start = 5.dp),
                        color = CustomTheme.colors.secondary,
                        fontSize = 11.sp
                    )
                    CommonText(
                        "|",
                        Modifier
                            .padding(horizontal = 5.dp),
                        color = CustomTheme.colors.secondary,
                        fontSize = 11.sp
                    )
                    FaIcon(
                        FaSolidIcon.waveformLines,
                        fontSize = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    CommonText(
                        duration.value,
                        Modifier
                            .padding(start = 5.dp),
                        color = CustomTheme.colors.secondary,
                        fontSize = 11.sp
                    )
                }
            }
            FaIcon(
                FaSolidIcon.angleRight,
                fontSize = 14.sp
            )
        }

        // Each menu action launches its helper in the row scope or opens a dialog by setting its
        // state. Dismissal is passed straight to the caller.
        ContextMenuHandle(
            expanded = showMenu,
            like = item.like,
            offset = offset,
            onLoad = { scope.launch { openLibraryItem(item, onLoad) } },
            onRename = { showRenameDialog.value = true },
            onToggleStar = { scope.launch { toggleStar(item) } },
            onTagSelect = {
                selectedTagIds.clear()
                tagList.forEach {
                    // A tag counts as selected when its musicIds contains this item's id. This
                    // rebuilds the baseline from the current tagList every time the dialog opens.
                    if (it.musicIds.contains(item.id)) {
                        selectedTagIds.add(it.id)
                    }
                }
                showTagDialog.value = true
            },
            onReImport = { scope.launch { reImport(item, onReImport) } },
            onDelete = { showDeleteDialog.value = true },
            onDismissRequest = onHideMenu
        )
    }

    if (showRenameDialog.value) {
        InputDialog(
            FaSolidIcon.penToSquare,
            stringResource(R.string.rename),
            placeholder = stringResource(R.string.plz_input_title),
            defaultValue = item.name,
            onCancel = { showRenameDialog.value = false },
            onSubmit = { text ->
                if (text != item.name) {
                    // A rename is only launched when the text has changed, and the dialog closes
                    // either way.
                    scope.launch { renameItem(item, text) }
                }
                showRenameDialog.value = false
            }
        )
    }

    // Cancel closes the dialog here. Submit does not close it directly; it passes showDeleteDialog
    // to deleteItem instead.
    if (showDeleteDialog.value) {
        TextDialog(
            icon = FaSolidIcon.trashCan,
            title = stringResource(R.string.delete_project),
            text = stringResource(R.string.delete_project_desc),
            okText = stringResource(R.string.delete),
            onCancel = { showDeleteDialog.value = false },
            onSubmit = { scope.launch { deleteItem(item, showDeleteDialog) } }
        )
    }

    if (showTagDialog.value) {
        // onSelect compares the new selection with the baseline. For example, baseline [a, b] and
        // new [b, c] give removed [a] and added [c], which are sent to updateTags. Only
        // onDismissRequest closes the dialog.
        TagSelectDialog(
            tagList = tagList,
            selectedTagIdList = selectedTagIds,
            onSelect = { newSelectedTagIds ->
                val removedTagIds = selectedTagIds.filter { !newSelectedTagIds.contains(it) }
                val addedTagIds = newSelectedTagIds.filter { !selectedTagIds.contains(it) }
                scope.launch { updateTags(removedTagIds, tagList, item, addedTagIds) }
            },
            onDismissRequest = { showTagDialog.value = false }
        )
    }
}

// Reloads the cover and the list of assets that still have to be downloaded
fun checkoutComplete(
    scope: CoroutineScope,
    item: MusicModel,
    incompleteAssetIdList: SnapshotStateList<String>,
    coverFile: MutableState<File?>
) {
    // Both the cover and the list are written from an IO thread, and Compose picks up the new
    // values as snapshot state changes.
    scope.launch(Dispatchers.IO) {
        coverFile.value = item.getCoverFile()

        val data = item.getIncompleteData()
        // Several checkouts for the same row can overlap, for example one from an item change and
        // one when a download finishes. The lock keeps each clear-then-fill step whole, so the
        // lists from two runs never mix.
        synchronized(incompleteAssetIdList) {
            incompleteAssetIdList.clear()
            // The two lists are concatenated with plus, which keeps duplicates, so an asset listed
            // in both counts twice toward the progress total.
            incompleteAssetIdList.addAll(data.forceAssetIdList + data.forceFileAssetIdList)
        }
    }
}

/**
 * Builds six menu entries in a fixed order: open, rename, star toggle, add to playlist, re-import
 * and delete. The star label reads "star" only when like is 0; any other value shows "unstar".
 */
@Composable
private fun ContextMenuHandle(
    expanded: Boolean,
    like: Int,
    offset: DpOffset,
    onLoad: () -> Unit,
    onRename: () -> Unit,
    onToggleStar: () -> Unit,
    onTagSelect: () -> Unit,
    onReImport: () -> Unit,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = listOf(
            CommonContextMenuItem(
                stringResource(R.string.open),
                onClick = onLoad
            ),
            CommonContextMenuItem(
                stringResource(R.string.rename),
                onClick = onRename
            ),
            CommonContextMenuItem(
                stringResource(if (like == 0) R.string.star else R.string.unstar),
                onClick = onToggleStar
            ),
            CommonContextMenuItem(
                stringResource(R.string.add_to_playlist),
                onClick = onTagSelect
            ),
            CommonContextMenuItem(
                stringResource(R.string.re_import),
                onClick = onReImport
            ),
            CommonContextMenuItem(
                stringResource(R.string.delete),
                onClick = onDelete
            ),
        ),
        onDismissRequest = onDismissRequest
    )
}
