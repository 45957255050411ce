package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

/**
 * 设置屏幕保持常亮功能
 *
 * 在 Composable 组件中使用，当组件处于活跃状态时保持屏幕常亮，
 * 当组件被销毁时恢复原始的屏幕常亮设置
 *
 * @param enabled 是否启用屏幕常亮功能，默认为 true
 */
@Composable
fun KeepScreenOn(enabled: Boolean = true) {
    val view = LocalView.current

    // Keyed on enabled: a change first restores the saved value via onDispose, then applies the
    // new one.
    DisposableEffect(enabled) {
        // 保存原始的屏幕常亮设置
        val originalKeepScreenOn = view.keepScreenOn

        // 设置新的屏幕常亮状态
        view.keepScreenOn = enabled

        onDispose {
            // 恢复原始的屏幕常亮设置
            view.keepScreenOn = originalKeepScreenOn
        }
    }
}
