/*
 * Shows a compact download status: while a download runs, a rounded pill whose background fills
 * from left to right up to the progress fraction, with a spinning icon and a loading label;
 * otherwise a single cloud download icon. The spinner's angle comes from an infinite transition
 * that exists only while downloading.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun DownloadWidget(isDownloading: Boolean, progress: Float) {

  Row(
      modifier = Modifier.padding(start = 5.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top) {
        if (isDownloading) {
          // Created inside the downloading branch, so the transition and its animation run only
          // while this branch is composed.
          val infiniteTransition = rememberInfiniteTransition()
          // Runs from 0 to 360 degrees over 1000 ms and restarts; 360 and 0 give the same
          // orientation, so the jump back is invisible, and the StepEasing(9, true) easing shapes
          // the sweep.
          val angle by
              infiniteTransition.animateFloat(
                  initialValue = 0f,
                  targetValue = 360f,
                  animationSpec =
                      infiniteRepeatable(
                          animation = tween(1000, easing = StepEasing(9, true)),
                          repeatMode = RepeatMode.Restart,
                      ),
              )
          // The 10 dp corner radius is half the 20 dp height, so both ends are fully round; with
          // progress 0.4 the left 40% uses the extreme color and the rest secondary.
          Box(
              modifier =
                  Modifier.height(20.dp)
                      .clip(RoundedCornerShape(10.dp))
                      .background(
                          // Hard color stop at the progress position acts as a progress bar
                          Brush.horizontalGradient(
                              0f to CustomTheme.colors.extreme,
                              progress to CustomTheme.colors.extreme,
                              progress to CustomTheme.colors.secondary,
                              1f to CustomTheme.colors.secondary,
                          )
                      ),
              contentAlignment = Alignment.TopStart) {
                // Repeats the 20 dp height so CenterVertically centers the icon and label within
                // the pill.
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp).height(20.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                      // Reading angle here redraws the icon on each animation frame.
                      FaIcon(
                          FaSolidIcon.spinner,
                          modifier = Modifier.rotate(angle),
                          size = 11.sp,
                          tint = CustomTheme.colors.primary)
                      CommonText(
                          text = stringResource(R.string.loading),
                          modifier = Modifier.padding(start = 5.dp),
                          color = CustomTheme.colors.primary,
                          size = 11.sp)
                    }
              }
        } else {
          // Uses FaIcon's default tint, unlike the primary-tinted loading content.
          FaIcon(FaSolidIcon.cloudArrowDown, size = 11.sp)
        }
      }
}
