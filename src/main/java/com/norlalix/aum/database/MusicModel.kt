/*
 * Stores one song project as a Room row of the music table and moves it between the database, the
 * sync payload and the files of its attachments. Related tracks, marks and attachments are kept as
 * comma-joined id strings. The getters resolve those strings through the DAOs, and the add and
 * remove methods edit them and then call update. insert, update with its default argument, and
 * deleteTemp each end by queueing an upload task through sync. fromDataJSON rebuilds a row from a
 * payload, sets isSynced to 1 and writes it straight through the DAO, so no upload is queued for
 * it. The other methods read attachment files into Lyrics and Chord lists, and getIncompleteData
 * sorts missing assets so that checkComplete can queue their download.
 */
package com.norlalix.aum.database

import android.content.Context

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

import com.google.gson.Gson
import com.norlalix.aum.models.Beat
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.IncompleteData
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.LyricsAzureRecognitionResult
import com.norlalix.aum.ui.pages.player.chordNameSelector.editChordToBeatInfo
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.split.SplitUtils
import com.norlalix.aum.utils.sync.SyncUtils
import com.norlalix.aum.utils.sync.UploadTask

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.DownloadAssetFileHandle

/**
 * id, the dates, versionStamp, isDeleted and isSynced are not declared here and come from
 * BaseModel. The three id-list columns hold comma-joined ids, and an empty string means the list
 * is empty.
 */
@Entity(tableName = "music")
class MusicModel : BaseModel() {
    var name = ""
    var artist = ""
    /**
     * getChordList divides this by 1000 to get the end time of the last chord, in the same unit as
     * chordTime.
     */
    var duration = 0

    /**
     * Holds an attachment id, not a path; getCoverFile and getCoverAsset resolve it through the
     * attachment DAO.
     */
    @ColumnInfo(name = "cover_file")
    var coverId = ""

    @ColumnInfo(name = "marks")
    var markIdsStr = ""

    @ColumnInfo(name = "tracks")
    var trackIdsStr = ""

    @ColumnInfo(name = "attachments")
    var enclosureIdsStr = ""

    /**
     * Neither dataJSON nor fromDataJSON reads or writes this field, so it stays on the device.
     */
    var usePanner = 0
    var bpm = 92
    /**
     * Stored as 0 or 1 but exchanged as a JSON boolean; dataJSON sends true only for exactly 1.
     */
    var countdown = 0
    var metronome = 0
    var metronomeVolume = 100
    var metronomeSound = 0
    /**
     * Attachment id of the beat info JSON that getChordList parses; the beatMusicId fields below
     * are also attachment ids, and getIncompleteData checks them.
     */
    var beatInfoId = ""
    var beatMusicId = ""
    var pan = 0.0
    var key = ""

    var parentId = ""

    var capo_key = 0.0
    var beatSpeed = 1.0
    var beatMusicId05 = ""
    var beatMusicId10 = ""
    var beatMusicId20 = ""

    var like = 0
    var importType = ""
    var lyricsId = ""

    /**
     * Not a column. Its order fixes the order of the tracks getter, and a track whose name is not
     * in this array is left out of that getter.
     */
    @Ignore
    var sounds =
        arrayOf(
            "main", "vocals", "lead_vocals", "instrumental", "drums", "bass", "piano", "guitar",
            "lead", "rhythm", "ac", "eg", "other", "accompaniment",
        )

