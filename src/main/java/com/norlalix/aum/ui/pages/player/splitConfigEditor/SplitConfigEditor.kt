/*
 * Shows a dialog where the user names a custom split configuration and picks its tracks, then
 * hands the result to the caller. The name, a point count and the chosen track list live in
 * remembered state inside the dialog content. SplitConfigList reports each change through its
 * callback, which updates that state. The confirm button turns the state into a
 * SplitTrackItemModel, passes it to onAdd and then closes the dialog.
 */
package com.norlalix.aum.ui.pages.player.splitConfigEditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitTrackItemModel
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun SplitConfigEditor(
    onAdd: (SplitTrackItemModel) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val displayDensity = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    // Window width converted from pixels to dp
    val screenWidthDp = windowInfo.containerSize.width / displayDensity.density
    // Read as Compose state, so a change in the pro flag recomposes the dialog and reaches
    // SplitConfigList.
    val isPro by GlobalData.isPro.collectAsState()

    // The dialog is 40 dp narrower than the window, so a 400 dp wide window gives a 360 dp dialog.
    // This width only applies because usePlatformDefaultWidth is false.
    CommonDialog(
        modifier = Modifier.width((screenWidthDp - 40f).dp),
        icon = FaSolidIcon.diagramSankey,
        title = stringResource(R.string.custom_configuration),
        onDismissRequest = onDismissRequest,
        maxHeightRate = 0.9f,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // These remembered values exist only while the dialog content is composed, and they start
        // out empty each time it enters composition.
        var name by remember {
            mutableStateOf("")
        }

        // Starts at 5 and is passed to SplitConfigList as points. It is overwritten by the maxItem
        // value that the list reports back.
        var playbackValue by remember {
            mutableIntStateOf(5)
        }

        // A snapshot state list, so reading it in the confirm bar makes the button re-evaluate its
        // enabled state whenever the selection changes.
        val mixConfig = remember {
            mutableStateListOf<String>()
        }

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState(), enabled = true)
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SplitConfigEditInput(
                name = name,
                onName = { name = it },
            )

            SplitConfigList(
                points = playbackValue,
                isPro = isPro,
            ) { maxItem, currentConfig ->
                playbackValue = maxItem
                // Clearing before addAll replaces the whole selection with the reported list
                // instead of merging it with the previous one.
                mixConfig.clear()
                mixConfig.addAll(currentConfig)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 12.dp,
                    shape = RectangleShape,
                    spotColor = Color.Black,
                )
                .background(CustomTheme.colors.card)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Confirm stays disabled until the name is non-empty and at least one track is chosen.
            val allowed = name.isNotEmpty() && mixConfig.isNotEmpty()

            PrimaryButton(
                text = stringResource(R.string.confirm),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                enabled = allowed,
            ) {
                // The id is made from the current time in milliseconds. "other" is always appended
                // after the chosen tracks, so ["vocals", "drums"] becomes ["vocals", "drums",
                // "other"].
                onAdd(
                    SplitTrackItemModel(
                        id = "custom-${System.currentTimeMillis()}",
                        title = name,
                        demucsModel = "htdemucs_6s",
                        customTracks = mixConfig + listOf("other"),
                    ),
                )

                // Called after onAdd, so the caller receives the new item before the dialog is
                // dismissed.
                onDismissRequest()
            }
        }
    }
}
