/*
 * Stores models through the app's database singleton under Robolectric and reads them back. Each
 * test drops DbManager.db and calls open(), which starts the same stores in the same order as the
 * app's start. The first test saves a song with two tracks and a mark, closes and reopens the
 * database, checks the fields and the track order, then removes the mark and deletes the song. The
 * second test sends edited JSON of an existing mark and tag through fromDataJSON and checks that
 * the stored rows take the new titles.
 */
package com.norlalix.aum

import androidx.test.core.app.ApplicationProvider
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    // As MainActivity.attachBaseContext opens the stores.
    private fun open() {
        DbManager.init(context)
        FileUtils.init(context)
        StoreUtils.init(context)
        GlobalData.init(context)
    }

    @Test
    fun projectWithTracksAndMarksIsStoredAndKeptAcrossInit() = runBlocking {
        // The handle is a singleton that outlives the test application, so it is dropped before
        // open(); AppRule is not applied in this class.
        DbManager.db = null
        open()
        val music = MusicModel().apply { name = "Song"; duration = 180_000 }
        val main = TrackModel(name = "main", volume = 80)
        val vocals = TrackModel(name = "vocals", pitchKey = 2)
        main.insert()
        vocals.insert()
        // The ids are joined vocals first, so the order check below can tell the id order from the
        // read order.
        music.trackIdsStr = listOf(vocals.id, main.id).joinToString(",")
        music.insert()
        music.addMark(MarkModel(title = "Verse", start = 1000, end = 5000))

        // Closing, dropping and reopening the database stands for a restart, so the reads below
        // are made through a new handle.
        DbManager.close()
        DbManager.db = null
        open()

        val stored = MusicModel.getById(music.id)!!
        val tracks = withContext(Dispatchers.IO) { stored.tracks }
        assertEquals("Song", stored.name)
        assertEquals(180_000, stored.duration)
        // the tracks come back in the order of the sounds list, not the order of the ids
        assertEquals(listOf("main", "vocals"), tracks.map { it.name })
        assertEquals(80, tracks[0].volume)
        assertEquals(2, tracks[1].pitchKey)
        val marks = withContext(Dispatchers.IO) { stored.marks }
        assertEquals(listOf("Verse" to 1000), marks.map { it.title to it.start })

        // Fetching the song again checks that the removal was written, not only taken out of the
        // object in hand.
        stored.removeMark(marks[0])
        assertEquals(0, withContext(Dispatchers.IO) { MusicModel.getById(music.id)!!.marks.size })
        stored.deleteReal()
        assertNull(MusicModel.getById(music.id))
    }

    @Test
    fun markAndTagChangedOnAnotherDeviceReplaceTheStoredRows() = runBlocking {
        DbManager.db = null
        open()
        val mark = MarkModel(title = "Verse", start = 1000, end = 5000).apply { insert() }
        val tag = TagModel(title = "Rock").apply { insert() }

        // What the sync download writes for records that this device already holds.
        withContext(Dispatchers.IO) {
            // put changes only the title in a copy of the record's JSON, so the id still names the
            // row already stored.
            MarkModel.fromDataJSON(JSONObject(mark.dataJSON()).put("title", "Chorus"))
            TagModel.fromDataJSON(JSONObject(tag.dataJSON()).put("title", "Jazz"))
        }
        assertEquals("Chorus", withContext(Dispatchers.IO) { DbManager.markModelDao().getById(mark.id)!!.title })
        assertEquals("Jazz", TagModel.getById(tag.id)!!.title)
    }
}
