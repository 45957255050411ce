/*
 * Four-argument callback whose behaviour follows mode, with nine generic slots whose meaning
 * depends on which constructor filled them. In mode 0 the second argument is a page number, the
 * third the composer and the fourth its change flags. Each page opens its own group and remembers
 * a callback that is rebuilt only when its keys change. In mode 1 the arguments are a centroid, a
 * pan, a zoom and a rotation. A zoom of exactly 1 seeks through onSeek, and any other zoom stores
 * a new scale rate in SettingsStore.updatePageSize and in MMKV.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.tencent.mmkv.MMKV;

/**
 * Mode 0 renders the player page content for a page index; mode 1 applies a pan/zoom/rotation
 * gesture to the waveform position and scale.
 */
public final class PlayerPageLambda implements ve1 {
    public final byte mode;
    /**
     * Slots first to ninth hold different objects per mode; e casts them back following the
     * mapping of the constructor that set mode.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    /**
     * In mode 1 a true value makes e skip the gesture; mode 0 passes it into page callbacks.
     */
    public final FontStateProvider flagState;
    /**
     * Base position that pages 5 and 6 show and that mode 1 adds drag offsets to.
     */
    public final LayoutSize positionState;

    /**
     * Mode 0 mapping: scope, scoreStore, playerViewModel, context and navigationState fill first
     * to fifth, and the four lists fill sixth to ninth.
     */
    public PlayerPageLambda(aj0 scope, ScoreStore scoreStore, FontStateProvider flagState, NavigationState navigationState, LayoutSize positionState, x14 list, x14 list2, x14 list3, x14 list4, Context context, PlayerViewModel playerViewModel) {
        this.mode = 0;
        this.first = scope;
        this.second = scoreStore;
        this.third = playerViewModel;
        this.fourth = context;
        this.fifth = navigationState;
        this.sixth = list;
        this.seventh = list2;
        this.eighth = list3;
        this.ninth = list4;
        this.flagState = flagState;
        this.positionState = positionState;
    }

