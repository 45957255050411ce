/*
 * Links a TextureView's surface to a MediaPlayer for as long as that surface exists, and in full
 * screen rescales the picture whenever the surface appears or changes size.
 */
package com.norlalix.aum.ui.components

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView

class VideoPlayerSurfaceListener(
    private val mediaPlayer: MediaPlayer,
    private val fullScreen: Boolean,
    private val textureView: TextureView,
    private val videoWidth: Int,
    private val videoHeight: Int
) : TextureView.SurfaceTextureListener {
    private var playerSurface: Surface? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Frees any Surface left from an earlier texture before the new one is wrapped.
        playerSurface?.release()
        mediaPlayer.setSurface(surface.let { Surface(it) }.also { playerSurface = it })
        if (fullScreen) {
            updateTextureViewSize(textureView, width, height, videoWidth, videoHeight)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        if (fullScreen) {
            updateTextureViewSize(textureView, width, height, videoWidth, videoHeight)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Detaching the player first stops it drawing into a Surface that is about to be released.
        mediaPlayer.setSurface(null)
        playerSurface?.release()
        playerSurface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
