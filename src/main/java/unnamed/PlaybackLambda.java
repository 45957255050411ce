/*
 * Runs one of three bodies, chosen by label, against a position in milliseconds. Label 0 reports
 * the time of the last TimePoint not past the position. Label 1 rebuilds a list of TimelineSegment
 * values from a Timeline. Any other label refreshes a rounded counter and a minutes:seconds text.
 * h copies the object, with its label and fields, for a new continuation, and invoke runs h and
 * then o with unit, so o does all the work. source and callback change type with label, so the
 * casts in h and o must match the constructor used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class PlaybackLambda extends e94 implements te1 {
    public final byte label;
    public final Object source;
    public final Object callback;
    public final int positionMs;

    /**
     * Always sets label 1, with source holding the Timeline and callback the x14 segment list.
     */
    public PlaybackLambda(Timeline timeline, int i, x14 segments, kh0 continuation) {
        super(2, continuation);
        this.label = (byte) 1;
        this.source = timeline;
        this.positionMs = i;
        this.callback = segments;
    }

    public PlaybackLambda(int i, Object obj, Object obj2, kh0 continuation, byte b) {
        super(2, continuation);
        this.label = b;
        this.positionMs = i;
        this.source = obj;
        this.callback = obj2;
    }

    @Override
    public final kh0 h(kh0 continuation, Object value) {
        byte b = this.label;
        Object obj = this.callback;
        Object obj2 = this.source;
        switch (b) {
            case 0:
                return new PlaybackLambda(this.positionMs, (List) obj2, (pe1) obj, continuation, (byte) 0);
            case 1:
                return new PlaybackLambda((Timeline) obj2, this.positionMs, (x14) obj, continuation);
            default:
                return new PlaybackLambda(this.positionMs, (az2) obj2, (xm2) obj, continuation, (byte) 2);
        }
    }

    @Override
    public final Object o(Object obj) {
        byte b = this.label;
        lu4 unit = lu4.a;
        Object obj2 = this.callback;
        int i3 = this.positionMs;
        Object obj3 = this.source;
        switch (b) {
            case 0:
                dc3.x(obj);
                // Position in seconds: 2500 ms gives 2.5.
                double d = i3 / 1000.0d;
                List list = (List) obj3;
                // Finds the last point at or before the current position.
                ListIterator listIterator = list.listIterator(list.size());
                Object found;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        found = null;
                        break;
                    }
                    Object candidate = listIterator.previous();
                    if (((TimePoint) candidate).time <= d) {
                        found = candidate;
                        break;
                    }
                }
                // Sends the found time, or null when the list is empty or every point is later;
                // with points at 1.0, 2.0 and 3.0 and a position of 2.5 s, 2.0 is sent.
                TimePoint point = (TimePoint) found;
                ((pe1) obj2).invoke(point != null ? new Double(point.time) : null);
                return unit;
            case 1:
                x14 segments = (x14) obj2;
                dc3.x(obj);
                Timeline timeline = (Timeline) obj3;
                // Floating division: position 1000 over length 500 gives a scale of 2.0, and a
                // length of 0 gives infinity, or NaN when the position is also 0.
                double scale = (double) i3 / timeline.length;
                // The last entry's stop is the position plus 15, used as is without scaling.
                i3 += 15;
                double end = i3;
                List entries = timeline.entries;
                ArrayList arrayList = new ArrayList(i50.N(entries, 10));
                Iterator it = entries.iterator();
                int i4 = 0;
                // Builds one segment per entry, reaching to the start of the next entry.
                while (it.hasNext()) {
                    Object next = it.next();
                    int i5 = i4 + 1;
                    if (i4 < 0) {
                        p9.K();
                        throw null;
                    }
                    TimelineEntry entry = (TimelineEntry) next;
                    // With scale 2, timeline.start 100, this entry at 110 and the next at 150,
                    // start is 20 and the width is 80.
                    double start = (entry.time - timeline.start) * scale;
                    // When h50.b0 returns null for the following index, this entry is treated as
                    // the last one.
                    TimelineEntry nextEntry = (TimelineEntry) h50.b0(i5, entries);
                    double stop;
                    if (nextEntry != null) {
                        stop = (nextEntry.time - timeline.start) * scale;
                    } else {
                        stop = end;
                    }
                    ArrayList items = entry.items;
                    ArrayList pairs = new ArrayList(i50.N(items, 10));
                    int size = items.size();
                    int i6 = 0;
                    while (i6 < size) {
                        Object element = items.get(i6);
                        i6++;
                        TimelineItem item = (TimelineItem) element;
                        // Each TimelineItem's first and second become one yc2, in list order.
                        pairs.add(new yc2(item.first, item.second));
                    }
                    arrayList.add(new TimelineSegment((float) start, (float) (stop - start), pairs));
                    i4 = i5;
                }
                // Results are built in a separate list and swapped in with clear plus addAll, so
                // segments is left unchanged if building throws.
                segments.clear();
                segments.addAll(arrayList);
                return unit;
            default:
                dc3.x(obj);
                az2 counter = (az2) obj3;
                // Updates only when the stored value is at least 1000 away: for a position of
                // 65432, a stored 65000 is left alone, while a stored 64000 is replaced by 65000.
                if (Math.abs(counter.h() - i3) >= 1000) {
                    counter.i((i3 / 1000) * 1000);
                    xm2 text = (xm2) obj2;
                    qc0 companion = nx0.a;
                    qx0 millisUnit = qx0.MILLISECONDS;
                    long duration = tg0.S(i3, millisUnit);
                    String pattern;
                    // The test is constant true, so the pattern is always two zero-padded fields.
                    if ((2 & 2) != 0) {
                        pattern = "%02d:%02d";
                    } else {
                        pattern = null;
                    }
                    pattern.getClass();
                    qc0 companion2 = nx0.a;
                    Object[] objArr = new Object[2];
                    qx0 minutesUnit = qx0.MINUTES;
                    // Whole minutes come first, then the seconds left after those minutes are
                    // subtracted: 65432 ms is 1 minute, with the seconds taken from the remaining
                    // 5432 ms.
                    long c = nx0.c(duration, minutesUnit);
                    objArr[0] = Long.valueOf(c);
                    objArr[1] = Long.valueOf(nx0.c(nx0.b(duration, nx0.d(tg0.T(c, minutesUnit))), qx0.SECONDS));
                    // Digits follow the default locale.
                    Object format = String.format(Locale.getDefault(), pattern, Arrays.copyOf(objArr, 2));
                    text.setValue((String) format);
                }
                return unit;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.label;
        lu4 unit = lu4.a;
        aj0 scope = (aj0) obj;
        kh0 continuation = (kh0) obj2;
        switch (b) {
            case 0:
                ((PlaybackLambda) h(continuation, scope)).o(unit);
                return unit;
            case 1:
                ((PlaybackLambda) h(continuation, scope)).o(unit);
                return unit;
            default:
                ((PlaybackLambda) h(continuation, scope)).o(unit);
                return unit;
        }
    }
}
