package unnamed;

/**
 * Supplies the current Theme to its callers.
 */
public interface ThemeProvider {
   Theme getTheme();
}
