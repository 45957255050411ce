/*
 * Renders the lyrics recognition entry of the split configuration selector: a section header above
 * a full-width, rounded card row. Both the row's tap action and its trailing content depend on
 * isPro. For Pro users, a tap calls onSelect, and the row shows localeStr with a right arrow.
 * Otherwise, a tap sets the shared GlobalData.showPurchase flow to true, and only a lock icon is
 * shown.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update

@Composable
fun LyricsLocaleWidget(
    isPro: Boolean,
    localeStr : String,
    onSelect: () -> Unit
) {
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        SplitHeaderWidget(tips = stringResource(id = R.string.lyrics_recognition))
        // Modifier order matters here: the first padding is an outer margin, so the card
        // background and click area sit inside it, and the last padding insets the content within
        // the coloured card.
        Row(
            Modifier
                .padding(
                    start = 20.dp,
                    top = 10.dp,
                    end = 20.dp
                )
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    CustomTheme.colors.card,
                    RoundedCornerShape(8.dp)
                )
                .noRippleClickable { if (isPro) onSelect() else GlobalData.showPurchase.update { true } }
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonText(text = stringResource(id = R.string.lyrics_recognition))
            // The weighted spacer takes all leftover width, which pushes the locale text and icon
            // to the card's end.
            Spacer(modifier = Modifier.weight(1f))
            // localeStr is only displayed for Pro users, so a non-Pro caller's value has no
            // visible effect.
            if (isPro) {
                CommonText(text = localeStr)
                FaIcon(FaSolidIcon.angleRight,modifier = Modifier.padding(start = 5.dp))
            }else{
                FaIcon(FaSolidIcon.lockKeyhole)
            }
        }
    }
}
