/*
 * Renders one of four Compose UI bodies from a single callable object, chosen by the kind byte.
 * The four bodies are device and cloud statistics with optional folder links, an asset list with
 * per-row icons and menus, a split progress dialog, and an e-mail field with cancel and send
 * buttons. Each constructor fixes kind and spreads its seven arguments over the same seven fields
 * in its own order, and b, or splitLoadingContent for kind 2, casts them back to that
 * constructor's types. Every body repeats one setup sequence per container: policy, composer.m(),
 * hc0.F, c0, then l or m0 depending on composer.S, then the fa3 and j24 setter calls. Every
 * handler except the send action of the e-mail body is built only when the value from composer.M()
 * equals ic0.a or a compared input returns true from g or i; the new handler is then written back
 * with j0.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;

import java.io.File;
import java.util.List;

/**
 * Shared composable lambda; {@code kind} selects which body {@link #b} renders.
 */
public final class ContentLambda implements ue1 {
    /**
     * Selects the body b renders. The constructors only ever set 0, 1, 2 or 3. b sends 2 to
     * splitLoadingContent and treats any value other than 0, 1 and 2 as the e-mail body.
     */
    public final byte kind;
    /**
     * Holds the aj0 argument for kinds 0, 1 and 3, but the ml2 task for kind 2, whose a field
     * supplies the dialog title.
     */
    public final Object scope;
    /**
     * Holds an Android Context only for kinds 0, 1 and 3. Kind 2 stores its ee1
     * onSplitInBackground callback here, so this field must not be cast to Context on that path.
     */
    public final Object context;
    /**
     * The only field typed as xm2, and it holds one in every kind: localMusic for 0, menuOffset
     * for 1, dialogVisible for 2 and email for 3. The bodies read it as this.state rather than
     * through the locals copied at the top of b.
     */
    public final xm2 state;
    /**
     * Holds cloudMusic for kind 0, the asset List for 1, splitCount for 2 and sendEnabled for 3;
     * each branch casts it to the type its constructor took.
     */
    public final Object subject;
    /**
     * Holds restoreDirectory for kind 0, onSelect for 1, the file state for 2 and onCancel for 3.
     */
    public final Object action;
    /**
     * Holds cloudStats for kind 0, onAction for 1, progress for 2 and the lg3 snackbar for 3.
     */
    public final Object handler;
    /**
     * Holds showFolderActions for kind 0, the extra List for 1, statusText for 2 and onSend for 3.
     */
    public final Object auxiliary;

    // kind == 0: device and cloud statistics
    public ContentLambda(
            xm2 localMusic,
            xm2 cloudStats,
            xm2 cloudMusic,
            xm2 showFolderActions,
            Context context,
            aj0 scope,
            xm2 restoreDirectory
    ) {
        // Arguments land in fields out of declaration order: cloudStats goes to handler,
        // cloudMusic to subject and restoreDirectory to action. Case 0 of b reads these same
        // fields back, so a change to either mapping needs the same change in the other.
        this.kind = (byte) 0;
        this.state = localMusic;
        this.handler = cloudStats;
        this.subject = cloudMusic;
        this.auxiliary = showFolderActions;
        this.context = context;
        this.scope = scope;
        this.action = restoreDirectory;
    }

    // kind == 1: asset list
    public ContentLambda(
            List assets,
            aj0 scope,
            Context context,
            ee1 onSelect,
            pe1 onAction,
            xm2 menuOffset,
            List extra
    ) {
        // The assets list goes in subject and menuOffset in state. Case 1 iterates subject as
        // List<wn>; that cast is unchecked, so an element that is not a wn throws
        // ClassCastException only when the loop reaches it during rendering.
        this.kind = (byte) 1;
        this.subject = assets;
        this.scope = scope;
        this.context = context;
        this.action = onSelect;
        this.handler = onAction;
        this.state = menuOffset;
        this.auxiliary = extra;
    }

    // kind == 2: split progress dialog
    public ContentLambda(
            xm2 dialogVisible,
            xm2 splitCount,
            ee1 onSplitInBackground,
            xm2 file,
            ml2 task,
            xm2 progress,
            xm2 statusText
    ) {
        // onSplitInBackground is stored in context and the ml2 task in scope. splitLoadingContent
        // undoes exactly this mapping, and no other branch may read these fields with its own
        // casts.
        this.kind = (byte) 2;
        this.state = dialogVisible;
        this.subject = splitCount;
        this.context = onSplitInBackground;
        this.action = file;
        this.scope = task;
        this.handler = progress;
        this.auxiliary = statusText;
    }

    // kind == 3: e-mail verification
    public ContentLambda(
            xm2 email,
            xm2 sendEnabled,
            ee1 onCancel,
            aj0 scope,
            lg3 snackbar,
            Context context,
            pe1 onSend
    ) {
        // onSend goes in auxiliary and the snackbar in handler. The default branch of b casts both
        // back, and it reads the email text through this.state.
        this.kind = (byte) 3;
        this.state = email;
        this.subject = sendEnabled;
        this.action = onCancel;
        this.scope = scope;
        this.handler = snackbar;
        this.context = context;
        this.auxiliary = onSend;
    }

