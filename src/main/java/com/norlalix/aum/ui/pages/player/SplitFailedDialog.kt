/*
 * Shows a failure dialog whenever GlobalData.splitFailedDialogParam holds a non-null value, and
 * renders nothing while it is null. On entering composition it pings a server on the IO dispatcher
 * and fills in a delay text and a rating, with a rotating spinner shown until the ping ends. The
 * upload, analysis and download rows each get a failed, succeeded or waiting label from
 * task.status through RowItem. Cancel removes the task and resets SplitUtils' shared status,
 * progress and message flows. Retry either recreates the task or reruns it, and dismissing or
 * pressing either button sets the param flow back to null, which closes the dialog.
 */
package com.norlalix.aum.ui.pages.player

import android.util.Log
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.PingUtils
import com.norlalix.aum.utils.split.SplitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

@Composable
fun SplitFailedDialog() {
    val dialog = GlobalData.splitFailedDialogParam.collectAsState().value
    // Inside apply, names such as task, bitRate, mp3, locale, demucsModel and customTracks resolve
    // against the param value, not local variables.
    dialog?.apply {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // These remembered values live only while the dialog is composed, so each new appearance
        // starts again with pingFinished false and empty texts.
        var pingFinished by remember { mutableStateOf(false) }
        var delayStatus by remember { mutableStateOf("") }
        var serverTip by remember { mutableStateOf("") }
        val infiniteTransition = rememberInfiniteTransition(label = "loading")
        // Loops from 0 to 360 degrees every 1000 ms with linear easing, which gives the spinner
        // below a steady rotation.
        val angle by infiniteTransition.animateFloat(
            initialValue = 0F,
            targetValue = 360F,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = LinearEasing)
            ),
            label = "loading"
        )
        // Keyed on Unit, so the ping runs once each time the dialog enters composition; a new
        // param value arriving while it is already shown does not ping again.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.IO) {
                // The ping target depends only on whether the stored country code equals "CN".
                val ip = if (GlobalData.countryCode.value == "CN") {
                    "api.splitserver.example"
                } else {
                    "google-api.splitserver.example"
                }
                var pingTime = PingUtils.getDelay(3, 10, ip)
                Log.d("PingUtils", "pingTime = $pingTime")
                var timeOutStr = context.getString(R.string.timeout)
                // A result of -1 is treated as no reply: the text keeps the timeout string and the
                // time becomes 999 so the rating below falls into the weakest branch.
                if (pingTime == -1) {
                    pingTime = 999
                } else {
                    timeOutStr = "$pingTime" + "ms"
                }
                serverTip = "($timeOutStr)"
                // Thresholds are strict, so a time of 200 rates as weaker and 50 rates as strong;
                // for example, 80 ms gives serverTip "(80ms)" and a stronger rating.
                val star = if (pingTime > 200) {
                    R.string.weak
                } else if (pingTime > 100) {
                    R.string.weaker
                } else if (pingTime > 50) {
                    R.string.stronger
                } else {
                    R.string.strong
                }
                delayStatus = "[${context.getString(star)}]"
                // Set last, so serverTip and delayStatus already hold their values when the row
                // switches from the spinner to the texts.
                pingFinished = true
            }
        }

        CommonDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.failed),
            onDismissRequest = { GlobalData.splitFailedDialogParam.update { null } }
        ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CommonText(
                    text = stringResource(R.string.analysis_failed_tips),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 15.dp),
                    allowAutoSize = true
                )

                HorizontalDivider(
                    modifier = Modifier,
                    thickness = 0.33.dp,
                    color = CustomTheme.colors.line,
                )
                // This row passes its own left and right slots and no step, so RowItem shows the
                // ping results instead of a task status.
                RowItem(stringResource(R.string.server_connection), task.status,
                    left = {
                        if (pingFinished) {
                            CommonText(serverTip)
                        }
                    },
                    right = {
                        if (pingFinished) {
                            CommonText(delayStatus)
                        } else {
                            FaIcon(
                                FaSolidIcon.spinnerThird,
                                modifier = Modifier.graphicsLayer { rotationZ = angle },
                                tint = CustomTheme.colors.secondary
                            )
                        }
                    })
                // Steps 1 to 3 are compared against task.status inside RowItem to choose each
                // label.
                RowItem(stringResource(R.string.music_upload), task.status, 1)
                RowItem(stringResource(R.string.music_analysis), task.status, 2)
                RowItem(stringResource(R.string.music_download), task.status, 3)
                // Removes the task by media id, sets the shared status to -1, resets progress to
                // 0, posts the failure message and then closes the dialog.
                val cancel = {
                    SplitUtils.removeTaskByMediaId(task.mediaId, true)
                    SplitUtils.status.update { -1 }
                    SplitUtils.progress.update { 0f }
                    SplitUtils.message.update {
                        context.getString(R.string.ai_task_failed)
                    }
                    GlobalData.splitFailedDialogParam.update { null }
                }
                val retry: () -> Unit = {
                    scope.launch {
                        // A status of 0 marks the upload step as failed in RowItem, so the task is
                        // built again from the stored media and options rather than rerun.
                        if (task.status == 0) {
                            val mediaModel = MusicModel.getById(task.mediaId)
                            // If the media record is not found or any stored option is null, no
                            // task is created, but the dialog still closes below.
                            if (mediaModel != null && bitRate != null && mp3 != null && locale != null
                                && demucsModel != null && customTracks != null
                            ) {
                                SplitUtils.createTask(
                                    context,
                                    mediaModel,
                                    bitRate,
                                    mp3,
                                    locale,
                                    demucsModel,
                                    customTracks
                                )
                            }
                        } else {
                            // The failure flag is cleared before the same task object is handed
                            // back to doTask.
                            task.isFailed = false
                            SplitUtils.doTask(context, task)
                        }
                        // Runs after whichever branch was taken, so a retry always closes the
                        // dialog.
                        GlobalData.splitFailedDialogParam.update { null }
                    }
                }
                Row(
                    modifier = Modifier.padding(top = 10.dp, start = 10.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    SecondaryButton(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier.weight(1f),
                        onClick = cancel
                    )
                    PrimaryButton(
                        text = stringResource(R.string.retry),
                        modifier = Modifier.weight(1f),
                        onClick = retry
                    )
                }
            }
        }
    }
}

/**
 * Draws one 50 dp row with the title and left slot at the start and a status at the end, followed
 * by a divider. A non-null right slot takes precedence over step, and when both are null only the
 * title appears.
 */
@Composable
private fun RowItem(
    title: String,
    taskStatus: Int,
    step: Int? = null,
    left: @Composable () -> Unit = {},
    right: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            CommonText(title)
            left()
        }
        if (right != null) {
            right()
        } else if (step != null) {
            // The step just after taskStatus is the failed one, and earlier steps count as done.
            // For example, with taskStatus 1, step 1 shows succeeded, step 2 shows failed and step
            // 3 shows waiting.
            val statusText = if (taskStatus + 1 == step) {
                stringResource(R.string.failed)
            } else if (taskStatus >= step) {
                stringResource(R.string.succeeded)
            } else {
                stringResource(R.string.waiting)
            }
            CommonText(
                "[$statusText]",
                color = if (taskStatus + 1 == step) {
                    CustomTheme.colors.red
                } else if (taskStatus >= step) {
                    CustomTheme.colors.cursor
                } else {
                    CustomTheme.colors.secondary
                }
            )
        }
    }
    // Each row draws its own divider below it, and together with the divider above the server row
    // this separates every row.
    HorizontalDivider(
        modifier = Modifier,
        thickness = 0.33.dp,
        color = CustomTheme.colors.line,
    )
}
