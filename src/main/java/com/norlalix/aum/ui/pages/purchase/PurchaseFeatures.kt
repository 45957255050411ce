/*
 * Renders a purchase screen section with a bold heading and a vertical list of feature rows, each
 * built by FeatureItem from an icon and a localized title. Only the last row is clickable: tapping
 * it sets a remembered boolean, and while that flag is true PurchaseAllFeatures is composed with a
 * callback that sets the flag back to false. The flag is the only state here and lives in
 * PurchaseFeatures, so FeatureItem stays stateless and just draws what it is given.
 */
package com.norlalix.aum.ui.pages.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun PurchaseFeatures() {
    // Held with remember so the flag survives recomposition; it starts false, so
    // PurchaseAllFeatures is not shown on first composition.
    val purchaseAllFeatures = remember { mutableStateOf(false) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            CommonText(
                text = stringResource(R.string.get_full_access),
                fontSize = 32.sp,
                fontWeight = FontWeight(800),
            )
        }
        // The 16 dp spacedBy gap goes only between rows, so five rows get four gaps and there is
        // no extra space after the last one.
        Column(
            modifier = Modifier.padding(top = 25.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            FeatureItem(
                icon = FaSolidIcon.starOfLife,
                title = stringResource(R.string.unlimited_uploads)
            )
            FeatureItem(
                icon = FaSolidIcon.diagramSankey,
                title = stringResource(R.string.unlimited_track_separation)
            )
            FeatureItem(
                icon = FaSolidIcon.table,
                title = stringResource(R.string.unlimited_chord_analysis)
            )
            FeatureItem(
                icon = FaSolidIcon.downToLine,
                title = stringResource(R.string.audio_export_support)
            )
            // The caller's modifier is passed straight to the Row in FeatureItem, so the whole
            // row, icon and text, is the tap target, and noRippleClickable adds no press ripple.
            FeatureItem(
                modifier = Modifier.noRippleClickable {
                    purchaseAllFeatures.value = true
                },
                icon = FaSolidIcon.star,
                title = stringResource(R.string.unlock_all_pro_features)
            )
        }
    }

    // Placed after the Column rather than inside it, so it is not laid out as a list item; once
    // the callback clears the flag, the next recomposition drops it from composition.
    if (purchaseAllFeatures.value) PurchaseAllFeatures {
        purchaseAllFeatures.value = false
    }
}

/**
 * Draws one row: a fixed 36 dp icon tile followed by the title; modifier defaults to an empty
 * Modifier and is applied only to the outer Row.
 */
@Composable
fun FeatureItem(
    modifier: Modifier = Modifier,
    icon: FaIconType,
    title: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(
                    CustomTheme.colors.background3,
                    RoundedCornerShape(4.dp)
                )
                .border(
                    0.33.dp,
                    Brush.verticalGradient(
                        listOf(
                            Color(0x4CFFFFFF),
                            Color(0x00FFFFFF)
                        ),
                    ),
                    RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            FaIcon(
                icon,
                tint = CustomTheme.colors.white
            )
        }
        CommonText(
            text = title,
            modifier = Modifier.padding(start = 10.dp),
            color = CustomTheme.colors.white,
            fontWeight = FontWeight(700),
        )
    }
}
