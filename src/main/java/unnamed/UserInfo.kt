/*
 * Holds an account's profile and credentials and writes them into MMKV under "auth__" keys. It
 * also resolves the avatar to a local file path, downloading the image when no cached copy exists.
 * Equality and hashing cover all ten fields.
 */
package unnamed

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class UserInfo(
    val accountId: Int,
    val avatar: String,
    val identity: String,
    val nickname: String,
    val token: String,
    val tokenHead: String,
    val pwd: Int,
    var memberType: String,
    var expireTime: Long,
    val abbr: String
) {
    /**
     * Leaves memberType empty and expireTime at 0.
     */
    constructor(
        accountId: Int,
        avatar: String,
        identity: String,
        nickname: String,
        token: String,
        tokenHead: String,
        pwd: Int,
        abbr: String
    ) : this(accountId, avatar, identity, nickname, token, tokenHead, pwd, "", 0, abbr)

    /**
     * 获取本地缓存的用户头像。如果没有则下载。
     */
    suspend fun getAvatarPath(): String {
        // An empty avatar returns an empty path without touching the disk.
        if (avatar.isEmpty()) return ""
        // The cached file is named after the URL's last path segment, e.g. "a/b/c.png" gives
        // "c.png".
        val key = avatar.substringAfterLast("/")
        val userDir = File(File(AppUtils3.filesDir, "user_files"), "__anonymous__")
        userDir.mkdirs()
        val avatarDir = File(userDir, "avatar")
        avatarDir.mkdirs()
        val localAvatar = File(avatarDir, avatar.substringAfterLast("/"))

        // A cached file with that name is returned without a download.
        if (localAvatar.exists() && localAvatar.name == key) {
            return localAvatar.path
        }

        // Clear previously cached avatars before downloading the new one
        val cacheUserDir = File(File(AppUtils3.filesDir, "user_files"), "__anonymous__")
        cacheUserDir.mkdirs()
        val cacheAvatarDir = File(cacheUserDir, "avatar")
        cacheAvatarDir.mkdirs()
        AppUtils3.deleteFilesWithFlags(cacheAvatarDir, false)

        // The download runs on Dispatchers.IO; a null result returns the avatar URL itself instead
        // of a local path.
        return withContext(Dispatchers.IO) { AudioJamApi.downloadToFile(collectedUrl = avatar) }
            ?.let {
                // The old file is removed so the downloaded file can be moved to localAvatar's
                // path, whose absolute form is returned.
                localAvatar.delete()
                it.renameTo(localAvatar)
                it.delete()
                return localAvatar.absolutePath
            }
            ?: return avatar
    }

    /**
     * Writes each field to MMKV through AppUtils2; memberType goes through saveMemberType and abbr
     * through putString rather than encode.
     */
    fun persist() {
        AppUtils2.apply {
            mmkv.encode("auth__id", accountId)
            mmkv.encode("auth__avatar", avatar)
            mmkv.encode("auth__identity", identity)
            mmkv.encode("auth__nickname", nickname)
            mmkv.encode("auth__token", token)
            mmkv.encode("auth__token_header_field", tokenHead)
            mmkv.encode("auth__pwd", pwd)
            saveMemberType(memberType)
            mmkv.encode("auth__expireTime", expireTime)
            mmkv.putString("auth__abbr", abbr)
        }
    }

    companion object

    /**
     * Compares every field, including the mutable memberType and expireTime, so reassigning either
     * changes equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false

        if (accountId != other.accountId) return false
        if (avatar != other.avatar) return false
        if (identity != other.identity) return false
        if (nickname != other.nickname) return false
        if (token != other.token) return false
        if (tokenHead != other.tokenHead) return false
        if (pwd != other.pwd) return false
        if (memberType != other.memberType) return false
        if (expireTime != other.expireTime) return false
        if (abbr != other.abbr) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme over the same fields that equals compares, so equal
        // objects hash alike; expireTime is folded to an Int by Long.hashCode.
        var result = accountId
        result = 31 * result + avatar.hashCode()
        result = 31 * result + identity.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + tokenHead.hashCode()
        result = 31 * result + pwd
        result = 31 * result + memberType.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + abbr.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserInfo(accountId=$accountId, avatar=$avatar, identity=$identity, nickname=$nickname, token=$token, tokenHead=$tokenHead, pwd=$pwd, memberType=$memberType, expireTime=$expireTime, abbr=$abbr)"
    }
}
