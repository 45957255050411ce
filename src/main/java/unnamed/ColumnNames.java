package unnamed;

public abstract class ColumnNames {
    /**
     * Keys are used exactly as written and in this order; JsonReader.Options.of receives them positionally.
     */
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options columnNames = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
