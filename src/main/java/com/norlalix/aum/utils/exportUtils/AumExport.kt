/*
 * Packages one music entry into a .aum zip archive and passes it to the share sheet. aumExport
 * builds an AumManifest from the model's plain fields. It then runs the cover, beat, mark, track
 * and enclosure handlers in order, each copying any source files found on disk into export/assets
 * and recording their names or ids in the same manifest. The manifest is written as JSON beside
 * the assets folder, and the whole export directory is zipped.
 */
package com.norlalix.aum.utils.exportUtils

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Beat
import com.norlalix.aum.services.ShareUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.ZipUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 导出 .aum 文件
// 流程：
// 1、整理出需要打包的文件
//     1) 用清单管理要打包的文件（json）
//     2) audioAsset、waveAsset、videoAsset，marks，enclosures，cover，beat，相关数据
// 2、把需要打包的文件和数据导出到缓存目录下的 export 目录（导出前先清空）
// 3、用 zip 打包成.aum 文件

suspend fun aumExport(
    context: Context,
    musicModel: MusicModel
) {
    // The export directory is wiped first because File.copyTo is called without overwrite, so a
    // file left from an earlier export with the same name would make the copy throw, and stale
    // files would also end up in the zip.
    val tempDirRoot = File(context.cacheDir, "export")
    FileUtils.deleteRecursive(tempDirRoot)

    val tempDir = File(tempDirRoot, "assets")
    tempDir.mkdirs()

    // The archive name comes straight from the music name, and any archive already under that name
    // is removed first.
    val aumFile = File(context.cacheDir, "${musicModel.name}.aum")
    aumFile.delete()

    val manifest = getManifest(musicModel)

    coverHandle(musicModel, manifest, tempDir)

    beatHandle(context, musicModel, manifest, tempDir)

    markHandle(musicModel, manifest)

    trackHandle(musicModel, manifest, tempDir)

    enclosureHandle(musicModel, manifest, tempDir)

    // manifest.json sits at the export root next to assets, so the zip holds it alongside the
    // copied files.
    val manifestFile = File(tempDirRoot, "manifest.json")
    val manifestData = Gson().toJson(manifest)
    manifestFile.writeText(manifestData)

    // Sharing happens only when zipping reports success.
    if (ZipUtils.zipFileAtPath(tempDirRoot.absolutePath, aumFile.absolutePath)) {
        ShareUtils.shareFile(context, aumFile, "application/zip")
    }
}

private suspend fun enclosureHandle(
    musicModel: MusicModel,
    manifest: AumManifest,
    tempDir: File,
) {
    withContext(Dispatchers.IO) {
        musicModel.getEnclosures().forEach { attachmentModel ->
            val file = attachmentModel.existsFile
            // An enclosure whose file is missing on disk is left out of both the archive and the
            // manifest.
            if (file != null) {
                file.copyTo(File(tempDir, file.name))
                manifest.attachments.add(
                    AumAttachment(
                        id = attachmentModel.id,
                        name = attachmentModel.title,
                        file = attachmentModel.name,
                        create_time = attachmentModel.createdDate,
                        remark = attachmentModel.remark
                    )
                )
            }
        }
    }
}

private suspend fun trackHandle(
    musicModel: MusicModel,
    manifest: AumManifest,
    tempDir: File,
) {
    withContext(Dispatchers.IO) {
        // Every track gets a manifest entry even when none of its three assets exist, and solo and
        // mute become true only for the stored value 1.
        musicModel.tracks.forEach { trackModel ->
            val localTrack = AumTrack(
                id = trackModel.id,
                name = trackModel.name,
                solo = trackModel.solo == 1,
                mute = trackModel.mute == 1,
                volume = trackModel.volume,
                speed = trackModel.speed,
                pitch_key = trackModel.pitchKey
            )
            // Each asset field is set only when the attachment exists and its file is on disk;
            // otherwise it keeps AumTrack's default.
            trackModel.waveAsset?.let { attachmentModel ->
                attachmentModel.existsFile?.let { file ->
                    file.copyTo(File(tempDir, file.name))
                    localTrack.wave_data_cache_file = file.name
                }
            }
            trackModel.audioAsset?.let { attachmentModel ->
                attachmentModel.existsFile?.let { file ->
                    file.copyTo(File(tempDir, file.name))
                    localTrack.audio_file = file.name
                }
            }
            trackModel.videoAsset?.let { attachmentModel ->
                attachmentModel.existsFile?.let { file ->
                    file.copyTo(File(tempDir, file.name))
                    localTrack.video_file = file.name
                }
            }

            manifest.tracks.add(localTrack)
        }
    }
}

