/*
 * Entry activity that applies a stored language, builds the shared Room database once per process,
 * loads saved settings into shared state, and shows Compose content. attachBaseContext runs first:
 * it initializes MMKV and stores the instance in AppUtils2.mmkv, which onCreate then reads dozens
 * of times, so that order is required. onCreate fills AppHolder.database only when it is still
 * null, then copies each stored preference into a SettingsStore AtomicState through
 * compare-and-set loops. It starts two lifecycle coroutines and attaches or reuses a
 * ComposeViewHost. Finally, handleIncomingUri copies any shared or viewed file into the cache and
 * publishes it through PendingUriHolder.pendingUri; onNewIntent repeats that step for each later
 * intent.
 */
package com.norlalix.aum;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norlalix.aum.database.AppDatabase;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import unnamed.AppDatabaseBase;
import unnamed.AppHolder;
import unnamed.AppInitCoroutine;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.AppUtils3;
import unnamed.AtomicState;
import unnamed.AuthCredentialHelper;
import unnamed.AutoClosingHandle;
import unnamed.AwaitTask;
import unnamed.BrushEquality;
import unnamed.Classes;
import unnamed.ComposeBaseActivity;
import unnamed.ComposeContent;
import unnamed.ComposeContents;
import unnamed.ComposeHelpers;
import unnamed.ComposeHelpersKt;
import unnamed.ComposeUtils2;
import unnamed.ComposeViewHost;
import unnamed.ComposerSetters;
import unnamed.ConnectionHandle;
import unnamed.ConnectionManager;
import unnamed.CopyingHandle;
import unnamed.CoroutineContextRef;
import unnamed.CoroutineDispatcherHolder;
import unnamed.CoroutineScopeRef;
import unnamed.CoroutineScopes;
import unnamed.CrashHandler;
import unnamed.DatabaseConfig;
import unnamed.DbJournalMode;
import unnamed.DbMigration;
import unnamed.DelegatingHandle;
import unnamed.DispatcherIo;
import unnamed.DispatcherMain;
import unnamed.DispatcherProvider;
import unnamed.DispatcherRef;
import unnamed.EmptyMaps;
import unnamed.ErrorLog;
import unnamed.ErrorMessages;
import unnamed.ExecutorAdapter;
import unnamed.ExecutorDispatcher;
import unnamed.FakeAccount;
import unnamed.KClassRef;
import unnamed.LayoutParamsHolder;
import unnamed.LifecycleOwners;
import unnamed.LifecycleScopes;
import unnamed.MigrationRegistry;
import unnamed.OpenHelper;
import unnamed.PendingUriHolder;
import unnamed.RoomOpenException;
import unnamed.RoomTransactions;
import unnamed.SavedStateOwners;
import unnamed.SettingsStore;
import unnamed.StringFormat;
import unnamed.StringUtils;
import unnamed.SuspendFunctionReference;
import unnamed.TransactionLambda;
import unnamed.UserInfo;

/**
 * Runs as a single activity whose onCreate also does process-wide setup: the crash handler, the
 * database singleton, the static directories and the settings state that other code reads.
 */
public final class MainActivity extends ComposeBaseActivity {
   public static final int DEFAULT_INDEX = 0;

