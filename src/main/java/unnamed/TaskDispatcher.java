/*
 * Implements pe1.invoke as a one-argument callback whose behaviour is picked by variant. first and
 * second are that variant's captured inputs and are cast per case. The branches cover layout
 * placement, scope invalidation, a MarkModel query, permission and activity results, navigation
 * and lifecycle wiring, stem volumes and lazy-list items. Most branches return lu4.a. The rest
 * return a newly built object or the query list, and one navigation path returns null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norlalix.aum.database.MarkModel;
import com.norlalix.aum.models.TrackPreset;
import com.norlalix.aum.services.RecordService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class TaskDispatcher implements pe1 {
    /**
     * Any value above 28 runs the last branch of invoke.
     */
    public final byte variant;
    /**
     * Typed only as Object; each branch casts first and second to its own types, so a mismatch
     * throws ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object first, Object second, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return new r42((zo3) this.first, (Map) obj, (wo3) this.second);
            case 1:
                k33 placementScope = (k33) obj;
                // om0.S derives a list of jy2 pairs from the list in first and the ee1 in
                // second.b; a null result places nothing.
                List placements = om0.S((ee1) ((g82) this.second).b, (List) this.first);
                if (placements != null) {
                    int placementCount = placements.size();
                    for (int i = 0; i < placementCount; i++) {
                        jy2 pair = (jy2) placements.get(i);
                        ee1 offsetProvider = (ee1) pair.b;
                        // A pair whose b is null is placed at 0L; otherwise it is placed at the a
                        // of the lv1 that its provider returns.
                        k33.l(placementScope, (l33) pair.a, offsetProvider != null ? ((lv1) offsetProvider.invoke()).a : 0L);
                    }
                }
                return lu4.a;
            case 2:
                ((os0) obj).getClass();
                return new op((e24) this.first, (xm2) this.second, (byte) 5);
            case 3:
                fo3 connection = (fo3) obj;
                connection.getClass();
                // The statement is prepared from the SQL text in first; the finally block closes
                // it whether reading completes or throws.
                ho3 statement = connection.Z((String) this.first);
                try {
                    String[] args = (String[]) this.second;
                    int length = args.length;
                    int index = 0;
                    // Bind positions start at 1 while array indexes start at 0, so args[0] binds
                    // to position 1 and args[1] to position 2.
                    int bindIndex = 1;
                    while (index < length) {
                        statement.s(bindIndex, args[index]);
                        index++;
                        bindIndex++;
                    }
                    // Each column position is looked up by name once, before the row loop, so
                    // every row is read by index.
                    int columnIndexOrThrow = dc3.n(statement, "title");
                    int columnIndexOrThrow2 = dc3.n(statement, "start");
                    int columnIndexOrThrow3 = dc3.n(statement, "end");
                    int columnIndexOrThrow4 = dc3.n(statement, "id");
                    int columnIndexOrThrow5 = dc3.n(statement, "isSynced");
                    int columnIndexOrThrow6 = dc3.n(statement, "isDeleted");
                    int columnIndexOrThrow7 = dc3.n(statement, "createdDate");
                    int columnIndexOrThrow8 = dc3.n(statement, "modifiedDate");
                    int columnIndexOrThrow9 = dc3.n(statement, "updateTime");
                    int columnIndexOrThrow10 = dc3.n(statement, "ETag");
                    int columnIndexOrThrow11 = dc3.n(statement, "versionStamp");
                    ArrayList arrayList = new ArrayList();
                    // When the first T() call returns false, an empty list is returned.
                    while (statement.T()) {
                        String title = statement.H(columnIndexOrThrow);
                        // start, end, isSynced and isDeleted are read as longs and narrowed to
                        // int, which keeps only the low 32 bits.
                        MarkModel markModel = new MarkModel(title, (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3));
                        markModel.setId(statement.H(columnIndexOrThrow4));
                        markModel.setIsSynced((int) statement.getLong(columnIndexOrThrow5));
                        markModel.setIsDeletedValue((int) statement.getLong(columnIndexOrThrow6));
                        markModel.setCreatedDate(statement.getLong(columnIndexOrThrow7));
                        markModel.setModifiedDate(statement.getLong(columnIndexOrThrow8));
                        markModel.setUpdateTime(statement.getLong(columnIndexOrThrow9));
                        markModel.setETag(statement.H(columnIndexOrThrow10));
                        markModel.setVersionStamp(statement.getLong(columnIndexOrThrow11));
                        arrayList.add(markModel);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            case 4:
                mk2 observerRegistry = (mk2) this.first;
                ov3 recomposeScope = (ov3) this.second;
                // Records obj together with the scope from second as a new jk2 in first's d
                // collection.
                observerRegistry.d.add(new jk2(obj, recomposeScope));
                return lu4.a;
            case 5:
                Set trackedKeys = (Set) this.first;
                mk2 registry = (mk2) this.second;
                // Only keys in the tracked set are handled. For such a key, every ov3 scope that
                // registry.c holds for it is added to registry.e.
                if (trackedKeys.contains(obj)) {
                    rm2 scopesByKey = registry.c;
                    sm2 invalidated = registry.e;
                    // g yields null, a single ov3, or an sm2 of scopes; null adds nothing.
                    Object scopes = scopesByKey.g(obj);
                    if (scopes != null) {
                        if (scopes instanceof sm2) {
                            sm2 scopeSet = (sm2) scopes;
                            Object[] elements = scopeSet.b;
                            long[] metadata = scopeSet.a;
                            // Groups 0 through metadata.length - 2 are scanned; with fewer than
                            // two words lastGroup is negative and the set is skipped.
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int group = 0;
                                // Walks the occupied slots of the set, eight per metadata word.
                                while (true) {
                                    long word = metadata[group];
                                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                        // For every group but the last, ~(group - lastGroup) is
                                        // non-negative and the count is 8. For the last group, ~0
                                        // is -1, -1 >>> 31 is 1, and the count is 7.
                                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            // A low byte below 128 marks a full slot, whose
                                            // element sits at group * 8 + slot; for example, group
                                            // 2 slot 3 reads elements[19].
                                            if (!(!((word & 255) < 128))) {
                                                invalidated.a((ov3) elements[(group << 3) + slot]);
                                            }
                                            // Shifts the next slot's byte into the low eight bits.
                                            word >>= 8;
                                        }
                                        // Only the last group has a count other than 8, so the
                                        // scan ends after it.
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    // Also ends the scan when the last group's word fails the mask
                                    // test and its slots are never read.
                                    if (group == lastGroup) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            // A key with a single scope stores that ov3 directly rather than in an
                            // sm2.
                            invalidated.a((ov3) scopes);
                        }
                    }
                }
                return lu4.a;
            case 6:
                Map grantResults = (Map) obj;
                grantResults.getClass();
                Iterable results = grantResults.values();
                // Goes on only when every result is true.
                if (!(results instanceof Collection) || !((Collection) results).isEmpty()) {
                    for (Object granted : results) {
                        // A null value throws NullPointerException when it is unboxed here.
                        if (!(Boolean) granted) {
                            return lu4.a;
                        }
                    }
                }
                // An empty map skips the loop and also reaches this call; the z60 wraps second as
                // the selector's callback.
                Converter.startImageSelector((Context) this.first, new z60((pe1) this.second, (byte) 13));
                return lu4.a;
            case 7:
                pe1 onChange = (pe1) this.first;
                yy2 valueState = (yy2) this.second;
                // Maps obj with x * 22 - 11 before lf2.A: 0 gives -11, 0.5 gives 0 and 1 gives 11.
                valueState.i(lf2.A(((Float) obj * 22.0f) - 11.0f));
                // onChange receives the value read back from valueState after the write, not the
                // raw float.
                onChange.invoke(valueState.h());
                return lu4.a;
            case 8:
                dm2 permissions = (dm2) this.first;
                pe1 onResult = (pe1) this.second;
                Map resultMap = (Map) obj;
                resultMap.getClass();
                permissions.getClass();
                // For each key in the map, finds the first om2 in permissions.a whose a equals the
                // key by nw1.e; found is null when none matches.
                for (String permission : (Set<String>) resultMap.keySet()) {
                    Iterator stateIterator = permissions.a.iterator();
                    Object found;
                    while (true) {
                        if (stateIterator.hasNext()) {
                            found = stateIterator.next();
                            if (nw1.e(((om2) found).a, permission)) {
                                break;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    om2 permissionState = (om2) found;
                    // The state's d is refreshed from c() only for a known permission whose map
                    // value is non-null. The Boolean itself is not read.
                    if (permissionState != null && ((Boolean) resultMap.get(permission)) != null) {
                        g13 status = permissionState.c();
                        permissionState.d.setValue(status);
                    }
                }
                // onResult receives the whole map, including keys that matched no state.
                onResult.invoke(resultMap);
                return lu4.a;
            case 9:
                dm2 permissionsState = (dm2) this.first;
                ((os0) obj).getClass();
                // second is stored into permissionsState.f before the x4 is built on that state.
                permissionsState.f = (sd2) this.second;
                return new x4(permissionsState, (byte) 13);
            case 10:
                fo2 destination = (fo2) this.first;
                xn2 controller = ((no2) this.second).b;
                wo2 saverScope = (wo2) obj;
                saverScope.getClass();
                u41 counters = saverScope.a;
                // Both counters are reset on every call, before the destination check.
                counters.a = 0;
                counters.b = 0;
                // Only an io2 destination is examined; any other returns lu4.a with only the
                // counters reset.
                if (destination instanceof io2) {
                    int destinationConstant = fo2.e;
                    // Walks wc0.L(destination) and stops at the first entry equal to the current
                    // destination's c. When none matches, the graph branch stores a value in
                    // saverScope.b and sets c.
                    Iterator hierarchy = wc0.L(destination).iterator();
                    while (true) {
                        if (!hierarchy.hasNext()) {
                            int graphConstant = io2.g;
                            io2 graph = controller.c;
                            if (graph != null) {
                                // saverScope.b takes the b.a of the fo2 that sv3.G picks from
                                // sv3.E over the graph.
                                saverScope.b = ((fo2) sv3.G(sv3.E(new b42((byte) 25), graph))).b.a;
                                saverScope.c = true;
                                break;
                            }
                            // Without a graph, o21.l receives the message and invoke returns null
                            // instead of lu4.a.
                            o21.l("You must call setGraph() before calling getGraph()");
                            return null;
                        }
                        fo2 parent = (fo2) hierarchy.next();
                        fo2 current = controller.f();
                        if (nw1.e(parent, current != null ? current.c : null)) {
                            break;
                        }
                    }
                }
                return lu4.a;
            case 11:
                return new op((o54) this.first, (kb0) this.second, (byte) 6);
            case 12:
                no2 host = (no2) this.first;
                m62 lifecycleOwner = (m62) this.second;
                host.getClass();
                lifecycleOwner.getClass();
                xn2 navController = host.b;
                vn2 lifecycleObserver = navController.r;
                // Runs only when the owner differs from navController.n. The observer is removed
                // from the previous owner's lifecycle when there is one, the new owner is stored,
                // and the observer is added to its lifecycle.
                if (!lifecycleOwner.equals(navController.n)) {
                    m62 previousOwner = navController.n;
                    if (previousOwner != null) {
                        d62 previousLifecycle = previousOwner.i();
                        if (previousLifecycle != null) {
                            previousLifecycle.c(lifecycleObserver);
                        }
                    }
                    navController.n = lifecycleOwner;
                    lifecycleOwner.i().a(lifecycleObserver);
                }
                // The returned lc is built the same way whether or not the owner changed.
                return new lc((byte) 3);
            case 13:
                ps2 offsetNode = (ps2) this.first;
                l33 offsetPlaceable = (l33) this.second;
                k33 offsetScope = (k33) obj;
                // q selects k33.m over offsetScope.i; both convert o and p through s0 first.
                if (offsetNode.q) {
                    k33.m(offsetScope, offsetPlaceable, offsetScope.s0(offsetNode.o), offsetScope.s0(offsetNode.p));
                } else {
                    offsetScope.i(offsetPlaceable, offsetScope.s0(offsetNode.o), offsetScope.s0(offsetNode.p), 0.0f);
                }
                return lu4.a;
            case 14:
                ss2 offsetPxNode = (ss2) this.first;
                l33 offsetPxPlaceable = (l33) this.second;
                k33 offsetPxScope = (k33) obj;
                long offset = ((lv1) offsetPxNode.o.invoke(offsetPxScope)).a;
                if (offsetPxNode.p) {
                    // Unpacks the lv1 long: the high 32 bits give x and the low 32 give y. For
                    // example, 0x0000000500000003 gives x 5 and y 3, and the int casts keep
                    // negative values.
                    k33.n(offsetPxScope, offsetPxPlaceable, (int) (offset >> 32), (int) (offset & 4294967295L));
                } else {
                    k33.p(offsetPxScope, offsetPxPlaceable, (int) (offset >> 32), (int) (offset & 4294967295L), null, 12);
                }
                return lu4.a;
            case 15:
                xw2 positionNode = (xw2) this.first;
                l33 positionedPlaceable = (l33) this.second;
                k33 positionScope = (k33) obj;
                // s selects k33.m over positionScope.i; both convert o and p through s0 first.
                if (positionNode.s) {
                    k33.m(positionScope, positionedPlaceable, positionScope.s0(positionNode.o), positionScope.s0(positionNode.p));
                } else {
                    positionScope.i(positionedPlaceable, positionScope.s0(positionNode.o), positionScope.s0(positionNode.p), 0.0f);
                }
                return lu4.a;
            case 16:
                te1 onTextChange = (te1) this.first;
                mk textState = (mk) this.second;
                // Passes p83's a along with the b of the value that textState.A() returns.
                onTextChange.invoke(((p83) obj).a, textState.A().b);
                return lu4.a;
            case 17:
                o54 stateToRead = (xm2) this.first;
                ArrayList drawItems = (ArrayList) this.second;
                k33 beatsScope = (k33) obj;
                ch placeBlock = new ch(drawItems, (byte) 1);
                // a is true only while placeBlock runs on beatsScope and is set back to false
                // afterwards; the value read from stateToRead is discarded.
                beatsScope.a = true;
                placeBlock.invoke(beatsScope);
                beatsScope.a = false;
                stateToRead.getValue();
                return lu4.a;
            case 18:
                d62 lifecycle = (d62) this.first;
                j62 observer = (j62) this.second;
                ((os0) obj).getClass();
                // The observer is added at once; the returned op holds the lifecycle and the
                // observer.
                lifecycle.a(observer);
                return new op(lifecycle, observer, (byte) 7);
            case 19:
                te1 onItem = (te1) this.second;
                Integer selected = (Integer) obj;
                Iterator itemIterator = ((List) this.first).iterator();
                int itemIndex = 0;
                // The index counts every item, so onItem gets the item's position in the full
                // list. Items [x, beat, y] call onItem with 0 and 2.
                while (itemIterator.hasNext()) {
                    int nextIndex = itemIndex + 1;
                    if (!nw1.e(((c53) itemIterator.next()).b, "beat")) {
                        onItem.invoke(Integer.valueOf(itemIndex), selected);
                    }
                    itemIndex = nextIndex;
                }
                return lu4.a;
            case 20:
                jp dispatcher = (jp) this.first;
                pb0 callback = (pb0) this.second;
                // The callback is added to the dispatcher at once; the returned op holds both.
                dispatcher.a(callback);
                return new op(dispatcher, callback, (byte) 8);
            case 21:
                String stem = (String) this.first;
                o54 presetState = (xm2) this.second;
                int volume = (Integer) obj;
                // Changes the volume on the TrackPreset in place without replacing the state's
                // value. An unknown stem changes nothing, and a null stem throws
                // NullPointerException at the switch.
                switch (stem) {
                    case "guitar":
                        ((TrackPreset) presetState.getValue()).setGuitarVolume(volume);
                        break;
                    case "vocals":
                        ((TrackPreset) presetState.getValue()).setVocalsVolume(volume);
                        break;
                    case "bass":
                        ((TrackPreset) presetState.getValue()).setBassVolume(volume);
                        break;
                    case "drums":
                        ((TrackPreset) presetState.getValue()).setDrumsVolume(volume);
                        break;
                    case "other":
                        ((TrackPreset) presetState.getValue()).setOtherVolume(volume);
                        break;
                    case "piano":
                        ((TrackPreset) presetState.getValue()).setPianoVolume(volume);
                        break;
                    default:
                        break;
                }
                return lu4.a;
            case 22:
                tc0 target = (tc0) this.first;
                sm2 collected = (sm2) this.second;
                // obj always goes to target.z, and also into collected when one was given.
                target.z(obj);
                if (collected != null) {
                    collected.a(obj);
                }
                return lu4.a;
            case 23:
                se3 recomposer = (se3) this.first;
                Throwable cause = (Throwable) this.second;
                Throwable closeError = (Throwable) obj;
                // Under recomposer.c's lock, cause is stored in e and u is moved to ShutDown.
                synchronized (recomposer.c) {
                    if (cause != null && closeError != null) {
                        // A CancellationException close error is dropped; any other close error is
                        // passed to c80.m with cause, and only when both are non-null.
                        if (closeError instanceof CancellationException) {
                            closeError = null;
                        }
                        if (closeError != null) {
                            c80.m(cause, closeError);
                        }
                    }
                    recomposer.e = cause;
                    r54 stateFlow = recomposer.u;
                    oe3 shutDown = oe3.ShutDown;
                    stateFlow.getClass();
                    stateFlow.o(null, shutDown);
                }
                return lu4.a;
            case 24:
                Context context = (Context) this.first;
                xm2 serviceIntent = (xm2) this.second;
                i4 activityResult = (i4) obj;
                activityResult.getClass();
                Intent resultData = activityResult.b;
                int resultCode = activityResult.a;
                // -1 is Activity.RESULT_OK, so only a successful result that carries data builds
                // the RecordService intent; anything else starts nothing.
                if (resultCode == -1 && resultData != null) {
                    Intent intent = new Intent(context, (Class<?>) RecordService.class);
                    intent.putExtra("resultData", resultData);
                    intent.putExtra("resultCode", resultCode);
                    intent.setAction("ACTION_START");
                    // The intent is stored in serviceIntent and then read back from it to start
                    // the service.
                    serviceIntent.setValue(intent);
                    Intent startIntent = (Intent) serviceIntent.getValue();
                    startIntent.getClass();
                    // From API 26 the start goes through z50.t; earlier versions call startService
                    // directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        z50.t(context, startIntent);
                    } else {
                        context.startService(startIntent);
                    }
                }
                return lu4.a;
            case 25:
                bn2 insetsHolder = (bn2) this.first;
                l15 insets = (l15) this.second;
                l15 sizes = (l15) obj;
                // Replaces the holder's value with a new d31 of the captured insets and the
                // incoming sizes.
                insetsHolder.a.setValue(new d31(insets, sizes));
                return lu4.a;
            case 26:
                us3 scrollScope = (us3) this.first;
                ws3 scrollLogic = (ws3) this.second;
                cu0 event = (cu0) obj;
                // The sign is -1 when event.b is set. ls2.a takes 1 for a Horizontal orientation
                // and 2 otherwise, and ls2.i combines the result with the sign before
                // scrollScope.a.
                float sign = event.b ? -1.0f : 1.0f;
                long delta = event.a;
                scrollScope.a(1, ls2.i(sign, scrollLogic.d == fw2.Horizontal ? ls2.a(0.0f, 1, delta) : ls2.a(0.0f, 2, delta)));
                return lu4.a;
            case 27:
                ((na3) this.first).e(((Integer) obj).intValue(), ((og3) this.second).a);
                return lu4.a;
            case 28:
                x14 items = (x14) this.first;
                o54 state = (o54) this.second;
                c42 listScope = (c42) obj;
                listScope.getClass();
                int itemCount = items.size();
                r20 itemKey = new r20(items, (byte) 9);
                s20 itemContent = new s20(items, state, (byte) 1);
                // Registers one item per element, with keys from r20 and content from s20 wrapped
                // in a z80; the default branch uses the same constant.
                listScope.X(itemCount, null, itemKey, new z80(802480018, true, itemContent));
                return lu4.a;
            default:
                List entries = (List) this.first;
                x14 selection = (x14) this.second;
                c42 lazyScope = (c42) obj;
                lazyScope.getClass();
                int entryCount = entries.size();
                r20 entryKey = new r20(entries, (byte) 10);
                s20 entryContent = new s20(entries, selection, (byte) 2);
                // Same registration as the previous branch, but over a plain List, with r20 and
                // s20 built with bytes 10 and 2.
                lazyScope.X(entryCount, null, entryKey, new z80(802480018, true, entryContent));
                return lu4.a;
        }
    }
}
