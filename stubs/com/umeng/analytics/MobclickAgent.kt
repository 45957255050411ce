// Stand-in for Umeng's MobclickAgent (a plain stand-in for an analytics service): onEventObject only
// writes the event and its parameters to android.util.Log; nothing is sent anywhere.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any>) {
        Log.i("MobclickAgent", "$eventId $map")
    }
}
