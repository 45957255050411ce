/*
 * Drives a native multitrack audio engine for one song, along with an optional muted video player
 * and a tab view controller, and publishes the player state as flows. load, or loadTrackList for a
 * given list, initialises the native library once and builds the track list, ending with a beat
 * track when load builds it. It then opens each enabled track in the engine by its list index and
 * applies pitch, pan, tempo and mixed volume. start launches a 10 ms timer whose ticks poll the
 * engine for position and playing state, stop playback when the engine stops, loop inside a
 * selected range mark and feed RMS meters. pause shares the instance lock with those ticks, and
 * save writes the mixer values back to the database models.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.models.Beat
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.models.VideoData
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.StoreUtils
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PlayerViewModel : ViewModel() {
    /**
     * Set true by loadLibrary after NativeInit has run for this instance; later loads call Refresh
     * instead.
     */
    var libraryLoaded: Boolean = false

    val musicModel = MutableStateFlow<MusicModel?>(null)
    val markList = MutableStateFlow<List<MarkModel>>(listOf())
    val playTrackList = MutableStateFlow<List<PlayTrack>>(listOf())
    val positionMarkList = MutableStateFlow<List<PositionMark>>(listOf())
    val chordList = MutableStateFlow<List<Chord>>(listOf())
    val beatTimeList = MutableStateFlow<List<BeatTime>>(listOf())
    val lyricsList = MutableStateFlow<List<Lyrics>>(listOf())
    val speed = MutableStateFlow<Float>(1f)
    /**
     * Percent of full master volume, so 100 is sent to the engine as 1.0.
     */
    val masterVolume = MutableStateFlow<Int>(100)
    val videoData = MutableStateFlow<VideoData?>(null)
    /**
     * Surface to draw video on; reset clears it.
     */
    var lastVideoHolder: SurfaceHolder? = null

    /**
     * Index in playTrackList of the soloed track, or -1 when no track is soloed; computedVolume
     * silences every other non-beat track while it is set.
     */
    val soloIndex = MutableStateFlow<Int>(-1)
    /**
     * Index of the beat track. load sets it to the number of song tracks before appending the beat
     * track, so three song tracks put it at 3.
     */
    var beatTrackIndex = -1
    val metronome = MutableStateFlow<Boolean>(false)
    val metronomeSound = MutableStateFlow(0)

    val currentPosition = MutableStateFlow<Int>(0)
    val durationPosition = MutableStateFlow<Int>(0)
    val isPlaying = MutableStateFlow<Boolean>(false)
    /**
     * True for 100 ms after a seek made during playback, so timer ticks do not overwrite
     * currentPosition with an engine position read before the seek took effect.
     */
    var isSeeking = false

    /**
     * When it holds a mark with an end, getNextTime keeps seeks inside it and checkTime loops back
     * to its start on reaching the end.
     */
    val selectingMark = MutableStateFlow<PositionMark?>(null)
    val countdown = MutableStateFlow(false)
    val bpm = MutableStateFlow(92)
    val beatSpeed = MutableStateFlow(1.0)
    val beatInfoVersion = MutableStateFlow<Int?>(null)

    val key = MutableStateFlow("")
    val capoKey = MutableStateFlow(0.0)

    /**
     * Waveform samples of the main track, decoded from its wave asset file as float32 values.
     */
    var waveData = MutableStateFlow<List<Float>>(listOf())

    /**
     * Set to the wall-clock time at the end of each successful load.
     */
    val loadTimeStamp = MutableStateFlow(0L)
    val showVideo = MutableStateFlow(false)
    val showFullScreenVideo = MutableStateFlow(false)
    val isPreviewing = MutableStateFlow(false)
    /**
     * Speed and position captured when a preview starts, restored when it ends.
     */
    var speedBeforePreview = 1f
    var positionBeforePreview = 0

    var tabWebviewCtrl = TabWebviewCtrl()
    /**
     * Position at which start was called, kept only when returning to the starting point is
     * enabled; pause seeks back to it.
     */
    var lastStartingTime : Int? = null
    var pitchKeyIsExpanded = false

    /**
     * Repeating 10 ms poll timer created by checkTime; seekChecker is the one-shot timer that
     * clears isSeeking.
     */
    var checker: Timer? = null
    var seekChecker: Timer? = null

    /**
     * Native functions of the MusicPlayer library loaded in init. A trackIndex is the position of
     * that track in playTrackList, and GetAllTracksRMS returns triples of track index, left RMS
     * and right RMS.
     */
    private external fun NativeInit(
        samplerate: Int,
        bufferSize: Int,
        performanceSelection: Int,
        tempPath: String,
    )

    external fun Play()
    external fun Pause()
    external fun OpenTrack(trackIndex: Int, path: String): Boolean
    external fun SetTempo(tempo: Float): Int
    external fun SetTrackVolume(trackIndex: Int, volume: Float): Int
    external fun SetVolume(volume: Float): Int
    external fun SetTrackPan(trackIndex: Int, pan: Double): Int
    external fun SetPitch(trackIndex: Int, pitch: Int): Int
    external fun GetDurationMs(): Int
    external fun GetCurrentMs(): Int
    external fun GetIsPlaying(): Boolean
    external fun GetAllTracksRMS(): FloatArray?
    external fun SetPosition(position: Int)
    external fun GetPositionMs(): Int
    external fun Refresh()

    /**
     * The native library must be loaded before any external call. Each value of isPlaying is then
     * handed to a PlayingStateCollector on an IO coroutine for the life of the view model.
     */
    init {
        System.loadLibrary("MusicPlayer")
        viewModelScope.launch(Dispatchers.IO) {
            isPlaying.collect(PlayingStateCollector(this@PlayerViewModel))
        }
    }

    fun start(){
        // Only recorded when returning to the starting point is enabled; otherwise it is cleared,
        // so pause leaves the position where it is.
        lastStartingTime = if (GlobalData.returnToStartingPoint.value) currentPosition.value else null
        // The engine position is set before Play so playback starts at currentPosition; the video
        // is seeked to match before it starts.
        SetPosition(currentPosition.value)
        Play()
        mediaPlayerSeekTo(currentPosition.value)
        videoData.value?.mediaPlayer?.start()
        isPlaying.value = true
        // Starts the poll timer only after isPlaying is true, because a tick that sees isPlaying
        // false and the engine stopped cancels the timer.
        checkTime()
        tabWebviewCtrl.mainIsPlaying = isPlaying.value
        tabWebviewCtrl.play()
    }

    /**
     * Holds the same lock as each checkTime tick, so a tick cannot write back a playing state it
     * read before this pause.
     */
    @Synchronized
    fun pause(){
        isPlaying.value = false
        Pause()
        videoData.value?.mediaPlayer?.pause()
        // Stops polling; with no timer, currentPosition stays at the last polled value until a
        // seek.
        checker?.cancel()
        checker = null
        tabWebviewCtrl.mainIsPlaying = isPlaying.value
        tabWebviewCtrl.pause()
        // When returning to the starting point is enabled, playback jumps back to where the last
        // start happened, if start recorded a position.
        if (GlobalData.returnToStartingPoint.value){
            lastStartingTime?.let {
                seekTo(it)
            }
        }
    }

    //  load
    suspend fun loadTrackList(context: Context, tracks: List<PlayTrack>){
        // Opens the given tracks without the video, metronome or mark setup that load does. A
        // disabled track is skipped entirely, and if several tracks are soloed the last one wins
        // soloIndex.
        loadLibrary(context)
        playTrackList.update { tracks }
        soloIndex.update { -1 }

        tracks.forEachIndexed { index, track ->
            if (track.disabled.value) return@forEachIndexed

            if (track.solo.value) soloIndex.update { index }
            OpenTrack(index, track.path)
            if (track.mute.value){
                SetTrackVolume(index, 0f)
            }

            SetPitch(index, track.pitchKey.value)
            SetTrackPan(index, track.pan.value)
        }
        // getDurationMs leaves the engine at zero volume and near-zero tempo, so master volume and
        // tempo must be set again after it, as the lines below do.
        getDurationMs()
        seekTo( 0)

        SetVolume(masterVolume.value.toFloat()/100)
        SetTempo(speed.value)
        // Recomputes every track volume, which also covers the mute set above and any solo.
        computedVolume()
    }

    /**
     * Returns false without touching flows when there are no tracks or no track named main,
     * although reset and loadLibrary have already run. Otherwise it loads video, audio tracks,
     * beat track, chords, beats, waveform and lyrics, and returns true.
     */
    suspend fun load(context: Context, musicModel: MusicModel): Boolean {
        reset()
        loadLibrary(context)

        val tracks = musicModel.tracks
        if (tracks.isEmpty()) return false
        val mainTrack = tracks.firstOrNull { it.name == "main" }?: return false
        this.musicModel.update { musicModel }
        // Loads the marks before any seek, because seekTo checks selectingMark through
        // getNextTime.
        freshPositionMarkList(musicModel)

        //video
        videoData.value?.mediaPlayer?.release()
        videoData.update { null }
        var createdPlayer: MediaPlayer? = null
        try {
            val file = mainTrack.videoAsset?.existsFile
            if (file != null){
                val mp = MediaPlayer()
                createdPlayer = mp
                mp.setDataSource(file.absolutePath)
                // videoData is filled from this listener with the player and its video width and
                // height.
                mp.setOnPreparedListener { player ->
                    videoData.update {
                        VideoData(
                            player,
                            player.videoWidth,
                            player.videoHeight
                        )
                    }
                }

                mp.prepare()
                setPlaySpeed(speed.value)
                // The video is muted, so audio comes only from the native engine.
                mp.setVolume( 0f, 0f)
                lastVideoHolder?.let { mp.setDisplay(it) }
            }
        }catch (e : Exception){
            // Releases a player that was created but failed to set up, so it is not leaked.
            createdPlayer?.release()
            println("loadVideo error ${e.message}")
        }

        soloIndex.update { -1 }
        val playTracks = mutableListOf<PlayTrack>()
        // Each existing audio file is normalised before being handed to PlayTrack; a track with no
        // file gets an empty path.
        tracks.forEachIndexed { index, trackModel ->
            val file: File? = trackModel.audioAsset?.existsFile
            file?.let { FFmpegUtils.normalizeWav(context, it) }
            //tracks without an audio file are disabled, the first track too when there are others
            val t = PlayTrack(
                path = file?.absolutePath ?: "",
                name = trackModel.name,
                disabled = if (file == null) true else index==0 && tracks.size>1,
                pan = trackModel.pan,
                volume = trackModel.volume,
                mute = trackModel.mute == 1,
                pitchKey = trackModel.pitchKey
            )
            // A soloed track model sets soloIndex; with several, the last one wins.
            if (trackModel.solo == 1){ soloIndex.update { index } }
            playTracks.add(t)
        }

        beatTrackIndex = playTracks.size
        // Looks up an existing beat file without generating one; with no file, the beat track is
        // added disabled with an empty path.
        val beat = Beat(context, musicModel, generateIfNotExists = false)
        var beatFile = beat.getBeatMusic()
        val t = PlayTrack(
            path = beatFile?.absolutePath ?: "",
            name = "beat",
            disabled = beatFile == null,
            pan = musicModel.pan,
            volume = musicModel.metronomeVolume,
            mute = musicModel.metronome == 0
        )
        playTracks.add(t)
        playTrackList.update { playTracks }

        // Opens each enabled track in the engine at its list index, so engine slots and
        // playTrackList positions match.
        playTracks.forEachIndexed { index, track ->
            if (track.disabled.value) return@forEachIndexed

            OpenTrack(index, track.path)
            if (track.mute.value){
                SetTrackVolume(index, 0f)
            }

            SetPitch(index, track.pitchKey.value)
            SetTrackPan(index, track.pan.value)
        }
        loadWithBeatInfo(context, musicModel, mainTrack)
        // Starts from the stored duration; getDurationMs replaces it only if the engine reports a
        // positive value.
        durationPosition.update { musicModel.duration }
        getDurationMs()
        seekTo( 0)
        SetVolume(masterVolume.value.toFloat()/100)
        SetTempo(speed.value)
        computedVolume()
        // The flow takes the main track's stored speed, and setPlaySpeed below clamps it and
        // pushes it to the engine, video and tab view.
        speed.update { mainTrack.speed.toFloat() }
        metronome.update { musicModel.metronome == 1 }
        metronomeSound.update { musicModel.metronomeSound }
        beatSpeed.update { musicModel.beatSpeed }
        selectingMark.update { null }
        countdown.update { musicModel.countdown == 1 }
        capoKey.update { musicModel.capo_key }

        val waveBytes = mainTrack.waveAsset?.existsFile?.readBytes()
        // A missing wave file gives an empty list rather than an error.
        waveData.update { if (waveBytes == null) listOf() else CommonUtils.byteToFloat32(waveBytes).toList() }

        setPlaySpeed(mainTrack.speed.toFloat())
        showVideo.update { true }
        // The video may have been started by a seek or speed change during loading, so it is
        // paused and rewound again here.
        videoData.value?.mediaPlayer?.let { video ->
            if (video.isPlaying) video.pause()
        }
        seekTo( 0)

        pitchKeyIsExpanded = false
        loadTimeStamp.update { System.currentTimeMillis() }
        lyricsList.update { musicModel.getLyricsList()  }
        return true
    }

    /**
     * mainTrack defaults to the track named main. Its pitch shifts chord names, and capo_key is
     * truncated to an int, so 2.5 becomes 2. The display options come from GlobalData, so calling
     * this again after a settings change rebuilds the chords.
     */
    suspend fun loadWithBeatInfo(context: Context, musicModel: MusicModel, mainTrack: TrackModel? = null ){
        val main = mainTrack ?: musicModel.tracks.firstOrNull{ it.name == "main" }
        chordList.update {
            musicModel.getChordList(
                key = musicModel.key,
                pitchKey = main?.pitchKey ?: 0,
                capo = musicModel.capo_key.toInt(),
                chordType = GlobalData.chordDisplay.value,
                chordLevel = GlobalData.recognitionAccuracy.value,
                chordDiagram = GlobalData.chordType.value,
                accidentalPosition = GlobalData.accidentalPosition.value
            )
        }

        beatInfoVersion.update { musicModel.getBeatInfoVersion(context) }
        beatTimeList.update { musicModel.getBeatList(context) }
        key.update { musicModel.key }
        bpm.update { musicModel.bpm }
    }

    fun setPlaySpeed(allSpeed: Float) {
        // The allowed range depends on the performance mode: with mode 0, 0.3 becomes 0.5;
        // otherwise 0.3 is kept and only values under 0.25 are raised. 2.5 becomes 2 in both
        // modes.
        val speedValue = if (GlobalData.performanceSelection.value == 0) allSpeed.coerceIn(0.5f,2f)
                            else allSpeed.coerceIn(0.25f,2f)
        SetTempo(speedValue)
        speed.update { speedValue }

        videoData.value?.mediaPlayer?.let { mediaPlayer ->
            runCatching {
                // Changing playback params can start a paused MediaPlayer, so when not playing it
                // is paused again and resynced to currentPosition. Failures are only printed.
                mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(speedValue)
                if (!isPlaying.value) {
                    mediaPlayer.pause()
                    mediaPlayerSeekTo(currentPosition.value.toInt())
                }
            }.onFailure { it.printStackTrace() }
        }

        tabWebviewCtrl.setSpeed(speedValue)
    }

    // player controller
    fun seekTo(position: Int, fromAlphaTab: Boolean = false){
        // The requested position is first clamped by getNextTime. During playback, any earlier
        // seek timer is cancelled and isSeeking is held for 100 ms, so polled positions cannot
        // undo the seek.
        runCatching {
            val position = getNextTime(position)
            if (isPlaying.value){
                seekChecker?.cancel()
                isSeeking = true
                seekChecker = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            isSeeking = false
                        }

                    }, 100)
                }
            }

            currentPosition.update { position }
            tabWebviewCtrl.mainCurrent = position

            SetPosition(position)
            mediaPlayerSeekTo(position)
            // A seek that came from the tab view is not sent back to it, which avoids an echo
            // loop.
            if (!fromAlphaTab){  //phone seek => tab seek
                tabWebviewCtrl.seekTo(position)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * From API 26, SEEK_CLOSEST seeks to the exact frame rather than a nearby sync frame; older
     * versions use the plain millisecond seek. Errors are ignored, so a player in a state that
     * refuses seeks leaves the audio unaffected.
     */
    fun mediaPlayerSeekTo(position: Int){
        try {
            videoData.value?.mediaPlayer?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.seekTo(position.toLong(), MediaPlayer.SEEK_CLOSEST)
                } else {
                    it.seekTo(position)
                }
            }
        }catch (e : Exception){

        }
    }

    fun setTrackPitch(trackIndex: Int, pitch: Int) {
        // Pitch is limited to one octave either way, in semitones, so 15 becomes 12. A track
        // without a file only stores the value.
        val pitch = pitch.coerceIn(-12, 12)
        val t = playTrackList.value[trackIndex]
        t.pitchKey.update { pitch }
        if (t.path.isNotEmpty()){
            SetPitch(trackIndex, pitch)
        }
    }

    fun setTrackVolume(trackIndex: Int, volume: Int) {
        // Volume is a percent from 0 to 150, so 200 becomes 150; the engine receives the mixed
        // value from computedVolume.
        val volume = volume.coerceIn(0, 150)
        val t = playTrackList.value[trackIndex]
        t.volume.update { volume }
        if (t.path.isNotEmpty()){
            computedVolume()
        }
    }

    fun setMasterVolume(volume: Int) {
        // Not clamped here; 75 is sent to the engine as 0.75 and also stored in StoreUtils.
        SetVolume(volume.toFloat()/100)
        masterVolume.update { volume }
        StoreUtils.masterVolume = volume
    }

    fun setTrackPan(trackIndex: Int, pan: Double) {
        val t = playTrackList.value[trackIndex]
        t.pan.update { pan }
        if (t.path.isNotEmpty()){
            SetTrackPan(trackIndex, pan)
        }
    }

    /**
     * Any mute change on the soloed track, on or off, also clears the solo, then all volumes are
     * recomputed.
     */
    fun setTrackMute(trackIndex: Int, mute: Boolean) {
        val t = playTrackList.value[trackIndex]
        t.mute.update { mute }
        if(soloIndex.value == trackIndex) {
            soloIndex.update { -1 }
            t.solo.update { false }
        }
        computedVolume()
    }

    fun setTrackSolo(trackIndex: Int, solo: Boolean) {
        val t = playTrackList.value[trackIndex]
        // Only one track can be soloed; soloing also unmutes the track so it is heard.
        soloIndex.update { if (solo) trackIndex else -1 }
        t.mute.update { false }
        t.solo.update { solo }
        computedVolume()
    }

    /**
     * Toggles the metronome by muting or unmuting the first track named beat.
     */
    fun setMetronome(bool: Boolean){
        for (t in playTrackList.value) {
            if (t.name =="beat"){
                t.mute.update { !bool }
                computedVolume()
                break
            }
        }
    }

    /**
     * Clamps into the selected mark first, if any, then into 0 to durationPosition. With a
     * duration of 240000, -50 becomes 0 and 500000 becomes 240000.
     */
    fun getNextTime(ms: Int):Int {
        val position = selectingMark.value?.let {
            it.restrictPosition(ms)
        } ?: ms
        return position.coerceAtLeast(0)
            .coerceAtMost(durationPosition.value)
    }

    fun computedVolume(){
        // A track gets 0 if it is muted, disabled, or not the soloed one while a solo is active,
        // with the beat track exempt from solo. Otherwise volume/100: with soloIndex 2, track 1
        // gets 0 and track 2 at 80 gets 0.8.
        playTrackList.value.forEachIndexed { index, t ->
            val volume = if (t.mute.value || (soloIndex.value != -1 && soloIndex.value != index && t.name != "beat") || t.disabled.value) 0f else t.volume.value.toFloat() / 100
            SetTrackVolume(index, volume)
        }
    }

    /**
     * The engine reports a duration only after it has started, so it plays silently at near-zero
     * tempo for 200 ms, reads the duration and pauses. Callers must restore volume and tempo
     * afterwards.
     */
    suspend fun getDurationMs(){
        SetVolume(0f)
        SetTempo(0.00001f)
        Play()
        delay(200)
        val position = GetDurationMs()
        if (position > 0){
            durationPosition.update { position }
        }
        Pause()
    }

    /**
     * Runs every 10 ms from now on, on the Timer thread rather than the main thread.
     */
    fun checkTime(){
        checker?.cancel()
        checker = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    var nowPlaying = false
                    try {
                        // pause() takes the same lock, so a tick cannot write back a "playing" it read
                        // before the pause.
                        synchronized(this@PlayerViewModel) {
                            nowPlaying = GetIsPlaying()
                            // The engine stopped on its own, so the state is paused. Playback goes
                            // back to 0 unless pause has already jumped to a recorded starting
                            // point.
                            if (isPlaying.value && !nowPlaying) { //auto stopped
                                pause()
                                if (!GlobalData.returnToStartingPoint.value || lastStartingTime == null){
                                    seekTo(0)
                                }
                            }
                            isPlaying.value = nowPlaying
                        }
                        tabWebviewCtrl.mainIsPlaying = isPlaying.value
                        computedRMS(nowPlaying)
                    }catch (e : Exception){
                        e.printStackTrace()
                        return
                    }
                    try {
                        // The timer stops itself once the engine is no longer playing.
                        if (!nowPlaying) {
                            checker?.cancel()
                            checker = null
                            return
                        }
                        if (!isSeeking) {
                            val position = GetCurrentMs()
                            currentPosition.update { position.toInt() }
                            tabWebviewCtrl.mainCurrent = position.toInt()
                            val mark = selectingMark.value
                            val endPosition = mark?.endPosition
                            // Reaching the end of a selected range mark jumps back to its start,
                            // which loops that range.
                            if (mark != null && endPosition != null && endPosition > 0 && position >= endPosition){ seekTo(mark.position) }
                        }

                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }, 0, 10)
        }
    }

    /**
     * In performance mode 0 the meters are left untouched.
     */
    fun computedRMS(refresh: Boolean) {
        val performanceSelection = GlobalData.performanceSelection.value

        if (performanceSelection == 0) return

        if (refresh) {
            val rmsData = GetAllTracksRMS()
            if (rmsData == null || rmsData.size<3) return
            // Update RMS for every three values
            for (i in rmsData.indices step 3) {
                // Reads triples; [0, 0.2, 0.3, 1, 0.1, 0.4] sets track 0 to 0.2/0.3 and track 1 to
                // 0.1/0.4. A trailing incomplete triple is ignored, as is any index outside
                // playTrackList.
                if (i + 2 < rmsData.size) {
                    val trackIndex = rmsData[i].toInt()
                    val leftRMS = rmsData[i + 1]
                    val rightRMS = rmsData[i + 2]
                    playTrackList.value.getOrNull(trackIndex)?.let {
                        it.leftRMS.update { leftRMS }
                        it.rightRMS.update { rightRMS }
                    }
                }
            }
        } else {
            // Reset RMS values to 0 when not playing
            playTrackList.value.forEach{
                it.leftRMS.update { 0f }
                it.rightRMS.update { 0f }
            }
        }
    }

    // metronome
    suspend fun reloadBeatMusic(beatMusicFile: File){
        // Playback is paused while the beat track is reopened with the new file, then enabled.
        // When it was playing, it restarts after 200 ms from currentPosition.
        try {
            val isPlaying = isPlaying.value
            if (isPlaying) pause()
            val index = playTrackList.value.indexOfFirst {
                it.name == "beat"
            }
            if (index >= 0){
                val t = playTrackList.value[index]
                OpenTrack(index, beatMusicFile.absolutePath)
                t.disabled.update { false }
                t.path = beatMusicFile.absolutePath
            }
            if (isPlaying){
                delay(200)
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When opening with no beat music stored at any speed, a beat file is first generated with the
     * default metronome sound. The choice is then saved and applied by unmuting or muting the beat
     * track.
     */
    suspend fun toggleOpenMetronome(context: Context, open: Boolean) {
        val musicModel = this.musicModel.value ?: return
        if (open && musicModel.beatMusicId.isEmpty() && musicModel.beatMusicId05.isEmpty()
            && musicModel.beatMusicId10.isEmpty() && musicModel.beatMusicId20.isEmpty() ) {
            selectMetronomeSound(context, GlobalData.defaultMetronomeSound.value)
        }
        metronome.update { open }
        musicModel.metronome = if (open) 1 else 0
        musicModel.update()
        setMetronome(open)
    }

    /**
     * Regenerates the beat at 0.5, 1.0 and 2.0 speed, then loads the one returned for the default
     * Beat settings into the beat track. It returns true with no loaded song, and false if
     * generation throws. The loading dialog is cleared on both paths.
     */
    suspend fun selectMetronomeSound(context: Context, sound: Int): Boolean {
        try {
            val musicModel = this.musicModel.value ?: return true
            GlobalData.loadingDialogParam.update { LoadingDialogParam(true, true, context.getString(R.string.try_to_generate_metronome)) }
            musicModel.metronomeSound = sound
            Beat(context, musicModel, 0.5, forceGenerate = true).getBeatMusic()
            Beat(context, musicModel, 1.0, forceGenerate = true).getBeatMusic()
            Beat(context, musicModel, 2.0, forceGenerate = true).getBeatMusic()
            val bfile = Beat(context, musicModel).getBeatMusic()
            if (bfile != null) {
                reloadBeatMusic(bfile)
                metronomeSound.update { sound }
            }
            GlobalData.loadingDialogParam.update { null }
            return true
        } catch (e: Exception) {
            GlobalData.loadingDialogParam.update { null }
            e.printStackTrace()
        }
        return false
    }

    /**
     * The flow changes only when a beat file comes back; the model field and its update run in
     * either case.
     */
    suspend fun selectBeatSpeed(context: Context, speed: Double) {
        val musicModel = this.musicModel.value ?: return
        GlobalData.loadingDialogParam.update { LoadingDialogParam(true, true, context.getString(R.string.try_to_generate_metronome)) }
        val beatFile = Beat(context, musicModel, speed).getBeatMusic()
        if (beatFile != null){
            reloadBeatMusic(beatFile)
            beatSpeed.update { speed }
        }
        GlobalData.loadingDialogParam.update { null }

        musicModel.beatSpeed = speed
        musicModel.update()
    }

    /**
     * Starting a preview saves speed and position, then plays at the preview speed. Ending it
     * pauses before restoring, so the restored position is not replaced by one from the stopped
     * playback.
     */
    fun preview(bool: Boolean){
        isPreviewing.update{ bool }
        if (bool){
            speedBeforePreview = speed.value
            positionBeforePreview = currentPosition.value
            setPlaySpeed(GlobalData.previewSpeed.value)
            start()
        }else{
            pause()
            setPlaySpeed(speedBeforePreview)
            seekTo(positionBeforePreview)
        }
    }

    /**
     * Writes metronome settings only when one of them differs from the model. Each play track is
     * matched to a track model by name and saved only if something changed. Speed is the global
     * speed for every track, and solo comes from soloIndex.
     */
    suspend fun save(){
        val musicModel = musicModel.value ?: return
        val beatTrackModel = playTrackList.value.getOrNull(beatTrackIndex) ?: null
        if (!musicModel.metronome.intEqualsBoolean(metronome.value)
            || !musicModel.countdown.intEqualsBoolean(countdown.value)
            || musicModel.bpm != bpm.value
            || (beatTrackModel != null && (musicModel.metronomeVolume != beatTrackModel.volume.value
                    || musicModel.pan != beatTrackModel.pan.value
                    || musicModel.beatSpeed != beatSpeed.value
                    || musicModel.metronomeSound != metronomeSound.value))){
            musicModel.metronome = if (metronome.value) 1 else 0
            musicModel.countdown = if (countdown.value) 1 else 0
            musicModel.bpm = bpm.value
            musicModel.beatSpeed = beatSpeed.value
            musicModel.metronomeSound = metronomeSound.value

            if(beatTrackModel != null){
                musicModel.metronomeVolume = beatTrackModel.volume.value
                musicModel.pan = beatTrackModel.pan.value
            }
            musicModel.update()
        }
        val tracks = withContext(Dispatchers.IO) {
            musicModel.trackModels()
        }
        playTrackList.value.forEachIndexed { index, playTrack ->
            val track = tracks.firstOrNull{
                playTrack.name == it.name
            } ?: return@forEachIndexed
            val solo = soloIndex.value == index
            if (track.volume != playTrack.volume.value
                || track.pan != playTrack.pan.value
                || track.pitchKey != playTrack.pitchKey.value
                || track.speed != speed.value.toDouble()
                || !track.mute.intEqualsBoolean(playTrack.mute.value)
                || !track.solo.intEqualsBoolean(solo)) {
                track.volume = playTrack.volume.value
                track.pan = playTrack.pan.value
                track.pitchKey = playTrack.pitchKey.value
                track.speed = speed.value.toDouble()
                track.mute = if (playTrack.mute.value) 1 else 0
                track.solo = if (solo) 1 else 0
                track.update()
            }
        }
    }
    /**
     * Runs NativeInit only once per instance, with samplerate 44100, bufferSize 480, the
     * performance mode and the cache dir as temp path. Later calls ask the engine to Refresh.
     */
    fun loadLibrary(context: Context){
        if(!libraryLoaded){
            val tempPath = context.cacheDir
            if (!tempPath.exists()) tempPath.mkdirs()
            NativeInit(44100,480, GlobalData.performanceSelection.value, tempPath.absolutePath)
            libraryLoaded = true
        }else{
            Refresh()
        }
    }

    /**
     * Only a range mark, with end not -1, becomes the selected mark after being added.
     */
    suspend fun addMark(mark: MarkModel){
        val musicModel = this.musicModel.value ?: return
        musicModel.addMark(mark)
        freshPositionMarkList(musicModel)
        if (mark.end != -1){
            positionMarkList.value.firstOrNull{ it.id == mark.id }?.let {
                selectingMark.update { it }
            }
        }
    }

    /**
     * If the updated mark is the selected one, the selection is replaced with its rebuilt
     * PositionMark, so new bounds take effect.
     */
    suspend fun updateMark(mark: MarkModel){
        val musicModel = this.musicModel.value ?: return
        mark.update()
        freshPositionMarkList(musicModel)

        if (selectingMark.value?.id == mark.id){
            positionMarkList.value.firstOrNull{ it.id == mark.id }?.let {
                selectingMark.update { it }
            }
        }
    }

    suspend fun removeMark(mark: MarkModel){
        musicModel.value?.let {
            it.removeMark(mark)
            freshPositionMarkList(it)
        }

        if (selectingMark.value?.id == mark.id){
            selectingMark.update { null }
        }
    }

    /**
     * A range mark stays selected and limits playback. A point mark is only a seek target, so its
     * selection is cleared after 500 ms.
     */
    suspend fun setSelectMark(mark: MarkModel){
        val position = positionMarkList.value.firstOrNull{ it.id == mark.id } ?: return
        selectingMark.update { position }
        seekTo(position.position)
        if (position.endPosition != null) return
        delay(500)
        selectingMark.update { null }
    }

    suspend fun freshPositionMarkList(musicModel: MusicModel){
        val markList = withContext(Dispatchers.IO) {
            musicModel.tempMarkList()
        }
        val positionMarkList = mutableListOf<PositionMark>()
        markList.forEach {
            // An end of -1 marks a point mark and becomes null in PositionMark.
            val end = if (it.end == -1) null else it.end
            positionMarkList.add(PositionMark(it.start, it.id, it.title,end))
        }
        this@PlayerViewModel.markList.update { markList }
        this@PlayerViewModel.positionMarkList.update { positionMarkList }
    }

    /**
     * Pauses playback if running and drops the video surface before a new load.
     */
    fun reset(){
        if (isPlaying.value){
            pause()
        }
        lastVideoHolder = null
    }
}
