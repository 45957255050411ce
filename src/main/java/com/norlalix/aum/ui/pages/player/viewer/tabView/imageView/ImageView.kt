/*
 * Shows the selected enclosure's file as a full-width image in a vertically scrolling column, with
 * the top-right toolbar laid over it.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.imageView

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.SubcomposeAsyncImage
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar.TopRightToolBar

@Composable
fun ImageView(
	current: Int,
	duration: Int,
	selItem: EnclosureItem,
	onShowEnclosureListSheet: () -> Unit,
)
{
	// Remembered across recompositions, so a new selItem keeps the current scroll offset.
	val state: ScrollState = rememberScrollState()
	Box(Modifier.fillMaxSize(), Alignment.TopStart) {
		Column(
			modifier = Modifier
				.fillMaxSize()
				.verticalScroll(state),
			Arrangement.Top,
			Alignment.Start
		) {
			// Loads from the file path; on success, successImage draws the painter at full width,
			// reading this FillWidth scale and description from the scope.
			SubcomposeAsyncImage(
				model = selItem.file.absolutePath,
				contentDescription = "music sheet image",
				success = ComposableSingletons.successImage,
				contentScale = ContentScale.FillWidth,
			)
		}
		// Declared after the Column, so the Box draws the toolbar above the image, fixed while the
		// image scrolls.
		TopRightToolBar(selItem, onShowEnclosureListSheet)
	}
}
