/*
 * Renders one split-configuration choice as an 80dp rounded card with a bold title and a centred,
 * wrapping subtitle. When the option is gated, a small "PRO" badge overlaps the card's top-right
 * corner. A tap is handled in one of three ways: ignored while disabled, turned into a global
 * purchase request while gated, or passed to onSelect otherwise. isSelected comes from the caller
 * and only changes the border colour.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.flow.update

@Composable
fun SplitConfigSelectorOptionItem(
    modifier: Modifier = Modifier,
    isSelected:Boolean,
    title:String,
    subtitle:String,
    pro:Boolean = false,
    disabled:Boolean = false,
    onSelect:()->Unit
) {

    // Local copy of pro, so the badge and the click handler read the same value.
    var isPro by remember { mutableStateOf(pro) }

    // Re-syncs isPro when the caller passes a new pro, since remember alone would keep the first
    // value across recompositions.
    LaunchedEffect(pro) {
        isPro = pro
    }

    val colors = CustomTheme.colors

    //pro只是展示pro标签，点击后跳转到订阅界面
    Box(modifier=Modifier){
        // The caller's modifier is applied here, not to the outer Box. Modifier order matters:
        // background comes before border so the 3dp border draws over the fill. Padding comes
        // last, so it only insets the text and not the clickable or drawn area.
        Column(
            modifier = modifier
                .alpha((if(disabled)0.3f else 1f))
                .height(80.dp)
                .noRippleClickable {
                    // Disabled is checked first, so a disabled gated option neither selects nor
                    // opens the purchase screen.
                    if(!disabled) if(isPro){
                        // Sets the shared showPurchase flow to true; nothing in this function
                        // resets it.
                        GlobalData.showPurchase.update{true}
                    }else{
                        onSelect()
                    }
                }
                .background(
                    colors.card,
                    RoundedCornerShape(8.dp)
                )
                .border(
                    3.dp,
                    if(isSelected) colors.cursor else Color.Transparent,
                    RoundedCornerShape(8.dp)
                )
                .padding(
                    vertical = 0.dp,
                    horizontal = 20.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonText(
                title,
                fontColor = colors.cursor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            CommonText(
                subtitle,
                modifier = Modifier.padding(top = 10.dp),
                fontColor = colors.secondary,
                fontSize = 11.sp,
                softWrap = true,
                textAlign = TextAlign.Center
            )
        }
        // The badge lives in the outer Box rather than the faded Column, so it keeps full opacity
        // when disabled. The offset pushes it 10dp right and 8dp up, partly outside the card.
        if(isPro){
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = 10.dp,
                        y = (-8).dp
                    )
                    .background(colors.cursor, RoundedCornerShape(4.dp))
                    .padding(
                        start = 5.dp,
                        top = 4.dp,
                        end = 5.dp,
                        bottom = 3.dp
                    )
            ){
                // Text uses primary on a cursor-coloured background, the reverse of the title's
                // colour.
                CommonText("PRO",
                    fontColor = colors.primary,
                    fontSize = 9.sp,
                    fontFamily = FontFamily(Font(R.font.pro)),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
