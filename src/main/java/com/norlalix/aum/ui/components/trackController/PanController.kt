/*
 * Shows one track's pan control: a fixed tile with the track's icon and caption, then a bar where
 * a slider sits between L and R labels. The caller owns the pan value. It is converted from -1..1
 * to the slider's 0..1 position on the way in, and each slider change is converted back and passed
 * to onPan, so the slider moves only when the caller supplies a new pan.
 */
package com.norlalix.aum.ui.components.trackController

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import kotlin.math.absoluteValue

@Composable
fun PanController(
    modifier: Modifier = Modifier,
    trackName: String,
    pan: Double, // -1.0 ~ 1.0 (필수값)
    onPan: (Float) -> Unit // 변경된 값을 외부로 전달하는 콜백 (필수)
) {
    // The 60dp icon tile keeps its size while the pan bar's weight(1f) takes all remaining width,
    // and both are 60dp tall so they line up.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 트랙 아이콘 박스
        Column(
            modifier = Modifier
                .size(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(14.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and the caption under it are both looked up from trackName, so they change
            // together.
            val trackIcon = CommonUtils.getTrackIcon(trackName)
            FaIcon(
                icon = trackIcon,
                fontSize = 16.sp
            )
            CommonText(
                text = CommonUtils.getTrackDesc(trackName),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 6.sp
            )
        }

        // 팬 조절 바
        Row(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f) // 부모 영역 채우기
                .height(60.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pan L
            CommonText(
                text = "L",
                fontColor = CustomTheme.colors.secondary
            )

            // The mapping is linear: pan 0.5 gives (0.5 + 1) / 2 = 0.75. Nothing is clamped here,
            // so a pan outside -1..1 gives a position outside 0..1.
            val value = ((pan + 1) / 2).toFloat()

            // Only the magnitude is shown, so -0.25 and 0.25 both read "25%". toInt truncates, so
            // 0.999 shows "99%".
            val percent = (100 * pan).absoluteValue.toInt().toString() + "%"

            // This reverses the mapping above: slider position 0.75 becomes 0.75 * 2 - 1 = 0.5.
            // Because remember is keyed on onPan, the same lambda survives recompositions and is
            // rebuilt only when a different callback is passed.
            val onChange = remember(onPan) {
                { v: Float -> onPan((v * 2 - 1).toFloat()) }
            }

            // 공통 슬라이더 적용
            // value: 내부 계산에서 쓰이므로 0~1 범위로 변환
            // 예: pan이 0.0(Center)이면 value는 0.5가 되어 슬라이더가 중앙에 위치
            // 예: pan이 -1.0(Left)이면 value는 0.0이 되어 슬라이더가 끝에 위치
            CommonSlider(
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .weight(1f),
                percent = value,
                text = percent,
                onPercent = onChange
            )

            // Pan R
            CommonText(
                text = "R",
                fontColor = CustomTheme.colors.secondary
            )
        }
    }
}
