/*
 * Calls the callback with a bitrate and the format "mp3", then returns unit. Variant 0 gives 128,
 * 1 gives 192 and any other value gives 320.
 */
package unnamed;

public final class Mp3BitrateAction implements ee1 {
    // Selects the bitrate passed to the callback.
    public final byte variant;
    public final te1 callback;

    public Mp3BitrateAction(te1 callback, byte variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override // unnamed.ee1
    public final Object invoke() {
        byte variant = this.variant;
        lu4 unit = lu4.a;
        te1 callback = this.callback;
        switch (variant) {
            case 0:
                callback.invoke(128, "mp3");
                return unit;
            case 1:
                callback.invoke(192, "mp3");
                return unit;
            default:
                callback.invoke(320, "mp3");
                return unit;
        }
    }
}
