/*
 * Keeps app-wide screen and settings state as mutable state flows in one singleton, so UI code can
 * observe and set values such as which sheet or dialog is open. Call init before reading these
 * flows. Until then, each flow holds its literal default. init chooses the start route from the
 * privacy and guide flags, then copies stored preferences into the flows. The nullable parameter
 * flows hold dialog and sheet arguments and start as null. freshAvatarUrl derives the avatar path
 * from the current user info.
 */
package com.norlalix.aum.ui.pages.app

import android.content.Context
import com.norlalix.aum.models.FakeInfo
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.flow.MutableStateFlow

object GlobalData {
    /**
     * Stays empty until init sets it to the Privacy, Guide or Home route.
     */
    var startDestination = ""
    /**
     * Holds CN until init replaces it with the country code taken from the context.
     */
    val countryCode: MutableStateFlow<String> = MutableStateFlow("CN")
    val isPro = MutableStateFlow(false)
    val showLogin = MutableStateFlow(false)
    val showPurchase = MutableStateFlow(false)
    val showSetting = MutableStateFlow(false)
    val showFeedback = MutableStateFlow(false)
    val showUserInfo = MutableStateFlow(false)
    val showContentStatistics = MutableStateFlow(false)
    val showForgetPasswordStep1 = MutableStateFlow(false)
    val showForgetPasswordStep2 = MutableStateFlow(false)
    val showChangePassword = MutableStateFlow(false)
    val showCountrySelectorSheet = MutableStateFlow(false)
    val showOutOfSplitLimitDialog = MutableStateFlow(false)
    val pitchKeyExpanded = MutableStateFlow(false)
    val enableCloudSync = MutableStateFlow(false)

    val loadingDialogParam: MutableStateFlow<LoadingDialogParam?> = MutableStateFlow(null)
    val proTipDialogParam: MutableStateFlow<ProTipDialogParam?> = MutableStateFlow(null)
    val markdownSheetParam: MutableStateFlow<MarkdownSheetParam?> = MutableStateFlow(null)
    val splitFailedDialogParam: MutableStateFlow<SplitFailedDialogParam?> = MutableStateFlow(null)
    val gptViewerParam: MutableStateFlow<GPTViewerParam?> = MutableStateFlow(null)

    val userInfo = MutableStateFlow<UserInfo?>(null)
    val fakeInfo = MutableStateFlow<FakeInfo?>(null)
    val avatarUrl = MutableStateFlow("")

    val defaultMetronomeSound = MutableStateFlow(0)
    val recognitionAlgorithm = MutableStateFlow("beat_analyze_v4")
    val chordDisplay = MutableStateFlow(0)
    val recognitionAccuracy = MutableStateFlow("chordBase")
    val accidentalPosition = MutableStateFlow("suffix")
    val chordType = MutableStateFlow("guitar")
    val language = MutableStateFlow("en-US")
    val projectSortBy = MutableStateFlow("sort_by_time_asc")
    val previewSpeed = MutableStateFlow(0.5F)
    val returnToStartingPoint = MutableStateFlow(false)
    val lastForceFreshMusicListTime = MutableStateFlow(0L)

    val appTheme: MutableStateFlow<String> = MutableStateFlow("followSystem")
    val performanceSelection = MutableStateFlow(2)

    /**
     * Reads StoreUtils and the context, and overwrites each listed flow's default with the stored
     * value.
     */
    fun init(context: Context) {
        // The checks run in order. A user who has seen neither the privacy screen nor the guide
        // starts on Privacy. Guide comes next, and only then Home.
        if (!StoreUtils.privateShown) {
            startDestination = Screen.Privacy.route
        } else if (!StoreUtils.guideShown) {
            startDestination = Screen.Guide.route
        } else {
            startDestination = Screen.Home.route
        }

        appTheme.value = StoreUtils.appTheme
        // The non-null assertion throws if getCountryCode returns null.
        countryCode.value = CommonUtils.getCountryCode(context)!!

        UserInfo.restore()
        FakeInfo.restore()

        defaultMetronomeSound.value = StoreUtils.defaultMetronomeSound
        recognitionAlgorithm.value = StoreUtils.recognitionAlgorithm
        chordDisplay.value = StoreUtils.chordDisplay
        recognitionAccuracy.value = StoreUtils.recognitionAccuracy
        accidentalPosition.value = StoreUtils.accidentalPosition
        chordType.value = StoreUtils.chordType
        previewSpeed.value = StoreUtils.previewSpeed
        returnToStartingPoint.value = StoreUtils.returnToStartingPoint
        enableCloudSync.value = StoreUtils.enableCloudSync

        pitchKeyExpanded.value = StoreUtils.pitchKeyExpanded

        performanceSelection.value = StoreUtils.performanceSelection

        // First launch stores the system language; later launches apply the stored one
        if (StoreUtils.language == null) {
            StoreUtils.language = CommonUtils.getLanguage(context)
        } else {
            CommonUtils.setLanguage(context, StoreUtils.language!!)
        }
        // Both branches assign StoreUtils.language before it is read here.
        language.value = StoreUtils.language!!

        projectSortBy.value = StoreUtils.projectSortBy
    }

    /**
     * Sets avatarUrl to an empty string when userInfo is null or getAvatarPath returns null.
     */
    suspend fun freshAvatarUrl() {
        avatarUrl.value = userInfo.value?.getAvatarPath() ?: ""
    }
}
