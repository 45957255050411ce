/*
 * Builds the first guide screen as one full-size Box that stacks a bottom fade mask, a scene
 * animation, a looping star animation and a start button. Tapping the button only invokes the
 * caller's onNext callback. The screen keeps no state beyond the two remembered animation
 * compositions.
 */
package com.norlalix.aum.ui.pages.guide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton

@Composable
fun GuideItemStart(onNext: () -> Unit) {
    // Compositions load asynchronously and stay null until parsed, so both animations draw nothing
    // at first.
    val twoStars by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.two_stars))
    val scene by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.scene))
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize(),
    ) {
        // Drawn first, so the mask sits beneath the animations and the button, since later Box
        // children draw on top.
        BottomMask()
        // With no iterations argument, the scene plays once, unlike the stars below.
        LottieAnimation(
            composition = scene,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),

        )
        // 星光
        LottieAnimation(
            composition = twoStars,
            iterations = LottieConstants.IterateForever,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
        )
        // The negative offset lifts the button 60 dp above the bottom edge, over the mask.
        ActiveButton(
            Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -60.dp),
            onClick = onNext,
        ) {
            Text(text = stringResource(R.string.start))
        }
    }
}
