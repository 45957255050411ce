/*
 * Collects image helpers for an Android app: picking gallery images and copying them into the temp
 * directory, writing a bitmap into the shared Pictures collection, making content URIs for temp
 * files, reading image dimensions, building JPEG thumbnails, and sharing or saving a bitmap with a
 * toast for the outcome. getTempFileUri and createThumbnail create files under
 * FileUtils.getTempDir() and mark them for deletion on exit. save relies on saveMediaToStorage
 * throwing to choose its failure toast, while share shows a toast only when sharing could not
 * start.
 */
package com.norlalix.aum.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import android.widget.Toast
import androidx.core.content.FileProvider
import coil.Coil
import coil.ImageLoader
import com.norlalix.aum.R
import com.norlalix.aum.services.ShareUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageUtils {
    /**
     * Replaces Coil's process-wide image loader with one built from default settings, so any later
     * load through the Coil singleton uses it.
     */
    fun initCoil(context: Context) =
        Coil.setImageLoader(ImageLoader.Builder(context).build())

    fun pickImage(
        context: Context,
        maxNum: Int = 1,
        onCancel: () -> Unit = {},
        onResult: (List<File>) -> Unit,
    ) {
        var context = context
        // Walks down the wrapper chain until an Activity is found; if none is found, the innermost
        // non-wrapper context is what reaches PictureSelector.
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        PictureSelector.create(context)
            .openGallery(1)
            .setImageEngine(CoilEngine())
            .setMaxSelectNum(maxNum)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val resultList = ArrayList<File>()
                    result.forEach {
                        // Each pick is copied into the temp directory under its own file name, and
                        // the old file is deleted first because copyTo without overwrite throws
                        // when the target exists; two picks both named a.jpg end as the same File
                        // listed twice, holding the second copy.
                        val file = File(FileUtils.getTempDir(), it.fileName)
                        file.delete()
                        File(it.realPath).copyTo(file)
                        resultList.add(file)
                    }
                    // A failed copy throws out of this callback before this call, so the caller
                    // gets either every copied file or nothing.
                    onResult(resultList)
                }

                override fun onCancel() {
                    onCancel()
                }

            })

    }

    fun saveMediaToStorage(
        context: Context,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    ) {

        // Generating a file name
        val extension = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            else -> "jpg"
        }
        // The name is the current millisecond count plus the extension, so two saves in the same
        // millisecond share a name, and before Android Q the second overwrites the first file.
        val filename = "${System.currentTimeMillis()}.$extension"


        // From Android Q on the image goes through MediaStore into the Pictures relative path;
        // older versions write straight to the public Pictures directory.
        val fos: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.run {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/$extension")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                val imageUri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // Null when the resolver is null or the insert returns no URI, which leads to the
                // IOException below.
                imageUri?.let { openOutputStream(it) }
            }
        } else {
            @Suppress("DEPRECATION")
            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            val image = File(imagesDir, filename)
            // Opening the stream can throw if the directory is missing or not writable, and that
            // exception goes to the caller.
            FileOutputStream(image)
        }

        // If no stream could be opened (no resolver or a failed insert), nothing is written and an
        // IOException is thrown. PNG ignores the quality value; use closes the stream after compressing.
        (fos ?: throw IOException("No output stream for $filename")).use { bitmap.compress(format, 100, it) }

    }

    fun getTempFileUri(context: Context): Uri {
        val tmpFile =
            File.createTempFile(System.currentTimeMillis().toString(), ".jpg", FileUtils.getTempDir())
        tmpFile.createNewFile()
        tmpFile.deleteOnExit()
        // The authority must match a declared FileProvider, otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.norlalix.aum.provider", tmpFile)
    }

    fun getImageSize(imagePath: String): Size? {
        val option = BitmapFactory.Options()
        // A bounds-only decode allocates no pixels and only fills outWidth and outHeight.
        option.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, option)
        val width = option.outWidth
        val height = option.outHeight

        // Those fields stay non-positive when the file cannot be decoded, so an unreadable path
        // gives null.
        if (width > 0 && height > 0) {
            return Size(width, height)
        }

        return null
    }

    fun createThumbnail(imageFile: File, thumbnailSize: Size): File? {
        try {
            val thumbnailFile =
                File.createTempFile(System.currentTimeMillis().toString(), ".jpeg", FileUtils.getTempDir())
            thumbnailFile.createNewFile()
            thumbnailFile.deleteOnExit()
            // extractThumbnail scales and center-crops to the exact requested size; an undecodable
            // source ends in the catch below and returns null, leaving the empty temp file behind.
            val thumbnailBitmap = ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(imageFile.path),
                thumbnailSize.width,
                thumbnailSize.height
            )
            FileOutputStream(thumbnailFile).use {
                thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 70, it)
            }
            return thumbnailFile
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    suspend fun share(context: Context, bitmap: Bitmap) {
        try {
            val f = FileUtils.bitMapToTempFile(
                "${System.currentTimeMillis()}.png",
                bitmap
            )
            if (f != null) {
                // Returns right after handing off the file, so the failure toast shows only when
                // no file was made or an error was logged.
                ShareUtils.shareFile(context, f, "image/*")
                return
            }
        } catch (e: Throwable) {
            LogUtils.appendLog("ImageUtils share err " + e.stackTraceToString())
        }
        // The toast is posted on the main thread because this function may run on a background
        // dispatcher.
        withContext(Dispatchers.Main) {
            val failedHint = context.getString(R.string.failed)
            Toast.makeText(context, failedHint, Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun save(context: Context, bitmap: Bitmap) {
        try {
            // Any throwable from saving, including the IOException for a missing stream, skips the
            // success toast and is logged instead.
            saveMediaToStorage(context, bitmap, Bitmap.CompressFormat.PNG)
            withContext(Dispatchers.Main) {
                val saveSuccessHint = context.getString(R.string.saved_to_photo_album)
                Toast.makeText(context, saveSuccessHint, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Throwable) {
            LogUtils.appendLog("ImageUtils save err " + e.stackTraceToString())
            withContext(Dispatchers.Main) {
                val saveFailedHint = context.getString(R.string.save_failed)
                Toast.makeText(context, saveFailedHint, Toast.LENGTH_SHORT).show()
            }
        }

    }
}
