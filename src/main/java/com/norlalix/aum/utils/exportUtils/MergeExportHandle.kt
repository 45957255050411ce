/*
 * Exports a song's audio tracks as one mixed file in the app cache. getMergeTrackList picks which
 * tracks to include and prepares each one through mergeTrackHandle, which clips it to the mark and
 * shifts its pitch; it can also add a metronome track. mergeTracksHandle then builds one FFmpeg
 * filter_complex command that pads, merges, retimes and pans every track into a single stereo WAV.
 * mergeExportHandle drives these steps in that order, can prepend a countdown from
 * countdownHandle, re-encodes to mp3 when needed, and renames the result after the mark or the
 * song.
 */
package com.norlalix.aum.utils.exportUtils

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.models.Beat
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.utils.FFmpegUtils
import java.io.File
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mergeExportHandle(
    context: Context,
    musicModel: MusicModel,
    mark: MarkModel? = null,
    includeCountDown: Boolean = false,
    beatSpeed: Double?,
): File? {
    val mergeTrackList = getMergeTrackList(context, musicModel, mark, beatSpeed)
    if (mergeTrackList.isEmpty()) {
        // Toast has to be shown on the main thread, so the call switches dispatcher before
        // returning null.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, context.getString(R.string.no_valid_audio_track), Toast.LENGTH_SHORT).show()
        }
        return null
    }
    // The output stays wav only while every track is m4a or wav; a single .mp3 or .flac track
    // makes the whole export mp3.
    var ext = "wav"
    for (track in mergeTrackList) {
        if (track.file.extension != "m4a" && track.file.extension != "wav") {
            ext = "mp3"
            break
        }
    }
    // mergeTracksHandle always writes WAV, and it returns null when FFmpeg fails, which ends the
    // export.
    var mergedFile = mergeTracksHandle(context, mergeTrackList) ?: return null

    if (includeCountDown) {
        val countDownFile = countdownHandle(context, musicModel)
        if (countDownFile != null) {
            val beat = Beat(context, musicModel)
            val lastBeatTime = beat.getLastBeatTime(0).toInt()
            // The merged audio is cut to start 3 units before the last beat time, so 10 gives a
            // start of 7, while values of 1 to 3 are used unchanged; a zero skips the cut, and the
            // countdown is still placed in front.
            if (lastBeatTime != 0) {
                val start = if (lastBeatTime > 3) lastBeatTime - 3 else lastBeatTime
                FFmpegUtils.splitAudio(
                    context = context,
                    inputFile = mergedFile,
                    startTime = start,
                )?.let { mergedFile = it }
            }
            FFmpegUtils.combineAudio(
                context = context,
                audioFormat = ext,
                mediaList = listOf(countDownFile, mergedFile),
            )?.let { mergedFile = it }
        }
    }

    // The re-encode keeps the probed sample rate, bitrate and channels of the merged file, and
    // falls back to 44100, 128 and stereo when probing returns nothing.
    if (ext == "mp3") {
        var sampleRate = 44100
        var bitrate = 128
        var channel = 2
        FFmpegUtils.getMediaInfo(mergedFile)?.let {
            val mediaInfo = FFmpegUtils.getBaseInfo(it)
            sampleRate = mediaInfo.sampleRate
            bitrate = mediaInfo.bitrate
            channel = mediaInfo.channels
        }
        FFmpegUtils.mediaToAudio(
            context = context,
            inputPath = mergedFile.absolutePath,
            audioFormat = ext,
            bitrate = bitrate,
            samplerate = sampleRate,
            channels = channel,
        )?.let {
            mergedFile = it
        }
    }

    val newFile = File(
        context.cacheDir,
        if (mark != null) "${mark.title}.$ext" else "${musicModel.name}.$ext"
    )
    // If the rename fails, the file with the timestamp name is returned instead.
    return if (mergedFile.renameTo(newFile)) newFile else mergedFile
}

private fun countdownHandle(context: Context, musicModel: MusicModel): File? {
    val beatTimeList = arrayListOf<BeatTime>()
    // Seconds per beat, so 120 bpm gives 0.5, a 2500 ms countdown and clicks at 0.5, 1.0, 1.5 and
    // 2.0.
    val beatTime = 60.0 / musicModel.bpm
    // five beats long, in milliseconds
    val countDownDuration = 5000.0 * beatTime
    for (i in 1..4) {
        beatTimeList.add(BeatTime(beatTime * i))
    }
    val outFile = Beat.getPcmFile(
        context = context,
        duration = countDownDuration,
        beatTimes = beatTimeList,
    )
    // Returns null if the PCM could not be generated.
    return outFile?.let { FFmpegUtils.pcmToWav(context, it.absolutePath) }
}

