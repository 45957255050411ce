/*
 * Shows the selected enclosure file's text as a scrollable, selectable block, with a toolbar
 * stacked over it in the same Box. The file is read into remembered state on the IO dispatcher, so
 * the text stays empty until the first read finishes.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.textView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar.TopRightToolBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.readText

@Composable
fun TextView(
    current: Int,
    duration: Int,
    selItem: EnclosureItem,
    onShowEnclosureListSheet: () -> Unit,
) {
    // Not keyed on selItem, so switching files keeps the previous scroll offset.
    val state = rememberScrollState()


    // Holds the previous file's text until a new read completes.
    var text by remember { mutableStateOf("") }

    // Read the selected file off the main thread whenever the selection changes
    LaunchedEffect(selItem) {
        // Changing selItem cancels this coroutine before a new one starts, so an older read cannot
        // overwrite newer text.
        text = withContext(Dispatchers.IO) {
            selItem.file.readText()
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()

    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state)
        ) {
            // The padding sits inside the scrolling Column, so it scrolls along with the text.
            CommonText(
                text,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 60.dp),
                fontSize = 16.sp,
                selectable = true,
                lineHeight = 24.sp
            )
        }
        // Sits outside the scrolling Column and comes after it, so it draws on top and stays fixed
        // while the text scrolls.
        TopRightToolBar(
            selItem,
            onShowEnclosureListSheet
        )
    }
}
