/*
 * Renders a card that lets the user start audio separation for one track, and shows whichever
 * dialog that action leads to. A button press runs start(), which picks one of four dialogs. The
 * choice depends on whether a split for this track is running, on the sign-in state, and on
 * whether SplitUtils already holds tasks. The running flag is recomputed from the shared
 * SplitUtils.taskList, so the button label and start() both follow the task state. Submitting the
 * config selector creates a task and opens progress, while the limit dialog clears all tasks
 * instead.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitConfigSelector
import com.norlalix.aum.ui.pages.player.splitProgressDialog.SplitProgressDialog
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.ui.theme.DarkTheme
import com.norlalix.aum.ui.theme.LightTheme
import com.norlalix.aum.utils.split.SplitUtils
import kotlinx.coroutines.flow.update

@Composable
fun SplitterCard(
    modifier: Modifier = Modifier,
    musicModel: MusicModel,
    playTrackList: List<PlayTrack>
) {
    val context = LocalContext.current
    var showLoginDialog by remember { mutableStateOf(false) }
    var showConfigDialog by remember { mutableStateOf(false) }
    var showProgressDialog by remember { mutableStateOf(false) }
    var showLimitDialog by remember { mutableStateOf(false) }
    // True only while a task for this musicModel exists with a status other than -1; only the
    // LaunchedEffect below sets it.
    var splitting by remember { mutableStateOf(false) }
    val taskList by SplitUtils.taskList.collectAsState()

    // The order of checks matters: a running split reopens progress before the sign-in gate is
    // checked, so progress can be viewed at any time. After that, an empty task list opens config
    // and any other list opens the limit dialog. Example: signed out, usedTime 2, empty taskList
    // gives config; usedTime 3 gives the login dialog.
    fun start() {
        if (splitting) {
            showProgressDialog = true
            return
        }
        // 未登录且无fakeInfo或fakeInfo使用次数>=3则显示登录dialog
        if (GlobalData.userInfo.value == null) {
            if (GlobalData.fakeInfo.value == null) {
                showLoginDialog = true
                return
            }
            // The !! cannot fail, because the null case already returned just above.
            val fakeInfo = GlobalData.fakeInfo.value!!
            if (fakeInfo.usedTime >= 3) {
                showLoginDialog = true
                return
            }
        }
        // A non-empty list with no running task for this track, such as a task for another track
        // or one with status -1, falls through to the limit dialog.
        if (taskList.isEmpty()) {
            showConfigDialog = true
            return
        }
        showLimitDialog = true
    }

    // Keyed on taskList, so the effect reruns each time the collected list changes and keeps
    // splitting in step with SplitUtils.
    LaunchedEffect(taskList) {
        val task = SplitUtils.getTask(musicModel.id)
        splitting = task != null && task.status != -1
    }
    Column(
        modifier = modifier.fillMaxWidth().background(
            CustomTheme.colors.background3,
            RoundedCornerShape(12.dp)
        ).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.padding(horizontal = 50.dp).fillMaxWidth(),
            painter = painterResource(R.drawable.instruments),
            contentDescription = "splitter card image"
        )
        CommonText(
            modifier = Modifier.padding(top = 20.dp),
            text = stringResource(R.string.player__audio_ai_intro),
            textAlign = TextAlign.Center,
            wrap = true
        )
        ActiveButton(
            modifier = Modifier.padding(top = 20.dp),
            shape = RoundedCornerShape(12.dp),
            onClick = {
                start()
            }
        ) {
            // The label switches to the analyzing text for as long as splitting is true.
            CommonText(
                text = stringResource(if (splitting) R.string.analyzing else R.string.player__click_to_separate),
                textColor = it,
                fontWeight = FontWeight.Bold
            )
        }
    }

    if (showLoginDialog) {
        // Sign-in is requested through the shared GlobalData.showLogin flag; the card only closes
        // its own dialog.
        TextDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.login_message2),
            okText = stringResource(R.string.setting__sign_in),
            onCancel = {
                showLoginDialog = false
            },
            onSubmit = {
                GlobalData.showLogin.update { true }
                showLoginDialog = false
            }
        )
    }
    if (showLimitDialog) {
        // Submitting removes every task, not just this track's, and then only closes the dialog,
        // so the user must press the button again to reach config.
        TextDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.async_split_limit),
            okText = stringResource(R.string.delete_task_in_progress),
            onCancel = {
                showLimitDialog = false
            },
            onSubmit = {
                SplitUtils.removeAllTask()
                showLimitDialog = false
            }
        )
    }
    if (showConfigDialog) {
        LightTheme {
            // onSplit hides config and shows progress before calling createTask. The format string
            // is reduced to a boolean by comparing it with "mp3", and the other values are passed
            // straight through.
            SplitConfigSelector(
                playTrackList = playTrackList,
                onSplit = { stemCount, audioFormat, demucsModel, skiList, locale ->
                    showConfigDialog = false
                    showProgressDialog = true
                    SplitUtils.createTask(
                        context,
                        musicModel,
                        stemCount,
                        audioFormat == "mp3",
                        locale,
                        demucsModel,
                        skiList,
                    )
                },
                onDismissRequest = {
                    showConfigDialog = false
                }
            )
        }
    }
    if (showProgressDialog) {
        DarkTheme {
            // Dismissing only hides the dialog; the task stays in SplitUtils, so the next button
            // press reopens progress while splitting is true.
            SplitProgressDialog(
                musicModel = musicModel,
                onDismissRequest = {
                    showProgressDialog = false
                }
            )
        }
    }
}
