/*
 * Starts a WeChat payment for one product. It checks that the WeChat app is installed, asks the
 * backend for payment parameters for the product id, copies them into a PayReq and sends it to the
 * app. Both failure cases, no app or no parameters, show the same short toast. The toast is
 * switched to the main thread because this suspend function may run on another dispatcher. The
 * function returns after sending and does not wait for a payment result.
 */
package com.norlalix.aum.ui.pages.purchase

import android.content.Context
import android.widget.Toast
import com.norlalix.aum.R
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.ProductItem
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun weChatPay(context: Context, productItem: ProductItem) {
    val wxapi = WXAPIFactory.createWXAPI(context, null)
    wxapi.registerApp("YOUR_WECHAT_APP_ID")
    if (!wxapi.isWXAppInstalled) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(R.string.unable_to_open_we_chat_pay),
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }

    // Null means no usable parameters came back, so control falls through to the failure toast.
    val wxPayConfig = RequestBackend.getWxPayConfig(productItem.id)
    if (wxPayConfig != null) {
        val req = PayReq()
        req.appId = wxPayConfig.appId
        req.partnerId = wxPayConfig.partnerId
        req.prepayId = wxPayConfig.prepayId
        req.packageValue = wxPayConfig.packageValue
        req.nonceStr = wxPayConfig.nonceStr
        req.timeStamp = wxPayConfig.timeStamp
        req.sign = wxPayConfig.sign
        wxapi.sendReq(req)
        // Returning here skips the failure toast below.
        return
    }
    withContext(Dispatchers.Main) {
        Toast.makeText(
            context,
            context.getString(R.string.unable_to_open_we_chat_pay),
            Toast.LENGTH_SHORT
        ).show()
    }
}
