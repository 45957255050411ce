/*
 * Runs one of three suspendable bodies chosen by kind, which each constructor fixes. Kind 1
 * launches a kind 0 copy in its scope when its segmentMarks list is not empty; kind 0 splits timed
 * entries into segments between consecutive marks and passes the MarkSegment list to the x14 state
 * through a StateUpdateLambda. Kind 2 puts its arguments into a SettingsRecord on the
 * ImportViewModel, then sends "importProgress". h clones the block and invoke runs the clone.
 */
package unnamed;

import com.norlalix.aum.database.MarkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SegmentTimelineLambda extends e94 implements te1 {
    public final byte kind;
    public final Object entries;
    public final Object extras;
    public final Object scope;
    public final Object continuationCallback;
    public final int duration;
    public final List segmentMarks;
    public final Object sourceList;

    /**
     * Kind 0: list holds MarkModel marks, list3 the TimedEntry items, i the total length in ms
     * that closes the last segment; list2 and list4 are only forwarded to
     * ComposeContents.buildItems.
     */
    public SegmentTimelineLambda(List list, List list2, int i, List list3, List list4, aj0 coroutineScope, x14 state, kh0 continuation) {
        super(2, continuation);
        this.kind = (byte) 0;
        this.segmentMarks = list;
        this.sourceList = list2;
        this.duration = i;
        this.entries = list3;
        this.extras = list4;
        this.scope = coroutineScope;
        this.continuationCallback = state;
    }

    /**
     * Kind 1 takes its values in another order, and its o shifts their roles: sourceList becomes
     * the kind 0 mark list, entries its second list, and segmentMarks its timed-entry list.
     */
    public SegmentTimelineLambda(List list, aj0 coroutineScope, List list2, List list3, int i, List list4, x14 state, kh0 continuation) {
        super(2, continuation);
        this.kind = (byte) 1;
        this.segmentMarks = list;
        this.scope = coroutineScope;
        this.sourceList = list2;
        this.entries = list3;
        this.duration = i;
        this.extras = list4;
        this.continuationCallback = state;
    }

    /**
     * Kind 2 reuses the shared fields for import data: sourceList holds the view model, entries
     * and extras the first two strings, scope the third string.
     */
    public SegmentTimelineLambda(ImportViewModel importViewModel, int i, String str, String str2, List list, String str3, ImportListener importListener, kh0 continuation) {
        super(2, continuation);
        this.kind = (byte) 2;
        this.sourceList = importViewModel;
        this.duration = i;
        this.entries = str;
        this.extras = str2;
        this.segmentMarks = list;
        this.scope = str3;
        this.continuationCallback = importListener;
    }

    /**
     * Builds a fresh block through the constructor matching kind, passing each field back into the
     * slot it came from, so only the continuation changes; obj is ignored.
     */
    @Override
    public final kh0 h(kh0 continuation, Object obj) {
        switch (this.kind) {
            case 0:
                Object list = this.extras;
                x14 state = (x14) this.continuationCallback;
                return new SegmentTimelineLambda(this.segmentMarks, (List) this.sourceList, this.duration, (List) this.entries, (List) list, (aj0) this.scope, state, continuation);
            case 1:
                Object list2 = this.extras;
                x14 state2 = (x14) this.continuationCallback;
                return new SegmentTimelineLambda(this.segmentMarks, (aj0) this.scope, (List) this.sourceList, (List) this.entries, this.duration, (List) list2, state2, continuation);
            default:
                return new SegmentTimelineLambda((ImportViewModel) this.sourceList, this.duration, (String) this.entries, (String) this.extras, this.segmentMarks, (String) this.scope, (ImportListener) this.continuationCallback, continuation);
        }
    }

    /**
     * For every kind, clones through h with the second argument as continuation and runs the
     * clone's body once with lu4.a.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((SegmentTimelineLambda) h((kh0) obj2, (aj0) obj)).o(lu4.a);
                return lu4.a;
            case 1:
                ((SegmentTimelineLambda) h((kh0) obj2, (aj0) obj)).o(lu4.a);
                return lu4.a;
            default:
                ((SegmentTimelineLambda) h((kh0) obj2, (aj0) obj)).o(lu4.a);
                return lu4.a;
        }
    }

    @Override
    public final Object o(Object obj) {
        List list;
        switch (this.kind) {
            case 0:
                dc3.x(obj);
                List list2 = this.segmentMarks;
                List list3 = (List) this.sourceList;
                List list4 = (List) this.entries;
                List list5 = (List) this.extras;
                // Calling getClass on each list throws a NullPointerException right away if any of
                // them is null.
                list2.getClass();
                list3.getClass();
                list4.getClass();
                list5.getClass();
                ArrayList arrayList = new ArrayList();
                List arrayList2 = new ArrayList();
                // Only marks whose track index is -1 are kept, in their list order; marks on other
                // tracks are ignored.
                for (Object next : list2) {
                    if (((MarkModel) next).getTrackIndex() == -1) {
                        arrayList2.add(next);
                    }
                }
                List arrayList3 = new ArrayList(arrayList2);
                String str = "";
                // The timeline always starts with a mark at 0 ms.
                if (arrayList3.isEmpty() || ((MarkModel) h50.Z(arrayList3)).getTime() != 0) {
                    MarkModel markModel = new MarkModel(null, 0, 5, 0);
                    markModel.setId(str);
                    arrayList3.add(0, markModel);
                }
                Iterator it = arrayList3.iterator();
                int i = 0;
                while (it.hasNext()) {
                    Object next2 = it.next();
                    int i2 = i + 1;
                    MarkModel markModel2 = (MarkModel) next2;
                    // Where the check on this line matches, there is no following mark and
                    // markModel3 stays null; otherwise it is the element at i2, the next position.
                    MarkModel markModel3 = nw1.e(markModel2, h50.h0(arrayList3)) ? null : (MarkModel) arrayList3.get(i2);
                    // Marks at 0 and 4500 with duration 9000 give segments from 0 to 4.5 and from
                    // 4.5 to 9 seconds.
                    double start = ((double) markModel2.getTime()) / 1000.0d;
                    // A segment ends at the next mark, the last one at the full duration.
                    Number endMs;
                    if (markModel3 != null) {
                        endMs = Integer.valueOf(markModel3.getTime());
                    } else {
                        endMs = Integer.valueOf(this.duration);
                    }
                    double end = ((double) endMs.intValue()) / 1000.0d;
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it2 = list4.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        Object next3 = it2.next();
                        double d = ((TimedEntry) next3).time;
                        // Start is inclusive and end exclusive, so an entry at exactly 4.5 s joins
                        // the later segment, and entries before 0 or at or past duration land
                        // nowhere.
                        if (d >= start && d < end) {
                            arrayList4.add(next3);
                        }
                    }
                    String id = markModel2.getId();
                    String name = markModel2.getName();
                    // An empty segment gets a01.a without calling buildItems, which otherwise
                    // receives the segment's entries and its end in seconds.
                    if (arrayList4.isEmpty()) {
                        list = a01.a;
                    } else {
                        list = ComposeContents.buildItems(arrayList4, list3, list5, end);
                    }
                    arrayList.add(new MarkSegment(id, name, markModel2, list));
                    i = i2;
                }
                // The finished list reaches the state through a StateUpdateLambda launched in
                // scope, not by writing to the state here.
                au4.z((aj0) this.scope, null, null, new StateUpdateLambda((x14) this.continuationCallback, arrayList, null, (byte) 0), 3);
                return lu4.a;
            case 1:
                dc3.x(obj);
                List list6 = this.segmentMarks;
                // segmentMarks becomes the kind 0 copy's timed-entry list, so when it is empty
                // nothing is launched and the state gets no new segments.
                if (!list6.isEmpty()) {
                    aj0 coroutineScope = (aj0) this.scope;
                    ho0 dispatcher = hs0.a;
                    rn0 context = rn0.c;
                    au4.z(coroutineScope, context, null, new SegmentTimelineLambda((List) this.sourceList, (List) this.entries, this.duration, list6, (List) this.extras, coroutineScope, (x14) this.continuationCallback, null), 2);
                }
                return lu4.a;
            default:
                dc3.x(obj);
                ImportViewModel importViewModel = (ImportViewModel) this.sourceList;
                SettingsRecord settingsRecord = new SettingsRecord();
                settingsRecord.priority = this.duration;
                settingsRecord.name = (String) this.entries;
                settingsRecord.title = (String) this.extras;
                settingsRecord.items = this.segmentMarks;
                settingsRecord.path = (String) this.scope;
                importViewModel.settings = settingsRecord;
                // The record is stored on the view model before the event is sent, so code
                // reacting to importProgress can already read it.
                ImportListener.send((ImportListener) this.continuationCallback, "importProgress");
                return lu4.a;
        }
    }
}