    /**
     * Builds the kind-2 body. An outer box holds a column with the file preview, the title text,
     * the progress drawing, a status row and the split_in_background text, and the close icon sits
     * beside that column. The receiver must be an h60 and composerObj a jg1, and every path
     * returns lu4.a. Five c0 calls here (outer box, column, title box, progress box, status row)
     * are each matched by one of five q(true) calls, so adding a container needs both.
     */
    private final Object splitLoadingContent(Object receiver, Object composerObj, Object changedObj) {
        xm2 splitCount = (xm2) this.subject;
        ee1 onSplitInBackground = (ee1) this.context;
        o54 fileState = (xm2) this.action;
        ml2 task = (ml2) this.scope;
        o54 progress = (o54) this.handler;
        o54 statusText = (o54) this.auxiliary;
        h60 boxScope = (h60) receiver;
        jg1 composer = (jg1) composerObj;
        int changed = (Integer) changedObj;
        // getClass() throws NullPointerException when the receiver is null, so a missing box scope
        // fails before any composer call.
        boxScope.getClass();
        // Only bits 0x11 of changed matter here. For changed = 16 the masked value equals 16, so P
        // gets false as its second argument; for 0 or 17 it gets true. When P returns false the
        // whole body is skipped and composer.S() is called instead.
        if (composer.P(changed & 1, (changed & 0x11) != 16)) {
            // The value built here from the "loading" label and the bounds 0 and 360 is used in
            // one place only: the rotate block of the status icon further down.
            it1 rotation = eb0.p(eb0.a0("loading", composer, 0), 0.0F, 360.0F, av1.z(av1.R(1000, 2, vx0.b), 6),
                    "loading", composer, 29112, 0);
            Object dismissHandler = composer.M();
            xm2 dialogState = this.state;
            g23 empty = ic0.a;
            // No input is compared here, only the ic0.a check. The t93 stored on the first pass
            // therefore keeps the dialogState captured then, and every later pass hands that same
            // instance to au4.b with false as its first argument.
            if (dismissHandler == empty) {
                dismissHandler = new t93(dialogState, (byte) 12);
                composer.j0(dismissHandler);
            }
            au4.b(false, (ee1) dismissHandler, composer, 48, 1);
            dt center = b13.c;
            rf2 rootPolicy = tv.c(center, false);
            // The hash, the locals and the materialized modifier are read before c0. l with the
            // shared clipShape factory runs only when composer.S is true, otherwise m0 runs. This
            // first container sets the hash with fa3.A and fa3.z; the nested containers below use
            // j24.s for the same step.
            int keyHash = Long.hashCode(composer.T);
            i13 currentComposer = composer.m();
            zi2 companion = zi2.b;
            cj2 materialized = hc0.F(composer, companion);
            ac0.R.getClass();
            dd0 clipShape = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(clipShape);
            } else {
                composer.m0();
            }
            qe setModifier = zb0.g;
            fa3.A(setModifier, composer, rootPolicy);
            qe setLocals = zb0.f;
            fa3.A(setLocals, composer, currentComposer);
            Integer keyHashValue = keyHash;
            qe setHash = zb0.j;
            fa3.A(setHash, composer, keyHashValue);
            v8 keyHolder = zb0.k;
            fa3.z(composer, keyHolder);
            qe setContent = zb0.d;
            fa3.A(setContent, composer, materialized);
            cj2 columnModifier = hv.B(gz3.d(companion, 1.0F), 20.0F, 0.0F, 2);
            bt centerHorizontally = b13.p;
            g60 columnPolicy = e60.a(hv.g, centerHorizontally, composer, 48);
            int keyHash1 = Long.hashCode(composer.T);
            i13 currentComposer1 = composer.m();
            cj2 materialized1 = hc0.F(composer, columnModifier);
            composer.c0();
            if (composer.S) {
                composer.l(clipShape);
            } else {
                composer.m0();
            }
            fa3.A(setModifier, composer, columnPolicy);
            fa3.A(setLocals, composer, currentComposer1);
            j24.s(keyHash1, composer, setHash, composer, keyHolder);
            fa3.A(setContent, composer, materialized1);
            // The cast to File accepts null, so an unset file state reaches bb3.a as null rather
            // than failing here.
            bb3.a((File) fileState.getValue(), composer, 0);
            cj2 titleBoxModifier = gz3.e(gz3.d(hv.B(companion, 0.0F, 10.0F, 1), 1.0F), 60.0F);
            rf2 titleBoxPolicy = tv.c(b13.g, false);
            int keyHash2 = Long.hashCode(composer.T);
            i13 currentComposer2 = composer.m();
            cj2 materialized2 = hc0.F(composer, titleBoxModifier);
            composer.c0();
            if (composer.S) {
                composer.l(clipShape);
            } else {
                composer.m0();
            }
            fa3.A(setModifier, composer, titleBoxPolicy);
            fa3.A(setLocals, composer, currentComposer2);
            j24.s(keyHash2, composer, setHash, composer, keyHolder);
            fa3.A(setContent, composer, materialized2);
            // The title is the a field of the ml2 task, drawn at ea3.v(16) with pb1.j.
            String title = task.a;
            pb1 fontWeight = pb1.j;
            fb3.f(title, null, 0L, ea3.v(16), fontWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199680, 0,
                    32726);
            composer.q(true);
            cj2 progressBoxModifier = gz3.l(300.0F);
            rf2 progressBoxPolicy = tv.c(center, false);
            int keyHash3 = Long.hashCode(composer.T);
            i13 currentComposer3 = composer.m();
            cj2 materialized3 = hc0.F(composer, progressBoxModifier);
            composer.c0();
            if (composer.S) {
                composer.l(clipShape);
            } else {
                composer.m0();
            }
            fa3.A(setModifier, composer, progressBoxPolicy);
            fa3.A(setLocals, composer, currentComposer3);
            j24.s(keyHash3, composer, setHash, composer, keyHolder);
            fa3.A(setContent, composer, materialized3);
            // progress.getValue() is unboxed through Number. A null value throws
            // NullPointerException, and a non-number value throws ClassCastException before ua3.a
            // is called.
            ua3.a(null, ((Number) progress.getValue()).floatValue(), 6.0F, ln3.a(3.0F), composer, 384);
            composer.q(true);
            cj2 statusRowModifier = hv.D(companion, 0.0F, 20.0F, 0.0F, 0.0F, 13);
            ct centerVertically = b13.m;
            wn3 statusRowPolicy = vn3.a(hv.h, centerVertically, composer, 54);
            int keyHash4 = Long.hashCode(composer.T);
            i13 currentComposer4 = composer.m();
            cj2 materialized4 = hc0.F(composer, statusRowModifier);
            composer.c0();
            if (composer.S) {
                composer.l(clipShape);
            } else {
                composer.m0();
            }
            fa3.A(setModifier, composer, statusRowPolicy);
            fa3.A(setLocals, composer, currentComposer4);
            j24.s(keyHash4, composer, setHash, composer, keyHolder);
            fa3.A(setContent, composer, materialized4);
            // The rotate block is rebuilt whenever composer.g(rotation) returns true. A new h20 is
            // then handed to om0.G, and otherwise the stored one is reused.
            boolean rotationChanged = composer.g(rotation);
            Object rotateBlock = composer.M();
            if (rotationChanged || rotateBlock == empty) {
                rotateBlock = new h20(rotation, (byte) 7);
                composer.j0(rotateBlock);
            }
            cj2 rotatingModifier = om0.G(companion, (pe1) rotateBlock);
            s41 loadingIcon = av1.J0;
            rx0 localColors = q50.a;
            ug0.g(loadingIcon, rotatingModifier, 0L, ((gl0) composer.k(localColors)).m, composer, 6, 4);
            cj2 statusModifier = hv.D(companion, 5.0F, 0.0F, 0.0F, 0.0F, 14);
            // statusText must hold a String; the cast fails with ClassCastException otherwise.
            fb3.f((String) statusText.getValue(), statusModifier, ((gl0) composer.k(localColors)).m, 0L, null, true, 0,
                    null, 0L, null, 3, 0L, 0, null, composer, 1572912, 0, 30648);
            composer.q(true);
            // Only visible once at least one part exists
            cj2 backgroundModifier = hv.D(mw1.x(companion, ((Number) splitCount.getValue()).intValue() >= 1 ? 1.0F : 0.0F),
                    0.0F, 50.0F, 0.0F, 40.0F, 5);
            // The non-short-circuit | runs both g calls on every pass. With ||, the second check
            // would be skipped whenever the first returned true.
            boolean backgroundChanged = composer.g(splitCount) | composer.g(onSplitInBackground);
            Object backgroundClick = composer.M();
            if (backgroundChanged || backgroundClick == empty) {
                backgroundClick = new sa2(onSplitInBackground, splitCount, (byte) 3);
                composer.j0(backgroundClick);
            }
            cj2 backgroundClickable = tg0.O(backgroundModifier, (ee1) backgroundClick);
            fb3.f(dc3.v(R.string.split_in_background, composer), backgroundClickable, ((gl0) composer.k(localColors)).u,
                    0L, null, false, 0, null, 0L, hf4.c, 0, 0L, 0, null, composer, 0, 6, 31736);
            composer.q(true);
            dt topEnd = b13.e;
            // The close icon is placed with yv.a.a at topEnd inside the outer box, then cn3.J
            // shifts it by -10 and 10.
            cj2 closeModifier = cn3.J(yv.a.a(companion, topEnd), -10.0F, 10.0F);
            s41 closeIcon = av1.b1;
            Object closeClick = composer.M();
            // Like the dismiss handler, this t93 compares no input and is built once around the
            // first dialogState, only with byte 13 instead of 12.
            if (closeClick == empty) {
                closeClick = new t93(dialogState, (byte) 13);
                composer.j0(closeClick);
            }
            om0.l(closeModifier, closeIcon, (ee1) closeClick, 0L, 0.0F, 0.0F, false, null, 0L, 0L, 0L, 0L, null, composer,
                    432, 32760);
            composer.q(true);
        } else {
            // Reached when P returns false: none of the containers above are set up on this pass.
            composer.S();
        }
        return lu4.a;
    }

    /**
     * Copies every field into a local once, then dispatches on kind. Cases 0 and 1 and the default
     * branch render inline, and case 2 delegates to splitLoadingContent. Each branch casts the
     * locals to its own constructor's types, and every path returns lu4.a.
     */
    @Override
    public final Object b(Object receiver, Object composerObj, Object changedObj) {
        byte kind = this.kind;
        lu4 unit = lu4.a;
        g23 empty = ic0.a;
        Object capturedAuxiliary = this.auxiliary;
        Object capturedContext = this.context;
        Object capturedHandler = this.handler;
        Object capturedScope = this.scope;
        Object capturedAction = this.action;
        Object capturedSubject = this.subject;
        switch (kind) {
            case 0:
                {
                    o54 cloudStats = (o54) capturedHandler;
                    // xm2 values are assigned to o54 locals here, which compiles only because xm2
                    // is assignable to o54, so getValue is called through o54.
                    o54 cloudMusic = (xm2) capturedSubject;
                    o54 showFolderActions = (o54) capturedAuxiliary;
                    Context context = (Context) capturedContext;
                    aj0 scope = (aj0) capturedScope;
                    xm2 restoreDirectory = (xm2) capturedAction;
                    yw2 padding = (yw2) receiver;
                    jg1 composer = (jg1) composerObj;
                    int changed = (Integer) changedObj;
                    // A null receiver throws NullPointerException here, before any composer call.
                    padding.getClass();
                    // When bits 6 are clear, composer.g(padding) decides the bits: 4 if it returns
                    // true, 2 otherwise. Example: changed 0 with g true becomes 4; 4 & 0x13 is 0,
                    // not 18, so P gets true.
                    if ((changed & 6) == 0) {
                        changed |= composer.g(padding) ? 4 : 2;
                    }
                    // Example: changed 18 (0x12) already has bit 2 set, so it skips the check
                    // above; 18 & 0x13 is 18, so P gets false and the else branch calls
                    // composer.S().
                    if (composer.P(changed & 1, (changed & 0x13) != 18)) {
                        zi2 companion = zi2.b;
                        // The receiver goes in through hv.y, then k4.S with k4.M(composer), then
                        // hv.D with 20, 0, 20, 20 and mask 2.
                        cj2 columnModifier = hv.D(k4.S(hv.y(companion, padding), k4.M(composer), 14), 20.0F, 0.0F,
                                20.0F, 20.0F, 2);
                        gl verticalArrangement = hv.g;
                        bt horizontalAlignment = b13.o;
                        g60 columnPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int keyHash = Long.hashCode(composer.T);
                        i13 currentComposer = composer.m();
                        cj2 materialized = hc0.F(composer, columnModifier);
                        ac0.R.getClass();
                        dd0 clipShape = zb0.b;
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        qe setModifier = zb0.g;
                        fa3.A(setModifier, composer, columnPolicy);
                        qe setLocals = zb0.f;
                        fa3.A(setLocals, composer, currentComposer);
                        Integer keyHashValue = keyHash;
                        qe setHash = zb0.j;
                        fa3.A(setHash, composer, keyHashValue);
                        v8 keyHolder = zb0.k;
                        fa3.z(composer, keyHolder);
                        qe setContent = zb0.d;
                        fa3.A(setContent, composer, materialized);
                        cj2 labelModifier = hv.B(companion, 0.0F, 10.0F, 1);
                        // The current_device label is drawn at ea3.v(11) in colour m from
                        // tg0.A(composer).
                        String deviceLabel = dc3.v(R.string.current_device, composer);
                        long labelSize = ea3.v(11);
                        fb3.f(deviceLabel, labelModifier, tg0.A(composer).m, labelSize, null, false, 0, null, 0L, null,
                                0, 0L, 0, null, composer, 3120, 0, 32752);
                        cj2 clipped = cn3.q(companion, ln3.a(12.0F));
                        long cardColor = tg0.A(composer).c;
                        hn1 rectangle = nw1.t;
                        // The card shape is ln3.a(12.0F), used both for the cn3.q clip and for
                        // av1.n with colour c and nw1.t.
                        cj2 cardModifier = av1.n(clipped, cardColor, rectangle);
                        g60 cardPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int keyHash1 = Long.hashCode(composer.T);
                        i13 currentComposer1 = composer.m();
                        cj2 materialized1 = hc0.F(composer, cardModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        fa3.A(setModifier, composer, cardPolicy);
                        fa3.A(setLocals, composer, currentComposer1);
                        j24.s(keyHash1, composer, setHash, composer, keyHolder);
                        fa3.A(setContent, composer, materialized1);
                        // In this row, hv.i spacing and b13.m alignment come from vn3.a with flag
                        // 54. The music label is emitted first and the this.state text second.
                        cj2 rowModifier = hv.B(gz3.e(gz3.d(companion, 1.0F), 50.0F), 20.0F, 0.0F, 2);
                        b13 spaceBetween = hv.i;
                        ct centerVertically = b13.m;
                        wn3 rowPolicy = vn3.a(spaceBetween, centerVertically, composer, 54);
                        int keyHash2 = Long.hashCode(composer.T);
                        i13 currentComposer2 = composer.m();
                        cj2 materialized2 = hc0.F(composer, rowModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        fa3.A(setModifier, composer, rowPolicy);
                        fa3.A(setLocals, composer, currentComposer2);
                        j24.s(keyHash2, composer, setHash, composer, keyHolder);
                        fa3.A(setContent, composer, materialized2);
                        fb3.f(dc3.v(R.string.music, composer), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0,
                                null, composer, 0, 0, 32766);
                        // this.state must hold a String for kind 0; anything else throws
                        // ClassCastException here.
                        fb3.f((String) this.state.getValue(), null, tg0.A(composer).m, 0L, null, false, 0, null, 0L,
                                null, 0, 0L, 0, null, composer, 0, 0, 32762);
                        // Two q(true) calls match the row's c0 and then the card's c0, in reverse
                        // order of opening.
                        composer.q(true);
                        composer.q(true);
                        // The whole cloud section, folder links included, renders only when
                        // cloudStats holds a non-null kv4. The null branch still pairs its Y with
                        // a q(false), so the nesting is the same on both paths.
                        if ((kv4) cloudStats.getValue() == null) {
                            composer.Y(1022720506);
                            composer.q(false);
                        } else {
                            composer.Y(1022720507);
                            cj2 statsLabelModifier = hv.B(companion, 0.0F, 10.0F, 1);
                            String statsLabel = dc3.v(R.string.cloud_statistics, composer);
                            long statsLabelSize = ea3.v(11);
                            fb3.f(statsLabel, statsLabelModifier, tg0.A(composer).m, statsLabelSize, null, false, 0,
                                    null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752);
                            // Same clip, colour and row setup as the device card above, but the
                            // second text in the row comes from cloudMusic.
                            cj2 statsCardModifier = av1.n(cn3.q(companion, ln3.a(12.0F)), tg0.A(composer).c, rectangle);
                            g60 statsCardPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                            int keyHash3 = Long.hashCode(composer.T);
                            i13 currentComposer3 = composer.m();
                            cj2 materialized3 = hc0.F(composer, statsCardModifier);
                            composer.c0();
                            if (composer.S) {
                                composer.l(clipShape);
                            } else {
                                composer.m0();
                            }
                            fa3.A(setModifier, composer, statsCardPolicy);
                            fa3.A(setLocals, composer, currentComposer3);
                            j24.s(keyHash3, composer, setHash, composer, keyHolder);
                            fa3.A(setContent, composer, materialized3);
                            cj2 statsRowModifier = hv.B(gz3.e(gz3.d(companion, 1.0F), 50.0F), 20.0F, 0.0F, 2);
                            wn3 statsRowPolicy = vn3.a(spaceBetween, centerVertically, composer, 54);
                            int keyHash4 = Long.hashCode(composer.T);
                            i13 currentComposer4 = composer.m();
                            cj2 materialized4 = hc0.F(composer, statsRowModifier);
                            composer.c0();
                            if (composer.S) {
                                composer.l(clipShape);
                            } else {
                                composer.m0();
                            }
                            fa3.A(setModifier, composer, statsRowPolicy);
                            fa3.A(setLocals, composer, currentComposer4);
                            j24.s(keyHash4, composer, setHash, composer, keyHolder);
                            fa3.A(setContent, composer, materialized4);
                            fb3.f(dc3.v(R.string.music, composer), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L,
                                    0, null, composer, 0, 0, 32766);
                            fb3.f((String) cloudMusic.getValue(), null, tg0.A(composer).m, 0L, null, false, 0, null, 0L,
                                    null, 0, 0L, 0, null, composer, 0, 0, 32762);
                            composer.q(true);
                            composer.q(true);
                            // Unboxing throws NullPointerException when showFolderActions holds
                            // null. Because these links sit inside the non-null cloudStats branch,
                            // a true value shows nothing while cloudStats is null.
                            if ((Boolean) showFolderActions.getValue()) {
                                composer.Y(1578699656);
                                cj2 actionsModifier = gz3.d(companion, 1.0F);
                                // The links column uses b13.p with flag 48. Each of the three
                                // links is hf4.c text in colour B.a from tg0.A(composer), wrapped
                                // by tg0.O with its own handler.
                                g60 actionsPolicy = e60.a(verticalArrangement, b13.p, composer, 48);
                                int keyHash5 = Long.hashCode(composer.T);
                                i13 currentComposer5 = composer.m();
                                cj2 materialized5 = hc0.F(composer, actionsModifier);
                                composer.c0();
                                if (composer.S) {
                                    composer.l(clipShape);
                                } else {
                                    composer.m0();
                                }
                                fa3.A(setModifier, composer, actionsPolicy);
                                fa3.A(setLocals, composer, currentComposer5);
                                j24.s(keyHash5, composer, setHash, composer, keyHolder);
                                fa3.A(setContent, composer, materialized5);
                                cj2 uploadModifier = hv.D(companion, 0.0F, 40.0F, 0.0F, 0.0F, 13);
                                // Upload and download handlers are rebuilt when composer.i returns
                                // true for context or scope. Both are sk built on the same context
                                // and scope, and they differ only in byte tag 1 or 2.
                                boolean uploadChanged = composer.i(context) | composer.i(scope);
                                Object uploadClick = composer.M();
                                if (uploadChanged || uploadClick == empty) {
                                    uploadClick = new sk(context, scope, (byte) 1);
                                    composer.j0(uploadClick);
                                }
                                cj2 uploadClickable = tg0.O(uploadModifier, (ee1) uploadClick);
                                String uploadText = dc3.v(R.string.upload_folder_tag_page, composer);
                                long linkColor = tg0.A(composer).B.a;
                                hf4 underline = hf4.c;
                                fb3.f(uploadText, uploadClickable, linkColor, 0L, null, false, 0, null, 0L, underline, 0,
                                        0L, 0, null, composer, 0, 6, 31736);
                                cj2 downloadModifier = hv.D(companion, 0.0F, 30.0F, 0.0F, 0.0F, 13);
                                boolean downloadChanged = composer.i(context) | composer.i(scope);
                                Object downloadClick = composer.M();
                                if (downloadChanged || downloadClick == empty) {
                                    downloadClick = new sk(context, scope, (byte) 2);
                                    composer.j0(downloadClick);
                                }
                                cj2 downloadClickable = tg0.O(downloadModifier, (ee1) downloadClick);
                                fb3.f(dc3.v(R.string.download_folder_tag_page, composer), downloadClickable,
                                        tg0.A(composer).B.a, 0L, null, false, 0, null, 0L, underline, 0, 0L, 0, null,
                                        composer, 0, 6, 31736);
                                cj2 restoreModifier = hv.D(companion, 0.0F, 30.0F, 0.0F, 0.0F, 13);
                                // No input is compared here, so the d3 built around
                                // restoreDirectory on the first pass is reused on every later
                                // pass.
                                Object restoreClick = composer.M();
                                if (restoreClick == empty) {
                                    restoreClick = new d3(restoreDirectory, (byte) 22);
                                    composer.j0(restoreClick);
                                }
                                cj2 restoreClickable = tg0.O(restoreModifier, (ee1) restoreClick);
                                fb3.f(dc3.v(R.string.restore_folder_directory, composer), restoreClickable,
                                        tg0.A(composer).B.a, 0L, null, false, 0, null, 0L, underline, 0, 0L, 0, null,
                                        composer, 0, 6, 31736);
                                // This q(true) matches the links column's c0, and the q(false)
                                // after it matches Y(1578699656). The q(false) after the else
                                // matches Y(1022720507), and the following q(true) matches the
                                // outer column.
                                composer.q(true);
                                composer.q(false);
                            } else {
                                composer.Y(1580757157);
                                composer.q(false);
                            }
                            composer.q(false);
                        }
                        composer.q(true);
                    } else {
                        composer.S();
                    }
                    return unit;
                }
            case 1:
                {
                    // Casts mirror the kind-1 constructor. onSelect is an ee1 and onAction a pe1;
                    // they go into m01 and a3 respectively.
                    List assets = (List) capturedSubject;
                    aj0 scope = (aj0) capturedScope;
                    Context context = (Context) capturedContext;
                    ee1 onSelect = (ee1) capturedAction;
                    pe1 onAction = (pe1) capturedHandler;
                    List extra = (List) capturedAuxiliary;
                    h60 boxScope = (h60) receiver;
                    jg1 composer = (jg1) composerObj;
                    int changed = (Integer) changedObj;
                    boxScope.getClass();
                    // Same 0x11 test as splitLoadingContent: changed 16 makes P's second argument
                    // false, while 17 makes it true.
                    if (composer.P(changed & 1, (changed & 0x11) != 16)) {
                        zi2 companion = zi2.b;
                        // The container modifier chains gz3.d(1.0F), gz3.e(240.0F) and
                        // hv.z(10.0F); the empty-list message uses the same 240 with gz3.e.
                        cj2 containerModifier = hv.z(gz3.e(gz3.d(companion, 1.0F), 240.0F), 10.0F);
                        gl verticalArrangement = hv.g;
                        bt horizontalAlignment = b13.o;
                        g60 columnPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int keyHash = Long.hashCode(composer.T);
                        i13 currentComposer = composer.m();
                        cj2 materialized = hc0.F(composer, containerModifier);
                        ac0.R.getClass();
                        dd0 clipShape = zb0.b;
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        qe setModifier = zb0.g;
                        fa3.A(setModifier, composer, columnPolicy);
                        qe setLocals = zb0.f;
                        fa3.A(setLocals, composer, currentComposer);
                        Integer keyHashValue = keyHash;
                        qe setHash = zb0.j;
                        fa3.A(setHash, composer, keyHashValue);
                        v8 keyHolder = zb0.k;
                        fa3.z(composer, keyHolder);
                        qe setContent = zb0.d;
                        fa3.A(setContent, composer, materialized);
                        // An empty list shows player__no_content in place of the list and opens no
                        // per-asset containers. A null list throws NullPointerException on
                        // isEmpty.
                        if (assets.isEmpty()) {
                            composer.Y(-850249416);
                            cj2 emptyModifier = gz3.e(companion, 240.0F);
                            mw1.k(dc3.v(R.string.player__no_content, composer), emptyModifier, composer, 390);
                            composer.q(false);
                        } else {
                            composer.Y(-849796909);
                            cj2 fillWidth = gz3.d(companion, 1.0F);
                            rx0 localColors = q50.a;
                            // The list modifier passes colour c with radius-8 shapes to both av1.n
                            // and av1.o (width 0.33), then applies k4.S with k4.M(composer).
                            cj2 listModifier = k4.S(av1.o(av1.n(fillWidth, ((gl0) composer.k(localColors)).c,
                                    ln3.a(8.0F)), 0.33F, ((gl0) composer.k(localColors)).c, ln3.a(8.0F)),
                                    k4.M(composer), 14);
                            g60 listPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                            int keyHash1 = Long.hashCode(composer.T);
                            i13 currentComposer1 = composer.m();
                            cj2 materialized1 = hc0.F(composer, listModifier);
                            composer.c0();
                            if (composer.S) {
                                composer.l(clipShape);
                            } else {
                                composer.m0();
                            }
                            fa3.A(setModifier, composer, listPolicy);
                            fa3.A(setLocals, composer, currentComposer1);
                            j24.s(keyHash1, composer, setHash, composer, keyHolder);
                            fa3.A(setContent, composer, materialized1);
                            // Y(1920786797) wraps the whole loop. Inside it, each asset pairs
                            // three c0 calls (box, row, icon box) with three q(true) calls, so
                            // every iteration leaves the nesting where it found it.
                            composer.Y(1920786797);
                            for (wn asset : (List<wn>) assets) {
                                // Each asset reads its own slot. The first time that slot equals
                                // ic0.a, a new holder from ec3.D(Boolean.FALSE) is stored, so
                                // every row's expanded flag starts false.
                                Object expandedHolder = composer.M();
                                if (expandedHolder == empty) {
                                    expandedHolder = ec3.D(Boolean.FALSE);
                                    composer.j0(expandedHolder);
                                }
                                xm2 isExpanded = (xm2) expandedHolder;
                                // fileExtension is z64.G0 applied to asset.b with "." and feeds
                                // the String switch below.
                                String fileExtension = z64.G0(asset.b, ".");
                                rf2 boxPolicy = tv.c(b13.c, false);
                                int keyHash2 = Long.hashCode(composer.T);
                                i13 currentComposer2 = composer.m();
                                cj2 materialized2 = hc0.F(composer, companion);
                                ac0.R.getClass();
                                dd0 clipShape1 = zb0.b;
                                composer.c0();
                                if (composer.S) {
                                    composer.l(clipShape1);
                                } else {
                                    composer.m0();
                                }
                                qe setModifier1 = zb0.g;
                                fa3.A(setModifier1, composer, boxPolicy);
                                qe setLocals1 = zb0.f;
                                fa3.A(setLocals1, composer, currentComposer2);
                                Integer keyHashValue1 = keyHash2;
                                qe setHash1 = zb0.j;
                                fa3.A(setHash1, composer, keyHashValue1);
                                v8 keyHolder1 = zb0.k;
                                fa3.z(composer, keyHolder1);
                                qe setContent1 = zb0.d;
                                fa3.A(setContent1, composer, materialized2);
                                cj2 rowWidth = gz3.d(companion, 1.0F);
                                // The tap handler is rebuilt when composer.i returns true for
                                // scope, asset or context, or composer.g for onSelect. extra,
                                // isExpanded and the offset state are captured too but never
                                // compared.
                                boolean tapChanged = composer.i(scope) | composer.i(asset) | composer.i(context)
                                        | composer.g(onSelect);
                                Object tapHandler = composer.M();
                                xm2 offsetState = this.state;
                                o54 menuOffset;
                                // Both branches leave menuOffset equal to this.state; they differ
                                // only in whether a new m01 is built and written back with j0.
                                if (!tapChanged && tapHandler != empty) {
                                    menuOffset = offsetState;
                                } else {
                                    xm2 capturedOffset;
                                    tapHandler = new m01(capturedOffset = offsetState, isExpanded, scope, asset, onSelect,
                                            extra, context);
                                    menuOffset = capturedOffset;
                                    composer.j0(tapHandler);
                                }
                                // The stored handler is cast to the Compose
                                // PointerInputEventHandler interface, so whatever the slot holds
                                // must implement it or this line throws ClassCastException.
                                cj2 rowModifier = h94.a(rowWidth, unit, (PointerInputEventHandler) tapHandler);
                                ct centerVertically = b13.m;
                                wn3 rowPolicy = vn3.a(hv.e, centerVertically, composer, 48);
                                int keyHash3 = Long.hashCode(composer.T);
                                i13 currentComposer3 = composer.m();
                                cj2 materialized3 = hc0.F(composer, rowModifier);
                                composer.c0();
                                if (composer.S) {
                                    composer.l(clipShape1);
                                } else {
                                    composer.m0();
                                }
                                fa3.A(setModifier1, composer, rowPolicy);
                                fa3.A(setLocals1, composer, currentComposer3);
                                j24.s(keyHash3, composer, setHash1, composer, keyHolder1);
                                fa3.A(setContent1, composer, materialized3);
                                cj2 iconBoxSize = gz3.h(hv.z(companion, 10.0F), 40.0F);
                                rx0 localColors1 = q50.a;
                                // The icon box passes 0.33, colour e and ln3.a(8.0F) to av1.o
                                // after gz3.h(40.0F); its children use b13.g.
                                cj2 iconBoxModifier = av1.o(iconBoxSize, 0.33F, ((gl0) composer.k(localColors1)).e,
                                        ln3.a(8.0F));
                                rf2 iconBoxPolicy = tv.c(b13.g, false);
                                int keyHash4 = Long.hashCode(composer.T);
                                i13 currentComposer4 = composer.m();
                                cj2 materialized4 = hc0.F(composer, iconBoxModifier);
                                composer.c0();
                                if (composer.S) {
                                    composer.l(clipShape1);
                                } else {
                                    composer.m0();
                                }
                                fa3.A(setModifier1, composer, iconBoxPolicy);
                                fa3.A(setLocals1, composer, currentComposer4);
                                j24.s(keyHash4, composer, setHash1, composer, keyHolder1);
                                fa3.A(setContent1, composer, materialized4);
                                // Icon by file extension: images, pdf, text, scores, media, or generic
                                t41 fileIcon;
                                // Labelled breaks route each case. Image extensions set om0.u, pdf
                                // sets om0.t, txt sets om0.D, and unmatched strings set om0.s. A
                                // bare break leaves only the switch and lands on av1.v0 (the audio
                                // and video extensions). break scoreFile skips that assignment and
                                // lands on om0.v (the gp family, cap, xml, musicxml).
                                iconChosen: {
                                    scoreFile: {
                                        // Worked example: "mp3" hits a bare break, leaves the
                                        // switch and gets av1.v0. "gp5" breaks scoreFile, skips
                                        // av1.v0 and gets om0.v. "JPG" matches no case, because
                                        // String switches compare exactly, so it gets om0.s.
                                        switch (fileExtension) {
                                            case "gp":
                                                break scoreFile;
                                            case "aac":
                                                break;
                                            case "avi":
                                                break;
                                            case "cap":
                                                break scoreFile;
                                            case "gif":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "gp3":
                                                break scoreFile;
                                            case "gp4":
                                                break scoreFile;
                                            case "gp5":
                                                break scoreFile;
                                            case "gpx":
                                                break scoreFile;
                                            case "gtp":
                                                break scoreFile;
                                            case "jpg":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "m4a":
                                                break;
                                            case "m4v":
                                                break;
                                            case "mkv":
                                                break;
                                            case "mp3":
                                                break;
                                            case "mp4":
                                                break;
                                            case "mov":
                                                break;
                                            case "ogg":
                                                break;
                                            case "pdf":
                                                fileIcon = om0.t;
                                                break iconChosen;
                                            case "png":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "svg":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "txt":
                                                fileIcon = om0.D;
                                                break iconChosen;
                                            case "wav":
                                                break;
                                            case "wmv":
                                                break;
                                            case "xml":
                                                break scoreFile;
                                            case "jpeg":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "webp":
                                                fileIcon = om0.u;
                                                break iconChosen;
                                            case "musicxml":
                                                break scoreFile;
                                            default:
                                                fileIcon = om0.s;
                                                break iconChosen;
                                        }
                                        fileIcon = av1.v0;
                                        break iconChosen;
                                    }
                                    fileIcon = om0.v;
                                }
                                ug0.g(fileIcon, null, 0L, 0L, composer, 0, 14);
                                composer.q(true);
                                // e12(1.0F, true) is passed as the name text's modifier; the arrow
                                // icon after it gets hv.D with 20 and mask 11.
                                e12 cornerElement = new e12(1.0F, true);
                                fb3.f(asset.a, cornerElement, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null,
                                        composer, 0, 0, 32764);
                                cj2 arrowModifier = hv.D(companion, 0.0F, 0.0F, 20.0F, 0.0F, 11);
                                ug0.g(av1.s, arrowModifier, 0L, 0L, composer, 54, 12);
                                composer.q(true);
                                // The comparison uses != on references, not equals. Every asset
                                // that is not the same object as h50.h0(assets) gets the line
                                // below, and a duplicate entry that is that object skips it at
                                // each occurrence.
                                if (asset != h50.h0(assets)) {
                                    composer.Y(-200967004);
                                    dt bottomCenter = b13.j;
                                    tv.a(av1.n(gz3.e(gz3.d(yv.a.a(companion, bottomCenter), 1.0F), 0.33F),
                                            ((gl0) composer.k(localColors1)).e, nw1.t), composer, 0);
                                    composer.q(false);
                                } else {
                                    composer.Y(-200563384);
                                    composer.q(false);
                                }
                                // The menu's first two arguments are read fresh on each pass: the
                                // row's own isExpanded value, and the a field of the qt0 held by
                                // this.state, so every row reads one shared offset.
                                boolean menuExpanded = (Boolean) isExpanded.getValue();
                                long menuOffsetValue = ((qt0) menuOffset.getValue()).a;
                                // The a3 wrapping onAction and this asset is rebuilt when either
                                // returns true and becomes wc0.a's third argument. The hw0 around
                                // isExpanded is built once and becomes the fourth.
                                boolean actionChanged = composer.g(onAction) | composer.i(asset);
                                Object actionHandler = composer.M();
                                if (actionChanged || actionHandler == empty) {
                                    actionHandler = new a3(onAction, asset, (byte) 17);
                                    composer.j0(actionHandler);
                                }
                                ee1 dismissRequest = (ee1) actionHandler;
                                Object closeMenu = composer.M();
                                if (closeMenu == empty) {
                                    closeMenu = new hw0(isExpanded, (byte) 6);
                                    composer.j0(closeMenu);
                                }
                                wc0.a(menuExpanded, menuOffsetValue, dismissRequest, (ee1) closeMenu, composer, 3072);
                                composer.q(true);
                            }
                            // At this point three groups from this branch are unmatched:
                            // Y(1920786797), the list's c0 and Y(-849796909). v93.m receives
                            // false, true, false, and the q(true) after the else matches the
                            // container's c0.
                            v93.m(composer, false, true, false);
                        }
                        composer.q(true);
                    } else {
                        composer.S();
                    }
                    return unit;
                }
            case 2:
                return splitLoadingContent(receiver, composerObj, changedObj);
            default:
                {
                    // Casts mirror the kind-3 constructor; the email text itself is read later
                    // through this.state.
                    xm2 sendEnabled = (xm2) capturedSubject;
                    ee1 onCancel = (ee1) capturedAction;
                    aj0 scope = (aj0) capturedScope;
                    lg3 snackbar = (lg3) capturedHandler;
                    Context context = (Context) capturedContext;
                    pe1 onSend = (pe1) capturedAuxiliary;
                    yw2 padding = (yw2) receiver;
                    jg1 composer = (jg1) composerObj;
                    int changed = (Integer) changedObj;
                    padding.getClass();
                    // Same padding check as case 0: with bits 6 clear, 4 or 2 is added from
                    // composer.g(padding), and 0x13 against 18 then feeds P.
                    if ((changed & 6) == 0) {
                        changed |= composer.g(padding) ? 4 : 2;
                    }
                    if (composer.P(changed & 1, (changed & 0x13) != 18)) {
                        zi2 companion = zi2.b;
                        cj2 columnModifier = hv.D(k4.S(gz3.d(hv.y(companion, padding), 1.0F), k4.M(composer), 14), 0.0F,
                                0.0F, 0.0F, 20.0F, 7);
                        gl verticalArrangement = hv.g;
                        bt horizontalAlignment = b13.o;
                        g60 columnPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int keyHash = Long.hashCode(composer.T);
                        i13 currentComposer = composer.m();
                        cj2 materialized = hc0.F(composer, columnModifier);
                        ac0.R.getClass();
                        dd0 clipShape = zb0.b;
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        qe setModifier = zb0.g;
                        fa3.A(setModifier, composer, columnPolicy);
                        qe setLocals = zb0.f;
                        fa3.A(setLocals, composer, currentComposer);
                        Integer keyHashValue = keyHash;
                        qe setHash = zb0.j;
                        fa3.A(setHash, composer, keyHashValue);
                        v8 keyHolder = zb0.k;
                        fa3.z(composer, keyHolder);
                        qe setContent = zb0.d;
                        fa3.A(setContent, composer, materialized);
                        cj2 fieldPadding = hv.B(gz3.d(hv.D(companion, 0.0F, 10.0F, 0.0F, 0.0F, 13), 1.0F), 20.0F, 0.0F,
                                2);
                        rx0 localColors = q50.a;
                        // The field card passes colour b to av1.n and 0.33 with colour e to av1.o,
                        // both with ln3.a(12.0F).
                        cj2 fieldCardModifier = av1.o(av1.n(fieldPadding, ((gl0) composer.k(localColors)).b,
                                ln3.a(12.0F)), 0.33F, ((gl0) composer.k(localColors)).e, ln3.a(12.0F));
                        g60 cardPolicy = e60.a(verticalArrangement, horizontalAlignment, composer, 0);
                        int keyHash1 = Long.hashCode(composer.T);
                        i13 currentComposer1 = composer.m();
                        cj2 materialized1 = hc0.F(composer, fieldCardModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        fa3.A(setModifier, composer, cardPolicy);
                        fa3.A(setLocals, composer, currentComposer1);
                        j24.s(keyHash1, composer, setHash, composer, keyHolder);
                        fa3.A(setContent, composer, materialized1);
                        // The e-mail row modifier applies tg0.q with "bottom" and colour e after
                        // gz3.e(50.0F), then hv.D with 10 and mask 14.
                        cj2 emailRowModifier = hv.D(tg0.q(gz3.e(companion, 50.0F), "bottom",
                                ((gl0) composer.k(localColors)).e), 10.0F, 0.0F, 0.0F, 0.0F, 14);
                        ct centerVertically = b13.m;
                        fl startArrangement = hv.e;
                        wn3 emailRowPolicy = vn3.a(startArrangement, centerVertically, composer, 48);
                        int keyHash2 = Long.hashCode(composer.T);
                        i13 currentComposer2 = composer.m();
                        cj2 materialized2 = hc0.F(composer, emailRowModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        fa3.A(setModifier, composer, emailRowPolicy);
                        fa3.A(setLocals, composer, currentComposer2);
                        j24.s(keyHash2, composer, setHash, composer, keyHolder);
                        fa3.A(setContent, composer, materialized2);
                        fb3.f(dc3.v(R.string.setting__email, composer), hv.D(companion, 0.0F, 0.0F, 4.0F, 0.0F, 11), 0L,
                                0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 48, 0, 32764);
                        e12 fieldWeight = new e12(1.0F, true);
                        xm2 emailState = this.state;
                        // emailState must hold a String; the cast throws ClassCastException
                        // otherwise, before ua3.c is reached.
                        String value = (String) emailState.getValue();
                        long fontSize = ea3.v(14);
                        long textColor = ((gl0) composer.k(localColors)).f;
                        pi4 textStyle = new pi4(textColor, fontSize, null, null, 0L, null, 6, 0L, 16744444);
                        ax2 contentPadding = hv.c(2, 10.0F);
                        Object onValueChange = composer.M();
                        xm2 sendEnabledState;
                        // onValueChange is built once with emailState and sendEnabled and never
                        // rebuilt. The else branch still assigns sendEnabledState because Java
                        // requires the local to be definitely assigned before the send button
                        // reads it.
                        if (onValueChange == empty) {
                            onValueChange = new tf1(emailState, sendEnabledState = sendEnabled, (byte) 6);
                            composer.j0(onValueChange);
                        } else {
                            sendEnabledState = sendEnabled;
                        }
                        ua3.c(value, (pe1) onValueChange, fieldWeight, false, textStyle, null, null, null, null, null,
                                false, 1, 0, null, null, null, contentPadding, composer, 48, 100663296, 3072, 8126424);
                        // These two q(true) calls match the e-mail row's c0 and then the field
                        // card's c0.
                        composer.q(true);
                        composer.q(true);
                        // The buttons row uses hv.z(20.0F) and b13.l. The cancel and send buttons
                        // each get e12(1.0F, true), with gz3.k(10.0F) between them.
                        cj2 buttonsModifier = hv.z(companion, 20.0F);
                        wn3 buttonsPolicy = vn3.a(startArrangement, b13.l, composer, 0);
                        int keyHash3 = Long.hashCode(composer.T);
                        i13 currentComposer3 = composer.m();
                        cj2 materialized3 = hc0.F(composer, buttonsModifier);
                        composer.c0();
                        if (composer.S) {
                            composer.l(clipShape);
                        } else {
                            composer.m0();
                        }
                        fa3.A(setModifier, composer, buttonsPolicy);
                        fa3.A(setLocals, composer, currentComposer3);
                        j24.s(keyHash3, composer, setHash, composer, keyHolder);
                        fa3.A(setContent, composer, materialized3);
                        String cancelText = dc3.v(R.string.cancel, composer);
                        e12 cancelWeight = new e12(1.0F, true);
                        // The g34 cancel handler is rebuilt only when composer.g(onCancel) returns
                        // true.
                        boolean cancelChanged = composer.g(onCancel);
                        Object cancelClick = composer.M();
                        if (cancelChanged || cancelClick == empty) {
                            cancelClick = new g34(onCancel, (byte) 1);
                            composer.j0(cancelClick);
                        }
                        om0.v(cancelText, cancelWeight, false, null, 0L, 0L, 0L, 0L, null, (ee1) cancelClick, composer, 0,
                                0, 2044);
                        ua3.d(composer, gz3.k(companion, 10.0F));
                        // The enabled flag is unboxed from sendEnabledState, so a null value
                        // throws NullPointerException. The g6 handler is the one handler here
                        // built on every pass and never stored with j0; it captures onSend, scope,
                        // emailState, snackbar and context.
                        om0.u(dc3.v(R.string.setting__send_valid_code, composer), new e12(1.0F, true),
                                (Boolean) sendEnabledState.getValue(), null, 0L, 0L, 0L, 0L, null,
                                new g6((byte) 2, onSend, scope, emailState, snackbar, context), composer, 0, 0, 1016);
                        // These q(true) calls match the buttons row's c0 and then the outer
                        // column's c0.
                        composer.q(true);
                        composer.q(true);
                    } else {
                        composer.S();
                    }
                    return unit;
                }
        }
    }
}
