/*
 * JSON adapter that reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, plus a
 * factory that offers it for that exact raw type only. A JSON null maps to a Java null in both
 * directions.
 */
package unnamed;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends JsonTypeAdapter {
   public static final JsonAdapterFactory FACTORY = new JsonAdapterFactory() {
      @Override
      public final JsonTypeAdapter create(JsonMapper mapper, TypeDescriptor type) {
         if (type.rawType == Date.class) {
            return new SqlDateTypeAdapter(0);
         }
         return null;
      }
   };
   /**
    * SimpleDateFormat is not thread-safe, so read and write lock the adapter around each use.
    * Month names follow the default locale.
    */
   public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

   private SqlDateTypeAdapter() {
   }

   @Override
   public final Object read(JsonInput reader) {
      // 9 is the null token
      if (reader.peek() == 9) {
         reader.nextNull();
         return null;
      }
      String text = reader.nextString();
      Date date;
      synchronized (this) {
         TimeZone timeZone = this.dateFormat.getTimeZone();
         try {
            java.util.Date parsed = this.dateFormat.parse(text);
            date = new Date(parsed.getTime());
         } catch (ParseException e) {
            throw new JsonSyntaxError("Failed parsing '" + text + "' as SQL Date; at path " + reader.getPath(true), e);
         } finally {
            // parse can change the format's time zone, so the zone saved before parsing is
            // restored even when parsing fails.
            this.dateFormat.setTimeZone(timeZone);
         }
      }
      return date;
   }

   @Override
   public final void write(JsonOutput writer, Object value) throws IOException {
      Date date = (Date) value;
      if (date == null) {
         writer.nullValue();
         return;
      }
      String text;
      synchronized (this) {
         text = this.dateFormat.format(date);
      }
      writer.value(text);
   }

   /**
    * The factory calls this constructor; the int is ignored.
    */
   public SqlDateTypeAdapter(int marker) {
      this();
   }
}
