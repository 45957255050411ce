/*
 * Asks the player model to generate a metronome for the given duration.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.ui.pages.player.PlayerViewModel

suspend fun playerUpdate(model: PlayerViewModel, context: Context, duration: Double) {
    model.generateMetronome(context,duration)
}
