/*
 * Drives the record-sound dialog opened from the add sheet. A start tap first asks for runtime
 * permissions, then for screen-capture consent, and only with both does the recording service
 * start. With no real capture, the first test writes the AAC itself, stops the service and imports
 * the result. The second declines consent and expects no service at all.
 */
package com.norlalix.aum.importing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import com.norlalix.aum.R
import com.norlalix.aum.services.RecordService
import com.norlalix.aum.utils.record.RecordUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Record device sound, then import the recording. */
@RunWith(RobolectricTestRunner::class)
class RecordTest : ImportKit() {
    @Test
    fun deviceSoundIsCapturedAfterPermissionsAndConsentThenImported() {
        launch()
        openAddSheet()
        click(R.string.record_sound)
        waitText(text(R.string.device_sound))
        // The timer's limit reads /5:00 before anything is recorded.
        waitText("/5:00")
        click(R.string.click_to_start_recording)

        // door 1: the runtime permissions
        compose.waitForIdle()
        // Nothing was pre-granted in this test, so the start tap must leave a request, in this
        // order, on the shadow activity.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION),
            request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The grant is delivered on the UI thread, where the activity would receive it from the
        // system.
        activity.runOnUiThread {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }

        // door 2: the screen-capture consent; granted, the capture service starts
        val consent = answerStartedActivity(Intent())
        assertEquals(app.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component, consent.component)
        // nextStartedService takes the start intent off Robolectric's queue, so a later read
        // returns the stop intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(RecordService::class.java.name, start.component!!.className)
        assertEquals("ACTION_START", start.action)

        // No MediaProjection here: the test writes the AAC the service would have written.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-ac", "2", "-c:a", "aac", "-f", "adts", RecordUtils.tempAAC!!.path)
        waitText(text(R.string.click_stop))
        click(R.string.click_stop)
        assertEquals("ACTION_STOP", shadowOf(app).nextStartedService.action)
        click(R.string.import_audio)

        val music = skipSplitAndAwaitPlayer()
        // The song is named after its source and its import type marks it as a recording.
        assertEquals("record", music.name)
        assertEquals("record", music.importType)
        assertStored(music, 2, cover = false)
    }

    @Test
    fun declinedScreenCaptureLeavesTheRecorderIdle() {
        // Both permissions are granted before launch, so the start tap goes straight to the
        // consent screen.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION)
        launch()
        openAddSheet()
        click(R.string.record_sound)
        waitText("/5:00")
        click(R.string.click_to_start_recording)

        // The user declines the screen-capture consent: nothing records, so the dialog is back at its start.
        answerStartedActivity(null, Activity.RESULT_CANCELED)
        waitText(text(R.string.click_to_start_recording))
        // Status 0 and an empty service queue show the recorder never left idle.
        assertEquals(0, RecordUtils.status.value)
        assertNull(shadowOf(app).nextStartedService)
    }
}
