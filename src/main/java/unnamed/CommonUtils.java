/*
 * Static helpers for the app's screens and data code. They cover a toast throttle that drops a
 * repeated message within one second, composable UI pieces (feature rows, a purchase screen, a
 * content box, track quality and edit dialogs, loading skeletons, split progress), and small
 * utilities for packed text ranges, "?" lists, statement column lookup, parenthesis matching, font
 * matching, brace-terminated joins and view-tree owner lookup. Each composable passes a flag value
 * to composer.P and either builds nodes or calls composer.S(), then stores a restart holder on
 * composer.s(); cached values are read with M() and created only when the ic0.a sentinel comes
 * back. lastToastMessage and lastToastTime are the only shared mutable state, used only by
 * showToast. The instance part is a typeface factory: subclasses supply family- and file-based
 * creation, the base loads a resource through a temporary file and refuses fallback creation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.norlalix.aum.R;
import com.norlalix.aum.utils.split.SplitTask;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The static members need no instance; only the typeface methods at the end are instance methods,
 * two of them left to subclasses.
 */
public abstract class CommonUtils {
    public static final float disabledAlpha = 0.38f;
    /**
     * Last text shown by showToast on the main thread; the next call compares against it to drop a
     * repeat inside the one-second window.
     */
    public static String lastToastMessage;
    /**
     * Start of the current one-second window in System.currentTimeMillis() terms; showToast moves
     * it only when a call arrives after the window has ended, so a run of different messages does
     * not extend it.
     */
    public static long lastToastTime;

    public CommonUtils() {
        new ConcurrentHashMap<>();
    }

    /**
     * Joins the collection with "," through h50.g0 and appends the a74.X form of "},";
     * joinAsSetLiteral differs only in its closing text " }".
     */
    public static final String joinAsBracedList(Collection set) {
        return a74.X(h50.g0(set, ",", null, null, null, 62)) + a74.X("},");
    }

    /**
     * Creates a new x14 on each call and adds the varargs to it through wl.J0.
     */
    public static final x14 mutableListOfArgs(Object... args) {
        x14 list = new x14();
        list.addAll(wl.J0(args));
        return list;
    }

    /**
     * M() reads the current slot; only when it returns the ic0.a sentinel is a new state made and
     * stored with j0. setValue(obj) then runs on every call, so the returned state holds the
     * latest argument, not only the first one seen.
     */
    public static final xm2 rememberMutableState(Object obj, jg1 composer) {
        Object remembered = composer.M();
        if (remembered == ic0.a) {
            remembered = createMutableState(obj);
            composer.j0(remembered);
        }
        xm2 fontState = (xm2) remembered;
        fontState.setValue(obj);
        return fontState;
    }

    /**
     * Wraps obj in an ez2 together with the xp1.X object; the composables below use it for the
     * flags and text values they remember.
     */
    public static ez2 createMutableState(Object obj) {
        return new ez2(obj, xp1.X);
    }

    /**
     * With both factors exactly 1 the caller's modifier comes back unchanged and no new object is
     * made; otherwise f and f2 go to om0.J with zeros for the next four floats and 524284 as the
     * last int.
     */
    public static final cj2 scaleModifier(cj2 modifier2, float f, float f2) {
        if (f == 1.0f && f2 == 1.0f) {
            return modifier2;
        }
        return om0.J(modifier2, f, f2, 0.0f, 0.0f, 0.0f, 0.0f, null, 524284);
    }

    /**
     * Collections.singleton returns an immutable one-element set, so add or remove throws
     * UnsupportedOperationException; a null obj is allowed and becomes the element.
     */
    public static Set setOfOne(Object obj) {
        Set singletonSet = Collections.singleton(obj);
        singletonSet.getClass();
        return singletonSet;
    }

