/*
 * A full-screen bottom sheet for choosing a country. Its visibility follows the shared flag
 * GlobalData.showCountrySelectorSheet. On first composition the content loads the country list on
 * the IO dispatcher and shows it as rows. Tapping a row writes its abbr to both
 * GlobalData.countryCode and StoreUtils, then dismisses the sheet. A check icon marks the row
 * whose abbr matches the current code.
 */
package com.norlalix.aum.ui.pages.countrySelector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.models.CountryCodeData
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@Composable
fun CountrySelectorSheet() {
    // The sheet is driven only by this shared flow, so any code that sets it true opens the sheet,
    // and the dismiss request below closes it by setting it false.
    val show by GlobalData.showCountrySelectorSheet.collectAsState()
    PageBottomToTopSheet(
        visible = show,
        onDismissRequest = { GlobalData.showCountrySelectorSheet.update { false } }
    ) {
        // The sheet hands its content a callback, passed here as onDismiss, so the close button
        // and row taps both dismiss through the sheet.
        CountrySelectorSheetContent(it)
    }
}

@Composable
fun CountrySelectorSheetContent(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val currentCountryCode by GlobalData.countryCode.collectAsState()
    // The list is remembered across recompositions. It starts empty, so the column shows no rows
    // until loading finishes.
    val countries = remember { mutableStateListOf<CountryCodeData>() }
    // Load the country list off the main thread once
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition, and the remembered list is
        // new each time, so entries are not appended twice.
        withContext(Dispatchers.IO) {
            countries.addAll(CountryCodeData.list(context))
        }
    }
    Scaffold(
        modifier = Modifier.systemBarsPadding().imePadding().navigationBarsPadding(),
        topBar = {
            CommonTopAppBar(title = {
                CommonText(stringResource(R.string.select_your_country), Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold)
            }) {
                CommonIconButton(icon = FaSolidIcon.xmark, onClick = { onDismiss() }, shape = RoundedCornerShape(8.dp))
            }
        },
        containerColor = CustomTheme.colors.background
    ) { paddings ->
        LazyColumn(
            modifier = Modifier
                .padding(paddings)
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .background(CustomTheme.colors.background2, RoundedCornerShape(4.dp))
        ) {
            items(countries) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clickable {
                            // Store the selected country code, then close the sheet
                            GlobalData.countryCode.update { _ -> it.abbr }
                            // The same abbr goes to the in-memory flow and to StoreUtils. The flow
                            // update is what recomposes observers such as the check mark below.
                            StoreUtils.countryCode = it.abbr
                            onDismiss()
                        }.padding(horizontal = 20.dp)
                ) {
                    CommonText(it.text, Modifier.weight(1f))
                    // currentCountryCode comes from the collected flow, so after a tap the check
                    // mark moves to the new row on the next recomposition.
                    if (it.abbr == currentCountryCode) {
                        FaIcon(FaSolidIcon.check)
                    }
                }
                // Compared by equality with the final element, so every row except the last gets a
                // thin divider beneath it.
                if (it != countries.last()) HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
            }
        }
    }
}
