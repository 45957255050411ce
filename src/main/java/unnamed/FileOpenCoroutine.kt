/*
 * Opens a user asset after a 100 ms delay. If its local file's extension is in allowedTypes, the
 * file is published to the viewer state; otherwise it is shared with its MIME type. onDone runs
 * afterwards in both cases. Any nonzero kind repeats the same steps with kind 0 on
 * Dispatchers.Default.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.ui.pages.app.GPTViewerParam
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File

internal class FileOpenCoroutine(
    private val fileSource: UserAsset,
    private val onDone: () -> Unit,
    private val allowedTypes: List<String>,
    private val context: Context,
    private val kind: Byte
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                delay(100)
                val file: File? = fileSource.findLocalFile()
                // When no local file is found, both branches are skipped but onDone is still
                // called.
                if (file != null) {
                    val ext = FileUtils.extensionOf(file)
                    if (allowedTypes.contains(ext)) {
                        GlobalData.gptViewerParam.update { GPTViewerParam(file = file) }
                    } else {
                        AppUtils2.shareFile(
                            context,
                            file,
                            AppUtils3.getMimeType(context, file) ?: "*/*"
                        )
                    }
                }
                onDone()
            }
            else -> {
                withContext(Dispatchers.Default) {
                    FileOpenCoroutine(fileSource, onDone, allowedTypes, context, 0).run()
                }
            }
        }
    }
}
