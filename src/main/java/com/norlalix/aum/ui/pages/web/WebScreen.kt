/*
 * Shows a full-screen page that renders the given src through WebViewer beneath a top bar. The
 * bar's only action is an xmark icon button, which closes the screen by popping the navigation
 * back stack. The Scaffold supplies the inner padding that keeps the web content clear of the top
 * bar.
 */
package com.norlalix.aum.ui.pages.web

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.WebViewer
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * src is passed to WebViewer unchanged, and navController is used only by the close button.
 */
@Composable
fun WebScreen(src: String, navController: NavHostController) {
    // Order in the content modifier matters: padding(it) comes before verticalScroll, so the
    // scrollable area starts below the top bar instead of scrolling under it. rememberScrollState
    // keeps the scroll offset across recompositions.
    Scaffold(modifier = Modifier
        .systemBarsPadding()
        .navigationBarsPadding(), topBar = {
        CommonTopAppBar(
            rightIcons = {
                CommonIconButton(
                    icon = FaSolidIcon.xmark,
                    onClick = { navController.popBackStack() },
                    shape = RoundedCornerShape(8.dp)
                )
            },
        )
    }, containerColor = CustomTheme.colors.background, content = {
        WebViewer(
            src = src, modifier = Modifier
                .padding(it)
                .verticalScroll(rememberScrollState())
        )
    })
}
