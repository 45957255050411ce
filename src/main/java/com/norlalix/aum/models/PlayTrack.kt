/*
 * Holds one track's mixer settings as observable state flows seeded from constructor arguments.
 */
package com.norlalix.aum.models

import kotlinx.coroutines.flow.MutableStateFlow

class PlayTrack(
    var path: String,
    val name: String,
    disabled: Boolean = false,//是否禁用
    pan: Double = 0.0,//声像
    volume: Int = 100,//音量
    mute: Boolean = false,//静音
    solo: Boolean = false,//独奏
    pitchKey: Int = 0 //设置移调值，缺省状态下使用原始音频的调性
) {
    /**
     * Constructor values only set the starting value of each flow; later changes go through the
     * flow itself.
     */
    val disabled = MutableStateFlow(disabled)//是否禁用
    val pan = MutableStateFlow(pan)//声像
    val volume = MutableStateFlow(volume)//音量
    val mute = MutableStateFlow(mute)//静音
    val solo = MutableStateFlow(solo)//独奏

    val pitchKey = MutableStateFlow(pitchKey)//设置移调值，缺省状态下使用原始音频的调性

    /**
     * Left and right RMS levels always start at zero and have no constructor parameter.
     */
    val leftRMS = MutableStateFlow(0f)
    val rightRMS = MutableStateFlow(0f)
}
