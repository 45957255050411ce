/*
 * Packs many small callbacks into one class. The kind byte picks a branch of invoke, and the four
 * arg fields hold that branch's captured values, whose types differ per kind. The two generic
 * constructors take kind as a parameter and differ only in how their parameters map to arg2 and
 * arg3. The two typed constructors fix kind 10 and kind 15. Most branches update shared state
 * holders from the invoke parameter and return the unit value; kinds 4 and 11 return a disposable
 * instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import com.norlalix.aum.database.MarkModel;
import com.norlalix.aum.ui.pages.player.PlayerViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StateLambda implements Action1 {
    public final byte kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * The action passed second is stored in arg3, and the third parameter in arg2; kinds 7 and 8
     * rely on this when they read onSuccess from arg3 and onCreate from arg2.
     */
    public StateLambda(Object obj, Action1 action1, Object secondaryArg, Object bundle, byte b) {
        this.kind = b;
        this.arg1 = obj;
        this.arg3 = action1;
        this.arg2 = secondaryArg;
        this.arg4 = bundle;
    }

    /**
     * Stores the four values in order into arg1 to arg4.
     */
    public StateLambda(Object obj, Object secondaryArg, Object bundle, Object tertiary, byte b) {
        this.kind = b;
        this.arg1 = obj;
        this.arg2 = secondaryArg;
        this.arg3 = bundle;
        this.arg4 = tertiary;
    }

    /**
     * Fixed to kind 10, which sums the item sizes of each row and appends the total to the list in
     * arg1.
     */
    public StateLambda(ArrayList paddingArg, IntHolder argsBundle, List row, int childCount, Grid itemProvider) {
        this.kind = (byte) 10;
        this.arg1 = paddingArg;
        this.arg2 = argsBundle;
        this.arg3 = row;
        this.arg4 = itemProvider;
    }

    /**
     * Fixed to kind 15; the file source goes to arg4 and the controller to arg1, matching the
     * casts in that branch.
     */
    public StateLambda(FileSource fState, RouteController controller, Node node, Bundle bundle) {
        this.kind = (byte) 15;
        this.arg4 = fState;
        this.arg1 = controller;
        this.arg2 = node;
        this.arg3 = bundle;
    }

    @Override
    public final Object invoke(Object params) {
        byte kind = this.kind;
        Object result = null;
        UnitValue unit = UnitValue.INSTANCE;
        Object arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        switch (kind) {
            // Clamps the running animation's value. If clamping changed it, the clamped value is
            // written to both state holders, the callback runs, the run is cancelled and the file
            // source flag becomes true. Otherwise only the callback runs.
            case 0:
                AnimatedValue animatable = (AnimatedValue) arg1;
                FloatFlow floatFlow = (FloatFlow) arg2;
                Action1 action1 = (Action1) arg3;
                FileSource fileSource = (FileSource) arg4;
                AnimationRun floatFlowReceiver = (AnimationRun) params;
                FloatFlow floatFlow2 = animatable.state;
                // The run's state is copied into the animatable's state before the value is
                // checked, so the clamp sees the latest frame.
                DividerRenderer.copyState(floatFlowReceiver, floatFlow2);
                ActionDispatcher ed = floatFlowReceiver.value;
                Object invoke = animatable.clamp(ed.getValue());
                if (!BrushEquality.isEqual(invoke, ed.getValue())) {
                    floatFlow2.valueState.setValue(invoke);
                    floatFlow.valueState.setValue(invoke);
                    if (action1 != null) {
                        action1.invoke(animatable);
                    }
                    floatFlowReceiver.cancel();
                    fileSource.value = true;
                } else if (action1 != null) {
                    action1.invoke(animatable);
                }
                return unit;
            case 1:
                UserInfoHolder userInfoHolder = (UserInfoHolder) arg1;
                ScreenDensity resources = (ScreenDensity) arg2;
                FontStateProvider containerSize = (FontStateProvider) arg3;
                FontStateProvider hasFixedSize = (FontStateProvider) arg4;
                PackedSize sizeInfo = (PackedSize) params;
                // Skipped while locked. The packed size holds two floats as raw bits, one in the
                // high 32 bits and one in the low 32 bits. Each is divided by the density and
                // repacked in the same halves; for example, 300x600 px at density 2 becomes
                // 150x300. Then the fixed-size flag is set.
                if (!userInfoHolder.locked) {
                    long fromU32Raw = sizeInfo.packed;
                    long rawBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (fromU32Raw >> 32)) / ((ScreenDensityImpl) resources).getDensity());
                    long rawBits2 = Float.floatToRawIntBits(Float.intBitsToFloat((int) (fromU32Raw & 0xFFFFFFFFL)) / ((ScreenDensityImpl) resources).getDensity());
                    StateUtils.setPacked((rawBits2 & 0xFFFFFFFFL) | (rawBits << 32), containerSize);
                    hasFixedSize.setValue(Boolean.TRUE);
                }
                return unit;
            case 2:
                List paddingValues = (List) arg1;
                ScreenDensity resources2 = (ScreenDensity) arg2;
                FontStateProvider containerSize2 = (FontStateProvider) arg3;
                FontStateProvider hasFixedSize2 = (FontStateProvider) arg4;
                PackedSize constraints = (PackedSize) params;
                // Same density conversion as kind 1, but done only when the padding list is
                // non-null.
                if (paddingValues != null) {
                    long fromU322 = constraints.packed;
                    long rawBits3 = Float.floatToRawIntBits(Float.intBitsToFloat((int) (fromU322 >> 32)) / ((ScreenDensityImpl) resources2).getDensity());
                    long rawBits4 = Float.floatToRawIntBits(Float.intBitsToFloat((int) (fromU322 & 0xFFFFFFFFL)) / ((ScreenDensityImpl) resources2).getDensity());
                    StateUtils.setPacked((rawBits4 & 0xFFFFFFFFL) | (rawBits3 << 32), containerSize2);
                    hasFixedSize2.setValue(Boolean.TRUE);
                }
                return unit;
            case 3:
                ExpandableSheet sheet = (ExpandableSheet) arg1;
                BottomInset layoutNode = (BottomInset) arg2;
                DensityScope density = (DensityScope) arg3;
                FontStateProvider sheetHeightPx = (FontStateProvider) arg4;
                PackedSize incomingConstraints = (PackedSize) params;
                // Clears both measure caches and the last constraints, so the measurer recomputes
                // instead of returning results cached for earlier constraints.
                NativeCanvas windowDragLayout = sheet.measurer;
                MeasureCache metrics = (MeasureCache) windowDragLayout.cache;
                SlotCache widthState = (SlotCache) metrics.widthCache;
                ArrayUtils.fill(widthState.entries, null);
                widthState.count = 0;
                SlotCache heightState = (SlotCache) metrics.heightCache;
                ArrayUtils.fill(heightState.entries, null);
                heightState.count = 0;
                metrics.lastConstraints = 0L;
                // Measuring with Float.MAX_VALUE in both directions gives the sheet its
                // unconstrained natural size.
                sheet.measuredSize = SizeConverter.convert(windowDragLayout.measure(ComposeUiKt.packFloatsRaw(Float.MAX_VALUE, Float.MAX_VALUE)));
                // The low 32 bits of the incoming size, minus the bottom inset, give the space
                // left; that value replaces one component of a copy of the size stored as the
                // sheet height.
                float pxAvailable = Float.intBitsToFloat((int) (incomingConstraints.packed & 0xFFFFFFFFL)) - layoutNode.getBottom(density);
                sheetHeightPx.setValue(new PackedSize(PackedSize.copy(pxAvailable, 1, incomingConstraints.packed)));
                return unit;
            case 4:
                InputSessionManager manager = (InputSessionManager) arg1;
                TextInputHost owner = (TextInputHost) arg2;
                InputValue context = (InputValue) arg3;
                ImeSettings params_ = (ImeSettings) arg4;
                EffectScope scope = (EffectScope) params;
                // An input session is started only when the manager is active, but a disposable is
                // returned in both cases.
                if (manager.isActive()) {
                    AwaitableCall tokenFlow = manager.state;
                    InputCallback successHandler2 = manager.onEdit;
                    InputCallback errorHandler2 = manager.onAction;
                    ValueRef subRef = new ValueRef();
                    // subRef is passed in empty and filled with the new session only after
                    // startInput returns, so the subscriber can reach the session only from then
                    // on.
                    MultiLambda subscriber = new MultiLambda(tokenFlow, successHandler2, subRef, (byte) 27);
                    InputService lifecycle = owner.service;
                    lifecycle.startInput(context, params_, subscriber, errorHandler2);
                    InputSession handle = new InputSession(owner, lifecycle);
                    owner.sessionRef.set(handle);
                    subRef.value = handle;
                    manager.currentSession = handle;
                }
                return new SimpleDisposable((byte) 1);
            case 5:
                ScreenDensity res5 = (ScreenDensity) arg1;
                LiveFlag w = (FontStateProvider) arg2;
                FontStateProvider containerSize3 = (FontStateProvider) arg3;
                FontStateProvider hasFixedSize3 = (FontStateProvider) arg4;
                PackedSize cs = (PackedSize) params;
                // Same density conversion as kind 1, done only while the flag in arg2 is false.
                if (!((Boolean) w.getValue()).booleanValue()) {
                    long raw1 = cs.packed;
                    long l2 = Float.floatToRawIntBits(Float.intBitsToFloat((int) (raw1 >> 32)) / ((ScreenDensityImpl) res5).getDensity());
                    long l3 = Float.floatToRawIntBits(Float.intBitsToFloat((int) (raw1 & 0xFFFFFFFFL)) / ((ScreenDensityImpl) res5).getDensity());
                    StateUtils.setPacked((l3 & 0xFFFFFFFFL) | (l2 << 32), containerSize3);
                    hasFixedSize3.setValue(Boolean.TRUE);
                }
                return unit;
            case 6:
                CancellationSignal cancelSignal = (CancellationSignal) arg1;
                SignInController client = (SignInController) arg2;
                Context ctx = client.context;
                Executor executor2 = (Executor) arg3;
                SignInCallback callback3 = (SignInCallback) arg4;
                SignInIntentResult result3 = (SignInIntentResult) params;
                CredentialProviderPlayServicesImpl.Companion.getClass();
                // Checked before launching, so a cancelled request starts no activity.
                if (!CancellationChecks.isCancelled(cancelSignal)) {
                    // The hidden activity receives the result receiver, the BEGIN_SIGN_IN request
                    // type and the pending intent that runs the sign-in flow.
                    Intent intent = new Intent(ctx, HiddenActivity.class);
                    HiddenActivityIntents.fill(client.resultReceiver, intent, "BEGIN_SIGN_IN");
                    intent.putExtra("EXTRA_FLOW_PENDING_INTENT", result3.pendingIntent);
                    try {
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        CredentialProviderPlayServicesImpl.Companion.getClass();
                        if (!CancellationChecks.isCancelled(cancelSignal)) {
                            executor2.execute(new SignInErrorTask(callback3, (byte) 7));
                        }
                    }
                }
                return unit;
            case 7:
                MarkEditState markInfo = (MarkEditState) arg1;
                Action1 onSuccess = (Action1) arg3;
                Action1 onCreate = (Action1) arg2;
                FontStateProvider isLoading = (FontStateProvider) arg4;
                String newTitle = (String) params;
                newTitle.getClass();
                // A non-empty id marks an existing mark: its content is replaced and it is passed
                // to onSuccess (arg3). An empty id creates a new mark with the same time through
                // onCreate (arg2).
                if (markInfo.mark.getId().length() > 0) {
                    markInfo.mark.setContent(newTitle);
                    onSuccess.invoke(markInfo.mark);
                } else {
                    int count = markInfo.mark.getTime();
                    onCreate.invoke(new MarkModel(newTitle, count, 4, 0));
                }
                // Loading is cleared after either path.
                isLoading.setValue(Boolean.FALSE);
                return unit;
            case 8:
                MarkDialogState markInfo2 = (MarkDialogState) arg1;
                Action1 onSuccess2 = (Action1) arg3;
                Action1 onCreate2 = (Action1) arg2;
                FontStateProvider isLoading2 = (FontStateProvider) arg4;
                String newTitle2 = (String) params;
                newTitle2.getClass();
                // Same update-or-create logic as kind 7, for the dialog's state type.
                if (markInfo2.mark.getId().length() > 0) {
                    markInfo2.mark.setContent(newTitle2);
                    onSuccess2.invoke(markInfo2.mark);
                } else {
                    int count2 = markInfo2.mark.getTime();
                    onCreate2.invoke(new MarkModel(newTitle2, count2, 4, 0));
                }
                isLoading2.setValue(Boolean.FALSE);
                return unit;
            case 9:
                LiveFlag time = (FontStateProvider) arg1;
                LoopTransition timeState = (LoopTransition) arg2;
                FloatHolder meterReading = (FloatHolder) arg3;
                TaskScope coroutineScope = (TaskScope) arg4;
                long timeMs = ((Long) params).longValue();
                LiveFlag elapsedState = (LiveFlag) time.getValue();
                // Uses the frame time held in the outer state when one is set, otherwise the frame
                // time passed in.
                long elapsedMs = elapsedState != null ? ((Number) elapsedState.getValue()).longValue() : timeMs;
                long elapsedBase = timeState.startTime;
                ObjectVector onFrameHandlers = timeState.animations;
                // The timeline restarts on the first frame (start time Long.MIN_VALUE) or when the
                // scale read from the scope's context has changed. Every animation is then flagged
                // to re-base its start offset.
                if (elapsedBase == Long.MIN_VALUE || meterReading.value != DividerRenderer.scaleOf(coroutineScope.getContext())) {
                    timeState.startTime = timeMs;
                    Object[] handlerArray = onFrameHandlers.items;
                    int handlerCount = onFrameHandlers.size;
                    int idx = 0;
                    while (idx < handlerCount) {
                        ((LoopAnimation) handlerArray[idx]).restart = true;
                        idx++;
                    }
                    meterReading.value = DividerRenderer.scaleOf(coroutineScope.getContext());
                }
                float fraction = meterReading.value;
                // A zero scale jumps every animation straight to its target value instead of
                // dividing by zero.
                if (fraction == 0.0f) {
                    Object[] handlerArray2 = onFrameHandlers.items;
                    int handlerCount2 = onFrameHandlers.size;
                    int idx2 = 0;
                    while (idx2 < handlerCount2) {
                        LoopAnimation handler = (LoopAnimation) handlerArray2[idx2];
                        Object endValue = handler.animation.targetValue;
                        handler.valueState.setValue(endValue);
                        handler.restart = true;
                        idx2++;
                    }
                } else {
                    // Elapsed time is divided by the scale; for example, 1000 ms elapsed at scale
                    // 0.5 plays as 2000 ms.
                    long playbackTime = (long) ((elapsedMs - timeState.startTime) / fraction);
                    Object[] handlerArray3 = onFrameHandlers.items;
                    int handlerCount3 = onFrameHandlers.size;
                    boolean allFinished = true;
                    int idx3 = 0;
                    while (idx3 < handlerCount3) {
                        LoopAnimation handler2 = (LoopAnimation) handlerArray3[idx3];
                        boolean isFinished = handler2.finished;
                        if (!isFinished) {
                            Boolean bool = Boolean.FALSE;
                            handler2.parent.refreshPending.setValue(bool);
                            // A restarted animation takes the current play time as its zero point,
                            // so it begins from its start value.
                            if (handler2.restart) {
                                handler2.restart = false;
                                handler2.startOffset = playbackTime;
                            }
                            Object nextValue2 = handler2.animation.valueAt(playbackTime - handler2.startOffset);
                            handler2.valueState.setValue(nextValue2);
                            isFinished = handler2.animation.isFinishedAt(playbackTime - handler2.startOffset);
                            handler2.finished = isFinished;
                        }
                        if (!isFinished) {
                            allFinished = false;
                        }
                        idx3++;
                    }
                    // The running flag stays true while any animation is unfinished.
                    timeState.running.setValue(Boolean.valueOf(true ^ allFinished));
                }
                return unit;
            case 10:
                List indexList = (List) arg1;
                IntHolder counter = (IntHolder) arg2;
                List availableSpace = (List) arg3;
                Grid grid = (Grid) arg4;
                Payload itemProvider = (Payload) params;
                MeasuredItems slotProvider = itemProvider.items;
                int itemCount = slotProvider != null ? slotProvider.count() : 0;
                int totalSize = 0;
                for (int idx4 = 0; idx4 < itemCount; idx4++) {
                    // Vertical grids sum the low 32 bits of each packed item size, and other
                    // orientations sum the high 32 bits. A missing item set counts as zero items,
                    // giving a total of 0.
                    if (grid.orientation == LayoutAxis.Vertical) {
                        MeasuredItems slotProvider2 = itemProvider.items;
                        totalSize += (int) ((slotProvider2 != null ? slotProvider2.sizeAt(idx4) : 0L) & 0xFFFFFFFFL);
                    } else {
                        MeasuredItems slotProvider3 = itemProvider.items;
                        totalSize += (int) ((slotProvider3 != null ? slotProvider3.sizeAt(idx4) : 0L) >> 32);
                    }
                }
                if (indexList != null) {
                    indexList.add(Integer.valueOf(totalSize));
                }
                // The counter grows by one per call until it equals the size of the list in arg3.
                if (counter.value != availableSpace.size()) {
                    counter.value++;
                }
                return unit;
            case 11:
                PrefetchScheduler prefetchScheduler = (PrefetchScheduler) arg1;
                ComposableCache cache = (ComposableCache) arg2;
                PrefetchPolicy prefetcher = (PrefetchPolicy) arg3;
                SubcomposeState subcomposeLayout = (SubcomposeState) arg4;
                EffectScope composableContext = (EffectScope) params;
                // Installs a new prefetch handle built from the cache, policy and subcompose
                // state; the returned disposable is tied to the scheduler.
                prefetchScheduler.handle = new PrefetchHandle(cache, prefetcher, subcomposeLayout);
                return new ObjectDisposable(prefetchScheduler, (byte) 11);
            case 12:
                ObservableList indexedMap = (ObservableList) arg1;
                TaskScope scope2 = (TaskScope) arg2;
                List sidecar = (List) arg3;
                SongProject project = (SongProject) arg4;
                List newData = (List) params;
                newData.getClass();
                // Diffs the current list against the new one: entries only in the old list are
                // removed, and entries only in the new list are added. For example, old [a, b] and
                // new [b, c] give removed [a] and added [c]. Both sets go to a coroutine along
                // with the list in arg3 and the project.
                ArrayList removedItems = new ArrayList();
                ListIterator iterator6 = indexedMap.listIterator();
                while (true) {
                    StateListIterator googleSignInClient = (StateListIterator) iterator6;
                    if (!googleSignInClient.hasNext()) {
                        break;
                    }
                    Object key = googleSignInClient.next();
                    String idx5 = (String) key;
                    if (!newData.contains(idx5)) {
                        removedItems.add(key);
                    }
                }
                ArrayList addedItems = new ArrayList();
                Iterator iterator7 = newData.iterator();
                while (iterator7.hasNext()) {
                    Object key2 = iterator7.next();
                    String idx6 = (String) key2;
                    if (!indexedMap.contains(idx6)) {
                        addedItems.add(key2);
                    }
                }
                AppUtils.launch(scope2, null, null, new LoginCoroutine(removedItems, sidecar, project, addedItems, null, (byte) 5), 3);
                return unit;
            case 13:
                TaskScope scope3 = (TaskScope) arg1;
                Action1 coroutineContext = (Action1) arg3;
                MarkModel index = (MarkModel) arg2;
                Action0 recompositionScope = (Action0) arg4;
                PackedSize hasLayoutModifiers = (PackedSize) params;
                // Launches a coroutine that receives the action from arg3, the mark from arg2 and
                // the callback from arg4.
                AppUtils.launch(scope3, null, null, new MarkApplyCoroutine(coroutineContext, index, recompositionScope, null, (byte) 1), 3);
                return unit;
            case 14:
                FloatHolder meterReading2 = (FloatHolder) arg1;
                ScrollHandler edgeEffect = (ScrollHandler) arg2;
                ScrollScope velocityTracker = (ScrollScope) arg3;
                ActionDispatcher3 calculateOverscrollFn = (ActionDispatcher3) arg4;
                AnimationRun overscrollScale = (AnimationRun) params;
                // deltaY is how far the animated value moved since the last frame, with progress
                // so far tracked in meterReading2.
                float deltaY = ((Number) overscrollScale.value.getValue()).floatValue() - meterReading2.value;
                if (!ComposeUiHelpers.isNegligible(deltaY)) {
                    // If the scroll consumed noticeably less than it was offered, the animation is
                    // cancelled without advancing the tracked value.
                    if (!ComposeUiHelpers.isNegligible(deltaY - edgeEffect.dispatchScroll(velocityTracker, deltaY))) {
                        overscrollScale.cancel();
                        return unit;
                    }
                    meterReading2.value += deltaY;
                }
                // The predicate in arg4 decides from the accumulated value whether the animation
                // should stop.
                if (((Boolean) calculateOverscrollFn.invoke(Float.valueOf(meterReading2.value))).booleanValue()) {
                    overscrollScale.cancel();
                }
                return unit;
            case 15:
                FileSource fileSource2 = (FileSource) arg4;
                RouteController controller3 = (RouteController) arg1;
                Node node = (Node) arg2;
                Bundle args = (Bundle) arg3;
                Holder holders = (Holder) params;
                holders.getClass();
                // Sets the file source flag, then navigates to the node with the bundle, the
                // holder and an empty list.
                fileSource2.value = true;
                controller3.navigate(node, args, holders, EmptyListValue.INSTANCE);
                return unit;
            case 16:
                SwipeMenuState journey = (SwipeMenuState) arg1;
                MeasuredBox menuPlaceable = (MeasuredBox) arg2;
                MeasuredBox contentPlaceable = (MeasuredBox) arg3;
                FontStateProvider isMidAnimation = (FontStateProvider) arg4;
                ResultHolder2 mctx = (ResultHolder2) params;
                AnchoredState scrollState = journey.anchoredState;
                AnchorMap currentAnchors = scrollState.getAnchors();
                ActionDispatcher contentOffset = scrollState.pendingValue;
                DerivedValue availSpace = scrollState.settledValue;
                FloatSource mInfo = scrollState.offsetState;
                MenuDrawerValue midContent = MenuDrawerValue.Closed;
                // The closed anchor is placed at minus the menu width and the open anchor at 0;
                // for example, a 240 px menu gives Closed at -240 and Open at 0.
                float closedContentValue = currentAnchors.positionOf(midContent);
                float reachContentValue = -menuPlaceable.measuredWidth;
                AnchorTarget targetContent = AnchorDefaults.target;
                // Anchors are rebuilt on the first pass (flag still false) or when the closed
                // position no longer matches the current menu width.
                if (!((Boolean) isMidAnimation.getValue()).booleanValue() || closedContentValue != reachContentValue) {
                    if (!((Boolean) isMidAnimation.getValue()).booleanValue()) {
                        isMidAnimation.setValue(Boolean.TRUE);
                    }
                    AwaitableCall derivedState = new AwaitableCall((byte) 19);
                    derivedState.put(midContent, reachContentValue);
                    derivedState.put(MenuDrawerValue.Open, 0.0f);
                    ArrayList mutableList = (ArrayList) derivedState.keys;
                    float[] floatArray = (float[]) derivedState.values;
                    UiHelpers.checkRange(mutableList.size(), floatArray.length);
                    // The value array is trimmed to the number of keys, so the anchor map has
                    // exactly one position per key.
                    float[] trimmed = Arrays.copyOfRange(floatArray, 0, mutableList.size());
                    trimmed.getClass();
                    AnchorMap activeState = new AnchorMap(mutableList, trimmed);
                    // The target state is the anchor at the current offset, or the settled value
                    // when the offset is NaN or matches no anchor.
                    if (!Float.isNaN(mInfo.floatValue())) {
                        result = activeState.anchorAt(mInfo.floatValue());
                        if (result == null) {
                            result = availSpace.getValue();
                        }
                    } else {
                        result = availSpace.getValue();
                    }
                    if (!BrushEquality.isEqual(scrollState.getAnchors(), activeState)) {
                        scrollState.anchorsState.setValue(activeState);
                        DragMutex isVisible = scrollState.mutex;
                        MutexLock isPlaying = isVisible.lock;
                        // If the drag lock is free, the offset jumps to the new anchor's position
                        // and both states are set while the lock is held. If the lock is busy, the
                        // target is left pending in contentOffset instead.
                        boolean requestedVisibility = isPlaying.tryLock();
                        if (requestedVisibility) {
                            try {
                                DragScopeImpl overlayView = scrollState.dragScope;
                                float firstAnchorPosition = scrollState.getAnchors().positionOf(result);
                                if (!Float.isNaN(firstAnchorPosition)) {
                                    DragScopeImpl.dragTo(overlayView, firstAnchorPosition);
                                    contentOffset.setValue(null);
                                }
                                scrollState.currentState.setValue(result);
                                scrollState.targetState.setValue(result);
                            } finally {
                                isVisible.lock.unlock(null);
                            }
                        }
                        if (!requestedVisibility) {
                            contentOffset.setValue(result);
                        }
                    }
                }
                int x = menuPlaceable.measuredWidth;
                // The content is placed to the right of the menu, and both are shifted by the
                // current offset rounded to whole pixels.
                ResultHolder2.place(mctx, contentPlaceable, ComposeContents.roundToInt(scrollState.requireOffset()) + x, 0);
                ResultHolder2.place(mctx, menuPlaceable, ComposeContents.roundToInt(scrollState.requireOffset()), 0);
                return unit;
            case 17:
                PlayerViewModel model = (PlayerViewModel) arg1;
                TaskScope vModel = (TaskScope) arg2;
                FontStateProvider isPlaying2 = (FontStateProvider) arg3;
                FontStateProvider context4 = (FontStateProvider) arg4;
                Double newGain = (Double) params;
                double newGainvalue = newGain.doubleValue();
                MutableState2 gainState = model.gain;
                Object previous;
                // Compare-and-set loop that writes the new gain even if another writer updates the
                // state concurrently.
                do {
                    previous = gainState.getValue();
                    ((Number) previous).doubleValue();
                } while (!gainState.compareAndSet(previous, newGain));
                // The gain is truncated to an int for the pitch job; for example, 2.7 becomes 2.
                UiUtils.restartPitchJob(vModel, isPlaying2, context4, model, null, null, (int) newGainvalue, 48);
                return unit;
            case 18:
                ScreenDensity resources3 = (ScreenDensity) arg1;
                PressHandler buttonModifier = (PressHandler) arg2;
                FontStateProvider width2 = (FontStateProvider) arg3;
                FontStateProvider height2 = (FontStateProvider) arg4;
                PackedSize cs2 = (PackedSize) params;
                long raw2 = cs2.packed;
                // Same density conversion as kind 1 but unconditional; afterwards the press
                // callback runs if one is set.
                long wBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (raw2 >> 32)) / ((ScreenDensityImpl) resources3).getDensity());
                long hBits = Float.floatToRawIntBits(Float.intBitsToFloat((int) (raw2 & 0xFFFFFFFFL)) / ((ScreenDensityImpl) resources3).getDensity());
                StateUtils.setPacked((hBits & 0xFFFFFFFFL) | (wBits << 32), width2);
                height2.setValue(Boolean.TRUE);
                Action0 onInterception = buttonModifier.onPress;
                if (onInterception != null) {
                    onInterception.invoke();
                }
                return unit;
            default:
                ImportRepository saver = (ImportRepository) arg1;
                AtomicBoolean importAborted = (AtomicBoolean) arg2;
                Action1 onGetWebView = (Action1) arg3;
                FontStateProvider storageEnabled = (FontStateProvider) arg4;
                WebView webView = (AppWebView) params;
                webView.getClass();
                WebSettings webSettings = webView.getSettings();
                // Enables DOM storage, then exposes a bridge named "android" to page scripts,
                // built from the repository, a flag setter on arg4 and the abort flag. Finally the
                // web view is handed to the callback.
                webSettings.setDomStorageEnabled(true);
                FlagSetter filetree = new FlagSetter(storageEnabled, (byte) 1);
                webView.addJavascriptInterface(new JsBridge(saver, filetree, importAborted), "android");
                onGetWebView.invoke(webView);
                return unit;
        }
    }
}
