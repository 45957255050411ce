package unnamed;

import com.norlalix.aum.utils.request.CommonBody;
import com.norlalix.aum.utils.request.CountRecordsResponse;

// Captures the generic response type for deserialization
public final class CountRecordsTypeToken extends GenericTypeToken<CommonBody<CountRecordsResponse>> {
}
