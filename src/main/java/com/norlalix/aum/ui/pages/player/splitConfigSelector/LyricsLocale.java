/*
 * Exposes a language and a locale string through getters only; the class itself never assigns
 * either field.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector;

public final class LyricsLocale {

    private String language;

    private String locale;

    public final String getLanguage() {
        return this.language;
    }

    public final String getLocale() {
        return this.locale;
    }
}
