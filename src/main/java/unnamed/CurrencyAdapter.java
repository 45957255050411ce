/*
 * JSON adapter that reads a currency code string into a java.util.Currency and writes a Currency
 * back as its currency code.
 */
package unnamed;

import java.io.IOException;
import java.util.Currency;

public class CurrencyAdapter extends ValueAdapter {
    @Override
    public Currency read(JsonInput reader) {
        String n = reader.nextString();
        // An unknown code makes Currency.getInstance throw IllegalArgumentException. It is
        // rethrown as JsonFormatException naming the string and the reader path, with the original
        // as cause.
        try {
            return Currency.getInstance(n);
        } catch (IllegalArgumentException e) {
            throw new JsonFormatException(CanvasUtils.concatBuilder("Failed parsing '", n, "' as Currency; at path ").append(reader.getPath(true)).toString(), e);
        }
    }

    @Override
    public void write(JsonOutput writer, Object value) throws IOException {
        writer.writeString(((Currency) value).getCurrencyCode());
    }
}
