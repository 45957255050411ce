/*
 * Shows a guide page that plays a bundled raw video on loop, with a bottom mask and a footer of
 * two text lines and a button that calls onNext. The player is created inside a launched effect
 * and kept in remembered state, so the video view appears only after that effect has run.
 */
package com.norlalix.aum.ui.pages.guide

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.VideoPlayer
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun GuideItemVideo(onNext: () -> Unit) {
    val context = LocalContext.current
    // Starts as null, so the first composition shows no video; writing the player into this state
    // triggers the recomposition that adds VideoPlayer.
    val videoPlayer: MutableState<MediaPlayer?> = remember { mutableStateOf(null) }

    // The Unit key makes this block run once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        videoPlayer.value = MediaPlayer.create(context, R.raw.realtime)
        videoPlayer.value!!.start()
        videoPlayer.value!!.setLooping(true)
    }
    // Box children stack in order, so the mask draws over the video and the footer draws over
    // both.
    Box(
        Modifier
            .fillMaxSize(),
        Alignment.Center
    ) {
        videoPlayer.value?.let {
            VideoPlayer(
                modifier = Modifier.fillMaxSize(),
                mediaPlayer = it
            )
        }
        BottomMask()
        Footer(this, onNext)
    }
}

@Composable
private fun Footer(boxScope: BoxScope, onNext: () -> Unit) {
    Column(
        with(boxScope) { Modifier.align(Alignment.BottomCenter) }.offset(y = -60.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        CommonText(
            stringResource(id = R.string.q_and_a_title7),
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineHeight = 32.sp
        )
        // Same size and weight as the title, but in the theme's secondary colour and 10 dp below
        // it.
        CommonText(
            stringResource(id = R.string.q_and_a_desc7),
            Modifier.padding(top = 10.dp),
            CustomTheme.colors.secondary,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            lineHeight = 32.sp
        )
        ActiveButton(
            Modifier.padding(top = 35.dp),
            content = {
                CommonText(text = "App 사용하기")
            },
            onClick = onNext
        )
    }
}
