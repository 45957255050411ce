/*
 * Downloads a fixed JSON index of demo music with a referer header and returns its song list, or
 * null if the request or parsing fails.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getDemoMusicListRequest(): List<DemoMusic>? {
    try {
        val s = RxHttp.get("https://download.demo-host.example/Demo_Music/index.json")
            .addHeader("referer", "https://www.app-site.example")
            .toAwaitString().await()
        // This index is parsed directly, not wrapped in CommonBody, and no auth headers are sent.
        val res = Gson().fromJson<DemoMusicResponse>(
            s,
            object : TypeToken<DemoMusicResponse>() {}.type
        )
        return res.songs
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getGoogleStorageInfoApi err ${e.message} $e")
        return null
    }
}
