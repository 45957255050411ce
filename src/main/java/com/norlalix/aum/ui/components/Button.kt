/*
 * Builds a set of preset buttons on Material 3 Button that all follow one pattern. Each passes its
 * four colors through ButtonDefaults.buttonColors, forwards enabled, shape, elevation, border and
 * padding, and fills the slot with text, an icon or caller content. Disabled colors default to the
 * chosen enabled colors with alpha set to 0.3, so they follow whatever the caller passes. Text and
 * icon variants pick their own tint from the enabled flag, while ActiveButton hands that tint to
 * its content lambda. Most presets add a fixed 255 by 60 dp size after the caller's modifier.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Bare wrapper with no size and transparent defaults, so content that relies on the local content
 * color stays invisible unless contentColor is set. Because copy replaces alpha rather than
 * scaling it, the Transparent default makes the disabled container and content black at 30% alpha.
 */
@Composable
fun CommonButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    containerColor: Color = Color.Transparent,
    contentColor: Color = Color.Transparent,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    content: @Composable () -> Unit
) {
    // Default parameters are evaluated per call from the arguments before them. Passing
    // containerColor = Color.White therefore gives a disabled container of white at alpha 0.3
    // without naming it.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        content()
    }
}
/**
 * Fixed-size bold text button in the theme's primary colors. The border is always null here, so no
 * border parameter is offered, unlike SecondaryButton.
 */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(16.dp),
    containerColor: Color = CustomTheme.colors.primaryButton.background,
    contentColor: Color = CustomTheme.colors.primaryButton.text,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit
) {
    // The fixed size is chained after the caller's modifier, so a size already set there
    // constrains first and wins. With modifier = Modifier.width(200.dp), the later width(255.dp)
    // is coerced down to 200 dp.
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
            .width(255.dp)
            .height(60.dp)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = null,
        contentPadding = contentPadding
    ) {
        // The text color is picked here from enabled, mirroring the pair given to buttonColors.
        // With enabled false and default colors, the text gets the primary text color at alpha
        // 0.3.
        CommonText(
            text = text,
            color = if(enabled) contentColor else disabledContentColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Same layout as PrimaryButton but filled with background3 and cursor colors, and it accepts an
 * optional border.
 */
@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(16.dp),
    border: BorderStroke? = null,
    containerColor: Color = CustomTheme.colors.background3,
    contentColor: Color = CustomTheme.colors.cursor,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
            .width(255.dp)
            .height(60.dp)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        // Follows the same enabled-based tint rule as the other text buttons, so the disabled text
        // matches disabledContentColor.
        CommonText(
            text = text,
            color = if(enabled) contentColor else disabledContentColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Outlined variant with a transparent container and, by default, a 2 dp border in the theme's line
 * color. Pass null to drop the border. A disabled container derived from Transparent becomes black
 * at alpha 0.3.
 */
@Composable
fun ThirdButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    shape: Shape = RoundedCornerShape(16.dp),
    border: BorderStroke? = BorderStroke(2.dp, CustomTheme.colors.line),
    containerColor: Color = Color.Transparent,
    contentColor: Color = CustomTheme.colors.cursor,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
            .width(255.dp)
            .height(60.dp)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        CommonText(
            text = text,
            color = if(enabled) contentColor else disabledContentColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Unlike the text presets, width and height are parameters, corners are 30 dp and the content slot
 * runs in RowScope, so callers lay out icons and text in a row. A thin 0.33 dp border is drawn
 * unless border is null.
 */
@Composable
fun NormalButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    width: Dp = 255.dp,
    height: Dp = 60.dp,
    shape: Shape = RoundedCornerShape(30.dp),
    containerColor: Color = CustomTheme.colors.normalButton.background,
    contentColor: Color = CustomTheme.colors.normalButton.text,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    border: BorderStroke? = BorderStroke(
        width = 0.33.dp,
        color = Color(0x4DFFFFFF)),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // The given width and height are applied after the caller's modifier, so any size already set
    // in modifier takes precedence.
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier.size(width, height)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        content()
    }
}

/**
 * Its disabled colors come from dedicated theme entries instead of being derived by alpha, and the
 * border is always null. Content receives the resolved tint as a parameter.
 */
@Composable
fun ActiveButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    width: Dp = 255.dp,
    height: Dp = 60.dp,
    shape: Shape = RoundedCornerShape(30.dp),
    containerColor: Color = CustomTheme.colors.activeButton.background,
    contentColor: Color = CustomTheme.colors.activeButton.text,
    disabledContainerColor: Color = CustomTheme.colors.activeButton.disabledBackground,
    disabledContentColor: Color = CustomTheme.colors.activeButton.disabledText,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    onClick: () -> Unit,
    content: @Composable RowScope.(Color) -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier.size(width, height)
        ),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = null,
        contentPadding = contentPadding
    ) {
        // Passes the color matching the enabled state, so children that do not read the local
        // content color can still match it. With enabled false and defaults, they get
        // activeButton.disabledText.
        content(if (enabled) contentColor else disabledContentColor)
    }
}

/**
 * Offers no shape, elevation, border or padding parameters, so Button falls back to its own
 * defaults for those. The visible outline comes from a modifier instead.
 */
@Composable
fun GradientBorderButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = Color.Transparent,
    contentColor: Color = CustomTheme.colors.cursor,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Alpha comes first in the chain, so the whole button, border included, fades when disabled.
    // This stacks with the disabled colors: default disabled content at alpha 0.3 under a 0.3
    // layer ends near 0.3 × 0.3 = 0.09 opacity. The gradient outline is drawn by the border
    // modifier on the 255 by 60 dp box with 30 dp corners, apart from Button's own border
    // parameter.
    Button(
        onClick = onClick,
        modifier = modifier.then(
            Modifier
                .alpha(if(enabled) 1f else 0.3f)
                .width(255.dp)
                .height(60.dp)
                .border(
                    width = 1.dp,
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFFF3F89D),
                            CustomTheme.colors.theme
                        )
                    ),
                    shape = RoundedCornerShape(30.dp)
                )
        ),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        )
    ) {
        content()
    }
}

/**
 * Circular 50 by 50 dp button showing one FaIcon. Size sets the icon's glyph size in sp, while
 * width and height set the button box.
 */
@Composable
fun CommonIconButton(
    modifier: Modifier = Modifier,
    icon: FaIconType,
    onClick: () -> Unit,
    size: TextUnit = 14.sp,
    width: Dp = 50.dp,
    height: Dp = 50.dp,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    shape: Shape = CircleShape,
    border: BorderStroke? = null,
    containerColor: Color = Color.Transparent,
    contentColor: Color = CustomTheme.colors.cursor,
    disabledContainerColor: Color = containerColor.copy(alpha = 0.3f),
    disabledContentColor: Color = contentColor.copy(alpha = 0.3f),
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp)
) {
    // Width and height are chained straight onto the caller's modifier. Sizes the caller already
    // set still constrain first and win.
    Button(
        onClick = onClick,
        modifier = modifier
            .width(width)
            .height(height),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    ) {
        // The icon is tinted from enabled explicitly, matching the content colors passed to
        // buttonColors.
        FaIcon(
            type = icon,
            size = size,
            color = if(enabled) contentColor else disabledContentColor
        )
    }
}

@Preview
@Composable
fun ButtonPreview() {
    CustomTheme {

    }
}
