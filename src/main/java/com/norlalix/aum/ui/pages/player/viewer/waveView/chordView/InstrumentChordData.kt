/*
 * Loads the guitar, ukulele and piano chord tables from asset JSON into in-memory maps keyed by
 * chord name, and serves lookups from them. init must run before any getter, or every lookup
 * returns null. Guitar and ukulele names each map to a list of voicings kept in file order. Piano
 * names map to a single item, and a later entry with the same name replaces the earlier one. A
 * JSONException is printed and ends parsing of that file, but entries already stored are kept.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

import android.content.Context
import com.norlalix.aum.utils.FileUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.max

object InstrumentChordData {
    private val guitarHashMap = HashMap<String, MutableList<GuitarUkulelePositionItem>>()
    private val ukuleleHashMap = HashMap<String, MutableList<GuitarUkulelePositionItem>>()
    private val pianoPositionItem = HashMap<String, PianoPositionItem>()

    /**
     * Calling this again appends another copy of every guitar and ukulele voicing, while piano
     * entries are simply overwritten.
     */
    fun init(context: Context) {
        initGuitarUkuleleData(
            FileUtils.readAssetFile(context, "common/GuitarChords.json"),
            guitarHashMap
        )
        initGuitarUkuleleData(
            FileUtils.readAssetFile(context, "common/UkuleleChords.json"),
            ukuleleHashMap
        )
        initPianoData(FileUtils.readAssetFile(context, "common/PianoChords.json"))
    }

    private fun initGuitarUkuleleData(
        jsonStr: String?,
        hashMap: HashMap<String, MutableList<GuitarUkulelePositionItem>>,
    ) {
        // 解析数据
        try {
            val jsonArray = JSONArray(jsonStr)
            for (i in 0..<jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // Entries missing any of these fields are skipped silently.
                if (!jsonObject.has("key") || !jsonObject.has("suffix") || !jsonObject.has(
                        "frets"
                    ) || !jsonObject.has("fingers") || !jsonObject.has("baseFret")
                ) {
                    continue
                }
                // key and suffix are joined with no separator, so callers must look up names in
                // exactly this joined form.
                val chordType = jsonObject.getString("key") + jsonObject.getString("suffix")

                val fretsArray = jsonObject.getJSONArray("frets")
                // Frets are made absolute. For example, baseFret 3 adds 2 to every raw value, so
                // [1, 3] becomes [3, 5], and 0 or negative values are shifted too.
                val baseFretOffset = jsonObject.getInt("baseFret") - 1
                val validFrets = IntArray(fretsArray.length())
                for (j in 0..<fretsArray.length()) {
                    validFrets[j] = fretsArray.getInt(j) + baseFretOffset
                }

                val positionJsonArray = jsonObject.getJSONArray("fingers")
                val validPositions = IntArray(positionJsonArray.length())
                for (j in 0..<positionJsonArray.length()) {
                    validPositions[j] = positionJsonArray.getInt(j)
                }

                // barres is not part of the field check above, so if it is absent this call throws
                // and ends parsing of the rest of the file.
                val barresJsonArray = jsonObject.getJSONArray("barres")
                val validBarres = IntArray(barresJsonArray.length())
                for (j in 0..<barresJsonArray.length()) {
                    validBarres[j] = barresJsonArray.getInt(j)
                }

                // Voicings with no frets or no fingers are dropped.
                if (validFrets.size == 0 || validPositions.size == 0) {
                    continue
                }
                val arr = hashMap[chordType]
                val positionItem = GuitarUkulelePositionItem(
                    validFrets,
                    validPositions,
                    validBarres
                )

                // Each list is created holding one item, so no stored list is ever empty.
                if (arr != null) {
                    arr.add(positionItem)
                } else {
                    hashMap[chordType] = mutableListOf(positionItem)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun initPianoData(jsonStr: String?) {
        try {
            val jsonObject = JSONObject(jsonStr)
            // The piano file is an object with one array per root, and sharps are written with a
            // leading "#". If any of these names is missing, getJSONArray throws and parsing stops
            // at that root.
            for (key in listOf("C", "#C", "D", "#D", "E", "F", "#F", "G", "#G", "A", "#A", "B")) {
                val keyJsonArray: JSONArray = jsonObject.getJSONArray(key)
                for (j in 0..<keyJsonArray.length()) {
                    val chordObject = keyJsonArray.getJSONObject(j)
                    val chordType = key + chordObject.getString("suffix")
                    val keysJsonArray = chordObject.getJSONArray("keys")
                    val keysList: MutableList<Int> = ArrayList<Int>()
                    for (k in 0..<keysJsonArray.length()) {
                        val midi = keysJsonArray.getInt(k)
                        keysList.add(midi)
                    }
                    pianoPositionItem.put(
                        chordType,
                        PianoPositionItem(keysList, getPianoOctaveCount(keysList))
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Example: [0, 4, 7] gives max 7 and ceil(8 / 12) = 1. [12, 16, 19] gives ceil(20 / 12) = 2.
     * An empty list or a negative max gives ceil(0) = 0, which is then raised to 1.
     */
    private fun getPianoOctaveCount(keys: MutableList<Int>): Int {
        val maxMidi = if (keys.isNotEmpty()) max(-1, keys.max()) else -1
        return max(1, max(1, max(1, ceil((maxMidi + 1) / 12.0).toInt())))
    }


    fun getGuitarChord(name: String): GuitarUkulelePositionItem? {
        return getGuitarChord(name, 0)
    }

    /**
     * An index at or past the end of the list falls back to the first voicing. A missing name
     * returns null.
     */
    fun getGuitarChord(name: String, index: Int): GuitarUkulelePositionItem? {
        val position = guitarHashMap.get(name)
        if (position != null) {
            return if (position.size > index) position[index] else position[0]
        }
        return null
    }

    fun getUkuleleChord(name: String): GuitarUkulelePositionItem? {
        return getUkuleleChord(name, 0)
    }

    /**
     * Follows the same index fallback as the guitar lookup, but reads the ukulele map.
     */
    fun getUkuleleChord(name: String, index: Int): GuitarUkulelePositionItem? {
        val position = ukuleleHashMap.get(name)
        if (position != null) {
            return if (position.size > index) position[index] else position[0]
        }
        return null
    }

    /**
     * Only an exact name in the piano form, such as "#C" plus a suffix, is found.
     */
    fun getPianoChord(name: String): PianoPositionItem? {
        return pianoPositionItem.get(name)
    }
}