    /**
     * Mode 1 mapping: pendingState, onSeek, offsetState, dragOffset, unitWidth, scaleRate,
     * maxPosition, minScaleRate and maxScaleRate fill first to ninth in that order.
     */
    public PlayerPageLambda(FontStateProvider flagState, FontStateProvider pendingState, pe1 onSeek, FontStateProvider offsetState, ProgressSource dragOffset, LayoutSize positionState, zy2 unitWidth, FontStateProvider scaleRate, LayoutSize maxPosition, LayoutSize minScaleRate, LayoutSize maxScaleRate) {
        this.mode = 1;
        this.flagState = flagState;
        this.first = pendingState;
        this.second = onSeek;
        this.third = offsetState;
        this.fourth = dragOffset;
        this.positionState = positionState;
        this.fifth = unitWidth;
        this.sixth = scaleRate;
        this.seventh = maxPosition;
        this.eighth = minScaleRate;
        this.ninth = maxScaleRate;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3, Object obj4) {
        lu4 unit = lu4.a;
        switch (this.mode) {
            case 0: {
                aj0 scope = (aj0) this.first;
                ScoreStore scoreStore = (ScoreStore) this.second;
                PlayerViewModel playerViewModel = (PlayerViewModel) this.third;
                Context context = (Context) this.fourth;
                NavigationState navigationState = (NavigationState) this.fifth;
                x14 list = (x14) this.sixth;
                x14 list2 = (x14) this.seventh;
                x14 list3 = (x14) this.eighth;
                x14 list4 = (x14) this.ninth;
                int page = (Integer) obj2;
                ComposeHelpersKt composer = (ComposeHelpersKt) obj3;
                int changed = (Integer) obj4;
                // The remembered callback is recreated when scope is a different instance, when
                // scoreStore changes, or while the slot still holds AppUtils3.EMPTY.
                if (page == 0) {
                    // Each branch opens a group with its own key and closes it before leaving, so
                    // one page's remembered slots never line up with another page's.
                    composer.startGroup(-807120167);
                    boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                    Object remembered = composer.rememberedValue();
                    if (invalid || remembered == AppUtils3.EMPTY) {
                        remembered = new ScopeStoreLambda(scope, scoreStore, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    AumUtils.SceneStarsBackground((ee1) remembered, composer, 0);
                    composer.endGroup(false);
                } else {
                    FontStateProvider flagState = this.flagState;
                    // Pages 1 to 4 share QuestionAndAnswerPage; the page number both selects
                    // content in LayoutBlock and keys its remembered value.
                    if (1 <= page && page < 5) {
                        composer.startGroup(-807116299);
                        // Bits 0x70 of changed decide: for 0 the composer is asked via changedInt,
                        // for 0x20 the page counts as changed without asking, and for 0x10 it
                        // counts as unchanged.
                        boolean pageChanged = ((changed & 0x70) ^ 0x30) > 32 && composer.changedInt(page) || (changed & 0x30) == 32;
                        Object objM = composer.rememberedValue();
                        if (pageChanged || objM == AppUtils3.EMPTY) {
                            objM = new LayoutBlock(page, list, list2, list3, list4);
                            composer.updateRememberedValue(objM);
                        }
                        pe1 action1 = (pe1) objM;
                        boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM4 = composer.rememberedValue();
                        if (invalid || objM4 == AppUtils3.EMPTY) {
                            objM4 = new ScopeStoreLambda(scope, scoreStore, (byte) 1);
                            composer.updateRememberedValue(objM4);
                        }
                        ee1 function0 = (ee1) objM4;
                        // The three remembered values of this branch are read in a fixed order
                        // each time, and each read takes the next slot, so reordering them would
                        // mix up their values.
                        boolean invalid2 = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM5 = composer.rememberedValue();
                        if (invalid2 || objM5 == AppUtils3.EMPTY) {
                            objM5 = new ScopeLambdaWithState(scope, scoreStore, flagState, (byte) 0);
                            composer.updateRememberedValue(objM5);
                        }
                        // (changed >> 3) & 14 shifts the page's change bits down for the callee:
                        // changed 0x20 yields 4.
                        UiUtils.QuestionAndAnswerPage(page, action1, function0, (ee1) objM5, composer, (changed >> 3) & 14);
                        composer.endGroup(false);
                    } else if (page == 5) {
                        composer.startGroup(-807094365);
                        // positionState is read each time this branch runs and passed as the
                        // position argument.
                        int position = this.positionState.getIntValue();
                        boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM6 = composer.rememberedValue();
                        if (invalid || objM6 == AppUtils3.EMPTY) {
                            objM6 = new ScopeLambdaWithState(flagState, scope, scoreStore);
                            composer.updateRememberedValue(objM6);
                        }
                        Await.PositionPage(position, (ee1) objM6, composer, 0);
                        composer.endGroup(false);
                    } else if (page == 6) {
                        composer.startGroup(750134926);
                        int position = this.positionState.getIntValue();
                        boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM7 = composer.rememberedValue();
                        if (invalid || objM7 == AppUtils3.EMPTY) {
                            objM7 = new ScopeLambdaWithState(scope, scoreStore, flagState, (byte) 2);
                            composer.updateRememberedValue(objM7);
                        }
                        RoomTransactions.ModelPage(playerViewModel, position, (ee1) objM7, composer, 0);
                        composer.endGroup(false);
                    } else if (page == 7) {
                        composer.startGroup(-807075611);
                        boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM8 = composer.rememberedValue();
                        if (invalid || objM8 == AppUtils3.EMPTY) {
                            objM8 = new ScopeStoreLambda(scope, scoreStore, (byte) 2);
                            composer.updateRememberedValue(objM8);
                        }
                        AppUtils.DismissPage((ee1) objM8, composer, 0);
                        composer.endGroup(false);
                    } else if (page == 8) {
                        composer.startGroup(-807071129);
                        boolean invalid = composer.changedInstance(scope) | composer.changed(scoreStore);
                        Object objM9 = composer.rememberedValue();
                        if (invalid || objM9 == AppUtils3.EMPTY) {
                            objM9 = new ScopeStoreLambda(scope, scoreStore, (byte) 3);
                            composer.updateRememberedValue(objM9);
                        }
                        ComposeUiHelpers.ActionSheet((ee1) objM9, composer, 0);
                        composer.endGroup(false);
                    } else if (page == 9) {
                        composer.startGroup(-807066180);
                        // Page 9's callback is rebuilt only when the context, scope or
                        // navigationState instance changes.
                        boolean invalid = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changedInstance(navigationState);
                        Object objM10 = composer.rememberedValue();
                        if (invalid || objM10 == AppUtils3.EMPTY) {
                            PlayerActionsLambda actions = new PlayerActionsLambda(list, list2, list3, list4, context, scope, navigationState, flagState);
                            composer.updateRememberedValue(actions);
                            objM10 = actions;
                        }
                        AppHolder.ActionsPage((ee1) objM10, composer, 0);
                        composer.endGroup(false);
                    } else {
                        // Any other page, negative or above 9, emits an empty group and shows
                        // nothing.
                        composer.startGroup(751281616);
                        composer.endGroup(false);
                    }
                }
                return unit;
            }
            default: {
                FontStateProvider pendingState = (FontStateProvider) this.first;
                pe1 onSeek = (pe1) this.second;
                FontStateProvider offsetState = (FontStateProvider) this.third;
                ProgressSource dragOffset = (ProgressSource) this.fourth;
                zy2 unitWidth = (zy2) this.fifth;
                LiveFlag scaleRate = (FontStateProvider) this.sixth;
                LayoutSize maxPosition = (LayoutSize) this.seventh;
                LayoutSize minScaleRate = (LayoutSize) this.eighth;
                LayoutSize maxScaleRate = (LayoutSize) this.ninth;
                PackedVector centroid = (PackedVector) obj;
                PackedVector pan = (PackedVector) obj2;
                float zoom = (Float) obj3;
                float rotation = (Float) obj4;
                // With a true flag the whole gesture is skipped and e still returns lu4.a.
                if (!(Boolean) this.flagState.getValue()) {
                    // Any pending value is cleared before the gesture is applied.
                    if (pendingState.getValue() != null) {
                        AppUtils.clear(pendingState);
                    }
                    // Rotate the packed (x, y) centroid by the gesture rotation in degrees.
                    long packed = centroid.packedValue;
                    double radians = rotation * 3.141592653589793 / 180.0;
                    int xBits = (int) (packed >> 32);
                    double x = Float.intBitsToFloat(xBits);
                    double cosX = Math.cos(radians) * x;
                    int yBits = (int) (packed & 0xffffffffL);
                    float y = Float.intBitsToFloat(yBits);
                    // With centroid (10, 0) and rotation 90, rotatedX comes out about 0 and
                    // rotatedY about 10.
                    float rotatedX = (float) (cosX - Math.sin(radians) * y);
                    float x2 = Float.intBitsToFloat(xBits);
                    double sinX = Math.sin(radians) * x2;
                    double y2 = Float.intBitsToFloat(yBits);
                    float rotatedY = (float) (Math.cos(radians) * y2 + sinX);
                    // offset is the rotated centroid minus the zoomed centroid plus pan; with zoom
                    // 1 and no rotation it reduces to minus pan, so pan (5, 3) gives (-5, -3).
                    long offset = PackedVector.minus((long) Float.floatToRawIntBits(rotatedX) << 32
                            | Float.floatToRawIntBits(rotatedY) & 0xffffffffL, PackedVector.plus(PackedVector.scaledBy(zoom, centroid.packedValue), pan.packedValue));
                    offsetState.setValue(new PackedVector(offset));
                    if (zoom == 1.0F) {
                        // Only the x part of the stored offset drives seeking, so a purely
                        // vertical pan leaves the position alone.
                        if (Float.intBitsToFloat((int) (((PackedVector) offsetState.getValue()).packedValue >> 32)) != 0.0F) {
                            // dragOffset accumulates across gestures, and each time the position
                            // is recomputed from positionState plus the whole accumulated drag.
                            dragOffset.setFloatValue(dragOffset.getFloatValue() + Float.intBitsToFloat((int) (((PackedVector) offsetState.getValue()).packedValue >> 32)));
                            // With dragOffset 25, unitWidth.h() returning 5 and scaleRate 10,
                            // 25/50·10000 adds 5000, so a base of 2000 becomes 7000.
                            int position = this.positionState.getIntValue() + (int) (dragOffset.getFloatValue() / (unitWidth.h() * ((Number) scaleRate.getValue()).intValue()) * 10.0
                                    * 1000.0);
                            int max = maxPosition.getIntValue();
                            // Clamped to maxPosition and then to zero from below before onSeek;
                            // 7000 with a max of 6000 seeks to 6000.
                            if (position > max) {
                                position = max;
                            }
                            onSeek.invoke(position > 0 ? position : 0);
                        }
                    } else {
                        int min = minScaleRate.getIntValue();
                        // Zoom scales the current rate and rounds it: rate 10 with zoom 1.5 gives
                        // 15.
                        int rate = ComposeContents.roundToInt(((Number) scaleRate.getValue()).intValue() * zoom);
                        int max = maxScaleRate.getIntValue();
                        if (rate > max) {
                            rate = max;
                        }
                        // The minimum is applied after the maximum, so it wins when the bounds
                        // cross: min 8 with max 5 yields 8.
                        if (min >= rate) {
                            rate = min;
                        }
                        ValueFlow flow = SettingsStore.updatePageSize;
                        Object expected;
                        Object value;
                        // Loops until compareAndSet from the value just read to rate succeeds; a
                        // concurrent change only causes another read.
                        do {
                            expected = value = flow.getValue();
                        } while (!StateFlowUtils.compareAndSet((Number) value, rate, flow, expected));
                        MMKV mmkv = AppUtils2.mmkv;
                        // MMKV is written only after the flow update, so an unset AppUtils2.mmkv
                        // reaches throwUninitialized with the flow already changed.
                        if (mmkv == null) {
                            BrushEquality.throwUninitialized("mmkv");
                            throw null;
                        }
                        // Persists the clamped rate under wave_scale_rate.
                        mmkv.putInt("wave_scale_rate", rate);
                    }
                }
                return unit;
            }
        }
    }
}
