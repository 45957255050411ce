/*
 * Keeps a timestamped app log both in logcat and in log.txt under FileUtils.filesDir. report joins
 * a key and value, and appendLog stamps the text and echoes it to logcat at once. It then queues
 * writeLogToFile on the single-thread scope, which creates the file if needed, trims it once it
 * reaches 4 MB, and appends the entry. getLogFile hands the same file to readers and returns null
 * until the file exists.
 */
package com.norlalix.aum.utils

import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Writes run one at a time, in call order, on a single background thread under a SupervisorJob, so
 * one failed write does not cancel later ones.
 */
object LogUtils {

    /**
     * This is the only thread that touches log.txt, and writeLogToFile also switches onto it, so
     * every read, trim and append runs in sequence.
     */
    private val logDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val logScope = CoroutineScope(logDispatcher + SupervisorJob())

    fun report(key: String, value: String) {
        appendLog(buildString {
            append("$key")
            append(": ")
            append(value)
        })
    }

    fun appendLog(text: String) {
        // The timestamp is taken at call time, before the write is queued, so an entry shows when
        // it was logged, not when it reached the file.
        val preTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(Date())
        val finalText = "$preTime $text"
        Log.d("LogUtils", finalText)
        logScope.launch {
            writeLogToFile(finalText)
        }
    }

    fun getLogFile(): File? {
        val logFile = File(FileUtils.filesDir, "log.txt")
        return if (logFile.exists()) {
            logFile
        } else {
            null
        }
    }

    private suspend fun writeLogToFile(text: String) = withContext(logDispatcher) {
        val logFile = File(FileUtils.filesDir, "log.txt")
        if (logFile.exists()) {
            // Once the log reaches 4 MB, drop the older half of its lines
            if (logFile.length() >= 4 * 1024 * 1024) {
                try {
                    val lines = logFile.readLines()
                    // Only indices above linesToKeep are kept: for 10 lines linesToKeep is 5, so
                    // indices 6 to 9 (four lines) survive.
                    val linesToKeep = lines.size / 2
                    logFile.delete()
                    logFile.createNewFile()
                    // The stream is opened without append, so the recreated file holds only the
                    // kept lines, and the new entry is appended below them.
                    BufferedWriter(OutputStreamWriter(FileOutputStream(logFile))).use {
                        lines.forEachIndexed { index, line ->
                            if (index > linesToKeep) {
                                it.append(line)
                                it.newLine()
                            }
                        }
                        it.flush()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            BufferedWriter(FileWriter(logFile, true)).use {
                it.append(text)
                it.newLine()
                it.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
