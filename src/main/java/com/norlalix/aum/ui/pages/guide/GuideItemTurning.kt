/*
 * Renders one guide page that plays a looping Lottie animation, shows a title and description, and
 * runs a spinner with stepping loading text before moving on. Beyond display, the only behaviour
 * is the timed sequence in LaunchedEffect. When currentPage is 5, it swaps the loading text four
 * times at a random but fixed interval and then calls onNext, so the caller advances the guide by
 * changing currentPage. The spinner angle comes from an infinite transition and runs independently
 * of the text timing.
 */
package com.norlalix.aum.ui.pages.guide

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.delay

/**
 * currentPage is the guide's current page index; the timed text sequence and the onNext call
 * happen only while it equals 5.
 */
@Composable
fun GuideItemTurning(
    currentPage: Int,
    onNext: () -> Unit
) {
    // Held so the coroutine below can read strings, since stringResource can only be called during
    // composition.
    val context = LocalContext.current
    // 載入動畫
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.new_welcome_result),
    )
    // 圖示旋轉
    val infiniteTransition = rememberInfiniteTransition("Turning loading")
    // Goes linearly from 0 to 360 degrees every 1000 ms and restarts, so the spinner turns one
    // full circle per second without a visible jump.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing,
            ),
        ),
        label = "Turning loading"
    )
    // 隨機跑出 ... 進度
    var loadingText by remember { mutableStateOf(context.getString(R.string.q_and_a_loading_message5_1)) }
    // Keyed on currentPage: leaving page 5 cancels a running sequence so onNext is not called, and
    // returning to it starts the sequence over.
    LaunchedEffect(currentPage) {
        if (currentPage != 5) return@LaunchedEffect
        // The total duration is random in [1000, 3000) ms and is split into five equal waits, four
        // text changes plus the final pause; for example, a random of 0.5 gives 2000 / 5 = 400 ms
        // per step and onNext after 2000 ms.
        val timeMillis = (Math.random() * 2000.0 + 1000.0).toLong() / 5
        var i = 2
        while (i < 6) {
            delay(timeMillis)
            // The else branch exists only because when used as an expression on Int must be
            // exhaustive; i stays within 2..5 here.
            loadingText = when (i) {
                2 -> context.getString(R.string.q_and_a_loading_message5_2)
                3 -> context.getString(R.string.q_and_a_loading_message5_3)
                4 -> context.getString(R.string.q_and_a_loading_message5_4)
                5 -> context.getString(R.string.q_and_a_loading_message5_5)
                else -> ""
            }
            i++
        }
        // The final wait keeps the last message on screen as long as the others before advancing.
        delay(timeMillis)
        onNext()
    }

    // Children stack in declaration order, so BottomMask is drawn beneath the animation and the
    // text.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        BottomMask()
        // lottie 動畫
        LottieAnimation(
            composition = composition,
            modifier = Modifier.offset(y = (-150).dp),
            iterations = Int.MAX_VALUE
        )

        // The offset from the centred position moves the text block down, while the animation
        // above is moved up by 150 dp.
        Column(
            modifier = Modifier
                .offset(y = 100.dp)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonText(
                text = stringResource(R.string.q_and_a_title5),
                modifier = Modifier,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            CommonText(
                text = stringResource(R.string.q_and_a_desc5),
                modifier = Modifier.padding(top = 20.dp),
                color = CustomTheme.colors.secondary,
                fontSize = 15.sp,
                softWrap = true,
                textAlign = TextAlign.Center,
                lineHeight = 26.sp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 旋轉中圖示
                FaIcon(
                    icon = FaSolidIcon.spinner,
                    modifier = Modifier.graphicsLayer {
                        // Reading rotation inside the graphicsLayer block updates only the drawing
                        // layer each frame instead of recomposing the row.
                        rotationZ = rotation
                    },
                    color = CustomTheme.colors.secondary,
                    fontSize = 11.sp
                )
                // 旋轉中文字
                CommonText(
                    text = loadingText,
                    modifier = Modifier.padding(start = 10.dp),
                    color = CustomTheme.colors.secondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    softWrap = true,
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp,
                )
            }
        }
    }
}
