/*
 * Stores and edits a song's chord data in a JSON beat-info attachment, and builds the chord
 * dictionary for the selector. editChordToBeatInfo loads the object through getBeatInfoJSONObject.
 * It then changes each chord array in place or swaps in a rebuilt one, and saves through
 * setBeatInfoByJSONObject, which rewrites the file and then updates the attachment record.
 * getDictList expands the C-rooted names in baseChordNameList into ChordStruct entries for every
 * root and accidental.
 */
package com.norlalix.aum.ui.pages.player.chordNameSelector

import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every entry but "X" is spelled with root C; getDictList removes the "C" to get the type suffix,
 * so "Cm7/b3" becomes "m7/b3" and "X" stays "X".
 */
private val baseChordNameList = listOf(
    "C", "Cm", "C7", "Cm7", "C/5", "C/3", "C5", "Csus4", "C6", "C/2", "Cm9", "C9", "Cm/5", "Cm/b3", "Csus2", "Cm/b7", "C/4", "C/b7", "C11", "Cdim", "C13", "Cm7/b7", "C7/3", "C/7", "Cm11", "C7/5", "Cm6", "Cm/4", "C7/b7", "Caug", "Chdim7", "Cm7/5", "C/6", "Cm7/b3", "C6/5", "X", "Cm/6", "Cdim7", "C7/7", "Cm7/4", "Csus4/5", "Cm6/5", "C7/2", "Cm7/6", "Cm7/2", "C6/3", "C7/4", "C7/6", "Cdim/b3", "C6/2", "Chdim7/b7", "C9/5", "C5/5", "C9/3", "Cm6/b3", "Cm/2", "C6/6", "Cmmaj7", "Csus2/2", "Cdim/b5", "Cmmaj7/b3", "C5/6", "Csus4/b7", "Csus4/4", "Cm/7", "Chdim7/b5", "Csus4/2", "Cm/b6", "Cmmaj7/5", "C5/4", "C/b6", "C/#4", "Cm9/b7", "C/b4", "C7/b3", "C/b2", "Chdim7/b3", "Cdim/b7", "C6/b5", "C/b3", "Csus2/5", "Cm11/b3", "Cm/3", "Cdim7/b3", "Cm9/5", "Cm13", "Cm11/b7", "Caug/5", "Caug/3", "C7/b4", "C5/2", "Cm9/4", "Cm6/6", "C6/4", "C/b5", "Cdim7/2", "Cdim/b2", "Cmmaj7/7", "Cm6/3", "Cm6/2", "C6/b7", "Cdim7/b9", "Cdim7/5", "C7/b2", "C5/b7", "Csus2/3", "Cm9/b3", "Cm9/2", "Cm6/b6", "Cm11/5", "Caug/b6", "Caug/#5", "C9/b7", "Csus4/7", "Csus4/3", "Cm7/b2", "C9/4", "Chdim7/4", "Cdim7/7", "Cdim/7", "Cdim/#4", "C7/b5"
)

/**
 * Returns null when the music has no beatInfoId, when no attachment or existing file is found for
 * it, or when the file text is not valid JSON (the error is printed, not thrown).
 */
suspend fun getBeatInfoJSONObject(musicModel: MusicModel): JSONObject? {
    if (musicModel.beatInfoId.isEmpty()) {
        return null
    } else {
        val beatInfoAttachmentModel = AttachmentModel.getById(musicModel.beatInfoId)
        val beatInfoFile = beatInfoAttachmentModel?.existsFile
        if(beatInfoFile == null) {
            return null
        } else {
            val beatInfoJSONObjectString = beatInfoFile.readText()
            try {
                // 将 JSON 字符串解析为 JSONObject
                val jsonObject = JSONObject(beatInfoJSONObjectString)
                return jsonObject
            } catch (e: Exception) {
                // 处理 JSON 格式错误
                e.printStackTrace()
                return null
            }
        }
    }
}

/**
 * Replaces the whole file content with the serialized object, so the caller must pass the complete
 * beat info; returns false without writing when there is no id or file.
 */
suspend fun setBeatInfoByJSONObject(musicModel: MusicModel, beatInfoJSONObject: JSONObject): Boolean {
    if (musicModel.beatInfoId.isEmpty()) {
        return false
    } else {
        val beatInfoAttachmentModel = AttachmentModel.getById(musicModel.beatInfoId)
        val beatInfoFile = beatInfoAttachmentModel?.existsFile
        if(beatInfoFile == null) {
            return false
        } else {
            beatInfoFile.writeText(beatInfoJSONObject.toString())
            // Reached only after writeText returns, so the attachment record is updated only after
            // the new content is on disk.
            beatInfoAttachmentModel.update(0, true)
            return true
        }
    }
}

