/*
 * Connects a SurfaceView's lifecycle to playback: when the surface is created, the holder goes to
 * onHolder and becomes videoData.mediaPlayer's display. Each size or format change passes the
 * holder to onHolder again, and destruction is only logged.
 */
package com.norlalix.aum.ui.pages.player

import android.util.Log
import android.view.SurfaceHolder
import com.norlalix.aum.models.VideoData

class VideoPlayerSurfaceCallback(private val onHolder: (SurfaceHolder) -> Unit,private val videoData: VideoData) :
    SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        onHolder(holder)
        // The media player only starts drawing after the surface exists, so the display is set
        // here and not at construction.
        videoData.mediaPlayer.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        onHolder(holder)
        Log.d("VideoPlayer", "surfaceChanged=${System.currentTimeMillis()}")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d("VideoPlayer", "surfaceDestroyed=${System.currentTimeMillis()}")
    }
}
