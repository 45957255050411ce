/*
 * Marks a frame range and clamps playback positions into it.
 */
package com.norlalix.aum.models

class PositionMark(
    //起始帧
    var position: Int,
    //循环单位id
    var id: String = "",
    //循环单位名称
    var name: String? = null,
    //结束帧
    var endPosition: Int? = null,
) {


    //修正输入的播放位置
    fun restrictPosition(inputPosition: Int): Int {
        val startPosition = position
        val endPosition = this.endPosition
        if (inputPosition < startPosition) {
            return startPosition
        }
        // A null, zero or negative end leaves the range open; with start 100 and end 0, input 500
        // returns 500 and input 50 returns 100.
        if (endPosition != null && endPosition > 0 && inputPosition > endPosition) {
            return endPosition
        }
        return inputPosition
    }
}
