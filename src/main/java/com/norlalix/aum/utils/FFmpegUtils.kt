/*
 * Wraps FFprobeKit and FFmpegKit for Android media work: it probes a file's streams for bitrate,
 * sample rate, channels, size and title, and it runs ffmpeg commands that transcode, cut, join,
 * repitch, downmix or resample audio, or pull a cover image. Each converting method builds an
 * argument array and runs it synchronously through FFmpegKit.executeWithArguments. It then checks
 * the return code with ReturnCode.isSuccess and logs the session duration through appendLog.
 * Outputs go to the context's cache directory, named from System.currentTimeMillis(), so two calls
 * in the same millisecond with the same extension target one path. Probe helpers fall back to 128
 * kbps, 44100 Hz and 2 channels when data is missing.
 */
package com.norlalix.aum.utils

import android.content.Context
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.MediaInformation
import com.arthenica.ffmpegkit.ReturnCode
import com.norlalix.aum.utils.LogUtils.appendLog
import java.io.File
import kotlin.io.extension
import kotlin.math.pow

object FFmpegUtils {

    /**
     * Returns null when FFprobeKit yields no session or the session holds no media information;
     * the probing helpers below all start from this call.
     */
    fun getMediaInfo(mediaFile: File): MediaInformation? {
        return FFprobeKit.getMediaInformation(mediaFile.absolutePath)?.mediaInformation
    }

    /**
     * Visits every stream, so with several audio streams the last one's values win; a video stream
     * replaces the zero defaults only when both its width and height are positive.
     */
    fun getBaseInfo(mediaInfo: MediaInformation): BaseMediaInfo {
        var bitrate = 128
        var sampleRate = 44100
        var channelCount = 2
        var videoWidth = 0L
        var videoHeight = 0L

        mediaInfo.streams.forEach {
            if (it.type == "audio") {
                // ffprobe reports bits per second, so dividing by 1000 gives kbps, e.g. "192000"
                // becomes 192; if the stream has no usable bitrate, the container's bitrate is
                // tried, then the earlier value.
                bitrate = it.bitrate?.toIntOrNull()?.div(1000) ?: mediaInfo.bitrate?.toIntOrNull()?.div(1000) ?: bitrate
                // Unlike the channel count below, a sample rate string that is not an integer
                // makes toInt throw instead of falling back to 44100.
                sampleRate = it.sampleRate?.toInt() ?: 44100
                channelCount = it.getStringProperty("channels")?.toIntOrNull() ?: 2
            } else if (it.type == "video") {
                if (it.width > 0 && it.height > 0) {
                    videoWidth = it.width
                    videoHeight = it.height
                }
            }
        }
        return BaseMediaInfo(bitrate, sampleRate, channelCount, videoWidth, videoHeight)
    }

    fun getBitrate(mediaFile: File): Int {
        val mediaInfo = getMediaInfo(mediaFile)
        // A file that cannot be probed yields the 128 kbps default.
        return if (mediaInfo != null) return getBitrate(mediaInfo) else 128
    }

    /**
     * Only the first audio stream is read, because the loop breaks after it whether or not it had
     * a bitrate; when it had none, the container bitrate in kbps is used, and 128 remains if both
     * are absent.
     */
    fun getBitrate(mediaInfo: MediaInformation): Int {
        var bitrateFound = false
        var bitrate = 128
        for (stream in mediaInfo.streams) {
            if (stream.type == "audio") {
                stream.bitrate?.toIntOrNull()?.let {
                    bitrate = it / 1000
                    bitrateFound = true
                }
                break
            }
        }
        if (!bitrateFound) {
            bitrate = mediaInfo.bitrate?.toIntOrNull()?.div(1000) ?: bitrate
        }
        return bitrate
    }

    /**
     * Gives the first audio stream's rate in Hz, or 44100 when probing fails, no audio stream
     * exists, or the rate does not parse as an integer.
     */
    private fun getSampleRate(mediaFile: File): Int {
        val mediaInfo = getMediaInfo(mediaFile)
        if (mediaInfo != null) {
            for (stream in mediaInfo.streams) {
                if (stream.type == "audio") {
                    return stream.sampleRate.toIntOrNull() ?: 44100
                }
            }
        }
        return 44100
    }

