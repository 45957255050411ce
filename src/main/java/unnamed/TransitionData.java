/*
 * Value object for a transition, holding optional fade, slide and change-size effects, a hold flag
 * and a map of further effects. Both constructors accept a scale argument but do not store it.
 * toString prints scale and veil as null, and equals and hashCode cover only the stored fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {

    public final FadeEffect fade;
    public final SlideEffect slide;
    public final ChangeSizeEffect changeSize;
    public final boolean hold;
    public final Map effectsMap;

    /**
     * Each set bit of i replaces an argument with a default. Bits 1, 2, 4 and 8 null out fade,
     * slide, changeSize and scale, bit 32 makes hold false, and bit 64 swaps in
     * EmptyMaps.INSTANCE. For example, i = 96 keeps all three effects, sets hold false and uses
     * the empty map. i = 0 gives hold true.
     */
    public TransitionData(FadeEffect fadeEffect, SlideEffect slide, ChangeSizeEffect changeSize, LifecycleOwners scale, LinkedHashMap linkedHashMap, int i) {

        this(
                (i & 1) != 0 ? null : fadeEffect,
                (i & 2) != 0 ? null : slide,
                (i & 4) != 0 ? null : changeSize,
                (i & 8) != 0 ? null : scale,
                (i & 32) == 0,
                (i & 64) != 0 ? EmptyMaps.INSTANCE : linkedHashMap
        );

    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransitionData)) {
            return false;
        }
        TransitionData TransitionData = (TransitionData) obj;
        // The areEqual(null, null) term compares no stored field; the rest compare the three
        // effects, hold and the map.
        return BrushEquality.areEqual(this.fade, TransitionData.fade) && BrushEquality.areEqual(this.slide, TransitionData.slide) && BrushEquality.areEqual(this.changeSize, TransitionData.changeSize) && BrushEquality.areEqual(null, null) && this.hold == TransitionData.hold && BrushEquality.areEqual(this.effectsMap, TransitionData.effectsMap);
    }

    public final int hashCode() {
        FadeEffect fadeEffect = this.fade;
        int i = 0;
        int hashCode = (fadeEffect == null ? 0 : fadeEffect.hashCode()) * 31;
        SlideEffect slide = this.slide;
        int hashCode2 = (hashCode + (slide == null ? 0 : slide.hashCode())) * 31;
        ChangeSizeEffect changeSize = this.changeSize;
        if (changeSize != null) {
            i = changeSize.hashCode();
        }
        // Fade, slide and changeSize hashes, 0 when null, are folded with multiplier 31. A zero
        // term is added, and the sum is multiplied by 961, which is 31 squared. LogUtils.mix then
        // brings in hold, and the map hash is added last.
        return this.effectsMap.hashCode() + LogUtils.mix(((hashCode2 + i) * 31 + 0) * 961, 31, this.hold);
    }

    public final String toString() {
        return "TransitionData(fade=" + this.fade + ", slide=" + this.slide + ", changeSize=" + this.changeSize + ", scale=" + ((Object) null) + ", veil=" + ((Object) null) + ", hold=" + this.hold + ", effectsMap=" + this.effectsMap + ")";
    }


    /**
     * Every argument except scale is stored as given, with no null checks.
     */
    public TransitionData(FadeEffect fade, SlideEffect slide, ChangeSizeEffect changeSize, LifecycleOwners scale, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.slide = slide;
        this.changeSize = changeSize;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }


}
