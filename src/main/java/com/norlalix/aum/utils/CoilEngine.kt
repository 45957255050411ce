package com.norlalix.aum.utils

import android.content.Context
import android.widget.ImageView
import coil.load
import com.luck.picture.lib.engine.ImageEngine

/**
 * PictureSelector's image loading, done by Coil's image loader (set up in ImageUtils.initCoil).
 */
class CoilEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        imageView.load(url) { size(maxWidth, maxHeight) }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) { size(180, 180) }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        imageView.load(url) { size(200, 200) }
    }

    // Coil has no paused state; requests of views that leave the screen are cancelled with them.
    override fun pauseRequests(context: Context) {}

    override fun resumeRequests(context: Context) {}
}
