/*
 * Starts a score export, or posts a notice when export is unavailable. Nothing happens while the
 * flag held in initialDclidForSim reads true. If isSupported is false, a ProLimitMessage with the
 * audio_export_support string is published into SettingsStore.userName. Otherwise the flag is set
 * to true and a ScoreExportCoroutine is launched in scope. That coroutine is given the stored
 * parameters, callbacks and the same flag. The call always returns lu4.a.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.R;

public final class AudioExportSupportChecker implements ee1 {
   public final ScoreInfo exportParams;
   public final ScoreFormat exportConfig;
   public final Context context;
   public final boolean isSupported;
   public final aj0 scope;
   public final FontStateProvider initialDclidForSim;
   public final Action1 status;
   public final ee1 uri;
   public final FontStateProvider zipLength;

   public AudioExportSupportChecker(ScoreInfo exportParams, ScoreFormat exportConfig, Context context, boolean isSupported, aj0 scope, FontStateProvider initialDclidForSim, Action1 status, ee1 uri, FontStateProvider zipLength) {
      this.exportParams = exportParams;
      this.exportConfig = exportConfig;
      this.context = context;
      this.isSupported = isSupported;
      this.scope = scope;
      this.initialDclidForSim = initialDclidForSim;
      this.status = status;
      this.uri = uri;
      this.zipLength = zipLength;
   }

   @Override
   public final Object invoke() {
      FontStateProvider busy = this.initialDclidForSim;
      // While this flag reads true, a repeated invocation neither posts a message nor launches
      // another export.
      if (!(Boolean)busy.getValue()) {
         Context context = this.context;
         if (!this.isSupported) {
            MutableState2 messages = SettingsStore.userName;
            Object current;
            String text;

            // Retry until the message is published without a concurrent change
            do {
               current = messages.getValue();
               text = context.getString(R.string.audio_export_support);
            } while(!messages.compareAndSet(current, new ProLimitMessage(text)));
         } else {
            // The flag is set before the launch, so a call arriving before the coroutine starts
            // already sees true and is ignored.
            Boolean started = true;
            busy.setValue(started);
            ScoreInfo params = this.exportParams;
            ScoreFormat config = this.exportConfig;
            Action1 status = this.status;
            ee1 uri = this.uri;
            FontStateProvider zipLength = this.zipLength;
            // The busy flag itself is passed in, so the coroutine shares the state this guard
            // checks.
            ScoreExportCoroutine task = new ScoreExportCoroutine(context, params, config, status, uri, zipLength, busy, null);
            AppUtils.launch(this.scope, null, null, task, 3);
         }
      }

      return lu4.a;
   }
}
