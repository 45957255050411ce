/*
 * Loads subscription plans once into a shared state flow. The request runs on the IO dispatcher,
 * and only the annual and monthly products are picked from a successful response. Each picked item
 * is given a price text, a localized title and subtitle, and is then published in the target
 * list's order, annual first.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.R
import com.norlalix.aum.utils.request.CommonBody
import com.norlalix.aum.utils.request.ProductItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 从后台拉取订阅商品列表，并按页面需要补齐本地化文案与展示字段。
 */
object PremiumPlanLoader {

    /**
     * An empty list means not yet loaded. Two calls that start before the first finishes will both
     * make the request.
     */
    val plansState = MutableStateFlow<List<ProductItem>>(emptyList())

    /** 仅在商品列表为空时请求，避免不必要的重复请求。 */
    suspend fun loadPlans(context: Context) {
        if (plansState.value.isNotEmpty()) return

        val response = withContext(Dispatchers.IO, BackgroundBlock(2, null, 11)) as CommonBody?

        // 只有请求成功时才更新缓存，失败时保留原值
        if (response != null && response.code == 0) {
            val targetProductIds = listOf("aum_annual", "aum_month")

            // Products missing from the response are dropped. If an id appears more than once, the
            // first match wins.
            val loadedPlans = targetProductIds.mapNotNull { targetProductId ->
                val item = (response.data as Iterable<*>)
                    .firstOrNull { (it as ProductItem).productId == targetProductId } as ProductItem?
                    ?: return@mapNotNull null

                item.apply {
                    // A price of 1800 becomes 18.0, shown as "¥18.00".
                    val amountYuan = price / 100f
                    priceText = "\u00a5" + String.format("%.2f", amountYuan)

                    when (productId) {
                        "aum_month" -> {
                            title = context.getString(R.string.monthly)
                            subtitle = context.getString(R.string.suitable_for_short_term_trials)
                        }

                        "aum_annual" -> {
                            title = context.getString(R.string.yearly)
                            subtitle = context.getString(R.string.most_popular_plan)
                            // Items are changed in place, and only the annual plan is marked
                            // popular.
                            markPopular()
                        }
                    }
                }
            }

            plansState.update { loadedPlans }
        }
    }
}
