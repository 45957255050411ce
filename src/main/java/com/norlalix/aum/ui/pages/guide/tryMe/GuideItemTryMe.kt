/*
 * A guide page where the user tries the player with demo content. When currentPage is 6, a swiper
 * lets the user pick a demo item. That item's cover is shown blurred behind a striped overlay, and
 * its track list is loaded into the shared PlayerViewModel and started. The track list below reads
 * the view model's flow and sends volume, mute and solo changes back to it. The footer pauses
 * playback and then hands control to onNext.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.modifier.diagonalStripesBackground
import com.norlalix.aum.ui.pages.guide.BottomMask
import com.norlalix.aum.ui.pages.guide.DemoDataItem
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun GuideItemTryMe(
    playerViewModel: PlayerViewModel,
    currentPage: Int,
    onNext: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Stays false until the first demo item is chosen, and decides whether the outgoing tracks
    // need to be saved and paused.
    val isLoaded = remember { mutableStateOf(false) }
    val playTrackList = playerViewModel.playTrackList.collectAsState()
    val cover = remember { mutableStateOf<String?>(null)}
    val isPlaying = playerViewModel.isPlaying.collectAsState()
    // Holds the most recent load coroutine, so the next selection can chain after it instead of
    // running alongside it.
    val loadJob = remember { mutableStateOf<Job?>(null) }

    Box(contentAlignment = Alignment.TopStart) {
        // The cover is null until the first selection, so no background image is drawn before
        // then.
        cover.value?.also {
            CommonImage(
                modifier = Modifier
                .fillMaxSize()
                .blur(20.dp),
                src = it,
                placeholder = painterResource(R.drawable.ic_default_cover),
                contentDescription = "cover",
                contentScale = ContentScale.Crop
            )
        }
        // Box stacks its children in order, so the stripes are drawn over the blurred cover and
        // under the Scaffold content.
        Box(modifier = Modifier
            .fillMaxSize()
            .diagonalStripesBackground(Color.Black, 2f, 8f))

        // A transparent container lets the cover and stripe layers behind the content show
        // through.
        Scaffold(
            containerColor = Color.Transparent
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only the swiper depends on the page index; the track list below is composed on
                // every page.
                if (currentPage == 6) {
                    // Keyed remember keeps the same lambda instance across recompositions, and
                    // replaces it only when scope, playerViewModel or context changes.
                    TryMeSwiper(isPlaying.value, remember(scope, playerViewModel, context) {
                        { demoDataItem: DemoDataItem ->
                            // Each load waits for the one before it, so the page chosen last is
                            // the one left loaded and playing.
                            val previousJob = loadJob.value
                            loadJob.value = scope.launch {
                                previousJob?.join()
                                withContext(Dispatchers.IO) {
                                    // The background cover switches at the start of the load,
                                    // before the tracks are replaced.
                                    cover.value = demoDataItem.cover
                                    // The first selection has no previous tracks to save
                                    if (!isLoaded.value) {
                                        isLoaded.value = true
                                    } else {
                                        // On every later selection the view model is saved and
                                        // then paused, and only after that is the new list loaded.
                                        playerViewModel.save()
                                        playerViewModel.pause()
                                    }
                                    // The load and start run on Dispatchers.IO, so the main thread
                                    // is not blocked while tracks are loaded.
                                    playerViewModel.loadTrackList(context, demoDataItem.playTrackList)
                                    playerViewModel.start()
                                }
                            }
                        }
                    })
                }
                // Reading the collected state means this column recomposes whenever the view model
                // emits a new track list.
                val trackList = playTrackList.value
                // Each callback passes the track's index straight through to the view model and is
                // remembered per view model.
                val onTrackVolume = remember(playerViewModel) {
                    { index: Int, volume: Int -> playerViewModel.setTrackVolume(index, volume) }
                }
                val onTrackMute = remember(playerViewModel) {
                    { index: Int, isMute: Boolean -> playerViewModel.setTrackMute(index, isMute) }
                }
                val onTrackSolo = remember(playerViewModel) {
                    { index: Int, isSolo: Boolean -> playerViewModel.setTrackSolo(index, isSolo) }
                }
                TryMeTrackList(
                    playTrackList = trackList,
                    onVolume = onTrackVolume,
                    onMute = onTrackMute,
                    onSolo = onTrackSolo
                )
            }
        }

        // It is drawn after the Scaffold, so the mask sits above the track list.
        BottomMask()

        // Pausing before onNext means the demo audio stops when the user leaves this page through
        // the footer.
        TryMeFooter(remember(playerViewModel, onNext) { {
            playerViewModel.pause()
            onNext()
        }})
    }
}
