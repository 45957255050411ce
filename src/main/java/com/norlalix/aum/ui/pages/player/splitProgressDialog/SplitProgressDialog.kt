/*
 * Shows a modal dialog that tracks a split job for one track, reading its progress, message and
 * status from flows on SplitUtils. The cover file loads once on an IO coroutine and is fed into
 * CoverWidget, which spins the artwork inside a stack of concentric rings. Back presses and the
 * close button never dismiss directly. They only raise a confirmation dialog, whose submit removes
 * the task by media id before dismissing and whose cancel just dismisses. Status values decide
 * when the background link works and when the dialog dismisses itself.
 */
package com.norlalix.aum.ui.pages.player.splitProgressDialog

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonProgress
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.split.SplitUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The composable never hides itself: every close path only calls onDismissRequest, so the caller
 * must stop showing it there. More than one path can fire, for example the status effect and a tap
 * on the link.
 */
@Composable
fun SplitProgressDialog(
    musicModel: MusicModel,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These three flows are read from SplitUtils with no reference to musicModel, so the dialog
    // shows whatever the shared flows currently publish.
    val progress by SplitUtils.progress.collectAsState()
    val message by SplitUtils.message.collectAsState()
    val status by SplitUtils.status.collectAsState()
    // Held with remember, so the flag survives recomposition but starts false again each time the
    // dialog enters composition.
    val showCancelProcess = remember { mutableStateOf(false) }
    // Starts as null, so CoverWidget first draws without a file and redraws once the IO load
    // assigns the cover.
    val cover = remember { mutableStateOf<File?>(null) }

    // Keyed on Unit, so the cover is fetched once per entry into composition. The launched
    // coroutine belongs to the composition scope and is cancelled when the dialog leaves.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            cover.value = musicModel.getCoverFile()
        }
    }

    // The dialog closes by itself once the status becomes 3 or -1
    LaunchedEffect(status) {
        // The effect restarts on every status change. Only 3 and -1 act here; any other value
        // falls through the when and does nothing.
        when (status) {
            3, -1 -> onDismissRequest()
        }
    }

    CommonDialog(
        title = "",
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // The dialog is built with dismissOnBackPress set to false, so this handler catches back
        // presses and turns them into the cancel confirmation.
        BackHandler {
            showCancelProcess.value = true
        }
        Box {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CoverWidget(cover.value)
                Box(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CommonText(
                        text = musicModel.name,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                }
                Box(
                    modifier = Modifier.widthIn(max = 300.dp)
                ) {
                    CommonProgress(
                        progress = progress,
                        height = 6.dp,
                        shape = RoundedCornerShape(3.dp)
                    )
                }
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rotation runs linearly from 0 to 360 over 1000 ms and repeats, giving one
                    // full turn per second.
                    val transition = rememberInfiniteTransition("loading")
                    val rotation by transition.animateFloat(
                        initialValue = 0f,
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(1000, easing = LinearEasing),
                        ), label = "loading"
                    )

                    FaIcon(
                        faIcon = FaSolidIcon.spinnerThird,
                        tint = CustomTheme.colors.secondary,
                        modifier = Modifier
                            .graphicsLayer {
                                // Reading rotation inside the graphicsLayer block limits each
                                // frame's update to the layer rather than recomposing the row.
                                rotationZ = rotation
                            }
                    )
                    CommonText(
                        modifier = Modifier.padding(start = 5.dp),
                        text = message,
                        color = CustomTheme.colors.secondary,
                        oneLine = true,
                        textAlign = TextAlign.Center
                    )
                }

                // Alpha only hides the link. It still takes layout space and still receives taps,
                // so the when below decides what a tap does. At status 0 the link is invisible and
                // inert. At status 2 it is visible but a tap still does nothing. Only status 1
                // dismisses.
                CommonText(
                    modifier = Modifier
                        .alpha(
                            if (status >= 1) 1f else 0f
                        )
                        .padding(top = 50.dp, bottom = 40.dp)
                        .noRippleClickable {
                            when (status) {
                                1 -> {
                                    onDismissRequest()
                                }
                            }
                        },
                    text = stringResource(R.string.split_in_background),
                    color = CustomTheme.colors.white30,
                    textDecoration = TextDecoration.Underline
                )
            }
            // align is only available in BoxScope, so the modifier is built inside this Box and
            // passed through let. This pins the close button to the top-right corner, 10 dp in
            // from each edge.
            Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-10).dp, y = 10.dp)
                .let {
                    CommonIconButton(
                        modifier = it,
                        icon = FaSolidIcon.xmark,
                        onClick = {
                            showCancelProcess.value = true
                        }
                    )
                }
        }
    }

    // The confirmation is drawn as a sibling of CommonDialog rather than inside it. Both buttons
    // clear the flag before dismissing, so it will not reopen on the next composition.
    if (showCancelProcess.value) {
        TextDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.cancel_dialog_split_message),
            okText = stringResource(R.string.cancel_process),
            cancelText = stringResource(R.string.background_processing),
            onSubmit = {
                ReportUtils.log(context, "分析取消")
                SplitUtils.removeTaskByMediaId(musicModel.id, true)
                showCancelProcess.value = false
                onDismissRequest()
            },
            onCancel = {
                showCancelProcess.value = false
                onDismissRequest()
            }
        )
    }
}

/**
 * The rings step down by 15 dp, from 200 to 185, 170 and 155, and then the 140 dp image sits
 * centred on top, since Box stacks its children in order. Each ring is clipped or bordered to
 * CircleShape.
 */
@Composable
private fun CoverWidget(file: File?) {
    val transition = rememberInfiniteTransition("cover")
    // One turn every 3000 ms, three times slower than the spinner next to the message.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
        ), label = "cover"
    )
    Box(
        modifier = Modifier.padding(top = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(200.dp)
                .background(Color(0x33ffffff), CircleShape)
                .border(1.dp, Color(0x1affffff), CircleShape)
        )
        Box(
            modifier = Modifier
                .size(185.dp)
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFF1A1A1A),
                            Color(0xFF292929)
                        )
                    ), CircleShape
                )
                .border(1.dp, Color(0x7f000000), CircleShape)
        )
        Box(
            modifier = Modifier
                .size(170.dp)
                .border(1.dp, Color(0x0dffffff), CircleShape)
        )
        Box(
            modifier = Modifier
                .size(155.dp)
                .border(1.dp, Color(0x0dffffff), CircleShape)
        )
        CommonImage(
            modifier = Modifier
                .size(140.dp)
                .clip(CircleShape)
                .graphicsLayer {
                    // Rotation is applied after clipping to a circle, so the spinning image keeps
                    // a round outline.
                    rotationZ = rotation
                },
            src = file?.absolutePath,
            placeholder = painterResource(R.drawable.ic_default_cover),
            contentDescription = "cover",
            contentScale = ContentScale.Crop
        )
    }
}