/**
 * Applies the same edit to each of the chordBase, chordStandard and chordAdvanced arrays that
 * exist. An entry matches only on exactly equal chordTime. Returns true once the object loads,
 * whatever the save returns.
 */
suspend fun editChordToBeatInfo(musicModel: MusicModel, chordTime: Double, chordName: String, action: String): Boolean {
    var beatInfoJSONObject = getBeatInfoJSONObject(musicModel)
    if(beatInfoJSONObject == null) {
        return false
    } else {
        for (chordType in listOf("chordBase", "chordStandard", "chordAdvanced")) {
            if(beatInfoJSONObject.has(chordType)) {
                // 获取 beatInfo 对象中对应类型的和弦列表
                val chordList = beatInfoJSONObject.getJSONArray(chordType)
                // An empty list gets the new chord added, unless the action is delete.
                if(chordList.length() == 0 && action != "delete") { // 空列表，则增加
                    val newChordList = JSONArray()
                    newChordList.put(JSONObject().put("chordTime", chordTime).put("chordName", chordName))
                    beatInfoJSONObject.put(chordType, newChordList)
                } else {
                    // 遍历数组
                    for (i in 0 until chordList.length()) {
                        val chordItem = chordList.getJSONObject(i)
                        val chordItemTime = chordItem.getDouble("chordTime")
                        // An exact Double comparison, so a time that differs only by rounding
                        // counts as a new chord.
                        if(chordItemTime == chordTime) {
                            if(action == "modify") {
                                chordItem.put("chordName", chordName)
                            } else if(action == "delete") {
                                // The loop breaks right after this, so the index shift from the
                                // removal never affects later iterations.
                                chordList.remove(i)
                            }
                            break
                        } else if(action == "modify") {
                            // Stays null at the last entry, which leaves the range above it open
                            // so a later time is appended there.
                            var itemNextChordTime: Double? = null
                            if(i < chordList.length() - 1) {
                                itemNextChordTime = chordList.getJSONObject(i + 1).getDouble("chordTime")
                            }
                            // This assumes the list is sorted by ascending time. The new chord
                            // goes between its neighbours, so the order holds. A time earlier than
                            // the first entry goes in front of it.
                            val insertIndex = if(i == 0 && chordTime < chordItemTime) 0 else i + 1
                            // && binds tighter than ||. With times [1.0, 3.0], adding 2.0 gives
                            // insertIndex 1 at i=0 (1.0 < 2.0 < 3.0), so the result is [1.0, 2.0,
                            // 3.0]. Adding 0.5 gives index 0, at the front. Adding 5.0 fails at
                            // i=0 and succeeds at i=1, where the next time is null, giving index
                            // 2.
                            if(insertIndex == 0 || chordItemTime < chordTime && (itemNextChordTime == null || chordTime < itemNextChordTime)) {
                                // JSONArray cannot insert at an index, so the list is copied with
                                // the new item placed at insertIndex.
                                val newChordList = JSONArray()
                                for (j in 0 until insertIndex) {
                                    newChordList.put(chordList.get(j))
                                }
                                newChordList.put(JSONObject().put("chordTime", chordTime).put("chordName", chordName))
                                for (j in insertIndex until chordList.length()) {
                                    newChordList.put(chordList.get(j))
                                }
                                beatInfoJSONObject.put(chordType, newChordList)
                                break
                            }
                        }
                    }
                }
            }
        }
        // Writes the object even if no array changed.
        setBeatInfoByJSONObject(musicModel, beatInfoJSONObject)
        return true
    }
}

/**
 * Output order is type, then root, then accidental. The id always has the accidental after the
 * root. For type "m7", root "B" and level "b", the id is "Bbm7", and the name is "Bbm7" with
 * "suffix" or "bBm7" otherwise.
 */
fun getDictList(accidentalPosition: String): List<ChordStruct> {
    val chordList = mutableListOf<ChordStruct>()
    val rootList = listOf("A", "B", "C", "D", "E", "F", "G")
    val levelList = listOf("#", "", "b")
    for(type in baseChordNameList) {
        val typeWithoutRoot = type.replace("C", "")
        for(root in rootList) {
            for(level in levelList) {
                // Skips B#, Cb, E# and Fb, leaving 17 spellings of each type.
                if((root == "B" && level == "#" || root == "C" && level == "b" || root == "E" && level == "#" || root == "F" && level == "b")) continue
                val name = if(accidentalPosition == "suffix") {
                    root + level + typeWithoutRoot
                } else {
                    level + root + typeWithoutRoot
                }
                val id = root + level + typeWithoutRoot
                chordList.add(ChordStruct(id, root, level, typeWithoutRoot, name))
            }
        }

    }
    return chordList
}

/**
 * Returns the shared read-only list itself, with every name still rooted on C.
 */
fun getBaseChordNameList(): List<String> {
    return baseChordNameList
}
