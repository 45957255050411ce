/*
 * Shows a MediaPlayer's video in Compose through a TextureView. The player's current video size
 * decides the layout: in full screen the box and view fill the space; otherwise the view takes the
 * video's aspect ratio, or no size rule while the size is unknown. A VideoPlayerSurfaceListener
 * gives the view's surface to the player. In full screen, both that listener and the update
 * callback call updateTextureViewSize to scale the picture.
 */
package com.norlalix.aum.ui.components

import android.graphics.Matrix
import android.media.MediaPlayer
import android.view.TextureView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun VideoPlayer(
    modifier: Modifier = Modifier,
    mediaPlayer: MediaPlayer,
    fullScreen: Boolean = false
) {
    val videoWidth = mediaPlayer.videoWidth
    val videoHeight = mediaPlayer.videoHeight
    // This is infinite or NaN when the height is zero, but it is only used below when both sizes
    // are positive.
    val aspectRatio = videoWidth.toFloat() / videoHeight

    Box(
        modifier = if (fullScreen) modifier.fillMaxSize() else modifier,
        contentAlignment = Alignment.Center
    ) {
        val idealModifier =
            if (fullScreen) Modifier.fillMaxSize() else if (videoWidth <= 0 || videoHeight <= 0) Modifier else Modifier.aspectRatio(
                aspectRatio,
                matchHeightConstraintsFirst = false
            )

        // The factory runs when the view is first created, and the listener it attaches keeps the
        // video sizes read at that moment.
        AndroidView(
            factory = remember(mediaPlayer, fullScreen, videoWidth, videoHeight) { { context ->
                TextureView(context).apply {
                    surfaceTextureListener = VideoPlayerSurfaceListener(
                        mediaPlayer,
                        fullScreen,
                        this,
                        videoWidth,
                        videoHeight
                    )
                }
            } },
            update = remember(videoWidth, fullScreen, videoHeight) { { textureView: TextureView ->
                val viewWidth = textureView.width
                val viewHeight = textureView.height
                // The view has zero size before its first layout, so the transform waits until the
                // view has been measured.
                if (viewWidth > 0 && viewHeight > 0 && fullScreen) {
                    updateTextureViewSize(
                        textureView,
                        viewWidth,
                        viewHeight,
                        videoWidth,
                        videoHeight
                    )
                }
            } },
            modifier = idealModifier
        )
    }
}

/**
 * 根据视频的宽高比调整 TextureView 的显示比例
 */
internal fun updateTextureViewSize(
    textureView: TextureView,
    viewWidth: Int,
    viewHeight: Int,
    videoWidth: Int,
    videoHeight: Int
) {
    val viewAspectRatio = viewWidth.toFloat() / viewHeight
    val videoAspectRatio = videoWidth.toFloat() / videoHeight

    val scaleX: Float
    val scaleY: Float

    // This is a center-crop. For a 1920x1080 video in a 1080x1920 view, 1.78 > 0.56, so scaleX =
    // 1.78 * 1920 / 1080 ≈ 3.16: the picture fills the height and its sides run past the view.
    if (videoAspectRatio > viewAspectRatio) {
        scaleX = videoAspectRatio * viewHeight / viewWidth
        scaleY = 1f
    } else {
        scaleX = 1f
        scaleY = viewWidth / (videoAspectRatio * viewHeight)
    }

    val matrix = Matrix().apply {
        // 保持视频中心点不变
        setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)
    }
    textureView.setTransform(matrix)
}
