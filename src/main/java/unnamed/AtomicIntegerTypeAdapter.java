/*
 * Converts between JSON numbers and AtomicInteger. read wraps the next integer token in a new
 * AtomicInteger, and a NumberFormatException from the reader is rethrown as JsonFormatException.
 * write emits the current value.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerTypeAdapter extends ValueAdapter {
    @Override
    public Object read(JsonInput reader) {
        try {
            return new AtomicInteger(reader.nextInt());
        } catch (NumberFormatException e) {
            throw new JsonFormatException(e);
        }
    }

    @Override
    public void write(JsonOutput writer, Object obj) throws IOException {
        writer.value(((AtomicInteger) obj).get());
    }
}
