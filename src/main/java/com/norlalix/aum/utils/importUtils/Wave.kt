/*
 * Builds a waveform file for a media path. FFmpegUtils.mediaToPcm converts the media, and the
 * result is read in 10584-byte blocks as little-endian floats. Each block's highest sample,
 * divided by 1.2, is written as one 4-byte float to temp.bin in the cache directory. Any failure
 * returns null.
 */
package com.norlalix.aum.utils.importUtils

import android.content.Context
import com.norlalix.aum.utils.FFmpegUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

fun getWaveFromMedia(
    context: Context,
    inputPath: String,
): File? {
    val mediaTmp = FFmpegUtils.mediaToPcm(context, inputPath) ?: return null
    try {
        // The fixed name is cleared first, so each call overwrites the previous output.
        val outputPath = File(context.cacheDir, "temp.bin")
        outputPath.delete()

        mediaTmp.inputStream().use { input ->
            outputPath.outputStream().use { output ->
                val inputBuffer = ByteBuffer.allocate(10584).order(ByteOrder.LITTLE_ENDIAN)
                // 10584 bytes hold 2646 four-byte floats, so one block fills this array.
                val floatArray = FloatArray(10584 / 4)
                var count: Int
                var totalSamples = 0
                var outputCount = 0

                // Each block of PCM float samples is reduced to one scaled peak value
                while (true) {
                    inputBuffer.clear()
                    count = input.channel.read(inputBuffer)
                    if (count <= 0) break
                    inputBuffer.flip()

                    // A full read gives 10584 / 4 = 2646 samples; integer division drops a
                    // trailing partial float.
                    val floatCount = count / 4
                    totalSamples += floatCount

                    inputBuffer.asFloatBuffer().get(floatArray, 0, floatCount)

                    // Float.MIN_VALUE is the smallest positive float, so a block with no positive
                    // sample yields that value.
                    var maxAmp = Float.MIN_VALUE

                    for (i in 0 until floatCount) {
                        val sample = floatArray[i]
                        maxAmp = if (sample > maxAmp) sample else maxAmp
                    }

                    val outputBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    // For example, a block peak of 0.6 is stored as 0.5.
                    outputBuffer.putFloat(maxAmp / 1.2f)
                    outputBuffer.flip()

                    output.write(outputBuffer.array())
                    outputCount += 1
                }

                println("处理完成！")
                println("输入样本数: $totalSamples")
                println("输出样本数: $outputCount")
            }
        }

        if (outputPath.exists()) return outputPath
        return null
    } catch (e: Exception) {
        println("处理过程中出错: ${e.message}")
        e.printStackTrace()
        return null
    }
}
