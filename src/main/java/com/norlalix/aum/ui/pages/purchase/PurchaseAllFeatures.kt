/*
 * Shows a dialog listing what a purchase unlocks, one check-marked row per feature, with an OK
 * button underneath. The feature texts come from string resources. Both the dialog's own dismissal
 * and the OK button call the same onDismissRequest callback, so the caller decides what closing
 * means.
 */
package com.norlalix.aum.ui.pages.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

@Composable
fun PurchaseAllFeatures(
  onDismissRequest: () -> Unit,
) {

  // The list order here is the order the rows are drawn. Texts resolve from the current locale at
  // composition.
  val features = listOf(
    stringResource(R.string.purchase__permission_message1),
    stringResource(R.string.purchase__permission_message2),
    stringResource(R.string.purchase__permission_message3),
    stringResource(R.string.purchase__permission_message4),
    stringResource(R.string.purchase__permission_message5),
    stringResource(R.string.purchase__permission_message6),
    stringResource(R.string.purchase__permission_message7),
    stringResource(R.string.purchase__permission_message8),
    stringResource(R.string.purchase__permission_message10),
  )

  // Passing onDismissRequest here means an outside tap or back press closes the dialog the same
  // way as OK.
  CommonDialog(
    icon = FaSolidIcon.crown,
    title = stringResource(R.string.purchase__permission_comparison),
    onDismissRequest = onDismissRequest,
  ) {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = Modifier.padding(bottom = 20.dp),
    ) {
      // Only this inner column scrolls. The padding comes after verticalScroll, so it sits inside
      // the scrolled content and scrolls with it.
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .verticalScroll(rememberScrollState())
          .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        features.forEach {
          // Each row has a fixed 30dp height whatever its text length. The icon and text are
          // centred vertically within it.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .height(30.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
          ) {
            FaIcon(FaSolidIcon.circleCheck)

            CommonText(it, modifier = Modifier.padding(start = 5.dp))
          }
        }
      }
      Spacer(Modifier.height(10.dp))
      // The button sits outside the scrolling column, so it stays visible however long the list
      // grows.
      PrimaryButton(text = stringResource(R.string.ok), onClick = onDismissRequest)
    }
  }
}
