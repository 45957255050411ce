/*
 * Connects a MediaPlayer to a TextureView's surface and keeps the video transform matched to the
 * view's size through the TextureView surface callbacks. Each new SurfaceTexture is wrapped in a
 * Surface owned by this listener. That Surface is released when a later surface replaces it or
 * when the texture is destroyed.
 */
package com.norlalix.aum.ui.pages.player

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.Log
import android.view.Surface
import android.view.TextureView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VideoSurfaceListener(
  private val mediaPlayer: MediaPlayer,
  private val coroutineScope: CoroutineScope,
  private val textureView: TextureView,
  private val videoWidth: Int,
  private val videoHeight: Int,
) : TextureView.SurfaceTextureListener {
  private var videoSurface: Surface? = null

  override fun onSurfaceTextureAvailable(
    surface: SurfaceTexture,
    width: Int,
    height: Int
  ) {
    try {
      // The player is switched to the new Surface before the old one is released, so it never
      // holds a released Surface.
      val videoSurface = Surface(surface)
      mediaPlayer.setSurface(videoSurface)
      this.videoSurface?.release()
      this.videoSurface = videoSurface
      if (!mediaPlayer.isPlaying) {
        // Play briefly so a frame is drawn, then restore the paused position
        coroutineScope.launch {
          val currentPos = mediaPlayer.currentPosition
          mediaPlayer.start()
          delay(50)
          mediaPlayer.pause()
          mediaPlayer.seekTo(currentPos)
        }
      }

      setupVideoTransform(
        videoWidth,
        videoHeight,
        textureView,
        width,
        height
      )
    } catch (e: Exception) {
      Log.e("FullScreenVideoPlayer", "Error setting surface", e)
    }
  }

  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture,
    width: Int,
    height: Int
  ) {
    Log.d("FullScreenVideoPlayer", "TextureView surface size changed: ${width}x$height")
    // A rotation or layout change alters the view's aspect, so the matrix is rebuilt from the new
    // size.
    setupVideoTransform(
      videoWidth,
      videoHeight,
      textureView,
      width,
      height
    )
  }

  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    Log.d("FullScreenVideoPlayer", "TextureView surface destroyed")
    // The player is left as it is: on exit it has already been pointed back at the inline view.
    videoSurface?.release()
    videoSurface = null
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }
}
