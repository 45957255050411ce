/*
 * Gson type token that keeps the full generic type CommonBody<UpdateUserInfoResponse> available at
 * runtime.
 */
package unnamed;

import com.norlalix.aum.utils.request.CommonBody;
import com.norlalix.aum.utils.request.UpdateUserInfoResponse;

public final class UpdateUserInfoResponseType extends com.google.gson.reflect.TypeToken<CommonBody<UpdateUserInfoResponse>> {}
