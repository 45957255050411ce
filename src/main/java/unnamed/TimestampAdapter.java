/*
 * Reuses a Date adapter for java.sql.Timestamp. Reading converts the date to a Timestamp with the
 * same millisecond value and passes null through as null. Writing hands the Timestamp straight to
 * the date adapter.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends zr4 {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final zr4 dateAdapter;

    public TimestampAdapter(zr4 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override // unnamed.zr4
    public final Object b(InputReader inputReader) throws MalformedURLException, UnknownHostException, AdapterException {
        Date date = (Date) this.dateAdapter.b(inputReader);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override // unnamed.zr4
    public final void c(OutputWriter outputWriter, Object value) throws IOException {
        // A value that is not a Timestamp fails this cast with a ClassCastException.
        this.dateAdapter.c(outputWriter, (Timestamp) value);
    }
}
