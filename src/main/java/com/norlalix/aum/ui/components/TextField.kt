/*
 * The app's text field: a BasicTextField in the theme font and cursor colour, decorated by
 * Material 3's TextField decoration box with transparent container and indicator, so it takes the
 * look of whatever row holds it. Callers name some parameters in two ways
 * (onChange/onValueChange, placeholderText/hint/placeholder, isSingleLine/singleLine,
 * paddingValues/padding/contentPadding, style/textStyle); each alias defaults to the other.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.theme.CustomTheme

/**
 * String overload. onChange, hint, isSingleLine, padding and style are the values actually used,
 * so a caller passing both an alias and its source gets the alias. When the field is single-line,
 * maxLines is forced to 1.
 */
@Composable
fun CommonTextField(
    value: String,
    onValueChange: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = commonTextFieldStyle(),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    colors: TextFieldColors = commonTextFieldColors(),
    leadingIcon: (@Composable () -> Unit)? = null,
    autoFocus: Boolean = false,
    // The field never draws a container of its own, so this is always the case.
    isTransparent: Boolean = true,
    onChange: (String) -> Unit = onValueChange,
    placeholderText: String? = placeholder,
    hint: String? = placeholderText,
    isSingleLine: Boolean = singleLine,
    paddingValues: PaddingValues = contentPadding,
    padding: PaddingValues = paddingValues,
    style: TextStyle = textStyle,
) {
    // One interaction source is shared by the field and the decoration box, so the decoration sees
    // the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    // The cursor takes the text colour, or the theme cursor colour when the style leaves colour
    // unspecified.
    BasicTextField(
        value = value,
        onValueChange = onChange,
        modifier = modifier.autoFocus(autoFocus),
        textStyle = style,
        keyboardOptions = keyboardOptions,
        singleLine = isSingleLine,
        maxLines = if (isSingleLine) 1 else maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(style.color.takeOrElse { CustomTheme.colors.cursor }),
        decorationBox = { inner ->
            CommonTextFieldDecoration(
                value, inner, isSingleLine, visualTransformation, interactionSource, hint, style,
                leadingIcon, colors, padding
            )
        }
    )
}

/**
 * TextFieldValue overload, which keeps the selection and composition with the text. Unlike the
 * String overload it is single-line by default, always uses the default colours, applies no visual
 * transformation and draws the cursor in the theme cursor colour.
 */
@Composable
fun CommonTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = commonTextFieldStyle(),
    autoFocus: Boolean = false,
    placeholder: String? = null,
    singleLine: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    placeholderText: String? = placeholder,
    isSingleLine: Boolean = singleLine,
    paddingValues: PaddingValues = contentPadding,
    padding: PaddingValues = paddingValues,
) {
    val interactionSource = remember { MutableInteractionSource() }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.autoFocus(autoFocus),
        textStyle = textStyle,
        singleLine = isSingleLine,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(CustomTheme.colors.cursor),
        decorationBox = { inner ->
            CommonTextFieldDecoration(
                value.text, inner, isSingleLine, VisualTransformation.None, interactionSource,
                placeholderText, textStyle, null, commonTextFieldColors(), padding
            )
        }
    )
}

/**
 * The default style for both overloads. In the String overload its colour also becomes the cursor
 * colour.
 */
@Composable
private fun commonTextFieldStyle() = TextStyle(
    color = CustomTheme.colors.cursor,
    fontSize = 14.sp,
    fontFamily = CustomTheme.typography.fontFamily,
)

/**
 * Container and indicator are transparent in the focused, unfocused and disabled states, so only
 * the text, placeholder and icon are drawn.
 */
@Composable
private fun commonTextFieldColors() = TextFieldDefaults.colors(
    focusedContainerColor = Color.Transparent,
    unfocusedContainerColor = Color.Transparent,
    disabledContainerColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Transparent,
)

/**
 * When enabled, focus is requested once, because LaunchedEffect(Unit) does not run again on
 * recomposition. The effect runs after composition is applied, by which time the returned
 * focusRequester modifier is attached to the field.
 */
@Composable
private fun Modifier.autoFocus(enabled: Boolean): Modifier {
    if (!enabled) return this
    val requester = remember { FocusRequester() }
    LaunchedEffect(Unit) { requester.requestFocus() }
    return focusRequester(requester)
}

/**
 * Receives the same value, singleLine, visual transformation and interaction source as the
 * BasicTextField it decorates, so it can decide when to show the placeholder. The placeholder is
 * drawn in the secondary colour at the field's font size and alignment, so it lines up with the
 * typed text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CommonTextFieldDecoration(
    value: String,
    inner: @Composable () -> Unit,
    singleLine: Boolean,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource,
    hint: String?,
    style: TextStyle,
    leadingIcon: (@Composable () -> Unit)?,
    colors: TextFieldColors,
    padding: PaddingValues,
) = TextFieldDefaults.DecorationBox(
    value = value,
    innerTextField = inner,
    enabled = true,
    singleLine = singleLine,
    visualTransformation = visualTransformation,
    interactionSource = interactionSource,
    placeholder = hint?.let {
        { CommonText(text = it, color = CustomTheme.colors.secondary, fontSize = style.fontSize, textAlign = style.textAlign) }
    },
    leadingIcon = leadingIcon,
    colors = colors,
    contentPadding = padding,
)
