/*
 * Loads a premium plan for a product item, setting a shared progress state before the load and
 * clearing it to null afterwards.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.utils.request.ProductItem
import kotlinx.coroutines.flow.update

class ProductLoader(private val context: Context, private val item: ProductItem) {
    suspend fun load() {
        AppState.progress.update { ProgressState(null, 4) }
        PremiumPlanLoader.load(context, item)
        AppState.progress.update { null }
    }
}
