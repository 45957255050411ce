// Stand-in for dokar's compose-sheets (not served on Maven Central): the sheet state. expand()
// makes the sheet visible; collapse() slides it out through the Material 3 sheet it is bound to and
// then hides it. visible is snapshot state, so callers can watch it.
package com.dokar.sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetState {
    var visible by mutableStateOf(false)
        internal set

    internal var sheet: SheetState? = null

    suspend fun expand() {
        visible = true
    }

    suspend fun collapse() {
        if (visible) {
            sheet?.hide()
            visible = false
        }
    }
}

@Composable
fun rememberBottomSheetState(): BottomSheetState = remember { BottomSheetState() }
