package com.norlalix.aum.models

/**
 * 识别的短语的数据类
 *
 * @property recognitionStatus 识别状态
 * @property channel 声道
 * @property offset 偏移量
 * @property duration 持续时长
 * @property offsetInTicks 以 Ticks 为单位的偏移量
 * @property durationInTicks 以 Ticks 为单位的持续时长
 * @property durationMilliseconds 以毫秒为单位的持续时长
 * @property offsetMilliseconds 以毫秒为单位的偏移量
 * @property nBest 最佳候选列表
 */
data class RecognizedPhrase(
    val recognitionStatus: String,
    val channel: Int,
    val offset: String,
    val duration: String,
    val offsetInTicks: Long,
    val durationInTicks: Long,
    val durationMilliseconds: Int,
    val offsetMilliseconds: Int,
    val nBest: List<NBestItem>,
)