    /**
     * Shows str as a short toast unless the same text was shown less than a second ago. Only the
     * main-thread path records the text for that check.
     */
    public static void showToast(Context context, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // The same message is not shown again within one second
        if (currentTimeMillis - lastToastTime < 1000) {
            // Inside the window only identical text is dropped (TextUtils.equals treats two nulls
            // as equal); different text is shown but lastToastTime keeps its value. Example:
            // window start 10000, the same text at 10500 returns here, other text at 10500 is
            // shown, and any call at 11200 opens a new window starting at 11200.
            if (TextUtils.equals(str, lastToastMessage)) {
                return;
            }
        } else {
            lastToastTime = currentTimeMillis;
        }
        g23.w().getClass();
        Context applicationContext = context.getApplicationContext();
        // On the main thread the toast is made at once on the application context with duration 0,
        // Toast.LENGTH_SHORT, and the text is remembered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(applicationContext, str, 0).show();
            lastToastMessage = str;
            return;
        }
        // Off the main thread the original context and text go into a v3 task posted through
        // g33.a; this path does not set lastToastMessage.
        v3 showTask = new v3((byte) 19, context, str, false);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showTask.run();
            return;
        }
        g33.a.post(showTask);
    }

    /**
     * True only when the collection is a SortedSet or a t75 whose ordering object equals
     * comparator; any other collection returns false even if it happens to be sorted. A SortedSet
     * with natural ordering reports a null comparator(), so w75.b is compared in its place.
     */
    public static boolean isComparatorEqual(Comparator comparator, Collection collection) {
        // getClass() is called only to throw NullPointerException for a null argument; the same
        // idiom recurs in later methods.
        comparator.getClass();
        collection.getClass();
        if (collection instanceof SortedSet) {
            Comparator setComparator = ((SortedSet) collection).comparator();
            if (setComparator == null) {
                setComparator = w75.b;
            }
            return comparator.equals(setComparator);
        }
        if (collection instanceof t75) {
            return comparator.equals(((t75) collection).f);
        }
        return false;
    }

    /**
     * Builds a row holding a box on gz3.h(base, 36.0f) that draws imagePainter through ug0.g,
     * followed by str at weight 700. Both painter and text take color r from the q50.a local; the
     * box background takes its color c.
     */
    public static final void LabeledTextBox(cj2 modifier2, t41 imagePainter, String str, jg1 composer, int i, int i2) {
        str.getClass();
        composer.a0(-1556093086);
        // Bit 1 of i2 marks modifier2 as defaulted: dirty then gets 6 and composer.g is not asked.
        // Otherwise bit 4 or 2 records whether composer.g(modifier2) returned true.
        int defaultModifier = i2 & 1;
        int dirty;
        cj2 rowModifier;
        if (defaultModifier != 0) {
            dirty = i | 6;
            rowModifier = modifier2;
        } else {
            rowModifier = modifier2;
            dirty = i | (composer.g(modifier2) ? 4 : 2);
        }
        // str adds 256 or 128; imagePainter adds no bits. Example: i = 0, i2 = 0, both g calls
        // false gives 2 | 128 = 130, and 130 & 0x93 = 130, not 146, so P receives true as its
        // second argument.
        int dirty2 = dirty | (composer.g(str) ? 256 : 128);
        // When P returns false the body is replaced by composer.S(); the restart holder below is
        // stored in both cases.
        if (composer.P(dirty2 & 1, (dirty2 & 0x93) != 146)) {
            zi2 base = zi2.b;
            // The default is applied only inside this branch, so on the S() path rowModifier stays
            // the caller's value, possibly null, and that is what the holder captures.
            if (defaultModifier != 0) {
                rowModifier = base;
            }
            ct verticalAlignment = b13.m;
            wn3 rowPolicy = vn3.a(hv.e, verticalAlignment, composer, 48);
            // The key hash from composer.T and the local map from m() are taken before c0() and
            // written onto the node after it.
            int keyHash = Long.hashCode(composer.T);
            i13 localMap = composer.m();
            cj2 materializedRow = hc0.F(composer, rowModifier);
            ac0.R.getClass();
            dd0 nodeFactory = zb0.b;
            // Node pattern used throughout: c0() opens a node, composer.S picks between creating
            // it from nodeFactory with l() and reusing it with m0(), then fa3.A sets the policy,
            // local map, key hash and materialized modifier under the zb0 keys.
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, rowPolicy);
            fa3.A(zb0.f, composer, localMap);
            fa3.A(zb0.j, composer, Integer.valueOf(keyHash));
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materializedRow);
            cj2 sizedModifier = gz3.h(base, 36.0f);
            rx0 colorsLocal = q50.a;
            // The background uses a ln3.a(4.0f) shape; a second ln3.a(4.0f) goes with 0.33f and a
            // two-color brush built from the om0.h values into the qu element chained after it.
            cj2 backgroundModifier = av1.n(sizedModifier, ((gl0) composer.k(colorsLocal)).c, ln3.a(4.0f));
            kn3 borderShape = ln3.a(4.0f);
            o50[] gradientColors = new o50[2];
            long topColor = om0.h(1291845631);
            gradientColors[0] = new o50(topColor);
            long bottomColor = om0.h(16777215);
            gradientColors[1] = new o50(bottomColor);
            g72 borderBrush = b13.Q(p9.B(gradientColors));
            cj2 boxModifier = backgroundModifier.d(new qu(0.33f, borderBrush, borderShape));
            rf2 boxPolicy = tv.c(b13.g, false);
            int boxKeyHash = Long.hashCode(composer.T);
            i13 boxLocalMap = composer.m();
            cj2 materializedBox = hc0.F(composer, boxModifier);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, boxPolicy);
            fa3.A(zb0.f, composer, boxLocalMap);
            j24.s(boxKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedBox);
            ug0.g(imagePainter, null, 0L, ((gl0) composer.k(colorsLocal)).r, composer, 6, 6);
            // Closes the box, so the text below becomes the row's second child.
            composer.q(true);
            cj2 textModifier = hv.D(base, 10.0f, 0.0f, 0.0f, 0.0f, 14);
            pb1 boldWeight = new pb1(700);
            // dirty2 >> 6 & 0xe shifts str's 128/256 bits to 2/4 (256 >> 6 = 4) and passes them to
            // fb3.f OR-ed with 0x30030.
            fb3.f(str, textModifier, ((gl0) composer.k(colorsLocal)).r, 0L, boldWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, dirty2 >> 6 & 0xe | 0x30030, 0, 32728);
            // Closes the row opened before the box.
            composer.q(true);
        } else {
            composer.S();
        }
        // composer.s() may return null; otherwise its d field receives an fw0 holding this call's
        // arguments, with i and i2 unchanged.
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new fw0(rowModifier, imagePainter, str, i, i2);
        }
    }

    /**
     * Shows a column: a box with the get_full_access title, a column with four feature rows and a
     * fifth unlock row whose modifier comes from tg0.O and a remembered t93 over showDialog, and,
     * while showDialog holds true, dc3.a with its own t93 dismiss callback.
     */
    public static final void PurchaseScreenContent(int i, jg1 composer) {
        composer.a0(-926048809);
        // Only i feeds the check; i = 0 passes false as P's second argument.
        if (composer.P(i & 1, i != 0)) {
            Object remembered = composer.M();
            // emptyValue is reused for every cached slot here, so the flag and both t93 callbacks
            // are created once and read back on later passes.
            g23 emptyValue = ic0.a;
            if (remembered == emptyValue) {
                remembered = createMutableState(Boolean.FALSE);
                composer.j0(remembered);
            }
            xm2 showDialog = (xm2) remembered;
            bt horizontalAlignment = b13.p;
            g60 columnPolicy = e60.a(hv.g, horizontalAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            i13 localMap = composer.m();
            zi2 base = zi2.b;
            cj2 materializedColumn = hc0.F(composer, base);
            ac0.R.getClass();
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, columnPolicy);
            fa3.A(zb0.f, composer, localMap);
            fa3.A(zb0.j, composer, Integer.valueOf(keyHash));
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materializedColumn);
            rf2 boxPolicy = tv.c(b13.c, false);
            int boxKeyHash = Long.hashCode(composer.T);
            i13 boxLocalMap = composer.m();
            cj2 materializedBox = hc0.F(composer, base);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, boxPolicy);
            fa3.A(zb0.f, composer, boxLocalMap);
            j24.s(boxKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedBox);
            fb3.f(dc3.v(R.string.get_full_access, composer), null, 0L, ea3.v(32), new pb1(800), false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199680, 0, 32726);
            composer.q(true);
            cj2 featuresModifier = hv.D(base, 0.0f, 25.0f, 0.0f, 0.0f, 13);
            g60 featuresPolicy = e60.a(new il(16.0f, true, new o21((byte) 3)), b13.o, composer, 6);
            int featuresKeyHash = Long.hashCode(composer.T);
            i13 featuresLocalMap = composer.m();
            cj2 materializedFeatures = hc0.F(composer, featuresModifier);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, featuresPolicy);
            fa3.A(zb0.f, composer, featuresLocalMap);
            j24.s(featuresKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedFeatures);
            // i2 = 1 on these four calls marks the modifier as defaulted, so the null passed in
            // becomes zi2.b inside LabeledTextBox; i = 48 presets bits 16 and 32 of its dirty
            // value.
            LabeledTextBox(null, av1.M0, dc3.v(R.string.purchase__feature_1, composer), composer, 48, 1);
            LabeledTextBox(null, av1.N, dc3.v(R.string.purchase__feature_2, composer), composer, 48, 1);
            LabeledTextBox(null, av1.N0, dc3.v(R.string.purchase__feature_3, composer), composer, 48, 1);
            LabeledTextBox(null, av1.O, dc3.v(R.string.purchase__feature_4, composer), composer, 48, 1);
            Object onUnlockClick = composer.M();
            if (onUnlockClick == emptyValue) {
                onUnlockClick = new t93(showDialog, (byte) 2);
                composer.j0(onUnlockClick);
            }
            // i2 = 0 here, so LabeledTextBox uses this modifier as given and asks composer.g about
            // it.
            LabeledTextBox(tg0.O(base, (ee1) onUnlockClick), av1.L0, dc3.v(R.string.unlock_all_pro_features, composer), composer, 48, 0);
            // The first close ends the features column, the second the outer column; the dialog is
            // composed after both, outside the column.
            composer.q(true);
            composer.q(true);
            // Each branch is wrapped in its own Y(key) group closed by q(false), with a different
            // key per branch, even when the branch is empty.
            if ((Boolean) showDialog.getValue()) {
                composer.Y(-1343632602);
                Object onDialogDismiss = composer.M();
                if (onDialogDismiss == emptyValue) {
                    onDialogDismiss = new t93(showDialog, (byte) 3);
                    composer.j0(onDialogDismiss);
                }
                dc3.a((ee1) onDialogDismiss, composer, 6);
                composer.q(false);
            } else {
                composer.Y(-1343504789);
                composer.q(false);
            }
        } else {
            composer.S();
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new ta0((byte) 29, i);
        }
    }

    /**
     * A single box whose policy, ia.i, is cached once through M()/j0 and whose children come from
     * content, invoked with the composer and flag 6 between node setup and close.
     */
    public static final void ContentBox(cj2 modifier2, z80 content, jg1 composer, int i) {
        composer.a0(-1854833411);
        // Only modifier2 contributes bits (4 or 2); content adds none. With i = 0 and composer.g
        // false, dirty = 2 and 2 & 0x13 = 2, not 18, so P receives true.
        int dirty = (composer.g(modifier2) ? 4 : 2) | i;
        if (composer.P(dirty & 1, (dirty & 0x13) != 18)) {
            Object remembered = composer.M();
            if (remembered == ic0.a) {
                remembered = ia.i;
                composer.j0(remembered);
            }
            rf2 boxPolicy = (rf2) remembered;
            int keyHash = Long.hashCode(composer.T);
            i13 localMap = composer.m();
            cj2 materializedBox = hc0.F(composer, modifier2);
            ac0.R.getClass();
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, boxPolicy);
            fa3.A(zb0.f, composer, localMap);
            fa3.A(zb0.j, composer, Integer.valueOf(keyHash));
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materializedBox);
            content.invoke(composer, 6);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new vy3(modifier2, content, i, (byte) 0);
        }
    }

    /**
     * Builds a dialog through wb0.d whose body, j34, gets the bitrate, format, locale, quality,
     * loading and alert states plus the callbacks. One effect loads options keyed by locale and
     * another reacts to trackList; an async_split_limit alert and a w93.d picker follow the
     * dialog.
     */
    public static final void TrackQualityDialog(boolean z, List trackList, we1 onTrackSelected, ee1 onDismiss, ee1 onDownload, jg1 composer, int i, int i2) {
        // onDismiss gets no null check; with bit 8 of i2 set it is replaced anyway.
        trackList.getClass();
        onTrackSelected.getClass();
        onDownload.getClass();
        composer.a0(-1105701599);
        // Bit 1 of i2 defaults z to false and bit 8 defaults onDismiss; bits already present in i
        // under mask 6 or 0x30 skip the matching composer.h or composer.i query.
        int defaultEnabled = i2 & 1;
        int dirty;
        if (defaultEnabled != 0) {
            dirty = i | 6;
        } else if ((i & 6) == 0) {
            dirty = i | (composer.h(z) ? 4 : 2);
        } else {
            dirty = i;
        }
        // trackList adds 32/16 only when i has no bits under 0x30; onTrackSelected always adds
        // 256/128; onDownload adds none.
        int dirty2 = ((i & 0x30) == 0 ? dirty | (composer.i(trackList) ? 32 : 16) : dirty) | (composer.i(onTrackSelected) ? 256 : 128);
        int defaultDismiss = i2 & 8;
        int dirty3;
        ee1 dismissAction;
        if (defaultDismiss != 0) {
            dirty3 = dirty2 | 0xc00;
            dismissAction = onDismiss;
        } else {
            dismissAction = onDismiss;
            dirty3 = dirty2 | (composer.i(onDismiss) ? 2048 : 1024);
        }
        // Example: i = 0, i2 = 0, every query false gives 2 | 16 | 128 | 1024 = 1170, and 1170 &
        // 0x2493 = 1170, not 9362, so P receives true; bit 8192 can come only from the caller's i.
        if (composer.P(dirty3 & 1, (dirty3 & 0x2493) != 9362)) {
            if (defaultEnabled != 0) {
                // Defaults are applied only on this path, so the restart holder captures false for
                // z and the default dismiss action, not the caller's originals.
                z = false;
            }
            g23 emptyValue = ic0.a;
            if (defaultDismiss != 0) {
                Object defaultDismissAction = composer.M();
                if (defaultDismissAction == emptyValue) {
                    defaultDismissAction = new iw2((byte) 29);
                    composer.j0(defaultDismissAction);
                }
                dismissAction = (ee1) defaultDismissAction;
            }
            Context context = (Context) composer.k(r9.b);
            Object rememberedScope = composer.M();
            if (rememberedScope == emptyValue) {
                rememberedScope = k4.D(composer);
                composer.j0(rememberedScope);
            }
            aj0 scope = (aj0) rememberedScope;
            Configuration configuration = (Configuration) composer.k(r9.a);
            // The first entry of the configuration's locale list keys the option-loading effect
            // below.
            Locale locale = configuration.getLocales().get(0);
            float density = ((aq0) composer.k(fd0.h)).a();
            long windowSize = ((w42) (j15) composer.k(fd0.u)).a();
            // bitrateState follows SettingsStore.stateFlow through dc3.i; savedBitrate starts from
            // MMKV key "split_bitrate" with 128 when the key is missing, and defaultBitrate starts
            // at 128.
            xm2 bitrateState = dc3.i(SettingsStore.stateFlow, composer);
            Object rememberedBitrate = composer.M();
            if (rememberedBitrate == emptyValue) {
                MMKV mmkv = AppUtils2.mmkv;
                // A null AppUtils2.mmkv reaches nw1.G("mmkv") and then throw null, which raises
                // NullPointerException if nw1.G returns.
                if (mmkv == null) {
                    nw1.G("mmkv");
                    throw null;
                }
                rememberedBitrate = j24.i(mmkv.getInt("split_bitrate", 128), composer);
            }
            az2 savedBitrate = (az2) rememberedBitrate;
            Object rememberedDefaultBitrate = composer.M();
            az2 defaultBitrate = (az2) (rememberedDefaultBitrate == emptyValue ? j24.i(128, composer) : rememberedDefaultBitrate);
            Object rememberedLocale = composer.M();
            if (rememberedLocale == emptyValue) {
                MMKV mmkv2 = AppUtils2.mmkv;
                if (mmkv2 == null) {
                    nw1.G("mmkv");
                    throw null;
                }
                // A missing "split_locale" becomes the empty string, so localeState starts with a
                // non-null value.
                String string = mmkv2.getString("split_locale", null);
                rememberedLocale = createMutableState(string == null ? "" : string);
                composer.j0(rememberedLocale);
            }
            xm2 localeState = (xm2) rememberedLocale;
            Object rememberedFormat = composer.M();
            if (rememberedFormat == emptyValue) {
                // Both format states start as "mp3" on first composition and are not read from
                // storage here.
                rememberedFormat = createMutableState("mp3");
                composer.j0(rememberedFormat);
            }
            xm2 formatState = (xm2) rememberedFormat;
            Object rememberedExportFormat = composer.M();
            if (rememberedExportFormat == emptyValue) {
                rememberedExportFormat = createMutableState("mp3");
                composer.j0(rememberedExportFormat);
            }
            xm2 exportFormatState = (xm2) rememberedExportFormat;
            Object rememberedLocaleText = composer.M();
            if (rememberedLocaleText == emptyValue) {
                rememberedLocaleText = createMutableState("");
                composer.j0(rememberedLocaleText);
            }
            xm2 localeTextState = (xm2) rememberedLocaleText;
            Object rememberedQualityList = composer.M();
            x14 qualityList = (x14) (rememberedQualityList == emptyValue ? j24.j(composer) : rememberedQualityList);
            // showSplitLimitAlertState follows SongsManager.stateFlow and goes into the dialog
            // body; showConfirmDialogState drives the alert composed after the dialog.
            xm2 showSplitLimitAlertState = dc3.i(SongsManager.stateFlow, composer);
            Object rememberedConfirm = composer.M();
            if (rememberedConfirm == emptyValue) {
                rememberedConfirm = createMutableState(Boolean.FALSE);
                composer.j0(rememberedConfirm);
            }
            xm2 showConfirmDialogState = (xm2) rememberedConfirm;
            Object rememberedLoading = composer.M();
            if (rememberedLoading == emptyValue) {
                rememberedLoading = createMutableState(Boolean.FALSE);
                composer.j0(rememberedLoading);
            }
            xm2 loadingState = (xm2) rememberedLoading;
            Object rememberedOptions = composer.M();
            x14 optionList = (x14) (rememberedOptions == emptyValue ? j24.j(composer) : rememberedOptions);
            String notInUseText = dc3.v(R.string.not_in_use, composer);
            Object rememberedLocaleOptions = composer.M();
            if (rememberedLocaleOptions == emptyValue) {
                // Built once from the not_in_use text, optionList and localeState through t14.b; a
                // different notInUseText on a later pass does not rebuild it.
                rememberedLocaleOptions = t14.b(new ep(notInUseText, optionList, localeState, (byte) 14));
                composer.j0(rememberedLocaleOptions);
            }
            o54 localeOptions = (o54) rememberedLocaleOptions;
            // The non-short-circuit | makes all three comparisons run on every pass, even when an
            // earlier one already returned true.
            boolean configChanged = composer.i(scope) | composer.g(locale) | composer.i(context);
            Object loadConfigEffect = composer.M();
            if (configChanged || loadConfigEffect == emptyValue) {
                loadConfigEffect = new n20(scope, locale, context, optionList, null);
                composer.j0(loadConfigEffect);
            }
            k4.q((te1) loadConfigEffect, composer, locale);
            boolean tracksChanged = composer.i(trackList) | composer.i(scope) | composer.g(bitrateState);
            Object tracksEffect = composer.M();
            if (tracksChanged || tracksEffect == emptyValue) {
                // Rebuilt whenever trackList, scope or bitrateState compares as changed; it
                // captures trackList, onDownload, scope, both bitrate values and bitrateState, and
                // is handed to k4.q with the constant key lu4.a.
                tracksEffect = new ke2(trackList, onDownload, scope, defaultBitrate, bitrateState, savedBitrate, null);
                composer.j0(tracksEffect);
            }
            k4.q((te1) tracksEffect, composer, lu4.a);
            // Width is the high 32 bits of windowSize divided by density, minus 40: for 1080 and
            // density 2.75 that is 392.7 - 40 = 352.7. The body lambda from p9.H captures fifteen
            // values, including the defaulted z and dismissAction.
            wb0.d(gz3.k(zi2.b, (int) (windowSize >> 32) / density - 40.0f), av1.N, dc3.v(R.string.track_quality_dialog_title, composer), 0L, 0L, 0L, onDownload, false, 0.9f, null, new fr0(false, false, false, false, 231), null, p9.H(-2134184310, new j34(bitrateState, savedBitrate, exportFormatState, defaultBitrate, formatState, qualityList, localeTextState, localeOptions, loadingState, showSplitLimitAlertState, onTrackSelected, z, dismissAction, showConfirmDialogState, localeState), composer), composer, 102236208, 390, 2744);
            // The alert uses the app_tip, async_split_limit and delete_task_in_progress texts; its
            // two callbacks are separate t93 objects over showConfirmDialogState, each cached
            // once.
            if ((Boolean) showConfirmDialogState.getValue()) {
                composer.Y(-1844538917);
                s41 alertIcon = av1.H;
                String appTip = dc3.v(R.string.app_tip, composer);
                String messageText = dc3.v(R.string.async_split_limit, composer);
                String otherButtonText = dc3.v(R.string.delete_task_in_progress, composer);
                Object rememberedConfirmAction = composer.M();
                if (rememberedConfirmAction == emptyValue) {
                    rememberedConfirmAction = new t93(showConfirmDialogState, (byte) 10);
                    composer.j0(rememberedConfirmAction);
                }
                ee1 onConfirm = (ee1) rememberedConfirmAction;
                Object rememberedCancelAction = composer.M();
                if (rememberedCancelAction == emptyValue) {
                    rememberedCancelAction = new t93(showConfirmDialogState, (byte) 11);
                    composer.j0(rememberedCancelAction);
                }
                vb3.k(alertIcon, appTip, messageText, otherButtonText, null, false, onConfirm, (ee1) rememberedCancelAction, composer, 14155782, 48);
                composer.q(false);
            } else {
                composer.Y(-1844071871);
                composer.q(false);
            }
            // The picker gets the loading flag, optionList, an rd selector over localeState and a
            // t93 dismiss over loadingState, the last two cached once.
            boolean loading = (Boolean) loadingState.getValue();
            Object rememberedSelect = composer.M();
            if (rememberedSelect == emptyValue) {
                rememberedSelect = new rd(localeState, (byte) 29);
                composer.j0(rememberedSelect);
            }
            pe1 onLocaleSelected = (pe1) rememberedSelect;
            Object rememberedLoadingDismiss = composer.M();
            if (rememberedLoadingDismiss == emptyValue) {
                rememberedLoadingDismiss = new t93(loadingState, (byte) 8);
                composer.j0(rememberedLoadingDismiss);
            }
            w93.d(loading, optionList, onLocaleSelected, (ee1) rememberedLoadingDismiss, composer, 3504);
        } else {
            composer.S();
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new i34(z, trackList, onTrackSelected, dismissAction, onDownload, i, i2);
        }
    }

    /**
     * Hands mw1.j the expanded flag, the edit title with icon av1.x0, onDismiss and a vm1 content
     * lambda capturing the cached scope, attachment, a cached empty titleState and both callbacks.
     */
    public static final void EditDialog(boolean expanded, AttachmentModel attachment, ee1 onSave, ee1 onDismiss, jg1 composer, int i) {
        onSave.getClass();
        onDismiss.getClass();
        composer.a0(1280154029);
        // expanded adds 4/2, attachment 32/16 and onSave 256/128; onDismiss adds none. With i = 0
        // and all queries false the value is 146, and 146 & 0x493 = 146, not 1170, so P receives
        // true.
        int dirty = i | (composer.h(expanded) ? 4 : 2) | (composer.i(attachment) ? 32 : 16) | (composer.i(onSave) ? 256 : 128);
        if (composer.P(dirty & 1, (dirty & 0x493) != 1170)) {
            Object rememberedScope = composer.M();
            g23 emptyValue = ic0.a;
            if (rememberedScope == emptyValue) {
                rememberedScope = k4.D(composer);
                composer.j0(rememberedScope);
            }
            aj0 scope = (aj0) rememberedScope;
            Object rememberedTitle = composer.M();
            if (rememberedTitle == emptyValue) {
                rememberedTitle = createMutableState("");
                composer.j0(rememberedTitle);
            }
            xm2 titleState = (xm2) rememberedTitle;
            // dirty << 3 & 0x70 moves expanded's 4/2 bits to 32/16 (4 << 3 = 32) and passes them
            // with 0x6c00180 to mw1.j.
            mw1.j(null, expanded, av1.x0, dc3.v(R.string.edit, composer), false, null, null, onDismiss, p9.H(-1830816509, new vm1(scope, attachment, titleState, onDismiss, onSave), composer), composer, dirty << 3 & 0x70 | 0x6c00180, 113);
        } else {
            composer.S();
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new fw0(expanded, attachment, onSave, onDismiss, i);
        }
    }

    /**
     * Draws a skeleton row: a cover block, a middle block and a column of two bars. Each takes
     * color c with shape nw1.t and goes through nw1.F with the one placeholderState from
     * vb3.D(by3.a).
     */
    public static final void LoadingPlaceholder(int i, jg1 composer) {
        hn1 placeholderShape = nw1.t;
        composer.a0(-1677537521);
        // As in PurchaseScreenContent, only i feeds the check: i != 0 gives P true as its second
        // argument.
        if (composer.P(i & 1, i != 0)) {
            xx3 placeholderState = vb3.D(by3.a, composer);
            ct verticalAlignment = b13.m;
            fl horizontalArrangement = hv.e;
            wn3 rowPolicy = vn3.a(horizontalArrangement, verticalAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.T);
            i13 localMap = composer.m();
            zi2 base = zi2.b;
            cj2 materializedRow = hc0.F(composer, base);
            ac0.R.getClass();
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, rowPolicy);
            fa3.A(zb0.f, composer, localMap);
            fa3.A(zb0.j, composer, Integer.valueOf(keyHash));
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materializedRow);
            cj2 coverModifier = gz3.h(cn3.q(base, ln3.a(14.0f)), 60.0f);
            rx0 colorsLocal = q50.a;
            cj2 coverPlaceholder = nw1.F(av1.n(coverModifier, ((gl0) composer.k(colorsLocal)).c, placeholderShape), placeholderState, composer, 64, 0);
            bt horizontalAlignment = b13.p;
            g60 coverPolicy = e60.a(hv.h, horizontalAlignment, composer, 54);
            int coverKeyHash = Long.hashCode(composer.T);
            i13 coverLocalMap = composer.m();
            cj2 materializedCover = hc0.F(composer, coverPlaceholder);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, coverPolicy);
            fa3.A(zb0.f, composer, coverLocalMap);
            j24.s(coverKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedCover);
            // The cover node closes at once with no children; its look comes only from its
            // modifier.
            composer.q(true);
            // The middle block chains hv.B with 10.0f, an e12(1.0f, true) element, gz3.e with
            // 60.0f, a ln3.a(12.0f) clip and the placeholder background, then hv.B with 10.0f
            // again outside nw1.F.
            cj2 titleModifier = hv.B(nw1.F(av1.n(cn3.q(gz3.e(hv.B(base, 10.0f, 0.0f, 2).d(new e12(1.0f, true)), 60.0f), ln3.a(12.0f)),
                    ((gl0) composer.k(colorsLocal)).c, placeholderShape), placeholderState, composer, 64, 0), 10.0f, 0.0f, 2);
            wn3 titlePolicy = vn3.a(horizontalArrangement, verticalAlignment, composer, 48);
            int titleKeyHash = Long.hashCode(composer.T);
            i13 titleLocalMap = composer.m();
            cj2 materializedTitle = hc0.F(composer, titleModifier);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, titlePolicy);
            fa3.A(zb0.f, composer, titleLocalMap);
            j24.s(titleKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedTitle);
            // Closed at once like the cover; the row continues with the bar column.
            composer.q(true);
            cj2 buttonsModifier = gz3.i(base, 50.0f, 60.0f);
            g60 buttonsPolicy = e60.a(new il(4.0f, true, new o21((byte) 3)), b13.o, composer, 6);
            int buttonsKeyHash = Long.hashCode(composer.T);
            i13 buttonsLocalMap = composer.m();
            cj2 materializedButtons = hc0.F(composer, buttonsModifier);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, buttonsPolicy);
            fa3.A(zb0.f, composer, buttonsLocalMap);
            j24.s(buttonsKeyHash, composer, zb0.j, composer, zb0.k);
            fa3.A(zb0.d, composer, materializedButtons);
            composer.Y(1404002241);
            // Exactly two bars, each a tv.a box whose modifier is rebuilt on every pass.
            for (int index = 0; index < 2; index++) {
                tv.a(nw1.F(av1.n(gz3.d(cn3.q(base, ln3.a(4.0f)), 1.0f).d(new e12(1.0f, true)), ((gl0) composer.k(q50.a)).c, placeholderShape),
                        placeholderState, composer, 64, 0), composer, 0);
            }
            v93.m(composer, false, true, true);
        } else {
            composer.S();
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new rp3((byte) 25, i);
        }
    }

    /**
     * Shows one of three views in a column. With z set: the optional title and one row per track
     * except "main" and "beat". Otherwise, for a non-null splitTask with tracks: a header with a
     * rotating icon and one LoadingPlaceholder per task track. Otherwise: the optional title and
     * dc3.g over project and tracks.
     */
    public static final void SplitProgressContent(String str, SongProject project, SplitTask splitTask, int i, boolean z, List tracks, te1 onPlayTrack, te1 onRestartSplit, te1 onFallbackSplit, jg1 composer, int i2, int i3) {
        tracks.getClass();
        onPlayTrack.getClass();
        onRestartSplit.getClass();
        onFallbackSplit.getClass();
        composer.a0(-1241317417);
        // Bit 1 of i3 marks the title as defaulted: the body then uses null, and str is neither
        // queried nor shown.
        int defaultTitle = i3 & 1;
        int dirty;
        String givenTitle;
        if (defaultTitle != 0) {
            dirty = i2 | 6;
            givenTitle = str;
        } else {
            givenTitle = str;
            dirty = i2 | (composer.g(str) ? 4 : 2);
        }
        // Each argument takes a three-bit slot, str's starting at bit 1 and each next one three
        // bits higher; the upper value of each pair marks a true result from composer.g, i, e or
        // h.
        int dirty2 = dirty | (composer.i(project) ? 32 : 16) | (composer.i(splitTask) ? 256 : 128) | (composer.e(i) ? 2048 : 1024)
                | (composer.h(z) ? 16384 : 8192) | (composer.i(tracks) ? 131072 : 65536) | (composer.i(onPlayTrack) ? 1048576 : 524288)
                | (composer.i(onRestartSplit) ? 8388608 : 4194304) | (composer.i(onFallbackSplit) ? 67108864 : 33554432);
        String str2;
        // P gets false as its second argument only when bit 1 is clear and every slot holds its
        // lower value. Example: i2 = 0, no defaults, all queries false gives 38347922, which
        // equals the test value.
        if (composer.P(dirty2 & 1, (dirty2 & 0x2492493) != 38347922)) {
            // str2 is the caller's title only when bit 1 of i3 is clear; on this path the holder
            // captures null after a defaulted call.
            str2 = null;
            if (defaultTitle == 0) {
                str2 = givenTitle;
            }
            Object rememberedScope = composer.M();
            g23 emptyValue = ic0.a;
            if (rememberedScope == emptyValue) {
                rememberedScope = k4.D(composer);
                composer.j0(rememberedScope);
            }
            aj0 scope = (aj0) rememberedScope;
            zi2 base = zi2.b;
            cj2 columnModifier = hv.D(base, 0.0f, 20.0f, 0.0f, 0.0f, 13);
            gl verticalArrangement = hv.g;
            bt startAlignment = b13.o;
            g60 columnPolicy = e60.a(verticalArrangement, startAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.T);
            i13 localMap = composer.m();
            cj2 materializedColumn = hc0.F(composer, columnModifier);
            ac0.R.getClass();
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, columnPolicy);
            fa3.A(zb0.f, composer, localMap);
            fa3.A(zb0.j, composer, Integer.valueOf(keyHash));
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materializedColumn);
            if (z) {
                composer.Y(406149900);
                if (str2 == null) {
                    composer.Y(406095835);
                    composer.q(false);
                } else {
                    composer.Y(406095836);
                    fb3.f(str2, hv.D(base, 0.0f, 0.0f, 0.0f, 10.0f, 7), 0L, ea3.v(11), pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199728, 0, 32724);
                    composer.q(false);
                }
                g60 tracksPolicy = e60.a(new il(10.0f, true, new o21((byte) 3)), startAlignment, composer, 6);
                int tracksKeyHash = Long.hashCode(composer.T);
                i13 tracksLocalMap = composer.m();
                cj2 materializedTracks = hc0.F(composer, base);
                composer.c0();
                if (composer.S) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                fa3.A(zb0.g, composer, tracksPolicy);
                fa3.A(zb0.f, composer, tracksLocalMap);
                j24.s(tracksKeyHash, composer, zb0.j, composer, zb0.k);
                fa3.A(zb0.d, composer, materializedTracks);
                composer.Y(993869531);
                int index = 0;
                for (Object obj : tracks) {
                    int nextIndex = index + 1;
                    // index starts at 0 and only increments, so a negative value means int
                    // overflow; p9.K() then throw null handles that case.
                    if (index < 0) {
                        p9.K();
                        throw null;
                    }
                    SplitTrack track = (SplitTrack) obj;
                    // The "main" and "beat" tracks are not listed
                    if (!nw1.e(track.id, "main") && !nw1.e(track.id, "beat")) {
                        composer.Y(-159046596);
                        xm2 titleState2 = dc3.i(track.title, composer);
                        xm2 qualityState = dc3.i(track.quality, composer);
                        xm2 pathState = dc3.i(track.path, composer);
                        xm2 sizeState = dc3.i(track.size, composer);
                        // index counts every element, skipped ones included, so isThird marks
                        // position 2 of the full list: with tracks [main, beat, vocals], vocals is
                        // the third.
                        boolean isThird = index == 2;
                        // The mask test is true when onPlayTrack's slot holds exactly 0x100000,
                        // that is composer.i(onPlayTrack) returned true and i2 set no other bits
                        // there.
                        boolean effectChanged = composer.h(isThird) | composer.i(scope) | (dirty2 & 0x380000) == 1048576 | composer.e(index);
                        Object trackEffect = composer.M();
                        if (effectChanged || trackEffect == emptyValue) {
                            trackEffect = new b53(isThird, scope, onPlayTrack, index, null);
                            composer.j0(trackEffect);
                        }
                        k4.q((te1) trackEffect, composer, lu4.a);
                        // The s74 row lambda captures the track, i, index, the three callbacks and
                        // the four states that follow the track's title, quality, path and size
                        // through dc3.i.
                        wb0.u(isThird, 3, null, p9.H(-496203488, new s74(track, i, index, onPlayTrack, onRestartSplit, onFallbackSplit, titleState2, qualityState, pathState, sizeState), composer), composer, 3120, 4);
                        composer.q(false);
                    } else {
                        composer.Y(-157024652);
                        composer.q(false);
                    }
                    index = nextIndex;
                }
                v93.m(composer, false, true, false);
            } else if (splitTask != null && !splitTask.getTracks().isEmpty()) {
                composer.Y(408821697);
                // rotation runs from 0 to 360 with av1.R(1000, 2, vx0.b) as its spec, labelled
                // "LoadingDialog"; the h20 layer reading it is rebuilt whenever
                // composer.g(rotation) returns true.
                it1 rotation = eb0.p(eb0.a0("LoadingDialog", composer, 0), 0.0f, 360.0f, av1.z(av1.R(1000, 2, vx0.b), 6), "LoadingDialog", composer, 29112, 0);
                cj2 headerModifier = hv.D(base, 0.0f, 0.0f, 0.0f, 10.0f, 7);
                ct verticalAlignment = b13.m;
                wn3 headerPolicy = vn3.a(hv.e, verticalAlignment, composer, 48);
                int headerKeyHash = Long.hashCode(composer.T);
                i13 headerLocalMap = composer.m();
                cj2 materializedHeader = hc0.F(composer, headerModifier);
                composer.c0();
                if (composer.S) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                fa3.A(zb0.g, composer, headerPolicy);
                fa3.A(zb0.f, composer, headerLocalMap);
                j24.s(headerKeyHash, composer, zb0.j, composer, zb0.k);
                fa3.A(zb0.d, composer, materializedHeader);
                // Task type 2 selects downloading_audio_tracks; every other type shows
                // splitting_audio_tracks.
                fb3.f(dc3.v(splitTask.getType() == 2 ? R.string.downloading_audio_tracks : R.string.splitting_audio_tracks, composer), null, 0L, ea3.v(11), pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199680, 0, 32726);
                boolean rotationChanged = composer.g(rotation);
                Object rotationLayer = composer.M();
                if (rotationChanged || rotationLayer == emptyValue) {
                    rotationLayer = new h20(rotation, (byte) 12);
                    composer.j0(rotationLayer);
                }
                cj2 rotatingModifier = om0.G(base, (pe1) rotationLayer);
                ug0.g(av1.I0, rotatingModifier, ea3.v(11), 0L, composer, 390, 8);
                composer.q(true);
                g60 placeholdersPolicy = e60.a(new il(10.0f, true, new o21((byte) 3)), startAlignment, composer, 6);
                int placeholdersKeyHash = Long.hashCode(composer.T);
                i13 placeholdersLocalMap = composer.m();
                cj2 materializedPlaceholders = hc0.F(composer, base);
                composer.c0();
                if (composer.S) {
                    composer.l(nodeFactory);
                } else {
                    composer.m0();
                }
                fa3.A(zb0.g, composer, placeholdersPolicy);
                fa3.A(zb0.f, composer, placeholdersLocalMap);
                j24.s(placeholdersKeyHash, composer, zb0.j, composer, zb0.k);
                fa3.A(zb0.d, composer, materializedPlaceholders);
                composer.Y(-1513439963);
                // The task's own track count, not the tracks argument, sets how many placeholders
                // appear, read from getTracks() on each pass.
                int size = splitTask.getTracks().size();
                for (int placeholderIndex = 0; placeholderIndex < size; placeholderIndex++) {
                    LoadingPlaceholder(0, composer);
                }
                v93.m(composer, false, true, false);
            } else {
                composer.Y(410182473);
                if (str2 == null) {
                    composer.Y(410216603);
                    composer.q(false);
                } else {
                    composer.Y(410216604);
                    fb3.f(str2, hv.D(base, 0.0f, 0.0f, 0.0f, 10.0f, 7), 0L, ea3.v(11), pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199728, 0, 32724);
                    composer.q(false);
                }
                // dirty2 & 0x70 passes project's bits unchanged, and dirty2 >> 9 & 0x380 moves
                // tracks' 131072/65536 to 256/128 (131072 >> 9 = 256) beside them.
                dc3.g(null, project, tracks, composer, dirty2 & 0x70 | dirty2 >> 9 & 0x380);
                composer.q(false);
            }
            composer.q(true);
        } else {
            composer.S();
            // On the S() path the caller's title is kept, so the holder gets back exactly what was
            // passed.
            str2 = givenTitle;
        }
        le3 scopeUpdateScope = composer.s();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.d = new qp4(str2, project, splitTask, i, z, tracks, onPlayTrack, onRestartSplit, onFallbackSplit, i2, i3);
        }
    }

    /**
     * Writes i question marks separated by commas: i = 3 gives "?,?,?" with no trailing comma;
     * zero or a negative i appends nothing.
     */
    public static final void appendPlaceholders(StringBuilder builder, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            builder.append("?");
            if (i2 < i - 1) {
                builder.append(",");
            }
        }
    }

    /**
     * Area of the triangle given by the first six values as three x,y pairs; fewer than six values
     * give 0 and values past the sixth are ignored.
     */
    public static float triangleArea(float[] points) {
        if (points.length < 6) {
            return 0.0f;
        }
        float x0 = points[0];
        float y0 = points[1];
        float x1 = points[2];
        float y1 = points[3];
        float x2 = points[4];
        float y2 = points[5];
        // Together with the two subtractions below this forms x0*y1 + y0*x2 + x1*y2 - y1*x2 -
        // y0*x1 - x0*y2, twice the signed area. Example (0,0),(4,0),(0,3): 0 + 0 + 12 - 0 - 0 - 0
        // = 12, area 6.
        float sum = ((x0 * y1) + (y0 * x2) + (x1 * y2)) - (y1 * x2);
        float y0x1 = y0 * x1;
        float x0y2 = x0 * y2;
        float area = 0.5f * ((sum - y0x1) - x0y2);
        // The sign depends on vertex order; taking the absolute value makes clockwise and
        // counter-clockwise input equal.
        return area < 0.0f ? -area : area;
    }

    /**
     * content.c() runs before content.i is read; when i is 0 or less the shared aw3.b comes back
     * in place of value.
     */
    public static aw3 getNonEmptyOrDefault(aw3 value) {
        xd2 content = value.a;
        content.c();
        return content.i > 0 ? value : aw3.b;
    }

    /**
     * Clamps both halves of the packed range j (start in the high 32 bits, end in the low) into
     * 0..i. Example: i = 5, start 7, end -1 gives packTextRange(5, 0).
     */
    public static final long coerceTextRange(int i, long j) {
        int textRangeConstant = hi4.c;
        int start = (int) (j >> 32);
        int coercedStart;
        if (start < 0) {
            coercedStart = 0;
        } else {
            coercedStart = start;
        }
        if (coercedStart > i) {
            coercedStart = i;
        }
        // The low 32 bits are read as a signed int, so an end with bit 31 set counts as negative
        // and clamps to 0.
        int end = (int) (4294967295L & j);
        int coercedEnd = 0;
        if (end >= 0) {
            coercedEnd = end;
        }
        if (coercedEnd <= i) {
            // i is reused: from here it holds the clamped end, not the limit.
            i = coercedEnd;
        }
        // An unchanged range returns the original long without repacking.
        if (coercedStart == start && i == end) {
            return j;
        }
        return packTextRange(coercedStart, i);
    }

    /**
     * Example: packTextRange(2, 5) = (2L << 32) | 5 = 8589934597.
     */
    public static final long packTextRange(int i, int i2) {
        // A negative value is reported through st1.a; packing below still runs if that call
        // returns.
        if (i < 0 || i2 < 0) {
            st1.a("start and end cannot be negative. [start: " + i + ", end: " + i2 + "]");
        }
        // Start in the high 32 bits, end in the low 32 bits
        long packed = i2 & 4294967295L | (long) i << 32;
        int textRangeConstant = hi4.c;
        return packed;
    }

    /**
     * Finds a column by name in three passes: exact name, then the name in backticks, then on
     * older SDKs a name that follows a "." qualifier. Returns -1 when nothing matches.
     */
    public static final int getColumnIndexCompat(ho3 statement, String str) {
        statement.getClass();
        int index = -1;
        int i = 0;
        while (true) {
            if (i >= statement.getColumnCount()) {
                break;
            }
            if (str.equals(statement.getColumnName(i))) {
                index = i;
                break;
            }
            i++;
        }
        if (index >= 0) {
            return index;
        }
        // Second pass: "id" matches a column reported as "`id`".
        String str2 = "`" + str + "`";
        int i2 = 0;
        while (true) {
            if (i2 >= statement.getColumnCount()) {
                break;
            }
            if (str2.equals(statement.getColumnName(i2))) {
                index = i2;
                break;
            }
            i2++;
        }
        if (index >= 0) {
            return index;
        }
        // Older SQLite versions may prefix column names with the table name
        if (Build.VERSION.SDK_INT <= 25 && str.length() != 0) {
            // Needs a non-empty name and a column at least two characters longer; it must pass
            // g74.a0 against ".name", or start with a backtick and pass against ".name`". Example:
            // "t.col" for "col" has length 5 = 3 + 2.
            int columnCount = statement.getColumnCount();
            String str3 = ".".concat(str);
            String str4 = "." + str + '`';
            for (int i3 = 0; i3 < columnCount; i3++) {
                String columnName = statement.getColumnName(i3);
                if (columnName.length() >= str.length() + 2 && (g74.a0(columnName, str3, false) || (columnName.charAt(0) == '`' && g74.a0(columnName, str4, false)))) {
                    return i3;
                }
            }
        }
        // -1 also when the statement has no columns, since no loop body runs.
        return -1;
    }

    /**
     * True when str equals str2, or when str is wrapped in one outer pair of parentheses whose
     * inner text, after z64.L0, equals str2 by nw1.e.
     */
    public static final boolean isParenthesizedEqual(String str, String str2) {
        str.getClass();
        if (str.equals(str2)) {
            return true;
        }
        if (str.length() == 0) {
            return false;
        }
        int depth = 0;
        int position = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int nextPosition = position + 1;
            // The first character must be '('; position always equals i, with nextPosition one
            // ahead.
            if (position == 0 && c != '(') {
                return false;
            }
            if (c == '(') {
                depth++;
            } else if (c == ')' && --depth == 0 && position != str.length() - 1) {
                return false;
            }
            position = nextPosition;
        }
        // Only one layer is removed: "((a))" compares "(a)" with str2. An unbalanced string such
        // as "(a" ends at depth 1 and gives false.
        return depth == 0 && nw1.e(z64.L0(str.substring(1, str.length() - 1)).toString(), str2);
    }

    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    /**
     * Bit 1 of i asks for weight 700 (else 400) and bit 2 for italic; the lowest score wins, where
     * the field c's distance from the target counts double and a mismatch of d against italic adds
     * 1.
     */
    public static sb1 findBestFont(sb1[] fonts, int i) {
        int targetWeight = (i & 1) == 0 ? 400 : 700;
        boolean italic = (i & 2) != 0;
        sb1 best = null;
        int bestScore = Integer.MAX_VALUE;
        for (sb1 font : fonts) {
            // Example: i = 3 targets 700 italic; c = 600 with matching d scores 200, c = 700 with
            // mismatching d scores 1 and wins.
            int score = (Math.abs(font.c - targetWeight) * 2) + (font.d == italic ? 0 : 1);
            // Ties keep the earlier font because the score must be strictly lower; an empty array
            // returns null.
            if (best == null || bestScore > score) {
                bestScore = score;
                best = font;
            }
        }
        return best;
    }

    public static final String joinAsSetLiteral(Collection set) {
        return a74.X(h50.g0(set, ",", null, null, null, 62)) + a74.X(" }");
    }

    /**
     * An empty collection returns " }" without joining; otherwise items are joined with ",\n",
     * with "\n" as the next two h50.g0 arguments, then "}," is appended without a74.X.
     */
    public static final String joinLinesWithBrace(Collection set) {
        if (set.isEmpty()) {
            return " }";
        }
        return a74.X(h50.g0(set, ",\n", "\n", "\n", null, 56)) + "},";
    }

    /**
     * Climbs from view through its parents and returns the first uy4 stored under the
     * view_tree_view_model_store_owner tag, or null when none has one.
     */
    public static final uy4 findViewModelStoreOwner(View view) {
        view.getClass();
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
            uy4 owner = tag instanceof uy4 ? (uy4) tag : null;
            if (owner != null) {
                return owner;
            }
            // A parent that is not a View ends the walk with null.
            ViewParent parent = jb3.w(view);
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * Only the first element is checked: a null one throws NullPointerException from getClass(),
     * later elements are never read, and an empty list returns before tr0.o() runs.
     */
    public static void ensureFirstNotNull(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) {
            return;
        }
        it.next().getClass();
        tr0.o();
    }

    public static final boolean isMissingSegment(Object obj) {
        // Identity comparison with the nu2.n marker; an equal but distinct object gives false.
        return obj == nu2.n;
    }

    public static final mt3 asSegment(Object obj) {
        // Any other object is cast to mt3, so a wrong type throws ClassCastException; the marker
        // goes to o21.l with the message, and null is returned if that call returns.
        if (obj != nu2.n) {
            return (mt3) obj;
        }
        o21.l("Does not contain segment");
        return null;
    }

    /**
     * Character.getType codes 20 to 24, 29 and 30 are the dash, start, end, connector, other,
     * initial-quote and final-quote punctuation categories; space separators (type 12) return
     * false.
     */
    public static boolean isSpaceOrPunctuation(int i) {
        int type = Character.getType(i);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    public Typeface createFallbackTypeface(Context context, List fonts, int i) {
        // Every call throws IllegalStateException; this base class offers no fallback creation.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromFontFamilyEntry(Context context, fb1 fontFamilyEntry, Resources resources, int id);

    public abstract Typeface createFromFontFiles(Context context, sb1[] fonts, int style);

    /**
     * Gets a temporary file from w93.C and returns null when there is none; when w93.o(tempFile,
     * resources, i) returns true the typeface is loaded from that file's path. str and i2 play no
     * part.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int i, String str, int i2) {
        File tempFile = w93.C(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (w93.o(tempFile, resources, i)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every exit once the file exists, whether loading succeeded, w93.o returned
            // false or a RuntimeException occurred.
            tempFile.delete();
        }
    }
}
