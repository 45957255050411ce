/*
 * Keeps a device-based login in StoreUtils and publishes it through GlobalData.fakeInfo. login
 * sends the device id to RequestBackend.fakeLogin, then saves and publishes the result; restore
 * rebuilds an instance from storage alone.
 */
package com.norlalix.aum.models

import android.content.Context
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import kotlinx.coroutines.flow.update

class FakeInfo(
    val accountId: Int,
    val token: String,
    val tokenHead: String,
    var usedTime: Int
) {
    fun save() {
        StoreUtils.authFakeAccountId = accountId
        StoreUtils.authFakeToken = token
        StoreUtils.authFakeTokenHeaderField = tokenHead
        StoreUtils.authFakeUsedTime = usedTime
    }

    /**
     * Writes the new count back at once, so storage stays in step with the object.
     */
    fun addFakeUsedTime() {
        usedTime += 1
        StoreUtils.authFakeUsedTime = usedTime
    }

    companion object {
        suspend fun login(context: Context): FakeInfo? {
            val deviceId = CommonUtils.getDeviceId(context)
            val fakeAccount = RequestBackend.fakeLogin(deviceId)
            if (fakeAccount != null) {
                // usedTime comes from storage, not the backend, so the count carries over to a new
                // login.
                val fakeInfo = FakeInfo(
                    fakeAccount.accountId,
                    fakeAccount.token,
                    fakeAccount.tokenHead,
                    StoreUtils.authFakeUsedTime
                )
                fakeInfo.save()
                GlobalData.fakeInfo.update { fakeInfo }
                return fakeInfo
            }
            return null
        }

        fun restore(): FakeInfo? {
            var fakeInfo:FakeInfo? = null;
            try {
                val accountId = StoreUtils.authFakeAccountId;
                // A missing token or header makes !! throw, and the catch leaves fakeInfo null.
                val token = StoreUtils.authFakeToken!!;
                val head = StoreUtils.authFakeTokenHeaderField!!;
                val used = StoreUtils.authFakeUsedTime;
                fakeInfo = FakeInfo(accountId,token,head,used)
            } catch (_: Exception){

            }
            // Publishes even a null result, which replaces any earlier value in
            // GlobalData.fakeInfo.
            GlobalData.fakeInfo.update { fakeInfo }
            return fakeInfo;
        }
    }

}