private suspend fun markHandle(
    musicModel: MusicModel,
    manifest: AumManifest
) {
    withContext(Dispatchers.IO) {
        // Marks carry no files, so only the manifest is filled here.
        musicModel.marks.forEach { markModel ->
            val localMark =
                AumMark(id = markModel.id, title = markModel.title, start = markModel.start)
            // -1 表示没有结束位置
            if (markModel.end != -1) {
                // If end is -1, the mark's end keeps AumMark's default instead of receiving -1.
                localMark.end = markModel.end
            }
            manifest.position_marks.add(localMark)
        }
    }
}

private suspend fun beatHandle(
    context: Context,
    musicModel: MusicModel,
    manifest: AumManifest,
    tempDir: File,
) {
    // Unlike the enclosure, track and mark handlers, this one does not switch to Dispatchers.IO,
    // so its copies run on the caller's dispatcher.
    var file = Beat(context, musicModel).getBeatInfoFile()
    if (file != null) {
        file.copyTo(File(tempDir, file.name))
        // beatInfoId is recorded only when the beat info file was found and copied.
        manifest.beatInfoId = musicModel.beatInfoId
    }
    listOf(
        musicModel.beatMusicId,
        musicModel.beatMusicId05,
        musicModel.beatMusicId10,
        musicModel.beatMusicId20
    ).forEach { id ->
        if (id.isNotEmpty()) {
            // Empty ids are skipped, and an id whose attachment or file is missing is left out of
            // the manifest.
            AttachmentModel.getById(id)?.existsFile?.let { file ->
                file.copyTo(File(tempDir, file.name))
                // The first field equal to id wins. For example, if beatMusicId05 and
                // beatMusicId10 both hold "x", the first pass sets beatMusicId05. The second pass
                // then copies the same file name again, and that copy throws.
                when (id) {
                    musicModel.beatMusicId -> {
                        manifest.beatMusicId = id
                    }

                    musicModel.beatMusicId05 -> {
                        manifest.beatMusicId05 = id
                    }

                    musicModel.beatMusicId10 -> {
                        manifest.beatMusicId10 = id
                    }

                    musicModel.beatMusicId20 -> {
                        manifest.beatMusicId20 = id
                    }

                    else -> {
                        // 可以忽略
                    }
                }
            }
        }
    }
}

private suspend fun coverHandle(
    musicModel: MusicModel,
    manifest: AumManifest,
    tempDir: File
) {
    // The cover is optional, so cover_file is set only when getCoverFile returns a file.
    musicModel.getCoverFile()?.let { file ->
        file.copyTo(File(tempDir, file.name))
        manifest.cover_file = file.name
    }
}

private fun getManifest(musicModel: MusicModel): AumManifest {
    // Only plain fields are copied here, and countdown and metronome are true only for the stored
    // value 1.
    return AumManifest(
        id = musicModel.id,
        create_time = musicModel.createdDate,
        name = musicModel.name,
        artist = musicModel.artist,
        duration = musicModel.duration,
        bpm = musicModel.bpm,
        beatSpeed = musicModel.beatSpeed,
        countdown = musicModel.countdown == 1,
        metronome = musicModel.metronome == 1,
        metronomeVolume = musicModel.metronomeVolume,
        metronomeSound = musicModel.metronomeSound,
        key = musicModel.key,
    )
}
