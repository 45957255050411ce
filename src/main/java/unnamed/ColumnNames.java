package unnamed;

public abstract class ColumnNames {
    /**
     * Keys are used exactly as written and in this order; MediaInfo.of receives them positionally.
     */
    public static final MediaInfo columnNames = MediaInfo.of("nm", "p", "s", "hd", "d");
}
