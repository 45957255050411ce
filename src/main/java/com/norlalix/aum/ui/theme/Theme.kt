/*
 * Chooses light or dark styling and hands it to the UI. Both entry points read
 * GlobalData.appTheme: "light" and "dark" force a mode, and any other value follows the system
 * night setting. useEnableEdgeToEdge uses that choice to make the status and navigation bars
 * transparent. CustomTheme uses it to pick a colour palette and builds typography, elevation and
 * shimmer settings from it. It then exposes all of these to its content through composition
 * locals.
 */
package com.norlalix.aum.ui.theme

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color.TRANSPARENT
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.app.GlobalData
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.shimmerSpec

/**
 * Reads appTheme once, at the time of the call, so a later change does not restyle the bars unless
 * this is called again. Each branch passes the same style for the status bar and the navigation
 * bar, with transparent scrims so content draws behind them.
 */
fun ComponentActivity.useEnableEdgeToEdge() {
    when (GlobalData.appTheme.value) {
        "light" -> {
            enableEdgeToEdge(SystemBarStyle.light(TRANSPARENT, TRANSPARENT), SystemBarStyle.light(TRANSPARENT, TRANSPARENT))
        }
        "dark" -> {
            enableEdgeToEdge(SystemBarStyle.dark(TRANSPARENT), SystemBarStyle.dark(TRANSPARENT))
        }
        else -> {
            // Keeps only the night bits of uiMode from the application configuration, so other
            // uiMode flags do not affect the comparison.
            if (application.resources.configuration.uiMode.and(UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES){
                enableEdgeToEdge(SystemBarStyle.dark(TRANSPARENT), SystemBarStyle.dark(TRANSPARENT))
            } else {
                enableEdgeToEdge(SystemBarStyle.light(TRANSPARENT, TRANSPARENT), SystemBarStyle.light(TRANSPARENT, TRANSPARENT))
            }
        }
    }
}

@Composable
fun CustomTheme (
    theme: ForceTheme = ForceTheme.System,
    content: @Composable () -> Unit
)
{
    // Collecting as state recomposes this theme whenever appTheme changes, unlike the one-time
    // read in useEnableEdgeToEdge.
    val appTheme = GlobalData.appTheme.collectAsState()
    // A forced theme wins over the app setting. For example, with DarkTheme, isDark is true even
    // when appTheme is "light". Only ForceTheme.System consults appTheme and then the system.
    val isDark = when (theme) {
        ForceTheme.Light -> false
        ForceTheme.Dark -> true
        ForceTheme.System -> {
            when (appTheme.value){
                "light" -> false
                "dark" -> true
                else ->
                    isSystemInDarkTheme()
            }

        }
    }
    // Published via LocalCustomMode so descendants can branch on dark mode without recomputing it.
    val mode = CustomMode(isDark)


    val colors = if (isDark) {
        DarkCustomColor
    } else {
        LightCustomColor
    }

    // Pairs each of seven weights, ExtraLight through ExtraBold, with an upright and an italic
    // font file.
    val typography = CustomTypography(
        fontFamily = FontFamily(
            Font(R.font.plus_jakarta_sans_extra_light, FontWeight.ExtraLight),
            Font(R.font.plus_jakarta_sans_extra_light_italic, FontWeight.ExtraLight, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_light, FontWeight.Light),
            Font(R.font.plus_jakarta_sans_light_italic, FontWeight.Light, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_regular, FontWeight.Normal),
            Font(R.font.plus_jakarta_sans_italic, FontWeight.Normal, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_medium, FontWeight.Medium),
            Font(R.font.plus_jakarta_sans_medium_italic, FontWeight.Medium, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_semi_bold, FontWeight.SemiBold),
            Font(R.font.plus_jakarta_sans_semi_bold_italic, FontWeight.SemiBold, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_bold, FontWeight.Bold),
            Font(R.font.plus_jakarta_sans_bold_italic, FontWeight.Bold, FontStyle.Italic),

            Font(R.font.plus_jakarta_sans_extra_bold, FontWeight.ExtraBold),
            Font(R.font.plus_jakarta_sans_extra_bold_italic, FontWeight.ExtraBold, FontStyle.Italic),
        )
    )

    val elevation = CustomElevation(4.dp, 8.dp)

    // Each shimmer cycle waits 1000 ms and then sweeps for 2000 ms, about 3000 ms in total.
    // RepeatMode.Restart then starts the sweep again from the beginning rather than reversing it.
    // Shader colours come from the chosen palette, so the shimmer follows light or dark mode.
    val shimmerTheme = defaultShimmerTheme.copy(
        animationSpec = infiniteRepeatable(
            animation = shimmerSpec(
                durationMillis = 2000,
                delayMillis = 1000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
        ),
        blendMode = BlendMode.Plus,
        shaderColors = colors.shimmer.shaderColors,
        shaderColorStops = colors.shimmer.shaderColorStops
    )


    // Descendants read these values through the matching locals' current. Outside this provider
    // they get the locals' defaults instead.
    CompositionLocalProvider(
        LocalCustomColors provides colors,
        LocalCustomTypography provides typography,
        LocalCustomElevation provides elevation,
        LocalShimmerTheme provides shimmerTheme,
        LocalCustomMode provides mode,
        content = content
    )
}

/**
 * Always dark, whatever the app setting or system mode.
 */
@Composable
fun DarkTheme (
    content: @Composable () -> Unit
) = CustomTheme(ForceTheme.Dark, content)


/**
 * Always light, whatever the app setting or system mode.
 */
@Composable
fun LightTheme (
    content: @Composable () -> Unit
) = CustomTheme(ForceTheme.Light, content)
