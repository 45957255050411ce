package com.norlalix.aum.ui.pages.contentStatistics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@Composable
fun ContentStatisticsSheet() {
    PageBottomToTopSheet(
        showSheet = GlobalData.showContentStatistics.collectAsState().value,
        onDismiss = { GlobalData.showContentStatistics.update { false } },
    ) {
        // "-" is shown until the background query below assigns the real count.
        var localTagCount by remember { mutableStateOf("-") }
        var localPageCount by remember { mutableStateOf("-") }

        // Count tags and pages off the main thread
        LaunchedEffect(Unit) {
            // Both assignments happen on the IO dispatcher. The text only updates once each list
            // call returns.
            withContext(Dispatchers.IO) {
                // Each count is the size of the full list returned for argument 0, so every row is
                // loaded just to be counted.
                localTagCount = DbManager.tagModelDao().list(0).size.toString()
                localPageCount = DbManager.musicModelDao().list(0).size.toString()
            }
        }

        // This height also sets the gradient end. At density 2.0, 38dp is 76px, so the tint fades
        // out by 38px and the lower half stays transparent.
        val sheetHeight = 38.dp

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(sheetHeight)
                .background(Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primary.copy(0.08f),
                        Color.Transparent
                    ),
                    startY = 0f,
                    endY = with(LocalDensity.current) { sheetHeight.toPx() } / 2
                ))
        )

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Text("内容统计", style = MaterialTheme.typography.bodyMedium)

            // The icons and count texts share this colour so both rows match.
            val colorTextTitle = MaterialTheme.colorScheme.onSurface

            // Top padding sits outside the full width and horizontal padding inside it, so the
            // content is inset by 15dp on each side.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(R.drawable.aum_tag), null, tint = colorTextTitle)

                Text(
                    text = localTagCount,
                    color = colorTextTitle,
                    modifier = Modifier.padding(start = 6.dp)
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painterResource(R.drawable.aum_page), null, tint = colorTextTitle)

                Text(
                    text = localPageCount,
                    color = colorTextTitle,
                    modifier = Modifier.padding(start = 6.dp)
                )
            }
        }
    }
}
