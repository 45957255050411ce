/*
 * Unpacks an exported archive into the app cache, reads its manifest.json and rebuilds one music
 * entry in the database with its marks, tracks and attachment files. aumImport fills a MusicModel
 * from manifest fields. It wraps each asset found under the extracted assets folder in an
 * AttachmentModel tied to that music id, and gathers marks, tracks and attachments in lists before
 * inserting them. isInsideDir gates every asset path, so only files that resolve under the assets
 * folder are used. The result is true on success, and false when the manifest is missing or any
 * exception is thrown.
 */
package com.norlalix.aum.utils.importUtils

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.FolderModel
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.ZipUtils
import com.norlalix.aum.utils.exportUtils.AumManifest
import java.io.File

/**
 * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix test;
 * for example, with dir /cache/import/assets, the name "../x" resolves to /cache/import/x and
 * gives false. A file equal to dir itself also gives false.
 */
private fun isInsideDir(dir: File, file: File): Boolean {
    // The trailing separator keeps a sibling such as /cache/import/assets2/a from matching the
    // prefix /cache/import/assets.
    val basePath = dir.canonicalPath + File.separator
    return file.canonicalPath.startsWith(basePath)
}

/**
 * importType and like are copied onto the new music row as given. With useId set, ids come from
 * the manifest or from asset file names instead of the models' own ids. When tagId is set, the
 * music is also added to that tag.
 */
