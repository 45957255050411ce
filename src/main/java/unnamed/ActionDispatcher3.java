/*
 * Holds a type byte and up to five captured objects, and on invoke runs the behaviour that byte
 * selects, using the single argument. Four constructors fill the same five slots but take their
 * parameters in different orders. invoke copies the slots to locals, and each case casts them to
 * the types it needs. Most cases build a task object from the argument and the slots and hand it
 * to au4.z together with first. Case 14 draws a clamped, pixel-aligned vertical mark with a reused
 * paint, and other cases write states, check maps of booleans or fill in a node. Every case
 * returns lu4.a except 7, 8 and 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ActionDispatcher3 implements pe1 {
    /**
     * Selects the case in invoke; each case reads the five slots with its own casts, so the
     * constructor used must put matching objects in each slot.
     */
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * The only constructor that fixes the type, always 12, and its slot order matches case 12:
     * first gets the scope, fourth the query state, second the job state, third the items and
     * fifth the list.
     */
    public ActionDispatcher3(final aj0 scope, final xm2 query, final xm2 job, final x14 items, final List source) {
        type = 12;
        this.first = scope;
        this.fourth = query;
        this.second = job;
        this.third = items;
        this.fifth = source;
    }

    /**
     * Places state in fourth and otherState in fifth, after the three generic slots given last.
     */
    public ActionDispatcher3(final byte type, final xm2 state, final xm2 otherState, final Object first, final Object second, final Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = state;
        this.fifth = otherState;
    }

    /**
     * Parameter order differs from field order here: state goes to fourth, fifth is the fifth
     * parameter and type comes last.
     */
    public ActionDispatcher3(final Object first, final Object second, final xm2 state, final Object third, final Object fifth, final byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.fourth = state;
        this.third = third;
        this.fifth = fifth;
    }

    /**
     * Generic form in which fifth arrives before fourth and type comes last.
     */
    public ActionDispatcher3(final Object first, final Object second, final Object third, final Object fifth, final Object fourth, final byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(final Object o) {
        final byte b = this.type;
        boolean b2 = false;
        final lu4 instance = lu4.a;
        final Object fourth = this.fourth;
        final Object fifth = this.fifth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (b) {
            default: {
                final String s = (String)o;
                // getClass() makes a null string fail with NullPointerException before any task is
                // built; this case and cases 15 and 3 pass rn0.c and 2 to au4.z, while the other
                // task cases pass null and 3.
                s.getClass();
                final ho0 io = hs0.a;
                au4.z((aj0)first, rn0.c, null, new ItemTask((StoredItem)second, s, (ee1)third, (yy2)fifth, (xm2)fourth, (kh0)null, (byte)18), 2);
                return instance;
            }
            case 15: {
                final String s2 = (String)o;
                s2.getClass();
                final ho0 io2 = hs0.a;
                au4.z((aj0)first, rn0.c, null, new ItemTask((StoredItem)second, s2, (ee1)third, (xm2)fourth, (xm2)fifth, (kh0)null, (byte)17), 2);
                return instance;
            }
            case 14: {
                final p02 drawScope = (p02)o;
                drawScope.b();
                final l00 canvasScope = drawScope.a;
                // At an alpha of exactly 0 nothing is drawn, and the shared instance is still
                // returned.
                final float alpha = ((dl0)first).c.h();
                if (alpha != 0.0f) {
                    final long selection = ((ch4)third).b;
                    final int rangeMarker = hi4.c;
                    // The high 32 bits of the packed selection become an offset through second.q;
                    // with no layout a zero rectangle is used, so the mark sits at the origin.
                    final int offset = ((os2)second).q((int)(selection >> 32));
                    final xh4 layout = ((d52)fifth).d();
                    final cf3 cursorRect = (cf3)((layout != null) ? layout.a.c(offset) : new cf3(0.0f, 0.0f, 0.0f, 0.0f));
                    // Width is the floor of h0(2.0f), raised to at least 1: for example 2.6 gives
                    // 2, and 0.75 gives 0, which becomes 1.
                    final float rawWidth = (float)Math.floor(drawScope.h0(2.0f));
                    float width;
                    if (rawWidth < 1.0f) {
                        width = 1.0f;
                    }
                    else {
                        width = rawWidth;
                    }
                    // Keeps the line fully inside the canvas width
                    final float halfWidth = width / 2.0f;
                    // The canvas width comes from the high 32 bits of e(). The lower clamp runs
                    // last, so on a canvas narrower than the width the center ends at halfWidth.
                    // Example: width 2, rect.a 99.5, canvas 100 wide gives centerX 100.5, which is
                    // clamped to 99.
                    float centerX = cursorRect.a + halfWidth;
                    final float maxX = Float.intBitsToFloat((int)(canvasScope.e() >> 32)) - halfWidth;
                    if (centerX > maxX) {
                        centerX = maxX;
                    }
                    if (centerX < halfWidth) {
                        centerX = halfWidth;
                    }
                    // Odd widths are centered on half pixels, even widths on whole pixels
                    final int widthPixels = (int)width;
                    float lineX;
                    // Example: width 3 and centerX 10.7 give 10.5; width 2 and centerX 10.7 round
                    // to 11.
                    if (widthPixels % 2 == 1) {
                        lineX = (float)Math.floor(centerX) + 0.5f;
                    }
                    else {
                        lineX = (float)Math.rint(centerX);
                    }
                    // Points pack x into the high 32 bits and y into the low 32, so start and end
                    // share x and run from rect.b to rect.d.
                    final long startX = (long)Float.floatToRawIntBits(lineX) << 32;
                    final long startY = (long)Float.floatToRawIntBits(cursorRect.b) & 0xFFFFFFFFL;
                    final long endX = (long)Float.floatToRawIntBits(lineX) << 32;
                    final long endY = (long)Float.floatToRawIntBits(cursorRect.d) & 0xFFFFFFFFL;
                    final j00 canvas = canvasScope.a.c;
                    final rb existing = canvasScope.d;
                    rb paint;
                    // The paint is built once with t(1) and kept in canvasScope.d, so later draws
                    // on the same scope reuse it.
                    if (existing == null) {
                        paint = mw1.p();
                        paint.t(1);
                        canvasScope.d = paint;
                    }
                    else {
                        paint = existing;
                    }
                    final Paint nativePaint = (Paint)paint.b;
                    ((h24)fourth).a(alpha, canvasScope.e(), paint);
                    // fourth.a has already applied alpha and canvas size. Each remaining property
                    // is then set only when it differs from the wanted value, which avoids
                    // redundant setter calls on the reused paint.
                    if (!nw1.e((rt)paint.d, null)) {
                        paint.m(null);
                    }
                    if (paint.a != 3) {
                        paint.k(3);
                    }
                    if (nativePaint.getStrokeWidth() != width) {
                        paint.s(width);
                    }
                    if (nativePaint.getStrokeMiter() != 4.0f) {
                        nativePaint.setStrokeMiter(4.0f);
                    }
                    if (paint.f() != 0) {
                        paint.q(0);
                    }
                    if (paint.g() != 0) {
                        paint.r(0);
                    }
                    if (!nw1.e((zb)paint.e, null)) {
                        paint.o(null);
                    }
                    if (!nativePaint.isFilterBitmap()) {
                        paint.n(1);
                    }
                    canvas.h(startX | startY, endX | endY, paint);
                    return instance;
                }
                return instance;
            }
            case 13: {
                final LibraryEntry entry = (LibraryEntry)o;
                entry.getClass();
                au4.z((aj0)first, null, null, new PlayerTask((StoredItem)second, entry, (xm2)fourth, (x14)third, (x14)fifth, (kh0)null, (byte)10), 3);
                return instance;
            }
            case 12: {
                final String query = (String)o;
                query.getClass();
                final xm2 queryState = (xm2)fourth;
                // The new query is stored before the task is built; the task receives the state
                // object, not the string.
                queryState.setValue(query);
                final xm2 jobState = (xm2)second;
                final hx1 previousJob = (hx1)jobState.getValue();
                // Any earlier value in the job state gets c(null) before the new result of au4.z
                // replaces it.
                if (previousJob != null) {
                    previousJob.c(null);
                }
                jobState.setValue(au4.z((aj0)first, null, null, new SearchTask(queryState, (x14)third, (List)fifth, (kh0)null, (byte)10), 3));
                return instance;
            }
            case 11: {
                final c42 listScope = (c42)o;
                listScope.getClass();
                final KeySelector keySelector = new KeySelector((byte)26);
                final x14 items = (x14)first;
                final int size = items.size();
                final ItemKeyLambda keyLambda = new ItemKeyLambda(keySelector, items, (byte)8);
                final ContentTypeLambda contentTypeLambda = new ContentTypeLambda(items, (byte)6);
                final ItemRowContent rowContent = new ItemRowContent(items, (aj0)second, (pe1)third, (List)fifth, (pe1)fourth);
                // X receives the item count, read once, along with key, content-type and row
                // lambdas that all close over the same items list.
                listScope.X(size, keyLambda, contentTypeLambda, new z80(802480018, true, rowContent));
                return instance;
            }
            case 10: {
                final Map map = (Map)o;
                map.getClass();
                // An empty map counts as all granted; the loop stops at the first false value
                // without calling onPermissionsGranted.
                if (!map.isEmpty()) {
                    final Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        if (!(Boolean)((Map.Entry)iterator.next()).getValue()) {
                            return instance;
                        }
                    }
                }
                PermissionActions.onPermissionsGranted((Context)first, (o54)second, (sd2)third, (xm2)fourth, (xm2)fifth);
                return instance;
            }
            case 9: {
                final on2 entry = (on2)o;
                entry.getClass();
                ((lg3)first).a = true;
                final ArrayList list = (ArrayList)this.second;
                final int index = list.indexOf(entry);
                List subList;
                // When found, passes the run from the saved start through the entry and moves the
                // start past it. Example: list [A, B, C], start 0 and entry B give [A, B] and
                // start 2. When not found, a01.a is passed and the start is kept.
                if (index != -1) {
                    final int start = ((ng3)third).a;
                    subList = list.subList(start, index + 1);
                    ((ng3)third).a = index + 1;
                }
                else {
                    subList = a01.a;
                }
                ((xn2)fifth).a(entry.b, (Bundle)fourth, entry, subList);
                return instance;
            }
            case 8: {
                final float floatValue = (float)o;
                final yj2 tracker = (yj2)first;
                final uj2 change = yj2.g(tracker.g);
                // When yj2.g yields no change, nothing is recorded and false is returned.
                if (change != null) {
                    final hu1 velocityTracker = tracker.e;
                    final long time = change.b;
                    final long position = change.a;
                    ((tw4)velocityTracker.b).a(Float.intBitsToFloat((int)(position >> 32)), time);
                    ((tw4)velocityTracker.c).a(Float.intBitsToFloat((int)(position & 0xFFFFFFFFL)), time);
                    final pg3 total = (pg3)this.second;
                    // Changes accumulate in total.a through a. third.a is derived from the running
                    // sum, and fourth.a becomes the negation of yb0.J applied to the gap between
                    // that value and the argument.
                    final uj2 sum = ((uj2)total.a).a(change);
                    total.a = sum;
                    final ws3 logic = (ws3)fifth;
                    ((lg3)fourth).a = !yb0.J((((mg3)third).a = logic.i(logic.e(sum.a))) - floatValue);
                }
                return change != null ? true : b2;
            }
            case 7: {
                final StoredItem item = (StoredItem)o;
                item.getClass();
                // Unlike the other task cases, returns the result of au4.z rather than the shared
                // instance.
                return au4.z((aj0)first, null, null, new PlayerTask((Context)this.second, (PlayerViewModel)this.third, item, (zm1)this.fifth, (no2)this.fourth, (kh0)null, (byte)4), 3);
            }
            case 6: {
                final PickedEntry picked = (PickedEntry)o;
                picked.getClass();
                au4.z((aj0)first, null, null, new ItemTask(picked, (PlayerViewModel)second, (Context)third, (xm2)fourth, (xm2)fifth, (kh0)null, (byte)6), 3);
                return instance;
            }
            case 5: {
                final ls2 event = (ls2)o;
                au4.z((aj0)this.first, null, null, new EntryTask((LibraryEntry)this.second, (ee1)this.third, (List)this.fifth, (Context)this.fourth, (kh0)null, (byte)1), 3);
                return instance;
            }
            case 4: {
                final Map results = (Map)o;
                results.getClass();
                // An empty values collection passes the check, so startImageSelector also runs
                // when there are no results at all.
                final Iterable iterable = (Iterable)results.values();
                // Goes on only when every value is true
                if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                    final Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        if (!(boolean)iterator.next()) {
                            return instance;
                        }
                    }
                }
                VmsSdkClient.startImageSelector((Context)first, new PickerCallback((aj0)this.second, (xm2)this.fourth, (xm2)third, (xm2)fifth, (byte)0));
                return instance;
            }
            case 3: {
                final String s4 = (String)o;
                s4.getClass();
                final ho0 io3 = hs0.a;
                au4.z((aj0)first, rn0.c, null, new ItemTask((StoredItem)second, (h30)third, s4, (ee1)fifth, (xm2)fourth, (kh0)null, (byte)1), 2);
                return instance;
            }
            case 2: {
                final e52 node = (e52)o;
                final y42 layoutNode = ((jb)second).a;
                node.h = (ch4)first;
                node.i = (qr1)third;
                node.c = (m5)fifth;
                node.d = (pe1)fourth;
                // With no layout node in second.a, e, f and g are set to null instead of keeping
                // their old values.
                node.e = ((layoutNode != null) ? layoutNode.p : null);
                node.f = ((layoutNode != null) ? layoutNode.q : null);
                node.g = ((layoutNode != null) ? (cy4)wc0.B(layoutNode, fd0.t) : null);
                return instance;
            }
            case 1: {
                final File file = (File)o;
                file.getClass();
                au4.z((aj0)first, null, null, new FileImportTask(file, (ee1)second, (ue1)third, (xm2)fourth, (xm2)fifth, (kh0)null), 3);
                return instance;
            }
            case 0: {
                final os0 scope = (os0)o;
                ((p4)first).a = ((n80)second).c((String)third, (k4)fifth, new w4((xm2)fourth, (byte)0));
                return new x4((p4)first, (byte)0);
            }
        }
    }
}
