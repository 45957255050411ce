/*
 * Draws the mixer rows of a track list, one per track plus a master row. TrackItem keeps local
 * Compose state seeded from a GTPTrackConfig. Each change updates that state, is written back into
 * the config and is then reported through callbacks tagged with the track's index. TrackMaster
 * keeps no state and passes its values straight through. Both hand layout to TrackWidget, which
 * shows an icon and name, a volume slider, and either M/S toggles or one MUTE button. getTrackIcon
 * picks the icon from the track's name, then from its program number.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import kotlin.math.roundToInt

/**
 * Each toggle callback flips the local state, copies it into item, then calls the outer callback
 * with item.index. So the outer handler already sees item holding the new value.
 */
@Composable
fun TrackItem(
    item: GTPTrackConfig,
    onVolume: (index: Int, volume: Int) -> Unit,
    onMute: (index: Int, isMute: Boolean) -> Unit,
    onSolo: (index: Int, isSolo: Boolean) -> Unit,
    onShowSheet: (index: Int, showSheet: Boolean) -> Unit,
    onShowSheetOnly: (index: Int) -> Unit,
) {
    // Each state is seeded from item and seeded again whenever the matching field of item holds a
    // different value when this composable recomposes.
    val volume = remember(item.volume) { mutableStateOf(item.volume) }
    val isMute = remember(item.isMute) { mutableStateOf(item.isMute) }
    val isSolo = remember(item.isSolo) { mutableStateOf(item.isSolo) }
    val showSheet = remember(item.showSheet) { mutableStateOf(item.showSheet) }
    // The icon is recomputed on every recomposition, so it follows any change to item's name or
    // program.
    val icon = getTrackIcon(item)
    val name = item.shortName
    // Only track rows get this top divider; TrackMaster draws none.
    HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
    TrackWidget(
        icon = icon,
        name = name,
        showSheet = showSheet.value,
        useSolo = true,
        isMute = isMute.value,
        isSolo = isSolo.value,
        volume = volume.value,
        onVolume = {
            volume.value = it
            item.volume = volume.value
            onVolume(item.index, volume.value)
        },
        onMute = {
            isMute.value = !isMute.value
            item.isMute = isMute.value
            onMute(item.index, isMute.value)
        },
        onSolo = {
            isSolo.value = !isSolo.value
            item.isSolo = isSolo.value
            onSolo(item.index, isSolo.value)
        },
        onShowSheet = {
            showSheet.value = !showSheet.value
            item.showSheet = showSheet.value
            onShowSheet(item.index, showSheet.value)
        },
        onShowSheetOnly = { onShowSheetOnly(item.index) },
    )
}

/**
 * No local state is kept here. Mute sends the negation of masterIsMute, for example false gives
 * onMasterMute(true). The button only shows as toggled once the caller passes the new value back
 * in.
 */
@Composable
fun TrackMaster(
    masterVolume: Int,
    masterIsMute: Boolean,
    onMasterVolume: (volume: Int) -> Unit,
    onMasterMute: (isMute: Boolean) -> Unit,
) {
    TrackWidget(
        icon = FaSolidIcon.volume,
        name = "Master",
        volume = masterVolume,
        isMute = masterIsMute,
        onVolume = { onMasterVolume(it) },
        onMute = { onMasterMute(!masterIsMute) },
    )
}

/**
 * The defaults suit the master row: full opacity, a single MUTE button, and no-op solo and sheet
 * callbacks. The slider maps volume to volume / 200, so 150 sits at 0.75 with the label "150%".
 * Dragging to 0.333 reports round(66.6) = 67.
 */
