/*
 * Renders the settings page's account card. It has a profile button that opens user info or login
 * and, once a user is present, a membership row and a cloud-sync switch. Input arrives through the
 * userInfo and isPro parameters and from GlobalData state holders. Actions are sent out by setting
 * GlobalData flags such as showUserInfo, showLogin and showPurchase, not through callbacks. Two
 * remembered local flags control the expiry dialog and the tips dialog, which are composed after
 * the card.
 */
package com.norlalix.aum.ui.pages.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonButton
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonSwitch
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.sync.SyncUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun AccountOptions(
  userInfo: UserInfo?,
  isPro: Boolean,
) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()

  // Remembered across recompositions. The membership row sets it only when isPro is true, and both
  // dialog buttons clear it.
  var showExpireDialog by remember { mutableStateOf(false) }
  // collectAsState makes this composable recompose whenever the switch or other code assigns
  // GlobalData.enableCloudSync.value.
  val cloudSyncEnabled by GlobalData.enableCloudSync.collectAsState()

  // 用户头像
  val avatarUrl by GlobalData.avatarUrl.collectAsState()

  // 分身剩余数
  var showRemainTips by remember { mutableStateOf(false) }
  // Starts as a dash placeholder and is replaced only if the backend call below returns a result.
  var remainStr by remember { mutableStateOf("-") }

  // Keyed on userInfo, so the effect runs again, cancelling the previous run, each time a
  // different user object arrives, including a change to or from null.
  LaunchedEffect(userInfo) {
    // Runs before the null check, so the avatar is refreshed even when no user is signed in.
    GlobalData.freshAvatarUrl()

    if (userInfo == null) return@LaunchedEffect

    // A null response keeps the dash. Otherwise the text becomes used / total, e.g. used 3 and
    // total 10 give "3 / 10".
    RequestBackend.getSeparateCount()?.let { used ->
      remainStr = "${used.used} / ${used.total}"
    }
  }

  Column(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(top = 20.dp)
        .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    CommonButton(
      onClick = {
        scope.launch {
          // The same button serves both states: a present user opens the user info view, and a
          // null user opens login.
          if (userInfo != null) {
            GlobalData.showUserInfo.value = true
          } else {
            GlobalData.showLogin.value = true
          }
        }
      },
      shape =
        if (userInfo == null) {
          RoundedCornerShape(12.dp)
        } else {
          RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        },
      content = {
        Row(
          modifier = Modifier.fillMaxWidth().padding(10.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // avatarUrl comes from GlobalData and can change after freshAvatarUrl runs. The dark
          // avatar drawable is passed as the placeholder.
          CommonImage(
            modifier = Modifier.size(80.dp).clip(RoundedCornerShape(12.dp)),
            src = avatarUrl,
            placeholder = painterResource(R.drawable.avatar_dark),
            contentDescription = "avatar",
            contentScale = ContentScale.Crop,
          )
          Spacer(modifier = Modifier.width(10.dp))
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            // Falls back to the sign-in prompt when userInfo is null, and the next text falls back
            // to the sync description the same way.
            CommonText(
              text = userInfo?.nickname ?: stringResource(R.string.setting__click_to_sign_in),
              color = CustomTheme.colors.cursor,
              fontSize = 13.sp,
            )

            Spacer(modifier = Modifier.height(10.dp))
            CommonText(
              text = userInfo?.identity ?: stringResource(R.string.setting__sync_between_devices),
              color = CustomTheme.colors.secondary,
              fontSize = 11.sp,
            )
          }
        }
      },
    )

    // 登录后 的一些额外设置项目
    if (userInfo != null) {
      Row(
        modifier =
          Modifier
            .fillMaxWidth()
            .height(50.dp)
            .borderSide("top", 0.33f, CustomTheme.colors.line)
            .noRippleClickable {
              // Pro users see their expiry date in the dialog. Others are sent straight to the
              // purchase flow through GlobalData.showPurchase.
              if (isPro) {
                showExpireDialog = true
              } else {
                GlobalData.showPurchase.value = true
              }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // 高级用户图标
        Box(
          modifier =
            Modifier
              .padding(start = 12.dp, end = 10.dp)
              .size(32.dp)
              .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(6.dp))
              .background(Color(0xFF000000), RoundedCornerShape(6.dp)),
        ) {
          FaIcon(
            icon = FaSolidIcon.crown,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 12.sp,
            tint = Color(0xFFFFFFFF),
          )
        }

        // 会员等级
        CommonText(
          text = stringResource(R.string.purchase__membership_type),
          modifier = Modifier.weight(1f),
          color = CustomTheme.colors.cursor,
          fontSize = 13.sp,
        )
        // The label follows the isPro parameter, not any field of userInfo.
        CommonText(
          text = if (isPro) "PRO" else "BASE",
          color = CustomTheme.colors.secondary,
          fontSize = 13.sp,
        )

        // 右侧图标
        FaIcon(
          modifier = Modifier.padding(start = 10.dp, end = 8.dp),
          icon = FaRegularIcon.angleRight,
          tint = CustomTheme.colors.cursor,
          fontSize = 13.sp,
        )
      }

      // Cloud sync
      Row(
        modifier =
          Modifier
            .fillMaxWidth()
            .height(50.dp)
            .borderSide("top", 0.33f, CustomTheme.colors.line),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // 云同步图标
        Box(
          modifier =
            Modifier
              .padding(start = 12.dp, end = 10.dp)
              .size(32.dp)
              .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(6.dp))
              .background(Color(0xFF0091FF), RoundedCornerShape(6.dp)),
        ) {
          FaIcon(
            icon = FaSolidIcon.cloud,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 12.sp,
            tint = Color(0xFFFFFFFF),
          )
        }

        // 开关
        CommonText(
          text = stringResource(R.string.setting__cloud_sync),
          modifier = Modifier.weight(1f),
          color = CustomTheme.colors.cursor,
          fontSize = 13.sp,
        )
        // Each toggle writes both the observable GlobalData value, which drives this switch's
        // checked state, and the stored StoreUtils setting. Turning it off does nothing further.
        CommonSwitch(
          checked = cloudSyncEnabled,
          onCheckedChange = {
            GlobalData.enableCloudSync.value = it
            StoreUtils.enableCloudSync = it

            if (it) {
              // Turning sync on initialises SyncUtils on the IO dispatcher after a 200 ms delay.
              // The work runs in the remembered scope, so it is cancelled if this composable
              // leaves composition.
              scope.launch {
                withContext(Dispatchers.IO) {
                  delay(200)
                  SyncUtils.init(context)
                }
              }
            }
          },
        )
      }
    }
  }

  // 会员时间弹窗
  if (showExpireDialog && userInfo != null) {
    // The Date constructor reads expireTime as epoch milliseconds. The userInfo null check in the
    // enclosing if allows this direct access.
    val date = Date(userInfo.expireTime)
    val str = stringResource(R.string.purchase__expire_to)

    val clr =
      if ((date.time - Date().time) > 1577836800000) {
        stringResource(R.string.purchase__permanently_valid)
      } else {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
      }

    // The prefix string and the date or permanent text are joined with no separator. Both buttons
    // close the dialog, and renew also opens the purchase flow.
    TextDialog(
      icon = FaSolidIcon.crown,
      title = stringResource(R.string.purchase__membership_type),
      text = str + clr,
      okText = stringResource(R.string.purchase__renew),
      cancelText = stringResource(R.string.cancel),
      onCancel = { showExpireDialog = false },
      onSubmit = {
        showExpireDialog = false

        GlobalData.showPurchase.value = true
      },
    )
  }

  // Remain tips
  if (showRemainTips) {
    // The dismiss lambda clears the flag, which removes the dialog from composition on the next
    // recomposition.
    RemainTipsDialog {
      showRemainTips = false
    }
  }
}
