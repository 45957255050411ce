/*
 * Gson type token that keeps the generic purchase list response type past erasure.
 */
package unnamed;

import com.norlalix.aum.utils.request.CommonBody;
import com.norlalix.aum.utils.request.PurchaseItemResponse;

import java.util.List;

public final class PurchaseItemListType extends com.google.gson.reflect.TypeToken<CommonBody<List<? extends PurchaseItemResponse>>> {
}
