/*
 * Holds one shared Vibrator obtained in init, through VibratorManager on Android 12 and above or
 * the older service otherwise. vibrate does nothing before init or while enable is false.
 */
package com.norlalix.aum.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

object VibratorUtils {

    private var vibrator: Vibrator? = null

    var enable = true

    fun init(context: Activity) {
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun vibrate(milliseconds: Long = 50) {
        if (enable) {
            // API 28 and above uses a one-shot effect at amplitude 10 on the 1 to 255 scale; older
            // versions use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (vibrator != null) {
                    vibrator?.vibrate(VibrationEffect.createOneShot(milliseconds, 10))
                }
            } else {
                if (vibrator != null) {
                    vibrator?.vibrate(milliseconds)
                }
            }
        }
    }

}
