/*
 * Plays a muted, looping video full screen behind a half-transparent black layer and a diagonal
 * stripe pattern, and releases the player when the composable leaves the composition.
 */
package com.norlalix.aum.ui.pages.purchase

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.VideoPlayer
import com.norlalix.aum.ui.components.modifier.diagonalStripesBackground

@Composable
fun PurchaseBackground() {
  val context = LocalContext.current
  // Stays null until the launched effect creates the player; assigning it triggers recomposition,
  // which shows the video.
  val videoPlayer = remember { mutableStateOf<MediaPlayer?>(null) }

  // The Unit key runs this only once each time the composable enters the composition.
  LaunchedEffect(Unit) {
    videoPlayer.value = MediaPlayer.create(context, R.raw.guide_cover)
    // Zero on both the left and right channels mutes the video.
    videoPlayer.value!!.setVolume(0f, 0f)
    videoPlayer.value!!.start()
    videoPlayer.value!!.isLooping = true
  }

  DisposableEffect(Unit) {
    // Releasing here frees the player when the page leaves the composition.
    onDispose {
      videoPlayer.value?.release()
      videoPlayer.value = null
    }
  }

  // Nothing is drawn for the video while the player is still null.
  videoPlayer.value?.let {
    VideoPlayer(modifier = Modifier.fillMaxSize(), mediaPlayer = it, fullScreen = true)
  }

  // Dark overlay
  Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))

  // Stripes pattern
  Box(
    modifier =
      Modifier.fillMaxSize().diagonalStripesBackground(Color.Black, 2f, 8f)
  )
}
