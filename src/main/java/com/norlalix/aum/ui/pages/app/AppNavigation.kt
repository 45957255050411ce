/*
 * Sets up the app's screen navigation: one NavHost maps the Home, Privacy, Guide, ImportProgress
 * and Player routes to their composables, and every route uses the same horizontal slide
 * animations. The four view models are created once at this level and passed into the screens, so
 * every screen works on the same instances. The Privacy screen's callback starts background work
 * through a coroutine scope owned by this composition.
 */
package com.norlalix.aum.ui.pages.app

import android.content.Context
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.norlalix.aum.ui.pages.guide.GuideScreen
import com.norlalix.aum.ui.pages.home.HomeScreen
import com.norlalix.aum.ui.pages.home.HomeViewModel
import com.norlalix.aum.ui.pages.importProgress.ImportProgressScreen
import com.norlalix.aum.ui.pages.importProgress.ImportProgressViewModel
import com.norlalix.aum.ui.pages.player.PlayerScreen
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.ui.pages.privacy.PrivacyScreen
import com.norlalix.aum.ui.pages.tag.TagScreenViewModel
import com.norlalix.aum.ui.theme.DarkTheme
import com.norlalix.aum.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every view model parameter defaults to viewModel() at this function's call site, not per
 * back-stack entry, so state such as the player survives moving between routes.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    startDestination: String,
    importProgressViewModel: ImportProgressViewModel = viewModel(),
    homeViewModel: HomeViewModel = viewModel(),
    playerViewModel: PlayerViewModel = viewModel(),
    tagScreenViewModel: TagScreenViewModel = viewModel()
) {
    val context = LocalContext.current
    // The scope is cancelled when AppNavigation leaves composition, and any background work
    // started from the Privacy screen is cancelled with it.
    val scope = rememberCoroutineScope()
    val duration = 300
    // The offset lambda receives the full width, so with a width of 1080 px the screen starts at x
    // = 1080 and slides to 0 over 300 ms.
    val enterTransition = slideInHorizontally(
        animationSpec = tween(durationMillis = duration)
    ) { it }
    // A forward navigation pushes the old screen out to the left, to -width.
    val exitTransition = slideOutHorizontally(
        animationSpec = tween(durationMillis = duration)
    ) { -it }
    // Going back reverses both directions: the revealed screen comes in from the left and the
    // popped one leaves to the right.
    val popEnterTransition = slideInHorizontally(
        animationSpec = tween(durationMillis = duration)
    ) { -it }
    val popExitTransition = slideOutHorizontally(
        animationSpec = tween(durationMillis = duration)
    ) { it }


    // startDestination must equal one of the five routes declared below.
    NavHost(navController = navController, startDestination = startDestination) {

        composable(
            route = Screen.Home.route,
            enterTransition = { enterTransition },
            exitTransition = { exitTransition },
            popEnterTransition = { popEnterTransition },
            popExitTransition = { popExitTransition },
        ) {
            // Home receives all four shared view models, including the import-progress one.
            HomeScreen(
                navController,
                homeViewModel,
                playerViewModel,
                tagScreenViewModel,
                importProgressViewModel
            )
        }

        composable(
            route = Screen.Privacy.route,
            enterTransition = { enterTransition },
            exitTransition = { exitTransition },
            popEnterTransition = { popEnterTransition },
            popExitTransition = { popExitTransition },
        ) {
            // The trailing lambda is the work PrivacyScreen triggers; it only launches background
            // work and does not navigate.
            PrivacyScreen(navController) {
                afterPrivate(scope, context)
            }
        }

        composable(
            route = Screen.Guide.route,
            enterTransition = { enterTransition },
            exitTransition = { exitTransition },
            popEnterTransition = { popEnterTransition },
            popExitTransition = { popExitTransition },
        ) {
            // Guide and ImportProgress are wrapped in DarkTheme, while the other routes use the
            // surrounding theme.
            DarkTheme {
                GuideScreen(navController, playerViewModel)
            }
        }

        composable(
            route = Screen.ImportProgress.route,
            enterTransition = { enterTransition },
            exitTransition = { exitTransition },
            popEnterTransition = { popEnterTransition },
            popExitTransition = { popExitTransition },
        ) {
            DarkTheme {
                ImportProgressScreen(
                    navController,
                    importProgressViewModel, playerViewModel
                )
            }
        }

        // 播放器屏幕
        composable(
            route = Screen.Player.route,
            enterTransition = { enterTransition },
            exitTransition = { exitTransition },
            popEnterTransition = { popEnterTransition },
            popExitTransition = { popExitTransition }) {
            PlayerScreen(navController, playerViewModel)
        }
    }
}

private fun afterPrivate(scope: CoroutineScope, context: Context) {
    // The call runs on Dispatchers.IO, off the main thread, in the scope passed from
    // AppNavigation.
    scope.launch(Dispatchers.IO) {
        CommonUtils.afterPrivate(context)
    }
}