@Composable
private fun TrackWidget(
    icon: FaIconType,
    name: String,
    volume: Int,
    showSheet: Boolean = true,
    useSolo: Boolean = false,
    isMute: Boolean,
    isSolo: Boolean = false,
    onVolume: (volume: Int) -> Unit,
    onMute: () -> Unit,
    onSolo: () -> Unit = {},
    onShowSheet: () -> Unit = {},
    onShowSheetOnly: () -> Unit = {},
) {
    // When showSheet is false the whole row fades to 30% opacity. Its controls still receive
    // input.
    Row(
        modifier = Modifier
            .alpha(if (showSheet) 1f else 0.3f)
            .fillMaxWidth()
            .height(60.dp)
            .padding(start = 10.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This 120dp area is the tap target for the sheet callbacks. The slider and buttons sit
        // outside it, so they do not trigger them.
        Row(
            modifier = Modifier
                .size(120.dp, 60.dp)
                .pointerInput(Unit) {
                    // Because a double tap is detected, a single tap fires onShowSheet only after
                    // the double-tap timeout has passed. A double tap calls onShowSheetOnly
                    // instead, not onShowSheet twice.
                    detectTapGestures(
                        onDoubleTap = { onShowSheetOnly() },
                        onTap = { onShowSheet() },
                    )
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.width(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                FaIcon(icon)
            }
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                CommonText(name, fontWeight = FontWeight.Bold)
            }
        }
        // Volume ranges over 0..200 while the slider works on 0..1
        CommonSlider(
            Modifier.weight(1f),
            volume / 200f,
            "$volume%",
            { onVolume((it * 200f).roundToInt()) },
        )
        Spacer(Modifier.width(10.dp))
        // In every button below, the theme colour marks an active state and the cursor colour an
        // inactive one.
        val cursor = CustomTheme.colors.cursor
        val theme = CustomTheme.colors.theme
        // Both branches take the same 60 by 30 dp space, so rows with and without solo line up.
        // The solo branch splits that space into two 30dp targets.
        if (useSolo) {
            Row(
                modifier = Modifier
                    .size(60.dp, 30.dp)
                    .background(CustomTheme.colors.primary, RoundedCornerShape(4.dp))
                    .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(4.dp)),
            ) {
                // Only the text box is clickable, not the whole pill. A tap on the divider between
                // M and S does nothing.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .noRippleClickable { onMute() },
                    contentAlignment = Alignment.Center,
                ) {
                    CommonText(
                        "M",
                        color = if (isMute) theme else cursor,
                        fontWeight = FontWeight.Bold,
                    )
                }
                VerticalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .noRippleClickable { onSolo() },
                    contentAlignment = Alignment.Center,
                ) {
                    CommonText(
                        "S",
                        color = if (isSolo) theme else cursor,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        } else {
            // Here the click handler is on the whole pill, so any tap inside the 60 by 30 dp box
            // toggles mute.
            Box(
                modifier = Modifier
                    .size(60.dp, 30.dp)
                    .background(CustomTheme.colors.primary, RoundedCornerShape(4.dp))
                    .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(4.dp))
                    .noRippleClickable { onMute() },
                contentAlignment = Alignment.Center,
            ) {
                CommonText(
                    "MUTE",
                    color = if (isMute) theme else cursor,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}


/**
 * A track named "DrumKit", in any letter case, gets the drum icon whatever its program.
 */
private fun getTrackIcon(track: GTPTrackConfig): FaIconType {
    val name = track.name
    when {
        name.equals("DrumKit", ignoreCase = true) -> return FaSolidIcon.drum
    }
    // Programs are matched in bands of eight from 0 to 127, and the first matching band returns.
    // Any value outside that range, negative values included, falls through to the music icon. For
    // example, program 30 lies in 24..31 and gets the guitars icon.
    val index = track.program
    when {
        index in  0..7   -> return FaSolidIcon.pianoKeyboard
        index in  8..15  -> return FaSolidIcon.drum
        index in 16..23  -> return FaSolidIcon.music
        index in 24..31  -> return FaSolidIcon.guitars
        index in 32..39  -> return FaSolidIcon.guitarElectric
        index in 40..47  -> return FaSolidIcon.violin
        index in 48..55  -> return FaSolidIcon.music
        index in 56..63  -> return FaSolidIcon.saxophone
        index in 64..71  -> return FaSolidIcon.flute
        index in 72..79  -> return FaSolidIcon.pipe
        index in 80..87  -> return FaSolidIcon.music
        index in 88..95  -> return FaSolidIcon.music
        index in 96..103 -> return FaSolidIcon.music
        index in 104..111-> return FaSolidIcon.music
        index in 112..119-> return FaSolidIcon.drum
        index in 120..127-> return FaSolidIcon.music
        else             -> return FaSolidIcon.music
    }
}
