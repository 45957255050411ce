/*
 * Renders a sign-in form in Jetpack Compose and passes credentials or a Google sign-in request
 * back to the caller through callbacks. Typed email and password live in local remembered state.
 * Each edit recomputes a validity flag, and together with the privacy-terms checkbox these flags
 * decide whether the sign-in button is enabled. The country row and the forget-password link do
 * not navigate directly: they set flags on GlobalData by calling update on them.
 */
package com.norlalix.aum.ui.pages.auth

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update

/**
 * The country argument is only displayed in the country row. A new selection has to come back from
 * the caller as a different argument, because this composable never changes it.
 */
@Composable
fun Login(country: String, onGoogleLogin: () -> Unit, onLogin: (String, String) -> Unit) {

    val context = LocalContext.current
    // The field values are held with remember, so they persist across recompositions of this
    // composable but start empty again whenever it leaves the composition.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // These flags store the last validation result rather than deriving it from the fields on each
    // recomposition. The onValueChange handlers must therefore update them on every accepted edit.
    var emailChecker by remember { mutableStateOf(false) }
    var pwChecker by remember { mutableStateOf(false) }
    var privacyChecker by remember { mutableStateOf(false) }

    val focusRequester = remember {
        FocusRequester()
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp).background(
                color = CustomTheme.colors.background2, shape = RoundedCornerShape(12.dp)
            ).border(
                width = 0.33.dp, color = CustomTheme.colors.line, shape = RoundedCornerShape(12.dp)
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp)
                    .borderSide("bottom", 0.33f, CustomTheme.colors.line).clickable {
                        // This only sets the shared flag to true. Whatever observes
                        // showCountrySelectorSheet is responsible for showing the selector and
                        // later resetting the flag.
                        GlobalData.showCountrySelectorSheet.update { true }
                    }.padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                CommonText(text = stringResource(R.string.country_region), modifier = Modifier.weight(1f))
                CommonText(text = country)
                FaIcon(
                    FaSolidIcon.angleDown, modifier = Modifier.padding(start = 5.dp
                    )
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp)
                    .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                    .padding(start = 10.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                CommonText(
                    text = stringResource(R.string.setting__email), modifier = Modifier.padding(
                        end = 4.dp
                    )
                )
                CommonTextField(
                    value = email, onValueChange = {
                        email = it.trim()
                        emailChecker =
                            email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                    }, textStyle = TextStyle(
                        color = CustomTheme.colors.cursor, fontSize = 14.sp, textAlign = TextAlign.End
                    ), maxLines = 1, modifier = Modifier
                        .focusRequester(focusRequester)
                        .weight(1f),
                    contentPadding = PaddingValues(horizontal = 10.dp)
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth().height(50.dp).padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonText(
                    text = stringResource(R.string.setting__password), modifier = Modifier.padding(
                        end = 4.dp
                    )
                )
                CommonTextField(
                    value = password, onValueChange = {
                        if (it.length <= 18) {
                            password = it
                            pwChecker = password.length >= 6
                        } else {
                            // On a rejected edit the flag is recomputed from the unchanged stored
                            // password, so it keeps the same result it already had. For example,
                            // an 18-character password stays valid after a 19th keystroke.
                            pwChecker = password.length >= 6
                        }
                    }, textStyle = TextStyle(
                        color = CustomTheme.colors.cursor, fontSize = 14.sp, textAlign = TextAlign.End
                    ), maxLines = 1, modifier = Modifier.weight(1f),
                    visualTransformation = PasswordVisualTransformation(),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                )
            }
        }

        PrivacyTermsChecker(
            modifier = Modifier.padding(top = 20.dp), checked = privacyChecker, onCheckedChange = {
                privacyChecker = it
            })

        PrimaryButton(
            text = stringResource(R.string.setting__sign_in),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 20.dp),
            enabled = pwChecker && emailChecker && privacyChecker
        ) {
            // The button is disabled unless all checks pass, so this callback runs only with the
            // trimmed email and an in-range password.
            onLogin(email, password)
        }

        CommonText(
            text = stringResource(R.string.setting__forget_password),
            modifier = Modifier.align(Alignment.CenterHorizontally).noRippleClickable {
                // Like the country row, this sets a GlobalData flag, and the shared state must
                // handle showing the first forget-password step.
                GlobalData.showForgetPasswordStep1.update { true }
            }, fontSize = 11.sp, color = CustomTheme.colors.secondary,
        )

        CommonButton(
            containerColor = CustomTheme.colors.background2,
            onClick = {
                if (privacyChecker) onGoogleLogin() else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.please_submit_privacy_and_terms),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }, modifier = Modifier
                .padding(top = 60.dp)
                .size(width = 240.dp, height = 60.dp),
            border = BorderStroke(width = 0.33.dp, color = CustomTheme.colors.line)
        ) {
            // This label is a literal rather than a string resource, so it is shown the same way
            // in every locale.
            CommonText(text = "Google")
        }
    }
}