suspend fun aumImport(context: Context, aumFile: File, importType: String, like:Int=0, useId: Boolean = false, tagId:String?=null): Boolean{
    try {
        var importDir = File(context.cacheDir, "import")
        var importAssetsDir = File(importDir, "assets")
        // Clears whatever an earlier call left behind, including runs that returned early or
        // threw, before the archive is extracted again.
        FileUtils.deleteRecursive(importDir)
        importDir.mkdirs()
        ZipUtils.unzip(aumFile, importDir)
        var attachmentModels = ArrayList<AttachmentModel>()
        var newTrackModels= ArrayList<TrackModel>()
        var newMarkModels= ArrayList<MarkModel>()
        var manifestFile = File(importDir.absoluteFile, "manifest.json")
        // Returning here leaves the extracted files in the cache until the next call clears them.
        if (!manifestFile.exists()) {
           return false
        }
        var manifestJson = manifestFile.readText()
        var manifest = Gson().fromJson(manifestJson, AumManifest::class.java)
        var musicModel = MusicModel()
        // An empty manifest id is ignored even with useId, so the model keeps its own id.
        if(useId&&manifest.id.isNotEmpty()){
            musicModel.id = manifest.id
        }

        musicModel.importType = importType
        musicModel.like = like

        musicModel.name = manifest.name
        musicModel.artist = manifest.artist
        musicModel.duration = manifest.duration
        musicModel.bpm = manifest.bpm
        musicModel.beatSpeed = manifest.beatSpeed
        // The manifest stores countdown as a boolean, while the model stores it as 1 or 0.
        musicModel.countdown = if(manifest.countdown)1 else 0
        musicModel.metronomeVolume = manifest.metronomeVolume
        musicModel.metronomeSound = manifest.metronomeSound
        manifest.key?.let {
            musicModel.key = it
        }
        // This copies the manifest lyricsId first. If the lyrics asset below is found, the value
        // is replaced by the attachment's id; if it is not found, the manifest value stays.
        manifest.lyricsId?.let {
            musicModel.lyricsId = it
        }


        //cover
        if(!manifest.cover_file.isNullOrEmpty()){
            var coverFile = File(importAssetsDir, manifest.cover_file!!)
            if(coverFile.exists() && isInsideDir(importAssetsDir, coverFile)){
                var coverModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    // The id is taken from the asset file name, for example "ab12.png" gives
                    // "ab12". It is set before saveFile runs and before coverId reads it.
                    coverModel.id = coverFile.nameWithoutExtension
                }
                coverModel.saveFile(coverFile,"cover")
                musicModel.coverId = coverModel.id
                attachmentModels.add(coverModel)
            }
        }
        //lyrics
        if(!manifest.lyricsId.isNullOrEmpty()){
            // The lyrics and beat info assets are located by id plus ".json", not by a file name
            // stored in the manifest.
            var lyricsFile = File(importAssetsDir, manifest.lyricsId!!+".json")
            if(lyricsFile.exists() && isInsideDir(importAssetsDir, lyricsFile)){
                var lyricsModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    lyricsModel.id = lyricsFile.nameWithoutExtension
                }
                lyricsModel.saveFile(lyricsFile,"lyrics")
                musicModel.lyricsId = lyricsModel.id
                attachmentModels.add(lyricsModel)
            }
        }
        //beat info
        if(!manifest.beatInfoId.isNullOrEmpty()){
            var beatInfoFile = File(importAssetsDir, manifest.beatInfoId!!+".json")
            if(beatInfoFile.exists() && isInsideDir(importAssetsDir, beatInfoFile)){
                var beatInfoModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    beatInfoModel.id = beatInfoFile.nameWithoutExtension
                }
                beatInfoModel.saveFile(beatInfoFile,"beat")
                musicModel.beatInfoId = beatInfoModel.id
                attachmentModels.add(beatInfoModel)
                // The metronome flag is set only when the beat info file was actually imported;
                // otherwise it keeps the model's default.
                if(manifest.metronome){
                    musicModel.metronome = 1
                }
            }
        }
        //beat music
        if(manifest.beatMusicId != null){
            // Beat music and its three variants (05, 10, 20) follow the same pattern with an id
            // plus ".m4a". All are saved with the label "beatMusic" and differ only in which music
            // field receives the attachment id.
            var beatMusicFile = File(importAssetsDir, manifest.beatMusicId!!+".m4a")
            if(beatMusicFile.exists() && isInsideDir(importAssetsDir, beatMusicFile)){
                var beatMusicModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    beatMusicModel.id = beatMusicFile.nameWithoutExtension
                }
                beatMusicModel.saveFile(beatMusicFile,"beatMusic")
                musicModel.beatMusicId = beatMusicModel.id
                attachmentModels.add(beatMusicModel)
            }
        }
        if(manifest.beatMusicId05 != null){
            var beatMusicFile = File(importAssetsDir, manifest.beatMusicId05!!+".m4a")
            if(beatMusicFile.exists() && isInsideDir(importAssetsDir, beatMusicFile)){
                var beatMusicModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    beatMusicModel.id = beatMusicFile.nameWithoutExtension
                }
                beatMusicModel.saveFile(beatMusicFile,"beatMusic")
                musicModel.beatMusicId05 = beatMusicModel.id
                attachmentModels.add(beatMusicModel)
            }
        }
        if(manifest.beatMusicId10 != null){
            var beatMusicFile = File(importAssetsDir, manifest.beatMusicId10!!+".m4a")
            if(beatMusicFile.exists() && isInsideDir(importAssetsDir, beatMusicFile)){
                var beatMusicModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    beatMusicModel.id = beatMusicFile.nameWithoutExtension
                }
                beatMusicModel.saveFile(beatMusicFile,"beatMusic")
                musicModel.beatMusicId10 = beatMusicModel.id
                attachmentModels.add(beatMusicModel)
            }
        }
        if(manifest.beatMusicId20 != null){
            var beatMusicFile = File(importAssetsDir, manifest.beatMusicId20!!+".m4a")
            if(beatMusicFile.exists() && isInsideDir(importAssetsDir, beatMusicFile)){
                var beatMusicModel = AttachmentModel(musicId = musicModel.id)
                if(useId){
                    beatMusicModel.id = beatMusicFile.nameWithoutExtension
                }
                beatMusicModel.saveFile(beatMusicFile,"beatMusic")
                musicModel.beatMusicId20 = beatMusicModel.id
                attachmentModels.add(beatMusicModel)
            }
        }
        //marks
        manifest.position_marks.forEach { mark ->
            var markModel = MarkModel(mark.title, mark.start, mark.end?:-1)
            // A mark with no end was built above with -1 as its end value.
            if (useId&&mark.id.isNotEmpty()){
                markModel.id = mark.id
            }
            newMarkModels.add(markModel)
        }
        //tracks and track files
        manifest.tracks.forEach { track ->
            var trackModel = TrackModel(
                track.name, "", "", "",
                if(track.solo)1 else 0,
                if(track.mute)1 else 0,
                track.volume,
                track.speed,
                track.pitch_key,
                0.0
            )
            // Each track's wave, video and audio assets are checked separately. A missing asset
            // leaves that id field unset, but the track is still added.
            if (useId&&track.id.isNotEmpty()){
                trackModel.id = track.id
            }
            //wave cover
            if(!track.wave_data_cache_file.isNullOrEmpty()){
                var waveFile = File(importAssetsDir, track.wave_data_cache_file!!)
                if(waveFile.exists() && isInsideDir(importAssetsDir, waveFile)){

                    var waveModel = AttachmentModel(musicId = musicModel.id)
                    if(useId){
                        waveModel.id = waveFile.nameWithoutExtension
                    }
                    // Track assets are saved with the track name as their label, not a fixed kind
                    // such as "cover".
                    waveModel.saveFile(waveFile,trackModel.name)
                    trackModel.waveId =waveModel.id
                    attachmentModels.add(waveModel)
                }
            }
            //video
            if(!track.video_file.isNullOrEmpty()){
                var videoFile = File(importAssetsDir, track.video_file!!)
                if(videoFile.exists() && isInsideDir(importAssetsDir, videoFile)){

                    var videoModel = AttachmentModel(musicId = musicModel.id)
                    if(useId){
                        videoModel.id = videoFile.nameWithoutExtension
                    }
                    videoModel.saveFile(videoFile,trackModel.name)
                    trackModel.videoId = videoModel.id
                    attachmentModels.add(videoModel)
                }
            }
            //audio
            if(!track.audio_file.isNullOrEmpty()){
                var audioFile = File(importAssetsDir, track.audio_file!!)
                if(audioFile.exists() && isInsideDir(importAssetsDir, audioFile)){
                    var audioModel = AttachmentModel(musicId = musicModel.id)
                    if(useId){
                        audioModel.id = audioFile.nameWithoutExtension
                    }
                    audioModel.saveFile(audioFile,trackModel.name)
                    trackModel.audioId = audioModel.id
                    attachmentModels.add(audioModel)
                }
            }

            newTrackModels.add(trackModel)

        }
        //attachments
        var tempAttachmentEnclosuresIds = ArrayList<String>()
        // Unlike the assets above, a listed attachment whose file is missing or lies outside the
        // assets folder is dropped entirely, and its id does not appear in enclosureIdsStr.
        manifest.attachments.forEach { attachment->

            var attachmentModel = AttachmentModel(musicId = musicModel.id, remark = attachment.remark)
            if(useId&&attachment.id.isNotEmpty()){
                attachmentModel.id = attachment.id
            }
            var attachmentFile = File(importAssetsDir, attachment.file)
            if(attachmentFile.exists() && isInsideDir(importAssetsDir, attachmentFile)){
               attachmentModel.saveFile(attachmentFile,attachment.name)
                tempAttachmentEnclosuresIds.add(attachmentModel.id)
                attachmentModels.add(attachmentModel)
            }
        }
        // When nothing was imported, enclosureIdsStr keeps the model's default rather than
        // becoming an empty string.
        if(tempAttachmentEnclosuresIds.isNotEmpty()){
            musicModel.enclosureIdsStr = tempAttachmentEnclosuresIds.joinToString(",")
        }
        //save marks
        newMarkModels.forEach{
            // Rows are inserted in this order: marks, tracks, attachments, and the music row last,
            // so the joined id strings on the music row are complete when it is written.
            it.insert()
        }
        //set music model marks ids
        musicModel.markIdsStr = newMarkModels.joinToString(","){it.id}
        //save tracks

        newTrackModels.forEach{
            it.insert()
        }
        // The id strings keep manifest order, for example track ids "t1,t2".
        musicModel.trackIdsStr = newTrackModels.joinToString(","){it.id}
        //save attachments
        attachmentModels.forEach{
            it.insert()
        }

        // The extracted folder is removed only after every saveFile and attachment insert has run
        // over its files.
        FileUtils.deleteRecursive(importDir)
        musicModel.insert()
        // The folder link and the tag link are made only after the music row is inserted.
        FolderModel.addMusicId(musicModel.id)
        tagId?.let {
            // An unknown tagId is skipped silently, and the import still returns true.
            TagModel.getById(tagId)?.addMusic(musicModel.id)
        }

    }catch (e:Exception){
        // Any exception ends the import with false. Rows inserted before the failure are not
        // removed here, and the extracted folder is left for the next call to clear.
        e.printStackTrace()
        return false
    }


    return true
}
