/*
 * Shows a dialog for editing a piece of music's cover, capo, key and tempo, and writes the changes
 * back to the given MusicModel. Local Compose state is seeded from the model, and capo moves are
 * pushed live through onCapoKey, then rolled back on cancel. On confirm, a coroutine on the IO
 * dispatcher saves a new cover as an attachment and copies capo, key and bpm into the model. It
 * calls update once if anything differed, reports through onUpdated and closes the dialog. The key
 * is held as "note mode", for example "C# minor", with an ASCII "b" or "#" after the letter.
 */
package com.norlalix.aum.ui.pages.player.musicInfoEditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * onCapoKey receives every capo change as the slider moves, onUpdated receives capo, key and bpm
 * only when confirm finds one of them changed, and onDismissRequest closes the dialog on both
 * cancel and confirm.
 */
@Composable
fun MusicInfoEditor(
    musicModel: MusicModel,
    onCapoKey: (Double) -> Unit,
    onUpdated: (Double, String,Int) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Working capo value; the model itself is only written on confirm, so the stored capo_key
    // stays available for reverting.
    var capo by remember { mutableDoubleStateOf(musicModel.capo_key) }
    // Shared by the dialog's own dismiss and the Cancel button: if the slider moved, the stored
    // capo is sent back through onCapoKey so the live preview returns to it before closing.
    fun cancelHandle() {
       if (capo != musicModel.capo_key) {
           onCapoKey(musicModel.capo_key)
       }
        onDismissRequest()
    }
    CommonDialog(
        icon = FaSolidIcon.music,
        title = stringResource(R.string.music_info),
        onDismissRequest = {
            cancelHandle()
        }
    ) {
        val scope = rememberCoroutineScope()
        val noteList = listOf("A", "B", "C", "D", "E", "F", "G")
        // Pickers show these symbols, but the index is turned into "b", "" or "#" for the stored
        // key.
        val accidentalList = listOf("♭", "♮", "♯") // flat, natural, sharp
        val scaleList = listOf("major", "minor")

        // Entries "1" to "999", so a picker index is always the bpm minus one.
        val speedList = (1..999).map { it.toString() }

        // A value of "prefix" puts the accidental picker before the note picker; any other value
        // puts it after.
        val accidentalPosition by GlobalData.accidentalPosition.collectAsState()

        // Filled from the model's key by the LaunchedEffect below; accidental starts empty and
        // only changes when its picker is moved.
        var note by remember { mutableStateOf("") }
        var accidental by remember { mutableStateOf("") }
        var mode by remember { mutableStateOf("") }
        var bpm by remember {
            mutableIntStateOf(musicModel.bpm)
        }
        // Initial tempo position, e.g. bpm 120 gives index 119; a bpm outside 1..999 is not found
        // and falls back to index 91, the entry "92".
        val speedIndex = remember{
             val i=speedList.indexOf(bpm.toString()); if (i == -1) 91 else i
        }
        // Takes the first word of a two-word key and strips "#" and lowercase "b" to find the
        // letter, e.g. "Bb major" gives "B", index 1; anything else selects index 0, "A".
        val noteIndex = remember {
             val s=musicModel.key.split(" ").dropLastWhile { it.isEmpty() }.let {
                if (it.size == 2) it[0] else ""
            }.replace("#", "").replace("b", "").let { if (noteList.contains(it)) noteList.indexOf(it) else 0 }
           s
        }
        // Any lowercase "b" in the key selects flat (0), otherwise any "#" selects sharp (2),
        // otherwise natural (1); e.g. "F# minor" gives 2.
        val accidentalIndex = remember {
             val s=if (!musicModel.key.contains("b")) if (!musicModel.key.contains("#")) 1 else 2 else 0
           s
        }
        // Second word of a two-word key, or "major" when the key has another shape; a word not in
        // scaleList also selects index 0.
        val modeIndex = remember {
            val s=musicModel.key.split(" ").dropLastWhile { it.isEmpty() }.let {
                if (it.size == 2) it[1] else "major"
            }.let { if (scaleList.contains(it)) scaleList.indexOf(it) else 0 }
            s
        }
        // Null until the effect loads the model's cover; MusicInfoCover can replace it with a
        // newly chosen file.
        var coverFile by remember { mutableStateOf<File?>(null) }
        // Runs once when the dialog content enters composition, and leaves note and mode empty
        // unless the key splits into exactly two words.
        LaunchedEffect(Unit) {
            musicModel.key.split(" ").dropLastWhile { it.isEmpty() }
                .also {
                    if (it.size == 2) {
                        note = it[0]
                        mode = it[1]
                    }
                }
            coverFile = musicModel.getCoverFile()
        }


        Column(
            modifier = Modifier.padding( horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //coverTool
            MusicInfoCover(coverFile) { coverFile = it }
            //capoTool
            MusicInfoRow(FaSolidIcon.table, Color(0xFF9B9B9B), stringResource(id = R.string.capo)) {
                // The slider covers capo -11..11 as 0..1, so capo 0 sits at 0.5 and capo 11 at
                // 1.0.
                CommonSlider(
                    percent = (capo.toFloat() + 11) / 22,
                    text = capo.toInt().toString()
                    ,modifier = Modifier.weight(1f)
                ) {
                    // Inverse mapping rounded to a whole step, e.g. 0.75 gives 16.5 - 11 = 5.5,
                    // which roundToInt makes 6; each step is previewed at once through onCapoKey.
                    capo = (it * 22 - 11).roundToInt().toDouble();onCapoKey(capo)
                }
            }
            //toneTool
            MusicInfoRow(FaSolidIcon.music, Color(0xFF32C5FF), stringResource(id = R.string.music_info__tone)) {
                Row(
                    modifier = Modifier.background(CustomTheme.colors.background, RoundedCornerShape(8.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    if (accidentalPosition == "prefix") {
                        InfoPicker(
                            modifier = Modifier.size(30.dp),
                            items = accidentalList,
                            initialIndex = accidentalIndex,
                            onValueChange ={ 
                                when(it){
                                    // These letters are what the confirm step writes into the key,
                                    // so they must match the "b" and "#" checks used to read it
                                    // back.
                                    0 ->{accidental = "b"}
                                    1 ->{accidental = ""}
                                    2 ->{accidental = "#"}
                                }
                            }
                        )
                        InfoPicker(
                            modifier = Modifier.size(40.dp,30.dp),
                            items = noteList,
                            initialIndex = noteIndex,
                            onValueChange ={ note = noteList[it] }
                        )
                       
                    } else {
                        InfoPicker(
                            modifier=Modifier.size(40.dp,30.dp),
                            items = noteList,
                            initialIndex = noteIndex,
                            onValueChange ={ note = noteList[it]}
                            )
                        InfoPicker(
                            modifier = Modifier.size(30.dp),
                            items = accidentalList,
                            initialIndex = accidentalIndex,
                            onValueChange ={ 
                                when(it){
                                    0 ->{accidental = "b"}
                                    1 ->{accidental = ""}
                                    2 ->{accidental = "#"}
                                }
                            }
                        )
                    }
                    InfoPicker(
                        modifier = Modifier.size(50.dp,30.dp),
                        items = scaleList,
                        initialIndex = modeIndex,
                        onValueChange ={ mode = scaleList[it] }
                    )
                }

            }

            //speedTool
            MusicInfoRow(FaSolidIcon.triangleInstrument, Color(0xFFF7B500), stringResource(id = R.string.music_info__speed)) {
                Row(
                    modifier = Modifier.background(CustomTheme.colors.background, RoundedCornerShape(8.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    InfoPicker(
                        modifier=Modifier.size(40.dp,30.dp),
                        items = speedList,
                        initialIndex = speedIndex,
                        onValueChange ={ bpm = it + 1 }
                        )
                }
            }

            //button
            Row(
                modifier = Modifier.padding(top = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp),
                    shape = RoundedCornerShape(8.dp),
                ) {
                   cancelHandle()
                }
                Spacer(modifier = Modifier.width(10.dp))
                PrimaryButton(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp),
                    shape = RoundedCornerShape(8.dp),
                ) {
                    // Database and file work run on the IO dispatcher, so onUpdated and
                    // onDismissRequest are invoked from that coroutine.
                    scope.launch(Dispatchers.IO) {
                        // Joins the parts into the stored form, e.g. "D" + "#" + " " + "minor"
                        // gives "D# minor".
                        val key = note + accidental + " " + mode
                        var isModifyInfo=false
                        // Compares by absolute path; when the cover differs, a new attachment is
                        // stored from the chosen file and inserted. Its id becomes the model's
                        // coverId, and deleteTemp is then called on the previous cover asset.
                        if(musicModel.getCoverFile()?.absolutePath!=coverFile?.absolutePath){
                            isModifyInfo=true
                            val oldCoverModel=musicModel.getCoverAsset()
                            val attachmentModel= AttachmentModel(musicId = musicModel.id)
                            attachmentModel.saveFile(coverFile!!)
                            attachmentModel.insert()
                            musicModel.coverId=attachmentModel.id
                            oldCoverModel?.deleteTemp()
                        }
                        // Any of the three differing copies all three into the model and reports
                        // them together.
                        if (capo != musicModel.capo_key||key!=musicModel.key||bpm!=musicModel.bpm) {
                            isModifyInfo=true
                            musicModel.capo_key = capo
                            musicModel.key=key
                            musicModel.bpm=bpm
                            onUpdated(capo,key,bpm)
                        }
                        // The model is written once, whether the cover, the other fields or both
                        // changed.
                        if(isModifyInfo){
                            musicModel.update()
                        }
                        onDismissRequest()
                    }
                }
            }
        }
    }
}
