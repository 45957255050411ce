/*
 * Shows the selected tab file in a WebView through TabWebViewer, with a toolbar that opens a
 * config sheet and a track sheet. Per-file settings are parsed from the asset's remark JSON into
 * local Compose state and pushed to the page by loadFile. updateRemark writes them back only after
 * an edit has set settingsChanged. Scale, stave profile and stretch are kept in StoreUtils
 * instead, so they apply to every file. loadFile runs only once the page has finished loading, and
 * the view fades in only after the player reports ready.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.ui.common.CustomActionWebView
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar.TopRightToolBar
import com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar.ToolItem
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Composable
fun GTPView(
    tabWebviewCtrl: TabWebviewCtrl,
    markList: List<MarkModel>,
    beatTimeList: List<BeatTime>,
    selItem: EnclosureItem,
    onShowEnclosureListSheet: () -> Unit,
    onSeekTo: (millisecond: Int) -> Unit,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val (showConfigSheet, setShowConfigSheet) = remember { mutableStateOf(false) }
    val (showTrackSheet, setShowTrackSheet) = remember { mutableStateOf(false) }

    // These three are read from and written to StoreUtils, so they are shared across files and are
    // not part of the remark JSON.
    var alphaTabScale by remember { mutableFloatStateOf(StoreUtils.alphaTabScale) }
    var staveProfile by remember { mutableIntStateOf(StoreUtils.alphaTabStaveProfile) }
    var stretchForce by remember { mutableFloatStateOf(StoreUtils.alphaTabStretchForce) }
    // Only delay is sent to the page (setDelay). delayTime, delayBeat and delayType are just kept
    // for the sheet and saved into the remark.
    var delay by remember { mutableIntStateOf(0) }
    var delayTime by remember { mutableIntStateOf(0) }
    var delayBeat by remember { mutableIntStateOf(0) }
    val delayType = remember { mutableStateOf("time") }
    val encoding = remember { mutableStateOf("gbk") }
    val gtpTrackList = remember { mutableStateListOf<GTPTrackConfig>() }
    var masterVolume by remember { mutableIntStateOf(100) }
    val masterIsMute = remember { mutableStateOf(false) }
    val webview = remember { mutableStateOf<CustomActionWebView?>(null) }
    // Every per-file edit callback sets this flag, and updateRemark skips the database write while
    // it is false.
    val settingsChanged = remember { mutableStateOf(false) }
    val isDark = CustomTheme.mode.darkMode
    val readyToShow = remember { mutableStateOf(false) }
    // The view and LoadingWidget (alpha 1 - animateAlpha) cross-fade over 300 ms once readyToShow
    // flips.
    val animateAlpha by animateFloatAsState(
        targetValue = if (readyToShow.value) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing)
    )

    fun loadFile() {
        readyToShow.value = false
        // A malformed remark is logged and treated like a missing one, so the defaults below are
        // used.
        val remark: GTPModel? = try {
            Gson().fromJson(selItem.asset.remark, GTPModel::class.java)
        } catch (error: Throwable) {
            error.printStackTrace()
            null
        }
        var work = remark
        if (work == null) {
            work = GTPModel()
            // With no saved remark, files that have beat times default to the "beat" delay type.
            if (beatTimeList.isNotEmpty()) {
                work = GTPModel(delayType = "beat")
            }
        }
        encoding.value = work.encoding
        delay = work.delay
        delayTime = work.delayTime
        delayBeat = work.delayBeat
        delayType.value = work.delayType
        // The track list is replaced wholesale, so tracks left over from a previous file do not
        // remain.
        gtpTrackList.clear()
        gtpTrackList.addAll(work.trackList)
        masterVolume = work.masterVolume
        masterIsMute.value = work.masterIsMute
        // Display settings come from the current local state, not the remark, so they survive
        // switching files.
        tabWebviewCtrl.setScale(alphaTabScale)
        tabWebviewCtrl.setStaveProfile(staveProfile)
        tabWebviewCtrl.setStretch(stretchForce)
        tabWebviewCtrl.setMarkList(markList)
        // Map the app's files dir onto the WebView asset loader host
        val filesPath = ctx.filesDir.absolutePath
        val filePath = selItem.file.absolutePath
            .replace(filesPath, "https://appassets.androidplatform.net/files")
        // Both strings are quoted with JSONObject.quote so quotes or backslashes cannot break the
        // script. Nothing loads while webview is still null.
        webview.value?.evaluateJavascript(
            "window.load(${JSONObject.quote(filePath)}, ${JSONObject.quote(selItem.asset.remark.toString())}, $isDark)",
        ) { _ -> }
    }

    suspend fun updateRemark() {
        if (!settingsChanged.value) return
        // gtpTrackList is passed as the live list, so the current per-track flags are serialized.
        val remark = GTPModel(
            encoding = encoding.value,
            delay = delay,
            delayTime = delayTime,
            delayBeat = delayBeat,
            delayType = delayType.value,
            trackList = gtpTrackList,
            masterVolume = masterVolume,
            masterIsMute = masterIsMute.value,
        )
        selItem.asset.remark = Gson().toJson(remark)
        selItem.asset.update()
    }

    // Resetting pageFinished on disposal stops the selItem effect of a later instance from calling
    // loadFile before its own page has loaded.
    DisposableEffect(Unit) {
        onDispose {
            tabWebviewCtrl.pageFinished = false
        }
    }

    LaunchedEffect(markList) {
        tabWebviewCtrl.setMarkList(markList)
    }

    // A change of selItem reloads only when the page is ready. On first composition the initial
    // load comes from onPageFinished instead.
    LaunchedEffect(selItem) {
        if (tabWebviewCtrl.pageFinished) {
            loadFile()
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The page calls back here: onPageFinished triggers the first loadFile, onPlayerReady
        // starts the fade-in, and onUpdateTrackList replaces the local tracks with what the page
        // reports.
        TabWebViewer(
            modifier = Modifier.alpha(animateAlpha),
            tabWebviewCtrl = tabWebviewCtrl,
            onWebView = { wv ->
                webview.value = wv
                tabWebviewCtrl.webview = wv
            },
            onPageFinished = {
                tabWebviewCtrl.pageFinished = true
                loadFile()
            },
            onPlayerReady = {
                readyToShow.value = true
            },
            onPlayStateChange = {
                tabWebviewCtrl.isPlaying = it
            },
            onSeekTo = {
                onSeekTo.invoke(it)
            },
            onUpdateTrackList = {
                gtpTrackList.clear()
                gtpTrackList.addAll(it)
            },
        )
        // The two tool items open the config sheet and the track sheet.
        TopRightToolBar(selItem, onShowEnclosureListSheet) {
            ToolItem(onClick = { setShowConfigSheet(true) }) {
                FaIcon(faIcon = FaSolidIcon.sliders)
            }
            ToolItem(onClick = { setShowTrackSheet(true) }) {
                FaIcon(faIcon = FaSolidIcon.listMusic)
            }
        }
        // Centered spinner whose alpha is the inverse of the view's.
        LoadingWidget(
            Modifier
                .align(Alignment.Center)
                .alpha(1 - animateAlpha)
        )
    }

    // Display callbacks save to StoreUtils and the page at once. Per-file callbacks only update
    // state and set settingsChanged, and are saved on dismiss.
    CommonConfigSheet(
        showConfigSheet,
        alphaTabScale = alphaTabScale,
        alphaTabStaveProfile = staveProfile,
        alphaTabStretchForce = stretchForce,
        delayTime = delayTime,
        delayBeat = delayBeat,
        delayType = delayType.value,
        encoding = encoding.value,
        beatTimeList = beatTimeList,
        onAlphaTabScale = {
            alphaTabScale = it
            StoreUtils.alphaTabScale = alphaTabScale
            tabWebviewCtrl.setScale(alphaTabScale)
        },
        onAlphaTabStaveProfile = {
            staveProfile = it
            StoreUtils.alphaTabStaveProfile = staveProfile
            tabWebviewCtrl.setStaveProfile(staveProfile)
        },
        onAlphaTabStretchForce = {
            stretchForce = it
            StoreUtils.alphaTabStretchForce = stretchForce
            tabWebviewCtrl.setStretch(stretchForce)
        },
        onDelay = {
            delay = it
            tabWebviewCtrl.setDelay(delay)
            settingsChanged.value = true
        },
        onDelayTime = {
            delayTime = it
            settingsChanged.value = true
        },
        onDelayBeat = {
            delayBeat = it
            settingsChanged.value = true
        },
        onDelayType = {
            delayType.value = it
            settingsChanged.value = true
        },
        onEncoding = {
            scope.launch(Dispatchers.IO) {
                // The new encoding must be saved into the remark before loadFile runs. loadFile
                // re-parses the remark, and without this order it would restore the old encoding.
                encoding.value = it
                settingsChanged.value = true
                updateRemark()
                // loadFile touches Compose state and the WebView, so it is switched back to the
                // main thread.
                withContext(Dispatchers.Main) {
                    loadFile()
                }
            }
        },
        onDismissRequest = {
            scope.launch(Dispatchers.IO) {
                // Closing the sheet saves the per-file settings, but only if something changed.
                setShowConfigSheet(false)
                updateRemark()
            }
        }
    )

    // Track edits go to the page immediately. Mute, solo, sheet-only and reset also update the
    // local flags.
    TrackConfigSheet(
        showTrackSheet,
        gtpTrackList = gtpTrackList,
        masterVolume = masterVolume,
        masterIsMute = masterIsMute.value,
        onMasterVolume = {
            masterVolume = it
            tabWebviewCtrl.setMasterVolume(masterVolume)
            settingsChanged.value = true
        },
        onMasterMute = {
            masterIsMute.value = it
            tabWebviewCtrl.setMasterMute(masterIsMute.value)
            settingsChanged.value = true
        },
        onVolume = { trackID, volume ->
            tabWebviewCtrl.setTrackVolumeByIndex(trackID, volume)
            settingsChanged.value = true
        },
        onMute = { trackID, isMute ->
            if (isMute) {
                // Muting a track also clears its solo. Unmuting changes no local flag and only
                // informs the page.
                gtpTrackList.forEach {
                    if (it.index == trackID) {
                        it.isSolo = false
                        it.isMute = true
                    }
                }
            }
            freshGTPTrackList(gtpTrackList)
            tabWebviewCtrl.setTrackMuteByIndex(trackID, isMute)
            settingsChanged.value = true
        },
        onSolo = { trackID, isSolo ->
            if (isSolo) {
                // Soloing makes this the only soloed track and unmutes it. Unsoloing leaves the
                // local flags as they are.
                gtpTrackList.forEach {
                    if (it.index == trackID) {
                        it.isSolo = true
                        it.isMute = false
                    } else {
                        it.isSolo = false
                    }
                }
            }
            freshGTPTrackList(gtpTrackList)
            tabWebviewCtrl.setTrackSoloByIndex(trackID, isSolo)
            settingsChanged.value = true
        },
        onShowSheet = { trackID, isVisiable ->
            tabWebviewCtrl.setTrackVisibleByIndex(trackID, isVisiable)
            settingsChanged.value = true
        },
        onShowSheetOnly = { trackID ->
            tabWebviewCtrl.setTrackVisibleOnlyByIndex(trackID)
            settingsChanged.value = true
            for (track in gtpTrackList) {
                // Only the chosen track keeps showSheet true, and every other track is hidden.
                track.showSheet = track.index == trackID
            }
            freshGTPTrackList(gtpTrackList)
        },
        onResetTrackList = {
            tabWebviewCtrl.resetTrackList()
            settingsChanged.value = true
            masterVolume = 100
            masterIsMute.value = false
            for (t in gtpTrackList) {
                // Reset returns each track to no solo, no mute, visible and volume 100, matching
                // the master reset above.
                t.isSolo = false
                t.isMute = false
                t.showSheet = true
                t.volume = 100
            }
            freshGTPTrackList(gtpTrackList)
        },
        onDismissRequest = {
            scope.launch(Dispatchers.IO) {
                // Same save-on-close path as the config sheet.
                setShowTrackSheet(false)
                updateRemark()
            }
        }
    )
}

// 丑陋的替换算法
private fun freshGTPTrackList(gtpTrackList: SnapshotStateList<GTPTrackConfig>) {
    // Track fields are changed in place, which the SnapshotStateList does not observe. Clearing
    // and re-adding the clone() results records list changes, so composables reading the list
    // recompose.
    val backup = gtpTrackList.map { it.clone() }
    gtpTrackList.clear()
    gtpTrackList.addAll(backup)
}

@Composable
private fun LoadingWidget(modifier: Modifier) {
    // The spinner angle runs from 0 to 360 every 1000 ms at constant speed and restarts each turn.
    val infiniteTransition = rememberInfiniteTransition(label = "Loading")
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(animation = tween(1000, easing = LinearEasing)),
        label = "LoadingDialog"
    )
    FaIcon(
        FaSolidIcon.spinnerThird,
        modifier = modifier.graphicsLayer {
            // angle is read inside the graphicsLayer block, so each frame only updates the layer's
            // rotation and does not recompose the icon.
            rotationZ = angle
        },
        fontSize = 36.sp,
        color = CustomTheme.colors.cursor
    )
}
