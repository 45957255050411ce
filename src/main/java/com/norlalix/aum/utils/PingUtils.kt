/*
 * Measures round-trip latency by running the system ping command and averaging the time= figures
 * it prints. getDelay owns the process and feeds each output line to getTime, which returns one
 * reading or null.
 */
package com.norlalix.aum.utils

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode

object PingUtils {

    private const val TAG = "PingUtils"

    /**
     * @param count 请求次数
     * @param timeout 超时时间
     * @param ip 目标地址
     * @return 延迟,单位: ms
     * 下面实现是仅仅通过ping来的到延迟
     */
    fun getDelay(count: Int, timeout: Int, ip: String): Int {
        val command = arrayOf("ping", "-c", count.toString(), "-w", timeout.toString(), ip)
        return try {
            val process = Runtime.getRuntime().exec(command)
            if (process != null) {
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                try {
                var count: Int
                var exp = BigDecimal(0)
                count = 0
                while (true) {
                    val line = reader.readLine() ?: break
                    Log.d(TAG, line)
                    val ms = getTime(line)
                    if (ms != null) {
                        count++
                        exp = exp.add(ms)
                    }
                }
                // The average is rounded half-up to whole milliseconds: readings 10.4 and 11.1 sum
                // to 21.5, divide to 10.75 and return 11; with no readings the result is -1.
                if (count > 0) {
                    exp.divide(BigDecimal(count), 0, RoundingMode.HALF_UP).toInt()
                } else -1
                } finally {
                    // The finally block runs on success and failure alike, so the process is
                    // stopped and waited for even when parsing throws.
                    reader.close()
                    process.destroy()
                    process.waitFor()
                }
            } else -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun getTime(line: String): BigDecimal? {
        val patter = "\n"
        // A readLine result holds no newline, so the split yields the line itself; if several
        // pieces held time=, the last would win.
        val split = line.split(patter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var t: String? = null
        for (s in split) {
            if (s.contains("time=")) {
                val time = s.substring(s.indexOf("time=") + 5)
                // This takes the text between time= and ms, so "time=12.3 ms" gives "12.3 ". A
                // time= with no ms, or a non-numeric value, throws, and getDelay's catch then
                // returns -1.
                t = time.substring(0, time.indexOf("ms"))
                Log.e(TAG, t)
            }
        }
        return if (t != null) {
            BigDecimal(t.trim { it <= ' ' })
        } else null
    }
}
