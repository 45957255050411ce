/*
 * Defines theme composition locals and colour lookups against the palette provided through
 * LocalTextStyle, which every method here reads as a PaletteBuilder. resolveColor maps a
 * background colour to its matching foreground colour inside its own composer group and falls back
 * to the ambient colour. selectValue maps a ColorRole to one palette field. currentValue reads the
 * palette from the composer and delegates to selectValue.
 */
package unnamed;

public abstract class ThemeLocals {
    public static final rx0 LocalTextStyle;
    public static final rx0 LocalContentColor;

    static {
        // Both locals are created with variant 1, each around its own default source.
        ConstantSupplier constantSupplier = new ConstantSupplier((byte) 22);
        LocalTextStyle = new rx0(constantSupplier, (byte) 1);
        DefaultProviderFactory defaultProviderFactory = new DefaultProviderFactory((byte) 13);
        LocalContentColor = new rx0(defaultProviderFactory, (byte) 1);
    }

    /**
     * Takes and returns packed colours. Palette matching goes through ColorEquality, while the
     * fallback test below compares raw longs.
     */
    public static final long resolveColor(long color, ComposerScope composerScope) {
        long result;
        // The group key is fixed, and endGroup below must run on every path. There is no early
        // return in between, so the composer's groups stay balanced.
        composerScope.startGroup(89374938);
        PaletteBuilder paletteBuilder = (PaletteBuilder) composerScope.consume(LocalTextStyle);
        int stable = Color2.stable;
        // Checks run top to bottom and the first match wins. For example, if brand and base held
        // the same value, onBrand would be returned and never onBase.
        if (ColorEquality.areEqual(color, paletteBuilder.brand)) {
            result = paletteBuilder.onBrand;
        } else if (ColorEquality.areEqual(color, paletteBuilder.accent)) {
            result = paletteBuilder.onAccent;
        } else if (ColorEquality.areEqual(color, paletteBuilder.highlight)) {
            result = paletteBuilder.onHighlight;
        } else if (ColorEquality.areEqual(color, paletteBuilder.backdrop)) {
            result = paletteBuilder.onBackdrop;
        } else if (ColorEquality.areEqual(color, paletteBuilder.alert)) {
            result = paletteBuilder.onAlert;
        } else if (ColorEquality.areEqual(color, paletteBuilder.brandMuted)) {
            result = paletteBuilder.onBrandMuted;
        } else if (ColorEquality.areEqual(color, paletteBuilder.accentMuted)) {
            result = paletteBuilder.onAccentMuted;
        } else if (ColorEquality.areEqual(color, paletteBuilder.highlightMuted)) {
            result = paletteBuilder.onHighlightMuted;
        } else if (ColorEquality.areEqual(color, paletteBuilder.alertMuted)) {
            result = paletteBuilder.onAlertMuted;
        } else if (ColorEquality.areEqual(color, paletteBuilder.inverted)) {
            result = paletteBuilder.onInverted;
        } else if (ColorEquality.areEqual(color, paletteBuilder.base)) {
            result = paletteBuilder.onBase;
        } else if (ColorEquality.areEqual(color, paletteBuilder.baseAlt)) {
            result = paletteBuilder.onBaseAlt;
        } else if (ColorEquality.areEqual(color, paletteBuilder.baseRaised) || ColorEquality.areEqual(color, paletteBuilder.baseLayer) || ColorEquality.areEqual(color, paletteBuilder.baseLayerFaint) || ColorEquality.areEqual(color, paletteBuilder.baseLayerLight) || ColorEquality.areEqual(color, paletteBuilder.baseLayerStrong) || ColorEquality.areEqual(color, paletteBuilder.baseLayerHeavy) || ColorEquality.areEqual(color, paletteBuilder.baseSunken)) {
            result = paletteBuilder.onBase;
        } else if (ColorEquality.areEqual(color, paletteBuilder.brandFixed) || ColorEquality.areEqual(color, paletteBuilder.brandFixedAlt)) {
            result = paletteBuilder.onBrandFixed;
        } else if (ColorEquality.areEqual(color, paletteBuilder.accentFixed) || ColorEquality.areEqual(color, paletteBuilder.accentFixedAlt)) {
            result = paletteBuilder.onAccentFixed;
        } else if (ColorEquality.areEqual(color, paletteBuilder.highlightFixed) || ColorEquality.areEqual(color, paletteBuilder.highlightFixedAlt)) {
            result = paletteBuilder.onHighlightFixed;
        } else {
            // Reached for any colour that is not one of the palette backgrounds checked above,
            // such as a custom colour from the caller.
            result = Color2.Unspecified;
        }
        // 16 is the packed "unspecified" colour; fall back to the current local colour.
        if (result == 16L) {
            // This also applies when a matching on-colour slot itself holds 16, not only when
            // nothing matched.
            result = ((Color2) composerScope.consume(ColorLocals.LocalColor)).packedValue;
        }
        composerScope.endGroup(false);
        return result;
    }

