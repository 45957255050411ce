/*
 * Shows a dialog that records audio into a cache file and passes that file to the caller. The user
 * picks device sound (screen-capture consent, then a foreground RecordService) or microphone (a
 * local MediaRecorder), taps once to request permissions and start, again to stop, and once more
 * to import. State is shared through RecordUtils flows: status drives the button and the timer,
 * recordType picks the path, tempAAC names the output and durationTime feeds the counter. A
 * background thread updates the counter each second and calls stopRecord once the limit set on
 * first composition is reached.
 */
package com.norlalix.aum.ui.pages.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.text.format.DateUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.norlalix.aum.R
import com.norlalix.aum.services.RecordService
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.record.RecordUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RecordDialog(
    onRecord: (File) -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val isShowContextMenu = remember { mutableStateOf(false) }
    val contextOffset = remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
    // 0 means device sound and 1 means microphone; this value picks the branch in recordHandle and
    // stopRecord and the label shown in the source row.
    val recordType by RecordUtils.recordType.collectAsState()
    val durationTime by RecordUtils.durationTime.collectAsState()
    // Only the label after the slash; the limit that is actually enforced is
    // RecordUtils.maxSecond, and both are set together in the LaunchedEffect below.
    val maxDuration = remember { mutableStateOf("5:00") }
    val status by RecordUtils.status.collectAsState()
    val isRecording by RecordUtils.isRecording.collectAsState()
    val isPro by GlobalData.isPro.collectAsState()

    // Holds the microphone recorder between start and stop, so stopRecord can stop and release the
    // same instance.
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    // Keeps the service intent built after consent so stopRecord can send it back with
    // ACTION_STOP; it is null for the whole microphone path.
    val intentState = remember { mutableStateOf<Intent?>(null) }


    // Receives the result of the screen-capture consent screen; the result code and data are
    // passed to RecordService as extras so the service can use the granted capture.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            Intent(context, RecordService::class.java).also { serviceIntent ->
                serviceIntent.putExtra("resultData", it.data)
                serviceIntent.putExtra("resultCode", it.resultCode)
                serviceIntent.action = "ACTION_START"
                intentState.value = serviceIntent
            }
            // Runs only when consent was given, so the stored intent is non-null here.
            ContextCompat.startForegroundService(context, intentState.value!!)
        } else {
            // Without the screen-capture result nothing records, so the status goes back to idle.
            RecordUtils.status.update {
                0
            }
        }
    }

    // Ends either kind of recording; both recordType branches are handled here, so callers don't
    // need to know which source is active.
    fun stopRecord() {
        // Setting status to 2 first makes the timer thread's while check fail, which ends its loop
        // after the current sleep.
        RecordUtils.status.update {
            2
        }
        // The service is stopped by resending the stored start intent with its action switched;
        // when no intent is stored, nothing is sent.
        if (recordType == 0){
            intentState.value?.let {
                it.action = "ACTION_STOP"
                try {
                    context.startService(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                intentState.value = null
            }
        }else{
            // release runs in finally, so the recorder is freed and cleared even when stop throws;
            // that exception still reaches the caller.
            try {
                recorder.value?.stop()
            } finally {
                recorder.value?.release()
                recorder.value = null
            }
        }
    }

    // Runs once, on first composition: it clears the shared recording state and reads isPro only
    // at that moment, giving 1200 seconds for pro and 300 otherwise.
    LaunchedEffect(Unit) {
        RecordUtils.reset()
        if (isPro) {
            maxDuration.value = "20:00"
            RecordUtils.maxSecond = 20 * 60L
        } else {
            maxDuration.value = "5:00"
            RecordUtils.maxSecond = 5 * 60L
        }
    }

    // Runs on its own thread and loops while status is 1; it stops when stopRecord or a denied
    // consent changes the status, or when the thread is interrupted.
    fun stopRecordAfterTimer() {
        val start = System.currentTimeMillis()
        while (RecordUtils.status.value == 1) {
            try {
                // Whole seconds since the loop began; for example, a non-pro session reaching 300
                // gets clamped to 300, stopRecord runs, and the counter shows 05:00.
                var duration = (System.currentTimeMillis() - start) / 1000
                if (duration >= RecordUtils.maxSecond) {
                    duration = RecordUtils.maxSecond
                    stopRecord()
                }
                RecordUtils.durationTime.update {
                    DateUtils.formatElapsedTime(
                        duration
                    )
                }
                // Sleeping one second keeps the displayed time to whole-second steps, so a stop is
                // seen up to a second late.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                break
            }
        }
    }

    // Status becomes 1 before the thread starts, otherwise the loop condition would fail at once
    // and the thread would exit.
    fun startRecordAfterTimer() {
        RecordUtils.status.update {
            1
        }
        Thread(::stopRecordAfterTimer).start()
    }

    // Asks the system for screen-capture consent; the recording itself is started by the service
    // from the launcher callback.
    fun recordDeviceSound(){
        val mediaProjectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
        launcher.launch(permissionIntent)
        // The counter starts while the consent screen is still showing; if the user declines, the
        // callback sets status to 0 and the loop ends.
        startRecordAfterTimer()
    }

    // The constructor taking a Context exists only from Android 12 (API 31); older versions use
    // the no-argument constructor.
    fun createRecorder(): MediaRecorder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
    }

    // Records from the microphone straight into tempAAC, which recordHandle must have set first,
    // as the non-null assertion requires.
    fun recordMicrophone(){
        val mediaRecorder = createRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(RecordUtils.tempAAC!!.absolutePath)
            // 128 kbps stereo AAC at 44.1 kHz; these settings must come before prepare, as
            // MediaRecorder requires.
            setAudioEncodingBitRate(128000)
            setAudioChannels(2)
            setAudioSamplingRate(44100)
        }
        try {
            // If prepare throws IOException, start is skipped, the recorder is released and the
            // status stays idle.
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: IOException) {
            e.printStackTrace()
            mediaRecorder.release()
            return
        }
        // mediaRecorder 保存在 remember
        recorder.value = mediaRecorder
        startRecordAfterTimer()
    }


    // Each attempt gets a fresh cache file named by the current time in milliseconds, for example
    // 1000.aac, so a new recording never overwrites an earlier one.
    fun recordHandle() {
        val file = File(
            context.cacheDir,
            "${System.currentTimeMillis()}.aac"
        )
        RecordUtils.tempAAC = file
        if (recordType == 0) {
            recordDeviceSound()
            return
        }
        recordMicrophone()
    }

    // From Android 14 (API 34) a media-projection foreground service also needs
    // FOREGROUND_SERVICE_MEDIA_PROJECTION, so it is requested alongside RECORD_AUDIO.
    val requestList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        listOf(
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
        )
    } else {
        listOf(android.Manifest.permission.RECORD_AUDIO)
    }


    // The callback runs after the user answers the request; recording starts right away only when
    // every requested permission was granted.
    val permissionState = rememberMultiplePermissionsState(
        permissions = requestList
    ) { permissionStates ->
        if (permissionStates.isEmpty() ||
            permissionStates.all { (_, granted) -> granted }
        ) {
            recordHandle()
        }
    }

    CommonDialog(
        onDismissRequest = {
            if (isRecording){
                // Stops an active recording before handing dismissal to the caller, so neither the
                // recorder nor the service is left running once the dialog is closed.
                stopRecord()
            }
            onDismissRequest()
        },
        icon = FaSolidIcon.waveformLines,
        title = stringResource(R.string.record_sound),
        horizontalAlignment = Alignment.CenterHorizontally,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.pointerInput(Unit) {
                // Tapping the source row opens the source menu only when
                // RecordUtils.canRecordDevice is true; otherwise the taps are ignored and the
                // source stays as it is.
                detectTapGestures { offset ->
                    if (RecordUtils.canRecordDevice) {
                        // The tap position arrives in pixels and is turned into dp so the menu
                        // opens where the row was tapped.
                        contextOffset.value = DpOffset(
                            x = offset.x.toDp(),
                            y = offset.y.toDp()
                        )
                        isShowContextMenu.value = true
                    }
                }
            }
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .padding(horizontal = 20.dp)
                    .height(50.dp)
                    .background(CustomTheme.colors.background2, RoundedCornerShape(8.dp))
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonText(
                    text = stringResource(R.string.recording_source),
                    modifier = Modifier.weight(1f)
                )
                CommonText(
                    text = stringResource(
                        if (recordType == 0) R.string.device_sound else R.string.microphone
                    ),
                    color = CustomTheme.colors.secondary
                )
            }
            // Choosing an item writes recordType to the shared flow, which updates the label here
            // and the path the next recording takes.
            CommonContextMenu(
                expanded = isShowContextMenu.value,
                offset = contextOffset.value,
                list = listOf(
                    CommonContextMenuItem(
                        text = stringResource(R.string.device_sound),
                        onClick = {
                            RecordUtils.recordType.update { 0 }
                        }
                    ),
                    CommonContextMenuItem(
                        text = stringResource(R.string.microphone),
                        onClick = {
                            RecordUtils.recordType.update { 1 }
                        }
                    )
                ),
                onDismissRequest = {
                    isShowContextMenu.value = false
                }
            )

        }
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(vertical = 20.dp)
        ) {
            // The elapsed time is shown in red only while status is 1.
            CommonText(
                text = durationTime,
                color = if (status == 1) CustomTheme.colors.red else CustomTheme.colors.cursor
            )
            CommonText(
                text = "/${maxDuration.value}"
            )
        }

        // status: 0 idle, 1 recording, 2 recorded
        PrimaryButton(
            text = when (status) {
                1 -> stringResource(R.string.click_stop)
                2 -> stringResource(R.string.import_audio)
                else -> stringResource(R.string.click_to_start_recording)
            },
            modifier = Modifier.padding(bottom = 20.dp),
            onClick = {
                when (status) {
                    0 -> {
                        // With permissions already granted, recording starts at once; otherwise
                        // both remaining branches send the same request, and recording starts from
                        // its callback.
                        if (permissionState.allPermissionsGranted) {
                            recordHandle()
                        } else if (permissionState.shouldShowRationale) {
                            permissionState.launchMultiplePermissionRequest()
                        } else {
                            permissionState.launchMultiplePermissionRequest()
                        }
                    }

                    1 -> {
                        stopRecord()
                    }

                    2 -> {
                        // Status 2 is only reached after recordHandle has set tempAAC, so the file
                        // is present; it goes to the caller and the dialog closes without calling
                        // stopRecord again.
                        val file = RecordUtils.tempAAC!!
                        onRecord(file)
                        onDismissRequest()
                    }
                }
            }
        )
    }
}
