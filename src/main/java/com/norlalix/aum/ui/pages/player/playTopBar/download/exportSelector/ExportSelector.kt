/*
 * Builds the export sheet for the player: a fixed "combine tracks" entry, followed by one entry
 * for each separated track the song has. The composable fills a state list of
 * ExportSelectorItemData from playTrackList inside a LaunchedEffect, and each entry's click calls
 * shareTrackByName with the same captured parameters. shareTrackByName runs on the remembered
 * coroutine scope. It resolves the track's audio file (or builds the metronome audio for "beat")
 * off the main thread and trims it to the optional mark. It then copies the result into the cache
 * directory under a readable name and hands that file to onExport. The shared loading dialog state
 * in GlobalData is set while a file is resolved and reset to null once the work finishes.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Beat
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.exportUtils.ExportUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders two ExportSelectorItem sections in a scrolling column: the merge entry, which opens the
 * merge config dialog and closes this sheet, and the per-track list, which is filled
 * asynchronously by init.
 */
@SuppressLint("AutoboxingStateCreation")
@Composable
fun ExportSelector(
    isPro: Boolean,
    musicModel: MusicModel,
    playTrackList: List<PlayTrack>,
    mark: MarkModel? = null,
    onExport: (File) -> Unit,
    onShowMergeConfigDialog: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The context is used both for string lookups when entries are built and, later, inside
    // shareTrackByName for file and cache access.
    val context = LocalContext.current
    // Every click starts its export on this composition-bound scope, so an export in progress is
    // cancelled if the sheet leaves the composition.
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the same list survives recompositions and restarts of init.
    // init clears it before appending, so each run rebuilds the entries.
    val singleTrackList = remember { mutableStateListOf<ExportSelectorItemData>() }
    // The lambda is remembered with every value its click handlers capture as a key. When any of
    // them changes, a new init instance is created, which restarts the LaunchedEffect below and
    // rebuilds the entries with fresh captures. onShowMergeConfigDialog is not a key because init
    // never uses it.
    val init: suspend CoroutineScope.() -> Unit = remember(
        isPro,
        playTrackList,
        context,
        scope,
        musicModel,
        mark,
        onExport,
        onDismissRequest
    ) {
        {
            // Clearing first keeps a restarted init from appending a second copy of every entry to
            // the list kept across runs.
            singleTrackList.clear()
            //添加单个音轨导出
            playTrackList.forEach { playTrack ->
                when (playTrack.name) {
                    "guitar" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.guitars,
                            name = context.getString(R.string.`player__export_guitar`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "rhythm" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.guitarElectric,
                            name = context.getString(R.string.rhythm),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "vocals" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFFE83E8C),
                            icon = FaSolidIcon.microphoneStand,
                            name = context.getString(R.string.`player__export_vocal`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "ac" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.guitar,
                            name = context.getString(R.string.ac),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "eg" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.guitarElectric,
                            name = context.getString(R.string.eg),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "bass" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF000000),
                            icon = FaSolidIcon.guitarElectric,
                            name = context.getString(R.string.`player__export_bass`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "beat" -> if (playTrackList.size > 2) //音轨不超过两个时，就不添加节拍器音源
                        // Example: for the tracks [main, beat] the size is 2, so no metronome
                        // entry appears. For [main, vocals, beat] the size is 3, so it is added.
                        // Track names that match no branch of this when add no entry at all, and
                        // the list keeps the order of playTrackList.
                        singleTrackList.add(
                            ExportSelectorItemData(
                                bgcolor = Color(0xFF9B9B9B),
                                icon = FaSolidIcon.triangleInstrument,
                                name = context.getString(R.string.`player__export_metronome`),
                                onClick = {
                                    shareTrackByName(
                                        context,
                                        isPro,
                                        scope,
                                        mark,
                                        onExport,
                                        onDismissRequest,
                                        musicModel,
                                        playTrack.name
                                    )
                                },
                            )
                        )

                    "lead" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.guitarElectric,
                            name = context.getString(R.string.lead),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "main" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF343A40),
                            icon = FaSolidIcon.music,
                            name = context.getString(R.string.`player__export_original_audio`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "drums" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF5B8FF9),
                            icon = FaSolidIcon.drum,
                            name = context.getString(R.string.`player__export_drum`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "piano" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFF6F42C1),
                            icon = FaSolidIcon.pianoKeyboard,
                            name = context.getString(R.string.`player__export_piano`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "instrumental" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFFE83E8C),
                            icon = FaSolidIcon.microphoneStand,
                            name = context.getString(R.string.instrumental),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "lead_vocals" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFFE83E8C),
                            icon = FaSolidIcon.microphoneStand,
                            name = context.getString(R.string.lead_vocals),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )

                    "other", "accompaniment" -> singleTrackList.add(
                        ExportSelectorItemData(
                            bgcolor = Color(0xFFE02020),
                            icon = FaSolidIcon.waveform,
                            name = context.getString(R.string.`player__export_other`),
                            onClick = {
                                shareTrackByName(
                                    context,
                                    isPro,
                                    scope,
                                    mark,
                                    onExport,
                                    onDismissRequest,
                                    musicModel,
                                    playTrack.name
                                )
                            },
                        )
                    )
                }
            }
        }
    }
    // The keys are Unit and the init lambda itself, so the effect runs on first composition and
    // again only when a new init is remembered.
    LaunchedEffect(Unit, init)
    // The strings are resolved here in composable scope, because stringResource cannot be called
    // inside the onClick lambda that is built below.
    val combineTitle = stringResource(R.string.remix_track)
    // This is the label of the single merge entry, while combineTitle is the section header above
    // it.
    val combineName = stringResource(R.string.`player__export_combine_track`)
    // Vertical scroll lets long track lists fit on small screens, and the horizontal padding
    // insets both sections equally.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
    ) {
        // The merge section always has exactly one entry, whatever tracks exist. Its click opens
        // the merge config dialog before dismissing this selector.
        ExportSelectorItem(
            title = combineTitle,
            list = listOf(
                ExportSelectorItemData(
                    bgcolor = Color(0xFFF7B500),
                    icon = FaSolidIcon.fileMusic,
                    name = combineName,
                    onClick = {
                        onShowMergeConfigDialog()
                        onDismissRequest()
                    },
                )
            ),
        )
        // Because the state list is passed directly, entries that init adds or clears recompose
        // this section without a new list being built.
        ExportSelectorItem(
            title = stringResource(R.string.single_track_file),
            right = {
                Text(
                    stringResource(R.string.pro_can_share, ShareConfig.shareShowFreeTime)
                )
            },
            list = singleTrackList,
        )
    }
}

