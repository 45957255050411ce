/*
 * One suspend block class that serves four jobs, chosen by label, with scope, data, extra and
 * target holding different types in each. Labels 0 to 2 launch LaunchChordTask, SectionLoadTask or
 * RangeUpdateTask in the stored TaskScope. Label 3 moves an AnimatedFloat to the semitone's
 * position and writes a chord or offset label into target. invoke builds a fresh copy through
 * create with the new completion and runs it at once; no step suspends, so each run finishes in a
 * single invokeSuspend call.
 */
package unnamed;

import java.util.List;

public final class ChordSetCoroutine extends SuspendBlockBase implements BiThunk {
    /**
     * Selects the variant. Each constructor sets a fixed label, and create and invokeSuspend cast
     * the shared fields according to it, so all three must agree.
     */
    public final byte label;
    public final Object scope;
    public final Object data;
    public final Object extra;
    public final FontStateProvider target;
    public final int semitone;

    public ChordSetCoroutine(int semitone, String keyName, String reference, AnimatedFloat animatedFloat, FontStateProvider fontStateProvider, ResumeHandle completion) {
        super(2, completion);
        this.label = 3;
        this.semitone = semitone;
        this.scope = keyName;
        this.data = reference;
        this.extra = animatedFloat;
        this.target = fontStateProvider;
    }

    public ChordSetCoroutine(TaskScope taskScope, int semitone, ChordSession session, Thunk onDone, LayoutSize layoutSize, ResumeHandle completion) {
        super(2, completion);
        this.label = 0;
        this.scope = taskScope;
        this.semitone = semitone;
        this.data = session;
        this.extra = onDone;
        this.target = layoutSize;
    }

    public ChordSetCoroutine(TaskScope taskScope, RangeValue rangeValue, FontStateProvider fontStateProvider, int semitone, LayoutSize layoutSize, ResumeHandle completion) {
        super(2, completion);
        this.label = 2;
        this.scope = taskScope;
        this.data = rangeValue;
        this.extra = fontStateProvider;
        this.semitone = semitone;
        this.target = layoutSize;
    }

    public ChordSetCoroutine(List list, TaskScope taskScope, List list2, int semitone, FontStateProvider fontStateProvider, ResumeHandle completion) {
        super(2, completion);
        this.label = 1;
        this.data = list;
        this.scope = taskScope;
        this.extra = list2;
        this.semitone = semitone;
        this.target = fontStateProvider;
    }

    @Override
    public final ResumeHandle create(ResumeHandle completion, Object obj) {
        switch (this.label) {
            case 0:
                return new ChordSetCoroutine((TaskScope) this.scope, this.semitone, (ChordSession) this.data, (Thunk) this.extra, (LayoutSize) this.target, completion);
            case 1:
                return new ChordSetCoroutine((List) this.data, (TaskScope) this.scope, (List) this.extra, this.semitone, this.target, completion);
            case 2:
                return new ChordSetCoroutine((TaskScope) this.scope, (RangeValue) this.data, (FontStateProvider) this.extra, this.semitone, (LayoutSize) this.target, completion);
            default:
                return new ChordSetCoroutine(this.semitone, (String) this.scope, (String) this.data, (AnimatedFloat) this.extra, this.target, completion);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.label;
        UnitValue unit = UnitValue.VALUE;
        TaskScope taskScope = (TaskScope) obj;
        ResumeHandle completion = (ResumeHandle) obj2;
        switch (b) {
            case 0:
                ((ChordSetCoroutine) create(completion, taskScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((ChordSetCoroutine) create(completion, taskScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((ChordSetCoroutine) create(completion, taskScope)).invokeSuspend(unit);
                return unit;
            default:
                ((ChordSetCoroutine) create(completion, taskScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.label;
        UnitValue unit = UnitValue.VALUE;
        switch (b) {
            case 0:
                // Every branch passes the resume value through throwIfFailure before doing any
                // work.
                ComposeHelpersKt.throwIfFailure(obj);
                TaskScope taskScope = (TaskScope) this.scope;
                BackgroundDispatcher backgroundDispatcher = DispatcherIo.DEFAULT;
                UiDispatcher uiDispatcher = MainDispatcher.MAIN;
                int i = this.semitone;
                // LaunchChordTask runs on MainDispatcher.MAIN with the semitone, session, callback
                // and layout size.
                AppUtils.startTask(taskScope, uiDispatcher, null, new LaunchChordTask(i, (ChordSession) this.data, (Thunk) this.extra, (LayoutSize) this.target, null), 2);
                return unit;
            case 1:
                ComposeHelpersKt.throwIfFailure(obj);
                // An empty section list launches nothing.
                if (!((List) this.data).isEmpty()) {
                    TaskScope taskScope2 = (TaskScope) this.scope;
                    BackgroundDispatcher backgroundDispatcher2 = DispatcherIo.DEFAULT;
                    DispatcherMain dispatcherMain = DispatcherMain.SHARED;
                    List list = (List) this.data;
                    List list2 = (List) this.extra;
                    FontStateProvider fontStateProvider = this.target;
                    int i2 = this.semitone;
                    AppUtils.startTask(taskScope2, dispatcherMain, null, new SectionLoadTask(list, list2, i2, fontStateProvider, null), 2);
                }
                return unit;
            case 2:
                ComposeHelpersKt.throwIfFailure(obj);
                TaskScope taskScope3 = (TaskScope) this.scope;
                RangeValue rangeValue = (RangeValue) this.data;
                FontStateProvider fontStateProvider2 = (FontStateProvider) this.extra;
                LayoutSize layoutSize = (LayoutSize) this.target;
                int i3 = this.semitone;
                // Unlike the other launches, no dispatcher is passed here.
                AppUtils.startTask(taskScope3, null, null, new RangeUpdateTask(rangeValue, fontStateProvider2, i3, layoutSize, null), 3);
                return unit;
            default:
                ComposeHelpersKt.throwIfFailure(obj);
                AnimatedFloat animatedFloat = (AnimatedFloat) this.extra;
                // Example: a semitone of 5 gives 17 / 24, about 0.71, and -12 gives 0.
                int i4 = this.semitone;
                // Maps the semitone offset from -12..12 onto 0..1
                animatedFloat.setTarget(((float) (i4 + 12)) / 24.0f);
                String keyName = (String) this.scope;
                List parts = StringUtils2.split(keyName, new String[]{" "});
                // A key name of exactly two words such as "C minor" gives the chord name "Cm",
                // while any other second word keeps just "C". transposeChord then shifts it by the
                // semitone using data, and in the result every '#' becomes ♯ and every 'b' becomes
                // ♭.
                if (parts.size() == 2) {
                    String root = (String) parts.get(0);
                    String chordName = BrushEquality.isEqual(parts.get(1), "minor") ? StringUtils.concat(root, "m") : root;
                    List entries = ChordShape.ENTRIES;
                    FingerLabels n = PaddingModifiers.transposeChord(keyName, i4, chordName, (String) this.data);
                    this.target.setValue(StringSearch.replace(StringSearch.replace(n.name + n.suffix, "#", "♯"), "b", "♭"));
                } else {
                    // Without a two-word key the raw offset is shown: positive values pass through
                    // joinWith with "+", and zero and negative values through String.valueOf, so
                    // -3 shows as -3.
                    this.target.setValue(i4 > 0 ? StringFormat.joinWith(i4, "+") : String.valueOf(i4));
                }
                return unit;
        }
    }
}
