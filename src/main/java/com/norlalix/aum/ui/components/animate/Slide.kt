/*
 * Animates through consecutive progress values in order, reporting each frame to onSlide.
 */
package com.norlalix.aum.ui.components.animate

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

suspend fun slide(progressList: List<Float>, step: List<Int>, onSlide: (Float) -> Unit) {
    progressList.forEachIndexed { index, progress ->
        if (index == progressList.size - 1) return@forEachIndexed

        // Each segment lasts the gap between matching step entries, so step needs at least as many
        // entries as progressList; e.g. steps [0, 300] give one 300 ms tween.
        animate(
            initialValue = progress,
            targetValue = progressList[index + 1],
            animationSpec = tween(step[index + 1] - step[index])
        ) { first, _ -> onSlide(first) }
    }
}
