/*
 * Builds the player's tabbed viewer: a tab bar and a horizontal pager of wave, chord, lyrics and
 * tab pages, with a tools widget drawn over them in the caller's box. The visible tabs are held in
 * a state list of icons. Effects keyed on beatInfoVersion and lyricsList add or remove the chord
 * and lyrics icons, and both the pager's page count and the choice of view for each page follow
 * that list. Every page sends seek requests through onSeekTo. The chord page also reports its
 * current beat time into local state, which the tools widget reads.
 */
package com.norlalix.aum.ui.pages.player.viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl
import com.norlalix.aum.ui.pages.player.viewer.chordView.ChordView
import com.norlalix.aum.ui.pages.player.viewer.lyricsView.LyricsView
import com.norlalix.aum.ui.pages.player.viewer.tabView.TabView
import com.norlalix.aum.ui.pages.player.viewer.waveView.WaveView
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask

/**
 * As an extension on BoxScope, the Column and ToolsWidget are both placed in the caller's Box, and
 * ToolsWidget is emitted after the Column, so it is drawn on top of the pages.
 */
@Composable
fun BoxScope.Viewer(
    tabWebviewCtrl: TabWebviewCtrl,

    musicModel: MusicModel,
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    isPlaying: Boolean,
    isPreviewing: Boolean,
    waveData: List<Float>,
    chordList: List<Chord>,
    beatTimeList: List<BeatTime>,
    lyricsList: List<Lyrics>,
    markList: List<MarkModel>,
    mediaMarkList: List<PositionMark>,

    selectingMark: PositionMark?,

    current: Int,
    duration: Int,

    bpm: Int,
    key: String,

    beatInfoVersion: Int?,

    isVideo: Boolean,
    showVideo: Boolean,

    onExitLoop: () -> Unit,
    onSelectingMark: (PositionMark?) -> Unit,
    onShowVideo: () -> Unit,
    onAddMark: (MarkModel) -> Unit,

    onSeekTo: (Int, Boolean) -> Unit,
    onInsertMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit,
    onPreview: (Boolean) -> Unit,
    onShowMusicInfoEditor: () -> Unit,
    onUpdatedChordList: () -> Unit
) {
    // Icon order is page order. The list starts with all four icons, and the effects below trim
    // it; for example, with beatInfoVersion null and no lyrics it becomes [waveformLines,
    // fileMusic], giving two pages.
    val tabBarList = remember {
        mutableStateListOf<FaIconType>(
            FaSolidIcon.waveformLines,
            FaSolidIcon.table,
            FaSolidIcon.messageWaveform,
            FaSolidIcon.fileMusic,
        )
    }
    // The pageCount lambda reads the state list, so the page count follows tabs being inserted or
    // removed.
    val tabPageState = rememberPagerState(
        pageCount = { tabBarList.size }
    )

    // Holds the last beat time reported by ChordView. It is null until the chord page reports one,
    // and it is handed to ToolsWidget as currentBeatTime.
    var chordSeekValue by remember {
        mutableStateOf<Double?>(null)
    }

    // These lists are remembered here, above the pager, so their contents outlive the chord and
    // lyrics page composables. They are passed down as the views' shrink id lists.
    var chordSelection = remember {
        mutableStateListOf<String>()
    }
    var lyricsSelection = remember {
        mutableStateListOf<String>()
    }

    // derivedStateOf recomputes each index whenever tabBarList changes. An index is -1 when its
    // icon is absent, and since the pager never produces page -1, that page's when branch then
    // never matches.
    val chordPageIndex = remember {
        derivedStateOf {
            tabBarList.indexOf(FaSolidIcon.table)
        }
    }
    val lyricsPageIndex = remember {
        derivedStateOf {
            tabBarList.indexOf(FaSolidIcon.messageWaveform)
        }
    }
    val tabPageIndex = remember {
        derivedStateOf {
            tabBarList.indexOf(FaSolidIcon.fileMusic)
        }
    }

    // The chord tab is only shown when beat info exists
    LaunchedEffect(beatInfoVersion) {
        // The index checks make each run idempotent, so a repeated effect neither removes twice
        // nor inserts a duplicate. The table icon goes back at position 1, right after the wave
        // tab.
        val chordTableIndex = tabBarList.indexOf(FaSolidIcon.table)
        if(beatInfoVersion == null) {
            if(chordTableIndex != -1) tabBarList.removeAt(chordTableIndex)
        } else {
            if(chordTableIndex == -1) tabBarList.add(1, FaSolidIcon.table)
        }
    }
    // The lyrics tab is only shown when there are lyrics, placed before the last tab
    LaunchedEffect(lyricsList) {
        // Despite its name, this local holds the lyrics icon's index.
        val chordTableIndex = tabBarList.indexOf(FaSolidIcon.messageWaveform)
        if(lyricsList.isEmpty()) {
            if(chordTableIndex != -1) tabBarList.removeAt(chordTableIndex)
        } else {
            // Inserting at size - 1 puts lyrics before the last entry; for example, [wave, table,
            // fileMusic] has size 3, so insertion at 2 gives [wave, table, messageWaveform,
            // fileMusic].
            if(chordTableIndex == -1) tabBarList.add(tabBarList.size - 1, FaSolidIcon.messageWaveform)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tab bar shares the pager's state and the same icon list, so the selected tab and the
        // shown page stay in step.
        ViewerTabs(
            pagerState = tabPageState,
            tabBarList = tabBarList
        )
        HorizontalDivider(
            thickness = 0.33.dp,
            color = CustomTheme.colors.line
        )
        HorizontalPager(
            state = tabPageState,
            modifier = Modifier.background(Color.Transparent),
            verticalAlignment = Alignment.Top
        ) {
            // Page 0 is fixed to WaveView because the waveform icon is never removed. The other
            // pages are matched against the derived indices in order, and any page matching none
            // renders an empty Box.
            when(it) {
                // onSeekTo is wrapped to pass false as its second argument. It is remembered keyed
                // on onSeekTo, so the same lambda instance is reused until the caller's callback
                // changes.
                0 -> WaveView(
                    musicModel = musicModel,
                    splitTask = splitTask,
                    chordTask = chordTask,
                    isPlaying = isPlaying,
                    isPreviewing = isPreviewing,
                    waveData = waveData,
                    chordList = chordList,
                    mediaMarkList = mediaMarkList,
                    selectingMark = selectingMark,
                    current = current,
                    duration = duration,
                    bpm = bpm,
                    key = key,
                    beatInfoVersion = beatInfoVersion,
                    onSeekTo = remember(onSeekTo) {
                        { seconds ->
                            onSeekTo(seconds, false)
                        }
                    },
                    onPreview = onPreview,
                    onShowMusicInfoEditor = onShowMusicInfoEditor,
                    onUpdatedChordList = onUpdatedChordList
                )

                // onCurrentBeatTime is remembered without keys; this works because it only writes
                // the delegated chordSeekValue state, which stays the same object across
                // recompositions.
                chordPageIndex.value -> ChordView(
                    musicModel = musicModel,
                    markList = markList,
                    chordList = chordList,
                    lyricsList = lyricsList,
                    beatTimeList = beatTimeList,
                    current = current,
                    duration = duration,
                    selectingMark = selectingMark,
                    chordViewShrinkIdList = chordSelection,
                    onCurrentBeatTime = remember {
                        { seconds: Double? ->
                            chordSeekValue = seconds
                        }
                    },
                    onSeekTo = remember(onSeekTo) {
                        { seconds ->
                            onSeekTo(seconds, false)
                        }
                    },
                    onInsertMark = onInsertMark,
                    onUpdateMark = onUpdateMark,
                    onRemoveMark = onRemoveMark,
                    onUpdatedChordList = onUpdatedChordList
                )

                // The lyrics page gets the same seek wrapper and mark callbacks as the chord page,
                // but no beat times, so the tools widget's beat time only comes from the chord
                // page.
                lyricsPageIndex.value -> LyricsView(
                    markList = markList,
                    lyricsList = lyricsList,
                    chordList = chordList,
                    current = current,
                    duration = duration,
                    selectingMark = selectingMark,
                    lyricsViewShrinkIdList = lyricsSelection,
                    onSeekTo = remember(onSeekTo) {
                        { seconds ->
                            onSeekTo(seconds, false)
                        }
                    },
                    onInsertMark = onInsertMark,
                    onUpdateMark = onUpdateMark,
                    onRemoveMark = onRemoveMark
                )

                // Only this page passes true to onSeekTo, and while playing it shifts the target
                // by tabWebviewCtrl.mainDelay; for example, a request for 30 with mainDelay 2
                // becomes 32, but stays 30 when paused. The lambda is rebuilt whenever isPlaying,
                // the controller or onSeekTo changes, so the delay applied always matches the
                // current play state.
                tabPageIndex.value -> TabView(
                    musicModel = musicModel,
                    markList = markList,
                    beatTimeList = beatTimeList,
                    isPlaying = isPlaying,
                    tabWebviewCtrl = tabWebviewCtrl,
                    current = current,
                    duration = duration,
                    onSeekTo = remember(isPlaying, tabWebviewCtrl, onSeekTo) {
                        { seconds ->
                            onSeekTo(if(isPlaying) seconds + tabWebviewCtrl.mainDelay else seconds, true)
                        }
                    }
                )

                else -> Box {}
            }
        }
    }

    // ToolsWidget receives the same pager state as the tab bar and pager, so it can see which page
    // is showing. It also gets the chord page's reported beat time through chordSeekValue.
    ToolsWidget(
        musicModel = musicModel,
        pagerState = tabPageState,
        isVideo = isVideo,
        showVideo = showVideo,
        current = current,
        currentBeatTime = chordSeekValue,
        selectingMark = selectingMark,
        onExitLoop = onExitLoop,
        onSelectingMark = onSelectingMark,
        onShowVideo = onShowVideo,
        onAddMark = onAddMark,
        onUpdatedChordList = onUpdatedChordList
    )
}
