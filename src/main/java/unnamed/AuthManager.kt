/*
 * Keeps the signed-in account's stored data in step with the server and clears it on sign-out.
 * refreshUserInfo runs only when both a token and its header field are stored. It fetches the
 * profile and then the purchase history on the IO dispatcher, persists them, and publishes banner
 * and avatar state to SettingsStore. clearAuthCache resets the same keys and flows. createScope
 * builds a Span, taking both factories from the owner when it is a ClientFactories.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner
import com.norlalix.aum.utils.request.PurchaseItemResponse
import com.norlalix.aum.utils.request.UserInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

object AuthManager : AccountObserver {
    fun createScope(viewModelStoreOwner: ViewModelStoreOwner, factory: ConverterFactory = if(viewModelStoreOwner is ClientFactories)viewModelStoreOwner.factory else DefaultConverterFactory): Span = viewModelStoreOwner.run {
        Span(viewModelStore, factory,if (this is ClientFactories) this.getResponseFactory() else DefaultViewModelFactory)
    }

    /**
     * Resets every auth key that refresh writes, plus the member type and expiry, and turns cloud
     * sync off. It then pushes false or null into the banner, avatar and keep-screen-on flows so
     * observers see the signed-out state.
     */
    fun clearAuthCache(){
        AppUtils2.mmkv.d(-1, "auth__id")
        AppUtils2.mmkv.f("auth__avatar", null)
        AppUtils2.mmkv.f("auth__identity", null)
        AppUtils2.mmkv.f("auth__nickname", null)
        AppUtils2.mmkv.f("auth__token", null)
        AppUtils2.mmkv.f("auth__token_header_field", null)
        AppUtils2.mmkv.d(-1, "auth__pwd")

        AppUtils2.saveMemberType("")
        AppUtils2.mmkv.e(0L, "auth__expireTime")

        AppUtils2.mmkv.g("setting__enable_cloud_sync", false)

        SettingsStore._showBanner.update { false }
        SettingsStore._avatar.update { null }
        SettingsStore._keepScreenOn.update { false }
    }


    suspend fun refreshUserInfo() {
        AppUtils2.mmkv.getString("auth__token", null)?.let { token ->
            AppUtils2.mmkv.getString("auth__token_header_field", null)?.let {
                withContext(Dispatchers.IO) { ApiRequestCoroutine(UserInfoRequest()) } ?.let { r: UserInfoResponse ->
                    // Update local user info
                    UserInfo(
                        accountId = r.accountId,
                        avatar = r.avatar,
                        identity = r.identity,
                        nickname = r.nickname,
                        token = r.token,
                        tokenHeaderField = r.tokenHead,
                        pwd = r.pwd,
                        abbr = r.abbr,
                    ).apply {
                        // Saved before the purchase request, so the profile is kept even when that
                        // request yields null; in that case membership and the SettingsStore flows
                        // are left untouched.
                        persist()

                        withContext(Dispatchers.IO) { ApiRequestCoroutine(PurchaseHistoryRequest()) } ?.let {
                            if (it.isNotEmpty()) {
                                // Any non-empty history marks the account PRO with the latest
                                // expiry; for example, purchases expiring at 100 and 250 give
                                // expireTime 250.
                                var t = 0L
                                it.forEach { it2: PurchaseItemResponse ->
                                    if (it2.expireTime > t) {
                                        t = it2.expireTime
                                    }
                                }
                                memberType = "PRO"
                                expireTime = t
                            } else {
                                memberType = ""
                                expireTime = 0L
                            }

                            persist()

                            SettingsStore._showBanner.update { memberType == "PRO" }
                            SettingsStore._avatar.update { this }
                        }
                    }
                }
            }
        }
    }
}
