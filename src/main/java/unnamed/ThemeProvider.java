/*
 * Supplies an Android Resources.Theme through a single getter.
 */
package unnamed;

import android.content.res.Resources.Theme;

public interface ThemeProvider {
   Theme getTheme();
}
