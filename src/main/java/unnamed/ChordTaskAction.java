/*
 * Bundles many small no-argument actions behind one ee1; actionType chooses the action and each
 * one works on the single xm2 state. Most cases write TRUE or FALSE into the state and return
 * lu4.a. Others read the state back, build an fv from it, set a SettingsStore flow, or cancel and
 * clear every chord task. The one-argument constructor fixes the type to 13. The two-argument one
 * accepts any code, and codes outside 0 to 28 reach the default case, which returns the state's
 * Boolean.
 */
package unnamed;

import com.norlalix.aum.utils.chordUtils.ChordTask;

import java.util.Iterator;
import java.util.List;

public final class ChordTaskAction implements ee1 {
    /**
     * Chooses the case in invoke; values 0 to 28 have their own case and any other value uses the
     * default.
     */
    public final byte actionType;
    public final xm2 state;

    public ChordTaskAction(xm2 stateValue) {
        actionType = 13;
        state = stateValue;
    }

    @Override
    public final Object invoke() {
        Object obj;
        switch (actionType) {
            case 0:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 1: {
                // The state is set to FALSE before the dark mode flow is set to TRUE.
                state.setValue(Boolean.FALSE);
                r54 darkModeFlow = SettingsStore.darkMode;
                Object value;
                // Re-reads the current value and retries m with it and TRUE until m returns true;
                // the cast and getClass throw if the value is not a non-null Boolean.
                do {
                    value = darkModeFlow.getValue();
                    ((Boolean) value).getClass();
                } while (!darkModeFlow.m(value, Boolean.TRUE));
                return lu4.a;
            }
            case 2:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 3:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 4:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 5:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 6:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 7:
                // Returns the state's value cast to vz1; a null value goes to ut1.d and o21.k
                // instead.
                obj = (vz1) state.getValue();
                if (obj == null) {
                    ut1.d("Required value was null.");
                    o21.k();
                    break;
                } else {
                    return obj;
                }
            case 8:
                obj = (vz1) state.getValue();
                if (obj == null) {
                    ut1.d("Required value was null.");
                    o21.k();
                    break;
                } else {
                    return obj;
                }
            case 9:
                // This is the only case that checks state for null; it returns null instead of
                // reading the state.
                if (state != null) {
                    return (List) state.getValue();
                }
                return null;
            case 10:
                state.setValue(Boolean.TRUE);
                return lu4.a;
            case 11:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 12:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 13: {
                // Builds an fv from gv.Collapsed and the pe1 held in state; this is the type that
                // the one-argument constructor picks.
                pe1 callback = (pe1) state.getValue();
                gv sheetValue = gv.Collapsed;
                return new fv(sheetValue, callback);
            }
            case 14:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 15: {
                r54 autoPlayFlow = SettingsStore.autoPlay;
                Object value;
                do {
                    value = autoPlayFlow.getValue();
                    ((Boolean) value).getClass();
                } while (!autoPlayFlow.m(value, Boolean.TRUE));
                // Unlike case 1, the flow is set before the state is set to FALSE.
                state.setValue(Boolean.FALSE);
                return lu4.a;
            }
            case 16:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 17: {
                ChordTaskProcessor chordTaskProcessor = ChordTaskProcessor.INSTANCE;
                r54 tasksFlow = ChordTaskProcessor.chordTasks;
                // Every task in the current list is cancelled before the list is replaced, because
                // afterwards those tasks can no longer be reached through the flow.
                Iterator it = ((Iterable) tasksFlow.getValue()).iterator();
                while (it.hasNext()) {
                    ((ChordTask) it.next()).cancel();
                }
                Object current;
                do {
                    // The same retry loop swaps whatever list is current for a01.a; after that the
                    // tasks are saved and the state is set to FALSE.
                    current = tasksFlow.getValue();
                } while (!tasksFlow.m(current, a01.a));
                ChordTaskProcessor.saveChordTasks();
                state.setValue(Boolean.FALSE);
                return lu4.a;
            }
            case 18:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 19:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 20:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 21:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 22:
                state.setValue(Boolean.TRUE);
                return lu4.a;
            case 23:
                state.setValue(Boolean.TRUE);
                return lu4.a;
            case 24:
                state.setValue(Boolean.TRUE);
                return lu4.a;
            case 25:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 26:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 27:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            case 28:
                state.setValue(Boolean.FALSE);
                return lu4.a;
            default: {
                // booleanValue throws if the state holds null; otherwise the Boolean itself is
                // returned.
                Boolean flag = (Boolean) state.getValue();
                flag.booleanValue();
                obj = flag;
                break;
            }
        }
        return obj;
    }

    public ChordTaskAction(xm2 stateValue, byte actionType) {
        this.actionType = actionType;
        state = stateValue;
    }
}
