/*
 * Holds a SoundPool with one loaded beat sample, which countdownBeat plays and release frees.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context
import android.media.SoundPool
import com.norlalix.aum.R

class CountdownPlayer(context: Context) {
    val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(4)
        .build()

    var soundId = 0

    init {
        soundId = soundPool.load(context, R.raw.strong_beat, 1)
    }

    fun countdownBeat() {
        // Plays at full left and right volume, with no loop and at normal rate.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool.release()
    }
}
