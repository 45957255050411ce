/*
 * Shows a bottom sheet where the user names a custom track preset and sets a volume for each of
 * six stems, then passes the preset to the caller. PresetEditor keeps one TrackPreset and a name
 * in remembered state. Each CtrlItem row keeps its own percent and slider state and reports
 * whole-number volumes through a callback, which writes the matching field of that shared preset.
 * Confirm copies the name into the preset, calls onSave, then onDismissRequest.
 */
package com.norlalix.aum.ui.pages.player.preset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.models.TrackPreset
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.trackController.CommonController
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import kotlin.math.roundToInt

@Composable
fun PresetEditor(
    visible: Boolean,
    onSave: (TrackPreset) -> Unit,
    onDismissRequest: () -> Unit,
) {
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.plus,
        title = stringResource(R.string.add_custom_preset),
        onDismissRequest = onDismissRequest
    ) {
        val context = LocalContext.current
        val density = LocalDensity.current.density
        val windowInfo = LocalWindowInfo.current

        // The volume callbacks mutate this TrackPreset in place rather than replacing it, so those
        // writes cause no recomposition; its fields are only read when confirm is pressed.
        val trackPreset = remember { mutableStateOf(TrackPreset()) }
        // The default name is a localized prefix plus the epoch milliseconds at first composition;
        // remember keeps that value, so recompositions do not change the suffix.
        val presetName = remember {
            mutableStateOf("${context.getString(R.string.custom_preset)}-${System.currentTimeMillis()}")
        }
        // These strings must match the cases in the when below; a name with no case still gets a
        // row, but moving its slider changes nothing.
        val trackList = listOf(
            "vocals",
            "drums",
            "bass",
            "piano",
            "guitar",
            "other"
        )
        // containerSize is in pixels, so dividing by density gives dp; for example, 2400 px at
        // density 3 gives 2400 * 0.96 / 3 - 50 = 718 dp as the maximum height.
        Column(
            modifier = Modifier
                .heightIn(max = (windowInfo.containerSize.height * 0.96f / density - 50f).dp)
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(
                        color = CustomTheme.colors.background3,
                        shape = RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                CommonTextField(
                    value = presetName.value,
                    onValueChange = remember {
                        { name ->
                            presetName.value = name
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight(Alignment.CenterVertically),
                    singleLine = true,
                    contentPadding = PaddingValues(horizontal = 20.dp)
                )
            }
            // Every row starts out showing 100% whatever TrackPreset() holds, and a field is
            // written only after its slider moves; remember is keyed on name so each row keeps its
            // own callback.
            trackList.forEach { name ->
                CtrlItem(
                    icon = CommonUtils.getTrackIcon(name),
                    label = CommonUtils.getTrackDesc(name),
                    defaultVolume = 100,
                    onVolume = remember(name) {
                        { vol ->
                            when (name) {
                                "guitar" -> trackPreset.value.guitarVolume = vol
                                "vocals" -> trackPreset.value.vocalsVolume = vol
                                "bass" -> trackPreset.value.bassVolume = vol
                                "drums" -> trackPreset.value.drumsVolume = vol
                                "other" -> trackPreset.value.otherVolume = vol
                                "piano" -> trackPreset.value.pianoVolume = vol
                            }
                        }
                    }
                )
            }
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onDismissRequest
                )
                Spacer(modifier = Modifier.width(10.dp))
                // Confirm stays disabled while the name field is empty, for example after the user
                // clears it.
                PrimaryButton(
                    text = stringResource(R.string.confirm),
                    modifier = Modifier.weight(1f),
                    enabled = presetName.value.isNotEmpty(),
                    onClick = remember(onSave, onDismissRequest) {
                        {
                            // The name is copied only here, not on every keystroke, so the preset
                            // carries whatever text the field holds at confirm time.
                            trackPreset.value.name = presetName.value
                            onSave(trackPreset.value)
                            // Dismissal follows onSave, so the caller receives the preset before
                            // the sheet is asked to close.
                            onDismissRequest()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one labeled volume slider row. It keeps the whole percent for the text and the matching
 * 0–1 fraction for the slider position, and passes each new percent to onVolume. Both states are
 * remembered without keys, so defaultVolume is read only on first composition and later changes to
 * it are ignored.
 */
@Composable
fun CtrlItem(
    icon: FaIconType,
    label: String,
    defaultVolume: Int = 100,
    onVolume: (volume: Int) -> Unit
) {
    val ctrlValue = remember { mutableIntStateOf(defaultVolume) }
    val sliderValue = remember { mutableFloatStateOf(defaultVolume / 100f) }
    CommonController(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth(),
        icon = icon,
        label = label,
        text = "${ctrlValue.intValue}%",
        progress = sliderValue.floatValue,
        onProgress = remember(onVolume) {
            { value ->
                ctrlValue.intValue = (value * 100f).roundToInt()
                // Snaps the slider to whole percents so the text, slider and reported volume
                // agree; for example, a drag to 0.456 rounds to 46 and sets the slider to 0.46.
                sliderValue.floatValue = ctrlValue.intValue / 100f
                onVolume(ctrlValue.intValue)
            }
        }
    )
}
