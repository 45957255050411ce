/*
 * Shows a bottom-sheet feedback form while GlobalData.showFeedback is true, and sends the contact,
 * description, device model, app version and an optional log file to the backend. FeedbackSheet
 * watches the flag and clears it when the sheet asks to be dismissed. FeedbackSheetPage keeps the
 * form in remembered state, focuses the contact field on open and hides the keyboard when it
 * leaves composition. Sending runs in a coroutine tied to the page, shows a toast with the result,
 * then hides the keyboard and calls the dismiss callback it was given.
 */
package com.norlalix.aum.ui.pages.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun FeedbackSheet() {
    // Collected as Compose state, so the sheet recomposes whenever any code sets or clears the
    // flag.
    val show by GlobalData.showFeedback.collectAsState()
    PageBottomToTopSheet(
        visible = show,
        onDismissRequest = { GlobalData.showFeedback.update { false } }
    ) {
        // it is the sheet's dismiss callback; the page uses it both for the close icon and after a
        // send finishes.
        FeedbackSheetPage(it)
    }
}

@Composable
fun FeedbackSheetPage(onDismiss: () -> Unit) {
	// This scope follows the page's composition, so any coroutine launched from it is cancelled
	// once the page leaves composition.
	val scope = rememberCoroutineScope()
	
	val contact = remember { mutableStateOf("") }
	val description = remember { mutableStateOf("") }
	// Starts true and is read at send time to decide whether LogUtils.getLogFile() is attached.
	val sendLogFile = remember { mutableStateOf(true) }
	
	val context = LocalContext.current
	val controller = LocalSoftwareKeyboardController.current
	val focusRequester = remember { FocusRequester() }
	
	// Focus the contact field and show the keyboard shortly after the sheet opens
	LaunchedEffect(Unit) {
		// Waits 200 ms after the page first composes before it requests focus and the keyboard.
		delay(200)
		focusRequester.requestFocus()
		controller?.show()
	}
	
	// This only registers a cleanup step: however the page leaves composition, through the close
	// icon, the sheet's own dismiss request or a finished send, the keyboard is hidden.
	DisposableEffect(Unit) {
		
		onDispose {
			controller?.hide()
		}
	}
	
	// The system-bar, IME and navigation-bar insets keep the form and the send button above the
	// keyboard while it is open.
	Scaffold(
		modifier = Modifier
			.systemBarsPadding()
			.imePadding()
			.navigationBarsPadding(),
		containerColor = CustomTheme.colors.background,
		topBar = {
			CommonTopAppBar(
				title = {
					CommonText(
						content = stringResource(R.string.feedback),
						modifier = Modifier.align(Alignment.Center),
						fontWeight = FontWeight.Bold,
					)
				},
				rightIcons = {
					CommonIconButton(
						icon = FaSolidIcon.xmark,
						onClick = onDismiss,
						shape = RoundedCornerShape(8.dp),
					)
				},
			)
		},
	) { contentPadding ->
		Column(
			modifier = Modifier
				.padding(contentPadding)
				.verticalScroll(rememberScrollState())
				.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			
			// The banner uses fixed colours rather than CustomTheme, so it looks the same under
			// every theme.
			Box(
				modifier = Modifier
					.padding(vertical = 10.dp)
					.fillMaxWidth()
					.height(50.dp)
					.clip(RoundedCornerShape(12.dp))
					.background(
						color = Color(0xFFFCF8E3),
						shape = RoundedCornerShape(12.dp),
					)
					.border(
						width = 2.dp,
						color = Color(0xFFFAEBCC),
						shape = RoundedCornerShape(12.dp),
					)
					.padding(start = 10.dp),
				contentAlignment = Alignment.CenterStart,
			) {
				CommonText(
					content = stringResource(R.string.feedback_tips),
					color = Color(0xFF8A6D3B),
					fontWeight = FontWeight.Bold,
				)
			}
			
			Column(
				modifier = Modifier
					.clip(RoundedCornerShape(12.dp))
					.background(CustomTheme.colors.background2),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start,
			) {
				
				Row(
					modifier = Modifier
						.borderSide("bottom", 0.33f, CustomTheme.colors.line)
						.height(50.dp)
						.padding(horizontal = 10.dp),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically,
				) {
					
					CommonText(
						content = stringResource(R.string.setting__contact_way) + ":",
					)
					
					// This field carries the focusRequester that the launched effect uses to give
					// it focus on open.
					CommonTextField(
						value = contact.value,
						onValueChange = { contact.value = it },
						modifier = Modifier
							.weight(1f)
							.height(24.dp)
							.focusRequester(focusRequester)
							.padding(horizontal = 10.dp),
						hint = stringResource(R.string.please_enter_the_contact_information),
						maxLines = 1,
					)
				}
				
				// The description block has a fixed height of 200 dp, and weight(1f) lets the
				// multi-line field fill the space left under its label.
				Column(
					modifier = Modifier
						.height(200.dp)
						.borderSide("bottom", 0.33f, CustomTheme.colors.line)
						.padding(horizontal = 10.dp, vertical = 15.dp),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					
					CommonText(
						modifier = Modifier.padding(vertical = 5.dp),
						content = stringResource(R.string.problem_description) + ":",
					)
					
					CommonTextField(
						value = description.value,
						onValueChange = { description.value = it },
						modifier = Modifier
							.weight(1f)
							.fillMaxSize(),
						hint = stringResource(R.string.please_describe_your_problem_or_suggestion),
						singleLine = false,
					)
				}
				
			}
			
			// Only the contact is required. For example, a contact of three spaces trims to empty
			// and keeps the button disabled, while an empty description is still allowed.
			val enabled = contact.value.trim().isNotEmpty()
			PrimaryButton(
				text = stringResource(R.string.send_feedback),
				modifier = Modifier
					.padding(vertical = 20.dp)
					.fillMaxWidth()
					.height(50.dp),
				enabled = enabled,
				onClick = {
					
					val version = try {
						// A null versionName is sent as an empty string, and a package that cannot
						// be found falls back to "0".
						val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
						versionName ?: ""
					} catch (e: PackageManager.NameNotFoundException) {
						e.printStackTrace()
						"0"
					}
					
					scope.launch {
						
						// These locals shadow the state holders, so the values are read and
						// trimmed once, when the coroutine starts.
						val contact = contact.value.trim()
						val description = description.value.trim()
						// For example, a model "X100" on release "14" gives "X100 14".
						val phoneModel = "${Build.MODEL} ${Build.VERSION.RELEASE}"
						val logFile = if (sendLogFile.value) LogUtils.getLogFile() else null
						
						// Suspends until the request completes. The boolean result only chooses
						// the toast message, and the page dismisses itself in both cases.
						val ret = RequestBackend.sendFeedback(contact, description, phoneModel, version, logFile)
						
						Toast.makeText(context, context.getString(if (ret) R.string.sent_successfully else R.string.fail_in_send), Toast.LENGTH_SHORT).show()
						
						controller?.hide()
						// Uses the same callback as the close icon.
						onDismiss()
					}
				},
			)
		}
	}
}
