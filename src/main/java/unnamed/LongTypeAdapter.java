/*
 * Converts between JSON numbers and Long, mapping JSON null to Java null in both directions. A
 * NumberFormatException from the reader is rethrown as JsonFormatException.
 */
package unnamed;

import java.io.IOException;

public class LongTypeAdapter extends ValueAdapter {
    @Override
    public Object read(JsonInput reader) {
        // When peek reports token code 9, nextNull consumes the token and read returns null.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        try {
            return reader.nextLong();
        } catch (NumberFormatException e) {
            throw new JsonFormatException(e);
        }
    }

    @Override
    public void write(JsonOutput writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
        } else {
            // Any Number is accepted and written through longValue, so fractions are truncated. A
            // Double 2.7 is written as 2.
            writer.value(number.longValue());
        }
    }
}
