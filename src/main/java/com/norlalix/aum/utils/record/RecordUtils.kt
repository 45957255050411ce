package com.norlalix.aum.utils.record

import android.os.Build
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Recording state shared by RecordDialog and RecordService.
 */
object RecordUtils {
    /**
     * Device playback capture (AudioPlaybackCaptureConfiguration) exists from API 29.
     */
    val canRecordDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // 0 device sound, 1 microphone
    val recordType = MutableStateFlow(if (canRecordDevice) 0 else 1)

    val durationTime = MutableStateFlow("00:00")

    // 0 idle, 1 recording, 2 recorded
    val status = MutableStateFlow(0)

    val isRecording: StateFlow<Boolean> =
        status.map { it == 1 }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, false)

    var tempAAC: File? = null

    // 5 minutes for free users; RecordDialog sets 20 minutes for pro users.
    var maxSecond = 5 * 60L

    fun reset() {
        status.value = 0
        durationTime.value = "00:00"
        tempAAC = null
    }
}
