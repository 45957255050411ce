/*
 * Packs many small deferred actions into one ee1: each instance stores a kind byte and two untyped
 * operands, and invoke casts first and second according to kind and runs one action, mostly
 * returning lu4.a. The actions range from trimming a navigation back stack and updating settings
 * flags through compare-and-set loops on r54 holders, to packing a text-selection handle position
 * into a long. Callers must pair each kind with operands of the matching types, since a mismatch
 * fails only when invoke casts them.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;

import com.norlalix.aum.R;
import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPTrackConfig;
import com.norlalix.aum.utils.request.ProductItem;
import com.norlalix.aum.utils.split.SplitTask;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskRunner implements ee1 {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * Fixes kind at 7; the boolean is not stored, so either value gives the same back-stack trim.
     */
    public TaskRunner(un2 navigatorState, on2 entry, boolean z) {
        this.kind = (byte) 7;
        this.first = navigatorState;
        this.second = entry;
    }

    public TaskRunner(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind at 22 and keeps only range and linkHandler; textScope is not stored.
     */
    public TaskRunner(bi4 textScope, yg range, be linkHandler) {
        this.kind = (byte) 22;
        this.first = range;
        this.second = linkHandler;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                mq0 lazyState = (mq0) this.first;
                zx2 owner = (zx2) this.second;
                nx2 state = (nx2) lazyState.getValue();
                // Reads the lazy state once and gives that same nx2 to both the ox2 and the cb it
                // wraps.
                return new ox2(owner, state, new cb((ov1) ((g32) owner.d.f).getValue(), state));
            case 1:
                zo3 provider = (zo3) this.first;
                return new r42(provider, b01.a, (wo3) this.second);
            case 2:
                aj0 scope = (aj0) this.first;
                ml2 stateHolder = (ml2) this.second;
                // Launches s52 in scope and returns without waiting for it.
                au4.z(scope, null, null, new s52(stateHolder, null, (byte) 0), 3);
                return lu4.a;
            case 3:
                ((pe1) this.first).invoke(((ed2) this.second).a);
                return lu4.a;
            case 4:
                String str = (String) this.first;
                ((xm2) this.second).setValue(new ch4(str, ec3.f(str.length(), str.length()), 4));
                return lu4.a;
            case 5:
                Iterable options = (List) this.first;
                te1 onItem = (te1) this.second;
                // Calls onItem once per option with its zero-based index and 0.0, so three options
                // give (0, 0.0), (1, 0.0), (2, 0.0); the option itself is not read.
                for (MarkOption option : (Iterable<MarkOption>) options) {
                    onItem.invoke(Integer.valueOf(i), Double.valueOf(0.0d));
                    i++;
                }
                return lu4.a;
            case 6:
                // Runs the action only when first is a non-null Integer; its value does not
                // matter.
                if (((Integer) this.first) != null) {
                    ((ee1) this.second).invoke();
                }
                return lu4.a;
            case 7:
                un2 navigatorState = (un2) this.first;
                on2 entry = (on2) this.second;
                entry.getClass();
                // Under the navigator lock, keeps the entries before the first one nw1.e matches
                // and drops it and everything after, e.g. [A, B, C] trimmed at B becomes [A]; an
                // absent entry rewrites the list unchanged.
                synchronized (navigatorState.a) {
                    r54 backStack = navigatorState.b;
                    Iterable entries = (Iterable) backStack.getValue();
                    ArrayList arrayList = new ArrayList();
                    Iterator it = entries.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (nw1.e((on2) next, entry)) {
                            break;
                        }
                        arrayList.add(next);
                    }
                    backStack.o(null, arrayList);
                }
                return lu4.a;
            case 8:
                mk counterHolder = (mk) this.first;
                me3 action = (me3) this.second;
                // Runs the action only while the counter read from counterHolder.c is zero.
                if (((ln) counterHolder.c).get() == 0) {
                    action.invoke();
                }
                return lu4.a;
            case 9:
                aj0 coroutineScope = (aj0) this.first;
                PlayerViewModel playerViewModel = (PlayerViewModel) this.second;
                ho0 dispatcher = hs0.a;
                // Launches PlayerTask through au4.z with rn0.c and returns at once.
                au4.z(coroutineScope, rn0.c, null, new PlayerTask(playerViewModel, null, (byte) 0), 2);
                return lu4.a;
            case 10:
                ((pb0) this.first).d = (te1) this.second;
                return lu4.a;
            case 11:
                lu4 unit = lu4.a;
                ee1 onAccept = (ee1) this.first;
                no2 navigator = (no2) this.second;
                MMKV mmkv = AppUtils2.mmkv;
                // mmkv must be set before this runs; when it is null nw1.G is called and null is
                // thrown, so the callback and navigation never happen.
                if (mmkv == null) {
                    nw1.G("mmkv");
                    throw null;
                }
                // The flag is saved before the callback and navigation, so it persists even if
                // onAccept throws.
                mmkv.g("private__shown", true);
                onAccept.invoke();
                xn2 controller = navigator.b;
                controller.getClass();
                wo2 optionsBuilder = new wo2();
                navigator.b();
                u41 animations = optionsBuilder.a;
                // Navigates to the guide route with options taken from a fresh wo2 builder, after
                // navigator.b() has run.
                controller.k("guide", new vo2(false, false, optionsBuilder.b, false, optionsBuilder.c, animations.a, animations.b));
                return unit;
            case 12:
                Context context = (Context) this.first;
                o54 premiumState = (xm2) this.second;
                r54 pendingAction = SettingsStore.pendingAction;
                Object current;
                // Retries until m accepts the value just read, so pendingAction ends as null even
                // with concurrent writers.
                do {
                    current = pendingAction.getValue();
                } while (!pendingAction.m(current, null));
                // Without premium, a signed-in user gets the purchase dialog flag set, otherwise a
                // toast asks for login and the login dialog flag is set; with premium only the
                // pending action is cleared.
                if (!((Boolean) premiumState.getValue()).booleanValue()) {
                    if (SettingsStore.user.getValue() != null) {
                        r54 showPurchase = SettingsStore.showPurchaseDialog;
                        Object purchaseValue;
                        do {
                            purchaseValue = showPurchase.getValue();
                            ((Boolean) purchaseValue).getClass();
                        } while (!showPurchase.m(purchaseValue, Boolean.TRUE));
                    } else {
                        AppHelpers.showToast(context, R.string.setting__please_login_first, context, 0);
                        r54 showLogin = SettingsStore.showLoginDialog;
                        Object loginValue;
                        do {
                            loginValue = showLogin.getValue();
                            ((Boolean) loginValue).getClass();
                        } while (!showLogin.m(loginValue, Boolean.TRUE));
                    }
                }
                return lu4.a;
            case 13:
                ((pe1) this.first).invoke((ProductItem) this.second);
                return lu4.a;
            // Each long in set.a holds eight one-byte slot markers, and a byte below 128 marks its
            // slot in set.b as filled; metadata.length - 2 is the last group index walked.
            case 14:
                sm2 set = (sm2) this.first;
                tc0 consumer = (tc0) this.second;
                Object[] elements = set.b;
                long[] metadata = set.a;
                int length = metadata.length - 2;
                // Walk the metadata groups eight slots at a time and visit every occupied slot
                if (length >= 0) {
                    while (true) {
                        long j = metadata[i];
                        // Skips a group when every byte has its top bit set and its lowest bit
                        // clear, e.g. 0x8080808080808080, since no such byte is below 128.
                        if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Visits 8 slots in every group before the last: for i < length, ~(i -
                            // length) is non-negative and the shift gives 0, while at i == length
                            // ~0 is -1, the shift gives 1 and only 7 slots are read.
                            int i2 = 8 - (~(i - length) >>> 31);
                            for (int i3 = 0; i3 < i2; i3++) {
                                if ((255 & j) < 128) {
                                    // Slot k of group i sits at (i << 3) + k, so group 2 slot 3 is
                                    // element 19.
                                    consumer.z(elements[(i << 3) + i3]);
                                }
                                j >>= 8;
                            }
                            // Only the last group is short, so the walk ends here.
                            if (i2 != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        }
                        i++;
                    }
                }
                return lu4.a;
            case 15:
                ((pe1) this.first).invoke("");
                ((ee1) this.second).invoke();
                return lu4.a;
            case 16:
                SplitTask splitTask = (SplitTask) this.first;
                Context context2 = (Context) this.second;
                SplitTaskManager splitTaskManager = SplitTaskManager.INSTANCE;
                // Marks the task finished first, then resets step, progress, message and active
                // task through retry loops on each holder.
                SplitTaskManager.finishTask(splitTask.getTaskId(), true);
                r54 currentStep = SplitTaskManager.currentStep;
                Object stepValue;
                do {
                    stepValue = currentStep.getValue();
                } while (!wa1.u((Number) stepValue, -1, currentStep, stepValue));
                r54 progress = SplitTaskManager.progress;
                Object progressValue;
                do {
                    progressValue = progress.getValue();
                    ((Number) progressValue).floatValue();
                } while (!progress.m(progressValue, 0.0f));
                r54 statusMessage = SplitTaskManager.statusMessage;
                Object messageValue;
                String string;
                do {
                    messageValue = statusMessage.getValue();
                    // The failure text is fetched from resources again on every retry.
                    string = context2.getString(R.string.ai_task_failed);
                    string.getClass();
                } while (!statusMessage.m(messageValue, string));
                r54 activeSplitTask = SettingsStore.activeSplitTask;
                Object taskValue;
                do {
                    taskValue = activeSplitTask.getValue();
                } while (!activeSplitTask.m(taskValue, null));
                return lu4.a;
            case 17:
                ob4 listSource = (ob4) this.first;
                List list2 = (List) this.second;
                // Fetches a fresh pb4 from listSource.b on each call and hands the list to its d
                // callback; kind 18 does the same with the text and c.
                pb4 callbacks = (pb4) listSource.b.invoke();
                list2.getClass();
                callbacks.getClass();
                callbacks.d.invoke(list2);
                return lu4.a;
            case 18:
                ob4 textSource = (ob4) this.first;
                String str2 = (String) this.second;
                pb4 callbacks2 = (pb4) textSource.b.invoke();
                callbacks2.getClass();
                callbacks2.c.invoke(str2);
                return lu4.a;
            case 19:
                Context context3 = (Context) this.first;
                TextClassification textClassification = (TextClassification) this.second;
                CharSequence text = textClassification.getText();
                // Request code is the text's hashCode, or 0 with no text, and FLAG_UPDATE_CURRENT
                // makes texts with equal hashes and matching intents share one PendingIntent whose
                // extras are replaced.
                PendingIntent activity = PendingIntent.getActivity(context3, text != null ? text.hashCode() : 0, textClassification.getIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // On API 34 and later the send carries options built via pl1.d and a cancelled
                // intent is only logged; earlier versions rethrow the CanceledException unchecked.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(pl1.d(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e);
                    }
                } else {
                    try {
                        activity.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw sneakyThrow(e);
                    }
                }
                return lu4.a;
            case 20:
                aj0 launchScope = (aj0) this.first;
                // Starts cn0 with the callback in launchScope using dj0.UNDISPATCHED.
                au4.z(launchScope, null, dj0.UNDISPATCHED, new cn0((pe1) this.second, null, (byte) 20), 1);
                return lu4.a;
            case 21:
                ug4 selectionManager = (ug4) this.first;
                // The high 32 bits of containerSize are the width checked below; a zero size turns
                // the distance test off.
                long containerSize = ((sv1) ((xm2) this.second).getValue()).a;
                ls2 dragPosition = selectionManager.g();
                // Unspecified offset unless the handle can be placed on its line of the text layout
                long resultOffset = 9205357640488583168L;
                if (dragPosition != null) {
                    long dragOffset = dragPosition.a;
                    zg textValue = selectionManager.k();
                    if (textValue != null && textValue.b.length() != 0) {
                        gl1 handle = (gl1) selectionManager.r.getValue();
                        int handleIndex;
                        if (handle == null) {
                            handleIndex = -1;
                        } else {
                            // A null handle gives -1 and keeps the unspecified offset; indices 1
                            // and 2 read the selection's high 32 bits, 3 the low 32 bits, and
                            // anything else calls o21.c and returns null.
                            handleIndex = wg4.$SwitchMap$unnamed$gl1[handle.ordinal()];
                        }
                        if (handleIndex != -1) {
                            long rawOffset;
                            if (handleIndex != 1 && handleIndex != 2) {
                                if (handleIndex != 3) {
                                    o21.c();
                                    return null;
                                }
                                long selection = selectionManager.l().b;
                                rawOffset = selection & 0xffffffffL;
                            } else {
                                long selection = selectionManager.l().b;
                                rawOffset = selection >> 32;
                            }
                            int transformedOffset = (int) rawOffset;
                            d52 fieldState = selectionManager.d;
                            if (fieldState != null) {
                                xh4 layout = fieldState.d();
                                if (layout != null) {
                                    d52 fieldState2 = selectionManager.d;
                                    if (fieldState2 != null) {
                                        zg originalText = (zg) fieldState2.a.b;
                                        if (originalText != null) {
                                            // The offset mapped by b.q is clamped into 0 to the
                                            // original text length before its line is looked up.
                                            int charOffset = fa3.l(selectionManager.b.q(transformedOffset), 0, originalText.b.length());
                                            float dragX = Float.intBitsToFloat((int) (layout.d(dragOffset) >> 32));
                                            wh4 layoutResult = layout.a;
                                            gk2 paragraphs = layoutResult.b;
                                            int line = paragraphs.d(charOffset);
                                            float lineLeft = layoutResult.e(line);
                                            float lineRight = layoutResult.f(line);
                                            // Line ends may come in either order, so min and max
                                            // give the bounds; a drag at x 250 on a line from 20
                                            // to 100 clamps to 100.
                                            float clampedX = fa3.k(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                            // Rejects the position when the drag lies more than
                                            // half the container width from the clamp, e.g. width
                                            // 201 gives 100 by integer division and a gap of 150
                                            // keeps the unspecified offset.
                                            if (sv1.a(containerSize, 0L)
                                                    || !(Math.abs(dragX - clampedX) > (int) (containerSize >> 32) / 2)) {
                                                float lineTop = paragraphs.f(line);
                                                // Midway between paragraphs.f(line) and
                                                // paragraphs.b(line), so 10 and 30 give 20.
                                                float centerY = (paragraphs.b(line) - lineTop) / 2.0F + lineTop;
                                                // Packs x into the high 32 bits and y into the low
                                                // 32 bits as raw float bits.
                                                resultOffset = (long) Float.floatToRawIntBits(clampedX) << 32
                                                        | Float.floatToRawIntBits(centerY) & 0xffffffffL;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new ls2(resultOffset);
            case 22:
                yg range = (yg) this.first;
                be linkHandler = (be) this.second;
                u72 annotation = (u72) range.a;
                if (annotation instanceof t72) {
                    try {
                        // Only t72 annotations reach the handler, and an IllegalArgumentException
                        // from it is swallowed so invoke still returns lu4.a.
                        linkHandler.a(((t72) annotation).a);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return lu4.a;
            // Covers every kind above 22 and any negative byte, passing the track config's index
            // to the callback.
            default:
                ((pe1) this.first).invoke(((GTPTrackConfig) this.second).getIndex());
                return lu4.a;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception propagates unwrapped;
        // the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