/**
 * name is the raw track name, such as "drums" or "beat", and it decides both which file is
 * exported and the name of the exported file. Nothing is exported when ExportUtils.exportLimit
 * reports true. Otherwise the result file is passed to onExport and the sheet is dismissed, or a
 * "not found" toast is shown when no file could be resolved.
 */
private fun shareTrackByName(
    context: Context,
    isPro: Boolean,
    scope: CoroutineScope,
    mark: MarkModel?,
    onExport: (File) -> Unit,
    onDismissRequest: () -> Unit,
    musicModel: MusicModel,
    name: String
) {
    // The check runs synchronously on the click, before any coroutine or loading dialog is
    // started.
    if (ExportUtils.exportLimit(context, isPro)) return
    // The rest runs as a coroutine, so the click handler returns at once and the file I/O,
    // trimming and copying happen without blocking the UI thread.
    scope.launch {
        // The file lookup or metronome generation happens on the IO dispatcher. The block
        // evaluates to a nullable File, which decides the branch at the end.
        val file = withContext(Dispatchers.IO) {
            // The loading dialog appears through the shared GlobalData flow. It is configured so
            // that back press and outside taps can dismiss it, and it is reset to null at the end
            // of this coroutine.
            GlobalData.loadingDialogParam.update {
                LoadingDialogParam(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    message = context.getString(R.string.try_to_generate_metronome),
                )
            }
            // Every track except "beat" is read from an existing asset. The metronome audio is
            // produced on demand instead.
            if (name != "beat") {
                // The first track whose name matches is used. The result is null if there is no
                // such track, it has no audio asset, or existsFile is null, and a null result
                // leads to the toast branch below.
                musicModel.tracks.firstOrNull { it.name == name }?.audioAsset?.existsFile

            } else {
                // A Beat is built from the song model, and getBeatMusic supplies the metronome
                // audio file for the song.
                Beat(
                    context = context,
                    musicModel = musicModel,
                ).getBeatMusic()
            }
        }
        // A null file skips trimming and copying entirely, so onExport and onDismissRequest are
        // not called in that case.
        if (file != null) {
            // shareFile starts as the full track and is replaced only when a mark asks for a
            // segment.
            var shareFile = file
            // With a mark, only the range from mark.start to mark.end is cut by
            // FFmpegUtils.splitAudio. If it returns null, the whole untrimmed file is shared
            // instead.
            if (mark != null) shareFile = withContext(Dispatchers.IO) {
                FFmpegUtils.splitAudio(context, inputFile = file, mark.start, mark.end) ?: file
            }
            // The extension comes from the file actually being shared, which may be the trimmed
            // output.
            var fileType = shareFile.extension
            // The dot is added only for a non-empty extension. Example: "mp3" becomes ".mp3",
            // while a file with no extension gets no trailing dot.
            if (fileType.isNotEmpty()) {
                fileType = ".$fileType"
            }
            // Each raw track name maps to a readable base name for the exported file, and unknown
            // names pass through unchanged. Both "other" and "accompaniment" are shown by the same
            // list entry, but they map to different names here.
            val trackName = when (name) {
                "main" -> "Origin"
                "drums" -> "Drum"
                "other" -> "Other"
                "vocals" -> "Vocal"
                "bass" -> "Bass"
                "guitar" -> "Guitar"
                "rhythm" -> "Rhythm_Guitar"
                "ac" -> "AC_Guitar"
                "eg" -> "EG_Guitar"
                "lead" -> "Lead_Guitar"
                "piano" -> "Keyboard"
                "accompaniment" -> "Accompaniment"
                "instrumental" -> "Harmony"
                "lead_vocals" -> "Lead_Vocal"
                "beat" -> "BeatMusic"
                else -> name
            }
            // Example: "drums" with a mark titled "Chorus" and the extension ".mp3" gives
            // cacheDir/Drum(Chorus).mp3. Without a mark it gives cacheDir/Drum.mp3.
            val f =
                File(context.cacheDir, (if (mark != null) trackName + "(${mark.title})" else trackName) + fileType)
            // The chosen file is fixed in a val before it is handed to the IO block.
            val source = shareFile
            // The copy is made on the IO dispatcher and finishes before onExport receives the
            // file.
            withContext(Dispatchers.IO) {
                // Kotlin's File.copyTo throws when the target exists and overwrite is false.
                // Deleting first lets a repeat export of the same track and mark replace the
                // earlier copy.
                f.delete()
                source.copyTo(f)
            }
            // The callback always receives the cache copy, never the original asset or the trimmed
            // output file.
            onExport(f)
            onDismissRequest()
        } else {
            // The toast is made on the main dispatcher, because Android toasts need a thread that
            // has a Looper.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.audio_track_file_not_found), Toast.LENGTH_SHORT).show()
            }
        }
        // The loading dialog is cleared on both the success and the not-found paths once the work
        // completes.
        GlobalData.loadingDialogParam.update { null }
    }
}
