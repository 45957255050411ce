/*
 * Central file helper: it resolves the app's private directory tree (user files, projects,
 * per-project assets, avatars, fonts, temp cache) and moves bytes between content URIs, assets,
 * base64, bitmaps, HTTP downloads and local files. It also publishes files into the shared Music,
 * Pictures, Movies or Downloads collections. init must run before any directory helper, since
 * every path is built from the filesDir and cacheDir it stores. Temporary outputs land in
 * cacheDir/temp, and the name-derived ones pass through tempFileFor. The save methods insert
 * through MediaStore on Android 10 and later, then stream bytes in via fileToUri; on older
 * versions they copy straight into the public directory.
 */
package com.norlalix.aum.utils

import android.content.ContentValues
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {
    /**
     * Set only by init; reading it or cacheDir earlier throws
     * UninitializedPropertyAccessException, so init must run before any directory helper.
     */
    lateinit var filesDir: File
    lateinit var cacheDir: File
    private const val id = "publicUser"
    /**
     * Captures the app's private internal and cache directories from the context; calling it again
     * simply replaces them.
     */
    fun init(context: Context) {
        filesDir = context.filesDir
        cacheDir = context.cacheDir
    }
    /**
     * Resolves filesDir/user_files/__anonymous__ and creates the whole chain with mkdirs on every
     * call, so callers can write into it without checking existence; projects and avatars are
     * nested under it.
     */
    fun getUserFilesDir(): File {
        return File(File(filesDir, "user_files"), "__anonymous__").also { it.mkdirs() }
    }

    fun getProjectsDir(): File {
        return File(getUserFilesDir(), "projects").also {
            it.mkdirs()
        }
    }
    fun getAvatarDir(): File {
        return File(getUserFilesDir(), "avatar").also {
            it.mkdirs()
        }
    }

    /**
     * One folder per pageId under projects, created on demand; the id is used as a raw path
     * segment.
     */
    fun getProjectDir(pageId: String): File {
        return File(getProjectsDir(), pageId).also {
            it.mkdirs()
        }
    }

    /**
     * Only the assets folder is created; the returned file itself is not, so callers decide
     * whether to write or read it.
     */
    fun getAssetFile(pageId: String, assetName: String): File {
        return File(File(getProjectDir(pageId), "assets").also { it.mkdirs() }, assetName)
    }


    /**
     * Fonts live directly under filesDir, outside the per-user tree.
     */
    fun getFontDir(): File {
        return File(filesDir, "fonts").also {
            it.mkdirs()
        }
    }

    fun getFontFile(fontName: String): File {
        return File(getFontDir(), fontName)
    }

    fun getTempDir(): File {
        return File(cacheDir, "temp").also {
            it.mkdirs()
        }
    }

    /**
     * Strips any directory part with File(name).name, then compares the canonical parent with the
     * canonical temp dir and returns null if they differ. For example "a/b/c.txt" becomes
     * temp/c.txt, while ".." resolves to the cache dir and returns null.
     */
    private fun tempFileFor(name: String): File? {
        val tempDir = getTempDir()
        val file = File(tempDir, File(name).name)
        return if (file.canonicalFile.parentFile == tempDir.canonicalFile) file else null
    }

    /**
     * Copies a content URI into temp under the name URIPathHelper reports. It returns null on an
     * empty or rejected name, an unreadable URI or any exception.
     */
    fun uriToTempFile(context: Context, uri: Uri): File? {
        try {
            val fileName = URIPathHelper().getName(context, uri)
            if (fileName.isNotEmpty()) {
                // Any earlier file with the same name is removed first, so the exists check below
                // reflects only this copy; if no descriptor opens, nothing is written and null is
                // returned.
                val outputFile = tempFileFor(fileName)?.also { it.delete() } ?: return null
                context.contentResolver.openFileDescriptor(uri, "r").use { pfd ->
                    val fileDescriptor = pfd?.fileDescriptor
                    if (fileDescriptor != null) {
                        FileInputStream(fileDescriptor).use { fis ->
                            FileOutputStream(outputFile).use { fos ->
                                fis.copyTo(fos)
                            }
                        }
                    }
                }
                if (outputFile.exists()) {
                    return outputFile
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same copy as uriToTempFile but into a caller-chosen file, overwriting it; exceptions from
     * the resolver or the streams reach the caller.
     */
    fun uriToFile(context: Context, uri: Uri, file: File){
        context.contentResolver.openFileDescriptor(uri, "r").use { pfd ->
            val fileDescriptor = pfd?.fileDescriptor
            if (fileDescriptor != null) {
                FileInputStream(fileDescriptor).use { fis ->
                    FileOutputStream(file).use { fos ->
                        fis.copyTo(fos)
                    }
                }
            }
        }
    }

    /**
     * Named by the current time in milliseconds with no extension, and written as UTF-8, which is
     * writeText's default.
     */
    fun stringToTempFile(str: String): File{
        val tempFile = File(getTempDir(), System.currentTimeMillis().toString())
        tempFile.writeText(str)
        return tempFile
    }

    /**
     * Streams the local file into the descriptor opened read-write on uri; false comes back only
     * when an exception is thrown.
     */
    fun fileToUri(context: Context, file: File, uri: Uri): Boolean{
        try {
            context.contentResolver.openFileDescriptor(uri, "rw").use { pfd ->
                val fileDescriptor = pfd?.fileDescriptor
                if (fileDescriptor != null) {
                    FileInputStream(file).use { input ->
                        FileOutputStream(fileDescriptor).use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Reads the whole asset as UTF-8 text; a missing asset raises IOException to the caller,
     * unlike readAssetsAsBytes.
     */
    fun readAssetFile(context: Context, assetName: String): String {
        return context.assets.open(assetName).use { inputStream ->
            InputStreamReader(inputStream, Charsets.UTF_8).use { reader ->
                reader.readText()
            }
        }
    }

    /**
     * Buffers the asset into memory 1 KiB at a time; the loop stops once read returns 0 or -1, and
     * an IOException yields null.
     */
    fun readAssetsAsBytes(assets: AssetManager, fileName: String): ByteArray? {
        return try {
            assets.open(fileName).use { inputStream ->
                ByteArrayOutputStream().use { outputStream ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.toByteArray()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the decoded bytes to temp/fileName, overwriting any file there; malformed base64
     * raises IllegalArgumentException from the decoder to the caller.
     */
    fun base64ToTempFile(fileName: String, base64: String): File?{
        val file = File(getTempDir(), fileName)
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        file.writeBytes(bytes)
        if(file.exists()) return file
        return null
    }

    /**
     * Deletes any previous file first so the exists check reflects this write; quality 100 is the
     * maximum for lossy formats, and PNG ignores it.
     */
    fun bitMapToTempFile(
        fileName: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    ): File? {
        val file = File(getTempDir(), fileName).also {
            it.delete()
        }
        try {
            FileOutputStream(file.absolutePath).use { out ->
                bitmap.compress(format, 100, out)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if(file.exists()) file else null
    }

    /**
     * Unlike the other save methods, this keeps the source file's own name, so saving the same
     * file twice on an older device overwrites the earlier copy.
     */
    fun saveAudioToMusic(context: Context, file: File): Boolean{
        val extension = file.extension
        val extensionWithSuffix = if (extension.isNotEmpty()) ".$extension" else ""
        val fileName = "${file.name}"
        val savedUri: Uri
        // From Android 10 a MediaStore row is inserted under Music with a wildcard audio type; a
        // null insert result returns false, otherwise fileToUri streams the bytes in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC)
            }

            savedUri = context.contentResolver.insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return false
            return fileToUri(context, file, savedUri)
        } else {
            // Before Android 10 the file is copied straight into the public Music directory; any
            // exception from copyTo is printed and reported as false.
            val musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
            val targetFile = File(musicDir, fileName)
            return try {
                file.copyTo(targetFile, overwrite = true)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Saves an image into Pictures under a fresh name made of the current milliseconds plus the
     * source extension, e.g. photo.jpg becomes <millis>.jpg, so the source name is dropped.
     */
    fun saveMediaToStorage(context: Context, file: File): Boolean {
        val extension = file.extension
        val extensionWithSuffix = if (extension.isNotEmpty()) ".$extension" else ""
        val fileName = "${System.currentTimeMillis()}${extensionWithSuffix}"
        val savedUri: Uri
        // Same two paths as saveAudioToMusic: a MediaStore insert plus fileToUri from Android 10,
        // a direct copy into the public folder before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            savedUri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return false
            return fileToUri(context, file, savedUri)
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val targetFile = File(imagesDir, fileName)
            return try {
                file.copyTo(targetFile, overwrite = true)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

        }
    }

    /**
     * Video counterpart of saveMediaToStorage, targeting Movies with a wildcard video type and the
     * same timestamped naming.
     */
    fun saveVideoToVideo(context: Context, file: File): Boolean {
        val extension = file.extension
        val extensionWithSuffix = if (extension.isNotEmpty()) ".$extension" else ""
        val fileName = "${System.currentTimeMillis()}${extensionWithSuffix}"
        val savedUri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }

            savedUri = context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return false
            return fileToUri(context, file, savedUri)
        } else {
            val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            val targetFile = File(moviesDir, fileName)
            return try {
                file.copyTo(targetFile, overwrite = true)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Unlike the media variants, the MIME type here is derived from the extension and falls back
     * to application/octet-stream when the map has no entry.
     */
    fun saveFileToDownload(context: Context, file: File): Boolean {
        val extension = file.extension
        val extensionWithSuffix = if (extension.isNotEmpty()) ".$extension" else ""
        val fileName = "${System.currentTimeMillis()}${extensionWithSuffix}"
        val savedUri: Uri

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mimeType = getMimeType(file.absolutePath) ?: "application/octet-stream"

            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }

            // MediaStore.Downloads exists only from Android 10, which is why it is used only
            // inside this branch.
            savedUri = context.contentResolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues
            ) ?: return false
            return fileToUri(context, file, savedUri)
        } else {
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val targetFile = File(downloadDir, fileName)
            return try {
                file.copyTo(targetFile, overwrite = true)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }


    /**
     * Decodes on the IO dispatcher; BitmapFactory returns null for missing or undecodable files,
     * and any thrown exception also becomes null.
     */
    suspend fun loadBitmapFromFile(filePath: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try { return@withContext BitmapFactory.decodeFile(filePath) }
            catch (e: Exception) { e.printStackTrace() }
            return@withContext null
        }
    }

    /**
     * Downloads into temp under the server-given or URL-derived name, returning null if
     * tempFileFor rejects the name or anything fails.
     */
    suspend fun downloadFile(url: String, referer: String? = null): File?{
        return withContext(Dispatchers.IO) {
            try {
                val connection = (URL(url).openConnection() as HttpURLConnection)
                // Request headers must be set before the connection opens; getFileNameFromUrl
                // reads response headers, which connects, so Referer has to be added first.
                referer?.let {
                    connection.setRequestProperty("Referer", it)
                }

                // The same connection is passed in, so the name lookup does not disconnect it and
                // its body can still be read below.
                val fileName = getFileNameFromUrl(url, connection)
                val file = tempFileFor(fileName)?.also { it.delete() } ?: return@withContext null

                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }

                return@withContext if (file.exists()) file else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Picks a name in three steps: the Content-Disposition filename, else the decoded last URL
     * path segment, else that segment with an extension from the Content-Type. Reading any header
     * opens the connection if it is not open yet.
     */
    suspend fun getFileNameFromUrl(url: String, conn: HttpURLConnection? = null): String{
        return withContext(Dispatchers.IO){
            val connection = (conn ?: URL(url).openConnection()) as HttpURLConnection

            var fileName = ""

            val contentDisposition = connection.getHeaderField("Content-Disposition")
            if(!contentDisposition.isNullOrBlank()){
                // Captures the filename up to the next quote, e.g. attachment;
                // filename="report.pdf" gives report.pdf; without quotes the capture runs to the
                // end of the header.
                val regex = Regex("filename=[\"']?([^\"']+)[\"']?")
                val match = regex.find(contentDisposition)
                if (match != null && match.groupValues.size > 1) {
                    fileName = match.groupValues[1]
                }
            }

            if (fileName.isEmpty()) {
                val path = URL(url).path
                fileName = URLDecoder.decode(path.substringAfterLast("/"), "UTF-8")

                // A name without a dot gets an extension from the response type, e.g. segment
                // b%20c with type image/png becomes "b c.png". An unknown or missing type gives
                // tmp, and an empty segment becomes download.<ext>.
                if (fileName.isEmpty() || !fileName.contains(".")) {
                    val contentType = connection.contentType
                    val extension = MimeTypeMap.getSingleton()
                        .getExtensionFromMimeType(contentType) ?: "tmp"

                    if (fileName.isEmpty()) {
                        fileName = "download.$extension"
                    } else {
                        fileName += ".$extension"
                    }
                }
            }
            // Only a connection created here is closed; one supplied by the caller stays usable
            // for reading the body.
            if (conn == null) connection.disconnect()
            return@withContext fileName
        }
    }

    /**
     * Copies an asset into outputFile; an IOException from opening either side is logged, not
     * thrown, and the finally block closes whichever streams were opened, ignoring close errors.
     */
    fun copyAssets(context: Context, assetName: String, outputFile: File){
        val assetManager = context.assets
        var `in`: InputStream? = null
        var out: OutputStream? = null
        try {
            `in` = assetManager.open(assetName)
            out = FileOutputStream(outputFile)
            copyFile(`in`, out)
        } catch (e: IOException) {
            Log.e("tag", "Failed to copy asset file: $assetName", e)
        } finally {
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    //NOOP
                }
            }
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                    //NOOP
                }
            }
        }
    }

    /**
     * Copies until read returns -1; failures are logged and reported as false.
     */
    private fun copyFile(`in`: InputStream, out: OutputStream): Boolean {
        return try {
            val buffer = ByteArray(1024)
            var read: Int
            while (`in`.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            true
        } catch (e: Exception) {
            Log.e("tag", "Failed to copy stream", e)
            false
        }
    }

    /**
     * Depth-first: children are removed before the directory itself, since File.delete fails on a
     * non-empty directory. Recursive calls always use deleteSelf = true, so deleteSelf = false
     * empties a directory but keeps it.
     */
    fun deleteRecursive(fileOrDirectory: File, deleteSelf: Boolean = true, useTimer: Boolean = false){
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                deleteRecursive(child, useTimer = useTimer)

        if (deleteSelf) {
            if(useTimer){
                // With useTimer, only entries last modified more than 300000 ms (5 minutes) ago
                // are deleted; a directory that still holds a newer child stays, because delete
                // fails on it.
                if(Date().time - fileOrDirectory.lastModified() > (5*60*1000)){
                    fileOrDirectory.delete()
                }
            }else{
                fileOrDirectory.delete()
            }

        }
    }

    /**
     * Hashes the file through a 10 MiB buffer and returns 32 lowercase hex digits, or an empty
     * string on any error.
     */
    fun getFileMD5(file: File): String {
        var fis: FileInputStream? = null
        try {
            val digest = MessageDigest.getInstance("MD5")
            fis = FileInputStream(file)
            val byteArray = ByteArray(1024*1024*10)
            var bytesCount: Int = fis.read(byteArray)
            while (bytesCount > 0) {
                digest.update(byteArray, 0, bytesCount)
                bytesCount = fis.read(byteArray)
            }

            val bigInt = BigInteger(1, digest.digest())
            var output = bigInt.toString(16)
            // BigInteger drops leading zero digits, e.g. a digest starting with byte 0x0f prints
            // 31 characters, so zeros are prepended until the length is 32.
            while (output.length < 32) output = "0$output"
            return output
        }catch (e: Exception){
            e.printStackTrace()
            return ""
        } finally {
            try { fis?.close() }catch (e: Exception){ e.printStackTrace() }
        }
    }


    /**
     * Looks up the type by the extension taken from the path or URL string; an unknown extension
     * gives null.
     */
    fun getMimeType(url: String): String?{
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        return ext?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }

    /**
     * Asks the content resolver for the type through a FileProvider URI; getUriForFile throws
     * IllegalArgumentException when the file lies outside the provider's configured paths.
     */
    fun getMimeType(context: Context, file: File): String? {
        val uri = FileProvider.getUriForFile(
            context,
            "com.norlalix.aum.fileprovider",
            file
        )
        return context.contentResolver.getType(uri)
    }

    /**
     * Builds a data URL, e.g. photo.jpg becomes data:image/jpeg;base64,..., assuming image/png
     * when the type is unknown. NO_WRAP keeps it on one line, and the whole file is read into
     * memory.
     */
    fun fileToWebBase64(file: File): String? {
        if(!file.exists()) return null
        val mime = getMimeType(file.absolutePath)
        val urlPrefix = "data:${mime ?: "image/png"};base64,"

        return file.readBytes().let {
            urlPrefix + Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    /**
     * Maps a remote URL to avatar/<last path segment>, e.g. a URL ending in /u/a.png gives
     * avatar/a.png; the file is neither created nor downloaded here.
     */
    fun getAvatarFile(remoteUrl: String): File{
        val fileName = remoteUrl.substringAfterLast("/")
        return File(getAvatarDir(), fileName)
    }
}
