/*
 * Shows a dialog where the user picks an output bitrate and format plus a separation model with
 * its tracks, then passes those choices to onSplit. When the dialog opens, one effect probes the
 * track named "main" on the IO dispatcher to cap the bitrate. A second effect loads the lyrics
 * locale list from a JSON asset chosen by the device language. Choices live in remembered Compose
 * state, and bitrate and locale are also written to StoreUtils, so the next dialog starts from the
 * last values. The start button checks the running split tasks and the pro flag, in that order,
 * before it calls onSplit.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.R
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.split.SplitUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onSplit receives the bitrate, format, model name, track list and locale. onSkip is only
 * reachable when isImport is true, and onDismissRequest also fires by itself when no "main" track
 * exists.
 */
@Composable
fun SplitConfigSelector(
    isImport: Boolean = false,
    playTrackList: List<PlayTrack>,
    onSplit: (bitRate: Int, format: String, model: String, separateTracks: List<String>, locale: String) -> Unit,
    onSkip: () -> Unit = {},
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // locales[0] is the user's primary configured locale, and it is the key of the effect that
    // loads the locale list.
    val locale =
        LocalConfiguration.current.locales[0]
    val density = LocalDensity.current.density
    val windowInfo = LocalWindowInfo.current
    val isPro by GlobalData.isPro.collectAsState()
    // Starts from the stored bitrate, and the media probe below may lower it.
    val bitRate = remember { mutableIntStateOf(StoreUtils.splitBitrate) }
    // Stays at 128 if the probe returns null or has not finished yet.
    val maxBitRate = remember { mutableIntStateOf(128) }
    // An empty string means no lyrics locale is chosen.
    var splitLocale by remember {
        mutableStateOf(StoreUtils.splitLocale ?: "")
    }
    val selectedFormat = remember { mutableStateOf("mp3") }
    val format = remember { mutableStateOf("mp3") }
    val demucsModel = remember { mutableStateOf("") }
    val customTracks = remember { mutableStateListOf<String>() }
    // A non-empty task list blocks starting another split and opens the in-progress dialog
    // instead.
    val taskList by SplitUtils.taskList.collectAsState()
    val showTaskInProgress = remember { mutableStateOf(false) }
    var showLocaleSheet by remember { mutableStateOf(false) }
    val localeList = remember { mutableStateListOf<LyricsLocale>() }
    val nePlaceholder = stringResource(R.string.not_in_use)
    val localeLabel = remember {
        derivedStateOf {
            var l = nePlaceholder
            if (splitLocale.isNotEmpty()) {
                val v = localeList.firstOrNull {
                    it.locale == splitLocale
                }?.language ?: return@derivedStateOf nePlaceholder
                l = v
            }
            l
        }
    }

    LaunchedEffect(locale) {
        // The job runs in the composition's scope, not the effect's, so a later change of locale
        // does not cancel a load that is already running.
        scope.launch(Dispatchers.IO) {
            // Stays empty if reading or parsing fails, so the sheet then shows no locales.
            var list: List<LyricsLocale> = listOf()
            try {
                // Pick the lyrics locale asset matching the app language
                val fileName = if (locale.language == "zh" && listOf(
                        "TW",
                        "HK",
                        "MO"
                    ).contains(locale.country)
                ) {
                    "lyrics_locale_zh_hans.json"
                } else if (locale.language == "zh") {
                    "lyrics_locale_zh.json"
                } else if (locale.language == "de") {
                    "lyrics_locale_de.json"
                } else if (locale.language == "fr") {
                    "lyrics_locale_fr.json"
                } else if (locale.language == "ja") {
                    "lyrics_locale_ja.json"
                } else if (locale.language == "pt") {
                    "lyrics_locale_pt.json"
                } else if (locale.language == "es") {
                    "lyrics_locale_es.json"
                } else {
                    "lyrics_locale_en.json"
                }
                val json =
                    FileUtils.readAssetFile(
                        context,
                        fileName
                    )
                // The anonymous TypeToken subclass keeps the generic List<LyricsLocale> type,
                // which Gson needs to build typed elements.
                list = Gson().fromJson(
                    json,
                    object : TypeToken<List<LyricsLocale>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing first replaces the whole list, so rerunning for a new locale does not
            // append duplicates.
            localeList.clear()
            localeList.addAll(list)
        }
    }

    // The Unit key runs this once each time the dialog enters composition.
    LaunchedEffect(Unit) {
        val file = playTrackList.find {
            return@find (it.name == "main")
        }
        // Without a track named "main" there is no source to measure, so the dialog closes at
        // once.
        if (file == null) {
            onDismissRequest()
        } else {
            scope.launch(Dispatchers.IO) {
                val mediaInformation = FFmpegUtils.getMediaInfo(File(file.path))
                if (mediaInformation != null) {
                    maxBitRate.intValue = FFmpegUtils.getBitrate(mediaInformation)
                }

                // isPro is read when the coroutine runs. Example: a stored 320 with a 256 kbps
                // source gives 256 < 320, so the bitrate becomes 192; a 100 kbps source falls to
                // the else branch and gives 128. Non-pro users are always set to 128.
                if (isPro) {
                    if (maxBitRate.intValue < bitRate.intValue) {
                        bitRate.intValue = when {
                            maxBitRate.intValue >= 320 -> 320
                            maxBitRate.intValue >= 192 -> 192
                            else -> 128
                        }
                    }
                } else {
                    bitRate.intValue = 128
                }
            }
        }
    }

    // Dividing the window width in pixels by density gives dp, and 40 dp is taken off.
    // usePlatformDefaultWidth = false lets this custom width replace the platform's default dialog
    // width.
    CommonDialog(
        modifier = Modifier
            .width((windowInfo.containerSize.width / density - 40).dp),
        icon = FaSolidIcon.diagramSankey,
        title = stringResource(R.string.track_quality_dialog_title),
        maxHeightRate = 0.9f,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // The option widgets take 75% of the available height and scroll inside it.
        Column(
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .verticalScroll(rememberScrollState())
        ) {
            // Only the bitrate is persisted; the chosen format is kept in memory for this dialog
            // only.
            SplitQualityWidget(
                isPro = isPro,
                bitRate = bitRate.intValue,
                audioFormat = format.value,
                maxBitRate = maxBitRate.intValue,
                sourceAudioFormat = selectedFormat.value,
                onSelect = { i, f ->
                    bitRate.intValue = i
                    format.value = f
                    StoreUtils.splitBitrate = i
                }
            )

            // Each selection replaces both the model and the whole track list rather than merging
            // with the previous choice.
            SplitTrackWidget(
                isPro,
                onSelect = { model, tracks ->
                    demucsModel.value = model
                    customTracks.clear()
                    customTracks.addAll(tracks)
                }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(12.dp, RectangleShape, spotColor = Color.Black)
                .background(CustomTheme.colors.card)
                .padding(
                    20.dp
                )
        ) {
            // Start stays disabled until a model and at least one track are chosen.
            PrimaryButton(
                text = stringResource(R.string.start),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                enabled = demucsModel.value.isNotEmpty() && customTracks.isNotEmpty(),
                onClick = remember(
                    taskList,
                    isPro,
                    onSplit
                ) {
                    {
                        // Checks run in order: a running task, then the pro gate, then the split.
                        // Example: a non-pro user with 192 kbps, or with any track that checkIsPro
                        // flags, gets the purchase screen.
                        if (taskList.isNotEmpty()) {
                            showTaskInProgress.value = true
                        } else if (!isPro && (bitRate.intValue > 128 || SplitTrackItemModel.checkIsPro(
                                customTracks
                            ))
                        ) {
                            GlobalData.showPurchase.value = true
                        } else {
                            // Non-pro users always send an empty locale, whatever splitLocale
                            // holds.
                            onSplit(
                                bitRate.intValue,
                                format.value,
                                demucsModel.value,
                                customTracks,
                                if (!isPro) "" else splitLocale
                            )
                        }
                    }
                }
            )

            // The skip button appears only in the import flow.
            if (isImport) {
                CommonButton(
                    onClick = onSkip,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                ) {
                    CommonText(
                        text = stringResource(id = R.string.skip_separation_and_import_directly),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    // Shown when start is pressed while split tasks exist.
    if (showTaskInProgress.value) {
        TextDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.app_tip),
            text = stringResource(R.string.async_split_limit),
            okText = stringResource(R.string.delete_task_in_progress),
            onCancel = remember { { showTaskInProgress.value = false } },
            onSubmit = remember {
                {
                    // Removes every task and closes the tip; the user must press start again to
                    // begin the split.
                    SplitUtils.removeAllTask()
                    showTaskInProgress.value = false
                }
            }
        )
    }
    // The sheet's visibility follows showLocaleSheet. A selection is stored both in state and in
    // StoreUtils, and pro users send it with the next onSplit.
    SelectLyricsLocaleSheet(
        showLocaleSheet,
        localeList,
        onSelect = remember {
            {
                splitLocale = it
                StoreUtils.splitLocale = it
            }
        }, onDismissRequest = remember { { showLocaleSheet = false } }
    )
}
