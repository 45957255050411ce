package com.norlalix.aum.ui.pages.player.viewer.tabView.imageView

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Holds the success content as one shared lambda, so recomposing the image passes the same
 * instance rather than a new one.
 */
internal object ComposableSingletons
{
	// Content shown once the image has loaded: full width, scaled as the enclosing image requests
	val successImage: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
		{
			Image(
				painter = it.painter,
				contentDescription = contentDescription,
				modifier = Modifier.fillMaxWidth(),
				contentScale = contentScale,
			)
		}
}
