/*
 * Prepares and launches a split task for a project's main track, reporting through the shared
 * state in SplitTaskManager. Progress state is cleared first. The main track's file is then
 * analysed, and the result is turned into a SplitTask that is added and started. When the analysis
 * result is null, a SplitRequest with the same options is stored in SettingsStore instead.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.norlalix.aum.utils.split.SplitTask
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File

suspend fun audioSplitContinuation(
    decoderManager: SongProject,
    context: Context,
    splitMode: Int,
    exportMp3: Boolean,
    analysisOption: String,
    stems: List<String>,
    taskLabel: String
) {
    // Stage, progress and status text are shared, so they are cleared before this run so observers
    // do not show values left from an earlier task.
    SplitTaskManager.stage.update { 0 }
    SplitTaskManager.progress.update { 0.0f }
    SplitTaskManager.statusText.update { "" }
    // Only the first track named exactly "main" is used, and if it or its file is missing, the
    // context block runs on Main and nothing is analysed.
    val firstOrNull = decoderManager.trackList().firstOrNull { it.name == "main" }
    val file: File = firstOrNull?.source()?.toFile() ?: run {
        withContext(Dispatchers.Main, ContextActionCoroutine(context, null, 10))
        return
    }
    // A null result is logged three ways and recorded as an analytics event, and the stored
    // request carries a placeholder task with empty ids and null stems.
    val result = SplitTaskManager.analyze(context, decoderManager, file, splitMode, exportMp3, analysisOption, stems, ContextCallback(context, '\u0000')) ?: run {
        LogRecorder.append("分析结果异常")
        Log.d("logManual", "分析结果异常")
        MobclickAgent.onEventObject(context, "manual", hashMapOf("event" to "分析结果异常"))
        SettingsStore.splitRequest.update {
            val splitTask = SplitTask(decoderManager.projectId(), "", "", null, null, taskLabel, 752)
            SplitRequest(splitTask, splitMode, exportMp3, taskLabel, analysisOption, stems)
        }
        return
    }
    // The output format follows exportMp3, "mp3" when true and "wav" otherwise, and the result's
    // secondary value comes before primary.
    val splitTask2 = SplitTask(decoderManager.projectId(), result.secondary, result.primary, stems, if (exportMp3) {
        "mp3"
    } else {
        "wav"
    }, taskLabel, 536)
    // The task is registered before it is started.
    SplitTaskManager.addTask(splitTask2)
    SplitTaskManager.startTask(context, splitTask2)
}
