/*
 * Shows a bottom sheet listing demo tracks fetched from the backend, and hands the caller a
 * downloaded audio file when a row is tapped. DemoMusicSheet loads the list once its sheet content
 * is composed and renders one DemoMusicWidget per entry. Each widget fetches and caches its own
 * cover image in the background. Tapping a row raises the shared loading dialog through
 * GlobalData, downloads the track and clears the dialog. It then either shows a failure toast or
 * passes the file up, and the sheet closes itself before forwarding the file to onFile.
 */
package com.norlalix.aum.ui.pages.home

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.DemoMusic
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callers receive a file only through onFile, and the sheet requests its own dismissal first, so
 * onDismissRequest fires before onFile for a selected track.
 */
@Composable
fun DemoMusicSheet(
    visible: Boolean,
    onFile: (File) -> Unit,
    onDismissRequest: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    val configuration = LocalWindowInfo.current
    val containerSize = configuration.containerSize
    // The backing list survives recomposition and starts empty, so the column renders no rows
    // until the fetch below appends entries.
    val demoMusicList = remember { mutableStateListOf<DemoMusic>() }

    CommonBottomSheet(visible = visible, title = stringResource(R.string.demo_library__title), onDismissRequest = onDismissRequest) {
        // Keyed on Unit, the fetch runs once each time the sheet content enters composition, and
        // the network call moves to Dispatchers.IO. A null result is treated as a failed fetch,
        // and the sheet asks to close instead of showing an empty list.
        LaunchedEffect(Unit) {
            scope.launch(Dispatchers.IO) {
                val demoMusicList0 = RequestBackend.getDemoMusicList()
                if (demoMusicList0 == null) {
                    onDismissRequest()
                } else {
                    demoMusicList.addAll(demoMusicList0)
                }
            }
        }

        // The height converts the window height from pixels to dp, keeps 96% of it and subtracts
        // 50dp. For example, 2000px at density 2.5 gives 2000*0.96/2.5-50 = 718dp.
        LazyColumn(
            modifier = Modifier
                .height((containerSize.height * 0.96f / density - 50f).dp)
                .navigationBarsPadding()
        ) {
            items(demoMusicList.size) {
                val demoMusic = demoMusicList[it]
                // A widget reports a file only after its download returned a non-null result.
                DemoMusicWidget(demoMusic) { file ->
                    onDismissRequest()
                    onFile(file)
                }
            }
        }
    }
}

@Composable
private fun DemoMusicWidget(demoMusic: DemoMusic, onFile: (File) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds the local cover path. It stays empty until the cached file exists, so CommonImage
    // shows the placeholder meanwhile.
    val cover = remember {
        mutableStateOf("")
    }

    LaunchedEffect(Unit) {
        // Covers are cached in the "demo" cache dir, named by the md5 of the original file name
        val demoDir = File(context.cacheDir, "demo")
        if (!demoDir.exists()) {
            demoDir.mkdirs()
        }
        // For example, a cover ending in /img/song.jpg gives demoSuffix "/song.jpg" with the slash
        // kept, demoPrefix "/song" and demoExt ".jpg". The cache file is then md5("/song")
        // followed by ".jpg".
        val demoSuffix = demoMusic.cover.substring(demoMusic.cover.lastIndexOf("/"))
        val demoPrefix = demoSuffix.substring(0, demoSuffix.lastIndexOf("."))
        val demoExt = demoSuffix.substring(demoSuffix.lastIndexOf("."))
        val targetFile = File(
            demoDir,
            with(CommonUtils) { demoPrefix.md5() } + demoExt
        )
        // The cover is downloaded only when no cached file exists, and the result is moved into
        // place by rename. If the download returns null or the rename does not happen, targetFile
        // stays absent and the check below leaves the placeholder.
        if (!targetFile.exists()) {
            val file = FileUtils.downloadFile(
                demoMusic.cover,
                "https://app-site.example/",
            )
            file?.renameTo(targetFile)
        }
        if (targetFile.exists()) {
            cover.value = targetFile.absolutePath
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                // The loop re-reads the current value until compareAndSet succeeds. This way the
                // downloading dialog replaces whatever param is set, even if another writer
                // changes it between the read and the swap.
                scope.launch {
                    var param = GlobalData.loadingDialogParam.value
                    while (!GlobalData.loadingDialogParam.compareAndSet(
                            param,
                            LoadingDialogParam(
                                dismissOnBackPress = true,
                                dismissOnClickOutside = true,
                                context.getString(R.string.sync__downloading)
                            )
                        )
                    ) {
                        param = GlobalData.loadingDialogParam.value
                    }

                    // The track URL goes through fixDownloadUrl first, and a null result is
                    // handled as a failed download.
                    val file = FileUtils.downloadFile(
                        CommonUtils.fixDownloadUrl(demoMusic.url),
                        "https://app-site.example/",
                    )

                    // The dialog is cleared with the same retry pattern before the result is
                    // examined, so it disappears on both success and failure.
                    param = GlobalData.loadingDialogParam.value
                    while (!GlobalData.loadingDialogParam.compareAndSet(
                            param,
                            null
                        )
                    ) {
                        param = GlobalData.loadingDialogParam.value
                    }

                    if (file == null) {
                        // The toast is shown from the main dispatcher.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.ai_download_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // On success the file goes to the parent, which closes the sheet and
                        // forwards it.
                        onFile(file)
                    }
                }
            }
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonImage(
            src = cover.value,
            placeholder = painterResource(id = R.drawable.ic_default_cover),
            contentDescription = "demo cover",
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f)
        ) {
            CommonText(text = demoMusic.name, fontWeight = FontWeight.Bold)
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                modifier = Modifier.padding(top = 10.dp)
            ) {
                // Each tag becomes a small icon-plus-label chip, and FlowRow wraps the chips onto
                // new lines with 5dp gaps.
                demoMusic.tags.forEach {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        FaIcon(
                            FaSolidIcon.listMusic,
                            color = CustomTheme.colors.secondary,
                            size = 11.sp
                        )
                        CommonText(
                            text = it,
                            modifier = Modifier.padding(start = 2.dp),
                            color = CustomTheme.colors.secondary,
                            fontSize = 11.sp
                        )
                    }
                }
            }
        }
        // This is a trailing chevron only; the tap target is the whole row's clickable modifier.
        FaIcon(FaSolidIcon.angleRight)
    }
}
