/*
 * Turns a project's beat-info asset into a metronome click track. getBeatInfoFile fetches the
 * asset by beatInfoId, and getBeatInfoHandle parses its beatTimes array in plain or object form.
 * getBeatMusic rescales the beats by beatScale and writes a click waveform at each beat into a raw
 * 48 kHz float PCM file. It then encodes that file to m4a with FFmpeg. findNearestBeat and
 * getBeatInfoVersion reread the same asset on every call.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BeatMusicGenerator(
    val context: Context,
    val request: SongProject,
    val beatScale: Double = request.beatSpeed,
    val flagOne: Boolean = false,
    val flagTwo: Boolean = true
) {
    val sampleRate = request.metronomeSound
    var beatInfoVersion: Int?=null

    //node版本 可能是json字符串或者json对象
    suspend fun getBeatInfoHandle(): List<BeatTime> {
        // The format is chosen by the first entry: plain values give a time in seconds only, while
        // objects give a time plus a beat number. A missing or empty array, or any parse error,
        // yields an empty list.
        val beatMusicUrl = getBeatInfoFile() ?: return emptyList()
        val jsonString = FileUtils.readText(beatMusicUrl)

        try {
            // 解析JSON对象并提取beatTimes数组
            val jsonObject = JSONObject(jsonString)
            if (!jsonObject.isNull("beatTimes")) {
                val beatTimesArray = jsonObject.getJSONArray("beatTimes")

                val afterBeatTimeList = mutableListOf<BeatTime>()
                // For example, ["0.5","1.0"] is the plain form and [{"time":"0.5","beat":"1"}] is
                // the object form; every entry is then read in that one form.
                val nodeVersion = beatTimesArray.run {
                    if (length()>0) {
                        val firstBeatTimes = get(0)
                        return@run firstBeatTimes is JSONObject
                    }
                    return@run false
                }


                for (i in 0 until beatTimesArray.length()) {
                    if(!nodeVersion){
                        val timeString = beatTimesArray.getString(i)
                        val time = timeString.toDouble()
                        afterBeatTimeList.add(BeatTime(time))
                    }else {
                        val jsonObjectNode = beatTimesArray.getJSONObject(i)
                        val beatString = jsonObjectNode.getString("time")
                        val time = beatString.toDouble()

                        val beat = jsonObjectNode.getString("beat")
                        val beatFloat = beat.toFloat()

                        afterBeatTimeList.add(BeatTime(time, beatFloat))
                    }
                }

                if(afterBeatTimeList.isNotEmpty()){
                    return afterBeatTimeList
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return emptyList()
    }

    suspend fun getBeatMusic(): File? {
        AppLogger.log("getBeatMusic generate beatMusic step 1 " + request.beatInfoId.isEmpty())
        if (request.beatInfoId.isEmpty()) return null
        val beatInfoUrl = getBeatInfoHandle()

        AppLogger.log("getBeatMusic generate beatMusic step 2 "+ beatInfoUrl.isEmpty())
        if(beatInfoUrl.isEmpty()) return null
        File(context.cacheDir,"beatMusic.m4a").delete()

        val start = System.currentTimeMillis()
        val multiPurposeHolder = MultiPurposeHolder(context.assets,sampleRate)

        val afterBeatTimeList = mutableListOf<BeatTime>()
        // request.duration is treated as milliseconds and turned into a 48 kHz sample count. For
        // example, 3000 ms gives 144000 samples, and the PCM file below holds 4 bytes per sample,
        // so 576000 bytes.
        val resultDuration = (request.duration * 48000.0) / 1000.0
        val dataSize = resultDuration.toInt()

        // Highest beat reached before the beat numbers stop rising (beats per bar)
        var beatMax = 0.0f
        // Stops at the first beat that does not rise, so beats 1,2,3,4,1 give beatMax 4. If the
        // first beat is not above 0, beatMax stays 0.
        for (beatTime in beatInfoUrl) {
            if (!(beatTime.beat > beatMax)) {
                break
            }
            beatMax = beatTime.beat
        }
        // Only 0.5, 1.0 and 2.0 add beats; any other beatScale leaves the list empty and the track
        // silent.
        when (beatScale) {
            0.5 -> {
                // With an odd bar length such as 3, only the downbeats (beat 1) are kept.
                if (beatMax % 2 == 1.0f) {
                    // beat 为奇数
                    beatInfoUrl.forEach { beatTime ->
                        if (beatTime.beat == 1.0f) {
                            afterBeatTimeList.add(beatTime)
                        }
                    }
                } else {
                    // beat 为偶数
                    beatInfoUrl.forEach { beatTime ->
                        if(beatTime.beat % 2 != 0.0f){
                            // With an even bar length, the odd beats are kept and renumbered, so
                            // in 4/4 beats 1 and 3 become 1 and 2.
                            val newBeat = (beatTime.beat + 1) / 2
                            val newBeatTime = BeatTime(beatTime.time, (newBeat))
                            afterBeatTimeList.add(newBeatTime)
                        }
                    }
                }
            }
            1.0 -> {
                afterBeatTimeList.addAll(beatInfoUrl)
            }
            2.0 -> {
                var previous: BeatTime? = null
                beatInfoUrl.forEach { beatTime ->
                    if(previous != null){
                        // A midpoint is inserted before each beat after the first. For example,
                        // beat 1 at 0.5 s and beat 2 at 1.0 s gain a beat 1.5 at 0.75 s.
                        val avgTs = (previous!!.time + beatTime.time)/ 2.0
                        val newBeat = previous!!.beat + 0.5f
                        val newBeatInfo = BeatTime(avgTs, newBeat)
                        afterBeatTimeList.add(newBeatInfo)
                    }
                    afterBeatTimeList.add(beatTime)
                    previous = beatTime
                }
            }
        }


        val tempFile = try {
            // Create a temporary file
            val tempFile = File(context.cacheDir, "waveData.bin")
            tempFile.delete()
            // Open the temporary file for writing
            RandomAccessFile(tempFile, "rw").use { randomAccessFile ->

            val totalSize = dataSize * 4L

            // Set the file size to the total size so that the file can be written to
            randomAccessFile.setLength(totalSize)

            // The file is already sized to the full duration, so each click can be written at its
            // own byte offset in any order.
            afterBeatTimeList.forEach { beat ->
                val waveData = multiPurposeHolder.getWaveData(beat.beat)
                val coreSamples = waveData.sampleCount
                val preSamples = waveData.samples

                // waveData.offset moves the click earlier. For example, a beat at 1.0 s with
                // offset 480 starts at sample 47520, which is byte 190080.
                val index = (beat.time * 48000 - waveData.offset).toInt()

                if(index < 0) {
                    return@forEach
                }

                // A click that would start before sample 0 or run past dataSize is dropped whole,
                // not cut.
                if(index + coreSamples > dataSize){
                    return@forEach
                }
                // Append the audio data to the file at the specified index
                randomAccessFile.seek(index * 4L)
                val byteBuffer = ByteBuffer.allocate(coreSamples * 4)
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                byteBuffer.asFloatBuffer().put(preSamples)
                // The write replaces bytes, so a click that overlaps an earlier one overwrites it
                // instead of mixing with it.
                randomAccessFile.write(byteBuffer.array())
            }

            // Close the file
            randomAccessFile.close()
            }
            tempFile
        } catch (e: IOException) {
            e.printStackTrace()
            // Any I/O failure while building the PCM file returns null before any encoding is
            // attempted.
            null
        }

        if (tempFile == null) {
            return null
        }
        val tt2 = System.currentTimeMillis()

        val absolutePath = tempFile.absolutePath
        val outputFile = File(context.cacheDir, "${System.currentTimeMillis()}.m4a")
        outputFile.delete()

        // Reads the temp file as mono little-endian 32-bit float at 48 kHz and encodes it at 320
        // kbit/s, copying channel 0 into both stereo channels.
        val session = FfmpegExecutor.execute("-f f32le -ac 1 -ar 48000 -acodec pcm_f32le -i " + absolutePath
                + " -ab 320k -af pan=stereo|c0=c0|c1=c0 " + outputFile)
        val pcmToM4a = ReturnCodeUtils.isSuccess(session.returnCode)
        AppLogger.log("pcmToM4a duration: " + session.getDuration() + " success: " + pcmToM4a)
        // On failure the output is deleted and null is returned; the temp PCM file is deleted in
        // either case.
        if(!pcmToM4a){
            outputFile.delete()
        }
        val tt3 = System.currentTimeMillis()

        tempFile.delete()
        AppLogger.log("getBeatMusicFile getPcmFile: ${tt2-start}ms, pcmToM4a: ${tt3-tt2}ms")
        return if(pcmToM4a) outputFile else null
    }

    suspend fun getBeatInfoFile(): File? {
        val beatInfoId = request.beatInfoId
        // An empty id returns without a fetch. Otherwise the lookup runs on the IO dispatcher, and
        // null comes back when there is no asset or no local file.
        if (beatInfoId.isEmpty()) {
            return null
        }
        val userAsset: UserAsset? = withContext(Dispatchers.IO) {
            UserAsset.fetch(beatInfoId)
        }
        return userAsset?.findLocalFile()
    }

    /**
     * Converts each beat to ms and stops at the first pair where prev ≤ posInMs ≤ current. It
     * returns the nearer of the two, or the later one on a tie. The first interval, whose prev is
     * 0, always returns the current beat. For example, beats 1000 and 1500 with posInMs 1200 give
     * 1000. A position past the last beat gives 0.
     */
    suspend fun findNearestBeat(posInMs: Int): Int {
        var closestIndex = 0
        var prev = 0
        getBeatInfoHandle().forEach {
            val currBeatMs = (it.time * 1000.0).roundToInt()
            if (prev <= posInMs && posInMs <= currBeatMs) {
                return if (closestIndex > 0 && posInMs - prev < currBeatMs - posInMs) prev
                else currBeatMs
            }
            closestIndex++
            prev = currBeatMs
        }
        return 0
    }

    /**
     * Runs the whole generation on the IO dispatcher, including file writes and the FFmpeg call.
     */
    suspend fun generateBeatMusicFile(): File? = withContext(Dispatchers.IO) { getBeatMusic() }

    /**
     * Uses the same first-entry test as getBeatInfoHandle: 2 for object entries and 1 for plain
     * values. It returns null when the asset or array is missing, the array is empty, or the JSON
     * fails to parse.
     */
    suspend fun getBeatInfoVersion(): Int? {
        val tempFile = getBeatInfoFile() ?: return null
        val beatInfoJson = FileUtils.readText(tempFile)
        return try {
            val obj = JSONObject(beatInfoJson)
            if(!obj.isNull("beatTimes")){
                val beatTimesArray = obj.getJSONArray("beatTimes")
                if (beatTimesArray.length() > 0) {
                    val firstBeatTimes = beatTimesArray.get(0)
                    if (firstBeatTimes is JSONObject) {
                        2
                    } else {
                        1
                    }
                } else {
                    null
                }
            }else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.log("getBeatInfoVersionHandle error: ${e.message}")
            null
        }
    }


}
