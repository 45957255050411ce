/*
 * Shows a MediaPlayer's video full screen on black and fits the picture to the screen with a
 * TextureView transform matrix. FullScreenVideoPlayer builds a TextureView whose
 * VideoSurfaceListener attaches the player and calls setupVideoTransform whenever the surface
 * appears or is resized. That function asks getShouldRotateVideo whether the video's orientation
 * opposes the view's, then either rotates the picture a quarter turn or letterboxes it unrotated.
 * System back and the top-right button both leave only through onExitFullScreen, so the caller
 * owns the state that shows this screen.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context
import android.graphics.Matrix
import android.media.MediaPlayer
import android.util.Log
import android.view.TextureView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun FullScreenVideoPlayer(
  modifier: Modifier = Modifier,
  mediaPlayer: MediaPlayer,
  videoWidth: Int,
  videoHeight: Int,
  onExitFullScreen: () -> Unit,
) {
  val coroutineScope = rememberCoroutineScope()

  // Intercepts system back so it exits full screen through the same callback as the button instead
  // of the host's default back handling.
  BackHandler(enabled = true) {
    onExitFullScreen()
  }


  Box(
    modifier = modifier
      .fillMaxSize()
      .background(Color.Black)
      .systemBarsPadding(),
    contentAlignment = Alignment.Center
  ) {
    // Keyed on the player, scope and video size, so a new factory lambda is built only when one of
    // them changes.
    val surfaceListener =
      remember(mediaPlayer, coroutineScope, videoWidth, videoHeight) {
        { context: Context ->
          TextureView(context).apply {
            surfaceTextureListener = VideoSurfaceListener(
              mediaPlayer = mediaPlayer,
              coroutineScope = coroutineScope,
              textureView = this,
              videoWidth = videoWidth,
              videoHeight = videoHeight
            )
          }
        }
      }

    AndroidView(
      factory = surfaceListener,
      modifier = Modifier.fillMaxSize()
    )

    Box(
      modifier = Modifier
        .align(Alignment.TopEnd)
        .offset(x = (-10).dp, y = (10).dp)
        .size(40.dp)
        .noRippleClickable {
          onExitFullScreen()
        },
      contentAlignment = Alignment.Center
    ) {
      FaIcon(
        faIcon = FaRegularIcon.downLeftAndUpRightToCenter,
        tint = CustomTheme.colors.white,
      )
    }
  }
}

internal fun setupVideoTransform(
  videoWidth: Int, videoHeight: Int,
  view: TextureView, viewWidth: Int, viewHeight: Int
) {
  // A TextureView stretches the video buffer to its own bounds, and this matrix undoes that
  // stretch. Zero sizes would give infinite or NaN scales, so the view is left untouched until
  // both sizes are known.
  if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
    Log.d(
      "FullScreenVideoPlayer",
      "TextureView or video size not ready: view=${viewWidth}x$viewHeight, video=${videoWidth}x$videoHeight"
    )
    return
  }

  val matrix = Matrix()
  val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
  val viewAspect = viewWidth.toFloat() / viewHeight
  val shouldRotate = getShouldRotateVideo(videoWidth, videoHeight, viewWidth, viewHeight)

  if (shouldRotate) {
    val videoWidth = videoWidth.toFloat()
    val videoHeight = videoHeight.toFloat()
    val viewWidth = viewWidth.toFloat()
    val viewHeight = viewHeight.toFloat()
    var rotatedAspect = videoHeight / videoWidth
    val viewRatio = viewWidth / viewHeight

    val scaleY: Float

    // Example: a 1920x1080 video in a 1080x2400 view gives rotatedAspect 0.5625, which is above
    // 0.45. So scaleY is 1.778 and the x scale is 0.45, and after the quarter turn the 2400x1080
    // extent becomes 1080x1920, filling the width and centred vertically.
    if (rotatedAspect > viewRatio) {
      scaleY = 1f / rotatedAspect
      rotatedAspect = viewRatio
    } else {
      scaleY = viewHeight / viewWidth
    }

    val pivotX = viewWidth / 2f
    val pivotY = viewHeight / 2f

    matrix.reset()
    matrix.postTranslate(-pivotX, -pivotY)
    matrix.postRotate(90f)
    matrix.postScale(rotatedAspect, scaleY)
    matrix.postTranslate(pivotX, pivotY)
  } else {
    val scaleX: Float
    val scaleY: Float
    val translateX: Float
    val translateY: Float

    // Example: a 1920x1080 video (1.78) in a 2400x1080 view (2.22) takes the else branch. scaleX
    // 0.8 gives a picture 1920 px wide, and translateX 240 centres it.
    if (videoAspect > viewAspect) {
      scaleX = 1f
      scaleY = viewWidth.toFloat() / videoAspect / viewHeight
      translateX = 0f
      translateY = (viewHeight - viewHeight * scaleY) / 2f
    } else {
      scaleX = viewHeight.toFloat() * videoAspect / viewWidth
      scaleY = 1f
      translateY = 0f
      translateX = (viewWidth - viewWidth * scaleX) / 2f
    }

    matrix.reset()
    matrix.postScale(scaleX, scaleY)
    matrix.postTranslate(translateX, translateY)
  }

  view.setTransform(matrix)
}

fun getShouldRotateVideo(
  videoWidth: Int,
  videoHeight: Int,
  viewWidth: Int,
  viewHeight: Int
): Boolean {
  val videoRatio = videoWidth.toFloat() / videoHeight
  val viewRatio = viewWidth.toFloat() / viewHeight

  // The comparisons are strict, so a square video or view never rotates.
  return (videoRatio > 1 && viewRatio < 1) || (videoRatio < 1 && viewRatio > 1)
}
