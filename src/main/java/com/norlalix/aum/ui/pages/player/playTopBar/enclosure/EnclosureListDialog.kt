/*
 * Shows a dialog that lists attachments and lets the user add a file through the system picker,
 * then open, share or delete an entry. Adding follows one path: picker, then content Uri, then a
 * temporary copy made on the IO dispatcher, then onAdd. The dialog keeps no list of its own, so
 * new or removed rows appear only when enclosureList changes. A tap on a row waits briefly, then
 * either hands the file to the internal viewer through GlobalData.gptViewerParam or shares it to
 * another app, and finally calls onCancel. A long press opens a per-row context menu whose only
 * entry passes that row's model to onRemove; the menu position is one state shared by all rows.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.enclosure

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.services.ShareUtils
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonPlaceholder
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GPTViewerParam
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every row shown comes from enclosureList, and every change is reported through onAdd, onRemove
 * or onCancel, so the dialog never edits the list itself.
 */
@Composable
fun EnclosureListDialog(
    enclosureList: List<AttachmentModel>,
    onAdd: (File) -> Unit,
    onRemove: (AttachmentModel) -> Unit,
    onCancel: () -> Unit,
) {


    // Captured during composition so the picker callbacks and tap handlers, which run outside
    // composition, can still reach a Context for copying, MIME lookup and sharing.
    val context = LocalContext.current
    // Scope tied to this composable; if the dialog leaves composition during a tap's 100 ms delay,
    // that coroutine is cancelled and neither opens, shares nor calls onCancel.
    val coroutineScope = rememberCoroutineScope()


    // 選択されたアイテムのコンテキストメニュー表示用のオフセット。
    val contentMenuOffset = remember {
        // One offset serves the whole list rather than one per row: each long press overwrites it,
        // and every row's menu reads the same value, so the menu uses the position of the most
        // recent long press.
        mutableStateOf(DpOffset.Zero)
    }


    // 以下列挙された拡張子のファイルは内部ビューアで開く。
    val filteredFiles = listOf(
        "gp3", "gp4", "gp5", "gtp", "gp", "gpx", "xml", "cap"
    )


    // ドキュメント選択起動用。
    val externalLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
        onResult = { uri ->
            if (uri != null) {
                // Only non-null results are handled; a null Uri means the picker returned without
                // a choice, and the dialog simply stays open.
                addEnclosureFromUri(coroutineScope, context, onAdd, uri)
            }
        })


    // コンテンツ選択起動用。ドキュメント選択が起動できない場合に使用。
    val internalLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        onResult = { uri ->
            if (uri != null) {
                // Same path as the document picker, so a file chosen through either launcher ends
                // up as a temporary copy passed to onAdd.
                addEnclosureFromUri(coroutineScope, context, onAdd, uri)
            }
        })


    // The plus box in extraHeaderRight is the only way to add a file, and a dismiss request goes
    // straight to onCancel.
    CommonDialog(
        title = stringResource(R.string.player__choose_attachment),
        icon = FaRegularIcon.penClip,
        extraHeaderRight = {


            // ＋ボタンのクリック範囲指定
            val plusButtonWidth = 50;
            val plusButtonHeight = 60

            Box(
                modifier = Modifier
                    .size(plusButtonWidth.dp, plusButtonHeight.dp)
                    .noRippleClickable {
                        // OpenDocument is tried first with the wildcard filter so any type can be
                        // picked; launch throws when no activity can handle the intent, which is
                        // what sends control to the fallback below.
                        try {


                            // ドキュメント選択を試みる。
                            externalLauncher.launch(arrayOf("*/*"))


                        } catch (e: Exception) {


                            // GetContent takes a single MIME string rather than an array; if this
                            // also throws, the exception is swallowed and the tap has no visible
                            // effect.
                            try {


                                // 起動できない場合はコンテンツ選択で再試行。
                                internalLauncher.launch("*/*")


                            } catch (e: Exception) {


                                // どちらも起動できない場合は何もしない。
                            }


                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Centered explicitly so the 14 sp icon sits in the middle of the 50 by 60 dp tap
                // target, even though the Box aligns its content to the top start.
                FaIcon(
                    modifier = Modifier.align(Alignment.Center),
                    icon = FaRegularIcon.plus,
                    fontSize = 14.sp
                )
            }
        },
        onDismissRequest = onCancel
    ) {


        // The fixed 240 dp height keeps the dialog the same size whether it shows the placeholder
        // or a long list; the inner column scrolls instead of growing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .padding(10.dp)
        ) {

            /* ===========================================
                  コンテンツ表示
             ============================================*/

            if (enclosureList.isEmpty()) {

                // Shown in place of the list when there are no attachments, so an empty input
                // still fills the fixed area.
                CommonPlaceholder(
                    modifier = Modifier
                        .height(240.dp),
                    faIcon = FaSolidIcon.circleInfo,
                    text = stringResource(R.string.player__no_content),
                )

            } else {

                // Background and border come before verticalScroll, so they stay fixed on the
                // visible area while the rows scroll inside it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CustomTheme.colors.background3,
                            shape = RoundedCornerShape(size = 8.dp)
                        )
                        .border(
                            width = 0.33.dp,
                            color = CustomTheme.colors.background3,
                            shape = RoundedCornerShape(size = 8.dp),
                        )
                        .verticalScroll(rememberScrollState())
                ) {


                    /* =======================================
                          リスト上のコンテンツ表示
                     =======================================*/
                    enclosureList.forEach { item ->


                        val expanded = remember {
                            // A remember call inside forEach is keyed by its position in the loop,
                            // so each row gets its own menu flag, and that flag stays with the
                            // position rather than with the item.
                            mutableStateOf(false)
                        }

                        // Taken from item.name without lowercasing, so only exact-case matches
                        // pick a special icon: "score.backup.gp5" gives "gp5" and the tab icon,
                        // "Photo.JPG" gives "JPG" and the generic icon, and a name with no dot
                        // such as "README" yields the whole name and also falls to the generic
                        // icon.
                        val extension = item.name.substringAfterLast(".")

                        /* ======================================
                               コンテント表示
                         =======================================*/


                        Box {


                            // The whole row is the touch target; the surrounding Box lets the
                            // divider and the context menu be placed relative to the row.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .pointerInput(item) {
                                        // Keyed on item, so the detector restarts and captures the
                                        // new model whenever a different item lands in this row. A
                                        // long press converts pixels to dp and shifts up by 100
                                        // dp: a press at y = 300 px on a density-2 screen gives
                                        // 150 dp, so the menu offset is 50 dp.
                                        detectTapGestures(
                                            onLongPress = { offset ->


                                                // 長押しでコンテキストメニュー表示
                                                contentMenuOffset.value = DpOffset(
                                                    x = offset.x.toDp(),
                                                    y = offset.y.toDp() - 100.dp,
                                                )

                                                expanded.value = true

                                            },
                                            onTap = {

                                                coroutineScope.launch {
                                                    // After a 100 ms pause, the whole block runs on
                                                    // Dispatchers.Default rather than the main thread,
                                                    // including the onCancel call at its end.
                                                    withContext(Dispatchers.Default) {


                                                        // 少し待機してから処理
                                                        delay(100)


                                                        // When existsFile yields null, nothing is opened or
                                                        // shared, but the dialog is still closed below.
                                                        val file = item.existsFile

                                                        if (file != null) {
                                                            // The extension is lowercased before matching the
                                                            // list, so "song.GP5" also opens in the viewer.
                                                            // This list uses
                                                            // the real file's extension, while the row icon uses
                                                            // item.name, so the two can disagree.
                                                            if (filteredFiles.contains(file.extension.lowercase())) {


                                                                // 内部ビューアで開く場合
                                                                GlobalData.gptViewerParam.update {
                                                                    // update replaces any pending parameter with one for
                                                                    // this file; showing the viewer is left to whatever
                                                                    // observes GlobalData.gptViewerParam.
                                                                    GPTViewerParam(file = file)
                                                                }


                                                            } else {


                                                                // 外部アプリに共有
                                                                val mimeType =
                                                                    FileUtils.getMimeType(
                                                                        context = context,
                                                                        file = file,
                                                                    )

                                                                ShareUtils.shareFile(
                                                                    context = context,
                                                                    file = file,
                                                                    mimeType = mimeType
                                                                        ?: "*/*",
                                                                )


                                                            }
                                                        }

                                                        // ダイアログを閉じる
                                                        onCancel()


                                                    }
                                                }


                                            },
                                        )
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {


                                /* ===============================================
                                      アイコン表示
                                 ===============================================*/

                                Box(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .size(40.dp)
                                        .border(
                                            width = 0.33.dp,
                                            color = CustomTheme.colors.line,
                                            RoundedCornerShape(8.dp),
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Audio and video extensions share the music icon. The tab
                                    // group holds the same eight extensions as filteredFiles, but
                                    // matching here is case-sensitive.
                                    FaIcon(
                                        when (extension) {


                                            // ドキュメント
                                            "pdf",
                                            -> FaRegularIcon.filePdf


                                            // 画像
                                            "jpg",
                                            "jpeg",
                                            "gif",
                                            "png",
                                            "webp",
                                            "svg",
                                            ->
                                                FaRegularIcon.images


                                            // 音楽・動画
                                            "mp3",
                                            "m4a",
                                            "ogg",
                                            "aac",
                                            "wav",
                                            "wmv",
                                            "mp4",
                                            "m4v",
                                            "mkv",
                                            "avi",
                                            "mov",
                                            ->
                                                FaSolidIcon.music


                                            // タブファイル
                                            "gp3",
                                            "gp4",
                                            "gp5",
                                            "gp",
                                            "cap",
                                            "gtp",
                                            "gpx",
                                            "xml",
                                            ->
                                                FaRegularIcon.listMusic


                                            // テキスト
                                            "txt" ->
                                                FaRegularIcon.text


                                            else ->
                                                FaRegularIcon.file
                                        }
                                    )
                                }


                                /* ===============================================
                                      ファイル名表示
                                 ===============================================*/

                                CommonText(
                                    modifier = Modifier.weight(1f),
                                    text = item.title
                                )

                                FaIcon(
                                    modifier = Modifier.padding(end = 20.dp),
                                    icon = FaSolidIcon.angleRight,
                                )

                            }

                            // Compares by equality with the final element, so a divider is drawn
                            // under every row except one equal to the last entry; with a single
                            // item, no divider appears.
                            if (item != enclosureList.last()) {

                                // Line
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .height(0.33.dp)
                                        .background(CustomTheme.colors.line)
                                )

                            }


                            // Every row composes its own menu, but only a row whose expanded flag
                            // is true shows it; delete passes this row's item to onRemove and does
                            // not reset expanded here.
                            ContextMenu(
                                expanded = expanded.value,
                                offset = contentMenuOffset.value,
                                onRemove = {

                                    onRemove(item)

                                },
                                onDismissRequest = {

                                    // コンテキストメニューの終了
                                    expanded.value = false

                                },
                            )
                        }
                    }
                }
            }
        }
    }
}


// 選択ファイルを一時ファイルにコピーしてonAddに渡す
private fun addEnclosureFromUri(
    coroutineScope: CoroutineScope,
    context: Context,
    onAdd: (File) -> Unit,
    uri: Uri
) {
    // The copy runs on Dispatchers.IO, and onAdd is invoked from that same IO coroutine, not from
    // the main thread.
    coroutineScope.launch(Dispatchers.IO) {
        // Copies the content behind the Uri into a temporary File, so the caller receives a plain
        // File instead of a content Uri.
        val tempFile = FileUtils.uriToTempFile(
            context = context,
            uri = uri
        )

        // A null result is dropped silently: onAdd is not called and nothing is shown to the user.
        if (tempFile != null) {
            onAdd(tempFile)
        }
    }
}


// 添付ファイルのコンテキストメニュー表示
@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit,
) {


    // A fresh one-item list is built on each composition; the delete label comes from resources,
    // and the item's click handler is the caller's onRemove, passed unchanged.
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = mutableListOf(
            CommonContextMenuItem(
                title = stringResource(R.string.delete),
                onClick = onRemove
            )
        ),
        onDismissRequest = onDismissRequest

    )

}
