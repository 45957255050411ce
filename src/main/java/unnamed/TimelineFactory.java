package unnamed;

/** Produces an {@link sf2} from an {@link e32} and a packed long value. */
public interface TimelineFactory {

    /**
     * The long is passed as is, and any unpacking is up to implementations.
     */
    sf2 a(e32 scope, long packedValue);
}
