// Stand-in for Umeng's UMConfigure (the analytics service is not reachable here): keeps the app key
// and channel given to preInit and whether logging is on; MobclickAgent reads the flag.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    var logEnabled = false
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        if (logEnabled) Log.i("UMConfigure", "preInit appKey=$appKey channel=$channel")
    }
}
