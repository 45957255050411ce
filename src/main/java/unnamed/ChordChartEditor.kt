/*
 * Edits the chord chart stored as JSON in a song's local tab file. updateChord reads the whole
 * object with readChordFile and changes each difficulty list in memory. It then writes the whole
 * object back with writeChordFile. Both helpers find the file the same way: they load the tab for
 * the song's beatInfoId on the IO dispatcher and then look up its local file. An empty id, a
 * missing tab or a missing file stops either helper early.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every name here is written on the root C, apart from "X".
 */
val chordNames = listOf("C", "Cm", "C7", "Cm7", "C/5", "C/3", "C5", "Csus4", "C6", "C/2", "Cm9", "C9", "Cm/5", "Cm/b3", "Csus2", "Cm/b7", "C/4", "C/b7", "C11", "Cdim", "C13", "Cm7/b7", "C7/3", "C/7", "Cm11", "C7/5", "Cm6", "Cm/4", "C7/b7", "Caug", "Chdim7", "Cm7/5", "C/6", "Cm7/b3", "C6/5", "X", "Cm/6", "Cdim7", "C7/7", "Cm7/4", "Csus4/5", "Cm6/5", "C7/2", "Cm7/6", "Cm7/2", "C6/3", "C7/4", "C7/6", "Cdim/b3", "C6/2", "Chdim7/b7", "C9/5", "C5/5", "C9/3", "Cm6/b3", "Cm/2", "C6/6", "Cmmaj7", "Csus2/2", "Cdim/b5", "Cmmaj7/b3", "C5/6", "Csus4/b7", "Csus4/4", "Cm/7", "Chdim7/b5", "Csus4/2", "Cm/b6", "Cmmaj7/5", "C5/4", "C/b6", "C/#4", "Cm9/b7", "C/b4", "C7/b3", "C/b2", "Chdim7/b3", "Cdim/b7", "C6/b5", "C/b3", "Csus2/5", "Cm11/b3", "Cm/3", "Cdim7/b3", "Cm9/5", "Cm13", "Cm11/b7", "Caug/5", "Caug/3", "C7/b4", "C5/2", "Cm9/4", "Cm6/6", "C6/4", "C/b5", "Cdim7/2", "Cdim/b2", "Cmmaj7/7", "Cm6/3", "Cm6/2", "C6/b7", "Cdim7/b9", "Cdim7/5", "C7/b2", "C5/b7", "Csus2/3", "Cm9/b3", "Cm9/2", "Cm6/b6", "Cm11/5", "Caug/b6", "Caug/#5", "C9/b7", "Csus4/7", "Csus4/3", "Cm7/b2", "C9/4", "Chdim7/4", "Cdim7/7", "Cdim/7", "Cdim/#4", "C7/b5")

// 读取和弦文件，在各难度的和弦列表中按时间修改、删除或插入和弦，再写回文件
suspend fun updateChord(song: SongProject, time: Double, chordName: String, action: String): Boolean {
        // If the file can't be read, nothing is written and the caller gets false.
        val json = readChordFile(song) ?: return false
        // A level key that is missing from the file is skipped, not created.
        val levels = listOf("chordBase", "chordStandard", "chordAdvanced")

        for (level in levels) {
            if (json.has(level)) {
                val levelArray = json.getJSONArray(level)
                // An empty list is replaced by a list holding only this chord, unless the
                // action is delete.
                if (levelArray.length() == 0 && action != "delete") {
                    val newArray = JSONArray()
                    newArray.put(JSONObject().put("chordTime", time).put("chordName", chordName))
                    json.put(level, newArray)
                    continue
                }

                for (i in 0 until levelArray.length()) {
                    val current = levelArray.getJSONObject(i)
                    val currentTime = current.getDouble("chordTime")
                    // Times are compared with exact Double equality, so a modify or delete only
                    // matches a stored time that is exactly equal.
                    if (currentTime == time) {
                        if (action == "modify") {
                            current.put("chordName", chordName)
                        } else if (action == "delete") {
                            // The loop breaks straight after removing, so no index that has
                            // shifted is visited. A delete with no matching time leaves the list
                            // as it was.
                            levelArray.remove(i)
                        }
                        break
                    }

                    // The insert point relies on ascending chordTime order. For modify, an
                    // unmatched time goes between its neighbours, so 1.5 lands between 1.0 and
                    // 2.0. A time before the first entry goes in front of it.
                    if (action == "modify") {
                        // For the last entry nextTime is null, so a later time is appended at the
                        // end. With entries 1.0 and 2.0 and time 3.0, i=1 gives insertAt 2.
                        val nextTime = if(i < levelArray.length()-1) levelArray.getJSONObject(i+1).getDouble("chordTime") else null
                        // With entries 1.0 and 2.0 and time 0.5, i=0 gives insertAt 0, which
                        // passes the next test on its own.
                        val insertAt = if (i == 0 && time < currentTime) 0 else i+1
                        if (insertAt == 0 || currentTime < time && (nextTime==null || time < nextTime)) {
                            // JSONArray cannot insert at an index, so the list is rebuilt with the
                            // new entry at position insertAt.
                            val newArray = JSONArray()

                            for (j in 0 until insertAt) newArray.put(levelArray.get(j))
                            newArray.put(JSONObject().put("chordTime", time).put("chordName", chordName))
                            for (j in insertAt until levelArray.length()) newArray.put(levelArray.get(j))

                            // levelArray is now stale, so the scan stops after the rebuilt list
                            // replaces it.
                            json.put(level, newArray); break
                        }
                    }
                }
            }
        }

        // The file is written back even when no list changed. The Boolean from writeChordFile is
        // not checked, so the result only reflects a successful read.
        writeChordFile(song, json)
        return true
}

suspend fun readChordFile(song: SongProject): JSONObject? {
    if (song.beatInfoId.isEmpty()) return null

    val id = song.beatInfoId
    // Only the tab lookup is moved to Dispatchers.IO. The file read below runs on the caller's
    // context.
    val tab = withContext(Dispatchers.IO) { loadTab(id) } ?: return null
    val file = tab.findLocalFile() ?: return null

    val text = file.readText()
    // A parse failure is printed and turned into null, the same result as a missing file.
    return try { JSONObject(text) } catch (e: Exception) { e.printStackTrace(); null }
}

suspend fun writeChordFile(song: SongProject, json: JSONObject): Boolean {
    if (song.beatInfoId.isEmpty()) return false

    val id = song.beatInfoId
    val tab = withContext(Dispatchers.IO) { loadTab(id) } ?: return false
    val file = tab.findLocalFile() ?: return false

    // The file is replaced with the compact serialized form of the whole object.
    file.writeText(json.toString())

    tab.setStatusAndSave(0, true)

    return true
}
