/*
 * Resolves a font request whose URI uses the systemfont scheme. The URI authority is used as a
 * family name for Typeface.create, and the Font for that Typeface is returned. When the request
 * has variation settings, a copy carrying them is returned instead. Any other scheme, unresolved
 * family or missing Font gives null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Objects;

public final class SystemFontResolver extends FontResolverBase {
    @Override
    public final Font findFont(FontRequestInfo fontRequest) {
        Uri uri = fontRequest.uri;
        String authority = null;
        String fontVariationSettings = fontRequest.variationSettings;
        if (Objects.equals(uri.getScheme(), "systemfont")) {
            authority = uri.getAuthority();
        }
        if (authority != null) {
            Typeface create = Typeface.create(authority, 0);
            Typeface create2 = Typeface.create(Typeface.DEFAULT, 0);
            // A family that resolves to the same Typeface as the default is treated as not found.
            // Without this, an unknown name would return the default font.
            if (create == null || create.equals(create2)) {
                create = null;
            }
            if (create != null) {
                Font font = FontCompatHelper.getFont(create);
                if (font != null) {
                    if (TextUtils.isEmpty(fontVariationSettings)) {
                        return font;
                    }
                    // Copying through Font.Builder can throw IOException. That failure is logged
                    // and null is returned.
                    try {
                        return new Font.Builder(font).setFontVariationSettings(fontVariationSettings).build();
                    } catch (IOException unused) {
                        Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
