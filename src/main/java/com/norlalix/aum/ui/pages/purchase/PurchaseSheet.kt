/*
 * Shows the purchase page as a sheet that slides up from the bottom whenever
 * GlobalData.showPurchase is true, and sets that flag back to false when the sheet is dismissed.
 * Inside, a transparent Scaffold sits over PurchaseBackground and holds a scrolling column: the
 * features, the product list, a continue button, an invisible spacer row, and then PurchaseFooter.
 * The chosen product lives in remembered state that PurchaseProductList reads and writes through
 * its onSelect callback. Continue needs a logged-in user and a chosen product. It shows the
 * loading dialog, calls PurchaseUtils.pay with that product and clears the dialog when pay
 * returns. Login prompts and the loading dialog both go through shared GlobalData flows.
 */
package com.norlalix.aum.ui.pages.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update
import android.content.Context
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.ProductItem
import kotlinx.coroutines.launch

@Composable
fun PurchaseSheet() {
    // collectAsState recomposes this function each time showPurchase changes, which opens or
    // closes the sheet.
    val show = GlobalData.showPurchase.collectAsState().value
    PageBottomToTopSheet(visible = show, onDismissRequest = {
        GlobalData.showPurchase.update { false }
    }) { onDismiss ->
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Starts as null, so nothing is chosen and continue is disabled until the user taps a
        // product.
        val selectedProduct = remember { mutableStateOf<ProductItem?>(null) }
        // Keyed on Unit, so the log call runs once each time the sheet content enters composition,
        // not on every recomposition.
        LaunchedEffect(key1 = Unit) { ReportUtils.log(context, "打开购买页") }
        Box(
            modifier = Modifier.fillMaxSize().clipToBounds(),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first inside the Box, so it sits behind the Scaffold; the Scaffold's
            // transparent container lets it show through.
            PurchaseBackground()
            // The system bar, IME and navigation bar padding keep the top bar and content clear of
            // the system UI and the keyboard.
            Scaffold(
                modifier =
                    Modifier.systemBarsPadding().imePadding().navigationBarsPadding(),
                containerColor = Color.Transparent,
                topBar = {
                    CommonTopAppBar(
                        rightIcons = {
                            CommonIconButton(
                                icon = FaSolidIcon.xmark,
                                onClick = onDismiss,
                                shape = RoundedCornerShape(8.dp)
                            )
                        }
                    )
                },
            ) { innerPadding ->
                Column(
                    modifier =
                        Modifier.padding(innerPadding)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    PurchaseFeatures()
                    // The list gets the current choice to highlight and sends taps back through
                    // onSelect, which replaces the stored product.
                    PurchaseProductList(item = selectedProduct.value, onSelect = {
                        selectedProduct.value = it
                    })
                    // enabled follows the null check, so the button only takes clicks once a
                    // product is chosen.
                    ActiveButton(
                        modifier = Modifier.padding(bottom = 8.dp),
                        enabled = selectedProduct.value != null,
                        onClick = onClick@ {
                            // With no user logged in, the tap shows a toast, raises the login flag
                            // and returns through the onClick label before any payment starts.
                            if (GlobalData.userInfo.value == null) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.setting__please_login_first),
                                    Toast.LENGTH_SHORT
                                ).show()
                                GlobalData.showLogin.value = true
                                return@onClick
                            }
                            // let still guards against null, even though the button is disabled
                            // while nothing is chosen.
                            selectedProduct.value?.let {
                                // The coroutine runs in the sheet's remembered scope on its
                                // default dispatcher, and it is cancelled if the sheet content
                                // leaves composition.
                                coroutineScope.launch {
                                    // Here the loading dialog is set with both arguments true,
                                    // unlike the default-argument dialog the footer's restore
                                    // uses.
                                    GlobalData.loadingDialogParam.value =
                                        LoadingDialogParam(true, true)
                                    PurchaseUtils.pay(context, it)
                                    // Clears the loading dialog only after pay returns, so it
                                    // stays up for the whole payment call.
                                    GlobalData.loadingDialogParam.value = null
                                }
                            }
                        }) { textColor ->
                        CommonText(
                            text = stringResource(id = R.string.purchase__continue),
                            color = textColor,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // alpha(0f) hides the timer icon and text but keeps their space, so the 20dp
                    // row plus 7dp bottom padding still sits between the button and the footer.
                    Row(
                        modifier = Modifier.alpha(0f).padding(bottom = 7.dp).height(20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        FaIcon(
                            faIcon = FaRegularIcon.timer,
                            size = 11.sp,
                            tint = CustomTheme.colors.secondary
                        )
                        CommonText(
                            text = stringResource(id = R.string.cancel_anytime),
                            modifier = Modifier.padding(start = 5.dp),
                            color = CustomTheme.colors.secondary,
                            fontSize = 11.sp
                        )
                    }
                    // The footer sits last in the scrolling column, below the hidden row.
                    PurchaseFooter()
                }
            }
        }
    }
}