    /**
     * Maps by enum ordinal, so reordering or inserting ColorRole constants silently changes which
     * palette field each role gets. For example, ordinal 17 returns onBase and ordinal 34 returns
     * base.
     */
    public static final long selectValue(PaletteBuilder paletteBuilder, ColorRole colorRole) {
        switch (colorRole.ordinal()) {
            case 0:
                return paletteBuilder.backdrop;
            case 1:
                return paletteBuilder.alert;
            case 2:
                return paletteBuilder.alertMuted;
            case 3:
                return paletteBuilder.onInverted;
            case 4:
                return paletteBuilder.brandInverse;
            case 5:
                return paletteBuilder.inverted;
            case 6:
                return paletteBuilder.onBackdrop;
            case 7:
                return paletteBuilder.onAlert;
            case 8:
                return paletteBuilder.onAlertMuted;
            case 9:
                return paletteBuilder.onBrand;
            case 10:
                return paletteBuilder.onBrandMuted;
            case 11:
                return paletteBuilder.onBrandFixed;
            case 12:
                return paletteBuilder.onBrandFixedAlt;
            case 13:
                return paletteBuilder.onAccent;
            case 14:
                return paletteBuilder.onAccentMuted;
            case 15:
                return paletteBuilder.onAccentFixed;
            case 16:
                return paletteBuilder.onAccentFixedAlt;
            case 17:
                return paletteBuilder.onBase;
            case 18:
                return paletteBuilder.onBaseAlt;
            case 19:
                return paletteBuilder.onHighlight;
            case 20:
                return paletteBuilder.onHighlightMuted;
            case 21:
                return paletteBuilder.onHighlightFixed;
            case 22:
                return paletteBuilder.onHighlightFixedAlt;
            case 23:
                return paletteBuilder.line;
            case 24:
                return paletteBuilder.lineSoft;
            case 25:
                return paletteBuilder.brand;
            case 26:
                return paletteBuilder.brandMuted;
            case 27:
                return paletteBuilder.brandFixed;
            case 28:
                return paletteBuilder.brandFixedAlt;
            case 29:
                return paletteBuilder.shade;
            case 30:
                return paletteBuilder.accent;
            case 31:
                return paletteBuilder.accentMuted;
            case 32:
                return paletteBuilder.accentFixed;
            case 33:
                return paletteBuilder.accentFixedAlt;
            case 34:
                return paletteBuilder.base;
            case 35:
                return paletteBuilder.baseRaised;
            case 36:
                return paletteBuilder.baseLayer;
            case 37:
                return paletteBuilder.baseLayerFaint;
            case 38:
                return paletteBuilder.baseLayerLight;
            case 39:
                return paletteBuilder.baseLayerStrong;
            case 40:
                return paletteBuilder.baseLayerHeavy;
            case 41:
                return paletteBuilder.baseSunken;
            case 42:
                return paletteBuilder.baseTint;
            case 43:
                return paletteBuilder.baseAlt;
            case 44:
                return paletteBuilder.highlight;
            case 45:
                return paletteBuilder.highlightMuted;
            case 46:
                return paletteBuilder.highlightFixed;
            case 47:
                return paletteBuilder.highlightFixedAlt;
            // Any ordinal above 47 is reported and yields 0L instead of throwing.
            default:
                ErrorLog.report();
                return 0L;
        }
    }

    /**
     * Reads the palette from the composer on every call. Unlike resolveColor, it opens no group.
     */
    public static final long currentValue(ColorRole colorRole, ComposerScope composerScope) {
        return selectValue((PaletteBuilder) composerScope.consume(LocalTextStyle), colorRole);
    }
}
