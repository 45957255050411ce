/*
 * Renders the player top bar's track summary: a 48dp cover image beside the track name and a
 * secondary info line. A LaunchedEffect keyed on key, musicModel, beatInfoVersion and
 * accidentalPosition works out the duration text, cover file and formatted key on the IO
 * dispatcher. It writes them into remembered state, which recomposes the row. When beatInfoVersion
 * is null the secondary line shows artist and duration and tapping does nothing; otherwise it
 * shows the formatted key and the bpm, and a tap calls onShowMusicInfoEditor.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.musicInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils

import java.io.File

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RowScope.MusicInfo(
    musicModel: MusicModel,
    beatInfoVersion: Int?,
    bpm: Int,
    key: String,
    onShowMusicInfoEditor: () -> Unit
) {
    // Stays null until the effect resolves the cover, so CommonImage shows the default cover
    // placeholder meanwhile.
    var coverFile by remember { mutableStateOf<File?>(null) }
    var durationStr by remember { mutableStateOf("") }
    // Only assigned when beatInfoVersion is non-null, so it stays empty for tracks without beat
    // info.
    var showKey by remember { mutableStateOf("") }
    // Collected as state so that changing the global accidental setting restarts the effect and
    // re-renders the key text.
    val accidentalPosition by GlobalData.accidentalPosition.collectAsState()
    // This work reruns when key, musicModel, beatInfoVersion or accidentalPosition changes,
    // refreshing the cover, duration and key text.
    LaunchedEffect(key, musicModel, beatInfoVersion, accidentalPosition) {
        // Launched as a child of the effect's scope, so this work is cancelled when any effect key
        // changes or the composable leaves composition.
        launch(Dispatchers.IO) {
            // The pattern pads both fields to two digits, so 3 minutes and 5 seconds would read
            // 03'05".
            durationStr = CommonUtils.durationToMinutesSecondsStr(
                musicModel.duration.toDuration(DurationUnit.MILLISECONDS),
                "%02d'%02d\""
            )
            coverFile = musicModel.getCoverFile()
            if (beatInfoVersion != null) {
                // Splits on single spaces and drops trailing empty pieces, so "A minor " becomes
                // ["A", "minor"]. The final replace calls turn every # into ♯ and every lowercase
                // b into ♭ across the whole result.
                showKey = key.split(" ").dropLastWhile { it.isEmpty() }.let {
                    if (it.size == 2) {
                        var accidental = it[0]
                        // Only a root holding # or b is reordered; a natural root such as "C"
                        // keeps its text.
                        if (accidental.contains(Regex("[#b]"))) {
                            // Any other accidentalPosition value leaves the root exactly as
                            // written in key.
                            when (accidentalPosition) {
                                "prefix" -> {
                                    // Moves the accidental in front of the letter: "C#" becomes
                                    // "#C", which is shown as "♯C".
                                    accidental = accidental.replace(
                                        Regex("([A-G])([#b])"),
                                    ) { matchResult ->
                                        val (key, adj) = matchResult.destructured
                                        "$adj$key"
                                    }
                                }

                                "suffix" -> {
                                    // Puts the accidental after the letter. Because the pattern
                                    // only matches letter-then-accidental, a root such as "Bb"
                                    // comes out unchanged and is shown as "B♭".
                                    accidental = accidental.replace(
                                        Regex("([A-G])([#b])"),
                                    ) { matchResult ->
                                        val (key, adj) = matchResult.destructured
                                        "$key$adj"
                                    }
                                }
                            }
                        }
                        // Only the exact word "minor" adds "m": "A minor" gives "Am", while "F#
                        // major" with suffix placement gives "F♯".
                        val modeStr = if (it[1] == "minor") "m" else ""
                        "$accidental$modeStr"
                    } else {
                        // Key text that does not split into exactly two parts, such as "C", is
                        // kept as is apart from the symbol replacement.
                        key
                    }
                }.replace("#", "♯").replace("b", "♭")
            }
        }
    }
    Row(
        modifier = Modifier.noRippleClickable {
            // The editor is reachable only for tracks that have beat info.
            if (beatInfoVersion != null) {
                onShowMusicInfoEditor()
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Clipped to 4dp rounded corners and cropped to fill the 48dp square.
        CommonImage(
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            src = coverFile?.absolutePath,
            placeholder = painterResource(id = R.drawable.ic_default_cover),
            contentDescription = "${musicModel.name} cover",
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .height(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-filling weight lets a long name shrink to the space left in the row
                // without forcing it to fill the row.
                CommonText(
                    modifier = Modifier.weight(1f, false),
                    text = musicModel.name,
                    style = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Row(
                modifier = Modifier.padding(top = 3.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (beatInfoVersion == null) {
                    // An empty artist is shown as "unknown".
                    CommonText(
                        text = musicModel.artist.ifEmpty { "unknown" },
                        style = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    CommonText(
                        modifier = Modifier.padding(horizontal = 3.dp),
                        text = "·",
                        style = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    CommonText(
                        text = durationStr,
                        style = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                } else {
                    FaIcon(
                        faIcon = FaSolidIcon.Music,
                        size = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    // Shown after the music icon, for example as "=Am".
                    CommonText(
                        "=${showKey}",
                        style = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    Spacer(Modifier.width(5.dp))
                    FaIcon(
                        faIcon = FaSolidIcon.TriangleInstrument,
                        size = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    // Shown after the triangle icon as "=" followed by the bpm value passed in.
                    CommonText(
                        "=${bpm}",
                        style = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                }
            }
        }
    }

}