    /**
     * Builds the upload payload. Some keys differ from the property names, for example cover_file
     * and create_time. Each id string becomes a JSON array with empty entries dropped, so "a,,b"
     * is sent as ["a","b"]. usePanner is not included.
     */
    fun dataJSON(): String {
        val itemObject = JSONObject()
        try {
            itemObject.put("id", id)
            itemObject.put("create_time", createdDate)
            itemObject.put("modified_time", modifiedDate)
            itemObject.put("versionStamp", versionStamp)
            itemObject.put("updated_time", updateTime)
            itemObject.put("isDeleted", isDeleted)
            itemObject.put("name", name)
            itemObject.put("artist", artist)
            itemObject.put("cover_file", coverId)
            itemObject.put("bpm", bpm)
            itemObject.put("countdown", countdown == 1)
            itemObject.put("duration", duration)
            itemObject.put("metronome", metronome == 1)
            itemObject.put("metronomeVolume", metronomeVolume)
            itemObject.put("metronomeSound", metronomeSound)
            itemObject.put("beatInfoId", beatInfoId)
            itemObject.put("beatMusicId", beatMusicId)
            itemObject.put("pan", pan)
            itemObject.put("key", key)
            // An empty string goes straight to an empty array, because splitting "" would yield
            // one empty element; the filter removes such elements in other strings too.
            itemObject.put(
                "tracks",
                if (trackIdsStr.isEmpty()) JSONArray() else JSONArray(
                    trackIdsStr.split(",")
                        .filter { it.isNotEmpty() }.toTypedArray(),
                ),
            )
            itemObject.put(
                "attachments",
                if (enclosureIdsStr.isEmpty()) JSONArray() else JSONArray(
                    enclosureIdsStr.split(",")
                        .filter { it.isNotEmpty() }.toTypedArray(),
                ),
            )
            itemObject.put(
                "marks",
                if (markIdsStr.isEmpty()) JSONArray() else JSONArray(markIdsStr.split(",")
                    .filter { it.isNotEmpty() }.toTypedArray()),
            )
            itemObject.put("parentId", parentId)
            itemObject.put("capo_key", capo_key)
            itemObject.put("beatSpeed", beatSpeed)
            itemObject.put("beatMusicId05", beatMusicId05)
            itemObject.put("beatMusicId10", beatMusicId10)
            itemObject.put("beatMusicId20", beatMusicId20)
            itemObject.put("like", like)
            itemObject.put("importType", importType)
            itemObject.put("lyricsId", lyricsId)
        } catch (e: JSONException) {
            // On a JSONException the keys put so far are still returned, so the payload may be
            // partial rather than absent.
            e.printStackTrace()
        }
        return itemObject.toString()
    }

    /**
     * Fire-and-forget: it returns at once, and the task is added later on an IO thread in a scope
     * that no caller holds. isDeleted is read when the coroutine runs, not when sync is called.
     */
    fun sync() {
        CoroutineScope(Dispatchers.IO).launch {
            SyncUtils.addUploadTask(UploadTask(id, "music", id, false, isDeleted))
        }
    }

    suspend fun insert() {
        withContext(Dispatchers.IO) {
            DbManager.musicModelDao().insert(this@MusicModel)
        }
        sync()
    }

    /**
     * With the default 0 the row is stored as unsynced and an upload is queued. Any other value,
     * as after a sync, is stored without queueing anything.
     */
    suspend fun update(isSynced: Int = 0) {
        withContext(Dispatchers.IO) {
            setIsSynced(isSynced)
            DbManager.musicModelDao().update(this@MusicModel)
        }
        if (isSynced == 0) {
            sync()
        }
    }

    suspend fun deleteTemp() {
        // Not cancellable: the caller's list item leaves the screen once the row is marked, which
        // would otherwise cancel the children's deletion halfway.
        withContext(Dispatchers.IO + NonCancellable) {
            // The row is marked with 2 and saved before the children are touched. That update,
            // with its default argument, queues the upload that carries the deleted state.
            isDeleted = 2
            update()
            // The tracks and marks getters query the DAO without switching thread; here they run
            // on the IO dispatcher.
            val trackModels = tracks
            for (item in trackModels) {
                item.deleteTemp()
            }
            val markModels = marks
            for (item in markModels) {
                item.deleteTemp()
            }
            // Attachments are looked up by music id, not through enclosureIdsStr.
            val enclosures = AttachmentModel.getByMusicId(id)
            for (item in enclosures) {
                item.deleteTemp()
            }
            val tags = TagModel.getByMusicId(id)
            // Tags are not deleted; only this music id is taken out of each tag.
            for (item in tags) {
                item.removeMusic(id)
            }
        }
    }

    /**
     * Hard delete. It stops any split task for this id, removes the project directory and then
     * deletes the row. Unlike deleteTemp, it does not walk tracks, marks or tags itself and queues
     * no upload.
     */
    suspend fun deleteReal() {
        withContext(Dispatchers.IO) {
            val task = SplitUtils.getTask(id)
            if (task != null) {
                SplitUtils.removeTaskByMediaId(id, true)
            }
            FileUtils.getProjectDir(id).deleteRecursively()
            DbManager.musicModelDao().delete(this@MusicModel)
        }
    }

