/*
 * Shows a consent page that must be accepted before moving on. It has a welcome header, a message
 * with two highlighted tappable spans for the privacy policy and the terms, three feature rows, a
 * consent checkbox and a cancel link. The remembered `checked` state is the only thing that
 * enables the submit button. Submitting sets `StoreUtils.privateShown`, calls `afterPrivate`, then
 * replaces this page with the Guide route. The cancel link only opens an informational dialog,
 * driven by the remembered `showDialog` flag.
 */
package com.norlalix.aum.ui.pages.privacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonClickableText
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.DashLine
import com.norlalix.aum.ui.components.JustifyBox
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.PrivacyTermsChecker
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.Screen
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.StoreUtils

@Composable
fun PrivacyScreen(navController: NavHostController, afterPrivate: () -> Unit) {
    // The cancel box below sets this flag to true, and both dialog callbacks at the end of the
    // function set it back to false.
    val showDialog = remember { mutableStateOf(false) }
    val message = stringResource(R.string.private__message)
    val privateText = stringResource(R.string.private__message_private)
    val termsText = stringResource(R.string.private__message_terms)

    // `indexOf` returns -1 when the substring is absent, and `takeIf` turns that into 0, so the
    // span then starts at the beginning of the message. For example, with a 40-character message
    // and a missing 10-character phrase, the range becomes 0 until 10. `coerceAtMost` keeps the
    // end within the message, so `addStyle` never receives an end past the text.
    val privateStart = message.indexOf(privateText).takeIf { it >= 0 } ?: 0
    val privateEnd = (privateStart + privateText.length).coerceAtMost(message.length)

    // This applies the same fallback to the terms phrase. If both phrases are missing, both ranges
    // start at 0 and overlap, and the click handler then favours privacy because it checks that
    // range first.
    val termsStart = message.indexOf(termsText).takeIf { it >= 0 } ?: 0
    val termsEnd = (termsStart + termsText.length).coerceAtMost(message.length)

    // This holds the consent checkbox value. It starts false on each new composition, so the
    // submit button begins disabled.
    val checked = remember { mutableStateOf(false) }

    // The spans only recolour the text with the theme's `third` colour. Clicks are matched by
    // comparing character offsets against the same start and end values, so the styling and the
    // tap areas stay aligned.
    val messageAnnotated = buildAnnotatedString {
        append(message)

        addStyle(
            style = SpanStyle(color = CustomTheme.colors.third),
            start = privateStart,
            end = privateEnd,
        )

        addStyle(
            style = SpanStyle(color = CustomTheme.colors.third),
            start = termsStart,
            end = termsEnd,
        )
    }

    // On mobile, `systemBarsPadding` is added so that the scrolling content clears the status and
    // navigation bars. Otherwise the plain modifier is used.
    JustifyBox { mobile ->
        val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).background(CustomTheme.colors.background)
        Column(
            (if (mobile) modifier.systemBarsPadding() else modifier)
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
        ) {
            Row(Modifier.padding(vertical = 30.dp), verticalAlignment = Alignment.CenterVertically) {
                // `padding(end)` comes before `size`, so the 10dp gap sits outside the 100dp
                // square image.
                Image(
                    painterResource(R.drawable.icon),
                    "Application icon",
                    Modifier.padding(end = 10.dp).size(100.dp, 100.dp),
                )

                Column {
                    CommonText(stringResource(R.string.private__welcome_to), Modifier.padding(bottom = 10.dp), fontSize = 24.sp, fontWeight = FontWeight.Bold)

                    CommonText(stringResource(R.string.app_name), fontSize = 24.sp, fontWeight = FontWeight.Bold)
                }
            }

            DashLine()

            // The handler receives a character offset into `messageAnnotated`. `until` excludes
            // the end, which matches the exclusive end used by `addStyle`. For example, with a
            // privacy range of 12 to 20, offsets 12 through 19 open the privacy page. Taps outside
            // both ranges do nothing.
            CommonClickableText(
                messageAnnotated,
                Modifier.padding(vertical = 20.dp),
                lineHeight = 24.sp
            ) { offset ->
                when (offset) {
                    in privateStart until privateEnd -> {
                        CommonUtils.openPrivacy()
                    }

                    in termsStart until termsEnd -> {
                        CommonUtils.openTerms()
                    }

                    else -> {}
                }
            }

            // 隐私政策条款子条目
            Column(
                Modifier.padding(vertical = 20.dp)
            ) {
                // Each row pairs a 60dp rounded colour tile holding a white icon with a 15sp title
                // and a 10sp secondary-colour description. The last row has no bottom padding
                // because the column's own vertical padding follows it.
                Row(Modifier.padding(bottom = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.padding(end = 10.dp)
                            .size(width = 60.dp, height = 60.dp)
                            .background(Color(0xFF5B8FF9), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        FaIcon(FaSolidIcon.microchipAi, iconSize = 22.sp, iconColor = CustomTheme.colors.white)
                    }

                    Column {
                        CommonText(stringResource(R.string.private__audio_ai_title), Modifier.padding(bottom = 8.dp), fontSize = 15.sp, fontWeight = FontWeight(600))
                        CommonText(stringResource(R.string.private__audio_ai_desc), color = CustomTheme.colors.secondary, fontSize = 10.sp, fontWeight = FontWeight(400))
                    }
                }

                Row(Modifier.padding(bottom = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.padding(end = 10.dp)
                            .size(width = 60.dp, height = 60.dp)
                            .background(Color(0xFF28A745), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        FaIcon(FaSolidIcon.bookmark, iconSize = 22.sp, iconColor = CustomTheme.colors.white)
                    }

                    Column {
                        CommonText(stringResource(R.string.private__music_mark_title), Modifier.padding(bottom = 8.dp), fontSize = 15.sp, fontWeight = FontWeight(600))
                        CommonText(stringResource(R.string.private__music_mark_desc), color = CustomTheme.colors.secondary, fontSize = 10.sp, fontWeight = FontWeight(400))
                    }
                }

                Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.padding(end = 10.dp)
                            .size(width = 60.dp, height = 60.dp)
                            .background(Color(0xFFF7B500), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        FaIcon(FaSolidIcon.music, iconSize = 22.sp, iconColor = CustomTheme.colors.white)
                    }

                    Column {
                        CommonText(stringResource(R.string.private__play_config_title), Modifier.padding(bottom = 8.dp), fontSize = 15.sp, fontWeight = FontWeight(600))
                        CommonText(stringResource(R.string.private__play_config_desc), color = CustomTheme.colors.secondary, fontSize = 10.sp, fontWeight = FontWeight(400))
                    }
                }
            }

            DashLine()

            Spacer(Modifier.weight(1f))

            // The checker reports each toggle, and the new value is written back into `checked`.
            // This recomposes the submit button with the matching `enabled` state.
            PrivacyTermsChecker(Modifier.padding(bottom = 20.dp).fillMaxWidth(), checked.value) { value ->
                checked.value = value
            }

            // The click runs in a fixed order: it persists the shown flag first, then calls
            // `afterPrivate`, then navigates. That way, both the flag and the caller's reaction
            // are in place before the Guide page appears.
            PrimaryButton(
                stringResource(R.string.private__submit),
                Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                enabled = checked.value,
                onClick = {
                    StoreUtils.privateShown = true
                    afterPrivate()

                    navController.navigate(Screen.Guide.route) {
                        // The options lambda runs while `navigate` builds its options, before the
                        // navigation itself. So `popBackStack` removes the current top entry
                        // first, and pressing Back from Guide does not return to this page.
                        navController.popBackStack()
                    }
                }
            )

            // Tapping here only opens the tip dialog. It neither changes `privateShown` nor leaves
            // the page, and `noRippleClickable` suppresses the touch ripple on the text area.
            Box(
                Modifier.padding(vertical = 10.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 20.dp)
                    .noRippleClickable { showDialog.value = true },
                contentAlignment = Alignment.TopStart
            ) {
                CommonText(stringResource(R.string.private__cancel), Modifier.align(Alignment.Center))
            }
        }
    }

    // The dialog is composed outside `JustifyBox` and after it. With `useCancel = false`, both
    // callbacks simply hide the dialog, so dismissing it always leaves the user on the consent
    // page.
    if (showDialog.value) {
        TextDialog(
            FaSolidIcon.circleInfo,
            stringResource(R.string.app_tip),
            stringResource(R.string.privacy_cancel_tips_message),
            stringResource(R.string.known),
            useCancel = false,
            onCancel = {
                showDialog.value = false
            },
            onSubmit = {
                showDialog.value = false
            }
        )
    }
}
