/*
 * Builds the music player page by collecting the view model's playback, track, mark, chord and
 * video flows into Compose state and passing them down to the top bar, the viewer, the progress
 * bar, the play controller and several sheets and dialogs. User actions come back up through
 * lambdas that call the view model, mostly on a coroutine launched in this composition's scope,
 * with saves and metronome changes run on Dispatchers.IO. Split and chord task lists from the
 * shared utilities are filtered to the current media id, and that drives which analysis UI is
 * shown. A split completion listener is installed on first composition and removed on exit, so it
 * only lives while the page is open. Chord list refreshes are debounced through a single
 * cancellable job.
 */
package com.norlalix.aum.ui.pages.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopAnimated
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import com.norlalix.aum.ui.pages.player.musicInfoEditor.MusicInfoEditor
import com.norlalix.aum.ui.pages.player.playConfigSheet.AdjustTrackSheet
import com.norlalix.aum.ui.pages.player.playConfigSheet.PlayConfigSheet
import com.norlalix.aum.ui.pages.player.playTopBar.PlayerTopBar
import com.norlalix.aum.ui.pages.player.playTopBar.download.ExportSelectSheet
import com.norlalix.aum.ui.pages.player.viewer.Viewer
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.chordUtils.ChordUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.split.SplitCompleteListener
import com.norlalix.aum.utils.split.SplitTask
import com.norlalix.aum.utils.split.SplitUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.KeepScreenOn

