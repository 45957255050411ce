/*
 * Function taking two long values and a layout direction and returning a long.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface LongPairFunction {
    long apply(long first, long second, LayoutDirection layoutDirection);
}
