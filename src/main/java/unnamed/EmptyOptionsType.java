/*
 * Singleton options type with no fields: each builder it makes is a plain OptionsBuilder, and
 * merging copies nothing.
 */
package unnamed;

final class EmptyOptionsType extends BaseOptionsType {
    public static final EmptyOptionsType INSTANCE = new EmptyOptionsType();

    @Override
    public final BaseOptionsBuilder newBuilder() {
        return new OptionsBuilder();
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is identity, matching the single shared INSTANCE.
        return other == this;
    }

    @Override
    public final void mergeFrom(BaseOptionsBuilder builder) {
        // The cast throws ClassCastException for any other builder type.
        OptionsBuilder optionsBuilder = (OptionsBuilder) builder;
    }

    @Override
    public final int hashCode() {
        return 1019320052;
    }

    public EmptyOptionsType() {
    }
}
