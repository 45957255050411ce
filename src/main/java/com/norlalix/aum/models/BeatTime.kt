/*
 * Pairs a time value with a beat value that defaults to 1.
 */
package com.norlalix.aum.models

class BeatTime(val time: Double, val beat: Float = 1f)
