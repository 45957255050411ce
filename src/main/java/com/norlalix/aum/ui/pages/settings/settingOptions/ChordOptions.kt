/*
 * Renders the chord section of the settings page as five option rows: recognition algorithm, chord
 * display, accidental position, recognition accuracy and chord type. Each row reads its current
 * value from a GlobalData state flow and maps it to a display label. Picking a menu item calls a
 * local handler. The handler writes the new value to the GlobalData flow first, which recomposes
 * the label, and then to StoreUtils. The accuracy handler is the one exception: it checks isPro
 * and may publish a pro tip dialog instead of writing anything.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.flow.update

/**
 * isPro is read both while building the accuracy menu, for its lock markers, and inside the
 * accuracy handler. A change in isPro therefore updates both the lock markers and the gate on the
 * next recomposition.
 */
@Composable
fun ChordOptions(isPro: Boolean) {
    // The context is captured during composition because the accuracy handler calls getString from
    // a click callback. That callback runs outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    // Each collectAsState subscribes this composable to a flow. An update from any handler below
    // triggers a recomposition, which recomputes the matching value label.
    val recognitionAlgorithm by GlobalData.recognitionAlgorithm.collectAsState()
    val chordDisplay by GlobalData.chordDisplay.collectAsState()
    val recognitionAccuracy by GlobalData.recognitionAccuracy.collectAsState()
    val accidentalPosition by GlobalData.accidentalPosition.collectAsState()
    val chordType by GlobalData.chordType.collectAsState()

    // The handlers are local functions recreated on every recomposition, so they always see the
    // current isPro and context. Each one sets the flow before StoreUtils, so the UI reflects a
    // choice even before the stored copy changes.
    fun setRecognitionAlgorithmHandle(algorithm: String) {
        // The update lambda ignores the previous value and returns the chosen one. This makes it a
        // plain replacement of the flow's value.
        GlobalData.recognitionAlgorithm.update { algorithm }
        StoreUtils.recognitionAlgorithm = algorithm
    }

    // display is an integer code matched by the label below: -1 means no display, 1 means Roman
    // degree, 2 means numeric degree, and 0 means chord names.
    fun setChordDisplayHandle(display: Int) {
        GlobalData.chordDisplay.update { display }
        StoreUtils.chordDisplay = display
    }

    // The locked menu items still call this handler, so this check alone keeps non-pro users at
    // base accuracy. For example, with isPro false, "chordStandard" raises the dialog and leaves
    // both the flow and StoreUtils unchanged. "chordBase" passes for every user, and with isPro
    // true any string passed in is stored as is.
    fun setRecognitionAccuracyHandle(accuracy: String) {
        // Anything above the base accuracy needs pro; otherwise show the pro tip dialog
        if (accuracy != "chordBase" && !isPro) {
            // Only the dialog parameter flow changes here, carrying the localized limit message.
            // The requested accuracy is dropped, so the row keeps showing the previous label.
            GlobalData.proTipDialogParam.update {
                ProTipDialogParam(context.getString(R.string.pro_chord_limit))
            }
        } else {
            // The flow update and the StoreUtils write happen together only on the allowed branch.
            // The in-memory value and the stored value therefore change as a pair.
            GlobalData.recognitionAccuracy.update { accuracy }
            StoreUtils.recognitionAccuracy = accuracy
        }
    }

    // The only values written here are "prefix" and "suffix". The label mapping treats "suffix"
    // and any unrecognized stored string alike, so both show the after label.
    fun setAccidentalPositionHandle(position: String) {
        GlobalData.accidentalPosition.update { position }
        StoreUtils.accidentalPosition = position
    }

    // The menu writes "no_display", "guitar", "ukulele" or "piano". Any other stored value,
    // including "no_display", is labelled with the no_display string.
    fun setChordTypeHandle(type: String) {
        GlobalData.chordType.update { type }
        StoreUtils.chordType = type
    }

    // SettingOptions receives one SettingOptionsData: a section heading plus a list of rows. Each
    // row pairs a label computed from current state with a menu whose items call a handler. For
    // the algorithm row, the stored keys "beat_analyze_v2", "v3" and "v4" map to three fixed
    // titles. Any key other than v3 or v4, including an unset one, falls back to the first title.
    // The two higher accuracy items get a suffix on their titles and locked set to !isPro when the
    // user is not pro.
    SettingOptions(
        SettingOptionsData(
            tips = stringResource(R.string.setting__chord),
            options = listOf(
                SettingOptionsItemData(
                    icon = FaSolidIcon.microchipAi,
                    iconColor = Color(0xFFF7B500),
                    title = stringResource(R.string.recognition_algorithm),
                    value = when (recognitionAlgorithm) {
                        "beat_analyze_v3" -> "ChordRooter (II)"
                        "beat_analyze_v4" -> "ChordMas (III)"
                        else -> "Chordifyzer (I)"
                    },
                    menuList = listOf(
                        CommonContextMenuItem(
                            title = "Chordifyzer (I)",
                            desc = stringResource(R.string.recognition_algorithm_1_tips_desc),
                            onClick = {
                                setRecognitionAlgorithmHandle("beat_analyze_v2")
                            }
                        ),
                        CommonContextMenuItem(
                            title = "ChordRooter (II)",
                            desc = stringResource(R.string.recognition_algorithm_2_tips_desc),
                            onClick = {
                                setRecognitionAlgorithmHandle("beat_analyze_v3")
                            }
                        ),
                        CommonContextMenuItem(
                            title = "ChordMas (III)",
                            desc = stringResource(R.string.recognition_algorithm_3_tips_desc),
                            onClick = {
                                setRecognitionAlgorithmHandle("beat_analyze_v4")
                            }
                        )
                    )
                ),
                SettingOptionsItemData(
                    icon = FaSolidIcon.listMusic,
                    iconColor = Color(0xFF007BFF),
                    title = stringResource(R.string.chord_display),
                    value = when (chordDisplay) {
                        -1 -> stringResource(R.string.no_display)
                        // Code 0 falls to the else branch together with any unlisted code, so a
                        // stored 5 would show the same setting__chord label as 0.
                        1 -> stringResource(R.string.degree_roman_number)
                        // The menu below lists codes in the order 0, 1, 2, -1. A menu item's
                        // position therefore differs from the code it writes; the no display item
                        // comes last but stores -1.
                        2 -> stringResource(R.string.degree_number)
                        else -> stringResource(R.string.setting__chord)
                    },
                    menuList = listOf(
                        CommonContextMenuItem(
                            title = stringResource(R.string.setting__chord),
                            onClick = {
                                setChordDisplayHandle(0)
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.degree_roman_number),
                            onClick = {
                                setChordDisplayHandle(1)
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.degree_number),
                            onClick = {
                                setChordDisplayHandle(2)
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.no_display),
                            onClick = {
                                setChordDisplayHandle(-1)
                            }
                        )
                    )
                ),
                SettingOptionsItemData(
                    icon = FaSolidIcon.hashtag,
                    iconColor = Color(0xFF6C757D),
                    title = stringResource(R.string.accidental_position),
                    value = when (accidentalPosition) {
                        "prefix" -> stringResource(R.string.accidental_position_before)
                        "suffix" -> stringResource(R.string.accidental_position_after)
                        else -> stringResource(R.string.accidental_position_after)
                    },
                    menuList = listOf(
                        CommonContextMenuItem(
                            title = stringResource(R.string.accidental_position_before),
                            onClick = {
                                setAccidentalPositionHandle("prefix")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.accidental_position_after),
                            onClick = {
                                setAccidentalPositionHandle("suffix")
                            }
                        )
                    )
                ),
                SettingOptionsItemData(
                    icon = FaSolidIcon.sparkles,
                    iconColor = Color(0xFF6236FF),
                    title = stringResource(R.string.setting__recognition_accuracy),
                    value = when (recognitionAccuracy) {
                        "chordStandard" -> stringResource(R.string.advanced)
                        "chordAdvanced" -> stringResource(R.string.senior)
                        else -> stringResource(R.string.base)
                    },
                    menuList = listOf(
                        CommonContextMenuItem(
                            title = stringResource(R.string.base),
                            onClick = {
                                setRecognitionAccuracyHandle("chordBase")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.advanced) + if (isPro) "" else "\uD83D\uDD12",
                            locked = !isPro,
                            onClick = {
                                setRecognitionAccuracyHandle("chordStandard")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.senior) + if (isPro) "" else "\uD83D\uDD12",
                            locked = !isPro,
                            onClick = {
                                setRecognitionAccuracyHandle("chordAdvanced")
                            }
                        )
                    )
                ),
                SettingOptionsItemData(
                    icon = FaSolidIcon.guitars,
                    iconColor = Color(0xFF28A745),
                    title = stringResource(R.string.setting__chord_type),
                    value = when (chordType) {
                        "guitar" -> stringResource(R.string.guitar)
                        "ukulele" -> stringResource(R.string.ukulele)
                        "piano" -> stringResource(R.string.piano)
                        else -> stringResource(R.string.no_display)
                    },
                    menuList = listOf(
                        CommonContextMenuItem(
                            title = stringResource(R.string.no_display),
                            onClick = {
                                setChordTypeHandle("no_display")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.guitar),
                            onClick = {
                                setChordTypeHandle("guitar")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.ukulele),
                            onClick = {
                                setChordTypeHandle("ukulele")
                            }
                        ),
                        CommonContextMenuItem(
                            title = stringResource(R.string.piano),
                            onClick = {
                                setChordTypeHandle("piano")
                            }
                        )
                    )
                )
            )
        )
    )
}