private fun mergeTracksHandle(context: Context, tracks: List<MergeTrack>): File? {
    var maxIndex = 0
    var ffmpegFilter = " -filter_complex \""
    var inputStr = ""
    val leftList = ArrayList<String>()
    val rightList = ArrayList<String>()
    var maxDuration = 0L
    // Every entry carries the same speed, because getMergeTrackList copies the first track's speed
    // into all of them.
    val speed: Double = if (tracks.isNotEmpty()) {
        tracks[0].speed
    } else {
        1.0
    }
    for (i in tracks.indices) {
        val track = tracks[i]
        // split each track's volume between left and right by its translate (pan) value
        val zoom = (1.0 - track.translate) / 2

        val leftGain = track.volume * zoom
        val rightGain = track.volume * ((1.0 + track.translate) / 2)
        // After amerge each stereo input takes two channels, so input i's left is c(2i) and its
        // right is c(2i+1).
        val rightChannel = 2 * i + 1
        leftList.add("${leftGain}*c${2 * i}")
        rightList.add("${rightGain}*c${rightChannel}")

        // File size in bytes stands in for duration; the largest file is left unpadded and all
        // others get apad, so the merge ends when that file ends.
        if (track.size > maxDuration) {
            maxDuration = track.size
            maxIndex = i
        }
    }

    for (i in tracks.indices) {
        val track = tracks[i]
        inputStr += " -i \"${track.file.absolutePath}\""
        if (i == maxIndex) {
            ffmpegFilter += "[$i:a]volume=1,aformat=channel_layouts=stereo[a$i];"
        } else {
            ffmpegFilter += "[$i:a]apad,aformat=channel_layouts=stereo[a$i];"
        }
    }
    for (i in tracks.indices) {
        ffmpegFilter += "[a$i]"
    }
    // merge inputs
    ffmpegFilter += "amerge=inputs=${tracks.size},volume=${tracks.size}"
    ffmpegFilter += if (speed != 1.0) {
        // Outside 0.5 to 4 the tempo change is split into two equal atempo stages whose product is
        // the speed, so 0.25 becomes 0.5 twice.
        if (speed < 0.5 || speed > 4) {
            val base = sqrt(speed)
            ",atempo=$base,atempo=$base"
        } else {
            ",atempo=$speed"
        }
    } else {
        ""
    }
    // The pan filter sums each input's weighted channels into FL and FR; with "<" it renormalises
    // those gains so they add up to 1.
    ffmpegFilter += ",pan=stereo|FL<${leftList.joinToString("+")}|FR<${rightList.joinToString("+")}[a]\""
    // merge file
    val bitrate = FFmpegUtils.getBitrate(tracks[0].file)
    val outFile = File(context.cacheDir, "${System.currentTimeMillis()}.wav")
    val str = "$inputStr$ffmpegFilter -map \"[a]\" -b:a ${bitrate}k -f wav $outFile"
    Log.d("executeStr", str)
    val res = FFmpegUtils.exec(str)
    return if (res) outFile else null
}

/**
 * get merge track list
 */
private suspend fun getMergeTrackList(
    context: Context,
    musicModel: MusicModel,
    mark: MarkModel? = null,
    beatSpeed: Double?,
): List<MergeTrack> {
    val tracks = musicModel.tracks
    // A lone track named "main" is the only case where main is exported; when there are more
    // tracks, main is skipped.
    val isOnlyOneTrack = tracks.size == 1 && tracks[0].name == "main"
    val mergeTrackList = arrayListOf<MergeTrack>()
    // The first track's speed is applied to every track and to the metronome.
    var speed = tracks[0].speed
    // Only the first soloed track counts; it is exported alone, plus any metronome, unless it is
    // muted or at zero volume.
    val soloIndex = tracks.indexOfFirst { track ->  track.solo == 1 }
    if (soloIndex != -1) {
        val track = tracks[soloIndex]
        if (track.volume != 0 && track.mute != 1) {
            mergeTrackHandle(context, track, mergeTrackList, speed, mark = mark)
        }
    } else {
        if (isOnlyOneTrack) {
            mergeTrackHandle(context, tracks[0], mergeTrackList, speed, mark = mark)
        } else {
            for (track in tracks) {
                if (tracks.size > 1 && track.name == "main") {
                    continue
                }
                if (track.mute == 1 || track.volume == 0) {
                    continue
                }
                mergeTrackHandle(context, track, mergeTrackList, speed, mark = mark)
            }
        }
    }
    if (beatSpeed != null) {
        val beat = Beat(context, musicModel, beatSpeed = beatSpeed)
        val file = beat.getBeatMusic()
        file?.let {
            // The metronome is clipped to the same mark range so it lines up with the tracks; if
            // clipping fails, the full file is used.
            val splitFile = mark?.let { markModel ->
                FFmpegUtils.splitAudio(
                    context = context,
                    inputFile = file,
                    startTime = markModel.start,
                    endTime = markModel.end,
                )
            }
            val outFile = splitFile ?: file
            mergeTrackList.add(
                MergeTrack(
                    file = outFile,
                    volume = (musicModel.metronomeVolume / 100.0F).coerceAtMost(1.0F),
                    speed = speed,
                    size = outFile.length(),
                    translate = musicModel.pan,
                )
            )
        }
    }
    return mergeTrackList
}

private fun mergeTrackHandle(
    context: Context,
    track: TrackModel,
    mergeTrackList: MutableList<MergeTrack>,
    speed: Double,
    mark: MarkModel? = null,
) {
    // Tracks without an existing audio file are skipped without notice.
    val trackFile = track.audioAsset?.existsFile ?: return
    // The source bitrate is reused for the split and pitch steps; each step falls back to the
    // previous file when it returns null.
    val bitrate = FFmpegUtils.getBitrate(trackFile)
    var inputFile = trackFile
    // split
    if (mark != null) {
        FFmpegUtils.splitAudio(
            context = context,
            inputFile = inputFile,
            startTime = mark.start,
            endTime = mark.end,
            bitrate = bitrate
        )?.let {
            inputFile = it
        }
    }
    if (track.pitchKey != 0) {
        FFmpegUtils.changePitchKey(
            context = context,
            sourceFile = inputFile,
            pitchKey = track.pitchKey,
            bitrate = bitrate
        )?.let {
            inputFile = it
        }
    }
    // The percentage volume is scaled and capped, so 80 becomes 0.8 and 120 becomes 1.0.
    val volume = (track.volume / 100.0F).coerceAtMost(1.0F)
    mergeTrackList.add(
        MergeTrack(
            file = inputFile,
            volume = volume,
            speed = speed,
            size = inputFile.length(),
            translate = track.pan
        )
    )
}
