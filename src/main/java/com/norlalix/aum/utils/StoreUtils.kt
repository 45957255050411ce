/*
 * Keeps the app's preferences, task lists, sign-in values and sync data in the default MMKV store,
 * exposed as properties of one shared object. Each property pairs a key constant with a getter and
 * a setter. The getter reads MMKV on every access and returns a fixed default when the key is
 * absent. The setter writes the new value back under the same key. init must run once before any
 * property, remove or clear is used, because every accessor goes through the lateinit mmkv handle.
 * remove and clear delete stored entries, after which the affected properties report their
 * defaults again.
 */
package com.norlalix.aum.utils

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * As a Kotlin object there is a single instance per process, so every caller shares the same mmkv
 * handle and sees each other's writes on the next read.
 */
object StoreUtils {
    /**
     * Order matters here: MMKV.initialize must run before MMKV.defaultMMKV() opens the instance.
     * Both must finish before any property below is read or written.
     */
    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.defaultMMKV()
    }

    const val KEY__PERFORMANCE_SELECTION = "performance_selection"
    /**
     * Reads fall back to 2 when nothing is stored. A fresh install reads 2; after
     * performanceSelection = 3 the next read returns 3; after remove(KEY__PERFORMANCE_SELECTION)
     * it reads 2 again.
     */
    var performanceSelection: Int = 2
        get() = mmkv.getInt(KEY__PERFORMANCE_SELECTION, 2)
        set(value) {
            // MMKV implements SharedPreferences.Editor, so putInt here and encode further down
            // both write into the same store. A key written in either style is read back by the
            // matching get call.
            mmkv.putInt(KEY__PERFORMANCE_SELECTION, value)
            field = value
        }

    const val KEY__ALPHATAB_SCALE = "alpha_tab_scale"
    /**
     * Stored as a Float. The getter supplies 1.0f when the key has never been written, so a fresh
     * install reads 1.0f.
     */
    var alphaTabScale: Float = 1.0f
        get() = mmkv.getFloat(KEY__ALPHATAB_SCALE, 1.0f)
        set(value) { field = value; mmkv.putFloat(KEY__ALPHATAB_SCALE, value) }

    const val KEY__ALPHATAB_STAVE_PROFILE = "alpha_tab_stave_profile"
    var alphaTabStaveProfile: Int = 1
        get() = mmkv.getInt(KEY__ALPHATAB_STAVE_PROFILE, 1)
        set(value) { field = value; mmkv.putInt(KEY__ALPHATAB_STAVE_PROFILE, value) }

    const val KEY__ALPHATAB_STRETCH_FORCE = "alpha_tab_stretch_force"
    /**
     * Same pattern with a Float default of 0.75f. Writing 0.9f and reading back gives 0.9f until
     * the key is removed or cleared.
     */
    var alphaTabStretchForce: Float = 0.75f
        get() = mmkv.getFloat(KEY__ALPHATAB_STRETCH_FORCE, 0.75f)
        set(value) { field = value; mmkv.putFloat(KEY__ALPHATAB_STRETCH_FORCE, value) }

    const val KEY__WAVE_SCALE_RATE = "wave_scale_rate"
    /**
     * Int with default 40. The getter never caches, so a value written here is visible to every
     * later read at once.
     */
    var waveScaleRate: Int = 40
        get() = mmkv.getInt(KEY__WAVE_SCALE_RATE, 40)
        set(value) { field = value; mmkv.putInt(KEY__WAVE_SCALE_RATE, value) }

    const val KEY__APP_THEME = "app_theme"
    /**
     * The `?: "followSystem"` fallback turns MMKV's possibly-null String result into a non-null
     * one, so callers of appTheme never receive null.
     */
    var appTheme: String = "followSystem"
        get() = mmkv.getString(KEY__APP_THEME, "followSystem") ?: "followSystem"
        set(value) { mmkv.putString(KEY__APP_THEME, value); field = value }

    const val KEY__PROJECT_SORT_BY = "project_sort_by"
    /**
     * Non-null String with the default "sort_by_time_asc", using the same null fallback as
     * appTheme.
     */
    var projectSortBy: String = "sort_by_time_asc"
        get() = mmkv.getString(KEY__PROJECT_SORT_BY, "sort_by_time_asc") ?: "sort_by_time_asc"
        set(value) { mmkv.putString(KEY__PROJECT_SORT_BY, value); field = value }

    const val KEY__RECENT_MUSIC_ID_LIST_STR = "recent_music_id_list_str"
    /**
     * Holds the whole list as one String under a single key. This object stores and returns the
     * String as given, without splitting or parsing it, and reads "" when the key is absent.
     */
    var recentMusicIdListStr: String = ""
        get() = mmkv.getString(KEY__RECENT_MUSIC_ID_LIST_STR, "") ?: ""
        set(value) { field = value; mmkv.putString(KEY__RECENT_MUSIC_ID_LIST_STR, value) }

    const val KEY__AUTH__ABBR = "auth__abbr"
    /**
     * Returns "CN" when the key is absent, through the same null fallback used by appTheme.
     */
    var authAbbr: String = "CN"
        get() = mmkv.getString(KEY__AUTH__ABBR, "CN") ?: "CN"
        set(value) { field = value; mmkv.putString(KEY__AUTH__ABBR, value) }

    const val KEY__SPLIT_BITRATE = "split_bitrate"
    /**
     * Int with default 128. Reading before any write gives 128.
     */
    var splitBitrate: Int = 128
        get() = mmkv.getInt(KEY__SPLIT_BITRATE, 128)
        set(value) { field = value; mmkv.putInt(KEY__SPLIT_BITRATE, value) }

    const val KEY__SPLIT_LOCALE = "split_locale"
    /**
     * Unlike the non-null String properties above, this one and the nullable String properties
     * below pass null as the default. A read returns null when the key is absent rather than a
     * placeholder, and callers must handle null.
     */
    var splitLocale: String? = null
        get() = mmkv.getString(KEY__SPLIT_LOCALE, null)
        set(value) { field = value; mmkv.putString(KEY__SPLIT_LOCALE, value) }

    const val KEY__LYRICS_LOCALE_RECENT_LIST = "lyrics_locale_recent_list"
    var lyricsLocaleRecentListStr: String? = null
        get() = mmkv.getString(KEY__LYRICS_LOCALE_RECENT_LIST, null)
        set(value) { field = value; mmkv.putString(KEY__LYRICS_LOCALE_RECENT_LIST, value) }

    const val KEY__SPLIT_OUTPUT_CUSTOM_TRACKS = "split_output_custom_tracks"
    var splitOutputCustomTracksStr: String? = null
        get() = mmkv.getString(KEY__SPLIT_OUTPUT_CUSTOM_TRACKS, null)
        set(value) { field = value; mmkv.putString(KEY__SPLIT_OUTPUT_CUSTOM_TRACKS, value) }

    const val KEY__SPLIT_OUTPUT_TAB = "split_output_mode_tab"
    /**
     * Int with default 0, so an unset value reads the same as an explicit 0.
     */
    var splitOutputTab: Int = 0
        get() = mmkv.getInt(KEY__SPLIT_OUTPUT_TAB, 0)
        set(value) { field = value; mmkv.putInt(KEY__SPLIT_OUTPUT_TAB, value) }

    const val KEY__SPLIT_OUTPUT_PRESET_ID = "split_output_preset_id"
    var splitOutputPresetId: String? = null
        get() = mmkv.getString(KEY__SPLIT_OUTPUT_PRESET_ID, null)
        set(value) { field = value; mmkv.putString(KEY__SPLIT_OUTPUT_PRESET_ID, value) }

    const val KEY__USE_BEAT_SPEED_TO_EXPORT = "use_beat_speed_to_export"
    var useBeatSpeedToExport: Int = 0
        get() = mmkv.getInt(KEY__USE_BEAT_SPEED_TO_EXPORT, 0)
        set(value) { field = value; mmkv.putInt(KEY__USE_BEAT_SPEED_TO_EXPORT, value) }

    /**
     * Only the key name is declared here. No property in this object reads or writes it, so access
     * goes through the key string directly, for example via remove.
     */
    const val KEY__ADD_METRONOME_TO_EXPORT = "add_metronome_to_export"


    const val KEY__ADD_COUNT_DOWN_TO_EXPORT = "add_count_down_to_export"
    /**
     * Boolean stored with putBoolean; an absent key reads as false.
     */
    var addCountdownToExport: Boolean = false
        get() = mmkv.getBoolean(KEY__ADD_COUNT_DOWN_TO_EXPORT, false)
        set(value) { field = value; mmkv.putBoolean(KEY__ADD_COUNT_DOWN_TO_EXPORT, value) }
    
    const val KEY__CUSTOM_PRESET_LIST = "custom_preset_list"
    var customPresetList: String? = null
        get() = mmkv.getString(KEY__CUSTOM_PRESET_LIST, null)
        set(value) { field = value; mmkv.putString(KEY__CUSTOM_PRESET_LIST, value) }


    const val KEY__PITCH_KEY_EXPANDED = "pitch_key_expanded"
    var pitchKeyExpanded: Boolean = false
        get() = mmkv.getBoolean(KEY__PITCH_KEY_EXPANDED, false)
        set(value) { field = value; mmkv.putBoolean(KEY__PITCH_KEY_EXPANDED, value) }

    /**
     * These two file-picker keys are declared without accessors in this object.
     */
    const val KEY__FILE_PICKER__PROJECT_LAST_PATH = "file_picker__project_last_path"
    const val KEY__FILE_PICKER__ATTACHMENT_LAST_PATH = "file_picker__attachment_last_path"

    const val KEY__GUIDE_SELECTED_OPTIONS = "guide_selected_options"
    var guideSelectedOptions: String? = null
        get() = mmkv.getString(KEY__GUIDE_SELECTED_OPTIONS, null)
        set(value) { field = value; mmkv.putString(KEY__GUIDE_SELECTED_OPTIONS, value) }

    const val KEY__CHORD_TASK_LIST = "chord_task_list"
    var chordTaskList: String? = null
        get() = mmkv.getString(KEY__CHORD_TASK_LIST, null)
        set(value) { field = value; mmkv.putString(KEY__CHORD_TASK_LIST, value) }

    const val KEY__SPLIT_TASK_LIST = "split_task_list"
    /**
     * From here on the setters use encode instead of putString and its siblings. Both forms write
     * into the same mmkv, so the getters read the value back unchanged.
     */
    var splitTaskList: String? = null
        get() = mmkv.getString(KEY__SPLIT_TASK_LIST, null)
        set(value) { field = value; mmkv.encode(KEY__SPLIT_TASK_LIST, value) }

    const val KEY__AUTH__EXPIRE_TIME = "auth__expireTime"
    /**
     * Long with default 0L, so an expiry that was never stored reads as 0.
     */
    var authExpireTime: Long = 0L
        get() = mmkv.getLong(KEY__AUTH__EXPIRE_TIME, 0L)
        set(value) { field = value; mmkv.encode(KEY__AUTH__EXPIRE_TIME, value) }

    // region --------------------------------- setting start

    const val KEY__PREVIEW_SPEED = "setting__preview_speed"
    /**
     * Float with default 0.5f; encode picks its Float overload from the value's type.
     */
    var previewSpeed: Float = 0.5f
        get() = mmkv.getFloat(KEY__PREVIEW_SPEED, 0.5f)
        set(value) { field = value; mmkv.encode(KEY__PREVIEW_SPEED, value) }

    const val KEY__RETURN_TO_STARTING_POINT = "setting__return_to_starting_point"
    var returnToStartingPoint: Boolean = false
        get() = mmkv.getBoolean(KEY__RETURN_TO_STARTING_POINT, false)
        set(value) { field = value; mmkv.encode(KEY__RETURN_TO_STARTING_POINT, value) }

    const val KEY__CHORD_TYPE = "setting__chord_type"
    /**
     * The !! does not trip on a missing key, because MMKV returns the non-null default "guitar" in
     * that case instead of null.
     */
    var chordType: String = "guitar"
        get() = mmkv.getString(KEY__CHORD_TYPE, "guitar")!!
        set(value) { field = value; mmkv.encode(KEY__CHORD_TYPE, value) }

    const val KEY__CHORD_DISPLAY = "setting__chord_display"
    var chordDisplay: Int = 0
        get() = mmkv.getInt(KEY__CHORD_DISPLAY, 0)
        set(value) { field = value; mmkv.encode(KEY__CHORD_DISPLAY, value) }

    const val KEY__DEFAULT_METRONOME_SOUND = "default_metronome_sound"
    var defaultMetronomeSound: Int = 0
        get() = mmkv.getInt(KEY__DEFAULT_METRONOME_SOUND, 0)
        set(value) { field = value; mmkv.encode(KEY__DEFAULT_METRONOME_SOUND, value) }

    /**
     * Key-only constant, like the one below it; nothing in this object reads or writes these keys.
     */
    const val KEY__SOLO_OTHERS_VOLUME = "solo_others_volume"


    const val KEY__LAST_SELECT_FOLDER_ID = "last_select_folder_id"


    const val KEY__RECOGNITION_ALGORITHM = "setting__recognition_algorithm"
    /**
     * Non-null through !!, falling back to "beat_analyze_v4" when the key is absent.
     */
    var recognitionAlgorithm: String = "beat_analyze_v4"
        get() = mmkv.getString(KEY__RECOGNITION_ALGORITHM, "beat_analyze_v4")!!
        set(value) { field = value; mmkv.encode(KEY__RECOGNITION_ALGORITHM, value) }

    // endregion --------------------------------- setting end




    // region --------------------------------- auth start

    const val KEY__AUTH__ID = "auth__id"
    /**
     * Int with -1 as the absent value, the same sentinel used by authPwd and authFakeAccountId.
     */
    var authId: Int = -1
        get() = mmkv.getInt(KEY__AUTH__ID, -1)
        set(value) { field = value; mmkv.encode(KEY__AUTH__ID, value) }

    const val KEY__AUTH__AVATAR = "auth__avatar"
    var authAvatar: String? = null
        get() = mmkv.getString(KEY__AUTH__AVATAR, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__AVATAR, value) }

    const val KEY__AUTH__IDENTITY = "auth__identity"
    var authIdentity: String? = null
        get() = mmkv.getString(KEY__AUTH__IDENTITY, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__IDENTITY, value) }

    const val KEY__AUTH__NICKNAME = "auth__nickname"
    var authNickname: String? = null
        get() = mmkv.getString(KEY__AUTH__NICKNAME, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__NICKNAME, value) }

    const val KEY__AUTH__PWD = "auth__pwd"
    var authPwd: Int = -1
        get() = mmkv.getInt(KEY__AUTH__PWD, -1)
        set(value) { field = value; mmkv.encode(KEY__AUTH__PWD, value) }

    const val KEY__AUTH__MEMBER_TYPE = "auth__member_type"
    /**
     * Reads "" when absent; the !! relies on MMKV returning that non-null default.
     */
    var authMemberType: String = ""
        get() = mmkv.getString(KEY__AUTH__MEMBER_TYPE, "")!!
        set(value) { field = value; mmkv.encode(KEY__AUTH__MEMBER_TYPE, value) }

    const val KEY__AUTH__TOKEN_HEADER_FIELD = "auth__token_header_field"
    var authTokenHeaderField: String? = null
        get() = mmkv.getString(KEY__AUTH__TOKEN_HEADER_FIELD, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__TOKEN_HEADER_FIELD, value) }

    const val KEY__AUTH__TOKEN = "auth__token"
    /**
     * Nullable String; reads null until a value is stored and again after remove(KEY__AUTH__TOKEN)
     * or clear().
     */
    var authToken: String? = null
        get() = mmkv.getString(KEY__AUTH__TOKEN, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__TOKEN, value) }

    const val KEY__AUTH__FAKE_ACCOUNT_ID = "auth__fake_account_id"
    var authFakeAccountId: Int = -1
        get() = mmkv.getInt(KEY__AUTH__FAKE_ACCOUNT_ID, -1)
        set(value) { field = value; mmkv.encode(KEY__AUTH__FAKE_ACCOUNT_ID, value) }

    const val KEY__AUTH__FAKE_TOKEN_HEADER_FIELD = "auth__fake_token_header_field"
    var authFakeTokenHeaderField: String? = null
        get() = mmkv.getString(KEY__AUTH__FAKE_TOKEN_HEADER_FIELD, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__FAKE_TOKEN_HEADER_FIELD, value) }

    const val KEY__AUTH__FAKE_TOKEN = "auth__fake_token"
    var authFakeToken: String? = null
        get() = mmkv.getString(KEY__AUTH__FAKE_TOKEN, null)
        set(value) { field = value; mmkv.encode(KEY__AUTH__FAKE_TOKEN, value) }

    const val KEY__AUTH__FAKE_USED_TIME = "auth__fake_used_time"
    /**
     * Int with default 0, so an unset count reads as 0.
     */
    var authFakeUsedTime: Int = 0
        get() = mmkv.getInt(KEY__AUTH__FAKE_USED_TIME, 0)
        set(value) { field = value; mmkv.encode(KEY__AUTH__FAKE_USED_TIME, value) }

    // endregion --------------------------------- auth end




    // region --------------------------------- setting

    const val KEY__MASTER_VOLUME = "master_volume"
    /**
     * Int with default 100. After remove(KEY__MASTER_VOLUME), a read returns 100 again.
     */
    var masterVolume: Int = 100
        get() = mmkv.getInt(KEY__MASTER_VOLUME, 100)
        set(value) { field = value; mmkv.encode(KEY__MASTER_VOLUME, value) }

    const val KEY__RECOGNITION_ACCURACY = "setting__recognition_accuracy"
    /**
     * Non-null through !!, with "chordBase" returned when nothing is stored.
     */
    var recognitionAccuracy: String = "chordBase"
        get() = mmkv.getString(KEY__RECOGNITION_ACCURACY, "chordBase")!!
        set(value) { field = value; mmkv.encode(KEY__RECOGNITION_ACCURACY, value) }

    const val KEY__ACCIDENTAL_POSITION = "setting__accidental_position"
    var accidentalPosition: String = "suffix"
        get() = mmkv.getString(KEY__ACCIDENTAL_POSITION, "suffix")!!
        set(value) { field = value; mmkv.encode(KEY__ACCIDENTAL_POSITION, value) }

    // endregion --------------------------------- setting end




    const val KEY__LANGUAGE = "setting__language"
    /**
     * Reads null when the key is absent, so an unset language is distinguishable from any stored
     * value.
     */
    var language: String? = null
        get() = mmkv.getString(KEY__LANGUAGE, null)
        set(value) { field = value; mmkv.encode(KEY__LANGUAGE, value) }




    const val KEY__SETTING__ENABLE_CLOUD_SYNC = "setting__enable_cloud_sync"
    /**
     * Boolean that reads false until set to true.
     */
    var enableCloudSync: Boolean = false
        get() = mmkv.getBoolean(KEY__SETTING__ENABLE_CLOUD_SYNC, false)
        set(value) {
            field = value
            mmkv.encode(KEY__SETTING__ENABLE_CLOUD_SYNC, value)
        }




    const val KEY__GOOGLE_STORAGE_INFO = "google_storage_info"
    var googleStorageInfo: String? = null
        get() = mmkv.getString(KEY__GOOGLE_STORAGE_INFO, null)
        set(value) { field = value; mmkv.encode(KEY__GOOGLE_STORAGE_INFO, value) }




    const val KEY__PRIVATE_SHOWN = "private__shown"
    /**
     * Boolean flag with default false. Once set to true it stays true across launches until
     * removed or cleared.
     */
    var privateShown: Boolean = false
        get() = mmkv.getBoolean(KEY__PRIVATE_SHOWN, false)
        set(value) {
            field = value
            mmkv.encode(KEY__PRIVATE_SHOWN, value)
        }

    const val KEY__GUIDE_SHOWN = "guide__shown"
    var guideShown: Boolean = false
        get() = mmkv.getBoolean(KEY__GUIDE_SHOWN, false)
        set(value) {
            field = value
            mmkv.encode(KEY__GUIDE_SHOWN, value)
        }


    const val KEY__SYNC__VERSION_STAMP = "sync__version_stamp"
    /**
     * Long with default 0L, so a store that was never synced reads as 0.
     */
    var syncVersionStamp: Long = 0L
        get() = mmkv.getLong(KEY__SYNC__VERSION_STAMP, 0L)
        set(value) {
            field = value
            mmkv.encode(KEY__SYNC__VERSION_STAMP, value)
        }

    const val KEY__SYNC__UPDATE_BYTES = "sync__update_bytes"
    /**
     * decodeBytes returns null when nothing is stored under the key, which matches the nullable
     * ByteArray type of this property.
     */
    var syncUpdateBytes: ByteArray? = null
        get() = mmkv.decodeBytes(KEY__SYNC__UPDATE_BYTES)
        set(value) {
            field = value
            mmkv.encode(KEY__SYNC__UPDATE_BYTES, value)
        }

    const val KEY__SYNC__DELETE_BYTES = "sync__delete_bytes"
    /**
     * Same byte-array handling as syncUpdateBytes, under its own key, with null returned when
     * absent.
     */
    var syncDeleteBytes: ByteArray? = null
        get() = mmkv.decodeBytes(KEY__SYNC__DELETE_BYTES)
        set(value) {
            field = value
            mmkv.encode(KEY__SYNC__DELETE_BYTES, value)
        }

    const val KEY__FOLDER_AND_TAG_INIT = "folder_and_tag_init"
    /**
     * Boolean with default false. It reads true only after something assigns true.
     */
    var folderAndTagInit: Boolean = false
        get() = mmkv.getBoolean(KEY__FOLDER_AND_TAG_INIT, false)
        set(value) {
            field = value
            mmkv.encode(KEY__FOLDER_AND_TAG_INIT, value)
        }

    const val KEY__COUNTRY_CODE = "country_code"
    var countryCode: String? = null
        get() = mmkv.getString(KEY__COUNTRY_CODE, null)
        set(value) {
            field = value
            mmkv.encode(KEY__COUNTRY_CODE, value)
        }

    const val KEY__AUDIO_STREAM_TYPE = "audio_stream_type"

    const val KEY__DEVICE_ID = "private__device_id"
    /**
     * Nullable String; reads null until a value has been stored under KEY__DEVICE_ID.
     */
    var deviceId: String? = null
        get() = mmkv.getString(KEY__DEVICE_ID, null)
        set(value) {
            field = value
            mmkv.encode(KEY__DEVICE_ID, value)
        }

    /**
     * Key-only constants follow; none of them has a property in this object.
     */
    const val KEY__SELECTED_INIT = "selected_init"

    const val KEY__RANK_US_SHOWN = "setting__rank_us__shown"

    const val KEY__SPLIT_STEM_NUM = "split_stem_num"

    const val KEY__SPLIT_QUALITY = "split_quality"


    /**
     * Assigned only in init. Because it is lateinit, touching any accessor, remove or clear before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV

    /**
     * Deletes a single entry by key, after which the matching property reads its default. For
     * example, remove(KEY__PERFORMANCE_SELECTION) makes performanceSelection read 2.
     */
    fun remove(key: String) = mmkv.removeValueForKey(key)
    /**
     * Wipes every key in the default MMKV instance, so all properties above, the auth and sync
     * entries included, revert to their defaults.
     */
    fun clear() = mmkv.clearAll()
}
