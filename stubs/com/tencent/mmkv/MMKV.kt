// Stand-in for MMKV (served, but its native library cannot load on this JVM): the default key-value
// store, kept in memory and written on every change to <filesDir>/mmkv/mmkv.default (a
// java.util.Properties file whose values carry a type prefix). Like the real one it implements
// SharedPreferences and its Editor, so put* calls need no commit().
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.Base64
import java.util.Properties

class MMKV private constructor(private val file: File) : SharedPreferences, SharedPreferences.Editor {
    private val values = HashMap<String, Any>()

    init {
        load()
    }

    @Synchronized
    private fun load() {
        values.clear()
        if (!file.exists()) return
        val props = Properties().apply { file.inputStream().use { load(it) } }
        for (key in props.stringPropertyNames()) {
            val text = props.getProperty(key).substring(2)
            values[key] = when (props.getProperty(key)[0]) {
                's' -> text
                'i' -> text.toInt()
                'l' -> text.toLong()
                'f' -> text.toFloat()
                'b' -> text.toBoolean()
                'y' -> Base64.getDecoder().decode(text)
                else -> text.split(',').filter { it.isNotEmpty() }.map { String(Base64.getDecoder().decode(it)) }.toSet()
            }
        }
    }

    @Synchronized
    private fun set(key: String, value: Any?): Boolean {
        if (value == null) values.remove(key) else values[key] = value
        save()
        return true
    }

    private fun save() {
        val props = Properties()
        for ((k, v) in values) {
            props[k] = when (v) {
                is String -> "s:$v"
                is Int -> "i:$v"
                is Long -> "l:$v"
                is Float -> "f:$v"
                is Boolean -> "b:$v"
                is ByteArray -> "y:" + Base64.getEncoder().encodeToString(v)
                else -> "t:" + (v as Set<*>).joinToString(",") { Base64.getEncoder().encodeToString((it as String).toByteArray()) }
            }
        }
        val tmp = File(file.path + ".tmp")
        tmp.outputStream().use { props.store(it, null) }
        tmp.renameTo(file)
    }

    private fun put(key: String, value: Any?): MMKV {
        set(key, value)
        return this
    }

    @Synchronized
    private fun value(key: String?): Any? = values[key]

    fun encode(key: String, value: String?) = set(key, value)
    fun encode(key: String, value: Int) = set(key, value)
    fun encode(key: String, value: Long) = set(key, value)
    fun encode(key: String, value: Float) = set(key, value)
    fun encode(key: String, value: Boolean) = set(key, value)
    fun encode(key: String, value: ByteArray?) = set(key, value)

    /** The release build's minified names for encode(String, String) and encode(String, Boolean). */
    fun f(key: String, value: String?) = encode(key, value)
    fun g(key: String, value: Boolean) = encode(key, value)

    fun decodeBytes(key: String): ByteArray? = value(key) as? ByteArray
    fun removeValueForKey(key: String) {
        set(key, null)
    }

    @Synchronized
    fun clearAll() {
        values.clear()
        save()
    }

    /**
     * The real MMKV throws UnsupportedOperationException from getAll, as its store keeps no value
     * types; this stub returns a copy of the typed map.
     */
    override fun getAll(): Map<String, *> = synchronized(this) { HashMap(values) }
    override fun getString(key: String?, defValue: String?) = value(key) as? String ?: defValue
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: Set<String>?) = value(key) as? Set<String> ?: defValues
    override fun getInt(key: String?, defValue: Int) = (value(key) as? Number)?.toInt() ?: defValue
    override fun getLong(key: String?, defValue: Long) = (value(key) as? Number)?.toLong() ?: defValue
    override fun getFloat(key: String?, defValue: Float) = (value(key) as? Number)?.toFloat() ?: defValue
    override fun getBoolean(key: String?, defValue: Boolean) = value(key) as? Boolean ?: defValue
    override fun contains(key: String?) = value(key) != null
    override fun edit(): SharedPreferences.Editor = this

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        throw UnsupportedOperationException("Not implement in MMKV")
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        throw UnsupportedOperationException("Not implement in MMKV")

    override fun putString(key: String, value: String?) = put(key, value)
    override fun putStringSet(key: String, values: Set<String>?) = put(key, values?.toSet())
    override fun putInt(key: String, value: Int) = put(key, value)
    override fun putLong(key: String, value: Long) = put(key, value)
    override fun putFloat(key: String, value: Float) = put(key, value)
    override fun putBoolean(key: String, value: Boolean) = put(key, value)
    override fun remove(key: String) = put(key, null)
    override fun clear(): MMKV {
        clearAll()
        return this
    }
    override fun commit() = true
    override fun apply() {}

    companion object {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Uses <filesDir>/mmkv; a second call for the same folder reloads its store from the file. */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv").apply { mkdirs() }
            rootDir = dir.path
            instances[dir.path]?.load()
            return dir.path
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV {
            val root = checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
            return instances.getOrPut(root) { MMKV(File(root, "mmkv.default")) }
        }
    }
}
