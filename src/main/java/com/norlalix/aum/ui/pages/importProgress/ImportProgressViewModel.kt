/*
 * Imports a media file into the library. It probes the file with FFmpeg and rejects it when the
 * duration is over the plan's limit. It then extracts a cover, a waveform, an audio file and, for
 * video, an MP4, and stores each as an attachment of a new music record and its "main" track.
 * Progress and status text are published through state flows, which init resets at the start of
 * every import. With split parameters, local decoding fills progress up to 0.5 and the audio
 * upload fills the rest, after which a split task is queued and started.
 */
package com.norlalix.aum.ui.pages.importProgress

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.importUtils.getWaveFromMedia
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.split.SplitTask
import com.norlalix.aum.utils.split.SplitUtils
import com.norlalix.aum.utils.sync.StorageHandle
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ImportProgressViewModel : ViewModel() {
    /**
     * Reruns the import on the record's stored "main" file, preferring the video asset over the
     * audio one. No split parameters are passed, so no split task is created. Returns true only
     * when the file exists and a new model is produced; otherwise it shows a failure toast.
     */
    suspend fun reImport(context: Context, musicModel: MusicModel): Boolean {
        val track = musicModel.tracks.find { it.name == "main" }
        val attachment = track?.videoAsset ?: track?.audioAsset
        val file = attachment?.existsFile
        if (file != null) {
            val tagList = TagModel.getByMusicId(musicModel.id)
            GlobalData.loadingDialogParam.value = LoadingDialogParam(true, true)
            val imported = importFromFile(context, file, null, musicModel.name, musicModel.importType, musicModel.like, tagList)
            // The loading dialog is cleared whether importFromFile returned a model or null.
            GlobalData.loadingDialogParam.value = null
            if (imported != null) {
                // deleteTemp is reached only after a new model has been returned, so a failed
                // reimport never calls it on the old record.
                musicModel.deleteTemp()
                return true
            }
        }
        // The toast is posted on the main dispatcher because this suspend function may be running
        // on a background thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, context.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show()
        }
        return false
    }

    /**
     * inputFile, title, cover, progress and message are flows the screen can collect; the plain
     * vars only keep the parameters of the current import.
     */
    val inputFile: MutableStateFlow<File?> = MutableStateFlow(null)
    val title = MutableStateFlow("")
    val cover = MutableStateFlow<File?>(null)
    var importType = ""
    val progress = MutableStateFlow(0f)
    val message = MutableStateFlow("")
    var splitParams: ImportSplitParams? = null
    var tagList: List<TagModel> = emptyList()
    var like = 0

    /**
     * Besides storing the parameters, this clears cover, progress and message so values from an
     * earlier import are not shown.
     */
    fun init(title: String = "", inputFile: File? = null, importSplitParams: ImportSplitParams? = null, tagList: List<TagModel> = emptyList(), importType: String, like: Int = 0) {
        this.inputFile.value = inputFile
        this.title.value = title
        this.tagList = tagList
        this.importType = importType
        this.like = like
        this.splitParams = importSplitParams

        cover.value = null
        progress.value = 0f
        message.value = ""
    }

    /**
     * Returns null on any failed step, after setting the failure message or raising the plan-limit
     * dialog, and returns the inserted model on success.
     */
    suspend fun importFromFile(context: Context, file: File, splitParams: ImportSplitParams? = null, title: String, importType: String, like: Int = 0, tagList: List<TagModel> = emptyList()): MusicModel? {
        init(title, file, splitParams, tagList, importType, like)

        val tempFiles: ArrayList<AttachmentModel> = arrayListOf()

        message.value = context.getString(R.string.import_decoding)

        // Every decoding progress value is divided by ratio. With split parameters the ratio is 2,
        // so the stages report 0.1, 0.15, 0.3, 0.4 and 0.5, leaving the upper half for the upload.
        var ratio = 1f
        if (splitParams != null) {
            ratio = 2f
        }

        val audioFormat = splitParams?.audioFormat ?: "mp3"
        val mediaInfo = FFmpegUtils.getMediaInfo(file)
        if (mediaInfo == null) {
            LogUtils.appendLog("getMediaInfo failed $file")
            message.value = context.getString(R.string.import_decode_failed)
            return null
        }
        val info = FFmpegUtils.getBaseInfo(mediaInfo)
        val isVideo = CommonUtils.isVideoFile(context, file)
        val bitRate = info.bitrate
        val sampleRate = info.sampleRate
        val channels = info.channels
        val width = info.mediaWidth
        val height = info.mediaHeight

        val music = MusicModel()
        val track = TrackModel()
        track.name = "main"
        music.trackIdsStr = track.id
        music.like = like
        music.importType = importType
        // An empty title falls back to the source file name.
        music.name = title.ifEmpty {
            file.name
        }
        mediaInfo.getTags()?.let {
            if (it.has("artist")) {
                music.artist = it.getString("artist") ?: ""
            }
        }
        val duration = mediaInfo.getDuration()
        if (duration == null) {
            message.value = context.getString(R.string.import_decode_failed)
            return null
        } else {
            // The duration is multiplied by 1000 to get milliseconds, so 12.5 becomes 12500.
            music.duration = (duration.toDouble() * 1000).toInt()
        }
        // The pro limit is 1,200,000 ms and the free limit is 300,000 ms. A duration exactly at
        // the limit passes, because the checks use a strict greater-than.
        if (GlobalData.isPro.value) {
            if (music.duration  > 20 * 60 * 1000) {
                GlobalData.proTipDialogParam.value = ProTipDialogParam(context.getString(R.string.pro_limit_20))
               return null
            }
        } else {
            if (music.duration > 5 * 60 * 1000) {
                GlobalData.proTipDialogParam.value = ProTipDialogParam(context.getString(R.string.pro_limit_5))
                return null
            }
        }

        progress.value = 0.2f / ratio
        // Landscape media gets "-1:500", which fixes the height at 500 and scales the width to
        // keep the aspect ratio; 1920x1080 takes this branch. Portrait, square or unknown (zero)
        // sizes fix the width at 500 instead.
        val coverSize = if (width > 0 && height > 0 && width > height) {
            "-1:500"
        } else {
            "500:-1"
        }

        val coverFile = if (isVideo) {
            FFmpegUtils.getCoverFromVideo(context, file.absolutePath, coverSize)
        } else {
            // 获取封面图
            FFmpegUtils.getCoverFromAudio(context, file.absolutePath, coverSize)
        }
        // A missing cover is not treated as a failure; the record simply gets no coverId.
        if (coverFile != null) {
            cover.value = coverFile
        }
        progress.value = 0.3f / ratio

        val waveFile = getWaveFromMedia(context, file.absolutePath)
        if (waveFile == null) {
            LogUtils.appendLog("getWaveFromMedia failed $file")
            message.value = context.getString(R.string.import_decode_failed)
            return null
        }
        progress.value = 0.6f / ratio

        val audioFile = FFmpegUtils.mediaToAudio(context, file.absolutePath, audioFormat, bitRate, sampleRate, channels)
        if (audioFile == null) {
            LogUtils.appendLog("mediaToAudio failed $file")
            message.value = context.getString(R.string.import_decode_failed)
            return null
        }
        progress.value = 0.8f / ratio

        val videoFile = if (isVideo) {
            FFmpegUtils.videoToMp4(context, file.absolutePath)
        } else {
            null
        }
        // Only video input needs the MP4; for audio videoFile stays null and the step is skipped.
        if (isVideo && videoFile == null) {
            LogUtils.appendLog("videoToMp4 failed $file")
            message.value = context.getString(R.string.import_decode_failed)
            return null
        }
        progress.value = 1f / ratio

        message.value = context.getString(R.string.import_importing)

        // 修改为数据库中的文件
        coverFile?.let {
            // Each attachment copies its file with saveFile and is collected in tempFiles, but its
            // row is inserted only after the split step succeeds.
            val coverAttachment = AttachmentModel()
            coverAttachment.musicId = music.id
            coverAttachment.saveFile(it, "cover")
            tempFiles.add(coverAttachment)
            music.coverId = coverAttachment.id
        }
        val waveAttachment = AttachmentModel()
        waveAttachment.musicId = music.id
        waveAttachment.saveFile(waveFile, "main")
        tempFiles.add(waveAttachment)
        track.waveId = waveAttachment.id

        videoFile?.let {
            val videoAttachment = AttachmentModel()
            videoAttachment.musicId = music.id
            videoAttachment.saveFile(it, "main")
            tempFiles.add(videoAttachment)
            track.videoId = videoAttachment.id
        }

        val audioAttachment = AttachmentModel()
        audioAttachment.musicId = music.id
        audioAttachment.saveFile(audioFile, "main")
        tempFiles.add(audioAttachment)
        track.audioId = audioAttachment.id

        splitParams?.let {
            val result = SplitUtils.uploadFileAndCreateTask(context, music, audioAttachment.file, it.bitRate, it.audioFormat == "mp3",
                it.demucsModel, it.customTracks, object : StorageHandle.ProgressCallback {
                    override fun onProgress(loaded: Long, total: Long) {
                        // Maps upload progress onto the second half. With ratio 2, half loaded
                        // gives (0.45 + 1) / 2 = 0.725, and fully loaded gives 0.95.
                        progress.value = (((loaded.toFloat() / total) * 0.9f) + 1f) / ratio
                    }
                })
            // On upload failure, music.deleteReal is called and null is returned before any
            // attachment, track or music row is inserted.
            if (result == null) {
                message.value = context.getString(R.string.ai_task_failed)
                music.deleteReal()
                return null
            }
            // The task is built from the music id and the upload result, registered with addTask
            // and then started right away.
            val splitTask = SplitTask(music.id, result.ossKey, result.hash, false, false, 1, it.customTracks, it.audioFormat, it.locale)
            SplitUtils.addTask(splitTask)
            SplitUtils.doTask(context, splitTask)
        }

        // 插入临时文件
        tempFiles.forEach {
            it.insert()
        }

        // The track and music rows follow the attachments, and tags are linked only once the music
        // row exists.
        track.insert()
        music.insert()

        tagList.forEach {
            it.addMusic(music.id)
        }
        // Progress ends at 1 in both modes, whether or not an upload happened.
        progress.value = 1f
        ReportUtils.log(context, "导入音乐成功")
        return music
    }

}
