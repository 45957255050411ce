/*
 * Shows a bottom sheet with sign-in and sign-up tabs while GlobalData.showLogin is true. It runs
 * three flows: Google credential login, account and password login, and registration. Each flow
 * raises the global loading dialog through GlobalData.loadingDialogParam and clears it again on
 * its exit paths. A successful login stores the auth data, may mark the user Pro, initializes
 * StorageHandle and then calls onDismiss. Registration calls login afterwards with the same
 * address and password, so a new account is signed in straight away.
 */
package com.norlalix.aum.ui.pages.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.sync.StorageHandle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AuthSheet() {
	// Visibility tracks GlobalData.showLogin, and the lambda passed here sets that flag back to
	// false.
	PageBottomToTopSheet(
		visible = GlobalData.showLogin.collectAsState().value,
		{ GlobalData.showLogin.update { false } },
	) { AuthWrapper(it) }
}

@Composable
fun AuthWrapper(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    // containerSize width is in pixels, and dividing by density converts it to dp. For example,
    // 1080 px at density 3 gives 360 dp, so the edge padding is (360 − 180) / 2 = 90 dp, which
    // frames the two 90 dp tabs.
    val screenWidth = LocalWindowInfo.current.containerSize.width
    val countryCode by GlobalData.countryCode.collectAsState()
    var country by remember { mutableStateOf("") }
    // Horizontal padding that centers the two fixed-width tabs
    val tabWidth = (screenWidth / density - 180f) / 2f

    // Tab clicks are the only way pages change, because userScrollEnabled is false, so this index
    // and the pager stay in step.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    val tabs = listOf(
        stringResource(R.string.setting__sign_in),
        stringResource(R.string.setting__sign_up)
    )

    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // The effect runs again each time countryCode changes, so country starts empty and then
    // mirrors the latest code; the IO switch only returns the value already read.
    LaunchedEffect(countryCode) {
        country = withContext(Dispatchers.IO) {
            countryCode
        }
    }
    
    val topContainerColor = CustomTheme.colors.background

    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        topBar = {
            SecondaryScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier
                    .height(CustomTheme.appBarHeight)
                    .borderSide("bottom", 0.33f, CustomTheme.colors.line),
                containerColor = CustomTheme.colors.background,
                edgePadding = tabWidth.dp,
                divider = { HorizontalDivider(color = Color.Transparent) },
                indicator = {
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier
                            .tabIndicatorOffset(selectedTabIndex)
                            .clip(RoundedCornerShape(1.dp)),
                        height = 2.dp,
                        color = CustomTheme.colors.cursor
                    )
                }
            ) {
                tabs.forEachIndexed { index, title ->
                    Tab(
                        selected = index == selectedTabIndex,
                        onClick = {
                            selectedTabIndex = index
                            scope.launch {
                                // selectedTabIndex is set before this call, so the highlight moves
                                // at once while the page animates.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        modifier = Modifier
                            .size(90.dp, CustomTheme.appBarHeight),
                        text = {
                            CommonText(
                                title,
                                color = CustomTheme.colors.cursor.copy(
                                    alpha = if (index == selectedTabIndex) 1f else 0.3f
                                ),
                                fontWeight = FontWeight.Bold
                            )
                        }
                    )
                }
            }
        },
        containerColor = topContainerColor,
    ) { paddingValues ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(paddingValues)
                .background(Color.Transparent),
            verticalAlignment = Alignment.Top,
            userScrollEnabled = false
        ) { page ->
            when (page) {
                // Page 0 is sign-in; every other page index, and with two tabs that is only page
                // 1, shows registration.
                0 -> Login(
                    country = country,
                    onGoogleLogin = { googleLoginHandle(context, scope, onDismiss) { countryCode } },
                    onLogin = { account, password ->
                        scope.launch {
                            ReportUtils.log(context, "登录开始")
                            // login shows its own toast on failure and returns false, so only the
                            // success case is handled here.
                            val result = login(context, countryCode, account, password)
                            if (result) {
                                ReportUtils.log(context, "登录成功")
                                onDismiss()
                            }
                        }
                    },
                )

                else -> Register(
                    country = country,
                    onGoogleLogin = { googleLoginHandle(context, scope, onDismiss) { countryCode } },
                    onRegister = { mailAddress, password, rePassword ->
                        scope.launch {
                            register(
                                context,
                                onDismiss,
                                countryCode,
                                mailAddress,
                                password,
                                rePassword
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * Uses Credential Manager, limited to Google accounts already authorized for this app with
 * auto-select on, and exchanges the ID token with the backend. getCountryCode is read only after
 * the credential is obtained, so it gets the latest value.
 */
private fun googleLoginHandle(
    context: Context,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    getCountryCode: () -> String
) {
    ReportUtils.log(context, "谷歌登录开始")
    // Every path inside the launched coroutine clears this loading dialog, including the exception
    // path.
    GlobalData.loadingDialogParam.value = LoadingDialogParam(true, true)
    val googleIdOption = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(true)
        .setServerClientId(context.getString(R.string.server_client_id))
        .setAutoSelectEnabled(true)
        .build()

    val request = GetCredentialRequest.Builder()
        .addCredentialOption(googleIdOption)
        .build()

    scope.launch {
        try {
            // Suspends until the user picks an account; cancelling or having no matching
            // credential throws, which the catch block below turns into a toast.
            val result = CredentialManager.create(context).getCredential(context, request)
            val credential = GoogleIdTokenCredential.createFrom(result.credential.data)
            val response = RequestBackend.loginWith(
                credential.idToken, "google",
                getCountryCode()
            )

            // Only code 0 stores the token and header field and refreshes the user; any other code
            // falls through to the userInfo check below.
            if (response?.code == 0) {
                StoreUtils.authToken = response.data.token
                StoreUtils.authTokenHeaderField = response.data.tokenHead

                UserInfo.refreshUserInfo()
            }

            GlobalData.loadingDialogParam.value = null

            // Success is judged by a stored userInfo rather than by the response code, so a
            // refresh that leaves it null still ends with the backend message or a generic error.
            if (GlobalData.userInfo.value == null) {
                Toast.makeText(
                    context,
                    response?.msg ?: context.getString(R.string.request_error),
                    Toast.LENGTH_SHORT
                ).show()

                return@launch
            }

            StorageHandle.init(context)
            ReportUtils.log(context, "谷歌登录成功")
            onDismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            GlobalData.loadingDialogParam.value = null
            // The loading dialog is cleared first, then cancellation is rethrown so the coroutine
            // stops instead of showing an error toast.
            if (e is CancellationException) throw e
            Toast.makeText(
                context,
                context.getString(R.string.request_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * Returns true only after the backend reports code 0 and the user is saved. On any failure it
 * clears the loading dialog, shows the backend message or a generic error, and leaves user state
 * unchanged.
 */
private suspend fun login(
    context: Context,
    countryCode: String,
    account: String,
    password: String,
): Boolean {
    GlobalData.loadingDialogParam.value = LoadingDialogParam(true, true)
    val data = withContext(Dispatchers.IO) {
        RequestBackend.login(
            account,
            password,
            countryCode
        )
    }

    // A null response also fails here, since null?.code is not 0.
    if (data?.code != 0) {
        GlobalData.loadingDialogParam.value = null
        Toast.makeText(
            context,
            data?.msg ?: context.getString(R.string.request_error),
            Toast.LENGTH_SHORT
        ).show()

        return false
    }

    // 先禁用云同步
    StoreUtils.enableCloudSync = false
    // Keeps the observable flag in line with the stored setting so the UI shows cloud sync as off.
    GlobalData.enableCloudSync.value = false

    val userinfo = UserInfo(
        accountId = data.data.accountId,
        avatar = data.data.avatar,
        identity = data.data.identity,
        nickname = data.data.nickname,
        token = data.data.token,
        tokenHead = data.data.tokenHead,
        pwd = data.data.pwd,
        abbr = data.data.abbr,
    )

    // The user is persisted before being published to GlobalData, and it is saved again below if
    // products change its membership.
    userinfo.save()
    GlobalData.userInfo.value = userinfo

    val userProductResponse = withContext(Dispatchers.IO) {
        RequestBackend.getUserProducts()
    }

    // A null or empty product list leaves isPro untouched; it is only ever set to true here.
    if (!userProductResponse.isNullOrEmpty()) {
        // The loop keeps the latest expiry among all products. For example, expiries 100 and 250
        // give 250, and starting at 0 lets any positive expiry win.
        var expireTime = 0L
        userProductResponse.forEach {
            if (it.expireTime > expireTime) {
                expireTime = it.expireTime
            }
        }
        userinfo.memberType = "PRO"
        userinfo.expireTime = expireTime
        userinfo.save()
        GlobalData.userInfo.value = userinfo
        GlobalData.isPro.value = true
    }

    StorageHandle.init(context)

    // The loading dialog stays up until StorageHandle.init has finished.
    GlobalData.loadingDialogParam.value = null

    return true
}

/**
 * The mail address is trimmed for both registration and the follow-up login, while the passwords
 * are sent exactly as typed.
 */
private suspend fun register(
    context: Context, onDismiss: () -> Unit, countryCode: String,
    mailAddress: String, password: String, rePassword: String,
) {
    ReportUtils.log(context, "注册开始")
    GlobalData.loadingDialogParam.value = LoadingDialogParam(true, true)
    val data = withContext(Dispatchers.IO) {
        RequestBackend.register(
            mailAddress.trim(),
            password,
            rePassword,
            countryCode
        )
    }
    // The dialog is cleared here because login raises its own loading dialog again.
    GlobalData.loadingDialogParam.value = null

    if (data?.code == 0) {
        ReportUtils.log(context, "注册成功")
        Toast.makeText(
            context,
            context.getString(R.string.registration_successful),
            Toast.LENGTH_SHORT
        ).show()

        // The sheet closes only if the automatic login succeeds; otherwise it stays open with
        // login's error toast.
        if (login(context, countryCode, mailAddress.trim(), password)) onDismiss()
    } else {
        Toast.makeText(
            context,
            data?.msg ?: context.getString(R.string.request_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
