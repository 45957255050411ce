/*
 * Each instance holds one selector byte, and invoke switches on it, so one class serves as many
 * separate zero-argument functions. Branches reset a SettingsStore flow to a fixed value, call
 * Await.setSlot, return a constant or a new object, look up SQLiteDatabase methods by reflection,
 * or throw. Most branches return UnitValue.INSTANCE.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class DefaultProviderFactory implements Function0 {
   public final byte id;

   public DefaultProviderFactory(byte id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      byte id = this.id;
      Method method = null;
      UnitValue unit = UnitValue.INSTANCE;
      switch (id) {
         case 0:
            // Cases 0 to 3 rotate slots: 0 sets slot 3, 1 sets 0, 2 sets 1 and 3 sets 2.
            Await.setSlot(3);
            return unit;
         case 1:
            Await.setSlot(0);
            return unit;
         case 2:
            Await.setSlot(1);
            return unit;
         case 3:
            Await.setSlot(2);
            return unit;
         case 4: {
            AtomicStateFlow state = SettingsStore.avatarUrl;
            Object current;
            // Read-then-compareAndSet loop: if another writer changes the value between the read
            // and the swap, the swap fails and the loop reads again, so it always ends with the
            // flow holding null, whatever it held before. Each reset case below uses the same loop
            // with its own target value.
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, null));
            return unit;
         }
         case 5: {
            AtomicStateFlow state = SettingsStore.gaplessPlayback;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.TRUE));
            return unit;
         }
         case 6: {
            AuthManager.clearAuthCache();
            AtomicStateFlow state = SettingsStore.currentLanguageTag;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, null));
            return unit;
         }
         case 7:
            return unit;
         case 8:
            // Returns null, unlike the no-op case 7, which returns the unit value.
            return null;
         case 9:
            Logger.error("Unexpected call to default provider");
            throw new UnexpectedDefaultException();
         case 10: {
            AtomicStateFlow state = SettingsStore.syncEnabled;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.FALSE));
            return unit;
         }
         case 11:
            // Breaks out of the switch to the final return of the unit value; case 12 does the
            // same after its reset.
            break;
         case 12: {
            AtomicStateFlow state = SettingsStore.crossfadeOn;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.FALSE));
            break;
         }
         case 13:
            return Boolean.TRUE;
         case 14:
            // Each call builds a new Handler bound to the main thread's looper.
            return new Handler(Looper.getMainLooper());
         case 15:
            return new OffsetValue(Float.NaN, Float.NaN);
         case 16: {
            AtomicStateFlow state = SettingsStore.cacheEnabled;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.FALSE));
            return unit;
         }
         case 17: {
            AtomicStateFlow state = SettingsStore.lyricsVisible;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.FALSE));
            return unit;
         }
         case 18: {
            AtomicStateFlow state = SettingsStore.equalizerOn;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.FALSE));
            return unit;
         }
         case 19:
            try {
               // getThreadSession is not public, so it is made accessible; any failure, such as
               // the method being absent, is swallowed and null is returned.
               Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", (Class[]) null);
               declaredMethod.setAccessible(true);
               method = declaredMethod;
            } catch (Throwable e) {
            }
            return method;
         case 20:
            try {
               // Builds on the method stored in SqliteReflection.threadSessionMethod: the
               // four-argument beginTransaction is looked up on that method's return type. Null
               // comes back if either lookup finds nothing or throws.
               Method sessionMethod = (Method) SqliteReflection.threadSessionMethod.getValue();
               if (sessionMethod != null) {
                  Class returnType = sessionMethod.getReturnType();
                  if (returnType != null) {
                     method = returnType.getDeclaredMethod("beginTransaction", new Class[]{int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class});
                  }
               }
            } catch (Throwable e) {
            }
            return method;
         case 21: {
            AtomicStateFlow state = SettingsStore.lastSyncTime;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, null));
            return unit;
         }
         case 22:
            // Cases 22 and 23 return boxed Integer constants.
            return 5;
         case 23:
            return 10;
         case 24: {
            AtomicStateFlow state = SettingsStore.cacheEnabled;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.TRUE));
            return unit;
         }
         case 25: {
            AtomicStateFlow state = SettingsStore.cacheEnabled;
            Object current;
            do {
               current = state.getValue();
            } while (!state.compareAndSet(current, Boolean.TRUE));
            return unit;
         }
         case 26:
            throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
         case 27: {
            DispatcherBase defaultDispatcher = AppDispatchers.DEFAULT;
            return MainDispatcherHolder.loader.dispatcher;
         }
         case 28:
            return (Preferences) PreferenceHolder.lazyPreferences.getValue();
         default:
            // Selectors outside 0 to 28 do nothing and return the unit value.
            return unit;
      }
      return unit;
   }
}
