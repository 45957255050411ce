/*
 * Shows a small chord-analysis button in the top-left of the player for one song, with three
 * looks: idle, analyzing and failed. The main composable works out the look from the task list
 * passed in, and the idle and failed looks both call one shared handler on tap. Before it creates
 * a task, that handler checks the login state in GlobalData and whether any task is already
 * queued. Two confirmation dialogs are driven by local flags: one sends the user to sign in, and
 * the other clears every pending task.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.chordUtils.ChordUtils
import kotlinx.coroutines.flow.update

/**
 * Status only follows chordTaskList, so after ChordUtils.createTask the spinner appears only once
 * the caller passes in a list holding this song's task.
 */
@Composable
fun BoxScope.ChordAnalyzeButton(
    musicModel: MusicModel, chordTaskList: List<ChordTask>
) {
    val context = LocalContext.current
    // 0: not analyzed, 1: analyzing, 2: failed
    var status by remember { mutableIntStateOf(0) }
    var loginDialogVisible by remember { mutableStateOf(false) }
    var deleteDialogVisible by remember { mutableStateOf(false) }

    // Order of checks: a signed-in user passes the first gate; otherwise a guest record with
    // usedTime 2 passes and one with usedTime 3 or more, or no record at all, opens the login
    // dialog. Next, any queued task opens the delete dialog, and only an empty list reaches
    // createTask.
    fun analyzeHandle() {
        // The empty let yields Unit, which is not null, so the run block runs only when userInfo
        // is null.
        GlobalData.userInfo.value?.let {}
            ?: run {
                // Each return here leaves analyzeHandle itself, because let and run are inline, so
                // no later check runs.
                GlobalData.fakeInfo.value?.let {
                    if (it.usedTime >= 3) {
                        loginDialogVisible = true
                        return
                    }
                } ?: let {
                    loginDialogVisible = true
                    return
                }
            }
        // The check covers the whole list, not just this song, so a task for another song still
        // blocks a new one.
        if (chordTaskList.isNotEmpty()) {
            deleteDialogVisible = true
            return
        }
        ChordUtils.createTask(context, musicModel)
    }

    // A task with a different mediaId counts as not found, so the button can show idle while
    // another song's task is running; a tap then opens the delete dialog.
    LaunchedEffect(chordTaskList, musicModel.id) {
        val chordTask = chordTaskList.find {
            it.mediaId == musicModel.id
        }
        status = if (chordTask == null) {
            0
        } else if (chordTask.isFailed) {
            2
        } else {
            1
        }
    }

    // One modifier is shared by all three looks, so the button stays in the same place and keeps
    // the same background as the status changes.
    val modifier = Modifier.align(Alignment.TopStart)
        .offset(10.dp, 70.dp)
        .background(CustomTheme.colors.background2, RoundedCornerShape(4.dp))

    // Status is only ever set to 0, 1 or 2, so this when has no else branch.
    when (status) {
        0 -> CommonStatus(modifier) {
            analyzeHandle()
        }

        1 -> LoadingStatus(modifier)
        2 -> FailedStatus(modifier) {
            analyzeHandle()
        }
    }

    if (loginDialogVisible) {
        // Confirming only raises the showLogin flag for a global sign-in screen and closes this
        // dialog; it does not retry the analysis.
        TextDialog(icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.login_message2),
            okText = stringResource(R.string.setting__sign_in),
            onCancel = { loginDialogVisible = false },
            onSubmit = {
                GlobalData.showLogin.update { true }
                loginDialogVisible = false
            })
    }

    if (deleteDialogVisible) {
        // Confirming clears every task, not only this song's, and it does not start a new one, so
        // the user has to tap again.
        TextDialog(icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.async_split_limit),
            okText = stringResource(R.string.delete_task_in_progress),
            onCancel = { deleteDialogVisible = false },
            onSubmit = {
                ChordUtils.removeAllTask()
                deleteDialogVisible = false
            })
    }
}

@Composable
private fun CommonStatus(modifier: Modifier = Modifier, onAnalyze: () -> Unit) {
    Row(
        modifier = modifier
            .noRippleClickable { onAnalyze() }
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(
            icon = FaRegularIcon.sparkles,
            size = 12.sp,
            color = CustomTheme.colors.secondary,
        )
        CommonText(
            modifier = Modifier.padding(start = 10.dp),
            text = stringResource(R.string.analyze_chords),
            color = CustomTheme.colors.secondary,
            fontSize = 12.sp
        )
    }
}

/**
 * The spinner turns from 0 to 360 degrees once per second at a steady speed, and
 * infiniteRepeatable by default starts each turn again from 0.
 */
@Composable
private fun LoadingStatus(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition("LoadingDialog")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 360f, animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
        ), label = "LoadingDialog"
    )

    Row(
        modifier = modifier
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(
            modifier = Modifier.graphicsLayer {
                rotationZ = rotation
            },
            icon = FaRegularIcon.spinner,
            size = 12.sp,
            color = CustomTheme.colors.secondary
        )
        CommonText(
            modifier = Modifier.padding(start = 10.dp),
            text = stringResource(R.string.analyzing),
            color = CustomTheme.colors.secondary,
            fontSize = 12.sp
        )
    }
}

/**
 * This look shows the error colour, and a tap runs the same login and queue checks as the idle
 * look.
 */
@Composable
private fun FailedStatus(modifier: Modifier = Modifier, onAnalyze: () -> Unit) {
    Row(
        modifier = modifier
            .noRippleClickable { onAnalyze() }
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(
            icon = FaRegularIcon.circleExclamation,
            size = 12.sp,
            color = CustomTheme.colors.red
        )
        CommonText(
            modifier = Modifier.padding(start = 10.dp),
            text = stringResource(R.string.please_try_again),
            color = CustomTheme.colors.red,
            fontSize = 12.sp
        )
    }
}
