/*
 * Shows the first step of a password reset: the user types an email address, and the screen asks
 * the backend to send a reset code to it. Each edit to the text field updates both the address and
 * a format check, and that check enables or disables the send button. A click launches a coroutine
 * that runs the request off the main thread. On success the address goes to onNext; on failure a
 * Toast shows the server message or a generic failure string.
 */
package com.norlalix.aum.ui.pages.forgetPassword

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.RequestBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun Step1(
    onDismiss: () -> Unit,
    onNext: (String) -> Unit,
) {
    val context = LocalContext.current

    // This scope is tied to the composition, so a request still running when Step1 leaves the
    // screen is cancelled along with it.
    val scope = rememberCoroutineScope()

    // The two states change together in onValueChange. mailValid starts false, so the send button
    // is disabled until a well-formed address is typed.
    var mail by remember { mutableStateOf("") }
    var mailValid by remember { mutableStateOf(false) }

    // Guards against sending a second request while one is in flight
    var waiting by remember { mutableStateOf(false) }

    // This local suspend function closes over waiting, context and onNext. It is called only from
    // the send button's coroutine.
    suspend fun getResetPasswordCaptchaByMailAddress(mail: String) {
        if (waiting) return
        waiting = true
        // withContext runs the blocking backend call on the IO pool and returns its result to the
        // launching scope. That is why the Toast and the state writes inside apply run back on the
        // composition's thread.
        withContext(Dispatchers.IO) {
            RequestBackend.getResetPasswordCaptchaByMailAddress(mail)
        }.apply {
            // 20010 is also treated as success
            if (this != null && code == 0 || this?.code == 20010) {
                // Any non-empty data string from a successful response is shown to the user before
                // moving on.
                if (!this?.data.isNullOrEmpty()) {
                    Toast.makeText(context, this?.data, Toast.LENGTH_SHORT).show()
                }
                // Only the address goes to the next step; no other part of the response is passed
                // along.
                onNext(mail)
            } else {
                Toast.makeText(
                    context,
                    if (!this?.msg.isNullOrEmpty()) this?.msg else context.getString(R.string.failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // waiting is cleared after both branches, so the button can send again after a failure
            // or a retry.
            waiting = false
        }
    }

    // The system bar, IME and navigation bar paddings keep the form and buttons clear of the
    // keyboard and system bars.
    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        topBar = {
            CommonTopAppBar(title = {
                // Centered bold title for the reset password top bar
                CommonText(
                    text = stringResource(R.string.setting__reset_password),
                    modifier = Modifier.align(Alignment.Center),
                    fontWeight = FontWeight.Bold
                )
            }) {
                // A fixed 40dp box gives the small close icon a larger tap target that dismisses
                // the flow.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { onDismiss() }
                ) {
                    FaIcon(
                        faIcon = FaRegularIcon.xmark,
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 14.sp,
                        tint = CustomTheme.colors.cursor
                    )
                }
            }
        },
        containerColor = CustomTheme.colors.background
    ) {
        // padding(it) applies the Scaffold's inner insets so content starts below the top bar.
        // Vertical scrolling keeps the buttons reachable when the keyboard shrinks the space.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp)
        ) {
            // The padding comes before the background and border, so the rounded card is inset
            // 20dp from the screen sides.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(CustomTheme.colors.background2, RoundedCornerShape(12.dp))
                    .border(0.33f.dp, CustomTheme.colors.line, RoundedCornerShape(12.dp))
            ) {
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                        .padding(start = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonText(
                        text = stringResource(R.string.setting__email),
                        Modifier.padding(end = 4.dp)
                    )
                    // The field takes the remaining row width through weight(1f). Its text is
                    // end-aligned to sit opposite the label.
                    CommonTextField(
                        value = mail,
                        onValueChange = {
                            mail = it
                            mailValid = it.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(it)
                                .matches()
                        },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(
                            color = CustomTheme.colors.cursor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.End
                        ),
                        maxLines = 1,
                        contentPadding = PaddingValues(horizontal = 10.dp)
                    )
                }
            }

            Row(
                modifier = Modifier.padding(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss
                )
                Spacer(Modifier.width(10.dp))
                // Every click launches a new coroutine. Repeat clicks while a request is pending
                // return at once because of the waiting check.
                PrimaryButton(
                    stringResource(R.string.setting__send_valid_code),
                    modifier = Modifier.weight(1f),
                    enabled = mailValid,
                    onClick = {
                        scope.launch {
                            getResetPasswordCaptchaByMailAddress(mail)
                        }
                    }
                )
            }
        }
    }
}
