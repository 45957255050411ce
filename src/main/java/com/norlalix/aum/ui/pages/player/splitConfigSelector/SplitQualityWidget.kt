/*
 * Renders the output quality section of the split settings: a header, then a horizontally
 * scrolling row of three fixed MP3 bitrate options. The highlighted option comes from bitRate and
 * audioFormat. Tapping an option reports its bitrate with "mp3" through onSelect, and the caller
 * must pass the new values back in for the highlight to move.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R

@Composable
fun SplitQualityWidget(
    isPro: Boolean,
    bitRate: Int,
    audioFormat: String,
    maxBitRate: Int,
    sourceAudioFormat: String,
    onSelect: (Int, String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SplitHeaderWidget(stringResource(R.string.output_quality))

        // The horizontal padding comes after horizontalScroll, so it sits inside the scrolling
        // content: the first and last items start inset but can scroll to the row's edges.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SplitConfigSelectorOptionItem(
                modifier = Modifier.width(120.dp),
                isSelected = bitRate == 128,
                title = stringResource(R.string.track_quality_title_3),
                subtitle = "128Kbps",
                onSelect = { onSelect(128, "mp3") }
            )

            // Marked pro when isPro is false, and disabled when maxBitRate is below 192. For
            // example, maxBitRate 192 leaves this option enabled but disables the 320 option.
            SplitConfigSelectorOptionItem(
                modifier = Modifier.width(120.dp),
                isSelected = bitRate == 192,
                title = stringResource(R.string.track_quality_title_2),
                subtitle = "192Kbps",
                pro = !isPro,
                disabled = maxBitRate < 192,
                onSelect = { onSelect(192, "mp3") }
            )

            // Unlike the other options, this one also requires audioFormat "mp3" to be selected,
            // so a 320 bitRate in any other format highlights none of the three.
            SplitConfigSelectorOptionItem(
                modifier = Modifier.width(120.dp),
                isSelected = bitRate == 320 && audioFormat == "mp3",
                title = stringResource(R.string.track_quality_title_1),
                subtitle = "320Kbps",
                pro = !isPro,
                disabled = maxBitRate < 320,
                onSelect = { onSelect(320, "mp3") }
            )
        }
    }
}
