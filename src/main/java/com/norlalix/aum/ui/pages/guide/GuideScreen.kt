/*
 * Runs a ten-page onboarding pager over a looping background video. It keeps the option choices
 * from pages 1–4 and, on the last page, saves them and moves on to the home screen. A MediaPlayer
 * is created off the main thread and held in state, so once it exists the Scaffold draws it
 * beneath two dimming overlays, and later pages pause or restart it. Choices go into four snapshot
 * lists that the page callbacks overwrite. The purchase page joins those lists into one string and
 * then calls finish(), which stores the flags, stops the video and navigates away.
 */
package com.norlalix.aum.ui.pages.guide

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.VideoPlayer
import com.norlalix.aum.ui.components.modifier.diagonalStripesBackground
import com.norlalix.aum.ui.pages.app.Screen
import com.norlalix.aum.ui.pages.guide.tryMe.GuideItemTryMe
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.importUtils.ImportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GuideScreen(navController: NavHostController, playerViewModel: PlayerViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Held as state so that assigning the player recomposes the Scaffold and adds the VideoPlayer;
    // it is null until the IO launch assigns it and again after finish.
    var videoPlayer by remember { mutableStateOf<MediaPlayer?>(null) }

    // The ten pages match the when branches 0 to 9 below.
    val pagerState = rememberPagerState(pageCount = { 10 })

    // List n holds the latest selection from option page n; remember keeps the lists across
    // recompositions.
    val selectedOptionsList1 = remember { mutableStateListOf<Any>() }
    val selectedOptionsList2 = remember { mutableStateListOf<Any>() }
    val selectedOptionsList3 = remember { mutableStateListOf<Any>() }
    val selectedOptionsList4 = remember { mutableStateListOf<Any>() }

    // The effect below copies the pager's current page into this state each time it changes, and
    // the value is passed to the page 5 and page 6 composables.
    val currentPage = remember { mutableIntStateOf(0) }
    LaunchedEffect(pagerState.currentPage) {
        currentPage.intValue = pagerState.currentPage
    }

    // Imports the demo before launching. The coroutine sets the flags, pauses the video, waits 300
    // ms, clears the player so the VideoPlayer leaves composition, and then navigates to Home.
    fun finish() {
        ImportUtils.importAumDemo(context)

        scope.launch {
            StoreUtils.guideShown = true
            OnboardingUtils.isOnboarding.value = true

            videoPlayer?.pause()

            delay(300)

            videoPlayer = null

            navController.navigate(Screen.Home.route) {
                navController.popBackStack()
            }
        }
    }

    // MediaPlayer.create prepares the raw resource before returning, so this work is launched on
    // Dispatchers.IO; the Unit key runs it once per entry into composition.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            videoPlayer = MediaPlayer.create(context, R.raw.guide_cover)
            videoPlayer!!.start()
            videoPlayer!!.isLooping = true
        }
    }

    // Animates from whatever page is current to the next one, so every page's forward button
    // shares this one step.
    fun nextPage() {
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    Scaffold(
        containerColor = CustomTheme.colors.background,
    ) { innerPadding ->
        videoPlayer?.let { VideoPlayer(Modifier.fillMaxSize(), it, true) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.8f)
                .diagonalStripesBackground(Color.Black, 2.0f, 8.0f)
        )
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                0 -> {
                    GuideItemStart(
                        onNext = {
                            nextPage()
                        },
                    )
                }

                in 1..4 -> {
                    // Keyed on page so each of pages 1–4 keeps one callback across recompositions.
                    // Each callback replaces the contents of its own list with the latest selection.
                    val onSelected: (List<Any>) -> Unit = remember(page) {
                        { selected: List<Any> ->
                            when (page) {
                                1 -> { selectedOptionsList1.clear(); selectedOptionsList1.addAll(selected) }
                                2 -> { selectedOptionsList2.clear(); selectedOptionsList2.addAll(selected) }
                                3 -> { selectedOptionsList3.clear(); selectedOptionsList3.addAll(selected) }
                                4 -> { selectedOptionsList4.clear(); selectedOptionsList4.addAll(selected) }
                            }
                        }
                    }
                    GuideItemOption(
                        index = page,
                        onSelected = onSelected,
                        onNext = { nextPage() },
                        onSkip = {
                            scope.launch {
                                videoPlayer?.pause()
                                pagerState.animateScrollToPage(6)
                            }
                        },
                    )
                }

                // Pausing here and restarting in page 6's onNext keeps the background video paused
                // while page 6 is shown.
                5 -> {
                    GuideItemTurning(
                        currentPage = currentPage.intValue,
                        onNext = {
                            videoPlayer?.pause()
                            nextPage()
                        },
                    )
                }

                6 -> {
                    GuideItemTryMe(
                        playerViewModel = playerViewModel,
                        currentPage = currentPage.intValue,
                        onNext = {
                            nextPage()
                            videoPlayer?.start()
                        },
                    )
                }

                7 -> {
                    GuideItemVideo(
                        onNext = { nextPage() },
                    )
                }

                8 -> {
                    GuideItemComment(
                        onNext = { nextPage() },
                    )
                }

                9 -> {
                    GuidePurchase(
                        onNext = {
                            val summary = buildString {
                                append(selectedOptionsList1.joinToString(","))
                                append("\n")
                                append(selectedOptionsList2.joinToString(","))
                                append("\n")
                                append(selectedOptionsList3.joinToString(","))
                                append("\n")
                                append(selectedOptionsList4.joinToString(","))
                            }
                            StoreUtils.guideSelectedOptions = summary
                            OnboardingUtils.step.value = 1

                            finish()
                        },
                    )
                }

                else -> {}
            }
        }
    }
}
