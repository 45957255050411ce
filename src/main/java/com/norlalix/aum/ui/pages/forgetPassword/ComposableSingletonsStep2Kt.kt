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
 * Same title as the step 1 bar, held as its own object-level lambda. It needs a BoxScope receiver
 * because it calls Modifier.align.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsStep2Kt {
    // Centered bold title for the reset password top bar
    val topBarTitle: @Composable BoxScope.() -> Unit = {
        CommonText(
            text = stringResource(R.string.setting__reset_password),
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.Bold
        )
    }
}