@Composable
fun PlayerScreen(navController: NavHostController, viewModel: PlayerViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val isPlaying by viewModel.isPlaying.collectAsState()
    val playTime by viewModel.currentPosition.collectAsState()
    val durationTime by viewModel.durationPosition.collectAsState()
    val wavData by viewModel.waveData.collectAsState()
    // The raw State object is kept as well as the delegated value so that PlayerSplitListener can
    // read the current model whenever a callback fires, instead of a value captured at install
    // time.
    val musicModelState = viewModel.musicModel.collectAsState()
    val musicModel by musicModelState
    val markList by viewModel.markList.collectAsState()
    val lyricsList by viewModel.lyricsList.collectAsState()
    val playTrackList by viewModel.playTrackList.collectAsState()
    val positionMarks by viewModel.positionMarkList.collectAsState()
    val chordList by viewModel.chordList.collectAsState()
    val beatTimeList by viewModel.beatTimeList.collectAsState()
    val selectingMark by viewModel.selectingMark.collectAsState()
    val videoData by viewModel.videoData.collectAsState()
    val showVideo by viewModel.showVideo.collectAsState()
    // 播放倍速
    val realtime_speed by viewModel.speed.collectAsState()
    // 节拍器
    val realtime_metronomeSound by viewModel.metronome.collectAsState()
    val metronomeSound by viewModel.metronomeSound.collectAsState()
    // 节拍器信息是否已经更新
    val beatInfoUpdated by viewModel.beatInfoVersion.collectAsState()
    val soloIndex by viewModel.soloIndex.collectAsState()
    // 整体音量
    val volume by viewModel.masterVolume.collectAsState()
    // 节拍器音量
    var metronomeVolume by remember { mutableIntStateOf(100) }
    // 节拍器声像
    var metronomePan by remember { mutableDoubleStateOf(0.0) }

    val beatSpeed by viewModel.beatSpeed.collectAsState()
    val countdown by viewModel.countdown.collectAsState()
    val bpm by viewModel.bpm.collectAsState()
    val realtimeKey by viewModel.key.collectAsState()

    var showPlayBackSpeedSheet by remember { mutableStateOf(false) }

    var showPlayConfigSheet by remember { mutableStateOf(false) }

    var showAdjustTrackSheet by remember { mutableStateOf(false) }

    var showCountDown by remember { mutableStateOf(false) }

    var showMusicInfoEditor by remember { mutableStateOf(false) }
    // Recomputed from playTrackList; the top bar does not use it, but the controller and both
    // track sheets do.
    var hasAnalyzed by remember { mutableStateOf(false) }
    val isPro by GlobalData.isPro.collectAsState()
    val isPreviewing by viewModel.isPreviewing.collectAsState()
    val isOnboarding by OnboardingUtils.isOnboarding.collectAsState()
    val onboardingStep by OnboardingUtils.step.collectAsState()

    // Holds the pending chord refresh so that a newer call to freshChordList can cancel it before
    // it runs.
    var getChordJob by remember { mutableStateOf<Job?>(null) }
    var showExportSheet by remember { mutableStateOf(false) }
    // Replaced by the top bar's export callback just before showExportSheet is set, so the sheet
    // receives the file the user picked.
    var selectedExportFile by remember {
        mutableStateOf(
            value = File("")
        )
    }

    var musicCoverFile by remember { mutableStateOf<File?>(null) }

    // These task lists are shared across the app, so the two effects below narrow them to the task
    // for this page's media.
    val needSplittingTaskList by SplitUtils.taskList.collectAsState()
    val needChordingTaskList by ChordUtils.taskList.collectAsState()
    var needSplittingTask by remember { mutableStateOf<SplitTask?>(null) }
    var needChordingTask by remember { mutableStateOf<ChordTask?>(null) }

    val needExitFullScreenVideo by viewModel.showFullScreenVideo.collectAsState()

    LaunchedEffect(needSplittingTaskList) {
        // Matches by mediaId against the current model; it is recomputed only when the task list
        // emits, and it is null when no task belongs to this media.
        needSplittingTask = needSplittingTaskList.firstOrNull { it.mediaId == musicModel?.id }
    }
    LaunchedEffect(needChordingTaskList) {
        // Failed chord tasks are skipped, so a failed analysis does not count as in progress and
        // the analyze button can show again.
        needChordingTask =
            needChordingTaskList.firstOrNull { it.mediaId == musicModel?.id && !it.isFailed }
    }

    LaunchedEffect(playTrackList) {
        // Analysis is taken to have produced stems when any track has a name other than "main" or
        // "beat"; for example [main, beat] gives false and [main, beat, vocals] gives true.
        hasAnalyzed = playTrackList.any { item -> item.name != "main" && item.name != "beat" }

        // The combine collection suspends until the effect is cancelled, which happens when
        // playTrackList changes; then a fresh collection starts on the new beat track. If
        // beatTrackIndex is out of range, nothing is collected and the local metronome values keep
        // their last values.
        playTrackList.getOrNull(viewModel.beatTrackIndex)?.let { beatTrack ->
            combine(beatTrack.pan, beatTrack.volume) { pan, volume ->
                metronomePan = pan
                metronomeVolume = volume
            }.collect { }
        }
    }

    LaunchedEffect(Unit) {
        // Runs once per entry into the page; the Unit key keeps it from re-running on
        // recomposition.
        ReportUtils.log(context, "播放页打开")

        viewModel.setMasterVolume(StoreUtils.masterVolume)
        // 初始化分轨完成回调
        val splitListener = PlayerSplitListener(scope, musicModelState, viewModel, context)
        // Kotlin interface delegation forwards every SplitCompleteListener member to
        // splitListener; only onTrackSuccess is overridden, so that it can also advance onboarding
        // after the normal handling. SplitUtils.callback is a single slot, so this replaces any
        // earlier listener.
        SplitUtils.callback = object : SplitCompleteListener by splitListener {
            override fun onTrackSuccess(musicId: String) {
                splitListener.onTrackSuccess(musicId)
                OnboardingUtils.startTipStep()
            }
        }

        // During onboarding, playback starts on its own, and after a 200 ms pause the onboarding
        // step is set to 2 so the next tip appears once playback has begun.
        if (OnboardingUtils.isOnboarding.value) {
            viewModel.start()
            delay(200L)
            OnboardingUtils.step.update { 2 }
        }

        // Read once on entry; if the model is still null at this point, the cover stays null.
        musicCoverFile = musicModel?.getCoverFile()
    }

    // Reset, removal of the callback and navigation run in order inside one coroutine, so the page
    // is popped only after reset returns, and split completions that arrive afterwards no longer
    // reach this view model.
    fun backHandle() {
        ReportUtils.log(context, "退出播放页面")
        scope.launch {
            viewModel.reset()
            // 重置后 移除分轨更新的回调
            SplitUtils.callback = null
            navController.popBackStack()
        }
    }

    // Non-pro users are held to the 0.9 to 1.1 range: a request outside it shows the pro tip
    // dialog and is clamped, so 1.5 becomes 1.1 and 0.5 becomes 0.9. Pro users get the value
    // unchanged.
    fun speedChange(f: Float) {
        var finalSpeed = f
        if (!isPro && f !in 0.9f..1.1f) {
            GlobalData.proTipDialogParam.update {
                ProTipDialogParam(context.getString(R.string.pro_limit_speed))
            }
            finalSpeed = finalSpeed.coerceAtMost(1.1f).coerceAtLeast(0.9f)
        }

        viewModel.setPlaySpeed(finalSpeed)
    }

    // Each argument overrides one input of the chord computation; a null argument falls back to
    // the model's key, the main track's pitchKey or the model's capo_key. Display, accuracy, chord
    // type and accidental settings always come from GlobalData.
    fun freshChordList(
        key: String? = null,
        pitchKey: Int? = null,
        capo: Int? = null,
    ) {
        // Debounces refreshes: each call cancels the pending job, and only a call that is not
        // followed by another within the 200 ms delay reaches the computation.
        getChordJob?.cancel()
        getChordJob = scope.launch(Dispatchers.IO) {
            delay(200L)

            // musicModel is a delegated state read, so this sees the model as it is when the job
            // runs. With no model or no track named "main", the chord list is left as it is.
            val _musicModel = musicModel ?: return@launch
            val main = _musicModel.tracks.find { it.name == "main" } ?: return@launch
            viewModel.chordList.update {
                _musicModel.getChordList(
                    key ?: _musicModel.key,
                    pitchKey ?: main.pitchKey,
                    capo ?: _musicModel.capo_key.toInt(),
                    GlobalData.chordDisplay.value.toInt(),
                    GlobalData.recognitionAccuracy.value,
                    GlobalData.chordType.value,
                    GlobalData.accidentalPosition.value
                )
            }
        }
    }

    // The chord list is refreshed with the new pitch as an override before the pitch is applied to
    // the track, so the chords do not wait for the model to catch up.
    fun pitchChange(
        trackNum: Int,
        pitch: Int
    ) {
        freshChordList(pitchKey = pitch)
        viewModel.setTrackPitch(trackNum, pitch)
    }

    // Always enabled, so system back goes through backHandle and the reset and callback removal
    // are never skipped.
    BackHandler(true) {
        backHandle()
    }

    // Keyed on the playing flag, so it follows pause and resume.
    KeepScreenOn(isPlaying)

    // The main layout and both track sheets only compose once a model exists; the speed sheet,
    // countdown, export sheet and full-screen video below compose even when it is null.
    musicModel?.let { model ->
        Box(
            modifier = Modifier
                .background(color = CustomTheme.colors.background),
            contentAlignment = Alignment.TopCenter
        ) {
            // The transparent container lets the surrounding Box background show through, and
            // systemBarsPadding keeps content out of the system bars.
            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                topBar = {
                    PlayerTopBar(
                        isPro,
                        needSplittingTask,
                        needChordingTask,
                        model,
                        markList,
                        playTrackList,
                        realtime_metronomeSound,
                        metronomeSound,
                        metronomeVolume,
                        metronomePan,
                        beatSpeed,
                        countdown,
                        bpm,
                        realtimeKey,
                        beatInfoUpdated,
                        isOnboarding,
                        onboardingStep,
                        { showMusicInfoEditor = true },
                        { scope.launch(Dispatchers.IO) { viewModel.save() } },
                        { open -> scope.launch(Dispatchers.IO) { viewModel.toggleOpenMetronome(context, open) } },
                        { sound -> scope.launch(Dispatchers.IO) { viewModel.selectMetronomeSound(context, sound) } },
                        { viewModel.setTrackVolume(viewModel.beatTrackIndex, it) },
                        { viewModel.setTrackPan(viewModel.beatTrackIndex, it) },
                        { speed -> scope.launch(Dispatchers.IO) { viewModel.selectBeatSpeed(context, speed) } },
                        { enabled -> viewModel.countdown.update { enabled } },
                        { newBpm -> viewModel.bpm.update { newBpm } },
                        { scope.launch(Dispatchers.IO) { viewModel.setSelectMark(it) } },
                        { scope.launch(Dispatchers.IO) { viewModel.updateMark(it) } },
                        { scope.launch(Dispatchers.IO) { viewModel.removeMark(it) } },
                        { showPlayConfigSheet = true },
                        { track, pan -> viewModel.setTrackPan(track, pan) },
                        {
                            // The file is stored before the sheet flag is raised, so the sheet
                            // opens with the chosen file.
                            scope.launch(Dispatchers.IO) {
                                selectedExportFile = it
                                showExportSheet = true
                            }
                        },
                        { backHandle() },
                    )
                },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Weight 1 gives the viewer all the height left over after the video,
                        // dividers, progress bar and controller have been measured.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Viewer(
                                viewModel.tabWebviewCtrl,
                                model,
                                needSplittingTask,
                                needChordingTask,
                                isPlaying,
                                isPreviewing,
                                wavData,
                                chordList,
                                beatTimeList,
                                lyricsList,
                                markList,
                                positionMarks,
                                selectingMark,
                                playTime,
                                durationTime,
                                bpm,
                                realtimeKey,
                                beatInfoUpdated,
                                videoData != null,
                                showVideo,
                                { viewModel.selectingMark.update { null } },
                                { mark -> viewModel.selectingMark.update { mark } },
                                { viewModel.showVideo.update { true } },
                                { scope.launch { viewModel.addMark(it) } },
                                { position, isUser -> viewModel.seekTo(position, isUser) },
                                { scope.launch { viewModel.addMark(it) } },
                                { scope.launch { viewModel.updateMark(it) } },
                                { scope.launch { viewModel.removeMark(it) } },
                                { viewModel.preview(it) },
                                { showMusicInfoEditor = true },
                                { freshChordList() },
                            )

                            // The analyze button shows only when there is no beat info yet and no
                            // split or chord task is pending for this media.
                            if (beatInfoUpdated == null && musicModel != null && needSplittingTask == null && needChordingTask == null) {
                                ChordAnalyzeButton(musicModel!!, needChordingTaskList)
                            }
                        }

                        // The inline player reports its surface holder to the view model; the
                        // full-screen player's exit handler needs it to move the picture back.
                        videoData?.let { data ->
                            VideoPlayer(
                                videoData = data,
                                showVideo = showVideo,
                                onHolder = { holder ->
                                    viewModel.lastVideoHolder = holder
                                },
                                onFullScreen = {
                                    viewModel.showFullScreenVideo.update { true }
                                },
                                onHideVideo = {
                                    viewModel.showVideo.update { false }
                                }
                            )
                        }


                        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)

                        PlayProgress(
                            playTime,
                            durationTime,
                            positionMarks,
                            selectingMark
                        ) { viewModel.seekTo(it) }

                        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)

                        PlayController(
                            needSplittingTask,
                            hasAnalyzed,
                            playTime,
                            isPlaying,
                            isOnboarding,
                            onboardingStep,
                            {
                                // Play toggles to pause while playing. With countdown on, it opens
                                // the countdown dialog and seeks toward the last beat, and
                                // playback starts only when the dialog finishes; otherwise it
                                // starts at once.
                                musicModel?.let { current ->
                                    if (isPlaying) {
                                        viewModel.pause()
                                    } else if (countdown) {
                                        showCountDown = true
                                        scope.launch {
                                            seekToLastBeat(context, current, viewModel, playTime)
                                        }
                                    } else {
                                        viewModel.start()
                                    }
                                }
                            },
                            { viewModel.seekTo(it) },
                            { showAdjustTrackSheet = true },
                            { showPlayBackSpeedSheet = true },
                        )
                    }
                },
                containerColor = Color.Transparent
            )

            // 预览弹窗
            PreviewPopup(isPreviewing)
        }

        // The sheet takes a visibility flag rather than being added conditionally, so its own code
        // decides how to show or hide.
        PlayConfigSheet(
            showPlayConfigSheet,
            model,
            volume,
            realtime_speed,
            realtimeKey,
            soloIndex,
            hasAnalyzed,
            playTrackList,
            needSplittingTask,
            { trackNum, pitch -> pitchChange(trackNum, pitch) },
            { track, volume -> viewModel.setTrackVolume(track, volume) },
            { track, pan -> viewModel.setTrackPan(track, pan) },
            { track, isMute -> viewModel.setTrackMute(track, isMute) },
            { track, open -> viewModel.setTrackSolo(track, open) },
            { viewModel.setMasterVolume(it) },
            { speedChange(it) },
            {
                // The sheet is closed only after save returns, inside the same coroutine.
                scope.launch {
                    viewModel.save()
                    showPlayConfigSheet = false
                }
            }
        )

        AdjustTrackSheet(
            showAdjustTrackSheet,
            model,
            soloIndex,
            hasAnalyzed,
            needSplittingTask,
            playTrackList,
            { trackNum, pitch -> pitchChange(trackNum, pitch) },
            { track, volume -> viewModel.setTrackVolume(track, volume) },
            { track, isMute -> viewModel.setTrackMute(track, isMute) },
            { track, open -> viewModel.setTrackSolo(track, open) },
            {
                // Same order as the config sheet: save first, then hide.
                scope.launch {
                    viewModel.save()
                    showAdjustTrackSheet = false
                }
            }
        )
    }

    // Speed changes from this sheet pass through speedChange, so the non-pro clamp applies here
    // too.
    SpeedSheet(
        showPlayBackSpeedSheet,
        realtime_speed,
        { speedChange(it) },
        {
            scope.launch {
                viewModel.save()
                showPlayBackSpeedSheet = false
            }
        }
    )

    if (showCountDown) {
        // Completing the countdown starts playback and then dismisses the dialog.
        CountDownDialog(bpm) {
            viewModel.start()
            showCountDown = false
        }
    }

    musicModel?.let {
        if (showMusicInfoEditor) {
            MusicInfoEditor(
                it,
                { capo ->
                    viewModel.capoKey.update { capo }
                    // A capo-only edit updates the view model's capo flow and refreshes chords
                    // with just the capo overridden; key and pitch come from the model.
                    freshChordList(capo = capo.toInt())
                },
                { capo, key, newBpm ->
                    viewModel.capoKey.update { capo }
                    viewModel.key.update { key }
                    viewModel.bpm.update { newBpm }
                    // Key and capo are passed as overrides, so the chord refresh uses the edited
                    // values.
                    freshChordList(key = key, capo = capo.toInt())
                },
                { showMusicInfoEditor = false }
            )
        }
    }

    // Dismissing only lowers the flag; selectedExportFile keeps its last value until the next
    // export request replaces it.
    ExportSelectSheet(
        showExportSheet,
        selectedExportFile
    ) {
        showExportSheet = false
    }

    // Full screen opens only when video data exists and the view model's full-screen flag is set.
    // On exit, the media player's display is moved back to the last inline surface holder, and
    // only then is the flag cleared.
    PageBottomToTopAnimated(videoData != null && needExitFullScreenVideo)
    {
        FullScreenVideoPlayer(
            mediaPlayer = videoData!!.mediaPlayer,
            videoWidth = videoData!!.videoWidth,
            videoHeight = videoData!!.videoHeight,
            onExitFullScreen = {
                videoData!!.mediaPlayer.setDisplay(viewModel.lastVideoHolder)
                viewModel.showFullScreenVideo.update { false }
            }
        )
    }
}
