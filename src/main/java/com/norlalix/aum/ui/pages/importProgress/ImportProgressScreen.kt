/*
 * Shows progress while an audio file is imported, then opens the player on success. The view
 * model's input file and import settings must already be set when the screen opens. A one-shot
 * effect copies the input into the cache, deletes the source, and runs the view model's import on
 * the IO dispatcher. It then loads the result into the player view model and navigates based on
 * the outcome. Meanwhile the UI reads the view model's title, cover, progress and message flows,
 * redrawing whenever they change.
 */
package com.norlalix.aum.ui.pages.importProgress

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonProgress
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.pages.app.Screen
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

@Composable
fun ImportProgressScreen(
    navController: NavHostController,
    viewModel: ImportProgressViewModel,
    playerViewModel: PlayerViewModel,
) {
    val context = LocalContext.current
    // The current title value is also read inside the import block below, so the import gets
    // whatever title the flow holds when the block runs.
    val title = viewModel.title.collectAsState()
    val cover = viewModel.cover.collectAsState()
    val progress = viewModel.progress.collectAsState()
    val message = viewModel.message.collectAsState()

    BackHandler(enabled = false) {}

    // Keyed on Unit, so the import runs once while the screen stays in composition and is not
    // restarted by recomposition. A null input file gives null, which is not true, so it is
    // treated like a missing file and the screen closes.
    LaunchedEffect(Unit) {
        if (viewModel.inputFile.value?.exists() != true) {
            navController.popBackStack()
            return@LaunchedEffect
        }
        val musicModel = withContext(Dispatchers.IO) {
            // Work on a copy in the cache directory; the original input is removed
            val ext = viewModel.inputFile.value!!.extension.let { """${if (it.isNotEmpty()) ".$it" else ""}""" }
            val inputFile = File(context.cacheDir, "${System.currentTimeMillis()}$ext")
            // copyTo without overwrite throws if a cache file with this timestamp name already
            // exists.
            viewModel.inputFile.value!!.copyTo(inputFile)
            // The source is deleted only after copyTo returns, so it is not removed before the
            // copy exists.
            viewModel.inputFile.value!!.delete()
            val model = viewModel.importFromFile(
                context,
                inputFile,
                viewModel.splitParams,
                title.value,
                viewModel.importType,
                viewModel.like,
                viewModel.tagList
            )
            // The cache copy is deleted whether the import returned a model or null.
            inputFile.delete()
            model
        }
        // A null model means the import failed. The toast shows whatever the message flow holds at
        // that moment, and the screen closes.
        when (musicModel) {
            null -> {
                Toast.makeText(context, message.value, Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }

            else -> {
                // load runs off the main thread, and its Boolean result decides between opening
                // the player and showing the generic failure toast.
                val success = withContext(Dispatchers.IO) {
                    playerViewModel.load(context, musicModel)
                }
                if (success) {
                    // Popping before navigating removes this screen from the back stack, so going
                    // back from the player skips the finished import screen.
                    navController.popBackStack()
                    navController.navigate(Screen.Player.route)
                } else {
                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show()
                    navController.popBackStack()
                }
            }
        }
    }

    Scaffold(containerColor = CustomTheme.colors.background) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null cover gives a null image path, so CommonImage gets only the default cover
            // placeholder to draw.
            CoverWidget(cover.value)
            Box(Modifier.padding(vertical = 10.dp).fillMaxWidth().height(60.dp), contentAlignment = Alignment.Center) {
                CommonText(title.value, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            // The fixed 300dp width sets the bar's length regardless of screen width.
            Box(Modifier.width(300.dp), contentAlignment = Alignment.TopStart) {
                CommonProgress(progress = progress.value, height = 6.dp, shape = RoundedCornerShape(3.dp))
            }
            CommonText(message.value, modifier = Modifier.padding(top = 20.dp), color = CustomTheme.colors.secondary)
        }
    }
}

@Composable
private fun CoverWidget(cover: File?) {
    val rotationTransition = rememberInfiniteTransition("cover")
    // Animates from 0 to 360 degrees over 3000 ms with linear easing, repeating without end, so
    // the cover turns once every three seconds at a steady speed.
    val rotation = rotationTransition.animateFloat(0f, 360f, infiniteRepeatable(tween(3000, easing = LinearEasing)), "cover")

    // The boxes stack centered, with later ones drawn on top. Each corner radius is half its box
    // size (for example 215dp gives 107.5dp), so every layer is a circle forming concentric rings
    // behind the cover.
    Box(Modifier.padding(top = 80.dp), Alignment.Center) {
        Box(
            Modifier
                .size(240.dp)
                .background(color = Color(0x33FFFFFF), shape = RoundedCornerShape(120.dp))
                .border(
                    width = 1.dp,
                    color = Color(0x1AFFFFFF),
                    shape = RoundedCornerShape(120.dp)
                )
        )
        Box(
            Modifier
                .size(215.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF1A1A1A),
                            Color(0xFF292929)
                        )
                    ),
                    shape = RoundedCornerShape(107.5.dp)
                )
                .border(
                    width = 1.dp,
                    color = Color(0x7F000000),
                    shape = RoundedCornerShape(107.5.dp)
                )
        )
        Box(
            Modifier
                .size(200.dp)
                .border(
                    width = 1.dp,
                    color = Color(0x0DFFFFFF),
                    shape = RoundedCornerShape(100.dp)
                )
        )
        Box(
            Modifier
                .size(185.dp)
                .border(
                    width = 1.dp,
                    color = Color(0x0DFFFFFF),
                    shape = RoundedCornerShape(92.5.dp)
                )
        )
        Box(
            Modifier
                .size(170.dp)
                .border(
                    width = 1.dp,
                    color = Color(0x0DFFFFFF),
                    shape = RoundedCornerShape(85.dp)
                )
        )
        CommonImage(
            modifier = Modifier.size(160.dp).clip(RoundedCornerShape(80.dp)).graphicsLayer { rotationZ = rotation.value },
            src = cover?.absolutePath,
            placeholder = painterResource(R.drawable.ic_default_cover),
            contentDescription = "cover",
            contentScale = ContentScale.Crop,
        )
    }
}
