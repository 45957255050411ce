/*
 * A Compose sign-up form that collects an email, a password and a repeated password, checks each
 * one as it is typed, and hands all three strings to the caller's onRegister callback. Each
 * field's validation writes a boolean state flag. The Sign up button is enabled only when the
 * email flag, the password flag and the privacy-terms checkbox are all true. The country value is
 * shown read-only from the caller, and tapping its row only raises a shared GlobalData flag. The
 * Google button needs the same checkbox and shows a toast instead of calling onGoogleLogin while
 * the box is unchecked.
 */
package com.norlalix.aum.ui.pages.auth

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.PrivacyTermsChecker
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update

/**
 * The callbacks receive plain strings and no validation result. onRegister gets email, password
 * and recheck in that order. Register never changes country itself; it only displays whatever the
 * caller passes on each recomposition.
 */
@Composable
fun Register(
    country: String,
    onGoogleLogin: () -> Unit,
    onRegister: (String, String, String) -> Unit
) {
    val context = LocalContext.current
    // These remembered values survive recomposition but start again from empty strings and false
    // flags when Register leaves the composition and comes back.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val recheck = remember { mutableStateOf("") }
    // Both ready flags are stored apart from the text and change only inside the fields'
    // onValueChange handlers. Any code that sets email, password or recheck directly would leave
    // the flags stale.
    val isEmailReadyToSend = remember { mutableStateOf(false) }
    val isPasswordReadyToSend = remember { mutableStateOf(false) }
    val privacyPolicyChecked = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    color = CustomTheme.colors.background2,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.33.dp,
                    color = CustomTheme.colors.line,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The row is a tap target for the whole 50 dp height. update { true } sets the shared
            // flag to true no matter what it held, so repeated taps leave it true rather than
            // toggling it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .borderSide(
                        side = "bottom",
                        width = 0.33f,
                        color = CustomTheme.colors.line
                    )
                    .clickable(onClick = {
                       GlobalData.showCountrySelectorSheet.update { true }
                    })
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CommonText(
                    text = stringResource(R.string.country_region),
                    modifier = Modifier.weight(1f)
                )
                CommonText(
                    text = country
                )
                FaIcon(
                    icon = FaSolidIcon.angleDown,
                    modifier = Modifier.padding(start = 5.dp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .borderSide(
                        side = "bottom",
                        width = 0.33f,
                        color = CustomTheme.colors.line
                    )
                    .padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CommonText(
                    text = stringResource(R.string.setting__elec_email),
                    modifier = Modifier.padding(end = 4.dp)
                )
                // The email row carries the focusRequester, so that field is the one that can be
                // focused through it.
                CommonTextField(
                    value = email.value,
                    onValueChange = { newValue ->
                        val trimmed = newValue.trim()
                        email.value = trimmed
                        
                        val isValid = trimmed.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()
                        isEmailReadyToSend.value = isValid
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .weight(1f),
                    textStyle = TextStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.End,
                    ),
                    maxLines = 1,
                    contentPadding = PaddingValues(horizontal = 10.dp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .borderSide(
                        side = "bottom",
                        width = 0.33f,
                        color = CustomTheme.colors.line
                    )
                    .padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CommonText(
                    text = stringResource(R.string.setting__set_password),
                    modifier = Modifier.padding(end = 4.dp)
                )
                // Passwords are held to 6 through 18 characters. The upper bound is enforced by
                // refusing the edit, and the lower bound only by the ready flag.
                CommonTextField(
                    value = password.value,
                    onValueChange = { newValue ->
                        if (newValue.length <= 18) {
                            password.value = newValue
                            // password.value already holds newValue here, so the check compares
                            // the new text with the current recheck. For example, with recheck
                            // "secret1", typing password from "secret" to "secret1" gives length 7
                            // and equal strings, so the flag becomes true.
                            isPasswordReadyToSend.value = newValue.length >= 6 && password.value == recheck.value
                        } else {
                            // An edit that would go past 18 characters is dropped and the field
                            // keeps its old text, so the ready flag follows the kept text.
                            isPasswordReadyToSend.value = password.value.length >= 6 && password.value == recheck.value
                        }
                    },
                    modifier = Modifier
                        .weight(1f),
                    textStyle = TextStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    ),
                    visualTransformation = PasswordVisualTransformation(),
                    maxLines = 1,
                    contentPadding = PaddingValues(horizontal = 10.dp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CommonText(
                    text = stringResource(R.string.setting__recheck_password),
                    modifier = Modifier.padding(end = 4.dp)
                )
                // This field writes the same isPasswordReadyToSend flag as the password field.
                // Whichever field changed last decides the flag, and both handlers apply the same
                // rule.
                CommonTextField(
                    value = recheck.value,
                    onValueChange = { newValue ->
                        if (newValue.length <= 18) {
                            recheck.value = newValue
                            // Here the length test is on the new recheck text. Equality with
                            // password is also required, so this gives the same result as testing
                            // the password's length. For example, password "abc123" with recheck
                            // "abc12" gives false, and typing "3" makes it true.
                            isPasswordReadyToSend.value = newValue.length >= 6 && password.value == recheck.value
                        } else {
                            // The overlong-input rule here is the same as the password field's:
                            // the text is kept and the flag follows it.
                            isPasswordReadyToSend.value = password.value.length >= 6 && password.value == recheck.value
                        }
                    },
                    modifier = Modifier
                        .weight(1f),
                    textStyle = TextStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    ),
                    visualTransformation = PasswordVisualTransformation(),
                    maxLines = 1,
                    contentPadding = PaddingValues(horizontal = 10.dp)
                )
            }
        }
        // The checkbox state is owned here, and the component only reports changes back. Both the
        // Sign up and the Google paths read this same value.
        PrivacyTermsChecker(
            modifier = Modifier.padding(top = 20.dp),
            checked = privacyPolicyChecked.value,
            onCheckedChange = { checked -> privacyPolicyChecked.value = checked }
        )
        PrimaryButton(
            text = stringResource(R.string.setting__sign_up),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            onClick = { onRegister(email.value, password.value, recheck.value) },
            enabled = isEmailReadyToSend.value && isPasswordReadyToSend.value && privacyPolicyChecked.value,
        )
        CommonButton(
            onClick = {
                if (privacyPolicyChecked.value) {
                    onGoogleLogin()
                } else {
                    // context.getString is used because stringResource is composable-only and
                    // cannot be called inside this onClick lambda.
                    Toast.makeText(context, context.getString(R.string.please_submit_privacy_and_terms), Toast.LENGTH_SHORT).show()
                }
            },
            modifier = Modifier
                .padding(top = 60.dp)
                .size(240.dp, 60.dp),
            border = BorderStroke(width = 0.33.dp, color = CustomTheme.colors.line),
            containerColor = CustomTheme.colors.background2,
        ) {
            // The label is a literal rather than a string resource, so it reads the same in every
            // locale.
            CommonText(text = "Google")
        }
    }
}