    fun getMediaName(mediaFile: File): String {
        val mediaPath = mediaFile.absolutePath
        // Example: "/music/song.live.mp3" gives "song.live"; a non-null "title" tag found below
        // replaces it.
        var name = mediaPath.substringAfterLast("/").substringBeforeLast(".")
        val info = getMediaInfo(mediaFile)
        if (info != null && info.tags != null) {
            if (info.tags.has("title")) {
                info.tags.getString("title")?.let { name = it }
            }
        }
        return name
    }

    /**
     * Clamps the request before encoding: every format gets at least 128 kbps, 44100 Hz and 2
     * channels; mp3 is also capped at 320 kbps, 48000 Hz and stereo; wav is capped at 48000 Hz and
     * at its 16-bit PCM rate; other formats keep only the floors.
     */
    fun mediaToAudio(
        context: Context,
        inputPath: String,
        audioFormat: String,
        bitrate: Int,
        samplerate: Int,
        channels: Int
    ): File? {
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}.$audioFormat")
        // Clears any file already at the generated path before ffmpeg writes there.
        outputFile.delete()
        var bitrate = bitrate
        var sampleRate = samplerate
        var channelCount = channels
        if (bitrate < 128) bitrate = 128
        if (sampleRate < 44100) sampleRate = 44100
        if (channelCount < 2) channelCount = 2

        when (audioFormat) {
            "mp3" -> {
                if (bitrate > 320) bitrate = 320
                if (sampleRate > 48000) sampleRate = 48000
                if (channelCount > 2) channelCount = 2
            }
            "wav" -> {
                if (sampleRate > 48000) sampleRate = 48000
                // Example: 48000 Hz × 2 channels × 16 bits / 1000 = 1536 kbps, while 44100 Hz
                // stereo caps at 1411.
                val maxBitrate = sampleRate * channelCount * 16 / 1000
                if (bitrate > maxBitrate) bitrate = maxBitrate
            }
        }
        // -vn drops video, -map_metadata 0 carries the input's global tags over, and -f forces the
        // container named by audioFormat.
        val session = FFmpegKit.executeWithArguments(
            arrayOf(
                "-i", inputPath, "-ab", "${bitrate}k", "-ac", "$channelCount", "-ar", "$sampleRate",
                "-vn", "-map_metadata", "0", "-f", audioFormat, outputFile.path
            )
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("mediaToMp3 duration: ${session.duration} success: $success")
        return if (success) {
            outputFile
        } else {
            outputFile.delete()
            null
        }
    }

    /**
     * Rewraps every stream into MP4 with -c copy, so the streams are not re-encoded.
     */
    fun videoToMp4(context: Context, inputPath: String): File? {
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}.mp4")
        outputFile.delete()
        val session = FFmpegKit.executeWithArguments(
            arrayOf("-i", inputPath, "-c", "copy", "-map_metadata", "0", "-f", "mp4", outputFile.path)
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("videoToMp4 duration: ${session.duration} success: $success")
        return if (success) {
            outputFile
        } else {
            outputFile.delete()
            null
        }
    }