   @Override
   public final void attachBaseContext(Context newBase) {
      // MMKV has to be initialized here, before super.attachBaseContext and before onCreate,
      // because every settings read later in this class goes through the instance stored on the
      // next line.
      MMKV.initialize(newBase);
      // The stored tag is the same value onCreate writes under "setting__language"; a null or
      // empty tag leaves locale null, so the system configuration is used unchanged.
      String languageStr = (AppUtils2.mmkv = MMKV.defaultMMKV()).getString("setting__language", null);
      Locale locale;
      if (languageStr != null && languageStr.length() != 0) {
         Locale selected;
         // Dispatches on the string's hash, then confirms with equals because two different
         // strings can share a hash; a tag that matches no branch, such as "ko", ends up as
         // English.
         switch (languageStr.hashCode()) {
            case -704712075:
               // Region variants are stored with an "r" before the region code, as in "zh-rMO";
               // this is the only regional tag mapped here, and it maps to traditional Chinese.
               if (languageStr.equals("zh-rMO")) {
                  selected = Locale.TRADITIONAL_CHINESE;
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3201:
               if (languageStr.equals("de")) {
                  selected = Locale.GERMAN;
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3246:
               if (languageStr.equals("es")) {
                  // Spanish and Portuguese have no Locale constant, so they are built from the
                  // bare language tag.
                  selected = Locale.forLanguageTag("es");
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3276:
               if (languageStr.equals("fr")) {
                  selected = Locale.FRENCH;
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3383:
               if (languageStr.equals("ja")) {
                  selected = Locale.JAPANESE;
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3588:
               if (languageStr.equals("pt")) {
                  selected = Locale.forLanguageTag("pt");
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            case 3886:
               if (languageStr.equals("zh")) {
                  selected = Locale.SIMPLIFIED_CHINESE;
                  break;
               }

               selected = Locale.ENGLISH;
               break;
            default:
               selected = Locale.ENGLISH;
         }

         locale = selected;
      } else {
         locale = null;
      }

      if (locale != null) {
         // Works on a copy, so the configuration of the incoming context is not modified; only the
         // new context gets the chosen locale.
         Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
         configuration.setLocale(locale);

         try {
            Context localizedContext = newBase.createConfigurationContext(configuration);
            // Loads the window's default features through the localized context as a probe; if its
            // resources cannot be found, the catch keeps the unlocalized newBase instead of
            // passing on a context that would fail later.
            Window.getDefaultFeatures(localizedContext);
            newBase = localizedContext;
         } catch (Resources.NotFoundException e) {
            // Logs the failed tag with the exception, and execution continues with the original
            // context.
            Log.w("LocaleContextUtils", "Cannot load window resources for " + languageStr + "; using base context", e);
         }
      }

      // Receives either the localized context or the original one, depending on the steps above.
      super.attachBaseContext(newBase);
   }

   /**
    * Reads the current intent, so after onNewIntent it works on the newest one.
    */
   public final void handleIncomingUri() {
      Intent intent = this.getIntent();
      String action = intent.getAction();
      Bundle extras = intent.getExtras();
      Uri uri = null;
      // A SEND intent carries its file in the STREAM extra; the extras must be non-null and
      // contain that key before the typed lookup is attempted.
      if ("android.intent.action.SEND".equals(action) && extras != null && extras.containsKey("android.intent.extra.STREAM")) {
         uri = (Uri) AppHolder.getParcelableExtra(extras, "android.intent.extra.STREAM", Uri.class);
      }

      // A VIEW intent carries its URI in the data field instead.
      if ("android.intent.action.VIEW".equals(action)) {
         uri = intent.getData();
      }

      if (uri != null) {
         // Copies the content into the app cache; a null result means nothing is published and any
         // earlier pending file stays as it was.
         File file = AppUtils3.copyUriToCache(this, uri);
         if (file != null) {
            AtomicState pendingUri = PendingUriHolder.pendingUri;
            Object current;
            // Compare-and-set loop that replaces whatever pending value exists with the new file;
            // it retries only when another thread changed the value between the read and the set.
            do {
               current = pendingUri.getValue();
            } while (!pendingUri.compareAndSet(current, file));
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Every Throwable from the setup below, including checked reflection errors, is rethrown
      // unchanged through sneakyThrow instead of being wrapped.
      try {
         super.onCreate(savedInstanceState);
         // Installs the crash handler as the default for every thread, and does so again each time
         // the activity is created.
         Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
         // The database lives in a static field, so it is built only on the first onCreate in a
         // process; an early return below leaves it null, and the next onCreate tries again.
         if (AppHolder.database == null) {
            // Room database setup
            Context applicationContext = this.getApplicationContext();
            // Thirteen migrations, registered in this order.
            DbMigration[] migrations = new DbMigration[]{AppHolder.migration1, AppHolder.migration2, AppHolder.migration3, AppHolder.migration4, AppHolder.migration5, AppHolder.migration6, AppHolder.migration7, AppHolder.migration8, AppHolder.migration9, AppHolder.migration10, AppHolder.migration11, AppHolder.migration12, AppHolder.migration13};
            // The file is "aum.db" under the app's standard database directory.
            String absolutePath = applicationContext.getDatabasePath("aum.db").getAbsolutePath();
            // These early returns end all of onCreate, not just the database block, so the
            // settings, the content view and the URI handling are skipped as well.
            if (absolutePath == null || StringUtils.isBlankString(absolutePath)) {
               ErrorLog.logError("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
               return;
            }

            if (absolutePath.equals(":memory:")) {
               ErrorLog.logError("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
               return;
            }

            ArrayList callbacks = new ArrayList<>();
            ArrayList typeConverters = new ArrayList<>();
            MigrationRegistry migrationContainer = new MigrationRegistry((byte) 1);
            Set<Integer> hashSet = new LinkedHashSet<>();
            LinkedHashSet<Integer> migrationStartAndEndVersions = new LinkedHashSet<>();
            ArrayList autoMigrationSpecs = new ArrayList<>();
            KClassRef klass = Classes.getKotlinClass(AppDatabase.class);
            // Later steps work on copies of the array.
            DbMigration[] migrationsCopy = Arrays.copyOf(migrations, migrations.length);

            // Collects every start and end version so they can be checked against the versions
            // held in hashSet.
            for (DbMigration migration : migrationsCopy) {
               migrationStartAndEndVersions.add((int) migration.start);
               migrationStartAndEndVersions.add((int) migration.end);
            }

            DbMigration[] migrationsToAdd = Arrays.copyOf(migrationsCopy, migrationsCopy.length);
            for (DbMigration migration : migrationsToAdd) {
               // Registers each migration under its start version and end version.
               migrationContainer.addMigration(migration);
            }

            if (!migrationStartAndEndVersions.isEmpty()) {
               Iterator<Integer> versions = migrationStartAndEndVersions.iterator();
               while (versions.hasNext()) {
                  int version = versions.next().intValue();
                  // A version that is both a migration endpoint and in hashSet counts as
                  // inconsistent; it is logged and onCreate stops.
                  if (hashSet.contains(version)) {
                     ErrorLog.logWarning(StringFormat.format(version, "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
                     return;
                  }
               }
            }

            AuthCredentialHelper openHelperFactory = new AuthCredentialHelper((byte) 8);
            // "activity" is the ActivityManager service name; a missing or unexpected service is
            // treated as null.
            Object systemService = applicationContext.getSystemService("activity");
            ActivityManager activityManager;
            if (systemService instanceof ActivityManager) {
               activityManager = (ActivityManager) systemService;
            } else {
               activityManager = null;
            }

            // Write-ahead logging is used only when an ActivityManager exists and the device is
            // not low-RAM; otherwise the journal mode is TRUNCATE.
            DbJournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice() ? DbJournalMode.WRITE_AHEAD_LOGGING : DbJournalMode.TRUNCATE;
            // Queries and transactions share the same default dispatcher.
            DispatcherRef queryDispatcher = DispatcherProvider.DEFAULT;
            DispatcherRef transactionDispatcher = queryDispatcher;
            // The config carries the path, factory, migration registry, journal mode, dispatchers
            // and the lists built above; later steps read migrationContainer, autoMigrationSpecs,
            // typeConverters, queryExecutor, transactionExecutor and allowMainThreadQueries back
            // from it.
            DatabaseConfig config = new DatabaseConfig(
                  applicationContext,
                  absolutePath,
                  openHelperFactory,
                  migrationContainer,
                  callbacks,
                  false,
                  journalMode,
                  queryDispatcher,
                  transactionDispatcher,
                  null,
                  true,
                  false,
                  hashSet,
                  null,
                  null,
                  null,
                  typeConverters,
                  autoMigrationSpecs,
                  false,
                  null,
                  null);
            Class<?> klassJava = ComposeHelpers.getJavaClass(klass);
            Object instance = klassJava;
            Package classPackage = klassJava.getPackage();
            String fullPackage;
            // A class with no package, or a package with no name, gives an empty prefix, so the
            // canonical name is not trimmed and no dot is added in front of the implementation
            // name.
            if (classPackage == null || (fullPackage = classPackage.getName()) == null) {
               fullPackage = "";
            }

            String canonicalName = klassJava.getCanonicalName();
            // Builds the generated implementation name. For example,
            // com.norlalix.aum.database.AppDatabase gives "AppDatabase" and then
            // "AppDatabase_Impl". A nested class such as Outer.Inner gives "Outer_Inner_Impl".
            String postPackageName = (fullPackage.length() != 0 ? canonicalName.substring(fullPackage.length() + 1) : canonicalName).replace('.', '_');
            String implName = postPackageName.concat("_Impl");

            try {
               // With the prefix from above this resolves to
               // com.norlalix.aum.database.AppDatabase_Impl.
               String fullClassName = fullPackage.length() == 0 ? implName : fullPackage + "." + implName;
               // Loads and initializes the generated class through the database class's own
               // loader.
               Class<?> implClass = Class.forName(fullClassName, true, klassJava.getClassLoader());
               // Calls the no-argument constructor; NoSuchMethodException and
               // InvocationTargetException are not caught here and reach the outer catch, which
               // rethrows them unchanged.
               instance = implClass.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (ClassNotFoundException e) {
               String message = "Cannot find implementation for " + klassJava.getCanonicalName() + ". " + implName + " does not exist. Is Room annotation processor correctly configured?";
               throw new RuntimeException(message, e);
            } catch (IllegalAccessException e) {
               String message = "Cannot access the constructor " + klassJava.getCanonicalName();
               throw new RuntimeException(message, e);
            } catch (InstantiationException e) {
               String message = "Failed to create an instance of " + klassJava.getCanonicalName();
               throw new RuntimeException(message, e);
            }

            AppDatabaseBase wrapper = (AppDatabaseBase) instance;
            // The instance is marked initialized before its open helper and connection manager are
            // created.
            wrapper.isInitialized = true;
            OpenHelper openHelper;
            // A RoomOpenException from the helper is turned into a null helper, which leads to the
            // branch below.
            try {
               openHelper = wrapper.createOpenHelper();
            } catch (RoomOpenException e) {
               openHelper = null;
            }

            if (openHelper == null) {
               // With no open helper, a connection manager is built from a transaction lambda
               // instead; this path then throws, so no database is stored.
               TransactionLambda transactionLambda = new TransactionLambda(wrapper, (byte) 15);
               SuspendFunctionReference transactionReference = new SuspendFunctionReference(2, wrapper, RoomTransactions.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 2);
               new ConnectionManager(config, transactionLambda, transactionReference);
               throw null;
            }

            SuspendFunctionReference transactionReference = new SuspendFunctionReference(2, wrapper, RoomTransactions.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, (byte) 3);
            // The connection manager is assigned before the invalidation tracker is created and
            // before the handle walks further down read it.
            wrapper.connectionManager = new ConnectionManager(config, openHelper, transactionReference);
            wrapper.invalidationTracker = wrapper.createInvalidationTracker();
            LinkedHashMap specsManuallyMap = new LinkedHashMap<>();
            Set requiredAutoMigrationSpecs = wrapper.getRequiredAutoMigrationSpecs();
            List autoMigrationSpecsFromConfig = config.autoMigrationSpecs;
            int specCount = autoMigrationSpecsFromConfig.size();
            boolean[] specUtilization = new boolean[specCount];

            // For each auto-migration spec the database declares as required, the configured specs
            // are searched from the last one backwards, so the last matching instance wins; for
            // example, with configured specs [A1, B, A2] and required type A, index 2 is used and
            // marked.
            for (KClassRef requiredAutoMigrationSpec : (Set<KClassRef>) requiredAutoMigrationSpecs) {
               int fromConfigIndex = -1;
               // search from the last supplied spec backwards
               for (int index = autoMigrationSpecsFromConfig.size() - 1; index >= 0; index--) {
                  if (requiredAutoMigrationSpec.isInstance(autoMigrationSpecsFromConfig.get(index))) {
                     specUtilization[index] = true;
                     fromConfigIndex = index;
                     break;
                  }
               }

               if (fromConfigIndex >= 0) {
                  specsManuallyMap.put(requiredAutoMigrationSpec, autoMigrationSpecsFromConfig.get(fromConfigIndex));
                  continue;
               }

               // A required spec with no configured instance is reported with its qualified name,
               // and onCreate stops.
               ErrorMessages.missingSpec(requiredAutoMigrationSpec.getQualifiedName(), ") is missing in the database configuration.", "A required auto migration spec (");
               return;
            }

            // Any configured spec that no required type used is an error; in the example above, A1
            // and B would trigger it.
            for (int index = autoMigrationSpecsFromConfig.size() - 1; index >= 0; index--) {
               if (index >= specCount || !specUtilization[index]) {
                  ErrorLog.logError("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                  return;
               }
            }

            // Auto-migrations are added only for start/end pairs the registry lacks, so a manual
            // migration with the same versions, such as 3 to 4, takes precedence over the
            // generated one.
            for (DbMigration migration : (List<DbMigration>) wrapper.getAutoMigrations(specsManuallyMap)) {
               byte start = migration.start;
               byte end = migration.end;
               MigrationRegistry registry = config.migrationContainer;
               LinkedHashMap migrationsByStart = registry.migrations;
               boolean containsMigration;
               if (migrationsByStart.containsKey((int) start)) {
                  Map targets = (Map) migrationsByStart.get((int) start);
                  // A start version whose target map is null is treated as having no targets.
                  if (targets == null) {
                     targets = EmptyMaps.EMPTY;
                  }

                  containsMigration = targets.containsKey((int) end);
               } else {
                  containsMigration = false;
               }

               if (!containsMigration) {
                  registry.addMigration(migration);
               }
            }

            LinkedHashMap requiredTypeConverters = wrapper.getRequiredTypeConverters();
            List typeConvertersFromConfig = config.typeConverters;
            boolean[] converterUtilization = new boolean[typeConvertersFromConfig.size()];

            // Applies the same last-match search to type converters, per DAO; each match is stored
            // in the database's typeConverterMap keyed by converter class.
            for (Map.Entry entry : (Set<Map.Entry>) requiredTypeConverters.entrySet()) {
               KClassRef daoClass = (KClassRef) entry.getKey();
               for (KClassRef converter : (List<KClassRef>) entry.getValue()) {
                  int fromConfigIndex = -1;
                  for (int index = typeConvertersFromConfig.size() - 1; index >= 0; index--) {
                     if (converter.isInstance(typeConvertersFromConfig.get(index))) {
                        converterUtilization[index] = true;
                        fromConfigIndex = index;
                        break;
                     }
                  }

                  if (fromConfigIndex >= 0) {
                     wrapper.typeConverterMap.put(converter, typeConvertersFromConfig.get(fromConfigIndex));
                     continue;
                  }

                  // A missing converter is reported with both the converter name and the DAO name,
                  // and onCreate stops.
                  ErrorMessages.missingConverter("A required type converter (", converter.getQualifiedName(), ") for ", daoClass.getQualifiedName(), " is missing in the database configuration.");
                  return;
               }
            }

            // An unused converter throws IllegalArgumentException, whereas an unused
            // auto-migration spec above only logs and returns.
            for (int index = typeConvertersFromConfig.size() - 1; index >= 0; index--) {
               if (!converterUtilization[index]) {
                  String message = "Unexpected type converter " + typeConvertersFromConfig.get(index) + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.";
                  throw new IllegalArgumentException(message);
               }
            }

            wrapper.queryExecutor = config.queryExecutor;
            Executor configTransactionExecutor = config.transactionExecutor;
            // The transaction executor from the config is wrapped in an ExecutorAdapter before
            // being stored.
            wrapper.transactionExecutor = new ExecutorAdapter(configTransactionExecutor);
            Executor internalQueryExecutor = wrapper.queryExecutor;
            if (internalQueryExecutor == null) {
               BrushEquality.requireInitialized("internalQueryExecutor");
               throw null;
            }

            // The database's coroutine scope runs on a dispatcher backed by the query executor,
            // combined with the default context.
            CoroutineContextRef scopeContext = (wrapper.coroutineScope = CoroutineScopes.CoroutineScope(LifecycleScopes.plus(new ExecutorDispatcher(internalQueryExecutor), ComposerSetters.defaultContext()))).coroutineContext;
            ExecutorAdapter internalTransactionExecutor = wrapper.transactionExecutor;
            if (internalTransactionExecutor == null) {
               BrushEquality.requireInitialized("internalTransactionExecutor");
               throw null;
            }

            scopeContext.plus(new ExecutorDispatcher(internalTransactionExecutor));
            wrapper.allowMainThreadQueries = config.allowMainThreadQueries;
            ConnectionManager connectionManager = wrapper.connectionManager;
            if (connectionManager == null) {
               BrushEquality.requireInitialized("connectionManager");
               throw null;
            }

            ConnectionHandle copyHandle = (ConnectionHandle) connectionManager.handle;
            // Follows the chain of delegating handles until it finds a copying handle; it stops
            // with null at the first handle that is neither a copying nor a delegating one.
            while (copyHandle != null && !(copyHandle instanceof CopyingHandle)) {
               copyHandle = copyHandle instanceof DelegatingHandle ? ((DelegatingHandle) copyHandle).getDelegate() : null;
            }

            CopyingHandle copyingHandle = (CopyingHandle) copyHandle;
            ConnectionManager connectionManager1 = wrapper.connectionManager;
            if (connectionManager1 == null) {
               BrushEquality.requireInitialized("connectionManager");
               throw null;
            }

            ConnectionHandle closingHandle = (ConnectionHandle) connectionManager1.handle;
            // The same walk, this time for an auto-closing handle.
            while (closingHandle != null && !(closingHandle instanceof AutoClosingHandle)) {
               closingHandle = closingHandle instanceof DelegatingHandle ? ((DelegatingHandle) closingHandle).getDelegate() : null;
            }

            AutoClosingHandle autoClosingHandle = (AutoClosingHandle) closingHandle;
            // The singleton is published only after every check above has passed.
            AppHolder.database = (AppDatabase) wrapper;
         }

         File filesDir = this.getFilesDir();
         // Stores the app's files and cache directories in static fields for other code to use.
         AppUtils3.filesDir = filesDir;
         File cacheDir = this.getCacheDir();
         AppUtils3.cacheDir = cacheDir;
         SettingsStore settingsStore = SettingsStore.INSTANCE;
         MMKV prefs = AppUtils2.mmkv;
         if (prefs == null) {
            BrushEquality.requireInitialized("mmkv");
            throw null;
         }

         String startRoute;
         // Picks the first screen: "privacy" until "private__shown" is set, then "guide" until
         // "guide__shown" is set, then "home"; for example, privacy accepted but the guide not yet
         // seen gives "guide".
         if (prefs.getBoolean("private__shown", false)) {
            MMKV guidePrefs = AppUtils2.mmkv;
            if (guidePrefs == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            startRoute = guidePrefs.getBoolean("guide__shown", false) ? "home" : "guide";
         } else {
            startRoute = "privacy";
         }

         SettingsStore.lastValue = startRoute;

         AtomicState themeState = SettingsStore.followSystemTheme;
         // Each setting below is published with the same loop: read the current value, reread
         // MMKV, and compare-and-set until no other thread has changed the value in between.
         while (true) {
            Object current = themeState.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            String theme = "followSystem";
            // "followSystem" is used both when the key is absent and when the stored value is
            // null.
            String storedTheme = mmkv.getString("app_theme", "followSystem");
            if (storedTheme != null) {
               theme = storedTheme;
            }

            if (themeState.compareAndSet(current, theme)) {
               break;
            }
         }

         AtomicState regionState = SettingsStore.regionCode;
         while (true) {
            Object current = regionState.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // Region comes from the stored country code; otherwise from the first system locale's
            // country; otherwise "CN". For example, with no stored code and a system locale of
            // en_US, "US" is chosen and written back.
            String countryCode = mmkv.getString("country_code", null);
            if (countryCode == null || countryCode.length() == 0) {
               countryCode = this.getResources().getConfiguration().getLocales().get(0).getCountry();
               if (countryCode == null || countryCode.length() == 0) {
                  countryCode = "CN";
               }

               MMKV store = AppUtils2.mmkv;
               if (store == null) {
                  BrushEquality.requireInitialized("mmkv");
                  throw null;
               }

               // Writes the derived code back with f, so later launches read it directly instead
               // of deriving it again.
               store.f("country_code", countryCode);
            }

            if (regionState.compareAndSet(current, countryCode)) {
               break;
            }
         }

         UserInfo userInfo = null;
         try {
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // A missing id reads as -1, while the string fields below must be present.
            int id = mmkv.getInt("auth__id", -1);
            String avatar = mmkv.getString("auth__avatar", null);
            // Calling getClass on a null string throws, which aborts the block; any missing
            // avatar, identity, nickname, token or header field therefore leaves userInfo null,
            // meaning signed out.
            avatar.getClass();
            String identity = mmkv.getString("auth__identity", null);
            identity.getClass();
            String nickname = mmkv.getString("auth__nickname", null);
            nickname.getClass();
            String token = mmkv.getString("auth__token", null);
            token.getClass();
            String tokenHeaderField = mmkv.getString("auth__token_header_field", null);
            tokenHeaderField.getClass();
            int pwd = mmkv.getInt("auth__pwd", -1);
            // Member type defaults to an empty string, and the region defaults to "CN" when the
            // stored abbreviation is absent.
            String memberType = mmkv.getString("auth__member_type", "");
            long expireTime = mmkv.getLong("auth__expireTime", 0L);
            String abbr = mmkv.getString("auth__abbr", "CN");
            String region = abbr == null ? "CN" : abbr;
            userInfo = new UserInfo(id, avatar, identity, nickname, token, tokenHeaderField, pwd, memberType, expireTime, region);
         } catch (Exception e) {
            // no complete stored login: stay signed out
         }

         AtomicState userToken = SettingsStore.userToken;
         Object currentUser;
         do {
            currentUser = userToken.getValue();
         } while (!userToken.compareAndSet(currentUser, userInfo));

         AtomicState showBanner = SettingsStore.showBanner;
         Object currentBanner;
         do {
            currentBanner = showBanner.getValue();
         } while (!showBanner.compareAndSet(currentBanner, BrushEquality.safeEquals(userInfo != null ? userInfo.memberType : null, "PRO")));

         FakeAccount fakeAccount = null;
         try {
            Object defaultAccount = FakeAccount.DEFAULT;
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // A fake account needs both its token and its header field; the id defaults to -1 and
            // the used time to 0.
            int accountId = mmkv.getInt("auth__fake_account_id", -1);
            String fakeToken = mmkv.getString("auth__fake_token", null);
            // As with the login, a missing string throws here and leaves fakeAccount null.
            fakeToken.getClass();
            String fakeTokenHeaderField = mmkv.getString("auth__fake_token_header_field", null);
            fakeTokenHeaderField.getClass();
            int usedTime = mmkv.getInt("auth__fake_used_time", 0);
            fakeAccount = new FakeAccount(fakeToken, accountId, usedTime, fakeTokenHeaderField);
         } catch (Exception e) {
            // no complete stored fake account
         }

         AtomicState fakeAccountState = SettingsStore.fakeAccount;
         Object currentFake;
         do {
            currentFake = fakeAccountState.getValue();
         } while (!fakeAccountState.compareAndSet(currentFake, fakeAccount));

         AtomicState fontScaleLevel = SettingsStore.fontScaleLevel;
         while (true) {
            Object current = fontScaleLevel.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The int under this key goes into fontScaleLevel and is 0 when the key is absent.
            if (fontScaleLevel.compareAndSet(current, mmkv.getInt("default_metronome_sound", 0))) {
               break;
            }
         }

         AtomicState instrumentName = SettingsStore.instrumentName;
         while (true) {
            Object current = instrumentName.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The default is "beat_analyze_v4" when nothing is stored.
            String algorithm = mmkv.getString("setting__recognition_algorithm", "beat_analyze_v4");
            if (instrumentName.compareAndSet(current, algorithm)) {
               break;
            }
         }

         AtomicState chordBaseName = SettingsStore.chordBaseName;
         while (true) {
            Object current = chordBaseName.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The int under this key is published as chordBaseName and defaults to 0.
            if (chordBaseName.compareAndSet(current, mmkv.getInt("setting__chord_display", 0))) {
               break;
            }
         }

         AtomicState chordSuffixName = SettingsStore.chordSuffixName;
         while (true) {
            Object current = chordSuffixName.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The string under this key goes into chordSuffixName, with "chordBase" as the
            // default.
            String accuracy = mmkv.getString("setting__recognition_accuracy", "chordBase");
            if (chordSuffixName.compareAndSet(current, accuracy)) {
               break;
            }
         }

         AtomicState accidentalPosition = SettingsStore.accidentalPosition;
         while (true) {
            Object current = accidentalPosition.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The default is "suffix".
            String position = mmkv.getString("setting__accidental_position", "suffix");
            if (accidentalPosition.compareAndSet(current, position)) {
               break;
            }
         }

         AtomicState songSortOrder = SettingsStore.songSortOrder;
         while (true) {
            Object current = songSortOrder.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // The value under this key goes into songSortOrder and defaults to "guitar".
            String chordType = mmkv.getString("setting__chord_type", "guitar");
            if (songSortOrder.compareAndSet(current, chordType)) {
               break;
            }
         }

         AtomicState volumeScale = SettingsStore.volumeScale;
         while (true) {
            Object current = volumeScale.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // A float with a default of 0.5.
            if (volumeScale.compareAndSet(current, mmkv.getFloat("setting__preview_speed", 0.5F))) {
               break;
            }
         }

         AtomicState lastOpenedFlag = SettingsStore.lastOpenedFlag;
         while (true) {
            Object current = lastOpenedFlag.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // Booleans like this one default to false when the key is absent.
            if (lastOpenedFlag.compareAndSet(current, mmkv.getBoolean("setting__return_to_starting_point", false))) {
               break;
            }
         }

         AtomicState keepScreenOn = SettingsStore.keepScreenOn;
         while (true) {
            Object current = keepScreenOn.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            if (keepScreenOn.compareAndSet(current, mmkv.getBoolean("setting__enable_cloud_sync", false))) {
               break;
            }
         }

         AtomicState hapticFeedback = SettingsStore.hapticFeedback;
         while (true) {
            Object current = hapticFeedback.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            if (hapticFeedback.compareAndSet(current, mmkv.getBoolean("pitch_key_expanded", false))) {
               break;
            }
         }

         AtomicState startPageIndex = SettingsStore.startPageIndex;
         while (true) {
            Object current = startPageIndex.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // Defaults to 2.
            if (startPageIndex.compareAndSet(current, mmkv.getInt("performance_selection", 2))) {
               break;
            }
         }

         AtomicState pageSize = SettingsStore.pageSize;
         while (true) {
            Object current = pageSize.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            // Defaults to 40.
            if (pageSize.compareAndSet(current, mmkv.getInt("wave_scale_rate", 40))) {
               break;
            }
         }

         MMKV languagePrefs = AppUtils2.mmkv;
         if (languagePrefs == null) {
            BrushEquality.requireInitialized("mmkv");
            throw null;
         }

         // With no stored language, the first system locale's language is stored, so
         // attachBaseContext finds a tag on the next launch; if the locale list is empty, the
         // value written is null.
         if (languagePrefs.getString("setting__language", null) == null) {
            MMKV readPrefs = AppUtils2.mmkv;
            if (readPrefs == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            String language = readPrefs.getString("setting__language", null);
            if (language == null) {
               LocaleList locales = this.getResources().getConfiguration().getLocales();
               if (locales.size() <= 0) {
                  locales = null;
               }

               if (locales != null) {
                  // Only the language part is kept; for example, a system locale of fr_CA stores
                  // "fr".
                  language = locales.get(0).getLanguage();
               }
            }

            MMKV writePrefs = AppUtils2.mmkv;
            if (writePrefs == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            writePrefs.f("setting__language", language);
         } else {
            MMKV readPrefs = AppUtils2.mmkv;
            if (readPrefs == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            String language = readPrefs.getString("setting__language", null);
            language.getClass();
            // Splits the stored tag on "-" and drops empty pieces, so "zh-rMO" becomes ["zh",
            // "rMO"].
            Iterable parts = StringUtils.split(language, new String[]{"-"});
            ArrayList nonEmptyParts = new ArrayList<>();
            for (Object part : parts) {
               if (((String) part).length() > 0) {
                  nonEmptyParts.add(part);
               }
            }

            String[] tags = (String[]) nonEmptyParts.toArray(new String[0]);
            Locale locale;
            // Two pieces are read as language plus region, and any other count uses only the first
            // piece as a language tag.
            if (tags.length == 2) {
               // stored regions look like "rMO"; drop the leading "r"
               Pattern pattern = Pattern.compile("r");
               // replaceFirst removes only the first "r", so "rMO" becomes "MO" and the locale
               // becomes zh_MO.
               String region = pattern.matcher(tags[1]).replaceFirst("");
               locale = new Locale.Builder().setLanguage(tags[0]).setRegion(region).build();
            } else {
               locale = Locale.forLanguageTag(tags[0]);
            }

            Locale[] locales = {locale};
            // Replaces the process-wide default locale list with this single locale.
            LocaleList.setDefault(new LocaleList(locales));
         }

         AtomicState localeTag = SettingsStore.localeTag;
         while (true) {
            Object current = localeTag.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            String language = mmkv.getString("setting__language", null);
            // The tag is expected to be present by now, after the write in the branch above; a
            // null value would throw here.
            language.getClass();
            if (localeTag.compareAndSet(current, language)) {
               break;
            }
         }

         AtomicState sortMode = SettingsStore.sortMode;
         while (true) {
            Object current = sortMode.getValue();
            MMKV mmkv = AppUtils2.mmkv;
            if (mmkv == null) {
               BrushEquality.requireInitialized("mmkv");
               throw null;
            }

            String sortBy = "sort_by_time_asc";
            // "sort_by_time_asc" is used when the key is absent or stored as null.
            String storedSortBy = mmkv.getString("project_sort_by", "sort_by_time_asc");
            if (storedSortBy != null) {
               sortBy = storedSortBy;
            }

            if (sortMode.compareAndSet(current, sortBy)) {
               break;
            }
         }

         // System bars are styled before any content is set.
         ComposeUtils2.applySystemBarsTheme(this);
         // Analytics logging is turned on, followed by pre-initialization with an app key and the
         // "Android" channel.
         UMConfigure.setLogEnabled(true);
         UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Android");
         CoroutineScopeRef lifecycleScope = LifecycleScopes.lifecycleScope(this);
         CoroutineDispatcherHolder mainDispatcher = DispatcherMain.MAIN;
         // Both coroutines are tied to this activity's lifecycle scope, so they are cancelled when
         // it is destroyed; the first runs on the IO dispatcher and the second gets no explicit
         // dispatcher.
         AppUtils.launch(lifecycleScope, DispatcherIo.INSTANCE, null, new AppInitCoroutine(this, null, (byte) 6), 2);
         AppUtils.launch(LifecycleScopes.lifecycleScope(this), null, null, new AwaitTask(this, null, (byte) 6), 3);
         ComposeContent content = ComposeContents.content;
         ViewGroup.LayoutParams layoutParams = LayoutParamsHolder.layoutParams;
         // If the content frame already holds a ComposeViewHost, as when content was set earlier,
         // it gets the new content and no second view is added.
         View childAt = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
         ComposeViewHost composeViewHost = childAt instanceof ComposeViewHost ? (ComposeViewHost) childAt : null;
         if (composeViewHost != null) {
            composeViewHost.setParentCompositionContext(null);
            composeViewHost.setContent(content);
         } else {
            ComposeViewHost composeView = new ComposeViewHost(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            View rootView = this.getWindow().getDecorView();
            // The decor view is tagged as lifecycle, ViewModel store and saved-state owner only
            // where none is found, so that Compose content attached under it can find these
            // owners; existing owners are left untouched.
            if (LifecycleOwners.findLifecycleOwner(rootView) == null) {
               rootView.setTag(R.id.view_tree_lifecycle_owner, this);
            }

            if (ComposeHelpersKt.findViewModelStoreOwner(rootView) == null) {
               rootView.setTag(R.id.view_tree_view_model_store_owner, this);
            }

            if (SavedStateOwners.findSavedStateOwner(rootView) == null) {
               rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }

            // Attaches the new host with the shared layout params.
            this.setContentView(composeView, LayoutParamsHolder.layoutParams);
         }

         // The launching intent is handled only after the database, settings and content are set
         // up; later intents are handled in onNewIntent.
         this.handleIncomingUri();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // handleIncomingUri reads getIntent(), so the new intent has to be stored first; without
      // this line the original launch intent would be processed again.
      this.setIntent(intent);
      this.handleIncomingUri();
   }

   @Override
   public final void onResume() {
      super.onResume();
   }

   // rethrows checked exceptions from reflective construction without wrapping them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic casts are erased at runtime, so this cast does nothing and the original Throwable
      // propagates unchanged; the RuntimeException return type lets callers write "throw
      // sneakyThrow(...)".
      throw (T) thrown;
   }
}
