/*
 * Shows a bottom-centred block inside a parent Box: a bold title, a description in the theme's
 * secondary colour, and an OK button that calls the caller's onNext. Being a BoxScope extension,
 * it can only be called within a Box, which provides the align modifier it uses.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun BoxScope.TryMeFooter(
    onNext: () -> Unit
){
    // align pins the column to the Box's bottom edge. The offset of -60dp then lifts it visually
    // without changing its measured size or moving sibling layouts.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .offset(
                y = (-60).dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CommonText(
            text = stringResource(R.string.q_and_a_title6),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp
        )

        CommonText(
            modifier = Modifier.padding(top = 10.dp),
            text = stringResource(R.string.q_and_a_desc6),
            color = CustomTheme.colors.secondary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 32.sp
        )

        // The button does nothing on click except pass the event to onNext.
        ActiveButton(
            modifier = Modifier.padding(top = 25.dp),
            onClick = onNext
        ) {
            CommonText(text = "OK")
        }
    }
}
