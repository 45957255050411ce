/*
 * Keeps the signed-in account as a UserInfo in memory and mirrors each field into StoreUtils keys.
 * refreshUserInfo fetches the account through freshToken, saves it, then derives membership and
 * expiry from the user's products, saves again and publishes the result to GlobalData flows.
 * restore rebuilds the object from the stored keys and publishes it, while logout nulls or resets
 * those keys and flows. getAvatarPath keeps a local copy of the avatar image.
 */
package com.norlalix.aum.models

import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

data class UserInfo(
    val accountId: Int,
    var avatar: String,
    val identity: String,
    var nickname: String,
    var token: String,
    var tokenHead: String,
    val pwd: Int = -1,
    var memberType: String = "",
    var expireTime: Long = 0,
    var abbr: String
) {
    /**
     * Writes the same keys that restore reads back, so a new field must be added in both places.
     */
    fun save() {
        StoreUtils.authId = accountId
        StoreUtils.authAvatar = avatar
        StoreUtils.authIdentity = identity
        StoreUtils.authNickname = nickname
        StoreUtils.authToken = token
        StoreUtils.authTokenHeaderField = tokenHead
        StoreUtils.authPwd = pwd

        StoreUtils.authMemberType = memberType
        StoreUtils.authExpireTime = expireTime

        StoreUtils.authAbbr = abbr
    }

    /**
     * Returns "" for an empty avatar. Otherwise it returns the local copy if its name matches the
     * URL's last segment, for example "a1.png" from ".../img/a1.png", or the remote URL if the
     * download yields null. Failing both, it returns the path of the file just downloaded.
     */
    suspend fun getAvatarPath(): String {
        if (avatar.isEmpty()) return ""

        val fileName = avatar.substringAfterLast("/")
        val avatarFile = FileUtils.getAvatarFile(avatar)

        if (avatarFile.exists() && avatarFile.name == fileName) {
            return avatarFile.path
        }

        FileUtils.deleteRecursive(FileUtils.getAvatarDir(), false)

        val tempFile = RequestBackend.downloadFromUrl(avatar) ?: return avatar

        avatarFile.delete()
        tempFile.renameTo(avatarFile)
        tempFile.delete()

        return avatarFile.absolutePath
    }

    companion object {
        /**
         * Without a stored token and header field, nothing is fetched.
         */
        suspend fun refreshUserInfo() {
            if (StoreUtils.authToken == null || StoreUtils.authTokenHeaderField == null) return

            val userInfoResponse = withContext(Dispatchers.IO) {
                RequestBackend.freshToken()
            } ?: return

            val info = UserInfo(
                accountId = userInfoResponse.accountId,
                avatar = userInfoResponse.avatar,
                identity = userInfoResponse.identity,
                nickname = userInfoResponse.nickname,
                token = userInfoResponse.token,
                tokenHead = userInfoResponse.tokenHead,
                pwd = userInfoResponse.pwd,
                abbr = userInfoResponse.abbr
            )

            // This first save stores the new token with memberType "" and expireTime 0. If the
            // product request then returns null, those stored values stay and the GlobalData flows
            // are not updated.
            info.save()

            val products = withContext(Dispatchers.IO) {
                RequestBackend.getUserProducts()
            } ?: return
            
            if (products.isNotEmpty()) {
                // The latest expiry never goes below 0
                val latestExpireTime = products.maxOf { it.expireTime }.coerceAtLeast(0L)
                info.memberType = "PRO"
                info.expireTime = latestExpireTime
            } else {
                info.memberType = ""
                info.expireTime = 0
            }
            
            info.save()
            // isPro is published before userInfo, so both follow the same memberType.
            GlobalData.isPro.update { info.memberType == "PRO" }
            GlobalData.userInfo.update { info }
        }

        fun logout() {
            StoreUtils.authId = -1
            StoreUtils.authAvatar = null
            StoreUtils.authIdentity = null
            StoreUtils.authNickname = null
            StoreUtils.authToken = null
            StoreUtils.authTokenHeaderField = null
            StoreUtils.authPwd = -1
            StoreUtils.authMemberType = ""
            StoreUtils.authExpireTime = 0
            StoreUtils.enableCloudSync = false

            GlobalData.isPro.update { false }
            GlobalData.userInfo.update { null }
            GlobalData.enableCloudSync.update { false }
        }

        /**
         * Any null stored string makes !! throw; the catch turns that into null, which publishes
         * no user and isPro false.
         */
        fun restore(): UserInfo? {
            val userInfo = try {
                UserInfo(
                    accountId = StoreUtils.authId,
                    avatar = StoreUtils.authAvatar!!,
                    identity = StoreUtils.authIdentity!!,
                    nickname = StoreUtils.authNickname!!,
                    token = StoreUtils.authToken!!,
                    tokenHead = StoreUtils.authTokenHeaderField!!,
                    pwd = StoreUtils.authPwd,
                    memberType = StoreUtils.authMemberType,
                    expireTime = StoreUtils.authExpireTime,
                    abbr = StoreUtils.authAbbr
                )
            } catch (e: Exception) {
                null
            }
            GlobalData.userInfo.update { userInfo }
            GlobalData.isPro.update { userInfo?.memberType == "PRO" }
            return userInfo
        }
    }
}
