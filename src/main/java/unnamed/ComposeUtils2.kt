/*
 * Holds static helpers for window and system-bar styling, lenient string formatting, composable
 * building blocks, geometry hit tests, bit packing and saveable remembering. Each composable works
 * the same way. It opens a restart group with a fixed key and folds each argument's change state
 * into a flag word. It then either emits nodes or skips to the group end, and finally stores a
 * restarter that reruns it with the same arguments. ThemeSwitcher provides AppColors, typography,
 * spacing, shimmer and a dark flag, which the other composables read back through
 * ThemeLocals.colors. Light or dark comes from AppState.darkMode, falling back to the system night
 * mode.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.Spanned
import android.view.Window
import android.widget.TextView
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.google.android.gms.common.api.Status
import com.norlalix.aum.R
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import java.io.IOException
import java.util.Arrays
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

abstract class ComposeUtils2 : StateProvider {

    companion object {

        /**
         * Routes a Status to a TaskResultSink. A status code above zero becomes an exception, and
         * any other code, zero or negative, delivers result. A failing status that carries a
         * resolution is wrapped as ApiErrorResult and one without a resolution as
         * StatusApiException, so receivers can tell the two failure kinds apart by type.
         */
        @JvmStatic
        fun deliverResult(status: Status, result: Any?, resultCallbacks: TaskResultSink) {
            if (status.statusCode > 0) {
                resultCallbacks.setException(
                    if (status.resolution != null) ApiErrorResult(status) else StatusApiException(status)
                )
                // Returning here keeps setResult from also running, so the sink receives exactly
                // one outcome per call.
                return
            }
            resultCallbacks.setResult(result)
        }

        // Moves the bits of every packed 3-bit group into their adjusted positions.
        @JvmStatic
        fun spreadBits(value: Int): Int {
            // Within each group of three bits starting at bit 0, lowBits keeps the middle bit and
            // highBits the top bit. The third mask keeps every bottom bit unchanged, and also bits
            // 30 and 31, which have no full group.
            val lowBits = 0x12492492 and value
            val highBits = 0x24924924 and value
            // In each group the middle bit becomes middle OR top and the top bit becomes middle
            // AND top, so a single set bit always ends in the middle. Example: group 100 becomes
            // 010, group 010 stays 010, group 110 stays 110 and group 111 stays 111.
            return (value and 0xc9249249L.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        }

        /**
         * Sets the light-bar appearance of both the status and navigation bars from isDark. The
         * controller implementation is chosen by SDK level: 35 and above, 30 and above, 26 and
         * above, or the legacy class for anything older.
         */
        @JvmStatic
        fun setSystemBarsLight(window: Window, isDark: Boolean) {
            window.decorView
            val sdkInt = Build.VERSION.SDK_INT
            val windowInsetsControllerCompat: InsetsControllerBase = if (sdkInt >= 35) {
                InsetsControllerApi35(window)
            } else if (sdkInt >= 30) {
                InsetsControllerApi30(window)
            } else if (sdkInt >= 26) {
                InsetsControllerApi26(window)
            } else {
                InsetsControllerLegacy(window)
            }
            // Light bars go with a light theme, so the flag is the inverse of isDark, and both
            // bars always receive the same value.
            val enableLightBars = !isDark
            windowInsetsControllerCompat.setLightNavigationBar(enableLightBars)
            windowInsetsControllerCompat.setLightStatusBar(enableLightBars)
            // Compat29.applyInsets runs only on API 29 and above, and only after the bar
            // appearance has been set.
            if (Build.VERSION.SDK_INT >= 29) {
                Compat29.applyInsets(window)
            }
        }

        /**
         * Resolves dark mode for an activity and styles its bars to match. A stored "dark" forces
         * dark, "light" forces light, and anything else, null included, follows the system. uiMode
         * and 48 keeps the night bits of Configuration, and 32 means night is on. Example: a null
         * setting with uiMode 0x21 masks to 0x20, so the bars turn dark.
         */
        @JvmStatic
        fun applySystemBarsTheme(activity: ComposeBaseActivity) {
            val mode = AppState.darkMode.value as String?
            val isDark = mode == "dark" || (mode != "light" && activity.application.resources.configuration.uiMode.and(48) == 32)
            // Below API 35 the same BarStyle is handed to SystemBarHelper for both bars. On 35 and
            // above this step is skipped, and only the light-bar flags below apply.
            if (Build.VERSION.SDK_INT < 35) {
                val style = if (isDark) {
                    BarStyle(2, DarkModeDetector(10.toByte()))
                } else {
                    BarStyle(1, DarkModeDetector(9.toByte()))
                }
                SystemBarHelper.apply(activity, style, style)
            }
            // Runs on every SDK level, after the optional style step, so icon contrast always
            // follows isDark.
            setSystemBarsLight(activity.window, isDark)
        }

        /**
         * Finds the width to use when drawing text. A Layout referenced by the first LayoutRef
         * span wins. Next comes the content width of a TextView referenced by the first ViewRef
         * span. The canvas width is used when the text is not Spanned or neither reference
         * resolves.
         */
        @JvmStatic
        fun getTextWidth(canvas: Canvas, text: CharSequence): Int {
            if (text is Spanned) {
                val layoutRefs = text.getSpans(0, text.length, LayoutRef::class.java)
                // Only the first span of each kind is consulted. A cleared weak reference yields
                // null, and the lookup falls through to the next source.
                val layout = if (layoutRefs != null && layoutRefs.size > 0) (layoutRefs[0].reference.get() as Layout?) else null
                if (layout != null) {
                    return layout.width
                }
                val viewRefs = text.getSpans(0, text.length, ViewRef::class.java)
                val textView = if (viewRefs != null && viewRefs.size > 0) (viewRefs[0].reference.get() as TextView?) else null
                if (textView != null) {
                    // Left and right padding are removed so only the text area counts. Example:
                    // width 300 with paddings 16 and 24 returns 260.
                    return (textView.width - textView.paddingLeft) - textView.paddingRight
                }
            }
            return canvas.width
        }

        /**
         * Replaces each "%s" in template, left to right, with lenientToString of the next
         * argument; no other format specifier is recognised. Arguments left over when the
         * placeholders run out are appended in square brackets. Placeholders left over when the
         * arguments run out stay as literal "%s".
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            val argCount = args.size
            // The capacity guesses 16 characters per argument. It only sizes the buffer and never
            // limits the output.
            val builder = StringBuilder(template.length + (argCount * 16))
            var templateStart = 0
            var placeholderIndex = 0
            while (placeholderIndex < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                // No further placeholder exists, so the remaining arguments are handled after the
                // loop instead of being dropped.
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(lenientToString(args[placeholderIndex]))
                // Skips the two characters of "%s" so the next search starts after this
                // placeholder.
                templateStart = placeholderStart + 2
                placeholderIndex++
            }
            // Copies everything after the last used placeholder, including any "%s" that had no
            // argument.
            builder.append(template, templateStart, template.length)
            // Example: lenientFormat("x=%s", 1, 2, 3) yields "x=1 [2, 3]", while
            // lenientFormat("%s-%s", 7) yields "7-%s".
            if (placeholderIndex < args.size) {
                builder.append(" [")
                builder.append(lenientToString(args[placeholderIndex]))
                for (index in placeholderIndex + 1 until args.size) {
                    builder.append(", ")
                    builder.append(lenientToString(args[index]))
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Writes the entries of an iterator as the formatted key, " : ", then the formatted value,
         * with keys and values formatted by EntryFormatter.format. An empty iterator appends
         * nothing. Every element must be a Map.Entry, or the cast throws ClassCastException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun appendEntries(builder: StringBuilder, entries: Iterator<*>, stringHelper: EntryFormatter) {
            if (entries.hasNext()) {
                val firstEntry = entries.next() as Map.Entry<*, *>
                builder.append(EntryFormatter.format(firstEntry.key))
                builder.append(" : ")
                builder.append(EntryFormatter.format(firstEntry.value))
                // The separator of comma, newline and two spaces is written before each entry
                // after the first, so the text never ends with a separator.
                while (entries.hasNext()) {
                    builder.append(",\n  ")
                    val nextEntry = entries.next() as Map.Entry<*, *>
                    builder.append(EntryFormatter.format(nextEntry.key))
                    builder.append(" : ")
                    builder.append(EntryFormatter.format(nextEntry.value))
                }
            }
        }

        /**
         * Turns any value into text without letting a toString failure escape. Null becomes the
         * word null. If toString throws, the exception is logged at WARNING under the named
         * logger. The result is then a marker naming the object's class, its identity hash in hex
         * and the exception's class.
         */
        @JvmStatic
        fun lenientToString(input: Any?): String {
            if (input == null) {
                return "null"
            }
            return try {
                input.toString()
            } catch (e: Exception) {
                val className = input.javaClass.name
                // identityHashCode does not call any method on the object, so building the marker
                // cannot fail the way toString just did.
                val hexHash = Integer.toHexString(System.identityHashCode(input))
                val originalClassAndHash = StringBuilder(className.length + 1 + hexHash.length)
                    .append(className).append("@").append(hexHash).toString()
                val logger = Logger.getLogger("com.google.common.base.Strings")
                logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $originalClassAndHash", e)
                // Example result: "<Foo@1b6d3586 threw IllegalStateException>", except that both
                // class names appear fully qualified.
                val exceptionClassName = e.javaClass.name
                "<$originalClassAndHash threw $exceptionClassName>"
            }
        }

        /**
         * Emits a full-width row of height 50 that shows title on the card background with a thin
         * border, clipped to radius 12, and calls onClick when tapped. Only title is compared
         * here: its slot gets 4 when it changed and 2 when it did not. The bits for onClick come
         * only from the caller's i.
         */
        @JvmStatic
        fun TitledSection(title: String, onClick: Action0, composer: ComposerScope, i: Int) {
            composer.startRestartGroup(-975729821)
            val r4 = i or if (composer.changed(title)) 4 else 2
            // The group is skipped only when r4 and 19 equals 18, which means bit 1 is set because
            // the title is unchanged, bit 4 is set, and bit 0 is clear. Any other pattern
            // recomposes the row.
            if (composer.shouldExecute(r4 and 1, (r4 and 19) != 18)) {
                val verticalAlignment = Alignments.centerVertically
                val arrangement = LayoutKit.titleArrangement
                // Both paddings are applied before background, border and clip, so that space lies
                // outside the drawn card rather than inside it.
                val modifier = LayoutKit.paddingEach(LayoutKit.paddingSymmetric(BaseModifier.empty, 20.0f, 0.0f, 2), 0.0f, 10.0f, 0.0f, 0.0f, 13)
                val colorsLocal = ThemeLocals.colors
                // AppColors is read twice, for the background fill and for the 0.33-wide border.
                // All three shapes use radius 12, so the fill, border and clip line up exactly.
                val cardModifier = SizeModifiers.height(
                    SizeModifiers.fillMaxWidth(
                        ClipModifiers.clip(
                            StyleKit.border(
                                StyleKit.background(modifier, (composer.consume(colorsLocal) as AppColors).cardBackground, CornerShapes.rounded(12.0f)),
                                0.33f, (composer.consume(colorsLocal) as AppColors).border, CornerShapes.rounded(12.0f)
                            ),
                            CornerShapes.rounded(12.0f)
                        ),
                        1.0f
                    ),
                    50.0f
                )
                // Built on first composition and rebuilt whenever onClick changes; otherwise the
                // stored lambda is reused.
                val clickChanged = composer.changedInstance(onClick)
                var clickLambda = composer.rememberedValue()
                if (clickChanged || clickLambda == ComposerConstants.EMPTY) {
                    clickLambda = ClickLambda(onClick, 14.toByte())
                    composer.updateRememberedValue(clickLambda)
                }
                val clickableModifier = InteractionKit.clickable(cardModifier, false, null, clickLambda as Action0, 15)
                val measurePolicy = RowPolicies.rowMeasurePolicy(arrangement, verticalAlignment, composer, 54)
                val keyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val localMap = composer.currentLocalMap()
                val materialized = ComposeInternals.materialize(composer, clickableModifier)
                val factory = NodeSetters.nodeFactory
                // The node is created while inserting and reused otherwise. In both cases the
                // measure policy, local map, key hash, attach hook and modifier are then set in
                // this same order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdater.set(NodeSetters.setKeyHash, composer, keyHash)
                NodeUpdater.applyHook(composer, NodeSetters.onAttach)
                NodeUpdater.set(NodeSetters.setModifier, composer, materialized)
                // r4 and 0xe forwards the title's own change bits to the label in its first slot.
                // The remaining label arguments are fixed defaults.
                InsetsControllerBase.textLabel(title, null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, r4 and 0xe, 0, 32766)
                // Closes the row node opened by startReusableNode above. The label is its only
                // child.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            // When a scope comes back, its updateBlock is set to a restarter holding title,
            // onClick and i, so a rerun of this group uses exactly those inputs.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = StringActionRestarter(title, onClick, i, 10.toByte())
            }
        }

        /**
         * Shows a switch scaled to 0.8, coloured from AppColors and the Material scheme. checked
         * and onCheckedChange are compared only when the caller left their slots empty; otherwise
         * i is kept. Fixed bits 0x6d80 are then ORed in for later parameters. An extra 0x10000 is
         * added when the caller gave no bits in 0x30000.
         */
        @JvmStatic
        fun ModeSelector(
            checked: Boolean,
            onCheckedChange: Action1,
            modifier: UiModifier,
            enabled: Boolean,
            interactionSource: PressInteractions,
            colors: SwitchPalette,
            composer: ComposerScope,
            i: Int
        ) {
            composer.startRestartGroup(-708781924)
            // (i and 6) == 0 means the caller supplied no change bits for checked, so the composer
            // compares the value. Otherwise the caller's bits stand.
            var r3 = if ((i and 6) == 0) {
                i or if (composer.changedBoolean(checked)) 4 else 2
            } else {
                i
            }
            if ((i and 48) == 0) {
                r3 = r3 or if (composer.changedInstance(onCheckedChange)) 32 else 16
            }
            var dirty = r3 or 0x6d80
            if ((i and 0x30000) == 0) {
                dirty = 0x16d80 or r3
            }
            var isEnabled = enabled
            val resolvedModifier: UiModifier
            val resolvedSource: PressInteractions
            val resolvedColors: SwitchPalette
            // 0x12493 selects bit 0 plus the unchanged bit of six slots. The body is skipped only
            // when the masked value is 74898, that is, every one of those six unchanged bits is
            // set and bit 0 is clear.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                composer.startDefaults()
                val defaultsFlags: Int
                // When bit 0 of i is set and the defaults are still valid, the defaults block is
                // skipped. The passed modifier, interaction source and colors are then used as
                // they are.
                if ((i and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                    // Clearing 0x70000 removes the sixth slot, which belongs to colors, from the
                    // flags that are forwarded to the switch below.
                    defaultsFlags = dirty and 0x70000.inv()
                    resolvedModifier = modifier
                    resolvedSource = interactionSource
                    resolvedColors = colors
                } else {
                    var remembered = composer.rememberedValue()
                    // The interaction source is created once and stored in the slot table, so
                    // later passes reuse the same instance.
                    if (remembered == ComposerConstants.EMPTY) {
                        remembered = PressInteractions()
                        composer.updateRememberedValue(remembered)
                    }
                    resolvedSource = remembered as PressInteractions
                    val colorsLocal = ThemeLocals.colors
                    // Enabled colors come straight from AppColors. Accent is used for the checked
                    // thumb and border, surface for both tracks, and muted for the unchecked thumb
                    // and border.
                    val checkedThumb = (composer.consume(colorsLocal) as AppColors).accent
                    val checkedTrack = (composer.consume(colorsLocal) as AppColors).surface
                    val checkedBorder = (composer.consume(colorsLocal) as AppColors).accent
                    val uncheckedThumb = (composer.consume(colorsLocal) as AppColors).muted
                    val uncheckedTrack = (composer.consume(colorsLocal) as AppColors).surface
                    val uncheckedBorder = (composer.consume(colorsLocal) as AppColors).muted
                    // Icon colors and every disabled color come from StyleKit scheme keys,
                    // resolved against the current Material scheme.
                    val checkedIcon = SchemeResolver.resolve(StyleKit.switchCheckedIconColor, composer)
                    val uncheckedIcon = SchemeResolver.resolve(StyleKit.switchUncheckedIconColor, composer)
                    val disabledCheckedThumbBase = SchemeResolver.resolve(StyleKit.switchDisabledCheckedThumbColor, composer)
                    // Each disabled color is its base faded by a StyleKit alpha and then
                    // composited over the scheme surface, so the stored value is already blended
                    // with that surface.
                    val disabledCheckedThumbFaded = PackedColor.withAlpha(StyleKit.switchDisabledCheckedThumbAlpha, disabledCheckedThumbBase)
                    val schemeLocal = SchemeResolver.localScheme
                    val disabledCheckedThumb = ColorMath.compositeOver(disabledCheckedThumbFaded, (composer.consume(schemeLocal) as MaterialScheme).surface)
                    val disabledCheckedTrackBase = SchemeResolver.resolve(StyleKit.switchDisabledCheckedTrackColor, composer)
                    val trackAlpha = StyleKit.switchDisabledTrackAlpha
                    val disabledCheckedTrack = ColorMath.compositeOver(PackedColor.withAlpha(trackAlpha, disabledCheckedTrackBase), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    // The disabled checked border is transparent. It is the only one of the
                    // sixteen colors that is neither read from AppColors nor resolved from a
                    // scheme key.
                    val disabledCheckedBorder = PackedColor.transparent
                    val disabledCheckedIconBase = SchemeResolver.resolve(StyleKit.switchDisabledCheckedIconColor, composer)
                    val disabledCheckedIcon = ColorMath.compositeOver(PackedColor.withAlpha(StyleKit.switchDisabledCheckedIconAlpha, disabledCheckedIconBase), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    val disabledUncheckedThumbBase = SchemeResolver.resolve(StyleKit.switchDisabledUncheckedThumbColor, composer)
                    val disabledUncheckedThumb = ColorMath.compositeOver(PackedColor.withAlpha(StyleKit.switchDisabledUncheckedThumbAlpha, disabledUncheckedThumbBase), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    // The disabled unchecked track and border share trackAlpha with the disabled
                    // checked track, so those three fade equally.
                    val disabledUncheckedTrack = ColorMath.compositeOver(PackedColor.withAlpha(trackAlpha, SchemeResolver.resolve(StyleKit.switchDisabledUncheckedTrackColor, composer)), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    val disabledUncheckedBorder = ColorMath.compositeOver(PackedColor.withAlpha(trackAlpha, SchemeResolver.resolve(StyleKit.switchDisabledUncheckedBorderColor, composer)), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    val disabledUncheckedIconBase = SchemeResolver.resolve(StyleKit.switchDisabledUncheckedIconColor, composer)
                    val disabledUncheckedIcon = ColorMath.compositeOver(PackedColor.withAlpha(StyleKit.switchDisabledUncheckedIconAlpha, disabledUncheckedIconBase), (composer.consume(schemeLocal) as MaterialScheme).surface)
                    // The argument order is four checked colors (thumb, track, border, icon), four
                    // unchecked, then four disabled checked and four disabled unchecked.
                    // Reordering them would swap which state uses which color.
                    resolvedColors = SwitchPalette(
                        checkedThumb, checkedTrack, checkedBorder, checkedIcon,
                        uncheckedThumb, uncheckedTrack, uncheckedBorder, uncheckedIcon,
                        disabledCheckedThumb, disabledCheckedTrack, disabledCheckedBorder, disabledCheckedIcon,
                        disabledUncheckedThumb, disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon
                    )
                    defaultsFlags = dirty and 0x70000.inv()
                    resolvedModifier = BaseModifier.empty
                    isEnabled = true
                }
                composer.endDefaults()
                // The last flag expression keeps the checked and onCheckedChange bits in place. It
                // moves enabled's bits up one slot and the interaction source's bits up two,
                // matching switchView's parameter order, and sets 0xc00 in the slot of the thumb
                // argument.
                SwitchViews.switchView(
                    checked, onCheckedChange, ComposeKit.scale(resolvedModifier, 0.8f, 0.8f), CollectionsKit.defaultThumb,
                    isEnabled, resolvedColors, resolvedSource, composer,
                    (defaultsFlags and 0xe) or 0xc00 or (defaultsFlags and 0x70) or ((defaultsFlags shl 3) and 0xe000) or ((defaultsFlags shl 6) and 0x380000),
                    0
                )
            } else {
                // On a skip the caller's own modifier, source and colors are kept, so the
                // restarter reruns with them.
                composer.skipToGroupEnd()
                resolvedModifier = modifier
                resolvedSource = interactionSource
                resolvedColors = colors
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // isEnabled is the possibly defaulted value. After the defaults branch, a restart
                // therefore passes true and the resolved defaults rather than the caller's
                // originals.
                scope.updateBlock = SwitchRestarter(checked, onCheckedChange, resolvedModifier, isEnabled, resolvedSource, resolvedColors, i, 1.toByte())
            }
        }

        /**
         * Decides light or dark for a ThemeMode, builds the matching palette, typography, spacing
         * and shimmer settings, and provides them with a DarkThemeFlag to content. Bit 0 of i2
         * means theme was not supplied. In that case ThemeMode.System is used and the theme slot
         * is marked with 6.
         */
        @JvmStatic
        fun ThemeSwitcher(theme: ThemeMode?, content: ComposableContent, composer: ComposerScope, i: Int, i2: Int) {
            composer.startRestartGroup(-107830589)
            val useDefaultTheme = i2 and 1
            // A supplied theme is compared by ordinal, with -1 standing in for null, so two null
            // themes count as unchanged.
            var dirty = if (useDefaultTheme != 0) {
                i or 6
            } else if ((i and 6) == 0) {
                (if (composer.changedInt(if (theme == null) -1 else theme.ordinal)) 4 else 2) or i
            } else {
                i
            }
            if ((i and 0x30) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            // Starts as dark. Only branches that pick light clear it, so ordinal 1 and a stored
            // "dark" leave it set.
            var isDark = true
            val themeMode: ThemeMode?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                themeMode = if (useDefaultTheme != 0) ThemeMode.System else theme
                // The darkMode value is collected for every mode, before the ordinal is examined,
                // although only ordinal 2 reads it.
                val providedEmitter = StateKit.collectAsState(AppState.darkMode, composer)
                // A null theme with bit 0 of i2 clear throws NullPointerException at the !!.
                // Ordinal 0 forces light, 1 keeps dark and 2 follows the stored preference. Each
                // branch opens and closes its own replaceable group under a distinct key.
                when (themeMode!!.ordinal) {
                    0 -> {
                        composer.startReplaceableGroup(254693037)
                        composer.end(false)
                        isDark = false
                    }
                    1 -> {
                        composer.startReplaceableGroup(254725736)
                        composer.end(false)
                    }
                    2 -> {
                        composer.startReplaceableGroup(254761986)
                        val value = providedEmitter.value as String?
                        if (value == "light") {
                            composer.startReplaceableGroup(254800173)
                            composer.end(false)
                            isDark = false
                        } else if (value == "dark") {
                            composer.startReplaceableGroup(254827912)
                            composer.end(false)
                        } else {
                            composer.startReplaceableGroup(-545968296)
                            // No usable stored preference exists, so uiMode and 0x30 keeps the
                            // night bits, and only 32 stays dark. Example: uiMode 0x11 masks to
                            // 0x10, which selects light.
                            if (((composer.consume(AndroidLocals.configuration) as Configuration).uiMode and 0x30) != 32) {
                                isDark = false
                            }
                            composer.end(false)
                        }
                        composer.end(false)
                    }
                    else -> {
                        // Any further ordinal reports a missing when branch and returns before
                        // anything is provided to content.
                        composer.startReplaceableGroup(-545974759)
                        composer.end(false)
                        RuntimeHelpers.noWhenBranch()
                        return
                    }
                }
                // Captures the final choice, so content can read from DarkFlagLocals which palette
                // is active.
                val darkFlag = DarkThemeFlag(isDark)
                val colors: AppColors
                // Both branches give AppColors the same structure: twenty-one colors, then
                // overlay, two holders, a pair, a quad, ThemeExtra, a third holder and shadow
                // layers. Only the values differ between dark and light.
                if (isDark) {
                    ColorMath.fromArgb(2164260863L)
                    ColorMath.fromArgb(3019898879L)
                    val overlay = OverlayColors(ColorMath.fromArgbInt(452984831), ColorMath.fromArgbInt(452984831), ColorMath.fromArgb(4284796770L))
                    val firstHolder = ColorHolder(ColorMath.fromArgb(4280427042L))
                    val secondHolder = ColorHolder(ColorMath.fromArgb(4280427042L))
                    val pair = ColorPair(ColorMath.fromArgb(4294967295L), ColorMath.fromArgb(4292621637L))
                    val quad = ColorQuad(ColorMath.fromArgb(4281612864L), ColorMath.fromArgb(4294967295L), ColorMath.fromArgbInt(1278491200), ColorMath.fromArgbInt(1291845631))
                    ColorMath.fromArgb(4294967295L)
                    ColorMath.fromArgb(4292621637L)
                    val extra = ThemeExtra(15.toByte())
                    val thirdHolder = ColorHolder(ColorMath.fromArgb(4294967295L))
                    val shadowBase = PackedColor.darkBase
                    // The shadow list holds three colors made from one base at alpha 0, 0.05 and 0
                    // again. Only the base color changes between the dark and light palettes.
                    val shadowColors = arrayOf(
                        PackedColor(PackedColor.withAlpha(0.0f, shadowBase)),
                        PackedColor(PackedColor.withAlpha(0.05f, shadowBase)),
                        PackedColor(PackedColor.withAlpha(0.0f, shadowBase))
                    )
                    val shadows = ShadowLayers(2, CollectionsKit.listOf(*shadowColors))
                    colors = AppColors(
                        ColorMath.fromArgb(4278190080L), ColorMath.fromArgb(4280427042L), ColorMath.fromArgb(4281545523L),
                        ColorMath.fromArgb(4281545523L), ColorMath.fromArgbInt(872415231), ColorMath.fromArgb(4292532954L),
                        ColorMath.fromArgbInt(234881023), ColorMath.fromArgb(4292878368L), ColorMath.fromArgb(4280854341L),
                        ColorMath.fromArgb(4287012111L), ColorMath.fromArgb(4292214807L), ColorMath.fromArgb(4281612864L),
                        ColorMath.fromArgb(4288387995L), ColorMath.fromArgb(4278221823L), ColorMath.fromArgb(4293651435L),
                        ColorMath.fromArgb(4294967295L), ColorMath.fromArgbInt(1291845631), ColorMath.fromArgb(4294967295L),
                        ColorMath.fromArgbInt(452984831), ColorMath.fromArgbInt(872415231), ColorMath.fromArgbInt(1291845631),
                        overlay, firstHolder, secondHolder, pair, quad, extra, thirdHolder, shadows
                    )
                } else {
                    ColorMath.fromArgb(2147483648L)
                    ColorMath.fromArgb(3003121664L)
                    val overlay = OverlayColors(ColorMath.fromArgbInt(436207616), ColorMath.fromArgbInt(436207616), ColorMath.fromArgbInt(1281675106))
                    val firstHolder = ColorHolder(ColorMath.fromArgb(4294572537L))
                    val secondHolder = ColorHolder(ColorMath.fromArgb(4294572537L))
                    val pair = ColorPair(ColorMath.fromArgb(4294967295L), ColorMath.fromArgb(4281612864L))
                    val quad = ColorQuad(ColorMath.fromArgb(4294967295L), ColorMath.fromArgb(4281612864L), ColorMath.fromArgbInt(1291845631), ColorMath.fromArgbInt(1278491200))
                    ColorMath.fromArgb(4294967295L)
                    ColorMath.fromArgb(4281612864L)
                    val extra = ThemeExtra(15.toByte())
                    val thirdHolder = ColorHolder(ColorMath.fromArgb(4281612864L))
                    val shadowBase = PackedColor.lightBase
                    val shadowColors = arrayOf(
                        PackedColor(PackedColor.withAlpha(0.0f, shadowBase)),
                        PackedColor(PackedColor.withAlpha(0.05f, shadowBase)),
                        PackedColor(PackedColor.withAlpha(0.0f, shadowBase))
                    )
                    val shadows = ShadowLayers(2, CollectionsKit.listOf(*shadowColors))
                    colors = AppColors(
                        ColorMath.fromArgb(4294572537L), ColorMath.fromArgb(4294967295L), ColorMath.fromArgb(4294967295L),
                        ColorMath.fromArgb(4294967295L), ColorMath.fromArgbInt(436207616), ColorMath.fromArgb(4281612864L),
                        ColorMath.fromArgbInt(218103808), ColorMath.fromArgb(4292878368L), ColorMath.fromArgb(4280854341L),
                        ColorMath.fromArgb(4287012111L), ColorMath.fromArgb(4292214807L), ColorMath.fromArgb(4294967295L),
                        ColorMath.fromArgb(4288387995L), ColorMath.fromArgb(4278221823L), ColorMath.fromArgb(4293651435L),
                        ColorMath.fromArgb(4278190080L), ColorMath.fromArgbInt(1291845631), ColorMath.fromArgb(4294967295L),
                        ColorMath.fromArgbInt(452984831), ColorMath.fromArgbInt(872415231), ColorMath.fromArgbInt(1291845631),
                        overlay, firstHolder, secondHolder, pair, quad, extra, thirdHolder, shadows
                    )
                }
                // Fourteen font entries cover seven weights from extra light to extra bold. They
                // are stored in weight order, each upright file followed by its italic, so indices
                // 0 to 13 are all filled. Every upright entry gets 12 as its last argument and
                // every italic gets 8.
                val fontEntries = arrayOfNulls<FontEntry>(14)
                val extraLight = FontWeights.extraLight
                fontEntries[0] = ThemeKit.font(R.font.plus_jakarta_sans_extra_light, extraLight, 12)
                val extraLightItalic = ThemeKit.font(R.font.plus_jakarta_sans_extra_light_italic, extraLight, 8)
                val light = FontWeights.light
                val lightRegular = ThemeKit.font(R.font.plus_jakarta_sans_light, light, 12)
                val lightItalic = ThemeKit.font(R.font.plus_jakarta_sans_light_italic, light, 8)
                val regular = FontWeights.regular
                val regularNormal = ThemeKit.font(R.font.plus_jakarta_sans_regular, regular, 12)
                val regularItalic = ThemeKit.font(R.font.plus_jakarta_sans_italic, regular, 8)
                val medium = FontWeights.medium
                val mediumNormal = ThemeKit.font(R.font.plus_jakarta_sans_medium, medium, 12)
                val mediumItalic = ThemeKit.font(R.font.plus_jakarta_sans_medium_italic, medium, 8)
                val semiBold = FontWeights.semiBold
                val semiBoldNormal = ThemeKit.font(R.font.plus_jakarta_sans_semi_bold, semiBold, 12)
                val semiBoldItalic = ThemeKit.font(R.font.plus_jakarta_sans_semi_bold_italic, semiBold, 8)
                val bold = FontWeights.bold
                val boldNormal = ThemeKit.font(R.font.plus_jakarta_sans_bold, bold, 12)
                val boldItalic = ThemeKit.font(R.font.plus_jakarta_sans_bold_italic, bold, 8)
                val extraBold = FontWeights.extraBold
                val extraBoldNormal = ThemeKit.font(R.font.plus_jakarta_sans_extra_bold, extraBold, 12)
                val extraBoldItalic = ThemeKit.font(R.font.plus_jakarta_sans_extra_bold_italic, extraBold, 8)
                fontEntries[1] = extraLightItalic
                fontEntries[2] = lightRegular
                fontEntries[3] = lightItalic
                fontEntries[4] = regularNormal
                fontEntries[5] = regularItalic
                fontEntries[6] = mediumNormal
                fontEntries[7] = mediumItalic
                fontEntries[8] = semiBoldNormal
                fontEntries[9] = semiBoldItalic
                fontEntries[10] = boldNormal
                fontEntries[11] = boldItalic
                fontEntries[12] = extraBoldNormal
                fontEntries[13] = extraBoldItalic
                val fontList = Arrays.asList(*fontEntries)
                val fontFamily = FontFamilyList(Objects.requireNonNull(fontList))
                val typography = AppTypography(fontFamily)
                // Spacing values 4 and 8 are fixed and do not depend on the theme choice.
                val spacing = AppSpacing(4.0f, 8.0f)
                val shimmerDefaults = ShimmerLocals.defaults
                // Shimmer reuses the palette's primary and secondary shadow lists, so its colors
                // follow the light or dark choice made above.
                val shadowLayers = colors.shadows
                val primaryLayers = shadowLayers.primary as List<*>
                val secondaryLayers = shadowLayers.secondary as List<*>
                // The shimmer animation is an infinite repeat of a linear tween built with 2000
                // and 1000. The shimmer theme also takes 12 and its base and peak levels from
                // ShimmerLocals.defaults.
                val repeatSpec = StyleKit.infiniteRepeat(StateKit.tween(2000, 1000, Easings.linear), 4)
                val baseLevel = shimmerDefaults.baseLevel
                val peakLevel = shimmerDefaults.peakLevel
                val shimmer = ShimmerTheme(repeatSpec, 12, baseLevel, primaryLayers, secondaryLayers, peakLevel)
                // Five locals are provided together: colors, typography, spacing, shimmer and the
                // dark flag. A new theme value would need its own provider added here.
                val providers = CollectionsKit.newListBuilder()
                providers.add(ThemeLocals.colors.provides(colors))
                providers.add(TypographyLocals.typography.provides(typography))
                providers.add(SpacingLocals.spacing.provides(spacing))
                providers.add(ShimmerLocals.local.provides(shimmer))
                providers.add(DarkFlagLocals.darkFlag.provides(darkFlag))
                val provided = (CollectionsKit.buildList(providers) as List<ProvidedEntry>).toTypedArray()
                // Forwards content's change bits (0x70) together with a fixed 8 to the provider
                // call, which composes content inside all five values.
                ThemeKit.provideAll(Arrays.copyOf(provided, provided.size), content, composer, (dirty and 0x70) or 8)
            } else {
                composer.skipToGroupEnd()
                themeMode = theme
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposableRestarter(themeMode, content, i, i2)
            }
        }

        /**
         * Wraps content in ThemeSwitcher fixed to ThemeMode.Dark. i2 is 0, so the given theme is
         * used rather than the default. The wrapper runs unless bit 0 is clear and i and 3 equals
         * 2.
         */
        @JvmStatic
        fun DarkThemePreview(content: ComposableContent, composer: ComposerScope, i: Int) {
            composer.startRestartGroup(-1637914032)

            if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                ThemeSwitcher(ThemeMode.Dark, content, composer, 54, 0)
            } else {
                composer.skipToGroupEnd()
            }

            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ContentRestarter(content, i, 4.toByte())
            }
        }

        /**
         * Matches DarkThemePreview but with ThemeMode.Light. Its restarter is tagged with byte 5
         * where the dark variant uses 4.
         */
        @JvmStatic
        fun LightThemePreview(content: ComposableContent, composer: ComposerScope, i: Int) {
            composer.startRestartGroup(-1562270772)

            if (composer.shouldExecute(i and 1, (i and 3) != 2)) {
                ThemeSwitcher(ThemeMode.Light, content, composer, 54, 0)
            } else {
                composer.skipToGroupEnd()
            }

            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ContentRestarter(content, i, 5.toByte())
            }
        }

        /**
         * Draws a row with a 40-square icon box, the title filling the middle and trailing
         * content, plus a popup menu when menu items exist. Bit 0 of i9 swaps modifier for an
         * empty one, and bit 0x20 swaps menuItems for null. Both swaps happen only in the
         * executing branch.
         */
        @JvmStatic
        fun ExpandableCard(
            modifier: UiModifier?,
            icon: IconImage,
            iconBackground: Long,
            title: String,
            trailing: ComposableContent,
            menuItems: List<*>?,
            composer: ComposerScope,
            i: Int,
            i9: Int
        ) {
            composer.startRestartGroup(752810117)
            val useDefaultModifier = i9 and 1
            val flags: Int
            var cardModifier: UiModifier?
            if (useDefaultModifier != 0) {
                flags = i or 6
                cardModifier = modifier
            } else {
                cardModifier = modifier
                flags = i or if (composer.changed(modifier)) 4 else 2
            }
            // title sits in the slot at 1024/2048 and menuItems in the one at 65536/131072. icon,
            // iconBackground and trailing are never compared here, so their slot bits come only
            // from i.
            val withTitle = flags or if (composer.changed(title)) 2048 else 1024
            val useDefaultItems = i9 and 0x20
            val dirty: Int
            var items: List<*>?
            if (useDefaultItems != 0) {
                dirty = withTitle or 0x30000
                items = menuItems
            } else {
                items = menuItems
                dirty = withTitle or if (composer.changedInstance(menuItems)) 131072 else 65536
            }
            // A skip requires bit 0 to be clear and the unchanged bit to be set in six slots,
            // including the icon, background and trailing slots supplied by the caller.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val empty = BaseModifier.empty
                if (useDefaultModifier != 0) {
                    cardModifier = empty
                }
                if (useDefaultItems != 0) {
                    items = null
                }
                // Remembered slots are read in a fixed order: the expanded flag, the offset, the
                // pointer tracker inside the items group, and the dismiss action later. Keeping
                // each conditional read inside its own replaceable group keeps items flipping
                // between null and non-null from shifting the other slots.
                var remembered = composer.rememberedValue()
                val emptyMarker = ComposerConstants.EMPTY
                if (remembered == emptyMarker) {
                    // The menu starts closed, and the same state object is shared by the pointer
                    // tracker and the popup.
                    remembered = ComposeKit.createState(java.lang.Boolean.FALSE)
                    composer.updateRememberedValue(remembered)
                }
                val expandedState = remembered as MutableStateBox
                var rememberedOffset = composer.rememberedValue()
                if (rememberedOffset == emptyMarker) {
                    // Both 32-bit halves of the packed offset hold the raw bits of 0f, so the
                    // starting offset is zero in both directions.
                    val highBits = java.lang.Float.floatToRawIntBits(0.0f).toLong()
                    rememberedOffset = StateHelpers.rememberOffsetState(
                        (java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL) or (highBits shl 32),
                        composer
                    )
                }
                val offsetHolder = rememberedOffset as MutableStateBox
                val rowModifier: UiModifier
                // Without items the row only gets padding 10. With items, a pointerInput keyed on
                // UnitMarker.instance and driven by a remembered PointerTracker is added before
                // the padding. That tracker writes the same expanded and offset states that the
                // popup reads.
                if (items == null) {
                    composer.startReplaceableGroup(-1352658890)
                    composer.end(false)
                    rowModifier = LayoutKit.paddingAll(cardModifier, 10.0f)
                } else {
                    composer.startReplaceableGroup(-1352603152)
                    var tracker = composer.rememberedValue()
                    if (tracker == emptyMarker) {
                        tracker = PointerTracker(expandedState, offsetHolder, 4.toByte())
                        composer.updateRememberedValue(tracker)
                    }
                    val handler = tracker as PointerInputEventHandler
                    rowModifier = LayoutKit.paddingAll(PointerModifiers.pointerInput(cardModifier, UnitMarker.instance, handler), 10.0f)
                    composer.end(false)
                }
                // The outer box uses topStart alignment with an empty modifier. The caller's
                // modifier goes on the inner row instead, so padding and pointer input belong to
                // the row.
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
                val keyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val localMap = composer.currentLocalMap()
                val boxModifier = ComposeInternals.materialize(composer, empty)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                NodeUpdater.set(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = NodeSetters.setLocalMap
                NodeUpdater.set(setLocalMap, composer, localMap)
                val setKeyHash = NodeSetters.setKeyHash
                NodeUpdater.set(setKeyHash, composer, keyHash)
                val onAttach = NodeSetters.onAttach
                NodeUpdater.applyHook(composer, onAttach)
                val setModifier = NodeSetters.setModifier
                NodeUpdater.set(setModifier, composer, boxModifier)
                val verticalAlignment = Alignments.centerVertically
                val arrangement = LayoutKit.rowArrangement
                val offsetState = offsetHolder
                val rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, verticalAlignment, composer, 48)
                val rowKeyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val rowLocalMap = composer.currentLocalMap()
                val rowMaterialized = ComposeInternals.materialize(composer, rowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(setMeasurePolicy, composer, rowPolicy)
                NodeUpdater.set(setLocalMap, composer, rowLocalMap)
                // Helpers.updateKeyHash receives the key-hash setter and the attach hook together,
                // where the outer box used a separate set call followed by applyHook.
                Helpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, onAttach)
                NodeUpdater.set(setModifier, composer, rowMaterialized)
                val iconAlignment = Alignments.center
                // The icon box is 40 square, filled with iconBackground in a rounded shape of
                // radius 4, and centers its content.
                val iconModifier = StyleKit.background(SizeModifiers.size(empty, 40.0f), iconBackground, CornerShapes.rounded(4.0f))
                val iconPolicy = BoxPolicies.boxMeasurePolicy(iconAlignment, false)
                val iconKeyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val iconLocalMap = composer.currentLocalMap()
                val iconMaterialized = ComposeInternals.materialize(composer, iconModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(setMeasurePolicy, composer, iconPolicy)
                NodeUpdater.set(setLocalMap, composer, iconLocalMap)
                Helpers.updateKeyHash(iconKeyHash, composer, setKeyHash, composer, onAttach)
                NodeUpdater.set(setModifier, composer, iconMaterialized)
                // The icon is tinted with AppColors.iconTint, and the box node is closed right
                // after it.
                IconViews.icon(icon, null, 0L, (composer.consume(ThemeLocals.colors) as AppColors).iconTint, composer, 6, 6)
                composer.end(true)
                // The title gets weight 1 so it fills the space between the icon and the trailing
                // content. (dirty shr 9) and 0xe moves the title's bits down to the label's first
                // slot. Example: a changed title sets 2048, and 2048 shr 9 is 4.
                InsetsControllerBase.textLabel(
                    title, LayoutKit.paddingSymmetric(WeightModifier(1.0f, true), 10.0f, 0.0f, 2), 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null,
                    composer, (dirty shr 9) and 0xe, 0, 32764
                )
                // trailing is invoked inside the row with flag 6, after the title, so it is laid
                // out at the row's end.
                trailing.invoke(composer, 6)
                // Closes the row. The box stays open until after the popup, so the menu is a child
                // of the box but not of the row.
                composer.end(true)
                if (items == null) {
                    composer.startReplaceableGroup(2094121862)
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(2094121863)
                    val expanded = expandedState.value as Boolean
                    // The popup position is read as a packed long from the OffsetValue that the
                    // pointer tracker shares.
                    val menuOffset = (offsetState.value as OffsetValue).packed
                    var dismiss = composer.rememberedValue()
                    if (dismiss == emptyMarker) {
                        // Created once, then passed to the popup as its dismiss action, operating
                        // on the shared expanded state.
                        dismiss = StateToggle(expandedState, 6.toByte())
                        composer.updateRememberedValue(dismiss)
                    }
                    AppWidgets.popupMenu(null, expanded, menuOffset, items, dismiss as Action0, composer, 24576)
                    composer.end(false)
                }
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // In the executing branch, cardModifier and items already hold their defaulted
                // values. A restart passes those while i9 still carries the default bits.
                scope.updateBlock = CardRestarter(cardModifier, icon, iconBackground, title, trailing, items, i, i9)
            }
        }

        /**
         * Shows a metronome entry as an ExpandableCard, with an animated panel below it for level,
         * tempo, beats and rate. The panel shows only when isExpanded is true and no task is
         * active. An active task instead clips, highlights and blurs the card.
         */
        @JvmStatic
        fun MetronomeSection(
            task: SplitTask?,
            chordTask: ChordTask?,
            isExpanded: Boolean,
            beats: Int,
            tempo: Int,
            level: Double,
            rate: Double,
            countIn: Int?,
            onToggle: Action1,
            onTempoChange: Action1,
            onBeatsChange: Action1,
            onRateChange: Action1,
            onLevelChange: Action1,
            composer: ComposerScope,
            i: Int
        ) {
            composer.startRestartGroup(390777307)
            // Thirteen parameters do not fit one flag word. The first ten slots fill dirty up to
            // bit 29, and the last three handlers get a separate handlerFlags word using the same
            // 4/2, 32/16 and 256/128 layout.
            val taskFlags = i or (if (composer.changedInstance(task)) 4 else 2) or (if (composer.changedInstance(chordTask)) 32 else 16)
            val dirty = taskFlags or (if (composer.changedBoolean(isExpanded)) 256 else 128) or
                    (if (composer.changedInt(beats)) 2048 else 1024) or
                    (if (composer.changedInt(tempo)) 16384 else 8192) or
                    (if (composer.changedDouble(level)) 131072 else 65536) or
                    (if (composer.changedDouble(rate)) 1048576 else 524288) or
                    (if (composer.changed(countIn)) 8388608 else 4194304) or
                    (if (composer.changedInstance(onToggle)) 67108864 else 33554432) or
                    (if (composer.changedInstance(onTempoChange)) 536870912 else 268435456)
            val handlerFlags = (if (composer.changedInstance(onBeatsChange)) 4 else 2) or
                    (if (composer.changedInstance(onRateChange)) 32 else 16) or
                    (if (composer.changedInstance(onLevelChange)) 256 else 128)
            // The group runs unless both words report all slots unchanged: dirty must mask to
            // 306783378 under 0x12492493, and handlerFlags to 146 under 0x93.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (handlerFlags and 0x93) != 146)) {
                // hasTask is true only when at least one task is non-null and countIn is null.
                // Example: task set with countIn 3 gives false, while task null, chordTask set and
                // countIn null gives true.
                val hasTask = !((task == null && chordTask == null) || countIn != null)
                val cardColor = (composer.consume(ThemeLocals.colors) as AppColors).cardBackground
                // localizedSubtitle holds a rounded shape of radius 8, which is used for the
                // column's card-colored background.
                val localizedSubtitle = CornerShapes.rounded(8.0f)
                var buttonModifier: UiModifier = BaseModifier.empty
                val columnModifier = StyleKit.background(buttonModifier, cardColor, localizedSubtitle)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(LayoutKit.columnArrangement, Alignments.start, composer, 0)
                val keyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val localMap = composer.currentLocalMap()
                val materialized = ComposeInternals.materialize(composer, columnModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy)
                NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdater.set(NodeSetters.setKeyHash, composer, keyHash)
                NodeUpdater.applyHook(composer, NodeSetters.onAttach)
                NodeUpdater.set(NodeSetters.setModifier, composer, materialized)
                // While a task is active, the button modifier is clipped to radius 8, highlighted
                // and blurred by 5; otherwise it stays empty. Each path has its own replaceable
                // group key.
                if (hasTask) {
                    composer.startReplaceableGroup(1630970454)
                    buttonModifier = ColorMath.blur(ModifierEffects.highlight(ClipModifiers.clip(buttonModifier, CornerShapes.rounded(8.0f)), null, composer, 0, 1), 5.0f)
                    composer.end(false)
                } else {
                    composer.startReplaceableGroup(1631126601)
                    composer.end(false)
                }
                // i9 32 sets ExpandableCard's default-items bit, so no popup menu is attached. The
                // trailing content is built from hasTask, isExpanded and onToggle under its own
                // composable key.
                ExpandableCard(
                    buttonModifier, StyleKit.metronomeIcon, ColorMath.fromArgb(4285481665L),
                    StateKit.stringResource(R.string.player__open_metronome, composer),
                    CollectionsKit.composableLambda(716847663, MetronomeButtonContent(hasTask, isExpanded, onToggle), composer),
                    null, composer, 25008, 32
                )
                // The panel needs isExpanded and no active task, so expanding the card while a
                // task runs keeps the controls hidden.
                InteractionKit.animatedVisibility(
                    isExpanded && !hasTask, null, null, null, null,
                    CollectionsKit.composableLambda(-1235729879, MetronomePanelContent(level, countIn, onLevelChange, onTempoChange, tempo, onBeatsChange, onRateChange, rate, beats), composer),
                    composer, 1572870
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = MetronomeRestarter(task, chordTask, isExpanded, beats, tempo, level, rate, countIn, onToggle, onTempoChange, onBeatsChange, onRateChange, onLevelChange, i)
            }
        }

        /**
         * Lists six fixed separation modes as cards. It marks the selected one, locks modes that
         * need advanced stems when advancedEnabled is false, and reports picks through onSelect.
         * The list, summaries and flags are built once from the current Context and kept in the
         * slot table, so later passes reuse them unchanged.
         */
        @JvmStatic
        fun StemModeList(advancedEnabled: Boolean, onSelect: Action1, composer: ComposerScope, i: Int) {
            composer.startRestartGroup(-975043147)
            val dirty = i or (if (composer.changedBoolean(advancedEnabled)) 4 else 2) or (if (composer.changedInstance(onSelect)) 32 else 16)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                val context = composer.consume(AndroidLocals.context) as Context
                var remembered = composer.rememberedValue()
                val emptyMarker = ComposerConstants.EMPTY
                if (remembered == emptyMarker) {
                    // The basic mode uses one model identifier and the other five share another.
                    // The four role modes append a fixed suffix to their localized title through
                    // StateHelpers.join.
                    val list = ArrayList<Any?>()
                    remembered = list
                    val modes = arrayOfNulls<StemMode>(6)
                    val element1 = StemMode("default-basic-mode", Objects.requireNonNull(context.getString(R.string.basic_mode)), "htdemucs",
                        CollectionsKit.listOf("vocals", "drums", "bass", "other"))
                    val element2 = StemMode("default-advanced-mode", Objects.requireNonNull(context.getString(R.string.advanced_mode)), "htdemucs_6s",
                        CollectionsKit.listOf("vocals", "guitar", "piano", "bass", "drums", "other"))
                    val element3 = StemMode("default-guitarist-mode", StateHelpers.join(context.getString(R.string.guitarist_mode), " \ud83c\udfb8"), "htdemucs_6s",
                        CollectionsKit.listOf("lead", "rhythm", "other"))
                    val element4 = StemMode("default-drummer-mode", StateHelpers.join(context.getString(R.string.drummer_mode), " \ud83e\udd41"), "htdemucs_6s",
                        CollectionsKit.listOf("drums", "other"))
                    val element5 = StemMode("default-bassist-mode", StateHelpers.join(context.getString(R.string.bassist_mode), " \u26a1"), "htdemucs_6s",
                        CollectionsKit.listOf("bass", "other"))
                    val element6 = StemMode("default-singer-mode", StateHelpers.join(context.getString(R.string.singer_mode), " \ud83c\udf99\ufe0f"), "htdemucs_6s",
                        CollectionsKit.listOf("lead_vocals", "instrumental", "other"))
                    modes[0] = element1
                    modes[1] = element2
                    modes[2] = element3
                    modes[3] = element4
                    modes[4] = element5
                    modes[5] = element6
                    list.addAll(CollectionsKit.asCollection(*modes))
                    val size = list.size
                    var index = 0
                    while (index < size) {
                        val item = list[index]
                        index++
                        val mode = item as StemMode
                        // The summary joins localized stem names with " + ", inserting the
                        // separator before every stem after the first. Example: the drummer mode's
                        // drums and other give the drums string, " + ", then the other string.
                        var summary = ""
                        for (stem in mode.stems as List<String>) {
                            if (summary.length > 0) {
                                summary = summary + " + "
                            }
                            // Twelve stem ids have localized names. An id outside this list adds
                            // no name to the summary.
                            when (stem) {
                                "guitar" -> summary = Helpers.concat(summary, context.getString(R.string.guitar))
                                "rhythm" -> summary = Helpers.concat(summary, context.getString(R.string.rhythm))
                                "vocals" -> summary = Helpers.concat(summary, context.getString(R.string.vocals))
                                "ac" -> summary = Helpers.concat(summary, context.getString(R.string.ac))
                                "eg" -> summary = Helpers.concat(summary, context.getString(R.string.eg))
                                "bass" -> summary = Helpers.concat(summary, context.getString(R.string.bass))
                                "lead" -> summary = Helpers.concat(summary, context.getString(R.string.lead))
                                "drums" -> summary = Helpers.concat(summary, context.getString(R.string.drums))
                                "other" -> summary = Helpers.concat(summary, context.getString(R.string.other))
                                "piano" -> summary = Helpers.concat(summary, context.getString(R.string.piano))
                                "instrumental" -> summary = Helpers.concat(summary, context.getString(R.string.instrumental))
                                "lead_vocals" -> summary = Helpers.concat(summary, context.getString(R.string.lead_vocals))
                                else -> {
                                }
                            }
                        }
                        mode.stemSummary = summary
                        val stems = mode.stems
                        val advancedStems = CollectionsKit.listOf("lead_vocals", "instrumental", "lead", "rhythm", "ac", "eg", "guitar", "piano")
                        // A mode needs advanced separation when any of its stems is an advanced-only stem.
                        var usesAdvanced = false
                        for (stem in stems) {
                            if (advancedStems.contains(stem as String)) {
                                usesAdvanced = true
                                break
                            }
                        }
                        // Results for the six modes: basic, drummer and bassist stay false.
                        // Advanced (guitar, piano), guitarist (lead, rhythm) and singer
                        // (lead_vocals, instrumental) become true.
                        mode.usesAdvancedStems = usesAdvanced
                    }
                    // The list is stored only after every summary and flag is filled in, so the
                    // cached list is complete when first read.
                    composer.updateRememberedValue(remembered)
                }
                val modeList = remembered as List<*>
                var rememberedSelection = composer.rememberedValue()
                if (rememberedSelection == emptyMarker) {
                    // The selection starts as null, so no card is selected until the selector
                    // effect or a click sets it.
                    rememberedSelection = ComposeKit.createState(null)
                    composer.updateRememberedValue(rememberedSelection)
                }
                val selectionState = rememberedSelection as MutableStateBox
                // The selector effect is rebuilt when the list instance changes, when
                // advancedEnabled changed ((dirty and 0xe) == 4), or when onSelect changed
                // (actionFlag == 32).
                val listChanged = composer.changedInstance(modeList) or ((dirty and 0xe) == 4)
                val actionFlag = dirty and 0x70
                val effectChanged = listChanged or (actionFlag == 32)
                var selector = composer.rememberedValue()
                val selectedState: MutableStateBox
                if (!effectChanged && selector != emptyMarker) {
                    selectedState = selectionState
                } else {
                    val defaultSelector = DefaultModeSelector(modeList, advancedEnabled, onSelect, selectionState, null)
                    selectedState = selectionState
                    composer.updateRememberedValue(defaultSelector)
                    selector = defaultSelector
                }
                // The remembered selector is passed as the effect's block, with
                // UnitMarker.instance as its key.
                Effects.launchedEffect(selector as Action2, composer, UnitMarker.instance)
                val empty = BaseModifier.empty
                val columnModifier = LayoutKit.paddingEach(empty, 20.0f, 10.0f, 20.0f, 0.0f, 8)
                // Cards stack in a column spaced 10 apart, inside padding of 20, 10 and 20 from
                // paddingEach.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(SpacedArrangement(10.0f, true, RuntimeHelpers(3.toByte())), Alignments.start, composer, 6)
                val keyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val localMap = composer.currentLocalMap()
                val materialized = ComposeInternals.materialize(composer, columnModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy)
                NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdater.set(NodeSetters.setKeyHash, composer, keyHash)
                NodeUpdater.applyHook(composer, NodeSetters.onAttach)
                NodeUpdater.set(NodeSetters.setModifier, composer, materialized)
                // The card loop sits in one replaceable group, and each card remembers its own
                // click lambda. The number of slots stays fixed because the list is built only
                // once.
                composer.startReplaceableGroup(1620031478)
                for (mode in modeList as List<StemMode>) {
                    val itemModifier = SizeModifiers.fillMaxWidth(empty, 1.0f)
                    // Selection compares ids, so another StemMode instance with the same id still
                    // counts as selected. A null selection matches no card because every id here
                    // is a literal string.
                    val selected = selectedState.value as StemMode?
                    val isSelected = (if (selected != null) selected.id else null) == mode.id
                    val modeTitle = mode.title
                    val summary = mode.stemSummary
                    // A card is locked only when its mode needs advanced stems and advancedEnabled
                    // is false. Example: advancedEnabled false locks three of the six cards.
                    val locked = mode.usesAdvancedStems && !advancedEnabled
                    // A card's lambda is rebuilt when that mode instance changes or onSelect
                    // changed. It receives selectedState as well as onSelect.
                    val clickChanged = composer.changedInstance(mode) or (actionFlag == 32)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick == emptyMarker) {
                        onClick = ModeClickLambda(mode, onSelect, selectedState, 15.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    ModeCards.modeCard(itemModifier, isSelected, modeTitle, summary, locked, false, onClick as Action0, composer, 6, 32)
                }
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ModeListRestarter(advancedEnabled, onSelect, i, 1.toByte())
            }
        }

        /**
         * Draws one text selection handle for a TextState, with drag handling and a height equal
         * to the line it sits on. isStartHandle picks which end of the selection the handle
         * follows. direction and the reversed flag are passed on to HandleViews.selectionHandle.
         */
        @JvmStatic
        fun WaveformCursor(
            isStartHandle: Boolean,
            direction: ColorPosition,
            state: TextState,
            composer: ComposerScope,
            i: Int
        ) {
            composer.startRestartGroup(-1344558920)
            var dirty = if ((i and 6) == 0) {
                (if (composer.changedBoolean(isStartHandle)) 4 else 2) or i
            } else {
                i
            }
            if ((i and 0x30) == 0) {
                dirty = dirty or if (composer.changedInt(direction.ordinal)) 32 else 16
            }
            if ((i and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(state)) 256 else 128
            }
            if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
                val startFlag = dirty and 0xe
                // startFlag == 4 means isStartHandle changed. The drag observer and the position
                // provider are both rebuilt when that flag or state changes.
                val observerChanged = (startFlag == 4) or composer.changed(state)
                var observer = composer.rememberedValue()
                val emptyMarker = ComposerConstants.EMPTY
                if (observerChanged || observer == emptyMarker) {
                    observer = HandleDragObserver(state, isStartHandle)
                    composer.updateRememberedValue(observer)
                }
                val dragObserver = observer as DragObserver
                val providerChanged = (startFlag == 4) or composer.changedInstance(state)
                var provider = composer.rememberedValue()
                if (providerChanged || provider == emptyMarker) {
                    provider = HandlePositionProvider(state, isStartHandle)
                    composer.updateRememberedValue(provider)
                }
                val positionProvider = provider as PositionProvider
                val reversed = TextRanges.isReversed(state.currentValue().selection)
                // The selection is packed into a Long, with the start offset in the high 32 bits
                // and the end in the low 32. Example: (3 shl 32) or 7 gives 3 for the start handle
                // and 7 for the end handle.
                val offset = (if (isStartHandle) state.currentValue().selection shr 32 else state.currentValue().selection and 0xffffffffL).toInt()
                val layoutOrNull = state.layoutState
                // lineHeight stays 0 unless a layout result exists, the offset is not negative,
                // the text is not empty and the offset lies within the chosen line.
                var lineHeight = 0.0f
                if (layoutOrNull != null) {
                    val layoutResult = layoutOrNull.layoutResult()
                    if (layoutResult != null) {
                        val result = layoutResult.result
                        if (offset >= 0) {
                            val layoutInput = result.input
                            val multiParagraph = result.multiParagraph
                            if (layoutInput.text.plain.length != 0) {
                                val lineIndex = Math.min(multiParagraph.lineForOffset(offset), Math.min(multiParagraph.lineCount - 1, multiParagraph.maxLineCount - 1))
                                if (offset <= multiParagraph.lineEnd(lineIndex, false)) {
                                    multiParagraph.requireLine(lineIndex)
                                    val paragraphs = multiParagraph.paragraphs
                                    // The paragraph holding the line is located, and the global
                                    // line is converted to a paragraph-local one before measuring
                                    // bottom minus top.
                                    val info = paragraphs[LineLookup.findParagraph(lineIndex, paragraphs)] as ParagraphInfo
                                    val paragraph = info.paragraph
                                    val localLine = lineIndex - info.startLine
                                    val textLayout = paragraph.layout
                                    lineHeight = textLayout.lineBottom(localLine) - textLayout.lineTop(localLine)
                                }
                            }
                        }
                    }
                }
                // The pointer handler wraps the drag observer and is rebuilt when the observer
                // instance changes. The observer is also the key of the pointerInput modifier.
                val gestureChanged = composer.changedInstance(dragObserver)
                var gestureHandler = composer.rememberedValue()
                if (gestureChanged || gestureHandler == emptyMarker) {
                    gestureHandler = DragInputHandler(dragObserver, 6.toByte())
                    composer.updateRememberedValue(gestureHandler)
                }
                val handler = gestureHandler as PointerInputEventHandler
                // (dirty shl 3) and 0x3f0 moves isStartHandle and direction up one slot, because
                // positionProvider takes the first slot of selectionHandle.
                HandleViews.selectionHandle(
                    positionProvider, isStartHandle, direction, reversed, 0L, lineHeight,
                    PointerModifiers.pointerInput(BaseModifier.empty, dragObserver, handler),
                    composer, (dirty shl 3) and 0x3f0
                )
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ComposableRestarter(isStartHandle, direction, state, i)
            }
        }

        /**
         * Shows a centered disk image 240 across with the cover art on top, clipped to a 160
         * circle. Its rotation value is driven by a SpinAnimation effect keyed on isPlaying.
         */
        @JvmStatic
        fun AlbumCover(
            modifier: UiModifier,
            coverUrl: String,
            isPlaying: Boolean,
            composer: ComposerScope,
            i: Int
        ) {
            composer.startRestartGroup(-484959041)
            val dirty = i or (if (composer.changed(modifier)) 4 else 2) or (if (composer.changed(coverUrl)) 32 else 16) or
                    (if (composer.changedBoolean(isPlaying)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val remembered = composer.rememberedValue()
                val emptyMarker = ComposerConstants.EMPTY
                val rotation = (if (remembered == emptyMarker) StateHelpers.rememberFloatState(0.0f, composer) else remembered) as FloatStateBox
                val playingKey: Boolean? = isPlaying
                // Bits 0x380 hold isPlaying's slot, and 256 means it changed. A change rebuilds
                // the SpinAnimation so it receives the new value.
                val playingChanged = (dirty and 0x380) == 256
                var spin = composer.rememberedValue()
                if (playingChanged || spin == emptyMarker) {
                    spin = SpinAnimation(isPlaying, rotation, null)
                    composer.updateRememberedValue(spin)
                }
                Effects.launchedEffect(spin as Action2, composer, playingKey)
                // paddingEach with 10, 40 and 10 is applied to the caller's modifier before the
                // box policy centers both images.
                val boxModifier = LayoutKit.paddingEach(modifier, 10.0f, 40.0f, 10.0f, 0.0f, 8)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                val keyHash = java.lang.Long.hashCode(composer.compositeKeyHash)
                val localMap = composer.currentLocalMap()
                val materialized = ComposeInternals.materialize(composer, boxModifier)
                val factory = NodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap)
                NodeUpdater.set(NodeSetters.setKeyHash, composer, keyHash)
                NodeUpdater.applyHook(composer, NodeSetters.onAttach)
                NodeUpdater.set(NodeSetters.setModifier, composer, materialized)
                val diskPainter = Painters.painter(R.drawable.disk, composer)
                val empty = BaseModifier.empty
                Images.image(diskPainter, "cover disk", SizeModifiers.size(empty, 240.0f), null, null, 0.0f, composer, 440, 120)
                // A radius of 80 on a 160 square is half the side, so the clip forms a full
                // circle.
                val coverModifier = ClipModifiers.clip(SizeModifiers.size(empty, 160.0f), CornerShapes.rounded(80.0f))
                var layer = composer.rememberedValue()
                // RotationLayer is created once around the rotation holder and applied through
                // ColorMath.withLayer to the cover only, not the disk.
                if (layer == emptyMarker) {
                    layer = RotationLayer(rotation, 4.toByte())
                    composer.updateRememberedValue(layer)
                }
                // coverUrl's change bits (0x70) are forwarded. The default cover painter is passed
                // with the URL, and the image is cropped to the circle.
                AppWidgets.coverImage(
                    ColorMath.withLayer(coverModifier, layer as Action1), coverUrl,
                    Painters.painter(R.drawable.ic_default_cover, composer), "cover", ContentScales.crop, composer,
                    (dirty and 0x70) or 0x6e00
                )
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = CoverRestarter(modifier, coverUrl, isPlaying, i, 5.toByte())
            }
        }

        /**
         * Shows an overlay toggle bound to AppState.lyricsVisible, with PanelContents.overlay as
         * its content and a NoArgLambda created once as its action. i != 0 is the run condition
         * passed to shouldExecute, so a zero i is the case that can skip.
         */
        @JvmStatic
        fun RecordingPreview(i: Int, composer: ComposerScope) {
            composer.startRestartGroup(-1459319977)
            if (composer.shouldExecute(i and 1, i != 0)) {
                val visible = StateKit.collectAsState(AppState.lyricsVisible, composer).value as Boolean
                var onToggle = composer.rememberedValue()
                if (onToggle == ComposerConstants.EMPTY) {
                    onToggle = NoArgLambda(21.toByte())
                    composer.updateRememberedValue(onToggle)
                }
                AppWidgets.overlayToggle(visible, onToggle as Action0, PanelContents.overlay, composer, 432)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // IntRestarter holds only tag 26 and i, because this function takes no other
                // arguments.
                scope.updateBlock = IntRestarter(26.toByte(), i)
            }
        }

        /**
         * Suspends until scrollable.scroll finishes running a FadeCoroutine at default priority
         * with target, spec and a fresh MutableFloatHolder. It then returns whatever value the
         * coroutine left in that holder. Each call creates its own holder, so separate calls never
         * share a total.
         */
        @JvmStatic
        suspend fun animateScrollBy(scrollable: VolumeSetter, target: Float, spec: ColorStateHolder): Float {
            val consumed = MutableFloatHolder()
            scrollable.scroll(ScrollPriority.Default, FadeCoroutine(target, spec, consumed, null))
            return consumed.value
        }

        /**
         * Builds the error text for a value that the saveable registry cannot store. The value is
         * named through string interpolation of r.
         */
        @JvmStatic
        fun unsavableMessage(r: Any?): String {
            return "$r cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        /**
         * Looks key up in r0.config and returns the stored value, or null when the key is absent.
         */
        @JvmStatic
        fun restoreValue(r0: NameSelectionSessionHolder2, key: AccessibilityKey): Any? {
            val d = r0.config.getOrNull(key)
            return d ?: null
        }

        /**
         * Moves oldStep toward value until it is congruent to value modulo the step, then returns
         * it. With a positive step and value below oldStep, it returns the largest number not
         * above oldStep congruent to value. With a negative step and value above oldStep, it
         * returns the smallest number not below oldStep. In every other case oldStep comes back
         * unchanged.
         */
        @JvmStatic
        fun alignToStep(value: Int, oldStep: Int, i2: Int): Int {
            var oldStep = oldStep
            if (i2 > 0) {
                // Example: value 2, oldStep 10, step 3. 10 mod 3 is 1 and 2 mod 3 is 2, and the
                // difference -1 normalises to 2, so the result is 8, which is 2 mod 3.
                if (value < oldStep) {
                    val offset = oldStep % i2
                    val offsetNormalized = if (offset < 0) offset + i2 else offset
                    val valueNormalized = value % i2
                    val actualValue = if (valueNormalized < 0) valueNormalized + i2 else valueNormalized
                    val v16 = offsetNormalized - actualValue
                    val v18 = v16 % i2
                    oldStep -= if (v18 < 0) v18 + i2 else v18
                }
            } else {
                // Example: value 10, oldStep 2, step -3. 10 mod 3 is 1 and 2 mod 3 is 2, and the
                // difference -1 normalises to 2, so the result is 4, which is congruent to 10 mod
                // 3.
                if (i2 < 0) {
                    if (value > oldStep) {
                        val v12 = -i2
                        val valueNormalized = value % v12
                        val actualValue = if (valueNormalized < 0) valueNormalized + v12 else valueNormalized
                        val offset = oldStep % v12
                        val offsetNormalized = if (offset < 0) offset + v12 else offset
                        val v16 = actualValue - offsetNormalized
                        val v18 = v16 % v12
                        oldStep += if (v18 < 0) v18 + v12 else v18
                    }
                } else {
                    // A zero step is reported through RuntimeHelpers.illegalArgument with the text
                    // "Step is zero."; the return 0 is reached only if that call returns.
                    RuntimeHelpers.illegalArgument("Step is zero.")
                    return 0
                }
            }
            return oldStep
        }

        /**
         * Reads a Parcelable ArrayList from bundle under key. On API 34 and above it uses
         * PlatformCompat with a class argument, and below that the untyped getter. A missing list
         * reports the key through Errors.reportMissingKey and then throws NullPointerException, so
         * null is never returned.
         */
        @JvmStatic
        fun getParcelableList(bundle: Bundle, key: String): ArrayList<*> {
            val t = ComposeInternals.javaClassOf(ClassRefs.kotlinClassOf(Bundle::class.java))
            val list: ArrayList<*>? = if (Build.VERSION.SDK_INT >= 34) {
                PlatformCompat.parcelableList(bundle, key, t)
            } else {
                bundle.getParcelableArrayList<Parcelable>(key)
            }
            if (list != null) {
                return list
            }
            Errors.reportMissingKey(key)
            throw NullPointerException()
        }

        /**
         * True only when the shared regionCode value equals exactly "CN". A lowercase code or null
         * gives false.
         */
        @JvmStatic
        fun isChinaLocale(): Boolean {
            return AppState.regionCode.value == "CN"
        }

        /**
         * Treats a square reaching 0.005 from (x, y) in each direction, 0.01 wide, as the point's
         * footprint. It combines that square with target and reports a hit when the combined path
         * is not empty. Two pooled paths are borrowed and both are returned before the result
         * comes back.
         */
        @JvmStatic
        fun isPointOnPath(x: Float, y: Float, target: PooledPath): Boolean {
            val minX = x - 0.005f
            val minY = y - 0.005f
            val maxX = x + 0.005f
            val maxY = y + 0.005f
            val rectPool = PathPool.obtain()
            // A NaN x or y makes the square's bounds NaN, which is reported through
            // PathPool.throwIllegal before any rectangle is set.
            if (minX.isNaN() || minY.isNaN() || maxX.isNaN() || maxY.isNaN()) {
                PathPool.throwIllegal("Invalid rectangle, make sure no value is NaN")
            }

            // The pooled entry keeps its RectF between uses, so a new one is allocated only the
            // first time that entry is used.
            var reusableRect = rectPool.rect
            if (reusableRect == null) {
                reusableRect = RectF()
                rectPool.rect = reusableRect
            }
            reusableRect.set(minX, minY, maxX, maxY)
            rectPool.path.addRect(rectPool.rect!!, Path.Direction.CCW)

            val resultPath = PathPool.obtain()
            // target is combined with the square using mode 1 into the second pooled path. The
            // original target path is passed in, not copied here.
            resultPath.combine(target, rectPool, 1)

            val combinedPath = resultPath.path
            val isEmptyResult = combinedPath.isEmpty

            // The emptiness result is read before either path goes back to the pool. Release runs
            // result path first, then the square.
            resultPath.release()
            rectPool.release()
            return !isEmptyResult
        }

        /**
         * Tests whether the handle position for isPointerActive lies inside the visible bounds of
         * the text layout's coordinates, edges included. Returns false when the layout state or
         * its coordinates are missing.
         */
        @JvmStatic
        fun isCursorInSpan(result: TextState, isPointerActive: Boolean): Boolean {
            val layoutOrNull = result.layoutState
            if (layoutOrNull != null) {
                val parentLayoutHost = layoutOrNull.layoutCoordinates()
                if (parentLayoutHost != null) {
                    val lineEdge = LayoutBounds.visibleBounds(parentLayoutHost)
                    val packedPointerOffset = result.handlePosition(isPointerActive)
                    val lineLeft = lineEdge.left
                    val lineRight = lineEdge.right
                    // The packed position keeps x's float bits in the high 32 bits and y's in the
                    // low 32. Each half is turned back into a float with intBitsToFloat.
                    val localPosition = java.lang.Float.intBitsToFloat((packedPointerOffset shr 32).toInt())
                    if (lineLeft <= localPosition && localPosition <= lineRight) {
                        val lineTop = lineEdge.top
                        val lineBottom = lineEdge.bottom
                        val localYPosition = java.lang.Float.intBitsToFloat((packedPointerOffset and 0xFFFFFFFF.toLong()).toInt())
                        if (lineTop <= localYPosition && localYPosition <= lineBottom) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Tests (py - cy)² / ry² + (px - cx)² / rx² ≤ 1, so points on the edge count as inside.
         * Example: radii 2 and 1 with center (0, 0) and point (1, 0.5) give 0.25 + 0.25 = 0.5,
         * which is inside.
         */
        @JvmStatic
        fun isInsideEllipse(px: Float, py: Float, cx: Float, cy: Float, rx: Long): Boolean {
            val rangeBoundY = px - cx
            val rangeBoundX = py - cy
            // rx packs both radii. The high 32 bits hold the radius compared with px - cx, and the
            // low 32 bits the radius compared with py - cy.
            val radiusBoundX = java.lang.Float.intBitsToFloat((rx shr 32).toInt())
            val radiusBoundY = java.lang.Float.intBitsToFloat((rx and 0xFFFFFFFF).toInt())
            val v1Squared = rangeBoundX * rangeBoundX
            val v2Squared = radiusBoundY * radiusBoundY
            val v1Normalized = v1Squared / v2Squared
            val v3Squared = rangeBoundY * rangeBoundY
            val v4Squared = radiusBoundX * radiusBoundX
            val v2Normalized = v3Squared / v4Squared
            val threshold = v1Normalized + v2Normalized
            // A zero radius makes its term infinite, or NaN when the distance is also 0, so the
            // test is false in both cases.
            return threshold <= 1.0f
        }

        /**
         * Returns the largest value when findMax is true and the smallest when false, reading each
         * key through x.valueOf. Example: values 3, 1 and 2 give 3 for max and 1 for min.
         */
        @JvmStatic
        fun pickExtremum(x: ValueBox, findMax: Boolean, fnArray: Array<LineKey>, fallback: Float): Float {
            var extremum = Float.NaN
            for (fn in fnArray) {
                val absoluteValue = x.valueOf(fn)
                // The first value is always taken because extremum starts as NaN. Each later value
                // replaces it when (value > extremum) equals findMax. For a minimum, an equal
                // value also replaces it, which leaves the result the same.
                if (extremum.isNaN() || findMax == absoluteValue > extremum) {
                    extremum = absoluteValue
                }
            }
            // An empty array leaves NaN, so fallback is returned instead.
            return if (extremum.isNaN()) fallback else extremum
        }

        /**
         * Packs four values into 15-bit fields at shifts 0, 15, 30 and 45. Each is masked to
         * 0..32767, so larger values wrap. Example: (1, 2, 0, 0) gives 1 plus 2 shl 15, which is
         * 65537, before the sign bit is added.
         */
        @JvmStatic
        fun packCoordinates(i: Int, i2: Int, i3: Int, i4: Int): Long {
            return (i and 32767).toLong() or
                    ((i2 and 32767).toLong() shl 15) or
                    ((i3 and 32767).toLong() shl 30) or
                    ((i4 and 32767).toLong() shl 45) or
                    // The sign bit is always set, so every packed result is negative and can never
                    // equal 0.
                    Long.MIN_VALUE
        }

        /**
         * Remembers a value through the automatic saver, restoring it or computing it with block.
         * The inputs are copied, so later edits to the caller's array do not alter the stored
         * inputs. 3456 is the fixed flag word for this entry point.
         */
        @JvmStatic
        fun rememberCached(inputs: Array<Any?>, block: Action0, outerScope: ComposerScope): Any? {
            return rememberCachedImpl(inputs.copyOf(inputs.size), InteractionKit.autoSaver, block, outerScope, 3456, 0)
        }

        @JvmStatic
        fun rememberCachedWithSaver(inputs: Array<Any?>, saver: StateSaver, block: Action0, outerScope: ComposerScope, i: Int): Any? {
            // The caller's flags are shifted up three bits, limited to 7168, and combined with 384
            // before they are passed on.
            return rememberCachedImpl(inputs.copyOf(inputs.size), saver, block, outerScope, 384 or ((i shl 3) and 7168), 0)
        }

        /**
         * Restores a value from the SaverRegistry on first composition, falls back to
         * restoreBlock, and keeps the value with its saver, registry, key and inputs in a
         * SaverEntry. Each pass then registers an updater side effect so the entry stays in step
         * with the current value and inputs.
         */
        @JvmStatic
        fun rememberCachedImpl(
            inputs: Array<Any?>,
            saver: StateSaver,
            restoreBlock: Action0,
            outerScope: ComposerScope,
            i: Int,
            i2: Int
        ): Any? {
            val offsetInSlotTable = outerScope.compositeKeyHash
            ClipModifiers.checkRadix(36)
            // The registry key is the composite key hash written in base 36, which ties the saved
            // value to this position's hash. Example: hash 1295 becomes "zz".
            val keyItyValue = java.lang.Long.toString(offsetInSlotTable, 36)
            val registry = outerScope.consume(RegistryLocals.registry) as SaverRegistry?

            var remembered = outerScope.rememberedValue()
            var resolved: Any? = null
            val emptyMarker = ComposerConstants.EMPTY
            // On first composition, a value saved under the key is restored through saver.
            // restoreBlock runs only when nothing was saved or restore returns null.
            if (remembered == emptyMarker) {
                var restored: Any? = null
                if (registry != null) {
                    val saved = registry.consumeRestored(keyItyValue)
                    if (saved != null) {
                        restored = saver.restore(saved)
                    }
                }
                val initial = restored ?: restoreBlock.invoke()
                val newEntry = SaverEntry(saver, registry, keyItyValue, initial, inputs)
                outerScope.updateRememberedValue(newEntry)
                remembered = newEntry
            }

            val entry = remembered as SaverEntry
            // The stored value is reused only when the inputs compare equal element by element.
            // Otherwise, or when the stored value is null, restoreBlock runs again on this pass.
            if (Arrays.equals(inputs, entry.inputs)) {
                resolved = entry.value
            }
            if (resolved == null) {
                resolved = restoreBlock.invoke()
            }
            // The updater is rebuilt when the entry, registry, key, resolved value or inputs
            // changed, or when the saver counts as changed. The saver counts as changed when (i
            // and 0x30) is 32. It is compared by instance when (i and 0x70) xor 0x30 exceeds 32,
            // for example when the caller supplied no bits.
            val changed = outerScope.changedInstance(entry) or
                    ((((i and 0x70) xor 0x30) > 32 && outerScope.changedInstance(saver)) || (i and 0x30) == 32) or
                    outerScope.changedInstance(registry) or
                    outerScope.changed(keyItyValue) or
                    outerScope.changedInstance(resolved) or
                    outerScope.changedInstance(inputs)
            var updater = outerScope.rememberedValue()
            if (changed || updater == emptyMarker) {
                val newUpdater = SaverEntryUpdater(entry, saver, registry, keyItyValue, resolved, inputs)
                outerScope.updateRememberedValue(newUpdater)
                updater = newUpdater
            }
            // The updater is handed to Effects.sideEffect rather than called here, and the value
            // returned is the resolved value of this pass.
            Effects.sideEffect(updater as Action0, outerScope)
            return resolved
        }

        /**
         * Makes the window's content fit inside the system bars or extend behind them. API 35 and
         * API 30 and above delegate to DecorCompat, while older versions edit the decor view's
         * systemUiVisibility.
         */
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, fits: Boolean) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 35) {
                DecorCompat.applyApi35(window, fits)
                return
            }

            if (sdkInt >= 30) {
                DecorCompat.applyApi30(window, fits)
                return
            }

            val view = window.decorView
            val systemUiVisibility = view.systemUiVisibility
            // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags.
            val newSystemUiVisibility = if (fits) {
                systemUiVisibility and 0x700.inv()
            } else {
                systemUiVisibility or 0x700
            }
            // Example: fits true with 0x704 leaves 0x004, while fits false with 0x004 gives 0x704.
            // All other bits are kept.
            view.systemUiVisibility = newSystemUiVisibility
        }
    }
}
