/*
 * Shows a bottom sheet with the music counts stored on this device and, for a signed-in user, in
 * the cloud, along with cloud sync actions. On first composition a LaunchedEffect reads the local
 * counts from the database on Dispatchers.IO and the cloud counts from
 * RequestBackend.getCountRecords, and each shows '-' until it arrives. When cloud sync is enabled,
 * three text links start uploadHandle, downloadHandle or, after a confirm dialog,
 * restoreFolderHandle, all in the sheet's coroutine scope. restoreFolderHandle merges folder
 * contents into tags and reports the number of folders through a second dialog driven by shared
 * MutableState.
 */
package com.norlalix.aum.ui.pages.contentStatistics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.norlalix.aum.database.FolderModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.sync.SyncUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ContentStatisticsSheet() {
    PageBottomToTopSheet(
        visible = GlobalData.showContentStatistics.collectAsState().value,
        onDismissRequest = { GlobalData.showContentStatistics.update { false } },
    ) { onDismiss ->
        val context = LocalContext.current
        // Shared by the count job and all three sync actions; jobs launched from it are cancelled
        // when this content leaves composition.
        val scope = rememberCoroutineScope()
        // '-' is the placeholder shown until a count arrives, and it stays when the cloud request
        // returns null.
        var localTagCount by remember { mutableStateOf("-") }
        var localPageCount by remember { mutableStateOf("-") }
        var remoteTagCount by remember { mutableStateOf("-") }
        var remoteMusicCount by remember { mutableStateOf("-") }
        var showRestoreFolderDialog by remember { mutableStateOf(false) }
        // Kept as MutableState objects rather than delegated vars so that restoreFolderHandle can
        // write them from its coroutine.
        val showRestoreFolderResult = remember { mutableStateOf(false) }
        // Holds the number of folders processed by the last restore, which the result dialog's
        // format string reads.
        val restoreCount = remember { mutableIntStateOf(0) }
        // Collected as state; the LaunchedEffect below sees only the value it holds on its first
        // run.
        val userInfo by GlobalData.userInfo.collectAsState()
        val enableCloudSync by GlobalData.enableCloudSync.collectAsState()

        // Keyed on Unit, so it runs once per entry into composition; signing in or out while the
        // sheet is open does not refetch the cloud counts, although the cloud section still
        // appears or hides.
        LaunchedEffect(Unit) {
            // Local counts run in their own coroutine so they show without waiting for the
            // network request below. Room does not run queries on the main thread.
            scope.launch(Dispatchers.IO) {
                localTagCount = DbManager.tagModelDao().list(0).size.toString()
                localPageCount = DbManager.musicModelDao().list(0).size.toString()
            }
            // Cloud counts are only fetched for a signed-in user
            if (userInfo == null) {
                return@LaunchedEffect
            }
            // Runs in the effect's own coroutine after the local-count job has started, so the two
            // proceed at the same time.
            val response = RequestBackend.getCountRecords()
            // A null response leaves both cloud counts at '-'.
            if (response != null) {
                remoteTagCount = response.tag.toString()
                remoteMusicCount = response.music.toString()
            }
        }

        Scaffold(
            modifier = Modifier.systemBarsPadding().imePadding().navigationBarsPadding(),
            topBar = {
                CommonTopAppBar(title = {
                    CommonText(
                        text = stringResource(R.string.content_statistics),
                        modifier = Modifier.align(Alignment.Center),
                        fontWeight = FontWeight.Bold
                    )
                }) {
                    CommonIconButton(
                        icon = FaSolidIcon.Xmark,
                        onClick = { onDismiss() },
                        shape = RoundedCornerShape(8.dp)
                    )
                }
            },
            containerColor = CustomTheme.colors.background
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
            ) {
                CommonText(
                    text = stringResource(R.string.current_device),
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = CustomTheme.colors.secondary,
                    fontSize = 11.sp
                )
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(CustomTheme.colors.background3)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonText(text = stringResource(R.string.music))
                        CommonText(text = localPageCount, color = CustomTheme.colors.secondary)
                    }
                }
                // The cloud section follows the current userInfo on each recomposition; the sync
                // links also require enableCloudSync.
                if (userInfo != null) {
                    CommonText(
                        text = stringResource(R.string.cloud_statistics),
                        modifier = Modifier.padding(vertical = 10.dp),
                        color = CustomTheme.colors.secondary,
                        fontSize = 11.sp
                    )
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(CustomTheme.colors.background3)
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 20.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CommonText(text = stringResource(R.string.music))
                            CommonText(text = remoteMusicCount, color = CustomTheme.colors.secondary)
                        }
                    }
                    if (enableCloudSync) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CommonText(
                                text = stringResource(R.string.upload_folder_tag_page),
                                modifier = Modifier
                                    .padding(top = 40.dp)
                                    .noRippleClickable { uploadHandle(context, scope) },
                                color = CustomTheme.colors.textButton.text,
                                textDecoration = TextDecoration.Underline
                            )
                            CommonText(
                                text = stringResource(R.string.download_folder_tag_page),
                                modifier = Modifier
                                    .padding(top = 30.dp)
                                    .noRippleClickable { downloadHandle(context, scope) },
                                color = CustomTheme.colors.textButton.text,
                                textDecoration = TextDecoration.Underline
                            )
                            CommonText(
                                text = stringResource(R.string.restore_folder_directory),
                                modifier = Modifier
                                    .padding(top = 30.dp)
                                    .noRippleClickable { showRestoreFolderDialog = true },
                                color = CustomTheme.colors.textButton.text,
                                textDecoration = TextDecoration.Underline
                            )
                        }
                    }
                }
            }
        }

        // Submitting hides this confirm dialog before starting the restore, so only the result
        // dialog follows.
        if (showRestoreFolderDialog) {
            TextDialog(
                FaSolidIcon.CircleInfo,
                stringResource(R.string.app_tip),
                stringResource(R.string.restore_folder_directory_desc),
                onCancel = { showRestoreFolderDialog = false },
                onSubmit = {
                    showRestoreFolderDialog = false
                    restoreFolderHandle(scope, restoreCount, showRestoreFolderResult)
                }
            )
        }
        // Set to true by restoreFolderHandle when it finishes; with useCancel false, only the
        // submit button closes it.
        if (showRestoreFolderResult.value) {
            TextDialog(
                FaSolidIcon.CircleInfo,
                stringResource(R.string.app_tip),
                stringResource(R.string.restore_folder_directory_result, restoreCount.intValue),
                useCancel = false,
                onSubmit = { showRestoreFolderResult.value = false }
            )
        }
    }
}

