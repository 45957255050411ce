package com.norlalix.aum.player

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.importUtils.ImportUtils
import com.norlalix.aum.utils.importUtils.aumImport
import java.io.File
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

typealias MainRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Privacy and the guide count as done, as the app stores them, so Home is the first screen. */
class HomeFirstRule : ExternalResource() {
    override fun before() {
        StoreUtils.init(ApplicationProvider.getApplicationContext())
        StoreUtils.privateShown = true
        StoreUtils.guideShown = true
        GlobalData.isPro.value = false
        OnboardingUtils.isOnboarding.value = false
        OnboardingUtils.step.value = 0
    }
}

fun playerRules(compose: MainRule): RuleChain = RuleChain.outerRule(AppRule()).around(HomeFirstRule()).around(compose)

fun glyph(icon: FaIconType) = String(Character.toChars(icon.src))

fun MainRule.str(id: Int): String = activity.getString(id)

val MainRule.player: PlayerViewModel get() = ViewModelProvider(activity as ComponentActivity)[PlayerViewModel::class.java]

/**
 * Imports the bundled demo as the guide does (or, with stems, a copy of it whose song also has vocals, drums,
 * bass and other tracks, through the app's .aum import) and opens it from Home's library.
 */
fun MainRule.openProject(stems: Boolean = false): PlayerViewModel {
    val name = if (stems) "Stems" else "Demo"
    val context = activity
    if (stems) io { aumImport(context, stemsAum(context), "aum") }
    else ImportUtils.importAumDemo(context, showLoading = false)
    waitUntil(60_000) { onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(name).performClick()
    waitUntil(60_000) { onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isNotEmpty() }
    return player
}

fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/**
 * Runs an action, then lets a second of frames run one by one: left to the auto-advancing clock, Robolectric
 * never sees an animation in one of the player's dialog windows (opening, expanding, filtering) go idle.
 */
fun MainRule.settling(action: () -> Unit) {
    mainClock.autoAdvance = false
    action()
    repeat(70) {
        runOnUiThread { shadowOf(Looper.getMainLooper()).idle() }
        mainClock.advanceTimeByFrame()
    }
    mainClock.autoAdvance = true
}

/** demo.aum with the main track's audio also given as four stems. */
private fun stemsAum(context: Context): File {
    val entries = LinkedHashMap<String, ByteArray>()
    ZipInputStream(context.assets.open("common/demo.aum")).use { zip ->
        generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes() }
    }
    val manifest = JSONObject(String(entries.getValue("manifest.json")))
    manifest.put("id", "").put("name", "Stems").put("position_marks", org.json.JSONArray())
    val tracks = manifest.getJSONArray("tracks")
    val main = tracks.getJSONObject(0)
    val audio = entries.getValue("assets/" + main.getString("audio_file"))
    for (stem in listOf("vocals", "drums", "bass", "other")) {
        entries["assets/$stem.mp3"] = audio
        tracks.put(JSONObject(main.toString()).put("id", "").put("name", stem).put("audio_file", "$stem.mp3"))
    }
    entries["manifest.json"] = manifest.toString().toByteArray()
    val file = File(context.cacheDir, "stems.aum")
    ZipOutputStream(file.outputStream()).use { zip ->
        entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() }
    }
    return file
}
