package com.norlalix.aum

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import backendstub.BackendServer
import com.norlalix.aum.database.DbManager
import java.nio.ByteBuffer
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Put before the activity rule: the app's singletons outlive Robolectric's application between tests, so the
 * database handle is dropped (each test gets new app folders), and the backend stand-in runs on this machine
 * with the code's host names pointed at it.
 */
class AppRule : ExternalResource() {
    override fun before() {
        DbManager.db = null
        // FileProvider keeps the first test's folders in a static cache; each test has new ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        backend
        // No media decoder runs here: every source Robolectric's MediaPlayer is given plays as 2 s of media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // The native runtime looks up its java.nio classes on first use; done here on the test thread, no worker
        // thread does it (once, on one, it aborted the JVM with "Class not found: java/nio/LongBuffer").
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }

    companion object {
        val backend: BackendServer by lazy {
            BackendServer.start(Files.createTempDirectory("aum-backend").toFile()).also {
                System.setProperty("aum.stub.server", "http://127.0.0.1:${it.port}")
            }
        }
    }
}
