/*
 * One suspend lambda class that carries one of eight jobs, picked by kind, each reading its inputs
 * from the same four slots: first, second, third and target. h clones the lambda for a new
 * continuation, keeping the slots and the kind. invoke clones it and runs invokeSuspend once with
 * Unit, and invokeSuspend does the job for its kind without suspending. The jobs build a chord
 * option list, launch sync or loading coroutines, filter track entries, load typefaces from assets
 * and pick an audio bitrate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class LoadConfigCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the job; each constructor sets it once, either to a fixed 1, 2, 6 or 7 or to the
     * byte it is given.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Not final: the kind 1 branch of h stores h's object argument here, and kind 1 reads it back
     * as its coroutine scope.
     */
    public Object target;

    public LoadConfigCoroutine(CoroutineScope coroutineScope, SongProject songProject, MutableList mutableList, FontStateProvider fontStateProvider, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        this.first = coroutineScope;
        this.second = songProject;
        this.target = mutableList;
        this.third = fontStateProvider;
    }

    @Override
    public final Continuation h(Continuation continuation, Object obj) {
        byte b2 = this.kind;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        switch (b2) {
            case 0:
                // Kinds 0, 3, 4 and 5 go through the two generic constructors with the kind passed
                // explicitly. The argument order matches each constructor's slot mapping, so each
                // slot lands where it was.
                return new LoadConfigCoroutine((MutableList) this.target, (LiveFlag) first, (String) second, (FontStateProvider) third, continuation, (byte) 0);
            case 1:
                // The kind 1 constructor leaves target unset, so the scope that arrives as obj is
                // stored there before the copy is returned.
                LoadConfigCoroutine loadConfigCoroutine = new LoadConfigCoroutine((SyncService) first, (SyncRequest) second, (StateHolder3) third, continuation);
                loadConfigCoroutine.target = obj;
                return loadConfigCoroutine;
            case 2:
                return new LoadConfigCoroutine((CoroutineScope) first, (SongProject) second, (MutableList) this.target, (FontStateProvider) third, continuation);
            case 3:
                return new LoadConfigCoroutine((ChartSource) this.target, (CoroutineScope) first, (FontStateProvider) third, (RangeValue) second, continuation, (byte) 3);
            case 4:
                return new LoadConfigCoroutine((MutableList) this.target, (List) first, (FontStateProvider) third, (FontStateProvider) second, continuation, (byte) 4);
            case 5:
                return new LoadConfigCoroutine((FontRegistry) this.target, (Context) first, (String) second, (String) third, continuation, (byte) 5);
            case 6:
                return new LoadConfigCoroutine((CoroutineScope) first, (Locale) second, (Context) third, (MutableList) this.target, continuation);
            default:
                return new LoadConfigCoroutine((TrackEntry) this.target, (LayoutSize) second, (LiveFlag) first, (LayoutSize) third, continuation);
        }
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b2 = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (b2) {
            case 0:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 2:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 3:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 4:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 5:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            case 6:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((LoadConfigCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b2 = this.kind;
        Object match = null;
        Unit unit = Unit.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        switch (b2) {
            case 0: {
                ComposeHelpersKt.throwIfFailure(obj);
                MutableList mutableList = (MutableList) this.target;
                // The flag's string selects display order: "suffix" puts the accidental after the
                // note, any other value puts it before.
                String str = (String) ((LiveFlag) first).getValue();
                List list = ChordChartEditor.ROOTS;
                // Throws NullPointerException here if the flag holds null.
                str.getClass();
                ArrayList arrayList = new ArrayList();
                List listAsList = StringHelper.asList(new String[]{"A", "B", "C", "D", "E", "F", "G"});
                List listAsList2 = StringHelper.asList(new String[]{"#", "", "b"});
                // Each chord type yields one option per note and accidental pair except the four
                // skipped pairs, so 7 × 3 − 4 gives 17 options per type. The option name is note +
                // accidental + suffix.
                for (String chordType : (List<String>) list) {
                    String strReplaceText = StringSearch.replaceText(chordType, "C", "");
                    for (String note : (List<String>) listAsList) {
                        for (String accidental : (List<String>) listAsList2) {
                            // B#, Cb, E# and Fb are left out
                            if (BrushEquality.isEqual(note, "B") && BrushEquality.isEqual(accidental, "#") || BrushEquality.isEqual(note, "C") && BrushEquality.isEqual(accidental, "b")
                                    || BrushEquality.isEqual(note, "E") && BrushEquality.isEqual(accidental, "#") || BrushEquality.isEqual(note, "F") && BrushEquality.isEqual(accidental, "b")) {
                                continue;
                            }
                            String display = str.equals("suffix") ? note + accidental + strReplaceText : accidental + note + strReplaceText;
                            arrayList.add(new ChordOption(note + accidental + strReplaceText, note, accidental, strReplaceText, display));
                        }
                    }
                }
                // Clears and refills the list, so only the new entries are searched.
                mutableList.clear();
                mutableList.addAll(arrayList);
                FontStateProvider fontStateProvider = (FontStateProvider) third;
                String str2 = (String) second;
                // Linear search for the first option whose name equals the string in second; if
                // none matches, match ends null and the provider is set to null.
                ListIterator listIterator = mutableList.listIterator();
                while (true) {
                    MutableListIterator iterator = (MutableListIterator) listIterator;
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    match = iterator.next();
                    if (((ChordOption) match).name.equals(str2)) {
                        break;
                    }
                }
                fontStateProvider.setValue((ChordOption) match);
                return unit;
            }
            case 1: {
                ComposeHelpersKt.throwIfFailure(obj);
                // Kind 1 launches both coroutines in the scope held in target, each with the
                // UNDISPATCHED start option: the sync work for the request first, then the state
                // sync for the holder.
                CoroutineScope coroutineScope = (CoroutineScope) this.target;
                SyncService syncService = (SyncService) first;
                SyncWorkCoroutine syncWorkCoroutine = new SyncWorkCoroutine(syncService, (SyncRequest) second, null, (byte) 0);
                CoroutineStart start = CoroutineStart.UNDISPATCHED;
                AppUtils.launch(coroutineScope, null, start, syncWorkCoroutine, 1);
                AppUtils.launch(coroutineScope, null, start, new StateSyncCoroutine(syncService, (StateHolder3) third, null, (byte) 18), 1);
                return unit;
            }
            case 2: {
                ComposeHelpersKt.throwIfFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) first;
                SongProject songProject = (SongProject) second;
                MutableList mutableList2 = (MutableList) this.target;
                FontStateProvider fontStateProvider2 = (FontStateProvider) third;
                CoroutineDispatcherBase dispatcher = DispatcherRegistry.dispatcher;
                // Kind 2 hands the loading to a ChordSheetLoader launched on the main dispatcher
                // and returns at once.
                AppUtils.launch(coroutineScope2, DispatcherMain.main, null, new ChordSheetLoader(songProject, mutableList2, fontStateProvider2, null, (byte) 3), 2);
                return unit;
            }
            case 3: {
                ChartSource chartSource = (ChartSource) this.target;
                ComposeHelpersKt.throwIfFailure(obj);
                FontStateProvider fontStateProvider3 = (FontStateProvider) third;
                // A range update is launched only when the flag was false and a chart is now
                // present. The flag is then set to whether a chart exists, so a second run with
                // the chart still there launches nothing.
                if (!((Boolean) fontStateProvider3.getValue()).booleanValue() && chartSource.chart != null) {
                    AppUtils.launch((CoroutineScope) first, null, null, new RangeUpdateCoroutine((RangeValue) second, null, (byte) 1), 3);
                }
                fontStateProvider3.setValue(Boolean.valueOf(chartSource.chart != null));
                return unit;
            }
            case 4: {
                ComposeHelpersKt.throwIfFailure(obj);
                MutableList mutableList3 = (MutableList) this.target;
                // Target is refilled with every entry whose kind is neither "main" nor "beat".
                // Third gets the first "main" entry or null, and second gets whether any other
                // entry remained; e.g. kinds [main, beat, vocals] leave [vocals], select the main
                // entry and set true.
                mutableList3.clear();
                Iterable iterable = (List) first;
                Collection arrayList2 = new ArrayList();
                for (Object element : iterable) {
                    TrackEntry trackEntry = (TrackEntry) element;
                    if (!BrushEquality.isEqual(trackEntry.kind, "main") && !BrushEquality.isEqual(trackEntry.kind, "beat")) {
                        arrayList2.add(element);
                    }
                }
                mutableList3.addAll(arrayList2);
                FontStateProvider fontStateProvider4 = (FontStateProvider) third;
                for (Object element : iterable) {
                    if (BrushEquality.isEqual(((TrackEntry) element).kind, "main")) {
                        match = element;
                        break;
                    }
                }
                fontStateProvider4.setValue((TrackEntry) match);
                ((FontStateProvider) second).setValue(Boolean.valueOf(!mutableList3.isEmpty()));
                return unit;
            }
            case 5:
                ComposeHelpersKt.throwIfFailure(obj);
                FontRegistry fontRegistry = (FontRegistry) this.target;
                // Each asset path is second + fileName + third; e.g. "fonts/", "Inter" and ".ttf"
                // give "fonts/Inter.ttf".
                for (FontFace fontFace : (Collection<FontFace>) fontRegistry.faces.values()) {
                    Context context = (Context) first;
                    String fileName = fontFace.fileName;
                    String prefix = (String) second;
                    String extension = (String) third;
                    String styleName = fontFace.styleName;
                    String assetPath = prefix + fileName + extension;
                    Typeface typeface;
                    try {
                        typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    } catch (Exception e) {
                        // a face whose asset cannot be read is skipped
                        continue;
                    }
                    try {
                        // The style name picks the style by whether it contains "Bold" and
                        // "Italic"; e.g. "BoldItalic" gives BOLD_ITALIC, and a name with neither
                        // gives NORMAL.
                        boolean italic = StringMatch.contains(styleName, "Italic", false);
                        boolean bold = StringMatch.contains(styleName, "Bold", false);
                        int style;
                        if (italic && bold) {
                            style = Typeface.BOLD_ITALIC;
                        } else if (italic) {
                            style = Typeface.ITALIC;
                        } else if (bold) {
                            style = Typeface.BOLD;
                        } else {
                            style = Typeface.NORMAL;
                        }
                        // The typeface is re-created only when its own style differs from the
                        // chosen one.
                        if (typeface.getStyle() != style) {
                            typeface = Typeface.create(typeface, style);
                        }
                        fontFace.typeface = typeface;
                    } catch (Exception e) {
                        // the face keeps its previous typeface
                    }
                }
                return unit;
            case 6: {
                ComposeHelpersKt.throwIfFailure(obj);
                CoroutineScope coroutineScope3 = (CoroutineScope) first;
                CoroutineDispatcherBase dispatcher = DispatcherRegistry.dispatcher;
                // Kind 6 likewise defers to a LocaleLoadCoroutine on the main dispatcher, passing
                // the locale, context and list.
                AppUtils.launch(coroutineScope3, DispatcherMain.main, null, new LocaleLoadCoroutine((Locale) second, (Context) third, (MutableList) this.target, null, (byte) 17), 2);
                return unit;
            }
            default: {
                LayoutSize targetSize = (LayoutSize) third;
                LayoutSize probedSize = (LayoutSize) second;
                ComposeHelpersKt.throwIfFailure(obj);
                // When probing the track's file yields info, second receives its audio bitrate;
                // otherwise second keeps its old value.
                MediaInfo mediaInfoProbeMediaInfo = MediaHelper.probeMediaInfo(new File(((TrackEntry) this.target).path));
                if (mediaInfoProbeMediaInfo != null) {
                    probedSize.setSize(MediaHelper.getAudioBitrate(mediaInfoProbeMediaInfo));
                }
                // With the flag on, target is lowered only when the probed value is below it,
                // snapping down to 320, 192 or 128; e.g. probed 256 with target 320 gives 192.
                // With the flag off, target is set to 128.
                if (((Boolean) ((LiveFlag) first).getValue()).booleanValue()) {
                    if (probedSize.getSize() < targetSize.getSize()) {
                        targetSize.setSize(probedSize.getSize() >= 320 ? 320 : probedSize.getSize() >= 192 ? 192 : 128);
                    }
                } else {
                    targetSize.setSize(128);
                }
                return unit;
            }
        }
    }

    /**
     * Kind 6 constructor: scope, locale, context, and the list as target.
     */
    public LoadConfigCoroutine(CoroutineScope coroutineScope, Locale locale, Context context, MutableList mutableList, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 6;
        this.first = coroutineScope;
        this.second = locale;
        this.third = context;
        this.target = mutableList;
    }

    /**
     * Kind 7 constructor: the track entry as target, the probed size as second, the flag as first
     * and the target size as third.
     */
    public LoadConfigCoroutine(TrackEntry trackEntry, LayoutSize layoutSize, LiveFlag liveFlag, LayoutSize layoutSize2, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 7;
        this.target = trackEntry;
        this.second = layoutSize;
        this.first = liveFlag;
        this.third = layoutSize2;
    }

    /**
     * Kind 1 constructor; target stays null until h fills it.
     */
    public LoadConfigCoroutine(SyncService syncService, SyncRequest syncRequest, StateHolder3 stateHolder3, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 1;
        this.first = syncService;
        this.second = syncRequest;
        this.third = stateHolder3;
    }

    /**
     * Generic constructor used by kinds 3 and 4, picked out by a FontStateProvider in third
     * position.
     */
    public LoadConfigCoroutine(Object targetValue, Object firstValue, FontStateProvider fontStateProvider, Object secondValue, Continuation continuation, byte b2) {
        super(2, continuation);
        this.kind = b2;
        this.target = targetValue;
        this.first = firstValue;
        this.third = fontStateProvider;
        this.second = secondValue;
    }

    /**
     * Generic constructor used by kinds 0 and 5, picked out by a String in third position.
     */
    public LoadConfigCoroutine(Object targetValue, Object firstValue, String str, Object thirdValue, Continuation continuation, byte b2) {
        super(2, continuation);
        this.kind = b2;
        this.target = targetValue;
        this.first = firstValue;
        this.second = str;
        this.third = thirdValue;
    }
}
