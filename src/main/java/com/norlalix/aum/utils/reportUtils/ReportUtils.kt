package com.norlalix.aum.utils.reportUtils

import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Manual events: each goes to logcat under "logManual" and to Umeng as a "manual" event whose
 * "event" is the label. log without a Context uses the one given to init.
 */
object ReportUtils {
    private var context: Context? = null

    fun preInit(context: Context) {
        UMConfigure.setLogEnabled(true)
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Android")
    }

    fun init(context: Context) {
        this.context = context
    }

    fun log(context: Context, event: String) {
        log(context, mapOf("event" to event))
    }

    fun log(event: String) {
        context?.let { log(it, event) }
    }

    // e.g. log("请求失败", url, body) sends {event: "请求失败", url: body}
    fun log(event: String, key: String, value: String) {
        context?.let { log(it, mapOf("event" to event, key to value)) }
    }

    private fun log(context: Context, params: Map<String, Any>) {
        Log.d("logManual", params.values.joinToString(" "))
        MobclickAgent.onEventObject(context, "manual", params)
    }
}
