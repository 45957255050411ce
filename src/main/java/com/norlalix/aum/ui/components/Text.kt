/*
 * The app's text pieces. CommonText draws plain or annotated text in the theme font, 14sp and the
 * cursor colour unless told otherwise. Callers name some parameters in two ways (content/text,
 * fontColor/colors/textColor/color, size/style/fontSize, wrap/softWrap); each alias defaults to the
 * other, so whichever a caller passes is used. CommonClickableText reports the character offset
 * under a tap.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Each alias defaults to the one before it, and only the last link of each chain is forwarded. For
 * example, color = Blue with textColor = Red draws red text, and a call passing only colors = Red
 * also draws red.
 */
@Composable
fun CommonText(
    text: String = "",
    modifier: Modifier = Modifier,
    color: Color = CustomTheme.colors.cursor,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    softWrap: Boolean = true,
    selectable: Boolean = false,
    oneLine: Boolean = false,
    allowAutoSize: Boolean = false,
    content: String = text,
    fontColor: Color = color,
    colors: Color = fontColor,
    textColor: Color = colors,
    size: TextUnit = fontSize,
    style: TextUnit = size,
    wrap: Boolean = softWrap,
) = CommonText(
    text = AnnotatedString(content),
    modifier = modifier,
    color = textColor,
    fontSize = style,
    fontWeight = fontWeight,
    fontFamily = fontFamily,
    lineHeight = lineHeight,
    textDecoration = textDecoration,
    textAlign = textAlign,
    softWrap = wrap,
    selectable = selectable,
    oneLine = oneLine,
    allowAutoSize = allowAutoSize,
)

@Composable
fun CommonText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = CustomTheme.colors.cursor,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    softWrap: Boolean = true,
    selectable: Boolean = false,
    oneLine: Boolean = false,
    allowAutoSize: Boolean = false,
) {
    // A null fontFamily falls back to the theme font, and a null textAlign becomes Unspecified.
    val textStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily ?: CustomTheme.typography.fontFamily,
        lineHeight = lineHeight,
        textDecoration = textDecoration,
        textAlign = textAlign ?: TextAlign.Unspecified,
    )
    // Auto size steps the font down from the given size until the text fits its bounds.
    val body = @Composable {
        // With oneLine the text stops at one line and ends in an ellipsis; otherwise lines are
        // unlimited and overflow is clipped. Auto size is only used when fontSize is specified,
        // because StepBased needs a concrete maximum size.
        BasicText(
            text = text,
            modifier = modifier,
            style = textStyle,
            overflow = if (oneLine) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap,
            maxLines = if (oneLine) 1 else Int.MAX_VALUE,
            autoSize = if (allowAutoSize && fontSize.isSpecified) TextAutoSize.StepBased(maxFontSize = fontSize) else null,
        )
    }
    // The same body is used in both cases; selectable only adds a SelectionContainer so the user
    // can select the text.
    if (selectable) SelectionContainer { body() } else body()
}

@Composable
fun CommonClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onClickText: (Int) -> Unit = {},
) {
    // Holds the latest layout from onTextLayout. It is null until the first layout, so taps before
    // then are ignored.
    val layout = remember { mutableStateOf<TextLayoutResult?>(null) }
    // The pointerInput(Unit) block starts once and is never restarted, so it reads the callback
    // through this state to always call the newest onClickText.
    val onClick by rememberUpdatedState(onClickText)
    BasicText(
        text = text,
        modifier = modifier.pointerInput(Unit) {
            // getOffsetForPosition turns the tap position into a character offset; a tap on the
            // third character reports 2.
            detectTapGestures { pos ->
                layout.value?.let { onClick(it.getOffsetForPosition(pos)) }
            }
        },
        style = TextStyle(
            color = CustomTheme.colors.cursor,
            fontSize = 14.sp,
            fontFamily = CustomTheme.typography.fontFamily,
            lineHeight = lineHeight,
        ),
        onTextLayout = { layout.value = it },
    )
}