    /**
     * Returns null when coverId is empty, when no attachment row matches it, or when that row's
     * existsFile is null.
     */
    suspend fun getCoverFile(): File? {
        if (coverId.isNotEmpty()) {
            return withContext(Dispatchers.IO) {
                DbManager.attachmentModelDao().getById(coverId)?.existsFile
            }
        }
        return null
    }

    // Tracks are returned in the order of the sounds list
    val tracks: List<TrackModel> get() {
        val trackModels = ArrayList<TrackModel>()
        if (trackIdsStr.isEmpty()) {
            return trackModels
        }
        val ids = trackIdsStr.split(",")
            .filter { it.isNotEmpty() }
        val list = DbManager.trackModelDao().list(ids)
        for (item in sounds) {
            for (item1 in list) {
                if (item1.name == item) {
                    // The cap applies only to the returned object; nothing here writes it back to
                    // the database.
                    if (item1.volume > 100) {
                        item1.volume = 100
                    }
                    trackModels.add(item1)
                }
            }
        }
        return trackModels
    }

    /**
     * The mark is inserted first, and its insert does its own work. Then its id is appended and
     * update queues this row's upload. For example, "a,b" plus mark c becomes "a,b,c". Duplicates
     * are not checked.
     */
    suspend fun addMark(markModel: MarkModel) {
        markModel.insert()
        val list = markIdsStr.split(",").filter { it.isNotEmpty() }.toMutableList()
        list.add(markModel.id)
        markIdsStr = list.joinToString(",")

        update()
    }

    suspend fun removeMark(markModel: MarkModel) {
        markModel.deleteTemp()

        val list = markIdsStr.split(",").filter { it.isNotEmpty() }.toMutableList()
        // remove drops only the first matching id, and an unknown id leaves the list unchanged,
        // but update still runs.
        list.remove(markModel.id)
        markIdsStr = list.joinToString(",")

        update()
    }

    suspend fun getCoverAsset(): AttachmentModel? {
        if (coverId.isEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            DbManager.attachmentModelDao().getById(coverId)
        }
    }

    suspend fun getLyricsAsset(): AttachmentModel? {
        if (lyricsId.isEmpty()) {
            return null
        }
        return withContext(Dispatchers.IO) {
            DbManager.attachmentModelDao().getById(lyricsId)
        }
    }

