/*
 * Runs a two-step password reset as two bottom sheets, each shown while its GlobalData flag is
 * true and closed by clearing that flag. The email entered in step 1 is stored here and passed to
 * step 2. Moving on sets the step 2 flag without clearing step 1.
 */
package com.norlalix.aum.ui.pages.forgetPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

@Composable
fun ForgetPasswordStepSheet() {
    val showStep1 by GlobalData.showForgetPasswordStep1.collectAsState()
    val showStep2 by GlobalData.showForgetPasswordStep2.collectAsState()
    // Held above both sheets so that the address carries over from step 1 to step 2.
    val email = remember { mutableStateOf("") }
    PageBottomToTopSheet(
        visible = showStep1,
        onDismissRequest = { GlobalData.showForgetPasswordStep1.update { false } }
    ) {
        Step1(
            onDismiss = it,
            onNext = { ee ->
                email.value = ee // Update email and assign it to the variable
                GlobalData.showForgetPasswordStep2.update { true } // Show step 2
            }
        )
    }

    PageBottomToTopSheet(
        visible = showStep2,
        onDismissRequest = { GlobalData.showForgetPasswordStep2.update { false } }
    ) { onDismiss ->
        Step2(
            mailAddress = email.value,
            onDismiss = onDismiss
        )
    }
}
