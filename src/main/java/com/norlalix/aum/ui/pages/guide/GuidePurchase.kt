/*
 * Shows the paid-plan step of the guide flow: the user picks a product and starts a purchase, or
 * closes the screen through onNext. The selected product lives in local state. PurchaseProductList
 * sets it, and the action button reads it. Pressing the button first checks the login state shared
 * through GlobalData and raises the login prompt when nobody is signed in. Otherwise it shows the
 * shared loading dialog, runs PurchaseUtils.pay in a coroutine and clears the dialog afterwards. A
 * report log entry is written when the screen enters composition.
 */
package com.norlalix.aum.ui.pages.guide

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.pages.purchase.PurchaseFeatures
import com.norlalix.aum.ui.pages.purchase.PurchaseFooter
import com.norlalix.aum.ui.pages.purchase.PurchaseProductList
import com.norlalix.aum.ui.pages.purchase.PurchaseUtils
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.ProductItem
import kotlinx.coroutines.launch

@Composable
fun GuidePurchase(
    onNext: () -> Unit
) {
    val context = LocalContext.current
    // This scope is tied to the composable, so a payment coroutine started here is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Null means nothing has been chosen yet; remember keeps the choice across recompositions but
    // drops it when the screen leaves composition.
    var chooseProduct by remember { mutableStateOf<ProductItem?>(null) }

    // Keyed on Unit, the effect runs once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        ReportUtils.log(context, "打开购买页")
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // The container is transparent so whatever lies behind the Box shows through, and the
        // system bar, IME and navigation paddings keep content out of those areas.
        Scaffold(
            modifier = Modifier
                .systemBarsPadding()
                .imePadding()
                .navigationBarsPadding(),
            topBar = {
                CommonTopAppBar(
                    rightIcons = {
                        CommonIconButton(
                            icon = FaSolidIcon.xmark,
                            onClick = { onNext() },
                            shape = RoundedCornerShape(8.dp),
                        )
                    }
                )
            },
            containerColor = Color.Transparent,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PurchaseFeatures()

                // The selection is hoisted: the list only reports the tapped product, and this
                // screen owns the value it passes back as item.
                PurchaseProductList(
                    item = chooseProduct,
                    onSelect = { chooseProduct = it }
                )

                // The button is enabled only once a product is chosen, yet the handler rechecks
                // the selection because it is read again at click time.
                ActiveButton(
                    modifier = Modifier.padding(bottom = 8.dp),
                    enabled = chooseProduct != null,
                    onClick = {
                        if (GlobalData.userInfo.value == null) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.setting__please_login_first),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Setting this shared flag asks the app to show its login UI. The
                            // purchase is dropped rather than queued, so the user must press again
                            // after signing in.
                            GlobalData.showLogin.value = true
                            return@ActiveButton
                        }
                        val product = chooseProduct ?: return@ActiveButton
                        scope.launch {
                            // The dialog is configured to close on back press or outside tap;
                            // nothing here links that dismissal to stopping the pay call.
                            GlobalData.loadingDialogParam.value = LoadingDialogParam(
                                dismissOnBackPress = true,
                                dismissOnClickOutside = true,
                            )
                            PurchaseUtils.pay(context, product)
                            // The dialog is cleared only after pay returns, so it covers the whole
                            // call.
                            GlobalData.loadingDialogParam.value = null
                        }
                    }
                ) {
                    FaIcon(
                        faIcon = FaSolidIcon.gift,
                        size = 14.sp,
                    )
                    CommonText(stringResource(R.string.start_free_trial), modifier = Modifier.padding(start = 5.dp))
                }

                // Alpha 0 hides this row but keeps its 20 dp height plus bottom padding in the
                // layout, so the footer below stays at the same position.
                Row(
                    modifier = Modifier
                        .alpha(0f)
                        .padding(bottom = 7.dp)
                        .height(20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FaIcon(
                        faIcon = FaRegularIcon.timer,
                        size = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                    CommonText(
                        text = stringResource(R.string.cancel_anytime),
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 11.sp,
                        color = CustomTheme.colors.secondary
                    )
                }

                // The footer is the last child of the scrolling column, so it scrolls with the
                // content rather than staying pinned to the bottom.
                PurchaseFooter()
            }
        }
    }
}
