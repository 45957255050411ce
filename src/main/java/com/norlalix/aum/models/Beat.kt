/*
 * Builds a metronome track for a MusicModel from its stored beat-info JSON and caches it as an
 * attachment. getBeatMusic picks which attachment id to use from the beat-info version and the
 * speed, and returns the existing file unless regeneration is forced or needed. To regenerate,
 * generateBeatMusic reads the beat times, getPcmFile renders them into a raw 48000-per-second
 * float file of clicks, and FFmpegUtils turns that into m4a. The result is saved, and its id is
 * written back onto the model. getBeatMusic also sets beatInfoVersion as a side effect.
 */
package com.norlalix.aum.models

import android.content.Context
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.LogUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.io.readText
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Speed and sound default to the model's stored values. forceGenerate regenerates even when a
 * cached file exists. generateIfNotExists decides whether a missing attachment is generated or
 * answered with null.
 */
class Beat(
    val context: Context
    ,val musicModel: MusicModel
    ,var beatSpeed: Double = musicModel.beatSpeed
    ,val metronomeSound: Int = musicModel.metronomeSound
    ,val forceGenerate: Boolean = false
    ,val generateIfNotExists: Boolean = true
) {
    /**
     * Stays null until getBeatMusic runs. It is 1 when the beatTimes entries are plain values and
     * 2 when they are objects. It is null when the file is missing, unparsable or has an empty
     * array.
     */
    var beatInfoVersion: Int? = null

    suspend fun getBeatMusic(): File? = withContext(Dispatchers.IO) {
        beatInfoVersion = getBeatInfoVersionHandle()
        var beatMusicFile: File? = null
        var beatMusicAttachment: AttachmentModel? = null
        // Version 1 keeps a single id whatever the speed. Any other version, including null, uses
        // one id per speed, compared as exact doubles. A speed other than 0.5, 1.0 or 2.0 yields
        // an empty id, so no lookup happens and generation decides the result.
        val beatMusicAttachmentId = if (beatInfoVersion == 1){
            musicModel.beatMusicId
        }
        else{
            if (this@Beat.beatSpeed == 0.5){
                musicModel.beatMusicId05
            }
            else if (this@Beat.beatSpeed == 1.0){
                musicModel.beatMusicId10
            }
            else if (this@Beat.beatSpeed == 2.0){
                musicModel.beatMusicId20
            }
            else{
                ""
            }
        }
        if (beatMusicAttachmentId.isNotEmpty()) {
            beatMusicAttachment = DbManager.attachmentModelDao().getById(beatMusicAttachmentId)
        }
        // An attachment whose file no longer exists falls through to regeneration and reuses that
        // attachment record.
        if (beatMusicAttachment != null) {
            beatMusicFile = beatMusicAttachment.existsFile
            if (beatMusicFile != null && !forceGenerate) {
                return@withContext beatMusicFile
            }
        }else if (!generateIfNotExists){
            return@withContext null
        }

        val beatMusic = generateBeatMusic()
        LogUtils.appendLog(
            "getBeatMusic generate beatMusic step 3 ${beatMusicFile != null} metronomeSound ${musicModel.metronomeSound} beatMusicAttachment ${beatMusicAttachment != null}"
        )
        // If generation fails, beatMusicFile is still whatever the attachment held: the old file
        // under forceGenerate, or null.
        if (beatMusic != null) {
            if (beatMusicAttachment != null) {
                beatMusicAttachment.saveFile(beatMusic, "beatMusic")
            } else {
                beatMusicAttachment = AttachmentModel()
                beatMusicAttachment!!.musicId = musicModel.id
                beatMusicAttachment!!.saveFile(beatMusic, "beatMusic")
                beatMusicAttachment!!.insert()
            }

            // Mirrors the id selection above, so the next call finds this attachment.
            if (beatInfoVersion == 1){
                musicModel.beatMusicId = beatMusicAttachment!!.id
            }
            else{
                if (this@Beat.beatSpeed == 0.5){
                    musicModel.beatMusicId05 = beatMusicAttachment!!.id
                }
                else if (this@Beat.beatSpeed == 1.0){
                    musicModel.beatMusicId10 = beatMusicAttachment!!.id
                }
                else if (this@Beat.beatSpeed == 2.0){
                    musicModel.beatMusicId20 = beatMusicAttachment!!.id
                }
            }
            musicModel.update()

            // The returned file is read back from the attachment, not taken from beatMusic, which
            // is deleted right after.
            beatMusicFile = beatMusicAttachment!!.existsFile

            beatMusic.delete()
        }

        LogUtils.appendLog("getBeatMusic end")

        return@withContext beatMusicFile
    }

    /**
     * Returns null when the model has no beat-info id, when no beat times can be read, or when the
     * PCM file cannot be written.
     */
    private suspend fun generateBeatMusic(): File? {
        LogUtils.appendLog(
            "getBeatMusic generate beatMusic step 1 ${musicModel.beatInfoId.isEmpty()}"
        )
        if (musicModel.beatInfoId.isEmpty()) {
            return null
        }

        val beatTimes = getBeatTimes()
        LogUtils.appendLog(
            "getBeatMusic generate beatMusic step 2 ${beatTimes.isEmpty()}"
        )
        if (beatTimes.isEmpty()) {
            return null
        }

        val cacheDir = context.cacheDir
        val beatMusic = File(cacheDir, "beatMusic.m4a")
        beatMusic.delete()
        val time = System.currentTimeMillis()
        val pcmFile = getPcmFile(beatTimes) ?: return null
        val time2 = System.currentTimeMillis()
        val beatMusic2 =
            FFmpegUtils.pcmToM4a(context, pcmFile.absolutePath)
        val time3 = System.currentTimeMillis()
        // The PCM temp file is deleted once conversion is done. The converted file from
        // FFmpegUtils is returned to the caller.
        pcmFile.delete()
        LogUtils.appendLog("getBeatMusicFile getPcmFile: ${time2 - time}ms, pcmToM4a: ${time3 - time2}ms")

        return beatMusic2
    }

    private fun getPcmFile(beatTimes: List<BeatTime>): File? {
        // 创建采样率为48000的节拍音数据配置
        val waveConfig = BeatWaveDataConfig(context.assets, metronomeSound)

        // 需要写入的节拍列表
        val content = mutableListOf<BeatTime>()

        // 计算最终空白波形数组大小
        val len48000 = (musicModel.duration * 48000.0 / 1000.0).toInt()

        // 计算节拍数
        var maxBeat = 0F
        // Takes the highest beat number of the first bar by scanning until the numbers stop
        // rising. For example, beats 1,2,3,4,1 give maxBeat 4.
        for (beatTime in beatTimes) {
            if (beatTime.beat > maxBeat) maxBeat = beatTime.beat
            else break
        }

        // At 0.5, an odd bar length keeps only beat 1 of each bar. An even bar length keeps the
        // odd beats and renumbers them as (b+1)/2, so 1,3 in a 4-beat bar become 1,2. At 2.0, a
        // midpoint is inserted before each beat after the first. For example, 1.0 s beat 1 and 1.5
        // s beat 2 gain 1.25 s beat 1.5. Any other speed leaves content empty, so the file is
        // silence.
        when(beatSpeed){
            0.5 -> {
                val isOddBeatCount = maxBeat % 2 == 1F
                beatTimes.forEach { beatTime ->
                    if (isOddBeatCount){
                        if (beatTime.beat == 1F) {
                            content.add(beatTime)
                        }
                    }else{
                        if (beatTime.beat % 2 != 0F) {
                            content.add(BeatTime(beatTime.time, (beatTime.beat + 1F) / 2))
                        }
                    }
                }
            }
            1.0 -> {
                content.addAll(beatTimes)
            }
            2.0 -> {
                var prevBeat: BeatTime? = null
                beatTimes.forEach { beatTime ->
                    if (prevBeat != null) {
                        content.add(
                            BeatTime(
                                (prevBeat!!.time + beatTime.time) / 2.0,
                                prevBeat!!.beat + 0.5F
                            )
                        )
                    }
                    content.add(beatTime)
                    prevBeat = beatTime
                }
            }
        }

        try {
            val cacheDir = context.cacheDir
            val waveDataFile = File(cacheDir, "waveData.bin")
            waveDataFile.delete()
            RandomAccessFile(waveDataFile, "rw").use { raf ->

            // 设置文件大小预留空间 (4字节每个浮点数)
            raf.setLength(len48000 * 4L)

            content.forEach {
                val beatWaveData = waveConfig.getData(it.beat)
                val beatWaveArraySize = beatWaveData.len

                val beatWaveFloatArray = beatWaveData.floats

                val halfBeatWaveArraySize = beatWaveData.halfLen
                // Beat times are in seconds; subtracting halfLen centres the click on the beat.
                // With time 2.0 and halfLen 480, the index is 95520. A click that would start
                // before 0 or run past the end is skipped entirely. Overlapping clicks overwrite
                // each other rather than being mixed.
                val index = (it.time * 48000.0 - halfBeatWaveArraySize).toInt()

                if (index < 0 || index + beatWaveArraySize > len48000) {
                    return@forEach
                }

                // 移动指针到指定位置
                raf.seek(index * 4L)

                // 创建FloatBuffer并写入数据
                val byteBuffer = ByteBuffer.allocate(beatWaveArraySize * 4)
                // The order has to be set before asFloatBuffer, because the float view takes the
                // byte order in force when it is created.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val floatBuffer = byteBuffer.asFloatBuffer()

                floatBuffer.put(beatWaveFloatArray)
                raf.write(byteBuffer.array())
            }

            }

            return waveDataFile
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns an empty list when the file is missing or unreadable. Parsed entries are added only
     * after the whole array succeeds, so an exception part-way through leaves the result empty
     * instead of partial.
     */
    suspend fun getBeatTimes(): List<BeatTime> {
        val beatInfoFile = getBeatInfoFile()
        val beatTimes = mutableListOf<BeatTime>()
        if (beatInfoFile != null) {
            val beatInfoText = beatInfoFile.readText()
            try {
                val beatInfo = JSONObject(beatInfoText)
                if (!beatInfo.isNull("beatTimes")) {
                    val beatTimesArray = beatInfo.getJSONArray("beatTimes")
                    var version = 1
                    // The format is decided by the first element only. Version 1 entries carry
                    // just a time; version 2 entries carry time and beat as fields read through
                    // getString.
                    if (beatTimesArray.length() > 0 && beatTimesArray[0] is JSONObject) {
                        version = 2
                    }
                    val newBeatTimesArray = mutableListOf<BeatTime>()
                    for (i in 0 until beatTimesArray.length()) {
                        if (version == 1) {
                            newBeatTimesArray.add(BeatTime(beatTimesArray.getString(i).toDouble()))
                        } else {
                            val beatTime = beatTimesArray.getJSONObject(i)
                            newBeatTimesArray.add(
                                BeatTime(beatTime.getString("time").toDouble(), beatTime.getString("beat").toFloat())
                            )
                        }
                    }
                    if(newBeatTimesArray.isNotEmpty()){
                        beatTimes.addAll(newBeatTimesArray)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return beatTimes
    }

    /**
     * Uses the same first-element test as getBeatTimes, so the two always agree on the format of a
     * given file.
     */
    suspend fun getBeatInfoVersionHandle(): Int? {
        val beatInfoFile = getBeatInfoFile()
        if (beatInfoFile != null) {
            val beatInfoText = beatInfoFile.readText()
            try {
                val beatInfo = JSONObject(beatInfoText)
                if (!beatInfo.isNull("beatTimes")) {
                    val beatTimesArray = beatInfo.getJSONArray("beatTimes")
                    if (beatTimesArray.length() > 0) {
                        return if (beatTimesArray[0] is JSONObject) {
                            2
                        } else {
                            1
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.appendLog("getBeatInfoVersionHandle error: ${e.message}")
            }
        }
        return null
    }

    suspend fun getBeatInfoFile(): File? {
        if (musicModel.beatInfoId.isNotEmpty()) {
            val beatInfoAttachment = AttachmentModel.getById(musicModel.beatInfoId)
            if (beatInfoAttachment != null) {
                // This is null when the attachment exists but its file does not.
                return beatInfoAttachment.existsFile
            }
        }

        return null
    }

    // 返回与 current 最接近的节拍时间（毫秒），未落在任何节拍区间内时返回 0
    suspend fun getLastBeatTime(current: Int): Int{
        var lastMs = 0
        var index = 0
        // Times are converted to milliseconds, and each consecutive pair is checked as an
        // interval. Before the first beat, the interval runs from 0 and returns that first beat.
        // Otherwise the nearer end wins, with ties going to the later beat. With beats 1000 and
        // 1500, current 1200 gives 1000 and 1250 gives 1500.
        getBeatTimes().forEach {
            val ms = (it.time * 1000).roundToInt()
            if (lastMs <= current && current <= ms){
                return if (index <= 0) ms
                    else {
                        if (current - lastMs < ms - current) lastMs
                        else ms
                    }
            }
            index++
            lastMs = ms
        }
        return 0
    }

    companion object {
        /**
         * Renders like the instance getPcmFile but writes every given beat unchanged, with
         * metronome sound 0. The caller supplies the duration in milliseconds. It deletes and
         * rewrites the same waveData.bin in the cache directory.
         */
        fun getPcmFile(context: Context, duration: Double, beatTimes: List<BeatTime>): File? {
            // 创建采样率为48000的节拍音数据配置
            val waveConfig = BeatWaveDataConfig(context.assets, 0)

            // 计算最终空白波形数组大小
            val len48000 = (duration * 48000.0 / 1000.0).toInt()

            // 计算节拍数
            var maxBeat = 0F
            for (beatTime in beatTimes) {
                if (beatTime.beat > maxBeat) maxBeat = beatTime.beat
                else break
            }

            try {
                val cacheDir = context.cacheDir
                val waveDataFile = File(cacheDir, "waveData.bin")
                waveDataFile.delete()
                RandomAccessFile(waveDataFile, "rw").use { raf ->

                // 设置文件大小预留空间 (4字节每个浮点数)
                raf.setLength(len48000 * 4L)

                beatTimes.forEach {
                    val beatWaveData = waveConfig.getData(it.beat)
                    val beatWaveArraySize = beatWaveData.len

                    val beatWaveFloatArray = beatWaveData.floats

                    val halfBeatWaveArraySize = beatWaveData.halfLen
                    val index = (it.time * 48000.0 - halfBeatWaveArraySize).toInt()

                    // Clicks that would fall outside the buffer are dropped whole rather than
                    // clipped.
                    if (index < 0 || index + beatWaveArraySize > len48000) {
                        return@forEach
                    }

                    // 移动指针到指定位置
                    raf.seek(index * 4L)

                    // 创建FloatBuffer并写入数据
                    val byteBuffer = ByteBuffer.allocate(beatWaveArraySize * 4)
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val floatBuffer = byteBuffer.asFloatBuffer()

                    floatBuffer.put(beatWaveFloatArray)
                    raf.write(byteBuffer.array())
                }

                }

                // The caller gets the raw PCM file and is responsible for deleting it.
                return waveDataFile
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }
    }
}
