/*
 * Exercises the player as a user does, through Compose test actions on MainActivity under
 * Robolectric. Each test opens the bundled demo, or a copy with four stems, from Home and then
 * acts on the UI. It checks the PlayerViewModel's state and what was written to the song row,
 * track rows or beat-info file. Dialog steps run inside settling, so animations finish frame by
 * frame. Database reads go through io, which blocks on the IO dispatcher.
 */
package com.norlalix.aum.player

import android.Manifest
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.TrackPreset
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.utils.StoreUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The practice player from the start: the demo project imported by the app, opened from Home's library. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    /**
     * Not a rule by itself: playerRules chains it inside AppRule and HomeFirstRule, so the app and
     * the Home-first flags are set before the activity starts.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = playerRules(compose)

    /**
     * Blocking read of the song row; !! fails if the id is missing.
     */
    private fun stored(id: String) = io { MusicModel.getById(id)!! }
    /**
     * Parses the beat-info file and returns one level's chordName values in stored order. It
     * throws if the file or the level is absent, so callers that poll wrap it in runCatching.
     */
    private fun chordNames(music: MusicModel, level: String) = io {
        val json = JSONObject(AttachmentModel.getById(music.beatInfoId)!!.existsFile!!.readText()).getJSONArray(level)
        (0 until json.length()).map { json.getJSONObject(it).getString("chordName") }
    }

    @Test
    fun playAdvancesAndSpeedIsClampedForNonProAndSavedOnClose() {
        val player = compose.openProject()
        compose.onNodeWithText(glyph(FaSolidIcon.play)).performClick()
        // More than 500 ms of position proves playback advanced.
        compose.waitUntil(60_000) { player.currentPosition.value > 500 }
        compose.onNodeWithText(glyph(FaSolidIcon.pause)).performClick()
        assertFalse(player.isPlaying.value)

        // The speed sheet's slider (0.25x..2x) pressed at 1.5x
        compose.onNodeWithText(glyph(FaSolidIcon.forwardFast)).performClick()
        val metrics = compose.activity.resources.displayMetrics
        compose.onNodeWithText("1.00x").performTouchInput {
            // The slider's travel is taken as the screen width less 76 dp. The tap lands 0.5 /
            // 1.75 of that travel right of the 1.00x label's centre, which is 0.5x higher on the
            // 1.75x-wide range, so 1.5x.
            val travel = metrics.widthPixels - 76 * metrics.density
            click(Offset(width / 2f + travel * 0.5f / 1.75f, height / 2f))
        }
        // HomeFirstRule leaves the user non-pro, so the speed above the free limit shows the pro
        // notice.
        compose.onNodeWithText(compose.str(R.string.pro_limit_speed)).assertExists()
        // The requested 1.5x is clamped to 1.1x, and the label follows.
        assertEquals(1.1f, player.speed.value)
        compose.onNodeWithText("1.10x").assertExists()

        compose.onNodeWithText(compose.str(R.string.cancel)).performClick()
        compose.onNodeWithText(glyph(FaSolidIcon.xmark)).performClick()
        val id = player.musicModel.value!!.id
        // Closing writes the main track's speed. 1.1f widened to Double is 1.100000023841858, so a
        // stored 1.1 would not match.
        compose.waitUntil(60_000) { io { stored(id).tracks.first { it.name == "main" }.speed } == 1.1f.toDouble() }
    }

    @Test
    fun defaultAndCustomPresetsSetTheStemVolumes() {
        val player = compose.openProject(stems = true)
        // Only the stems: main and beat are left out of the map.
        fun volumes() = player.playTrackList.value.filter { it.name != "main" && it.name != "beat" }
            .associate { it.name to it.volume.value }
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText(compose.str(R.string.default_mode)).fetchSemanticsNodes().isNotEmpty() }
        // The preset list loads asynchronously, so the test waits for its entry before opening it.
        compose.settling { compose.onNodeWithText(compose.str(R.string.default_mode)).performClick() }
        compose.settling { compose.onNodeWithText(compose.str(R.string.drum_boost)).performClick() }
        // The drum boost preset keeps drums at 100 and drops the other stems to 10.
        assertEquals(mapOf("vocals" to 10, "drums" to 100, "bass" to 10, "other" to 10), volumes())

        // A custom preset (every track at 100 %) is stored as JSON and applied from the list
        compose.settling { compose.onNodeWithText(compose.str(R.string.default_mode)).performClick() }
        // Plus, then confirm, stores a new preset.
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.plus)).performClick() }
        compose.settling { compose.onNodeWithText(compose.str(R.string.confirm)).performClick() }
        // TrackPreset.list() is read again each poll until the stored preset appears.
        compose.waitUntil(60_000) { TrackPreset.list().size == 1 }
        val custom = TrackPreset.list()[0]
        assertTrue(custom.name.startsWith(compose.str(R.string.custom_preset)))
        compose.settling { compose.onNodeWithText(custom.name).performClick() }
        // Applying the custom preset moves every stem from the drum boost values to 100, so its
        // values did reach the tracks.
        assertEquals(mapOf("vocals" to 100, "drums" to 100, "bass" to 100, "other" to 100), volumes())
    }

    @Test
    fun marksAreAddedDeletedAndASelectedABMarkLoops() {
        // The demo starts at position 0, which the point mark's title shows as 00'00".
        val player = compose.openProject()
        // A point mark at the position, from the tools
        compose.settling { compose.onAllNodesWithText(glyph(FaRegularIcon.mapPin)).onFirst().performClick() }
        compose.onNodeWithText(compose.str(R.string.confirm)).performClick()
        // A point mark has no end, stored as -1.
        compose.waitUntil(60_000) { player.markList.value.any { it.end == -1 && it.title == "Section 00'00\"" } }

        // The mark list: delete Chorus, then select Verse (100..4100 ms)
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.bookmark)).performClick() }
        // A long press opens the mark's menu, where Delete removes it.
        compose.onNodeWithText("Chorus").performTouchInput { longClick() }
        compose.onNodeWithText(compose.str(R.string.delete)).performClick()
        compose.waitUntil(60_000) { player.markList.value.none { it.title == "Chorus" } }
        // A plain click selects the mark, which becomes the loop.
        compose.onNodeWithText("Verse").performClick()
        compose.waitUntil(60_000) { player.selectingMark.value?.name == "Verse" }

        // Seeking stays inside the loop; playing past its end starts it again
        repeat(3) { compose.onNodeWithText(glyph(FaSolidIcon.forward)).performClick() }
        // Three steps of 1000 ms from the loop start at 100 ms give 3100 ms, still inside
        // 100..4100.
        assertEquals(3100, player.currentPosition.value)
        compose.onNodeWithText(glyph(FaSolidIcon.play)).performClick()
        // From 3100 ms the position can only get back to 100..1000 by passing 4100 and restarting
        // at the loop start.
        compose.waitUntil(60_000) { player.currentPosition.value in 100..1000 }
        assertTrue(player.isPlaying.value)
    }

    @Test
    fun countInIsSavedAndPrecedesPlay() {
        val player = compose.openProject()
        val id = player.musicModel.value!!.id
        val bpm = stored(id).bpm
        // Count-in on; closing the dialog saves it to the song, and play waits for four beats. A BPM of 0 is refused.
        compose.settling { compose.onNodeWithContentDescription("Metronome").performClick() }
        // The second toggle in the dialog is the count-in switch.
        compose.settling { compose.onAllNodes(isToggleable())[1].performClick() }
        // A BPM of 0 is typed in and refused, so the stored tempo stays as read before.
        compose.settling { compose.onNode(hasSetTextAction()).run { performTextClearance(); performTextInput("0") } }
        compose.settling { compose.onNodeWithText(glyph(FaRegularIcon.xmark)).performClick() }
        compose.waitUntil(60_000) { stored(id).countdown == 1 }
        assertEquals(bpm, stored(id).bpm)
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.play)).performClick() }
        // The count-in shows 4 first and holds playback back.
        compose.onNodeWithText("4").assertExists()
        assertFalse(player.isPlaying.value)
        // The count-in's beats are timed on the main looper, whose clock moves only when told
        compose.runOnUiThread { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
        // At the demo's 120 BPM four beats take 2 s, inside the 3 s the looper was advanced.
        compose.waitUntil(60_000) { player.isPlaying.value }
        assertTrue(compose.onAllNodesWithText("4").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun chordEditAndDeleteAreWrittenToTheBeatInfo() {
        val player = compose.openProject()
        fun chords(level: String) = chordNames(player.musicModel.value!!, level)
        // The table glyph opens the chord view, whose G chord shows once loaded.
        compose.onNodeWithText(glyph(FaSolidIcon.table)).performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText("G").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("G").performTouchInput { longClick() }
        compose.settling { compose.onNodeWithText(compose.str(R.string.edit)).performClick() }
        // The edit field takes Em, then the matching entry outside the field is chosen before
        // confirming.
        compose.settling { compose.onNode(hasSetTextAction()).performTextReplacement("Em") }
        compose.settling { compose.onNode(hasText("Em") and !hasSetTextAction()).performClick() }
        compose.settling { compose.onNodeWithText(compose.str(R.string.confirm)).performClick() }
        // runCatching covers polls before the file holds the new list, or while it is being
        // written.
        compose.waitUntil(60_000) { runCatching { chords("chordBase")[1] }.getOrNull() == "Em" }
        // One edit is written to all three levels: only the second chord changes.
        for (level in listOf("chordBase", "chordStandard", "chordAdvanced")) {
            assertEquals(listOf("C", "Em", "Am", "F", "C"), chords(level))
        }
        // The view model's chord list follows the file.
        compose.waitUntil(60_000) { player.chordList.value.getOrNull(1)?.chordName == "Em" }

        compose.onNodeWithText("Am").performTouchInput { longClick() }
        compose.onNodeWithText(compose.str(R.string.delete)).performClick()
        // Deleting Am removes it from the file, so the five chords become four.
        compose.waitUntil(60_000) { runCatching { chords("chordBase") }.getOrNull() == listOf("C", "Em", "F", "C") }
    }

    @Test
    fun aChordAddedBeforeTheFirstChordIsWrittenFirst() {
        val player = compose.openProject()
        fun chords(level: String) = chordNames(player.musicModel.value!!, level)
        compose.onNodeWithText(glyph(FaSolidIcon.table)).performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText("G").fetchSemanticsNodes().isNotEmpty() }

        // Onto a beat (1000 ms) and back to 0 ms, before the first chord at 0.1 s; the add-chord tool takes 0 ms
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.forward)).performClick() }
        // Forward goes to the beat at 1000 ms, then stepping back returns to 0 ms, before the
        // first chord at 100 ms.
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.steppedBackward)).performClick() }
        assertEquals(0, player.currentPosition.value)
        // The add-chord tool is the one node whose text holds both the table and the circle-plus
        // glyphs.
        val addChord = hasText(glyph(FaSolidIcon.table)) and hasText(glyph(FaSolidIcon.circlePlus))
        compose.waitUntil(60_000) { compose.onAllNodes(addChord).fetchSemanticsNodes().isNotEmpty() }
        compose.settling { compose.onNode(addChord).performClick() }
        compose.settling { compose.onNode(hasSetTextAction()).performTextReplacement("Em") }
        compose.settling { compose.onNode(hasText("Em") and !hasSetTextAction()).performClick() }
        compose.settling { compose.onNodeWithText(compose.str(R.string.confirm)).performClick() }
        // The chord added at 0 ms must be written first.
        compose.waitUntil(60_000) { runCatching { chords("chordBase")[0] }.getOrNull() == "Em" }
        // Em comes before the demo's five chords, G included, on every level.
        for (level in listOf("chordBase", "chordStandard", "chordAdvanced")) {
            assertEquals(listOf("Em", "C", "G", "Am", "F", "C"), chords(level))
        }
    }

    @Test
    fun mixIsSavedOnCloseAndMuteAndSoloReachTheEngine() {
        val player = compose.openProject(stems = true)
        val id = player.musicModel.value!!.id
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText("MASTER").fetchSemanticsNodes().isNotEmpty() }
        // An empty settling lets the sheet's opening animation finish before any drag.
        compose.settling { }
        val dp = compose.activity.resources.displayMetrics.density
        // Scrolls the node into view, then swipes horizontally through its vertical middle in 300
        // ms; x is relative to the node, so a negative x starts left of it.
        fun SemanticsNodeInteraction.drag(fromX: Float, toX: Float) =
            performScrollTo().performTouchInput { swipe(Offset(fromX, height / 2f), Offset(toX, height / 2f), 300) }
        // Master volume and the key (all tracks' pitch) to the top; bass volume and vocal pan to the bottom
        compose.onAllNodesWithText("100%")[0].performTouchInput { swipe(center, center + Offset(3000f, 0f), 300) }
        // Dragging far right sets the key to its top, 12, on every track.
        compose.onNodeWithText("KEY").drag(70 * dp, 3000f)
        // The expected rows show MUTE indexes 0, 1 and 2 belong to vocals, drums and bass. This
        // drag, starting left of bass's MUTE, takes bass to volume 0.
        compose.onAllNodesWithText("MUTE")[2].drag(-40 * dp, -3000f)
        // Dragging vocals' pan far left gives -1.0.
        compose.onAllNodesWithText("L")[0].drag(40 * dp, -3000f)
        // Vocals are muted, then drums are soloed.
        compose.settling { compose.onAllNodesWithText("MUTE")[0].performScrollTo().performClick() }
        compose.settling { compose.onAllNodesWithText("SOLO")[1].performScrollTo().performClick() }
        // The far-right master swipe reaches 150.
        assertEquals(150, StoreUtils.masterVolume)

        // Closing the sheet writes volume, pan, mute, solo and pitch to the track rows
        compose.settling { compose.onAllNodesWithText(glyph(FaSolidIcon.xmark)).onFirst().performClick() }
        // Each track row as volume, pan, mute, solo and pitch key, keyed by track name.
        fun rows() = io { stored(id).tracks.associate { it.name to listOf(it.volume, it.pan, it.mute, it.solo, it.pitchKey) } }
        val mix = mapOf("main" to listOf(100, 0.0, 0, 0, 12), "vocals" to listOf(100, -1.0, 1, 0, 12),
            "drums" to listOf(100, 0.0, 0, 1, 12), "bass" to listOf(0, 0.0, 0, 0, 12), "other" to listOf(100, 0.0, 0, 0, 12))
        // The rows are written one after another
        compose.waitUntil(60_000) { rows() == mix }

        // Playing, the engine sounds only the solo drums, at the master volume
        compose.onNodeWithText(glyph(FaSolidIcon.play)).performClick()
        // Stems in order vocals, drums, bass and other.
        val stems = player.playTrackList.value.filter { it.name != "main" && it.name != "beat" }
        // The drums' meter is polled until it shows signal.
        compose.waitUntil(60_000) { stems[1].leftRMS.value > 0f }
        // Only the soloed drums sound, at 1.5 for the 150 % master; muted vocals, bass at 0 and
        // unsoloed other read 0.
        assertEquals(listOf(0f, 1.5f, 0f, 0f), stems.map { it.leftRMS.value })
    }

    @Test
    fun songInfoSavesCapoKeyAndTempoAndMovesTheChords() {
        val player = compose.openProject()
        val music = player.musicModel.value!!
        compose.onNodeWithContentDescription("Demo cover").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText(compose.str(R.string.music_info)).fetchSemanticsNodes().isNotEmpty() }
        compose.settling { }
        // Capo to the top (11), the key's note from C to D, the tempo from 120 to 100
        compose.onNodeWithText("0").performTouchInput { swipe(center, center + Offset(3000f, 0f), 300) }
        // Scrolling the key wheel to index 3 lands on D, as the saved key shows.
        compose.settling { compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("C"))).performScrollToIndex(3) }
        // Index 99 of the tempo wheel is 100 BPM.
        compose.settling { compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("120"))).performScrollToIndex(99) }
        compose.settling { compose.onNodeWithText(compose.str(R.string.confirm)).performClick() }

        // The wait ends only when the saved tempo is 100, after the confirm has written it.
        compose.waitUntil(60_000) { stored(music.id).bpm == 100 }
        val saved = stored(music.id)
        // Capo is stored as a Double, so the top capo value is 11.0.
        assertEquals(listOf(11.0, "D major", 100), listOf(saved.capo_key, saved.key, saved.bpm))
        assertEquals(listOf(11.0, "D major", 100), listOf(player.capoKey.value, player.key.value, player.bpm.value))
        // The chord shapes move by pitch less capo: -11 semitones, one up
        compose.waitUntil(60_000) { player.chordList.value.map { it.drawName } == listOf("C#", "G#", "A#m", "F#", "C#") }
    }

    @Test
    fun songInfoCoverAsksForThePermissionsAgainAfterTheyWereDeniedOnce() {
        compose.openProject()
        // After one denial the system expects a rationale for both permissions.
        for (permission in listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
            // Set on the shadow package manager before the song info dialog opens.
            shadowOf(compose.activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        }
        compose.onNodeWithContentDescription("Demo cover").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithText(compose.str(R.string.music_info)).fetchSemanticsNodes().isNotEmpty() }
        compose.settling { }
        // The cover tap asks for the permissions, and with the rationale flags set the storage
        // rationale shows.
        compose.settling { compose.onNodeWithContentDescription("cover").performClick() }
        compose.waitUntil(60_000) {
            compose.onAllNodesWithText(compose.str(R.string.request_storage_permission_for_avatar)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
