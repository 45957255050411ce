/*
 * Deletes an attachment's cached file, drops its folder if now empty, and saves the attachment
 * with state 2; it also runs a name task on IO.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheCleaner(private val cache: AttachmentModel) {
    suspend fun clearFiles() {
        val fileResolver = cache.findLocalFile();
        if (fileResolver != null) {
            fileResolver.delete();
        }

        // Remove the folder once it holds no more files.
        val cacheDir = AppUtils3.getProjectDir(cache.folder);
        val listFiles = cacheDir.listFiles();
        // A null listing (no such directory, or unreadable) skips deletion, as does any remaining
        // file.
        if (listFiles != null && listFiles.size == 0) {
            FileUtils.deleteRecursively(cacheDir);
        }

        cache.setState(2);
        cache.save();
    }

    suspend fun clearEntry(): Any? {
        val s = cache.fileName();
        return withContext(Dispatchers.IO, TrackNameTask(s, null, 0));
    }
}
