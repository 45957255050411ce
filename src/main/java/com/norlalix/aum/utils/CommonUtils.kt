/*
 * Collects stateless helpers used across the app: locale and language selection, device and
 * country identifiers cached through StoreUtils, file and MIME checks, number and duration
 * formatting, playlist assembly from tags, track-name lookups and post-consent startup. The
 * locale, country and device helpers read a value from StoreUtils first and only fall back to
 * system settings when nothing is stored; the country and device helpers then write the fallback
 * back so later calls agree. The playlist builders share one ordering rule: tag order first,
 * leftovers last. The sheet openers hand an asset path to GlobalData.markdownSheetParam for the UI
 * to observe.
 */
package com.norlalix.aum.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.LocaleList
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DisplayWord
import com.norlalix.aum.models.DrawerPlayListModel
import com.norlalix.aum.models.FakeInfo
import com.norlalix.aum.models.NBestItem
import com.norlalix.aum.models.PlayListModel
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.MarkdownSheetParam
import com.norlalix.aum.utils.chordUtils.ChordUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.split.SplitUtils
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.SyncUtils
import kotlinx.coroutines.flow.update
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object CommonUtils {
    /**
     * Any Chinese locale (any region) picks the zh_CN asset; every other language gets the English
     * one.
     */
    fun openPrivacy() {
        val assetPath =
            if (Locale.getDefault().language == "zh") "common/markdown/zh_CN/privacy.md" else "common/markdown/en/privacy.md"
        GlobalData.markdownSheetParam.update { MarkdownSheetParam(assetPath) }
    }

    fun openTerms() {
        val assetPath =
            if (Locale.getDefault().language == "zh") "common/markdown/zh_CN/terms.md" else "common/markdown/en/terms.md"
        GlobalData.markdownSheetParam.update { MarkdownSheetParam(assetPath) }
    }

    /**
     * A stored language always wins; otherwise the first system locale's language code is
     * returned, or null when the system reports no locales.
     */
    fun getLanguage(context: Context): String? {
        var storeLanguage = StoreUtils.language;
        if (storeLanguage != null) {
            return storeLanguage
        }
        val localeList = context.resources.configuration.locales
        val language = if (localeList.size() > 0) localeList.get(0) else null
        return language?.language
    }

    /**
     * Accepts resource-qualifier style tags: "zh-rCN" splits into ["zh", "rCN"], the first "r" is
     * stripped to give region "CN", and the locale becomes zh_CN; a single segment such as "en"
     * goes through forLanguageTag. The string must contain at least one non-empty segment.
     */
    fun setLanguage(context: Context, language: String) {
        val languageItems = language.split("-").filter { it.isNotEmpty() }.toTypedArray()
        val locale: Locale
        if (languageItems.size == 2) {
            val country = languageItems[1].replaceFirst("r", "")
            locale = Locale.Builder()
                .setLanguage(languageItems[0])
                .setRegion(country)
                .build()
        } else {
            locale = Locale.forLanguageTag(languageItems[0])
        }
        val config = context.resources.configuration
        val localeList = LocaleList(locale)
        // Changes the process-wide default locale list as well as the configuration object of the
        // given context.
        LocaleList.setDefault(localeList)
        config.setLocales(localeList)
        context.createConfigurationContext(config)
    }

    /**
     * The first value derived here is persisted, so later system locale changes no longer affect
     * the result.
     */
    fun getCountryCode(context: Context): String? {
        val countryCode = StoreUtils.countryCode
        if (!countryCode.isNullOrEmpty()) {
            return countryCode;
        }
        val localeList = context.resources.configuration.locales;
        var result = localeList[0].country;
        // A locale without a region, such as plain "en", falls back to "CN".
        if (result.isNullOrEmpty()) {
            result = "CN"
        }
        StoreUtils.countryCode = result
        return result
    }

    /**
     * Returns the cached id when one exists; otherwise uses ANDROID_ID, or a random UUID with its
     * hyphens removed (32 hex characters) when that is null, and stores whichever was chosen.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val deviceId = StoreUtils.deviceId;
        if (deviceId != null) {
            return deviceId;
        }

        var deviceId2: String? = null
        deviceId2 = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        );
        if (deviceId2 == null) {
            val uuid = UUID.randomUUID();
            val uuidString = uuid.toString();
            deviceId2 = uuidString.replace("-", "")
        }
        StoreUtils.deviceId = deviceId2
        return deviceId2
    }

    /**
     * The authority is the package name plus ".fileprovider"; FileProvider throws
     * IllegalArgumentException when no provider matches it or the file lies outside its configured
     * paths.
     */
    fun fileToUri(context: Context, file: File): Uri {
        val authority = context.packageName + ".fileprovider";
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * The type comes from the content resolver, so a null or non-video MIME type yields false.
     */
    fun isVideoFile(context: Context, file: File): Boolean {
        val uri = fileToUri(context, file);
        if (uri == null) {
            return false;
        }
        val mimeType = context.contentResolver.getType(uri);
        return mimeType?.startsWith("video/") ?: false
    }

    fun isVideoFile(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri);
        return mimeType?.startsWith("video/") ?: false
    }

    fun isAudioFile(context: Context, uri: Uri): Boolean {
        val mimeType = context.contentResolver.getType(uri);
        return mimeType?.startsWith("audio/") ?: false
    }

    /**
     * Reads little-endian 32-bit floats; the length is truncated to whole groups of four, so a
     * 10-byte array yields two floats and the last two bytes are ignored.
     */
    fun byteToFloat32(byteArray: ByteArray): FloatArray {
        val float32Array = FloatArray(byteArray.size / 4)
        ByteBuffer.wrap(byteArray)
            .order(ByteOrder.LITTLE_ENDIAN)
            .asFloatBuffer()
            .get(float32Array);
        return float32Array
    }

    /**
     * Minutes are not wrapped at the hour: 3725 seconds gives minutes 62 and a remainder of 5
     * seconds, formatted as "62:05".
     */
    fun durationToMinutesSecondsStr(
        duration: Duration,
        format: String = "%02d:%02d"
    ): String {
        val minutes = duration.inWholeMinutes
        val seconds = (duration - minutes.toDuration(DurationUnit.MINUTES)).inWholeSeconds
        return String.format(Locale.getDefault(), format, minutes, seconds)
    }

    /**
     * Divides in Float, then rounds half-up to two places: 1572864 bytes becomes 1.5, printed as
     * "1.50MB".
     */
    fun formatMBStr(buffer: Long): String {
        return BigDecimal.valueOf((buffer / 1024f / 1024f).toDouble())
            .setScale(2, RoundingMode.HALF_UP).toString() + "MB"
    }

    /**
     * Rewrites share links into direct-download form: a Dropbox link gets dl=1 (replacing dl=0, or
     * appended with & or ? as needed), and a Google Drive link with a /d/<id> path becomes the
     * uc?export=download form for that id; anything else is returned unchanged.
     */
    fun fixDownloadUrl(inputUrl: String): String {
        if (inputUrl.contains("www.dropbox.com")) {
            if (inputUrl.contains("dl=0")) {
                return inputUrl.replace("dl=0", "dl=1");
            } else if (inputUrl.contains("?")) {
                return inputUrl + "&dl=1";
            } else {
                return inputUrl + "?dl=1";
            }
        } else if (inputUrl.contains("drive.google.com")) {
            val regex = Regex("/d/([a-zA-Z0-9_-]+)");
            val matchResult = regex.find(inputUrl);
            if (matchResult != null) {
                val fileId = matchResult.groupValues[1]
                return "https://drive.google.com/uc?export=download&id=${fileId}";
            }
            return inputUrl;
        } else {
            return inputUrl;
        }
    }

    /**
     * Produces a 32-character lowercase hex MD5 of the UTF-8 bytes; as a member extension it needs
     * CommonUtils in scope to be called.
     */
    fun String.md5(): String {
        return MessageDigest.getInstance("MD5")
            .digest(this.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Example: musicIds "b,a" with musicList [a, b, c] filters to [a, b] and reorders to [b, a]. A
     * duplicate id inside musicList leaves its second copy in tempList, which is then appended
     * after the ordered items.
     */
    suspend fun getPlayList(
        tag: TagModel,
        musicList: List<MusicModel>
    ): PlayListModel {
        val toGetList = tag.musicIds.split(",");
        val tempList = musicList.filter { toGetList.contains(it.id) }.toMutableList()
        val subIconList = mutableListOf<String>()
        val resPlayList = mutableListOf<MusicModel>()
        // An empty match skips ordering and cover lookup, returning a playlist with no songs and
        // no icons.
        if (tempList.isEmpty()) {
            return PlayListModel(tag.id, tag.title, subIconList, resPlayList)
        }
        // Keep the tag's own order first, then append the remaining matches
        for (item in tag.musicIds.split(",")) {
            // Each found item is removed from tempList, so an id repeated in musicIds adds the
            // song only once.
            val musicItem = tempList.find { it.id == item }
            if (musicItem != null) {
                resPlayList.add(musicItem);
                tempList.remove(musicItem)
            }
        }
        resPlayList.addAll(tempList)
        // Collect at most two cover paths
        for (musicItem in resPlayList) {
            val coverFile = musicItem.getCoverFile()
            if (coverFile != null) {
                subIconList.add(coverFile.absolutePath)
            }
            if (subIconList.size >= 2) {
                break
            }
        }

        return PlayListModel(tag.id, tag.title, subIconList, resPlayList)
    }

    /**
     * Uses the same ordering as getPlayList, but the ordered list only decides which two covers
     * are picked; the result carries the tag itself rather than the songs.
     */
    suspend fun getDrawerPlayList(
        tag: TagModel,
        musicList: List<MusicModel>
    ): DrawerPlayListModel {
        val toGetList = tag.musicIds.split(",");
        val tempList = musicList.filter { toGetList.contains(it.id) }.toMutableList()
        val resPlayList = mutableListOf<MusicModel>()
        val subIconList = mutableListOf<String>()
        if (tempList.isEmpty()) {
            return DrawerPlayListModel(tag, subIconList)
        }
        for (item in tag.musicIds.split(",")) {
            val musicItem = tempList.find { it.id == item }
            if (musicItem != null) {
                resPlayList.add(musicItem);
                tempList.remove(musicItem)
            }
        }
        if (tempList.isNotEmpty()) {
            resPlayList.addAll(tempList)
        }
        for (musicItem in resPlayList) {
            val coverFile = musicItem.getCoverFile()
            if (coverFile != null) {
                subIconList.add(coverFile.absolutePath)
            }
            if (subIconList.size >= 2) {
                break
            }
        }

        return DrawerPlayListModel(tag, subIconList)
    }

    /**
     * Turns "root mode" text into a short key name: "C major" gives "C", and "#F minor" swaps its
     * two characters to "F#" and appends "m", giving "F#m". Trailing spaces are dropped by cutting
     * the list after the last non-empty token; any other shape returns the input unchanged.
     */
    fun getKeyName(key: String): String {
        val keyList = key.split(" ");
        val tempKeyName = keyList.findLast { it.isNotEmpty() };
        if (tempKeyName == null) {
            return key;
        }
        val keyItems = keyList.subList(0, keyList.lastIndexOf(tempKeyName) + 1)
        return if (keyItems.size == 2) {
            var keyName = keyItems[0]
            if (keyName.length == 2) {
                keyName = keyName.substring(1, 2) + keyName[0]
            }
            if (keyItems[1] == "minor") {
                "${keyName}m"
            } else keyName
        } else key
    }

    /**
     * Unknown track names fall back to the generic music icon.
     */
    fun getTrackIcon(trackName: String): FaIconType {
        return when (trackName) {
            "accompaniment" -> FaSolidIcon.waveform
            "instrumental" -> FaSolidIcon.microphoneStand
            "lead_vocals" -> FaSolidIcon.microphoneStand
            "other" -> FaSolidIcon.waveform
            "drums" -> FaSolidIcon.drum
            "bass" -> FaSolidIcon.guitar
            "piano" -> FaSolidIcon.pianoKeyboard

            "vocals" -> FaSolidIcon.microphoneStand
            "lead" -> FaSolidIcon.guitarElectric
            "rhythm" -> FaSolidIcon.guitarElectric
            "guitar" -> FaSolidIcon.guitars
            "ac" -> FaSolidIcon.guitar
            "eg" -> FaSolidIcon.guitarElectric
            "beat" -> FaSolidIcon.triangleInstrument
            else -> FaSolidIcon.music
        }
    }

    /**
     * Unknown track names fall back to "MUSIC"; several names share a label, such as "lead_vocals"
     * and "lead" both giving "LEAD".
     */
    fun getTrackDesc(trackName: String): String {
        return when (trackName) {
            "accompaniment" -> "OTHER"
            "instrumental" -> "HARMONY"
            "lead_vocals" -> "LEAD"
            "other" -> "OTHERS"
            "drums" -> "DRUMS"
            "bass" -> "BASS"
            "piano" -> "PIANO"

            "vocals" -> "VOCAL"
            "lead" -> "LEAD"
            "rhythm" -> "RHYTHM"
            "guitar" -> "GUITARS"
            "ac" -> "AC"
            "eg" -> "EG"
            "beat" -> "METRONOME"
            else -> "MUSIC"
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached; the context must wrap an
     * Activity, or the final cast throws ClassCastException.
     */
    fun getActivity(context: Context): Activity {
        var currentContext = context
        while (currentContext !is Activity && currentContext is ContextWrapper) {
            currentContext = currentContext.baseContext
        }
        return currentContext as Activity
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        // NEW_TASK lets the view intent start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


    /**
     * Runs the startup steps in a fixed order: reporting, then making sure a device id is stored,
     * then securing a user, then local services, and only then sync.
     */
    suspend fun afterPrivate(context: Context) {
        ReportUtils.init(context);

        getDeviceId(context);

        // When no user is present, or a refresh still leaves none, FakeInfo.login is tried so that
        // later steps can see a user.
        if (GlobalData.userInfo.value == null) {
            FakeInfo.login(context)
        } else {
            UserInfo.refreshUserInfo();
            if (GlobalData.userInfo.value == null) {
                FakeInfo.login(context)
            }
        }

        StorageHandle.init(context);
        SplitUtils.init(context);
        ChordUtils.init(context);

        // Sync is initialised only when a user exists after the login attempts; the storage, split
        // and chord helpers start either way.
        if (GlobalData.userInfo.value == null) {
            return;
        }

        SyncUtils.init(context);
    }

    /**
     * Restores spaces lost between recognised words by locating each word in the full display text
     * in order. Example: display "hello world" with words ["hello", "world"] finds "hello" at 0,
     * sees a space at index 5, and turns it into "hello "; "world" is the last word, so it never
     * gets a trailing space.
     */
    fun processDisplayWords(item: NBestItem): List<DisplayWord> {
        val displayWords = item.displayWords
        val fullLyric = item.display
        if (displayWords.isEmpty()) {
            return emptyList()
        }

        // Works on a copy, so the NBestItem's own list is left untouched.
        val result = displayWords.toMutableList()
        var searchIndex = 0

        for (i in result.indices) {
            val wordItem = result[i]
            val displayText = wordItem.displayText
            val foundIndex = fullLyric.indexOf(displayText, searchIndex)
            // A word not found in the text keeps its original text and leaves searchIndex where it
            // was, so the next search starts from the same point.
            if (foundIndex != -1) {
                searchIndex = foundIndex + displayText.length
                if (i < result.size - 1 && searchIndex < fullLyric.length) {
                    val nextChar = fullLyric[searchIndex]
                    if (nextChar == ' ') {
                        result[i] = wordItem.copy(displayText = "$displayText ")
                        searchIndex += 1
                    }
                }
            }
        }

        return result
    }

}
