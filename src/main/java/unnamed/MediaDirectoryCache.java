/*
 * Fills a process-wide map from keys 1, 2 and 3 to the paths for pictures, movies and music, but
 * only when CommonUtils.isStorageReady returns true. Each key is set at most once.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public abstract class MediaDirectoryCache {
   public static final HashMap directories = new HashMap<>();

   public static void ensureDirectories(Context context) {
      Integer musicKey = 3;
      Integer moviesKey = 2;
      Integer picturesKey = 1;
      // When storage is not ready, nothing is stored and the map keeps whatever earlier calls put
      // there.
      if (CommonUtils.isStorageReady(context)) {
         HashMap directories = MediaDirectoryCache.directories;
         if (directories.get(picturesKey) == null) {
            // getExternalFilesDir can return null; a null or missing directory falls back to the
            // cache directory path, and the other two keys follow the same rule.
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            directories.put(picturesKey,
                  externalFilesDir != null && externalFilesDir.exists() ? externalFilesDir.getPath()
                  : context.getCacheDir().getPath());
         }

         if (directories.get(moviesKey) == null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            directories.put(moviesKey,
                  externalFilesDir != null && externalFilesDir.exists() ? externalFilesDir.getPath()
                  : context.getCacheDir().getPath());
         }

         if (directories.get(musicKey) == null) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            directories.put(musicKey,
                  externalFilesDir != null && externalFilesDir.exists() ? externalFilesDir.getPath()
                  : context.getCacheDir().getPath());
         }
      }
   }
}
