/*
 * Passes one string resource to fb3.f: the analyzing text while isAnalyzing's value is true,
 * otherwise the click-to-separate text. Along with it go the o50 value j, pb1.j and flags built
 * from the incoming int.
 */
package unnamed;

import com.norlalix.aum.R;

public final class ClickToSeparateLabel implements ve1 {
    public final xm2 $isAnalyzing;

    public ClickToSeparateLabel(xm2 isAnalyzing) {
        this.$isAnalyzing = isAnalyzing;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3, Object obj4) {
        xn3 transformer = (xn3) obj;
        long j = ((o50) obj2).a;
        jg1 composer = (jg1) obj3;
        int intValue = ((Number) obj4).intValue();
        // getClass() only rejects a null transformer with a NullPointerException; the transformer
        // is not otherwise used.
        transformer.getClass();
        // When neither bit 16 nor bit 32 is set, one of them is set from composer.f(j): 32 when it
        // returns true, 16 when false.
        if ((intValue & 48) == 0) {
            intValue |= composer.f(j) ? 32 : 16;
        }
        // fb3.f runs only when composer.P returns true; otherwise only composer.S() runs.
        if (composer.P(intValue & 1, (intValue & 145) != 144)) {
            // Shifting left by 3 and masking with 896 moves the j bits up: 32 becomes 256 and 16
            // becomes 128, so intValue 32 passes 256 | 196608.
            fb3.f(dc3.v(((Boolean) this.$isAnalyzing.getValue()).booleanValue() ? R.string.analyzing : R.string.player__click_to_separate, composer), null, j, 0L, pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null, composer, ((intValue << 3) & 896) | 196608, 0, 32730);
        } else {
            composer.S();
        }
        return lu4.a;
    }
}
