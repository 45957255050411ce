/*
 * Handles one input in one of three ways, fixed by the constructor through label. Labels 0 and 1
 * take a String and hand a ContextStringTask or a PdfTextTask, built from the stored fields, to
 * au4.z together with scope and rn0.c. Label 2 takes an ag transition and returns a vg0 whose
 * float comes from a per-key map. Field names don't reflect contents: each constructor stores
 * different types in them, and invoke casts them back according to label.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class ScreenActionHandler implements pe1 {
    public final byte label;
    public final Object callback;
    public final Object outputMessage;
    public final xm2 outputState;
    public final Object owner;
    public final Object query;
    public final Object scope;
    public final Object source;

    public ScreenActionHandler(aj0 scope, ue1 callback, Context source, xm2 outputState, xm2 outputMessage, xm2 query, xm2 owner) {
        this.label = (byte) 0;
        this.scope = scope;
        this.callback = callback;
        this.source = source;
        this.outputState = outputState;
        this.outputMessage = outputMessage;
        this.query = query;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.label;
        lu4 unit = lu4.a;
        Object obj2 = this.callback;
        Object obj3 = this.source;
        Object obj4 = this.outputMessage;
        Object obj5 = this.query;
        Object obj6 = this.owner;
        Object obj7 = this.scope;
        switch (b) {
            case 0: {
                String str = (String) obj;
                // getClass throws NullPointerException on a null string before any task is made.
                str.getClass();
                ho0 dispatchers = hs0.a;
                rn0 io = rn0.c;
                au4.z((aj0) obj7, io, null, new ContextStringTask(str, (ue1) obj2, (Context) obj3, this.outputState, (xm2) obj4, (xm2) obj5, (xm2) obj6, null), 2);
                return unit;
            }
            case 1: {
                String str2 = (String) obj;
                str2.getClass();
                ho0 dispatchers = hs0.a;
                rn0 io = rn0.c;
                au4.z((aj0) obj7, io, null, new PdfTextTask((ee1) obj2, this.outputState, str2, (ee1) obj3, (PdfSource) obj5, (pe1) obj6, (xm2) obj4, null), 2);
                return unit;
            }
            default: {
                fm2 floatMap = (fm2) obj7;
                kb0 holder = (kb0) obj2;
                pe1 inMapper = (pe1) obj3;
                pe1 outMapper = (pe1) obj4;
                pe1 sizeMapper = (pe1) obj5;
                o54 visibleList = (o54) obj6;
                ag transition = (ag) obj;
                // A transition whose a() is not in the visible list gets w11.b, x31.b, 0 and
                // kz3(qe.l), and the map is left untouched.
                boolean contains = ((List) visibleList.getValue()).contains(transition.a());
                float f = 0.0f;
                vg0 result;
                if (contains) {
                    String key = ((on2) transition.a()).f;
                    // A key missing from floatMap is inserted with 0 so that later lookups find
                    // it, and f then stays 0.
                    int index = floatMap.b(key);
                    if (index >= 0) {
                        f = floatMap.c[index];
                    } else {
                        floatMap.d(key, 0.0f);
                    }
                    // When the keys of c() and a() differ, f moves by one: up when holder.c and
                    // outputState are both false, down otherwise. With 2 stored for A and a move
                    // to B with both flags false, 3 is stored under B.
                    if (!((on2) transition.c()).f.equals(((on2) transition.a()).f)) {
                        if (!((Boolean) holder.c.getValue()).booleanValue() && !((Boolean) this.outputState.getValue()).booleanValue()) {
                            f += 1.0f;
                        } else {
                            f -= 1.0f;
                        }
                    }
                    // With equal keys, the value read is written back unchanged.
                    floatMap.d(((on2) transition.c()).f, f);
                    w11 enter = (w11) inMapper.invoke(transition);
                    x31 exit = (x31) outMapper.invoke(transition);
                    kz3 size = (kz3) sizeMapper.invoke(transition);
                    result = new vg0(enter, exit, f, size);
                } else {
                    result = new vg0(w11.b, x31.b, 0.0f, new kz3(qe.l));
                }
                return result;
            }
        }
    }

    /**
     * In this variant callback and source are ee1, query holds the PdfSource and owner holds a
     * pe1.
     */
    public ScreenActionHandler(aj0 scope, ee1 callback, xm2 outputState, ee1 source, PdfSource query, pe1 owner, xm2 outputMessage) {
        this.label = (byte) 1;
        this.scope = scope;
        this.callback = callback;
        this.outputState = outputState;
        this.source = source;
        this.query = query;
        this.owner = owner;
        this.outputMessage = outputMessage;
    }

    /**
     * In this variant scope holds the fm2 map, callback the kb0 holder, source, outputMessage and
     * query the three mappers, and owner the o54 visible list.
     */
    public ScreenActionHandler(fm2 scope, kb0 callback, pe1 source, pe1 outputMessage, pe1 query, o54 owner, xm2 outputState) {
        this.label = (byte) 2;
        this.scope = scope;
        this.callback = callback;
        this.source = source;
        this.outputMessage = outputMessage;
        this.query = query;
        this.owner = owner;
        this.outputState = outputState;
    }
}
