/*
 * Loads eight sample waveforms from assets when constructed and serves one of them by beat index.
 * The init block picks an asset set from metronomeSound, decodes each through getFloatFromAssets,
 * and then fills lenList and halfLenList in step with floatList. getData reads the three lists at
 * one shared index, so they must stay the same size and order.
 */
package com.norlalix.aum.models

import android.content.res.AssetManager

import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils

/**
 * All loading happens eagerly on the constructing thread, so construction costs eight asset reads
 * and decodes.
 */
class BeatWaveDataConfig(
    assets: AssetManager,
    metronomeSound: Int
) {

    var lenList: MutableList<Int> = mutableListOf()

    // 每段波形长度除以3的值
    var halfLenList: MutableList<Double> = mutableListOf()

    var floatList = mutableListOf<FloatArray>()

    init {
        // Only 0 through 3 are handled; any other value leaves all three lists empty, so every
        // later getData call throws IndexOutOfBoundsException.
        when (metronomeSound) {
            0 -> {
                // The !! makes construction throw NullPointerException if an asset cannot be read.
                // In this set only slot 0 differs; slots 1 to 7 repeat one file.
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData1.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
            }

            // Slots alternate between the numbered files and the shared "and" file, so even slots
            // hold 1 to 4 and odd slots hold "and".
            1 -> {
                floatList.add(getFloatFromAssets(assets, "common/1.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/2.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/3.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/4.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and.bin")!!)
            }

            2 -> {
                floatList.add(getFloatFromAssets(assets, "common/1_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/2_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/3_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/4_with_click.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/and_with_click.bin")!!)
            }

            // All eight slots load the same file.
            3 -> {
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
                floatList.add(getFloatFromAssets(assets, "common/strongWaveData.bin")!!)
            }
        }

        // This runs after the when block, so lenList and halfLenList get exactly one entry per
        // loaded waveform, at the same index.
        floatList.forEach {
            val len = it.size
            lenList.add(len)
            // Example: a 4800-sample waveform gives 1600.0.
            halfLenList.add(len.toDouble() / 3.0)
        }
    }

    /**
     * Returns null instead of throwing when FileUtils.readAssetsAsBytes returns null; the init
     * block turns that null into an exception through !!.
     */
    fun getFloatFromAssets(assets: AssetManager, assetName: String): FloatArray? {
        val data = FileUtils.readAssetsAsBytes(assets, assetName)
        return if (data != null) {
            CommonUtils.byteToFloat32(data)
        } else {
            null
        }
    }

    // 拍号索引映射到列表下标：1 -> 0, 1.5 -> 1, 2 -> 2 ...
    fun getData(index: Float): BeatWaveDataConfigData {
        // toInt truncates, so 1.2 gives 0.4 and then index 0, and 1.75 gives 1.5 and then index 1.
        // With eight slots, 4.5 maps to 7, the last valid index. Values below 1 or above 4.5 throw
        // IndexOutOfBoundsException.
        val i = (index * 2 - 2).toInt()
        return BeatWaveDataConfigData(floatList[i], lenList[i], halfLenList[i])
    }

    /**
     * floats refers to the same array stored in floatList, so writing to it changes the cached
     * waveform.
     */
    class BeatWaveDataConfigData(var floats: FloatArray, var len: Int, var halfLen: Double)
}
