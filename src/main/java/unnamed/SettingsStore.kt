/*
 * Holds app-wide settings as state holders created through AppHolder.stateOf, each with a built-in
 * default, plus one plain string field. syncCurrent refreshes themeName from the user's token
 * source, or writes an empty string when no token source is set.
 */
package unnamed

object SettingsStore {
    /**
     * Unlike the other members, this is a plain var, so its changes go through no state holder.
     */
    var lastValue = ""
    val regionCode = AppHolder.stateOf("CN")
    val showBanner = AppHolder.stateOf(false)
    val autoPlay = AppHolder.stateOf(false)
    val darkMode = AppHolder.stateOf(false)
    val notifications = AppHolder.stateOf(false)
    val cacheEnabled = AppHolder.stateOf(false)
    val wifiOnly = AppHolder.stateOf(false)
    val syncEnabled = AppHolder.stateOf(false)
    val lyricsVisible = AppHolder.stateOf(false)
    val equalizerOn = AppHolder.stateOf(false)
    val gaplessPlayback = AppHolder.stateOf(false)
    val crossfadeOn = AppHolder.stateOf(false)
    val normalizeVolume = AppHolder.stateOf(false)
    val hapticFeedback = AppHolder.stateOf(false)
    val keepScreenOn = AppHolder.stateOf(false)
    val accountEmail = AppHolder.stateOf<String?>(null)
    val userName = AppHolder.stateOf<String?>(null)
    val avatarUrl = AppHolder.stateOf<String?>(null)
    val deviceId = AppHolder.stateOf<String?>(null)
    val currentLanguageTag = AppHolder.stateOf<String?>(null)
    val userToken = AppHolder.stateOf<TokenSource?>(null)
    val lastSyncTime = AppHolder.stateOf<Long?>(null)
    val themeName = AppHolder.stateOf("")
    val fontScaleLevel = AppHolder.stateOf(0)
    val sortMode = AppHolder.stateOf("beat_analyze_v4")
    val playbackSpeedLevel = AppHolder.stateOf(0)
    val chordBaseName = AppHolder.stateOf("chordBase")
    val chordSuffixName = AppHolder.stateOf("suffix")
    val instrumentName = AppHolder.stateOf("guitar")
    val localeTag = AppHolder.stateOf("en-US")
    val songSortOrder = AppHolder.stateOf("sort_by_time_asc")
    val volumeScale = AppHolder.stateOf(0.5f)
    val lastOpenedFlag = AppHolder.stateOf(false)
    val lastPosition = AppHolder.stateOf(0L)
    val followSystemTheme = AppHolder.stateOf("followSystem")
    val startPageIndex = AppHolder.stateOf(2)
    val pageSize = AppHolder.stateOf(40)

    // Retries until the fetched value is stored without a concurrent change in between.
    suspend fun syncCurrent() {
        while (true) {
            // The snapshot is taken before the fetch so the compare-and-set below can detect
            // writes made while the token was being fetched.
            val current = themeName.value
            val next = if (userToken.value == null) {
                ""
            } else {
                userToken.value!!.fetchToken()
            }
            // If themeName changed during the fetch, next is discarded and the loop fetches again
            // against the new value. It stops only once a fetch completes with no write in
            // between.
            if (themeName.compareAndSet(current, next)) {
                return
            }
        }
    }
}
