/*
 * Loads an image from a nullable URL string with Coil and shows the given placeholder painter both
 * while the request is in flight and when it fails, switching to the loaded painter on success.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.SubcomposeAsyncImage

@Composable
fun CommonImage(
    modifier: Modifier = Modifier,
    src: String?,
    placeholder: Painter,
    contentDescription: String,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The caller's modifier and content scale go to the inner Image in each slot rather than to
    // the async container, so sizing and clipping apply to whichever image is shown.
    SubcomposeAsyncImage(
        loading = {
            Image(
                painter = placeholder,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale
            )
        },
        success = {
            Image(
                painter = it.painter,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale
            )
        },
        error = {
            Image(
                painter = placeholder,
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = contentScale
            )
        },
        model = src,
        contentDescription = contentDescription,
        contentScale = contentScale
    )
}
