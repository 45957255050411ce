/*
 * Creates view models for a class reference: mode 0, the shared DEFAULT, builds through wc0.z on
 * the reference's Java class, and any other mode returns a new PlaceholderViewModel.
 */
package unnamed;

public final class ConverterFactory implements ViewModelFactory {
    public static final ConverterFactory DEFAULT = new ConverterFactory((byte) 0);
    public final byte mode;

    public ConverterFactory(byte mode) {
        this.mode = mode;
    }

    @Override
    public final ViewModelBase create(KClassRef kClassRef, rl2 creationExtras) {
        switch (this.mode) {
            case 0:
                return wc0.z(ComposeHelpers.getJavaClass(kClassRef));
            default:
                return new PlaceholderViewModel();
        }
    }
}
