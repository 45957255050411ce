package unnamed;

import com.norlalix.aum.utils.request.CommonBody;
import com.norlalix.aum.utils.request.CountRecordsResponse;

// Captures the generic response type for deserialization
public final class CountRecordsTypeToken extends com.google.gson.reflect.TypeToken<CommonBody<CountRecordsResponse>> {
}
