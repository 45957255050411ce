/*
 * Draws one control row: a 60dp square tile with an icon above a small label, and beside it a
 * rounded panel holding a slider. The composable keeps no state of its own: the caller supplies
 * progress and text, and each slider change is passed straight back through onProgress.
 */
package com.norlalix.aum.ui.components.trackController

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonController(
    modifier: Modifier = Modifier,
    icon: FaIconType, label: String,
    text: String, progress: Float,
    onProgress: (Float) -> Unit
) {
    Row(modifier = modifier) {
        Column(
            modifier = Modifier
                .size(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(14.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FaIcon(iconType = icon, fontSize = 16.sp)
            CommonText(text = label, fontSize = 6.sp, modifier = Modifier.padding(top = 8.dp))
        }
        // The first padding comes before background, so the 10dp gap stays outside the colored
        // shape. The last padding comes after it, so the slider is inset inside the shape.
        // weight(1f) gives this panel all the width left after the tile, and the 60dp height lines
        // it up with the tile.
        Row(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f)
                .height(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(14.dp))
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the slider fill the panel's inner width.
            CommonSlider(
                modifier = Modifier.weight(1f),
                percent = progress,
                text = text,
                onPercent = onProgress
            )
        }
    }
}
