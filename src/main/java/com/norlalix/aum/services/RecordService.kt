/*
 * Captures audio that other apps play back through a media projection, encodes it to stereo AAC
 * and writes it as an ADTS stream to a cache file. A start intent carrying the projection grant
 * first puts the service in the foreground. startRecord then builds the projection and an
 * AudioRecord and starts a worker thread, while an "ACTION_STOP" intent runs stopRecord instead.
 * The worker feeds each PCM read into a MediaCodec encoder and drains the encoded frames to the
 * file, each prefixed by addADTStoPacket. Both threads share the atomic isRecording flag, and
 * clearing it ends the worker loop, whose finally block releases the recorder, stream and encoder.
 */
package com.norlalix.aum.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import android.os.Process
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.IntentCompat
import com.norlalix.aum.R
import com.norlalix.aum.utils.record.RecordUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class RecordService : Service() {
    private val TAG = "RecordService"

    /**
     * Reusable output scratch buffer, grown in drainEncoderAndWrite whenever a frame plus its
     * 7-byte header does not fit; it is never shrunk.
     */
    private var chunkAudio: ByteArray = ByteArray(0)
    private val sampleRateInHz = 44100
    private val recordEncoding = AudioFormat.ENCODING_PCM_16BIT
    private val recordChannel = AudioFormat.CHANNEL_IN_STEREO

    /**
     * Set by startRecord and used as the AudioRecord buffer size, the per-read byte count and the
     * encoder's maximum input size, so one read fits one encoder input buffer.
     */
    private var minBufferSize: Int = 0

    private var audioRecord: AudioRecord? = null
    private var mediaProjection: MediaProjection? = null
    private var audioRecordThread: Thread? = null

    /**
     * Written by both the main thread and the worker; clearing it makes the worker loop exit after
     * its current iteration.
     */
    private val isRecording = AtomicBoolean(false)

    /**
     * Any intent whose action is not "ACTION_STOP" is treated as a start request and is expected
     * to carry "resultCode" and "resultData".
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.action == "ACTION_STOP") {
            stopRecord()
            return START_NOT_STICKY
        }
        // The foreground notification is posted before startRecord asks for the projection, as the
        // platform requires a running media-projection foreground service for that call.
        createNotificationChannel()
        startRecord(intent)
        return START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    fun startRecord(intent: Intent): Boolean {
        // A second start while recording reports success without touching the existing projection
        // or worker.
        if (isRecording.get()) return true
        try {
            val resultCode = intent.getIntExtra("resultCode", 0)
            val data =
                IntentCompat.getParcelableExtra(intent, "resultData", Intent::class.java)

            if (data == null) {
                stopSelf()
                return false
            }

            val mediaProjectionManager = baseContext.getSystemService(
                MEDIA_PROJECTION_SERVICE
            ) as MediaProjectionManager
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)

            if (mediaProjection == null) {
                stopSelf()
                return false
            }

            // Queried for 44100 Hz, stereo, 16-bit PCM; an error code here stops the service
            // before any recorder is built.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, recordChannel, recordEncoding)
            if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                Log.e(TAG, "AudioRecord.ERROR or AudioRecord.ERROR_BAD_VALUE")
                stopSelf()
                return false
            }

            // Only playback tagged with media, game or unknown usage is captured; other usages are
            // left out of the recording.
            val audioRecordConfig = AudioPlaybackCaptureConfiguration.Builder(mediaProjection!!)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .build()

            audioRecord = AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(audioRecordConfig)
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setSampleRate(sampleRateInHz)
                        .setChannelMask(recordChannel)
                        .setEncoding(recordEncoding)
                        .build()
                )
                .setBufferSizeInBytes(minBufferSize)
                .build()

            if (audioRecord == null || audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed.")
                stopSelf()
                return false
            }

            // The flag is set before the worker starts; otherwise its while loop would exit at
            // once.
            isRecording.set(true)
            audioRecord!!.startRecording()

            audioRecordThread = Thread {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
                    // An existing tempAAC path is reused and truncated, since the stream opens
                    // with append false; otherwise a new file named by the current time in
                    // milliseconds is made in cacheDir.
                    if (RecordUtils.tempAAC == null) {
                        RecordUtils.tempAAC = File(cacheDir, "${System.currentTimeMillis()}.aac")
                    }
                    out = BufferedOutputStream(FileOutputStream(RecordUtils.tempAAC, false))
                    // If the encoder cannot be created, mediaCodec stays null and the first
                    // dequeue below throws, which the catch turns into the end of recording.
                    initAACMediaEncode()
                    while (isRecording.get()) {
                        // Waits up to 10 ms for a free input buffer; when none is free the thread
                        // sleeps 5 ms and tries again.
                        val encInIndex = mediaCodec!!.dequeueInputBuffer(10000)
                        if (encInIndex >= 0) {
                            val inputBuf = mediaCodec!!.getInputBuffer(encInIndex)!!
                            inputBuf.clear()

                            // Reads at most minBufferSize bytes straight into the encoder's input
                            // buffer; a null recorder gives 0 through the fallback.
                            val read = audioRecord?.read(inputBuf, minBufferSize) ?: 0
                            if (read > 0) {
                                // 16-bit stereo PCM: 4 bytes per frame
                                val samples = read / 4
                                ptsFrameCount += samples.toLong()
                                // The timestamp is taken after adding this read, so it marks the
                                // buffer's end: a first read of 4096 bytes gives 1024 frames and
                                // 1024 * 1000000 / 44100 = 23219 us.
                                val ptsUs = (ptsFrameCount * 1000000L) / sampleRateInHz

                                mediaCodec!!.queueInputBuffer(encInIndex, 0, read, ptsUs, 0)
                            } else {
                                // An empty read still hands the input buffer back to the codec so
                                // its index is not held.
                                mediaCodec!!.queueInputBuffer(encInIndex, 0, 0, 0, 0)
                            }
                            // Output is drained after every queued input so encoder output buffers
                            // do not pile up.
                            drainEncoderAndWrite()
                        } else {
                            Thread.sleep(5)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error writing audio data: ${e.message}")
                    isRecording.set(false)
                } finally {
                    // Runs on every exit path: recorder and projection first, then the file is
                    // flushed and closed, then the encoder; each failure is swallowed so later
                    // steps still run.
                    releaseAudioRecorder()

                    try {
                        out?.flush()
                    } catch (_: Exception) {
                    }
                    try {
                        out?.close()
                    } catch (_: Exception) {
                    }
                    releaseEncoder()
                }
            }
            audioRecordThread!!.start()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            isRecording.set(false)
            stopSelf()
        }
        return false
    }

    /**
     * Stops capture, then blocks in join until the worker has finished its cleanup, and only then
     * leaves the foreground and stops the service.
     */
    fun stopRecord(): Boolean {
        try {
            if (audioRecord != null) {
                audioRecord!!.stop()
                isRecording.set(false)
                audioRecord!!.release()
                audioRecord = null
            }
            mediaProjection?.stop()
            audioRecordThread?.join()
            audioRecordThread = null
            stopForegroundHandler()
            stopSelf()
            Log.i(TAG, "stopRecord")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("$TAG IllegalStateException", e.toString())
        }
        return false
    }

    /**
     * Creates channel "30000" and enters the foreground with notification id 110 and the
     * media-projection service type.
     */
    private fun createNotificationChannel() {
        val nBuilder = NotificationCompat.Builder(applicationContext, channelId).apply {
            this.setLargeIcon(
                BitmapFactory.decodeResource(
                    this@RecordService.resources,
                    R.mipmap.ic_launcher
                )
            )
            this.setSmallIcon(R.mipmap.ic_launcher)
            this.setContentText(getString(R.string.recording))
            this.setWhen(System.currentTimeMillis())
            // This local shadows the channelId field passed to the Builder, so the notification
            // ends up on "30000", the channel created below.
            val channelId = "30000"
            this.setChannelId(channelId)
        }
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(
            NotificationChannel(
                "30000",
                "record notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        val notification: Notification = nBuilder.build()
        startForeground(110, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
    }

    private var out: BufferedOutputStream? = null
    private var mediaCodec: MediaCodec? = null
    private var encodeBufferInfo: MediaCodec.BufferInfo? = null
    private var ptsFrameCount = 0L
    private val channelId = "record_channel"

    /**
     * The flag is cleared and the worker joined before releasing, so the recorder and encoder are
     * not freed while the worker still uses them.
     */
    override fun onDestroy() {
        super.onDestroy()
        isRecording.set(false)
        audioRecordThread?.join()
        releaseAudioRecorder()
        releaseEncoder()
        Log.i(TAG, "onDestroy")
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Runs both from the worker and from onDestroy; nulling the fields makes a later call skip the
     * release.
     */
    private fun releaseAudioRecorder() {
        if (audioRecord != null) {
            if (audioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord!!.stop()
            }
            audioRecord!!.release()
        }
        audioRecord = null

        mediaProjection?.stop()
        mediaProjection = null
        Log.d(TAG, "AudioRecord and MediaProjection released.")
    }

    /**
     * Sets AAC LC at 128 kbit/s, 44100 Hz and 2 channels, and resets ptsFrameCount so timestamps
     * restart with each new encoder.
     */
    private fun initAACMediaEncode() {
        try {
            val format =
                MediaFormat.createAudioFormat(
                    MediaFormat.MIMETYPE_AUDIO_AAC,
                    sampleRateInHz,
                    2
                )
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000)
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
            format.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC
            )
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize)
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            mediaCodec!!.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (mediaCodec == null) {
            Log.e("jdoe", "create mediaEncode failed")
            return
        }
        mediaCodec!!.start()
        encodeBufferInfo = MediaCodec.BufferInfo()
        ptsFrameCount = 0L
    }

    private fun drainEncoderAndWrite() {
        try {
            // Each dequeue waits up to 10 ms; any negative result, such as try-again or a format
            // change, ends this round and the next call continues.
            var outIndex = mediaCodec!!.dequeueOutputBuffer(encodeBufferInfo!!, 10000)
            while (outIndex >= 0) {
                val bufferSize = encodeBufferInfo!!.size
                if (bufferSize > 0) {
                    val outBuf = mediaCodec!!.getOutputBuffer(outIndex)!!
                    outBuf.position(encodeBufferInfo!!.offset)
                    outBuf.limit(encodeBufferInfo!!.offset + bufferSize)

                    // The 7 header bytes count toward the ADTS frame length, so a 368-byte AAC
                    // frame gives packetSize 375.
                    val packetSize = bufferSize + 7
                    if (chunkAudio.size < packetSize) {
                        chunkAudio = ByteArray(packetSize)
                    }

                    addADTStoPacket(chunkAudio, packetSize)
                    outBuf.get(chunkAudio, 7, bufferSize)

                    try {
                        out?.write(chunkAudio, 0, packetSize)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // A write failure clears the flag, so the worker loop stops after this
                        // drain.
                        isRecording.set(false)
                    }
                }
                // Every dequeued buffer is handed back, including zero-size ones that are not
                // written.
                mediaCodec!!.releaseOutputBuffer(outIndex, false)
                outIndex = mediaCodec!!.dequeueOutputBuffer(encodeBufferInfo!!, 10000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stop and release are wrapped separately so a failing stop still lets release run.
     */
    private fun releaseEncoder() {
        try {
            mediaCodec?.stop()
        } catch (_: Exception) {
        }
        try {
            mediaCodec?.release()
        } catch (_: Exception) {
        }
        mediaCodec = null
    }

    // Writes the 7-byte ADTS header (AAC LC, stereo) for a frame of packetLen bytes
    private fun addADTStoPacket(packet: ByteArray, packetLen: Int) {
        val profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC
        // Maps the sample rate to the 4-bit ADTS sampling index; with the fixed 44100 Hz this is
        // 4.
        val freqIdx: Int = when (sampleRateInHz) {
            96000 -> 0
            88200 -> 1
            64000 -> 2
            48000 -> 3
            44100 -> 4
            32000 -> 5
            24000 -> 6
            22050 -> 7
            16000 -> 8
            12000 -> 9
            11025 -> 10
            8000 -> 11
            else -> 4
        }
        val chanCfg = 2
        // Bytes 0 and 1 hold the 12-bit sync word plus the MPEG-4 and no-CRC bits.
        packet[0] = 0xFF.toByte()
        packet[1] = 0xF1.toByte()
        // Profile is stored as object type minus 1, so AAC LC (2) becomes 1: (1 shl 6) + (4 shl 2)
        // + 0 = 80.
        packet[2] = ((((profile - 1) shl 6) + (freqIdx shl 2) + (chanCfg shr 2)).toByte())
        // The 13-bit frame length spans bytes 3 to 5: for packetLen 375, byte 3 is 128 + 0, byte 4
        // is 46 and byte 5 is (7 shl 5) + 31 = 255.
        packet[3] = ((((chanCfg and 3) shl 6) + (packetLen shr 11)).toByte())
        packet[4] = ((packetLen and 0x7FF) shr 3).toByte()
        packet[5] = ((((packetLen and 7) shl 5) + 0x1F).toByte())
        // The low 5 bits of byte 5 and high 6 bits of byte 6 set buffer fullness to all ones; the
        // low 2 bits of byte 6 mean one raw data block.
        packet[6] = 0xFC.toByte()
    }

    /**
     * STOP_FOREGROUND_REMOVE also takes the recording notification down.
     */
    private fun stopForegroundHandler() {
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

}
