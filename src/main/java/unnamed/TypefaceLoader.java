/*
 * Loads Android typefaces for a default font, optionally with a font variation.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceLoader {
    Typeface loadTypefaceFromFont(DefaultFont defaultFont, int i);

    Typeface loadTypefaceWithVariation(FontVariation variation, DefaultFont defaultFont, int i);
}
