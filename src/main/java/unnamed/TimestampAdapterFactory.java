/*
 * Only for the exact Timestamp class, not for subclasses, wraps gson's Date adapter in w44; every
 * other type gets null.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements as4 {
    @Override
    public final zr4 a(final gk1 gson, final jt4 type) {
        if (type.a == Timestamp.class) {
            gson.getClass();
            final zr4 dateAdapter = gson.e(new jt4<Date>(Date.class));
            return new w44(dateAdapter);
        }
        return null;
    }
}
