package unnamed;

import com.norlalix.aum.utils.request.CommonBody;
import com.norlalix.aum.utils.request.PurchaseItemResponse;

import java.util.List;

/**
 * Subclassing fixes the full generic argument, so it stays readable at runtime despite erasure.
 */
public final class PurchaseItemListType extends TypeKey<CommonBody<List<? extends PurchaseItemResponse>>> {
}
