/*
 * Routes each value emitted into a flow to one of several actions, chosen by kind, with target
 * cast to whatever that action needs. The caller must pair a kind with a matching target and
 * matching emitted values, or the casts throw ClassCastException. Kinds 0 to 9 have their own
 * branches, and any other kind falls through to the WebView navigation branch.
 */
package unnamed

import android.os.Build
import android.view.View
import android.webkit.WebView
import com.norlalix.aum.MainActivity
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ActionDispatcher2(
    @JvmField val target: Any, @JvmField val kind: Byte
) : FlowCollector<Any?> {

    /**
     * Only when the player is not playing, this waits 200 ms and then passes updateRms the playing
     * state read again after the wait, so a change during the delay is picked up.
     */
    suspend fun refreshAfterDelay(value: Boolean) {
        val playerViewModel = target as PlayerViewModel
        val playing = playerViewModel.playing
        if (!playing.value) {
            delay(200)
            playerViewModel.updateRms(playing.value)
        }
    }

    override suspend fun emit(value: Any?) {
        when (this.kind.toInt()) {

            0 -> {
                val awaitableCall = target as AwaitableCall<*>
                // Stylus handwriting on InputMethodManager exists only from API 34, so on older
                // devices this kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    val requiredComponentsPayload = awaitableCall.inputMethodManager()
                    val view = awaitableCall.view as View
                    requiredComponentsPayload.startStylusHandwriting(view)
                }
                return Unit
            }

            1 -> {
                // The callback runs only when false is emitted, and true is ignored.
                if (!(value as Boolean)) {
                    (target as Function0<*>).invoke()
                }
                return Unit
            }

            2 -> {
                (target as AnimatedValue).animateTo(0.0f)
                return Unit
            }

            3 -> {
                // Only Collapsed is forwarded to the wrapped collector, and every other position
                // is dropped.
                if (value == SheetPosition.Collapsed) {
                    (target as FlowCollector<Any?>).emit(value)
                }
                return Unit
            }

            4 -> {
                // Any Number is accepted and truncated, so an emitted 2.9 reaches the callback as
                // 2.
                val intValue = (value as Number).toInt()
                (target as Function1<Int, *>).invoke(intValue)
                return Unit
            }

            5 -> {
                val mainActivity = target as MainActivity
                ComposeUtils2.refresh(mainActivity)
                return Unit
            }

            6 -> {
                val floatValue = (value as Number).toFloat()
                val chordList = target as ChordList
                chordList.offset.update(floatValue)
                return Unit
            }

            7 -> {
                refreshAfterDelay(value as Boolean)
                return Unit
            }

            8 -> {
                val response = value as ResponseInfo
                val fileSource = target as FileSource
                val d = response.statusCode
                // Each emission overwrites the flag: codes 200, 204 and 404 set it true, while 500
                // or 302 set it false.
                fileSource.handled = d == 200 || d == 204 || d == 404
                return Unit
            }

            9 -> {
                val rect = value as RectF2
                val config = target as Config
                // Comparing first keeps onRectChanged from firing again when an equal rect is
                // emitted twice.
                if (config.rect != rect) {
                    config.rect = rect
                    config.onRectChanged()
                }
                return Unit
            }

            else -> {
                val mode = value as Mode
                val webView = target as WebView
                // Ordinals 0 to 3 map to back, forward, reload and stop, and any other ordinal
                // throws.
                when (mode.ordinal) {
                    0 -> webView.goBack()
                    1 -> webView.goForward()
                    2 -> webView.reload()
                    3 -> webView.stopLoading()
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
        }
    }
}
