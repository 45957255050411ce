/*
 * Runs one startup task picked by a one-byte mode. Mode 0 is app init on the IO dispatcher, 1 is
 * coroutine init, 2 creates the default folder, 3 starts sync, and any other value loads plans.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DefaultFolderSetup(context: Context, mode: Byte) {
    when (mode) {
        0.toByte() -> withContext(Dispatchers.IO) {
            AppInit.initApp(context)
        }
        1.toByte() -> AppInitCoroutine.start(context)
        2.toByte() -> {
            val defaultFolder = withContext(Dispatchers.IO) {
                AppHolder.database.markDao().getDefaultFolder()
            }
            // The folder is only inserted when the lookup finds no default folder.
            if (defaultFolder != null) {
                return
            }
            val folder = FolderModel()
            folder.id = "unknown-folder"
            folder.title = context.getString(R.string.unclassifiedMusic)
            folder.parentId = 1
            // Unlike the lookup, this insert runs on the caller's dispatcher rather than on IO.
            AppHolder.database.markDao().insert(folder)
        }
        3.toByte() -> SyncManager.startSync(context)
        else -> UserInfo.loadPlans(context)
    }
}
