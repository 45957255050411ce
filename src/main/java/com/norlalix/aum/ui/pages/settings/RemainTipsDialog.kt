/*
 * Builds a modal tips dialog from two titled sections of string resources, each a bold heading
 * followed by two body lines, and ends it with one confirm button. The caller's onDismissRequest
 * is passed both to the button and to the dialog's own dismissal, so closing it either way runs
 * the same callback. The function keeps no state, so the caller decides when it is shown.
 */
package com.norlalix.aum.ui.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

@Composable
fun RemainTipsDialog(
    onDismissRequest: () -> Unit,
) {
    // The body is passed as the content lambda, while the header icon and the app tip title are
    // given to CommonDialog separately.
    CommonDialog(
        content = {
            Column(
                modifier = Modifier
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CommonText(
                    stringResource(id = R.string.remain_number_tips_title1),
                    modifier = Modifier.padding(bottom = 10.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    selectable = true,
                )
                CommonText(stringResource(id = R.string.remain_number_tips_desc1_1), selectable = true)
                CommonText(stringResource(id = R.string.remain_number_tips_desc1_2), selectable = true)
                // The extra 20 dp of top padding separates the second section from the first
                // section's body lines; the first heading needs only its bottom gap.
                CommonText(
                    stringResource(id = R.string.remain_number_tips_title2),
                    modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    selectable = true,
                )
                CommonText(stringResource(id = R.string.remain_number_tips_desc2_1), selectable = true)
                CommonText(stringResource(id = R.string.remain_number_tips_desc2_2), selectable = true)
                // Modifier.weight comes from RowScope, so the lone button is wrapped in a Row.
                // With weight 1f and no siblings, it takes the full row width.
                Row(
                    modifier = Modifier.padding(top = 20.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    PrimaryButton(
                        text = stringResource(id = R.string.known),
                        modifier = Modifier.weight(1f),
                        onClick = onDismissRequest
                    )
                }
            }
        },
        onDismissRequest = onDismissRequest,
        icon = FaSolidIcon.circleInfo,
        title = stringResource(id = R.string.app_tip),
    )
}
