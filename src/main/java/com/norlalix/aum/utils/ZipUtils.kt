package com.norlalix.aum.utils

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

object ZipUtils {
    /**
     * Zips the contents of srcDir (not the folder itself) into zipPath, with paths relative to
     * srcDir. Returns false when writing fails.
     */
    fun zipFileAtPath(srcDir: String, zipPath: String): Boolean {
        val root = File(srcDir)
        try {
            ZipOutputStream(FileOutputStream(zipPath)).use { zos ->
                root.walkTopDown().filter { it.isFile }.forEach { file ->
                    zos.putNextEntry(ZipEntry(file.relativeTo(root).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zos) }
                    zos.closeEntry()
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Extracts every entry of zip into dir, keeping the entry paths.
     */
    fun unzip(zip: File, dir: File) {
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                val target = File(dir, entry.name)
                if (!target.canonicalFile.startsWith(dir.canonicalFile)) {
                    throw SecurityException("Entry outside target dir: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zipFile.getInputStream(entry).use { input ->
                        target.outputStream().use { input.copyTo(it) }
                    }
                }
            }
        }
    }
}
