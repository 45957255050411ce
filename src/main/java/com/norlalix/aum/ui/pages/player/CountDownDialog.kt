/*
 * Shows a dialog that counts from 1 to 4 at the given tempo, playing a beat sound on each count,
 * and then closes itself. The dialog owns a CountdownPlayer that lasts as long as the composable
 * does and is released when it leaves composition. A coroutine started once raises a shared count
 * state, and the row of four numbers reads that state to highlight the current beat. One beat
 * interval after the fourth count, the coroutine calls onDismissRequest.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 计时弹窗逻辑
@Composable
fun CountDownDialog(
    bpm: Int, // 当前bpm
    onDismissRequest: () -> Unit, // 销毁回调
) {
    val ctx = LocalContext.current
    // remember keeps one SoundPool per dialog instance, so recomposition does not create a new
    // one.
    val player = remember { CountdownPlayer(ctx) }

    // Keyed on Unit, so release runs only when CountDownDialog leaves composition, which the
    // caller controls after onDismissRequest.
    DisposableEffect(Unit) {
        onDispose {
            player.release()
        }
    }

    // Back press and outside clicks are disabled, so the countdown loop below is what calls
    // onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
    ) {
        val scope = rememberCoroutineScope()
        // 0 means no beat yet, and values 1 to 4 highlight the matching number.
        val count = remember { mutableIntStateOf(0) }

        LaunchedEffect(key1 = Unit, block = {
            scope.launch(Dispatchers.Main) {
                delay(200)
                // Integer milliseconds per beat, for example 120 bpm gives 500 and 70 bpm gives
                // 857.
                val delayTime = 60000L / bpm
                while (true) {
                    // The check runs after each delay, so at 120 bpm the dialog closes about 200 +
                    // 4 × 500 = 2200 ms after launch.
                    if (count.intValue >= 4) {
                        onDismissRequest()
                        break
                    }
                    count.intValue++
                    player.countdownBeat()
                    delay(delayTime)
                }
            }
        })
        // The four 70 dp cells take 280 dp, centered in the 320 dp box.
        Row(
            modifier = Modifier
                .size(width = 320.dp, height = 100.dp)
                .background(
                    color = CustomTheme.colors.background2,
                    shape = RoundedCornerShape(12.dp)
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            (1..4).forEach { text ->
                CommonText(
                    text = text.toString(),
                    color = if (count.intValue == text) CustomTheme.colors.cursor else CustomTheme.colors.secondary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(70.dp)
                )
            }
        }
    }
}
