package com.norlalix.aum.player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.ui.pages.player.viewer.chordView.getChordViewSectionList
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.InstrumentChordData
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.importUtils.aumImport
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules under the player's jobs: the engine's speed range, the metronome track, chord transposition, degrees
 * and diagrams.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The demo project (key C major; chords C G Am F C), imported as the guide does. */
    private fun demo(): MusicModel = runBlocking(Dispatchers.IO) {
        DbManager.db = null
        DbManager.init(context)
        FileUtils.init(context)
        StoreUtils.init(context)
        val file = File(context.cacheDir, "demo.aum")
        FileUtils.copyAssets(context, "common/demo.aum", file)
        aumImport(context, file, "demoAum", useId = true)
        MusicModel.getById("86bd2ba0be125bd69c2ae9437b17c2c6")!!
    }

    @Test
    fun speedIsKeptInThePerformanceModesRange() {
        val player = PlayerViewModel()
        try {
            GlobalData.performanceSelection.value = 0
            player.setPlaySpeed(0.3f)
            assertEquals(0.5f, player.speed.value)
            GlobalData.performanceSelection.value = 2
            player.setPlaySpeed(0.3f)
            assertEquals(0.3f, player.speed.value)
            player.setPlaySpeed(3f)
            assertEquals(2f, player.speed.value)
        } finally {
            GlobalData.performanceSelection.value = 2
        }
    }

    @Test
    fun metronomeTrackIsBuiltFromTheBeatInfoAndPlayedAsTheBeatTrack() = runBlocking(Dispatchers.IO) {
        val music = demo()
        val player = PlayerViewModel()
        player.load(context, music)
        val beat = player.playTrackList.value.last()
        assertEquals(listOf("beat", "true"), listOf(beat.name, beat.disabled.value.toString()))
        player.toggleOpenMetronome(context, true)
        assertEquals(listOf(false, false), listOf(beat.disabled.value, beat.mute.value))
        val stored = MusicModel.getById(music.id)!!
        assertEquals(1, stored.metronome)
        // the clicks at 1x, as an m4a the engine opens
        val file = AttachmentModel.getById(stored.beatMusicId10)!!.existsFile!!
        assertEquals(listOf(file.absolutePath, "m4a"), listOf(beat.path, file.extension))
    }

    @Test
    fun loadingASongKeepsTheUsersMasterVolume() = runBlocking(Dispatchers.IO) {
        val music = demo()
        val player = PlayerViewModel()
        player.setMasterVolume(50)
        player.load(context, music)
        player.Play()
        // (track 0, left, right): the main track at 100 % under the master volume of 50 %
        assertEquals(0.5f, player.GetAllTracksRMS()!![1])
    }

    @Test
    fun aLyricOnTheFirstBeatOfABarIsShownInThatBar() {
        // Two bars of two beats, 0.5-1.5 s and 1.5-2.5 s; the lyric starts on the second bar's first beat
        val bars = getChordViewSectionList(
            listOf(BeatTime(0.5), BeatTime(1.0, 2f), BeatTime(1.5), BeatTime(2.0, 2f)),
            listOf(), listOf(Lyrics(1500, 2000, 500, "la")), 2.5
        )
        assertEquals(listOf(0, 1), bars.map { it.lyrics.size })
    }

    @Test
    fun chordsMoveByPitchLessCapoAndDrawFromTheTables() = runBlocking(Dispatchers.IO) {
        val music = demo()
        InstrumentChordData.init(context)
        // Up one semitone: C major becomes Db major, written with flats; the tables are looked up in sharps
        val up = music.getChordList(music.key, pitchKey = 1, chordDiagram = "piano")
        assertEquals(listOf("D♭", "A♭", "B♭m", "G♭", "D♭"), up.map { it.chordDegree.fullNotation })
        assertEquals(listOf("C#", "G#", "A#m", "F#", "C#"), up.map { it.drawName })
        assertEquals(setOf(1, 5, 8), up[0].drawPianoChord!!.keys.map { it % 12 }.toSet())
        // Pitch +2 with capo 3 shows the shapes one semitone down: B major, with sharps
        val capo = music.getChordList(music.key, pitchKey = 2, capo = 3, chordDiagram = "ukulele")
        assertEquals(listOf("B", "F♯", "G♯m", "E", "B"), capo.map { it.chordDegree.fullNotation })
        assertEquals(4, capo[0].drawGuitarUkuleleChord!!.getFrets().size)
        assertEquals(6, music.getChordList(music.key)[0].drawGuitarUkuleleChord!!.getFrets().size)
    }

    @Test
    fun degreesAreRomanOrNumberedInMajorAndMinorKeys() = runBlocking(Dispatchers.IO) {
        val music = demo()
        val roman = music.getChordList("C major", chordType = 1).map { it.chordDegree.fullNotation }
        assertEquals(listOf("I", "V", "vi", "IV", "I"), roman)
        val numbers = music.getChordList("C major", chordType = 2).map { it.chordDegree.fullNotation }
        assertEquals(listOf("1", "5", "6m", "4", "1"), numbers)
        val minor = music.getChordList("A minor", chordType = 1).map { it.chordDegree.fullNotation }
        assertEquals(listOf("III", "VII", "i", "VI", "III"), minor)
    }
}
