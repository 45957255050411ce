package com.norlalix.aum.ui.pages.home.drawerContent

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

// Composable lambdas shared by the drawer playlist.
object `ComposableSingletons$DrawerPlaylistKt` {

    // Bottom spacer item of the playlist list.
    internal val `lambda$1867915073`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(100.dp))
    }

    // "New playlist" entry: plus icon followed by the bold label.
    internal val `lambda$1379320270`: @Composable () -> Unit = {
        Row {
            // Only the icon sits in this Row. The label below is emitted into whatever layout
            // invokes this lambda, so its placement beside the icon depends on that caller. The
            // 20dp start padding is the icon-to-label gap.
            FaIcon(icon = FaSolidIcon.plus)
        }
        CommonText(
            text = stringResource(R.string.new_playlist),
            modifier = Modifier.padding(start = 20.dp),
            fontWeight = FontWeight.Bold,
        )
    }
}
