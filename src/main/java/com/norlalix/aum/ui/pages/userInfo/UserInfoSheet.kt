package com.norlalix.aum.ui.pages.userInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.flow.update

@Composable
fun UserInfoSheet() {

    // Visibility comes from the shared GlobalData.showUserInfo flow. Dismissing writes false back
    // to that flow, not to local state.
    PageBottomToTopSheet(
        GlobalData.showUserInfo.collectAsState().value,
        onDismissRequest = {
            GlobalData.showUserInfo.update { false }
        }) {

        // Padding follows background, so the 20dp bottom gap is filled with background2.
        Column(
            Modifier
                .fillMaxWidth()
                .background(CustomTheme.colors.background2)
                .padding(bottom = 20.dp)

        ) {
            // The chained paddings add up: 15dp on each side and 20dp on top.
            Row(
                Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProCrownIcon(false, screen = true)

                Spacer(Modifier.width(10.dp))

                VersionTag("v2.0.0")
            }
            CommonRow("Privacy Policy") {}
            CommonRow("Terms of Service") {}
            CommonRow("Licences") {}

        }


    }

}

@Composable
private fun CommonRow(text: String, onClick: () -> Unit) {
    // Order matters: the outer padding comes before background, border and clip, so the 20dp
    // margins stay outside the rounded card and its click area. Clip precedes clickable so the
    // ripple keeps the 12dp corners.
    Row(
        Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp)
            .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp))
            .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .height(50.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(text)
    }
}
