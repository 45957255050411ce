/*
 * Shows a small rounded chip with the song's key and BPM, and tapping it calls
 * onShowMusicInfoEditor. The key text is rebuilt in a LaunchedEffect from the key argument and the
 * global accidentalPosition setting, and stored in local state that the Row reads when drawing.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun ChordInfo(
    modifier: Modifier = Modifier,
    bpm: Int,
    key: String,
    onShowMusicInfoEditor: () -> Unit,
) {
    // Starts empty, so the first frame shows "Key = " until the effect has run once.
    var showKey by remember {
        mutableStateOf("")
    }
    val accidentalPosition by GlobalData.accidentalPosition.collectAsState()
    // Reruns when key or accidentalPosition changes, so showKey follows the current setting.
    LaunchedEffect(key, accidentalPosition) {
        // Splits on spaces and drops trailing empty parts, e.g. "C# minor" gives ["C#", "minor"];
        // a key that does not split into exactly two parts is shown unchanged apart from the
        // symbol swap.
        val keyList = key.split(" ").dropLastWhile { it.isEmpty() }
        val result = if (keyList.size == 2) {
            var _key = keyList[0]
            if (keyList[0].contains(Regex("[#b]"))) {
                // For "prefix", the regex captures a note letter followed by an accidental and
                // swaps them, so "C#" becomes "#C"; any other setting value leaves the note as it
                // is.
                if (accidentalPosition == "prefix") {
                    _key =
                        keyList[0].replace(Regex("([A-G])([#b])")) { mr ->
                            val (note, accidental) = mr.destructured
                            "$accidental$note"
                        }
                } else if (accidentalPosition == "suffix") {
                    // For "suffix", matched pairs are rebuilt in note-then-accidental order, so
                    // "Bb" stays "Bb".
                    _key =
                        keyList[0].replace(Regex("([A-G])([#b])")) { mr ->
                            val (note, accidental) = mr.destructured
                            "$note$accidental"
                        }
                }
            }
            // Only the exact word "minor" adds "m": "C# minor" with "suffix" gives "C#m", shown as
            // "C♯m", while "C# major" gives "C♯".
            if (keyList[1] == "minor") _key += "m"
            _key
        } else key
        // Display the accidentals as proper music symbols
        showKey = result.replace("#", "\u266f").replace("b", "\u266d")
    }
    // The clickable sits after the background and before the inner padding, so the tap area is the
    // whole coloured chip but not the outer start and top padding.
    Row(
        modifier = modifier
            .padding(start = 10.dp, top = 5.dp)
            .height(30.dp)
            .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
            .noRippleClickable {
                onShowMusicInfoEditor()
            }
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(
            faIcon = FaSolidIcon.music,
            size = 10.sp,
            tint = CustomTheme.colors.secondary
        )
        CommonText(
            text = "Key = ${showKey}",
            modifier = Modifier.padding(start = 4.dp),
            color = CustomTheme.colors.secondary,
            fontSize = 10.sp,
        )
        FaIcon(
            faIcon = FaSolidIcon.triangleInstrument,
            modifier = Modifier.padding(start = 10.dp),
            size = 10.sp,
            tint = CustomTheme.colors.secondary
        )
        CommonText(
            text = "BPM = ${bpm}",
            modifier = Modifier.padding(start = 4.dp),
            color = CustomTheme.colors.secondary,
            fontSize = 10.sp,
        )
    }
}
