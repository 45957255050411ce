/*
 * Returns a value or performs a side effect chosen by the kind byte fixed at construction, so one
 * class serves many no-argument callbacks. Some kinds build values (a random int, a random UUID
 * string, colour defaults, null), and some reset shared atomic state. Most pass a fixed string or
 * int to a static helper and return Unit. Kind 6 always throws, and any unmatched kind, including
 * 29 and negatives, falls to the default branch.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

public final class ConstantSupplier implements ContentLambda {
    public final byte kind;

    public ConstantSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // nextInt(2147418112) yields 0..2147418111, and adding 65536 gives
                // 65536..2147483647, so the result is never below 65536 and the sum cannot
                // overflow.
                RandomAdapter random = RandomHolder.random;
                return Integer.valueOf(random
                                .instance()

                                .nextInt(2147418112) + 65536);
            case 1:
                return UUID.randomUUID().toString();
            case 2:
                AtomicRef atomic = AppState.userToken;
                // Compare-and-set loop that retries whenever another thread changed the value
                // between the read and the swap to null. The cast throws ClassCastException if the
                // held value is not a StateHolder2.
                while (true) {
                    Object old = atomic.getValue();
                    StateHolder2 stateHolder2 = (StateHolder2) old;
                    if (atomic.compareAndSet(old, null)) {
                        break;
                    }
                }
                // Returns Unit, and the replaced token is discarded.
                return unit;
            case 3:
                AtomicRef atomicRef = AppState.autoPlay;
                while (true) {
                    // The Boolean cast and getClass() make a null or non-Boolean value throw
                    // before the swap, and the loop retries until FALSE replaces whatever was
                    // read.
                    Object old = atomicRef.getValue();
                    ((Boolean) old).getClass();
                    if (atomicRef.compareAndSet(old, Boolean.FALSE)) {
                        break;
                    }
                }
                return unit;
            case 4:
                return new DefaultValue(UiHelpers.packIntAsLong(1308617531));
            case 5:
                return null;
            case 6:
                // Touching GsonProvider.INSTANCE loads that class before the exception, and this
                // kind never returns a value.
                GsonProvider.INSTANCE.getClass();
                throw new IllegalArgumentException("Call 'setCache(File,long)' method to set the cache directory and size before using the cache");
            case 7:
                // Same reset as kind 3 but on AppState.gaplessPlayback, reusing the atomic local
                // declared for kind 2.
                atomic = AppState.gaplessPlayback;
                while (true) {
                    Object old = atomic.getValue();
                    ((Boolean) old).getClass();
                    if (atomic.compareAndSet(old, Boolean.FALSE)) {
                        break;
                    }
                }
                return unit;
            case 8:
                // Kinds 8 to 20 each make one ColorTransformFactory call with a constant and
                // return Unit, and the constant is the only difference between them.
                ColorTransformFactory.logEvent("beat_analyze_v2");
                return unit;
            case 9:
                ColorTransformFactory.logLevel(0);
                return unit;
            case 10:
                ColorTransformFactory.logLevel(1);
                return unit;
            case 11:
                ColorTransformFactory.logLevel(2);
                return unit;
            case 12:
                ColorTransformFactory.logLevel(-1);
                return unit;
            case 13:
                ColorTransformFactory.logPrefix("prefix");
                return unit;
            case 14:
                ColorTransformFactory.logPrefix("suffix");
                return unit;
            case 15:
                ColorTransformFactory.logFilter("no_display");
                return unit;
            case 16:
                ColorTransformFactory.logFilter("guitar");
                return unit;
            case 17:
                ColorTransformFactory.logFilter("ukulele");
                return unit;
            case 18:
                ColorTransformFactory.logFilter("piano");
                return unit;
            case 19:
                ColorTransformFactory.logEvent("beat_analyze_v3");
                return unit;
            case 20:
                ColorTransformFactory.logEvent("beat_analyze_v4");
                return unit;
            case 21:
                // Every colour slot, including those inside the stroke, shadow, pair and padding
                // objects, is ColorStop.TransparentInColorSpace.
                return new ContentColorHolder(ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace,
                        ColorStop.TransparentInColorSpace,
                        new BorderStroke(ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace),
                        new Shadow(ColorStop.TransparentInColorSpace), new Shadow(ColorStop.TransparentInColorSpace),
                        new LongPair(ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace),
                        new Padding(ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace, ColorStop.TransparentInColorSpace),
                        new Corner((byte) 15), new Shadow(ColorStop.TransparentInColorSpace), new MediaProbeResult(3, (List) null));
            case 22:
                // Arguments are positional: color1 is passed twice and color35 sits between
                // color29 and color30, so reordering this list changes which slot receives which
                // colour.
                return new PaletteBuilder(ColorDefaults.color1, ColorDefaults.color2, ColorDefaults.color3, ColorDefaults.color4, ColorDefaults.color5, ColorDefaults.color6, ColorDefaults.color7, ColorDefaults.color8, ColorDefaults.color9, ColorDefaults.color10, ColorDefaults.color11, ColorDefaults.color12, ColorDefaults.color13, ColorDefaults.color14, ColorDefaults.color15, ColorDefaults.color16, ColorDefaults.color17, ColorDefaults.color18, ColorDefaults.color19, ColorDefaults.color1, ColorDefaults.color20, ColorDefaults.color21, ColorDefaults.color22, ColorDefaults.color23, ColorDefaults.color24, ColorDefaults.color25, ColorDefaults.color26, ColorDefaults.color27, ColorDefaults.color28, ColorDefaults.color29, ColorDefaults.color35, ColorDefaults.color30, ColorDefaults.color31, ColorDefaults.color32, ColorDefaults.color33, ColorDefaults.color34, ColorDefaults.color36, ColorDefaults.color37, ColorDefaults.color38, ColorDefaults.color39, ColorDefaults.color40, ColorDefaults.color41, ColorDefaults.color42, ColorDefaults.color43, ColorDefaults.color44, ColorDefaults.color45, ColorDefaults.color46, ColorDefaults.color47);
            case 23:
                // Kinds 23 to 25 and 26 to 28 each pass one constant to HexUtils and return Unit.
                HexUtils.trackSetting("followSystem");
                return unit;
            case 24:
                HexUtils.trackSetting("light");
                return unit;
            case 25:
                HexUtils.trackSetting("dark");
                return unit;
            case 26:
                HexUtils.trackSort("sort_by_time_asc");
                return unit;
            case 27:
                HexUtils.trackSort("sort_by_time_desc");
                return unit;
            case 28:
                HexUtils.trackSort("sort_by_name_asc");
                return unit;
            // Reached by kind 29 and by every unmatched value, so an out-of-range kind still
            // records sort_by_name_desc rather than failing.
            default:
                HexUtils.trackSort("sort_by_name_desc");
                return unit;

        }

    }
}
