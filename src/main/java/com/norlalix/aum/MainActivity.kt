/*
 * Sets up the app's single Compose screen and the process-wide helpers it relies on.
 * attachBaseContext runs first: it initializes the database, file, store, global-data and report
 * helpers, then applies any saved language. onCreate then starts background setup on the IO
 * dispatcher, re-applies edge-to-edge whenever the theme flow emits, and shows AppUI. Files opened
 * or shared with the app, whether at launch or through onNewIntent, are copied and published
 * through ImportUtils.intentFile. The companion flag is shared by every instance of the activity
 * in the process.
 */
package com.norlalix.aum

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.ui.pages.app.AppUI
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.InstrumentChordData
import com.norlalix.aum.ui.theme.useEnableEdgeToEdge
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.importUtils.ImportUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wraps the default handler once per process, so a recreated activity does not wrap its
        // own handler again: uncaught exceptions are logged, then passed on to the previous
        // handler.
        if (!handlerWrapped) {
            handlerWrapped = true
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                LogUtils.appendLog("GlobalException Uncaught exception in thread ${thread.name} $e")
                previousHandler?.uncaughtException(thread, e)
            }
        }

        // This block runs concurrently with setContent, so the UI can appear before folder and
        // chord data are initialized or the cache is cleared.
        this.lifecycleScope.launch(Dispatchers.IO) {
            com.norlalix.aum.database.FolderModel.initFolder(this@MainActivity)
            InstrumentChordData.init(this@MainActivity)
            val offlineCache = cacheDir
            // This runs on every onCreate, including recreation after a configuration change, not
            // only at process start.
            FileUtils.deleteRecursive(offlineCache, false, true)
            if (StoreUtils.privateShown) {
                CommonUtils.afterPrivate(this@MainActivity)
            }
            GlobalData.userInfo.value?.let {
                LogUtils.appendLog("test ${it.identity}(${it.accountId})")
            }
            LogUtils.appendLog("android version ${Build.VERSION.SDK_INT} 3.8.3-720")
        }

        this.lifecycleScope.launch {
            // The emitted value is ignored, and each emission just re-runs useEnableEdgeToEdge.
            // The collection lasts until lifecycleScope is cancelled when the activity is
            // destroyed.
            GlobalData.appTheme.collect { newTheme ->
                this@MainActivity.useEnableEdgeToEdge()
            }
        }

        setContent {
            AppUI()
        }

        // A recreated activity gets a non-null bundle, so the launching intent is not imported a
        // second time after rotation.
        if (savedInstanceState == null) {
            processIntentFile()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // processIntentFile reads the activity's intent property, so without this it would
        // re-import the original launch intent instead of the new one.
        setIntent(intent)
        processIntentFile()
    }

    // Copies a file shared to or opened with the app into a temp file and hands it to the importer.
    private fun processIntentFile() {
        val intent = intent
        val action = intent.action
        val extras = intent.extras

        var uri: Uri? = null
        // A shared file arrives as EXTRA_STREAM. BundleCompat gives a typed getParcelable on every
        // API level.
        if (Intent.ACTION_SEND == action && extras != null) {
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                uri = BundleCompat.getParcelable(extras, Intent.EXTRA_STREAM, Uri::class.java)
            }
        }
        // For any action other than SEND or VIEW, uri stays null and nothing is imported.
        if (Intent.ACTION_VIEW == action) {
            uri = intent.data
        }

        uri?.let {
            val tempFile = FileUtils.uriToTempFile(this, it)
            if (tempFile != null) {
                // This replaces any value already held, so a newer intent overwrites a file that
                // has not yet been consumed.
                ImportUtils.intentFile.update { tempFile }
            }
        }
    }

    /**
     * This runs before onCreate, so the helpers are ready when StoreUtils.language is read and
     * when onCreate uses them.
     */
    override fun attachBaseContext(newBase: Context) {
        DbManager.init(newBase)
        FileUtils.init(newBase)
        StoreUtils.init(newBase)
        GlobalData.init(newBase)
        ReportUtils.preInit(newBase)
        val language = StoreUtils.language
        if (language != null && language.isNotEmpty()) {
            // For example, "zh-rMO" gives traditional Chinese, while an unlisted code such as "it"
            // falls back to English.
            val locale = when (language) {
                "zh" -> Locale.SIMPLIFIED_CHINESE
                "zh-rMO" -> Locale.TRADITIONAL_CHINESE
                "ja" -> Locale.JAPANESE
                "es" -> Locale.forLanguageTag("es")
                "fr" -> Locale.FRENCH
                "de" -> Locale.GERMAN
                "pt" -> Locale.forLanguageTag("pt")
                else -> Locale.ENGLISH
            }

            // The configuration is copied so that newBase's own configuration is not mutated.
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(locale)
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    companion object {
        private var handlerWrapped = false
    }
}
