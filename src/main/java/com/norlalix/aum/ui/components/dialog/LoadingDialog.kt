/*
 * Two overloads show a modal loading dialog: a spinner icon with an optional text message, in a
 * 140dp rounded box. Each builds its own infinite transition, which yields a rotation angle that
 * is read inside graphicsLayer so the icon spins. The first overload takes the dismiss flags and
 * message as plain parameters. The second reads them from a LoadingData, uses a different
 * background color with a thin line border, and puts no gap between the spinner and the message.
 */
package com.norlalix.aum.ui.components.dialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Both dismiss flags default to false, so neither back press nor an outside tap calls
 * onDismissRequest. The caller hides the dialog by no longer composing it.
 */
@Composable
fun LoadingDialog(
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    message: String? = null,
    onDismissRequest: () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "LoadingDialog")
    // Goes linearly from 0 to 360 degrees in 1000ms, so the icon turns at 360 degrees per second.
    // On repeat it restarts at 0, which looks the same as 360, so the spin shows no jump.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing)
        ),
        label = "LoadingDialog"
    )

    // onDismissRequest fires only for the dismissal kinds enabled in DialogProperties. With both
    // flags false, the dialog cannot be dismissed by the user.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // The 20dp padding on each side of the 140dp box leaves a 100dp square for the column.
        Box(
            modifier = Modifier
                .size(140.dp)
                .background(
                    color = CustomTheme.colors.background2,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Center) on the column overrides the box's TopStart content alignment, so the
            // whole group is centered in the box.
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (message != null) {
                    // Invisible copy balances the message below the spinner
                    CommonText(text = message, color = Color.Transparent)
                }
                // rotationZ is set inside the graphicsLayer block, so each new angle only redraws
                // the icon layer and does not recompose it.
                FaIcon(
                    faIcon = FaSolidIcon.spinnerThird,
                    modifier = Modifier.graphicsLayer { rotationZ = rotation },
                    size = 36.sp,
                    tint = CustomTheme.colors.cursor
                )
                // The same null check as above keeps the hidden copy and the visible message
                // paired. The message is shown only when both are present.
                if (message != null) {
                    CommonText(
                        text = message,
                        modifier = Modifier.padding(top = 10.dp)
                    )
                }
            }
        }
    }
}

/**
 * Same spinner and layout as the overload above, but the dismiss flags and the message come from
 * loadingData.
 */
@Composable
fun LoadingDialog(
    loadingData: LoadingData,
    onDismissRequest: () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "LoadingDialog")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing)
        ),
        label = "LoadingDialog"
    )

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = loadingData.dismissOnBackPress,
            dismissOnClickOutside = loadingData.dismissOnClickOutside
        )
    ) {
        // The 0.33dp border drawn in the line color outlines the box against whatever lies behind
        // the dialog.
        Box(
            modifier = Modifier
                .size(140.dp)
                .background(
                    color = CustomTheme.colors.background,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.33.dp,
                    color = CustomTheme.colors.line,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                loadingData.message?.let { message ->
                    // Invisible copy balances the message below the spinner
                    CommonText(text = message, color = Color.Transparent)
                }
                FaIcon(
                    faIcon = FaSolidIcon.spinnerThird,
                    modifier = Modifier.graphicsLayer { rotationZ = rotation },
                    size = 36.sp,
                    tint = CustomTheme.colors.cursor
                )
                // Unlike the first overload, there is no top padding here. The hidden copy and the
                // message have equal height, so the spinner sits exactly at the column's center.
                loadingData.message?.let { message ->
                    CommonText(text = message)
                }
            }
        }
    }
}