/**
 * Shows a Toast and returns at once, while the sync runs on IO in the given scope with no
 * completion message. Folders, then tags, then music are synced one item at a time in that order,
 * each through its own sync() call.
 */
private fun uploadHandle(context: Context, scope: CoroutineScope) {
    Toast.makeText(context, context.getString(R.string.sync__uploading), Toast.LENGTH_SHORT).show()
    scope.launch(Dispatchers.IO) {
        FolderModel.list().forEach { it.sync() }
        TagModel.list().forEach { it.sync() }
        MusicModel.list().forEach { it.sync() }
    }
}

/**
 * Same pattern as uploadHandle: an immediate Toast, then the download on IO with no completion
 * feedback here.
 */
private fun downloadHandle(context: Context, scope: CoroutineScope) {
    Toast.makeText(context, context.getString(R.string.sync__downloading), Toast.LENGTH_SHORT).show()
    scope.launch(Dispatchers.IO) {
        SyncUtils.downloadFolderTagMusicByRemoteIds()
    }
}

// Turns every user folder into a tag holding the folder's musics
private fun restoreFolderHandle(
    scope: CoroutineScope,
    restoreCount: MutableIntState,
    showRestoreFolderResult: MutableState<Boolean>
) {
    // All reads and writes run on Dispatchers.IO; the loading dialog goes up first and comes down
    // only after every insert and update.
    scope.launch(Dispatchers.IO) {
        GlobalData.loadingDialogParam.update { LoadingDialogParam(true, true) }
        // The two fixed folder ids are left out, so they never become tags.
        val folders = DbManager.folderModelDao().list(0)
            .filter { it.id != "root-folder" && it.id != "unknown-folder" }
        val musics = DbManager.musicModelDao().list(0)
        val tags = DbManager.tagModelDao().list(0)
        val newTags = ArrayList<TagModel>()
        val updatedTags = ArrayList<TagModel>()
        for (folder in folders) {
            // Scans the full music list once for each folder; only direct children matched by
            // parentId are included.
            val musicIds = musics.filter { it.parentId == folder.id }.map { it.id }
            // Folders are matched to tags by exact title, against the tag list read before
            // the loop and then against the tags queued for insert in this run.
            val tag = tags.find { it.title == folder.title } ?: newTags.find { it.title == folder.title }
            // No matching title: a new tag is made from the folder's ids with duplicates removed,
            // and it is queued for insert.
            if (tag == null) {
                newTags.add(TagModel(folder.title!!, musicIds.distinct().joinToString(",")))
            } else {
                // The merge keeps the existing order and appends new ids, and empty pieces from an
                // empty string are dropped. Example: tag 'Rock' holding 'm2,m3' and folder ids m1,
                // m2 give 'm2,m3,m1'.
                tag.musicIds = (tag.musicIds.split(",").filter { it.isNotEmpty() } + musicIds).distinct().joinToString(",")
                // A tag matched by several folders is queued once; a tag found in newTags is
                // changed in place and inserted with the merged list, so it is not also queued for
                // update.
                if (!updatedTags.contains(tag) && !newTags.contains(tag)) {
                    updatedTags.add(tag)
                }
            }
        }
        // All inserts run before any update.
        for (tag in newTags) {
            tag.insert()
        }
        for (tag in updatedTags) {
            tag.update()
        }
        GlobalData.loadingDialogParam.update { null }
        // Counts the folders processed, not the tags created or updated; two folders sharing a
        // title count as two.
        restoreCount.intValue = folders.size
        // Written from the IO coroutine; the snapshot state change makes the sheet show the result
        // dialog.
        showRestoreFolderResult.value = true
    }
}