    /**
     * Writes raw, headerless 32-bit float little-endian samples as stereo at 44100 Hz; a reader
     * must assume these parameters because the file stores none.
     */
    fun mediaToPcm(context: Context, inputPath: String): File? {
        val outputPcmFile = File(context.cacheDir, "${System.currentTimeMillis()}.pcm")
        outputPcmFile.delete()
        val session = FFmpegKit.executeWithArguments(
            arrayOf("-i", inputPath, "-f", "f32le", "-acodec", "pcm_f32le", "-ac", "2", "-ar", "44100", outputPcmFile.path)
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("mediaToPcm duration: ${session.duration} success: $success")
        return if (success) {
            outputPcmFile
        } else {
            outputPcmFile.delete()
            null
        }
    }

    /**
     * Expects raw mono 32-bit float input at 48000 Hz, which differs from the stereo 44100 Hz that
     * mediaToPcm writes; the pan filter copies the single channel into both left and right.
     */
    fun pcmToM4a(context: Context, inputPath: String): File? {
        val outputM4aFile = File(context.cacheDir, "${System.currentTimeMillis()}.m4a")
        outputM4aFile.delete()
        val session = FFmpegKit.executeWithArguments(
            arrayOf(
                "-f", "f32le", "-ac", "1", "-ar", "48000", "-acodec", "pcm_f32le", "-i", inputPath,
                "-ab", "320k", "-af", "pan=stereo|c0=c0|c1=c0", outputM4aFile.path
            )
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("pcmToM4a duration: ${session.duration} success: $success")
        return if (success) {
            outputM4aFile
        } else {
            outputM4aFile.delete()
            null
        }
    }

    /**
     * Decodes the input and applies the pan exactly as pcmToM4a does; only the .wav extension
     * differs, and ffmpeg picks the output container from it.
     */
    fun pcmToWav(context: Context, inputPath: String): File? {
        val outputWavFile = File(context.cacheDir, "${System.currentTimeMillis()}.wav")
        outputWavFile.delete()
        val session = FFmpegKit.executeWithArguments(
            arrayOf(
                "-f", "f32le", "-ac", "1", "-ar", "48000", "-acodec", "pcm_f32le", "-i", inputPath,
                "-ab", "320k", "-af", "pan=stereo|c0=c0|c1=c0", outputWavFile.path
            )
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("pcmToWav duration: ${session.duration} success: $success")
        return if (success) {
            outputWavFile
        } else {
            outputWavFile.delete()
            null
        }
    }

    /**
     * -an drops audio and -vcodec copy writes the embedded picture stream into the cache file
     * without re-encoding it.
     */
    fun getCoverFromAudio(
        context: Context,
        inputPath: String,
        ffmpegScaleRate: String
    ): File? {
        val newFile = File(context.cacheDir, "${System.currentTimeMillis()}.png")
        newFile.delete()
        val session =
            FFmpegKit.executeWithArguments(arrayOf("-i", inputPath, "-an", "-vcodec", "copy", newFile.path))
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("getCoverFromAudio duration: ${session.duration} success: $success")
        return if (success) {
            newFile
        } else {
            newFile.delete()
            null
        }
    }

    /**
     * Keeps only the first frame through the image2 muxer; ffmpegScaleRate goes directly into the
     * scale filter, so it must be valid scale syntax such as "320:-1".
     */
    fun getCoverFromVideo(
        context: Context,
        inputPath: String,
        ffmpegScaleRate: String
    ): File? {
        val newFile = File(context.cacheDir, "${System.currentTimeMillis()}.png")
        newFile.delete()
        val session =
            FFmpegKit.executeWithArguments(
                arrayOf("-i", inputPath, "-f", "image2", "-vframes", "1", "-filter", "scale=$ffmpegScaleRate", newFile.path)
            )
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("getCoverFromVideo duration: ${session.duration} success: $success")
        return if (success) {
            newFile
        } else {
            newFile.delete()
            null
        }
    }

    /**
     * startTime and endTime are milliseconds turned into seconds, e.g. 1500 and 4000 give -ss 1.5
     * -t 2.5; without endTime the cut runs to the end of the input.
     */
    fun splitAudio(
        context: Context,
        inputFile: File,
        startTime: Int,
        endTime: Int? = null,
        bitrate: Int? = null
    ): File? {
        // Adds the dot only when there is an extension, so an input without one gets an
        // extensionless output name.
        val type = inputFile.extension.let { if (it.isNotEmpty()) ".$it" else it }
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}$type")
        outputFile.delete()
        // Without an explicit bitrate, the input's probed kbps is reused for the re-encoded cut.
        val originalBitrate = bitrate ?: getBitrate(inputFile)
        val executeArgs = if (endTime != null) {
            arrayOf(
                "-i", inputFile.path, "-ss", "${startTime / 1000.0}",
                "-t", "${(endTime - startTime) / 1000.0}", "-b:a", "${originalBitrate}k", outputFile.path
            )
        } else {
            arrayOf("-i", inputFile.path, "-ss", "${startTime / 1000.0}", "-b:a", "${originalBitrate}k", outputFile.path)
        }
        val session = FFmpegKit.executeWithArguments(executeArgs)
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("splitAudio duration: ${session.duration} success: $success")
        return if (success) {
            outputFile
        } else {
            outputFile.delete()
            null
        }
    }

    /**
     * Concatenates the audio of each listed file in list order; with two files the filter reads
     * "[0:a][1:a]concat=n=2:v=0:a=1[out]". An empty list throws at mediaList[0] when no bitrate is
     * given.
     */
    fun combineAudio(
        context: Context,
        audioFormat: String,
        mediaList: List<File>,
        bitrate: Int? = null
    ): File? {
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}.$audioFormat")
        outputFile.delete()
        val originalBitrate = bitrate ?: getBitrate(mediaList[0])
        val executeArgs = mutableListOf<String>()
        val filterComplex = StringBuilder()
        var index = 0
        mediaList.forEach {
            executeArgs.add("-i")
            executeArgs.add(it.path)
            filterComplex.append("[$index:a]")
            index++
        }
        filterComplex.append("concat=n=${mediaList.size}:v=0:a=1[out]")
        executeArgs.addAll(listOf("-filter_complex", filterComplex.toString(), "-map", "[out]"))
        executeArgs.addAll(listOf("-b:a", "${originalBitrate}k", outputFile.path))
        // This joined string only feeds the debug log; the real call passes the list as an array,
        // so each path stays one argument even if it contains spaces.
        val executeStr = executeArgs.joinToString(" ")
        Log.d("mergeAudio command", executeStr)
        val session = FFmpegKit.executeWithArguments(executeArgs.toTypedArray())
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("getExportFile duration: ${session.duration} success: $success")
        return if (success) {
            outputFile
        } else {
            null
        }
    }

    /**
     * Shifts pitch by pitchKey semitones while keeping the duration: asetrate raises the rate by
     * 2^(pitchKey/12), aresample restores the original rate, and atempo undoes the speed change.
     */
    fun changePitchKey(
        context: Context,
        sourceFile: File,
        pitchKey: Int,
        bitrate: Int? = null
    ): File? {
        appendLog(" - - - changePitchKey start - - - ")
        val type = sourceFile.extension.let { if (it.isNotEmpty()) ".$it" else it }
        val newFile = File(context.cacheDir, "${System.currentTimeMillis()}$type")
        val pitchKeyPow = 2.0.pow(pitchKey / 12.0)
        val originalBitrate = bitrate ?: getBitrate(sourceFile)
        val originalSampleRate = getSampleRate(sourceFile)
        // Example: pitchKey 12 at 44100 Hz gives factor 2.0, so asetrate=88200.0, aresample=44100
        // and atempo=0.5; -y lets ffmpeg overwrite an existing output.
        val executeArgs = arrayOf(
            "-i", sourceFile.absolutePath, "-y", "-filter_complex",
            "asetrate=${originalSampleRate * pitchKeyPow},aresample=" +
                    "$originalSampleRate,atempo=${1 / pitchKeyPow}",
            "-b:a", "${originalBitrate}k", newFile.absolutePath
        )
        val executeStr = executeArgs.joinToString(" ")
        val session = FFmpegKit.executeWithArguments(executeArgs)
        appendLog("executeStr: $executeStr")
        appendLog("duration: ${session.duration}")
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("success: $success")
        appendLog(" - - - changePitchKey end - - - ")
        // Also returns null when ffmpeg reports success but no output file exists.
        return if (!success) null else if (!newFile.exists()) null else newFile
    }

    /**
     * Downmixes to one channel with -ac 1 and keeps the source extension, so ffmpeg picks the
     * container from it.
     */
    fun createMono(
        context: Context,
        sourceFile: File
    ): File? {
        appendLog(" - - - createMono start - - - ")
        val type = sourceFile.extension.let { if (it.isNotEmpty()) ".$it" else it }
        val newFile = File(context.cacheDir, "mono-${System.currentTimeMillis()}$type")
        val executeArgs = arrayOf("-i", sourceFile.absolutePath, "-ac", "1", newFile.absolutePath)
        val executeStr = executeArgs.joinToString(" ")
        val session = FFmpegKit.executeWithArguments(executeArgs)
        appendLog("executeStr: $executeStr")
        val success = ReturnCode.isSuccess(session.returnCode)
        appendLog("success: $success")
        appendLog(" - - - createMono end - - - ")
        return if (!success) null else if (!newFile.exists()) null else newFile
    }

    /**
     * Rewrites the input in place as signed 32-bit PCM, keeping the probed sample rate and channel
     * count when they parse. It runs one conversion for each audio stream, because the loop does
     * not break. A failed run leaves the input untouched.
     */
    fun normalizeWav(
        context: Context,
        inputFile: File
    ) {
        getMediaInfo(inputFile)?.let { mediaInfo ->
            for (stream in mediaInfo.streams) {
                if (stream.type == "audio") {
                    val type = inputFile.extension.let { if (it.isNotEmpty()) ".$it" else it }
                    val newFile = File(context.cacheDir, "normalized_${System.currentTimeMillis()}$type")
                    newFile.delete()
                    
                    val commandArgs = mutableListOf("-i", inputFile.absolutePath, "-c:a", "pcm_s32le")
                    
                    stream.sampleRate.toIntOrNull()?.let {
                        commandArgs.addAll(listOf("-ar", "$it"))
                    }
                    
                    stream.getStringProperty("channels")?.toIntOrNull()?.let {
                        commandArgs.addAll(listOf("-ac", "$it"))
                    }
                    
                    commandArgs.add(newFile.absolutePath)
                    
                    val session = FFmpegKit.executeWithArguments(commandArgs.toTypedArray())
                    val success = ReturnCode.isSuccess(session.returnCode)
                    
                    if (success && newFile.exists()) {
                        // When renameTo fails, the temporary file is copied over the input and
                        // then deleted; if the copy throws, the failure is only logged and the
                        // temporary file stays in the cache.
                        if (!newFile.renameTo(inputFile)) {
                            try {
                                newFile.copyTo(inputFile, overwrite = true)
                                newFile.delete()
                            } catch (e: Exception) {
                                appendLog("normalizeWav copy failed: ${e.message}")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a new file only when the bitrate is below 128 kbps or the sample rate is below 44100
     * Hz, and raises just the deficient value. Null covers both the already-sufficient case and
     * any failure, including exceptions.
     */
    fun normalizeAudioQuality(context: Context, inputFile: File): File? {
        try {
            val originalBitrate = getBitrate(inputFile)
            val originalSampleRate = getSampleRate(inputFile)
            
            val needsBitrateConversion = originalBitrate < 128
            val needsSampleRateConversion = originalSampleRate < 44100
            
            if (!needsBitrateConversion && !needsSampleRateConversion) {
                appendLog("Audio quality is already sufficient: bitrate=${originalBitrate}k, sampleRate=${originalSampleRate}Hz")
                return null
            }
            
            // Example: 96 kbps at 48000 Hz gives only -b:a 128k, and the sample rate is left for
            // ffmpeg to decide.
            val targetBitrate = if (needsBitrateConversion) 128 else originalBitrate
            val targetSampleRate = if (needsSampleRateConversion) 44100 else originalSampleRate
            
            appendLog("Converting audio: ${originalBitrate}k -> ${targetBitrate}k, ${originalSampleRate}Hz -> ${targetSampleRate}Hz")
            
            val type = inputFile.extension.let { if (it.isNotEmpty()) ".$it" else it }
            val newFile = File(context.cacheDir, "normalized_${System.currentTimeMillis()}$type")
            newFile.delete()
            
            val commandArgs = mutableListOf("-i", inputFile.absolutePath)
            
            if (needsSampleRateConversion) {
                commandArgs.addAll(listOf("-ar", "$targetSampleRate"))
            }
            
            if (needsBitrateConversion) {
                commandArgs.addAll(listOf("-b:a", "${targetBitrate}k"))
            }
            
            commandArgs.add(newFile.absolutePath)
            
            val command = commandArgs.joinToString(" ")
            appendLog("FFmpeg command: $command")
            
            val session = FFmpegKit.executeWithArguments(commandArgs.toTypedArray())
            val success = ReturnCode.isSuccess(session.returnCode)
            appendLog("normalizeAudioQuality duration: ${session.duration} success: $success")
            
            return if (success && newFile.exists()) {
                // The output is probed again only to log its values; the same file is returned
                // whatever they show.
                val newBitrate = getBitrate(newFile)
                val newSampleRate = getSampleRate(newFile)
                appendLog("Conversion result: bitrate=${newBitrate}k, sampleRate=${newSampleRate}Hz")
                newFile
            } else {
                appendLog("Audio conversion failed")
                if (newFile.exists()) {
                    newFile.delete()
                }
                null
            }
        } catch (e: Exception) {
            appendLog("Error in normalizeAudioQuality: ${e.message}")
            return null
        }
    }

    /**
     * Takes one command string that FFmpegKit splits into arguments itself, prints every session
     * log message to stdout, and returns whether the return code means success.
     */
    fun exec(command: String): Boolean {
        val session = FFmpegKit.execute(command)
        val success = ReturnCode.isSuccess(session.returnCode)
        for (log in session.allLogs) {
            println(log.message)
        }
        appendLog("exec command: $command")
        appendLog("exec duration: ${session.duration} success: $success")
        return success
    }
}
