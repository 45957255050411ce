/*
 * Displays a video in a black box that can collapse and expand, with pinch-to-zoom and drag-to-pan
 * on the picture. An AndroidView hosts a SurfaceView whose surface reaches the video's media
 * player through VideoPlayerSurfaceCallback. The box height animates between zero and a height
 * computed once from the window size. Gesture input writes scale and offset states that
 * graphicsLayer reads. constrainOffset keeps the pan inside the zoomed area, and resetTransform
 * restores the defaults once zoom falls back to 1.
 */
package com.norlalix.aum.ui.pages.player

import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norlalix.aum.models.VideoData
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import kotlin.math.max

@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    videoData: VideoData,
    showVideo: Boolean,
    onHolder: (SurfaceHolder) -> Unit,
    onFullScreen: () -> Unit,
    onHideVideo: () -> Unit,
){
    val windowInfo = LocalWindowInfo.current
    val pxTodp = LocalDensity.current.density
    // Stays zero until the LaunchedEffect below runs, so the first frame draws a zero-height box.
    val boxHeightDp = remember { mutableFloatStateOf(0f) }

    // Animates between 0 and 1; the box height is this value times boxHeightDp, so the video
    // collapses or expands smoothly.
    val showProgress = animateFloatAsState(if (showVideo) 1f else 0f)
    // A 2:1 default, kept when the video dimensions give a negative or NaN ratio.
    val aspectRatios = remember { mutableFloatStateOf(2f) }
    // Set to true when the box is relatively wider than the video, so aspectRatio fits the video
    // to the box height rather than its width.
    val matchHeightConstraintsFirst = remember { mutableStateOf(false) }
    // 缩放与平移状态
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    // These are the unscaled bounds used only by constrainOffset; they stay zero until the
    // LaunchedEffect sets them.
    val containerWidthPx = remember { mutableFloatStateOf(0f) }
    val containerHeightPx = remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so it runs once per composition entry; a later window resize or a new
    // videoData is not picked up.
    LaunchedEffect(Unit){
        // Example: an 800 dp tall window gives (800 − 96 − 192) / 2 = 256 dp.
        boxHeightDp.floatValue = ((windowInfo.containerSize.height /pxTodp) -96 - 192)/2
        if (boxHeightDp.floatValue < 0f) {boxHeightDp.floatValue = 0f}
        // Example: a 400 dp wide window with a 256 dp box gives 1.5625; a zero box height makes
        // this infinite, so height is matched first.
        var maxAspectRatio = windowInfo.containerSize.width/pxTodp/ boxHeightDp.floatValue
        // With both dimensions zero this is 0/0, which is NaN and is replaced on the next line;
        // 1920×1080 gives about 1.778.
        aspectRatios.floatValue = videoData.videoWidth.toFloat()/videoData.videoHeight
        if (aspectRatios.floatValue < 0f || aspectRatios.floatValue.isNaN())  aspectRatios.floatValue = 2f / 1f
        // With 1.5625 < 1.778 the flag stays false and width constrains the video; a 4:3 video
        // (1.333) would set it to true.
        if (maxAspectRatio > aspectRatios.floatValue) matchHeightConstraintsFirst.value = true
        // 缩放变量初始化
        containerWidthPx.floatValue = windowInfo.containerSize.width / pxTodp * pxTodp
        containerHeightPx.floatValue = boxHeightDp.floatValue * pxTodp
    }

    Box(
        modifier = modifier
            .then(Modifier.fillMaxWidth())
            .then(Modifier.height((showProgress.value * boxHeightDp.floatValue).dp))
            .then(Modifier.background(Color.Black))
            .then(Modifier.clip(RoundedCornerShape(0.dp))),
        contentAlignment = Alignment.Center
    ){
        AndroidView(
            factory = { context ->
                SurfaceView(context).apply {
                    holder.addCallback(VideoPlayerSurfaceCallback(onHolder, videoData))
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(aspectRatios.floatValue,matchHeightConstraintsFirst.value)
                .pointerInput(Unit) {
                    // Each event supplies a pan in pixels and a zoom factor relative to the
                    // previous event; centroid and rotation are ignored.
                    detectTransformGestures { centroid, pan, zoom, rotation ->
                        //检查当前scale以及缩放后offset是否越界，还原为默认值。
                        val newScale = scale.floatValue * zoom
                        // The accumulated zoom is clamped to between 1× and 3×.
                        val limitedScale = newScale.coerceIn(1f, 3f)
                        val newOffsetX = offsetX.floatValue + pan.x
                        val newOffsetY = offsetY.floatValue + pan.y
                        // Once zoom returns to 1, any leftover pan is cleared so the picture snaps
                        // back to centre.
                        if (limitedScale <= 1f){
                            // 重置变换
                            resetTransform(scale,offsetX,offsetY)
                        }else{
                            // The offset is clamped against the new scale, so zooming out pulls an
                            // over-panned picture back inside the bounds.
                            val constrainedOffset = constrainOffset(
                                containerWidthPx,containerHeightPx,
                                newOffsetX, newOffsetY, limitedScale)
                            scale.floatValue = limitedScale
                            offsetX.floatValue = constrainedOffset.x
                            offsetY.floatValue = constrainedOffset.y
                        }
                    }
                }
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = offsetX.floatValue,
                    translationY = offsetY.floatValue
                )
            ,
            update = {

            }
        )

        // 右上角按钮：全屏、隐藏视频
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(-60.dp,0.dp)
                .size(40.dp)
                .noRippleClickable { onFullScreen() },
            contentAlignment = Alignment.Center
        ){
            FaIcon( faIcon = FaSolidIcon.expandWide, tint = CustomTheme.colors.white )
        }
        // At 10 dp from the right edge this 40 dp box ends where the first button, offset 60 dp,
        // begins, so the two do not overlap.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(-10.dp,0.dp)
                .size(40.dp)
                .noRippleClickable { onHideVideo() },
            contentAlignment = Alignment.Center
        ){
            FaIcon( faIcon = FaSolidIcon.angleDown, tint = CustomTheme.colors.white )
        }



    }
}


private fun resetTransform(scale: MutableFloatState, offsetX: MutableFloatState, offsetY: MutableFloatState) {
    scale.floatValue = 1f
    offsetX.floatValue = 0f
    offsetY.floatValue = 0f
}

/**
 * 根据容器尺寸和scale的新值，把平移后的偏移量限制在缩放后的可见范围内
 */
private fun constrainOffset(
    containerWidthPx: MutableFloatState,
    containerHeightPx: MutableFloatState,
    newOffsetX: Float, newOffsetY: Float, newScale: Float): Offset {
    // graphicsLayer scales about the centre by default, so half of the extra size spills past each
    // edge. Example: width 1080 px at 2× gives 2160 px, so maxOffsetX is 540, and a requested
    // offset of 700 becomes 540.
    val scaledWidth = containerWidthPx.floatValue * newScale
    val scaledHeight = containerHeightPx.floatValue * newScale

    // max(0f, …) keeps the range valid if scale is ever below 1, where the overflow would be
    // negative.
    val maxOffsetX = max(0f, (scaledWidth - containerWidthPx.floatValue) / 2)
    val maxOffsetY = max(0f, (scaledHeight - containerHeightPx.floatValue) / 2)


    val constrainedX = newOffsetX.coerceIn(-maxOffsetX, maxOffsetX)
    val constrainedY = newOffsetY.coerceIn(-maxOffsetY, maxOffsetY)

    return Offset(constrainedX, constrainedY)
}
