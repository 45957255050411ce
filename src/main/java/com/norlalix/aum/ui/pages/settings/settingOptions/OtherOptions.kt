/*
 * Builds the "other" section of the settings page. The preview-speed and play/pause rows show
 * their current value and offer a menu to change it. The other rows are a fixed version row,
 * privacy and terms links, and a row that raises the showContentStatistics flag. Current values
 * are collected from GlobalData StateFlows, so the labels recompose when a menu choice changes
 * them. Every menu choice goes through one of two private helpers that write the same value to
 * both GlobalData and StoreUtils.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.flow.update

@Composable
fun OtherOptions() {
    // collectAsState makes this composable recompose whenever either flow emits, so the row labels
    // follow each menu pick.
    val previewSpeed by GlobalData.previewSpeed.collectAsState()
    val returnToStartingPoint by GlobalData.returnToStartingPoint.collectAsState()
    // speedUnit starts as "0.5x", and the when below overwrites it only on an exact float match.
    // As a result, 0.5f and any unlisted value, such as 2f, both display as "0.5x".
    var speedUnit = "0.5x"
    when (previewSpeed) {
        1f -> {
            speedUnit = "1.0x"
        }

        1.25f -> {
            speedUnit = "1.25x"
        }

        0.75f -> {
            speedUnit = "0.75x"
        }

        0.25f -> {
            speedUnit = "0.25x"
        }
    }
    // Each item passes the same float literal that the when above compares against, so a pick of
    // 0.75f shows "0.75x" on recomposition.
    val previewSpeedChooseOptions = listOf(
        CommonContextMenuItem(
            text = "0.25x",
            onClick = {
                setPreviewSpeedHandle(0.25f)
            }
        ),
        CommonContextMenuItem(
            text = "0.5x",
            onClick = {
                setPreviewSpeedHandle(0.5f)
            }
        ),
        CommonContextMenuItem(
            text = "0.75x",
            onClick = {
                setPreviewSpeedHandle(0.75f)
            }
        ),
        CommonContextMenuItem(
            text = "1.0x",
            onClick = {
                setPreviewSpeedHandle(1f)
            }
        ),
        CommonContextMenuItem(
            text = "1.25x",
            onClick = {
                setPreviewSpeedHandle(1.25f)
            }
        )
    )
    // The row label mirrors the boolean: true shows the return-to-start text and false shows the
    // pause text. These are the same strings used by the menu items below.
    val playPauseLabel = if (returnToStartingPoint) {
        stringResource(R.string.return_to_the_starting_point)
    } else {
        stringResource(R.string.pause)
    }
    val playPauseOperationOptions = listOf(
        CommonContextMenuItem(
            text = stringResource(R.string.return_to_the_starting_point),
            onClick = {
                setReturnToStartingPointHandle(true)
            }
        ),
        CommonContextMenuItem(
            text = stringResource(R.string.pause),
            onClick = {
                setReturnToStartingPointHandle(false)
            }
        )
    )
    // Rows with menuList show a value and change it through a menu. Rows with onclick act on tap.
    // The version row only displays a fixed value.
    val datas = listOf(
        SettingOptionsItemData(
            iconColor = Color(0xFF28A745),
            icon = FaSolidIcon.gaugeSimpleLow,
            title = stringResource(R.string.play_and_return_to_starting_speed),
            value = speedUnit,
            menuList = previewSpeedChooseOptions
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF28A745),
            icon = FaSolidIcon.playPause,
            title = stringResource(R.string.playPauseOperations),
            value = playPauseLabel,
            menuList = playPauseOperationOptions
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFFE83E8C),
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.setting__system_version),
            value = "3.8.3-720"
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF6F42C1),
            icon = FaSolidIcon.userShield,
            title = stringResource(R.string.setting__privacy),
            onclick = {
                CommonUtils.openPrivacy()
            }
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF5B8FF9),
            icon = FaSolidIcon.asterisk,
            title = stringResource(R.string.setting__terms),
            onclick = {
                CommonUtils.openTerms()
            }
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF343A40),
            icon = FaSolidIcon.fileLines,
            title = stringResource(R.string.content_statistics),
            onclick = {
                GlobalData.showContentStatistics.update {
                    // This row only sets showContentStatistics to true. Nothing in this file
                    // resets it.
                    true
                }
            }
        )
    )
    val data = SettingOptionsData(
        tips = stringResource(R.string.setting__other),
        options = datas
    )
    SettingOptions(data)
}

/**
 * The flow is updated first so the settings UI recomposes, then StoreUtils.previewSpeed receives
 * the same value. The update lambda ignores the old value, so this is a plain overwrite.
 */
private fun setPreviewSpeedHandle(speed: Float) {
    GlobalData.previewSpeed.update {
        speed
    }
    StoreUtils.previewSpeed = speed
}

/**
 * This follows the same order as setPreviewSpeedHandle: the returnToStartingPoint flow is set
 * first, then StoreUtils gets the same value.
 */
private fun setReturnToStartingPointHandle(value: Boolean) {
    GlobalData.returnToStartingPoint.update {
        value
    }
    StoreUtils.returnToStartingPoint = value
}
