/*
 * Loads the purchasable products from the backend once and keeps only the annual and monthly
 * plans, in that order, with display text filled in. It publishes them through a shared state flow
 * that screens can observe. Payment is handed to the WeChat flow.
 */
package com.norlalix.aum.ui.pages.purchase

import android.content.Context
import com.norlalix.aum.R
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.ProductItem
import kotlinx.coroutines.flow.MutableStateFlow

object PurchaseUtils {
    /**
     * Shared by all callers and starts empty. An empty value is what allows freshProductList to
     * fetch again.
     */
    val productList = MutableStateFlow(listOf<ProductItem>())

    suspend fun freshProductList(context: Context) {
        // Once any list is loaded, later calls skip the network. A null or non-zero response
        // leaves the list empty, so the next call retries.
        if (productList.value.isNotEmpty()) {
            return
        }
        val response = RequestBackend.getProductList()
        if (response?.code == 0) {
            val productList = mutableListOf<ProductItem>()
            // This fixed order puts the annual plan first whatever order the backend uses. Codes
            // absent from the response are skipped, and find takes the first match if a code
            // repeats.
            for (code in listOf("aum_annual", "aum_month")) {
                val p = response.data.find { it.productCode == code }
                p?.let {
                    // The price is in hundredths: a price of 1999 becomes 19.99 after the currency
                    // sign.
                    it.priceStr = "\u00a5${String.format("%.2f", it.price / 100f)}"
                    when (it.productCode) {
                        "aum_month" -> {
                            it.title = context.getString(R.string.monthly)
                            it.desc = context.getString(R.string.suitable_for_short_term_trials)
                            productList.add(p)
                        }

                        "aum_annual" -> {
                            it.title = context.getString(R.string.yearly)
                            it.desc = context.getString(R.string.most_popular_plan)
                            it.show50Off = true
                            productList.add(p)
                        }
                    }
                }
            }
            // The name is qualified because the local list shadows the property.
            PurchaseUtils.productList.value = productList
        }
    }

    suspend fun pay(context: Context, productItem: ProductItem) {
        weChatPay(context, productItem)
    }
}
