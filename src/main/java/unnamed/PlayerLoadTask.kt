/*
 * Suspending PlayerViewModel extension that passes a Context and SongProject straight to
 * loadSession.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.ui.pages.player.PlayerViewModel

suspend fun PlayerViewModel.playerLoadTask(context: Context, source: SongProject) {
  loadSession(context, source)
}