    /**
     * Reads the lyrics attachment as a speech recognition result through Gson. Each displayed word
     * becomes a Lyrics entry with start, end, duration and text. For example, offset 1200 and
     * duration 300 give start 1200 and end 1500.
     */
    suspend fun getLyricsList(): List<Lyrics> {
        val list = ArrayList<Lyrics>()
        try {
            val lyricsAsset = getLyricsAsset()
            // An empty lyricsId, a missing row or a missing file each return an empty list.
            val lyricsFile = lyricsAsset?.existsFile ?: return list

            val result =
                Gson().fromJson(lyricsFile.readText(), LyricsAzureRecognitionResult::class.java)
            // Only channel 0 phrases are used, and only the first nBest candidate of each. An
            // empty nBest throws, and the catch below then returns the words collected so far.
            for (item1 in result.recognizedPhrases.filter { it.channel == 0 }) {
                val words = CommonUtils.processDisplayWords(item1.nBest[0])
                for (item2 in words) {
                    list.add(
                        Lyrics(
                            item2.offsetMilliseconds, item2.offsetMilliseconds +
                                item2.durationMilliseconds, item2.durationMilliseconds,
                            item2.displayText,
                        ),
                    )
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Marks are first collected in id-list order and then sorted by start ascending. The sort is
     * stable, so marks with equal starts keep their id-list order. Ids with no row are skipped.
     */
    val marks: List<MarkModel> get() {
        val models = ArrayList<MarkModel>()
        if (markIdsStr.isEmpty()) {
            return models
        }
        val ids = markIdsStr.split(",")
            .filter { it.isNotEmpty() }
            .toTypedArray()
        val markModels = DbManager.markModelDao().list(ids)
        for (item0 in ids) {
            for (item in markModels) {
                if (item.id == item0) {
                    models.add(item)
                }
            }
        }
        models.sortWith { o1, o2 -> o1.start - o2.start }
        return models
    }

    // Forwards under the names the player calls.
    fun trackModels(): List<TrackModel> = tracks

    fun tempMarkList(): List<MarkModel> = marks

    /**
     * Chords are found in the beat info by their start time.
     */
    suspend fun removeChord(chord: Chord) {
        editChordToBeatInfo(this, chord.startTime, chord.chordName, "delete")
    }

    /**
     * The chord is matched by its old startTime, and the new name is passed in modify mode.
     */
    suspend fun updateChordName(chord: Chord, chordName: String) {
        editChordToBeatInfo(this, chord.startTime, chordName, "modify")
    }

    /**
     * saveFile runs before insert, so the row is written after the file has been handled. The new
     * id is then appended to enclosureIdsStr, and update queues this row's upload.
     */
    suspend fun addEnclosure(file: File): AttachmentModel {
        val enclosureModel = AttachmentModel(musicId = id)
        enclosureModel.saveFile(file)
        enclosureModel.insert()

        val list = enclosureIdsStr.split(",").filter { it.isNotEmpty() }.toMutableList()
        list.add(enclosureModel.id)
        enclosureIdsStr = list.joinToString(",")

        update()
        return enclosureModel
    }

    suspend fun removeEnclosure(enclosureModel: AttachmentModel) {
        enclosureModel.deleteTemp()

        val list = enclosureIdsStr.split(",").filter { it.isNotEmpty() }.toMutableList()
        list.remove(enclosureModel.id)
        enclosureIdsStr = list.joinToString(",")

        update()
    }

    /**
     * Results follow the order of enclosureIdsStr. Ids with no row are skipped, and a repeated id
     * yields the same attachment twice. The DAO is called on the caller's thread.
     */
    fun getEnclosures(): List<AttachmentModel> {
        val models = ArrayList<AttachmentModel>()
        if (enclosureIdsStr.isEmpty()) {
            return models
        }
        val ids = enclosureIdsStr.split(",")
            .filter { it.isNotEmpty() }
        val enclosures = DbManager.attachmentModelDao().list(ids)
        for (item0 in ids) {
            for (item in enclosures) {
                if (item.id == item0) {
                    models.add(item)
                }
            }
        }
        return models
    }

    /**
     * A new Beat is built from the context and this model on every call; nothing is cached here.
     */
    suspend fun getBeatList(context: Context): List<BeatTime> {
        val beat = Beat(context, this)
        return beat.getBeatTimes()
    }

    suspend fun getBeatInfoVersion(context: Context): Int? {
        val beat = Beat(context, this)
        return beat.getBeatInfoVersionHandle()
    }

    /**
     * Reads the chordLevel array of the beat info JSON. Each entry gives chordName and chordTime,
     * and a chord ends where the next entry starts. Only JSONException is caught, so other errors,
     * such as an entry that is not an object, reach the caller.
     */
    suspend fun getChordList(
        key: String, pitchKey: Int = 0, capo: Int = 0,
        chordType: Int = 0, chordLevel: String = "chordBase",
        chordDiagram: String = "guitar", accidentalPosition: String = "suffix",
    ): List<Chord> {
        try {
            if (beatInfoId.isEmpty()) {
                return emptyList()
            }
            val beatInfoFile = AttachmentModel.getById(beatInfoId)?.existsFile ?: return emptyList()

            val jsonObject = JSONObject(beatInfoFile.readText())
            val jsonArray = jsonObject.getJSONArray(chordLevel)
            val list = ArrayList<Chord>()
            // For example, pitchKey 2 and capo 3 give an offset of -1, and that offset is passed
            // to getDrawName and changeChordName.
            val keyOffset = pitchKey - capo
            for (i in 0 until jsonArray.length()) {
                val chordOriginal = jsonArray[i] as JSONObject
                val chordName = chordOriginal.getString("chordName")

                // An N entry makes no chord, but its chordTime still ends the chord before it.
                // With entries C at 0.0, N at 2.5 and G at 3.0, and duration 5000, the result is C
                // from 0.0 to 2.5 and G from 3.0 to 5.0.
                if (chordName == "N") {
                    continue
                }

                val drawName = Chord.getDrawName(chordName, keyOffset)
                // chordType 1 or 2 uses getLevelName with the key; any other value uses
                // changeChordName with the offset and the accidental position.
                val parse = if (chordType == 1 || chordType == 2) {
                    Chord.getLevelName(key, chordName, chordType)
                } else {
                    Chord.changeChordName(key, chordName, keyOffset, accidentalPosition)
                }

                // When parsing gives null, the entry is dropped, and the previous chord still ends
                // at this entry's time.
                parse?.let {
                    // Every lowercase b and every # in the root and suffix is replaced with the
                    // flat or sharp sign.
                    it.root = it.root.replace("b", "\u266D").replace("#", "\u266F")
                    it.suffix = it.suffix.replace("b", "\u266D").replace("#", "\u266F")
                    val chordTime = chordOriginal.getDouble("chordTime")
                    var endTime = duration / 1000.0
                    if (i + 1 < jsonArray.length()) {
                        endTime = (jsonArray[i + 1] as JSONObject).getDouble("chordTime")
                    }
                    list.add(
                        Chord(
                            endTime - chordTime,
                            chordTime,
                            endTime,
                            chordName,
                            it,
                            drawName,
                            instrument = chordDiagram,
                        ),
                    )
                }
            }
            return list
        } catch (e: JSONException) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * The result is true only when both forced lists are empty, so missing track or beat files do
     * not make it false. Every id from allIdList is queued for download in either case.
     */
    suspend fun checkComplete(): Boolean {
        return withContext(Dispatchers.IO) {
            val incompleteData = getIncompleteData()
            val complete =
                incompleteData.forceAssetIdList.isEmpty() && incompleteData.forceFileAssetIdList.isEmpty()
            val allIdList = incompleteData.allIdList()
            if (allIdList.isNotEmpty()) {
                DownloadAssetFileHandle.addDownloadTaskWithMusicId(id, allIdList)
            }
            complete
        }
    }

    /**
     * An id whose attachment row is missing goes to an asset list. An id whose row exists but has
     * no file goes to a file list. Track wave, audio and video ids and the beat ids go to the
     * plain lists; cover, lyrics and attachments go to the forced lists.
     */
    suspend fun getIncompleteData(): IncompleteData {
        val forceAssetIdList = ArrayList<String>()
        val forceFileAssetIdList = ArrayList<String>()
        val assetIdList = ArrayList<String>()
        val fileAssetIdList = ArrayList<String>()
        // Track ids with no row return nothing from the DAO and are not reported.
        val tracks = DbManager.trackModelDao().list(trackIdsStr.split(",").filter { it.isNotEmpty() })
        tracks.forEach { track ->
            if (track.waveId.isNotEmpty()) {
                // The let block ends in an if without else, so it yields Unit, never null, and the
                // elvis branch runs only when the asset lookup itself returned null.
                track.waveAsset?.let {
                    if (it.existsFile == null) {
                        fileAssetIdList.add(track.waveId)
                    }
                } ?: assetIdList.add(track.waveId)
            }
            if (track.audioId.isNotEmpty()) {
                track.audioAsset?.let {
                    if (it.existsFile == null) {
                        fileAssetIdList.add(track.audioId)
                    }
                } ?: assetIdList.add(track.audioId)
            }
            if (track.videoId.isNotEmpty()) {
                track.videoAsset?.let {
                    if (it.existsFile == null) {
                        fileAssetIdList.add(track.videoId)
                    }
                } ?: assetIdList.add(track.videoId)
            }
        }
        if (beatInfoId.isNotEmpty()) {
            AttachmentModel.getById(beatInfoId)?.let {
                if (it.existsFile == null) {
                    fileAssetIdList.add(beatInfoId)
                }
            } ?: assetIdList.add(beatInfoId)
        }
        if (beatMusicId.isNotEmpty()) {
            AttachmentModel.getById(beatMusicId)?.let {
                if (it.existsFile == null) {
                    fileAssetIdList.add(beatMusicId)
                }
            } ?: assetIdList.add(beatMusicId)
        }
        if (beatMusicId05.isNotEmpty()) {
            AttachmentModel.getById(beatMusicId05)?.let {
                if (it.existsFile == null) {
                    fileAssetIdList.add(beatMusicId05)
                }
            } ?: assetIdList.add(beatMusicId05)
        }
        if (beatMusicId10.isNotEmpty()) {
            AttachmentModel.getById(beatMusicId10)?.let {
                if (it.existsFile == null) {
                    fileAssetIdList.add(beatMusicId10)
                }
            } ?: assetIdList.add(beatMusicId10)
        }
        if (beatMusicId20.isNotEmpty()) {
            AttachmentModel.getById(beatMusicId20)?.let {
                if (it.existsFile == null) {
                    fileAssetIdList.add(beatMusicId20)
                }
            } ?: assetIdList.add(beatMusicId20)
        }
        // Example: a coverId with no attachment row lands in forceAssetIdList, and checkComplete
        // then returns false.
        if (coverId.isNotEmpty()) {
            AttachmentModel.getById(coverId)?.let {
                if (it.existsFile == null) {
                    forceFileAssetIdList.add(coverId)
                }
            } ?: forceAssetIdList.add(coverId)
        }
        if (lyricsId.isNotEmpty()) {
            AttachmentModel.getById(lyricsId)?.let {
                if (it.existsFile == null) {
                    forceFileAssetIdList.add(lyricsId)
                }
            } ?: forceAssetIdList.add(lyricsId)
        }
        // Only rows that exist come back from this query, so an attachment id with no row is not
        // reported; only missing files are.
        DbManager.attachmentModelDao().list(
            enclosureIdsStr.split(",")
                .filter { it.isNotEmpty() },
        ).forEach {
            if (it.existsFile == null) {
                forceFileAssetIdList.add(it.id)
            }
        }
        return IncompleteData(
            assetIdList,
            fileAssetIdList,
            forceAssetIdList,
            forceFileAssetIdList,
        )
    }

    /**
     * Joins with commas: ["a","b"] becomes ",a,b" and then "a,b". An empty list gives "". Empty
     * items are kept, so ["","a"] gives ",a".
     */
    fun listToString(value: List<String>): String {
        val builder = StringBuilder()
        for (item in value) {
            builder.append(",").append(item)
        }
        if (builder.isEmpty()) {
            return ""
        }
        return builder.toString().substring(1)
    }

    /**
     * The inverse of listToString, except that empty entries are dropped, so ",a,,b" gives
     * ["a","b"].
     */
    fun stringToList(value: String): Array<String> {
        return value.split(",").filter { it.isNotEmpty() }.toTypedArray()
    }

    companion object {
        /**
         * The counterpart of dataJSON. A key that is missing or null keeps the field's default.
         * Any JSONException returns null, and since the insert is the last step, nothing is stored
         * in that case. The insert blocks the calling thread.
         */
        fun fromDataJSON(dataJson: JSONObject): MusicModel? {
            try {
                val musicModel = MusicModel()
                if (!dataJson.isNull("id")) {
                    musicModel.id = dataJson.getString("id")
                }
                if (!dataJson.isNull("create_time")) {
                    musicModel.createdDate = dataJson.getLong("create_time")
                }
                if (!dataJson.isNull("modified_time")) {
                    musicModel.modifiedDate = dataJson.getLong("modified_time")
                }
                if (!dataJson.isNull("versionStamp")) {
                    musicModel.versionStamp = dataJson.getLong("versionStamp")
                }
                if (!dataJson.isNull("updated_time")) {
                    musicModel.updateTime = dataJson.getLong("updated_time")
                }
                if (!dataJson.isNull("isDeleted")) {
                    musicModel.isDeleted = dataJson.getInt("isDeleted")
                }
                musicModel.isSynced = 1
                if (!dataJson.isNull("name")) {
                    musicModel.name = dataJson.getString("name")
                }
                if (!dataJson.isNull("artist")) {
                    musicModel.artist = dataJson.getString("artist")
                }
                if (!dataJson.isNull("cover_file")) {
                    musicModel.coverId = dataJson.getString("cover_file")
                }
                if (!dataJson.isNull("bpm")) {
                    musicModel.bpm = dataJson.getInt("bpm")
                }
                if (!dataJson.isNull("countdown")) {
                    musicModel.countdown = if (dataJson.getBoolean("countdown")) 1 else 0
                }
                if (!dataJson.isNull("duration")) {
                    // optInt gives 0 for a value it cannot convert, where the other numeric reads
                    // throw and end the import.
                    musicModel.duration = dataJson.optInt("duration")
                }
                if (!dataJson.isNull("metronome")) {
                    musicModel.metronome = if (dataJson.getBoolean("metronome")) 1 else 0
                }
                if (!dataJson.isNull("metronomeVolume")) {
                    musicModel.metronomeVolume = dataJson.getInt("metronomeVolume")
                }
                if (!dataJson.isNull("metronomeSound")) {
                    musicModel.metronomeSound = dataJson.getInt("metronomeSound")
                }
                if (!dataJson.isNull("beatInfoId")) {
                    musicModel.beatInfoId = dataJson.getString("beatInfoId")
                }
                if (!dataJson.isNull("beatMusicId")) {
                    musicModel.beatMusicId = dataJson.getString("beatMusicId")
                }
                if (!dataJson.isNull("beatMusicId05")) {
                    musicModel.beatMusicId05 = dataJson.getString("beatMusicId05")
                }
                if (!dataJson.isNull("beatMusicId10")) {
                    musicModel.beatMusicId10 = dataJson.getString("beatMusicId10")
                }
                if (!dataJson.isNull("beatMusicId20")) {
                    musicModel.beatMusicId20 = dataJson.getString("beatMusicId20")
                }
                if (!dataJson.isNull("beatSpeed")) {
                    musicModel.beatSpeed = dataJson.getDouble("beatSpeed")
                }
                if (!dataJson.isNull("pan")) {
                    musicModel.pan = dataJson.getDouble("pan")
                }
                if (!dataJson.isNull("key")) {
                    musicModel.key = dataJson.getString("key")
                }
                if (!dataJson.isNull("parentId")) {
                    musicModel.parentId = dataJson.getString("parentId")
                }
                if (!dataJson.isNull("capo_key")) {
                    musicModel.capo_key = dataJson.getDouble("capo_key")
                }
                if (!dataJson.isNull("like")) {
                    musicModel.like = dataJson.getInt("like")
                }
                if (!dataJson.isNull("importType")) {
                    musicModel.importType = dataJson.getString("importType")
                }
                if (!dataJson.isNull("lyricsId")) {
                    musicModel.lyricsId = dataJson.getString("lyricsId")
                }
                // Elements are appended through their string form with a trailing comma, which is
                // then removed: ["a","b"] gives "a,b", and an empty array gives "".
                if (!dataJson.isNull("tracks")) {
                    val builder = StringBuilder()
                    val jsonArray = dataJson.getJSONArray("tracks")
                    for (i in 0 until jsonArray.length()) {
                        builder.append(jsonArray[i]).append(",")
                    }
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    musicModel.trackIdsStr = builder.toString()
                }
                if (!dataJson.isNull("attachments")) {
                    val builder = StringBuilder()
                    val jsonArray = dataJson.getJSONArray("attachments")
                    for (i in 0 until jsonArray.length()) {
                        builder.append(jsonArray[i]).append(",")
                    }
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    musicModel.enclosureIdsStr = builder.toString()
                }
                if (!dataJson.isNull("marks")) {
                    val builder = StringBuilder()
                    val jsonArray = dataJson.getJSONArray("marks")
                    for (i in 0 until jsonArray.length()) {
                        builder.append(jsonArray[i]).append(",")
                    }
                    if (builder.isNotEmpty()) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    musicModel.markIdsStr = builder.toString()
                }
                // Goes through the DAO directly instead of insert, so no upload task is queued for
                // data that came from the payload.
                DbManager.musicModelDao().insert(musicModel)
                return musicModel
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        suspend fun getById(id: String): MusicModel? {
            return withContext(Dispatchers.IO) {
                DbManager.musicModelDao().getById(id)
            }
        }

        /**
         * Returns whatever the DAO's list query returns; no filtering on isDeleted is done here.
         */
        suspend fun list(): List<MusicModel> {
            return withContext(Dispatchers.IO) {
                DbManager.musicModelDao().list()
            }
        }

        suspend fun search(name: String): List<MusicModel> {
            return withContext(Dispatchers.IO) {
                DbManager.musicModelDao().search(name)
            }
        }

        /**
         * Does nothing when no row has this id. The lookup runs on IO, and deleteReal then
         * switches to IO itself.
         */
        suspend fun deleteRealById(id: String) {
            withContext(Dispatchers.IO) {
                DbManager.musicModelDao().getById(id)
            }?.deleteReal()
        }
    }
}
