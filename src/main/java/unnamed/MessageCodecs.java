/*
 * Builds the codec registry once at class load, registering EmptyState with a dispatcher of kind
 * 23.
 */
package unnamed;

public abstract class MessageCodecs {
    public static final Codec registry;

    static {
        final CodecBuilder builder = new CodecBuilder((byte) 13);
        {
            final MusicQueryDispatcher emptyStateCodec = new MusicQueryDispatcher((byte) 23);
            builder.register(Classes.of(EmptyState.class), emptyStateCodec);
        }
        registry = builder.build();
    }
}
