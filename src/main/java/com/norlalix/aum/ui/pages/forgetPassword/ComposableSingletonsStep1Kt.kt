package com.norlalix.aum.ui.pages.forgetPassword

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText

/**
 * Kept as one object-level lambda, so every use shares the same instance. The BoxScope receiver is
 * what makes Modifier.align usable, so it must run inside a Box.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsStep1Kt {
    // Centered bold title for the reset password top bar
    val topBarTitle: @Composable BoxScope.() -> Unit = {
        CommonText(
            text = stringResource(R.string.setting__reset_password),
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.Bold
        )
    }
}
