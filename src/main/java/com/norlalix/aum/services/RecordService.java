/*
 * Foreground service that captures audio played by other apps through a media projection and can
 * encode it to AAC with ADTS framing. onStartCommand either tears capture down for ACTION_STOP or
 * posts a notification, enters the foreground, builds the projection and an AudioRecord from the
 * intent's result extras, starts recording and hands the service to a TaskRunnable on a new
 * thread. startEncoder sizes the codec input from minBufferSize, so onStartCommand must have set
 * that first, and drainEncoder then writes each encoded frame with its header to outputStream.
 * isRecording is an AtomicBoolean that onStartCommand, drainEncoder and onDestroy all write.
 */
package com.norlalix.aum.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.norlalix.aum.R;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ChannelHelper;
import unnamed.IntentResults;
import unnamed.NotificationBuilder;
import unnamed.TaskRunnable;

public final class RecordService extends Service {
    public static final int resultData = 0;
    /**
     * Destination for ADTS packets from drainEncoder; while it is null, encoded frames are
     * dequeued and dropped.
     */
    public BufferedOutputStream outputStream;
    public AudioRecord audioRecord;
    public MediaProjection mediaProjection;
    public MediaCodec encoder;
    public MediaCodec.BufferInfo bufferInfo;
    public long startTimeUs;
    public final String logTag = "RecordService";
    /**
     * Reused scratch array for header plus frame; it only grows, so a large frame keeps a large
     * buffer for later packets.
     */
    public byte[] adtsBuffer = new byte[0];
    /**
     * Set by onStartCommand and reused by startEncoder as the codec's maximum input size, so the
     * encoder accepts one full recorder buffer per input.
     */
    public int minBufferSize;
    /**
     * Both constants fit in a byte; they are widened back to int when passed to AudioRecord and
     * AudioFormat.
     */
    public final byte channelConfig = AudioFormat.CHANNEL_IN_STEREO, audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Stored as a char, which holds values up to 65535, so 44100 fits and widens to int at each
     * use.
     */
    public final char sampleRate = 44100;
    public final AtomicBoolean isRecording = new AtomicBoolean(false);
    public final String channelId = "record_channel";

    /**
     * Stops the recorder only when it is actively recording, then releases it, stops the
     * projection and nulls both fields so a second call does nothing.
     */
    public final void releaseAudio() {
        AudioRecord recorder = audioRecord;
        if (recorder != null) {
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
            }
            recorder.release();
        }
        audioRecord = null;
        MediaProjection mp = mediaProjection;
        if (mp != null) {
            mp.stop();
        }
        mediaProjection = null;
        Log.d(logTag, "AudioRecord and MediaProjection released.");
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared before the releases so anything polling the flag sees capture has ended before
        // the recorder and encoder go away.
        isRecording.set(false);
        releaseAudio();
        releaseEncoder();
        Log.i(logTag, "onDestroy");
    }

    @Override
    public final int onStartCommand(
        final Intent intent,
        final int flags,
        final int startId
    ) {
        // A stop request only tears down capture and returns; it never rebuilds the notification
        // or the projection.
        final var isStop = "ACTION_STOP".equals(intent.getAction());
        if (isStop) {
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                    isRecording.set(false);
                    // Any exception in this teardown, for example stop on a recorder that is not
                    // recording, skips the remaining steps including stopSelf and is only logged.
                    Objects.requireNonNull(audioRecord).release();
                    audioRecord = null;
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                }
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
                Log.i(logTag, "stopRecord");
            } catch (final Exception e) {
                e.printStackTrace();
                Log.i(logTag + " IllegalStateException", e.toString());
            }
            return START_NOT_STICKY;
        }
        final var context = getApplicationContext();
        final NotificationBuilder builder = new NotificationBuilder(context, channelId);
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        final IconCompat largeIcon;
        if (largeIconBitmap == null) {
            largeIcon = null;
        } else {
            // Below API 27 the bitmap is shrunk by one factor for both sides so the aspect ratio
            // holds; for a 192x96 icon and a 64x64 limit, scale is min(64/192, 64/96) = 1/3,
            // giving 64x32 after ceil.
            if (Build.VERSION.SDK_INT < 27) {
                // Older platforms need the large icon scaled down to the notification's maximum size
                final Resources resources = builder.context.getResources();
                final int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                final int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (largeIconBitmap.getWidth() > maxWidth || largeIconBitmap.getHeight() > maxHeight) {
                    final double scale = Math.min(
                        (double) maxWidth / Math.max(1, largeIconBitmap.getWidth()),
                        (double) maxHeight / Math.max(1, largeIconBitmap.getHeight())
                    );
                    largeIconBitmap = Bitmap.createScaledBitmap(
                        largeIconBitmap,
                        (int) Math.ceil(largeIconBitmap.getWidth() * scale),
                        (int) Math.ceil(largeIconBitmap.getHeight() * scale),
                        true
                    );
                }
            }
            largeIcon = IconCompat.createWithBitmap(largeIconBitmap);
        }
        builder.largeIcon = largeIcon;
        builder.notification.icon = R.mipmap.ic_launcher;
        builder.contentText = NotificationBuilder.limitCharSequenceLength(getString(R.string.recording));
        builder.notification.when = System.currentTimeMillis();
        // Must match the channel id created below; the channelId field value is not the one used
        // for posting.
        builder.channelId = "30000";
        final NotificationManager notificationManager = (NotificationManager) getSystemService(
            NOTIFICATION_SERVICE
        );
        // The channel is created before build and startForeground so the notification has a
        // registered channel to post on.
        ChannelHelper.ensure();
        notificationManager.createNotificationChannel(
            new NotificationChannel(
                "30000",
                "record notification",
                NotificationManager.IMPORTANCE_DEFAULT
            )
        );
        final Notification notification = builder.build();
        // Entering the foreground with the media projection type happens before
        // getMediaProjection, which the platform expects for projection-based capture.
        startForeground(110, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        final var localRecordAudioChannelConfig = channelConfig;
        final var localRecordAudioEncoding = audioEncoding;
        final var localRecordAudioSampleRate = sampleRate;
        // A repeated start while recording refreshes the foreground notification but does not
        // build a second projection or recorder.
        if (isRecording.get()) {
            return START_NOT_STICKY;
        }
        try {

            final var code = intent.getIntExtra("resultCode", 0);
            Object result = null;
            // From API 34 the data intent is read through IntentResults; below that, the extra is
            // accepted only if it is really an Intent, otherwise result stays null and the service
            // stops.
            if (Build.VERSION.SDK_INT >= 34) {
                result = IntentResults.getResultData(intent);
            } else {
                final Parcelable extra = intent.getParcelableExtra("resultData");
                if (Intent.class.isInstance(extra)) {
                    result = extra;
                }
            }
            final var data = (Intent) result;

            if (data == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            mediaProjection = (
                (MediaProjectionManager) Objects.requireNonNull(
                    getBaseContext()
                        .getSystemService(MEDIA_PROJECTION_SERVICE)
                )
            )
                .getMediaProjection(code, data);
            if (mediaProjection == null) {
                stopSelf();
                return START_NOT_STICKY;
            }

            minBufferSize = AudioRecord.getMinBufferSize(
                localRecordAudioSampleRate,
                localRecordAudioChannelConfig,
                localRecordAudioEncoding
            );
            // getMinBufferSize reports failure through negative codes instead of throwing, so both
            // are checked before the value is used as a size.
            if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                Log.e(logTag, "AudioRecord.ERROR or AudioRecord.ERROR_BAD_VALUE");
                stopSelf();
                return START_NOT_STICKY;
            }

            final AudioPlaybackCaptureConfiguration config;
            // Only playback tagged as media, unknown or game usage is captured; audio with other
            // usages is not included.
            config = new AudioPlaybackCaptureConfiguration.Builder(Objects.requireNonNull(mediaProjection))
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .build();

            audioRecord = new AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(config)
                .setAudioFormat(
                    new AudioFormat.Builder()
                        .setSampleRate(localRecordAudioSampleRate)
                        .setChannelMask(localRecordAudioChannelConfig)
                        .setEncoding(localRecordAudioEncoding)
                        .build()
                )
                .setBufferSizeInBytes(minBufferSize)
                .build();

            // A recorder that fails to initialize is left in the field and cleaned up later by
            // releaseAudio from onDestroy.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(logTag, "AudioRecord initialization failed.");
                stopSelf();
                return START_NOT_STICKY;
            }

            // The flag is set before startRecording and the worker thread so the thread sees
            // capture as active from its first check.
            isRecording.set(true);
            Objects.requireNonNull(
                    audioRecord
                )
                .startRecording();
            new Thread(
                new TaskRunnable(
                    this,
                    (byte) 13
                )
            ).start();
        } catch (final Exception e) {
            e.printStackTrace();
            // Any failure during setup clears the flag and stops the service, and onDestroy then
            // releases whatever was built.
            isRecording.set(false);
            stopSelf();
        }
        return START_NOT_STICKY;
    }


    /**
     * Prepares a stereo AAC LC encoder at 128 kbit/s; an IOException leaves encoder null, which is
     * logged and the method returns without starting.
     */
    public final void startEncoder() {
        try {
            final MediaFormat mediaFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                sampleRate,
                2
            );
            Objects.requireNonNull(mediaFormat);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, this.minBufferSize);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            Objects.requireNonNull(encoder).configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        if (encoder == null) {
            Log.e("wqs", "create mediaEncode failed");
            return;
        }
        encoder.start();
        bufferInfo = new MediaCodec.BufferInfo();
        // Resets the timestamp base for a new encoding session.
        startTimeUs = 0;
    }

    /**
     * Writes every output buffer ready within the 10 ms timeout to outputStream; it requires
     * startEncoder to have run, otherwise requireNonNull throws and the catch swallows it.
     */
    public final void drainEncoder() {
        try {
            MediaCodec enc = Objects.requireNonNull(this.encoder);
            MediaCodec.BufferInfo info = Objects.requireNonNull(this.bufferInfo);
            while (true) {
                final var index = enc.dequeueOutputBuffer(info, 10000L);
                // A negative index covers try-again-later and format or buffer change notices, so
                // the loop ends on any of them and nothing is written for them.
                if (index < 0) {
                    break;
                }
                final var currentBufferInfo = Objects.requireNonNull(bufferInfo);
                final var size = currentBufferInfo.size;
                if (size > 0) {
                    final var out = Objects.requireNonNull(encoder).getOutputBuffer(index);
                    Objects.requireNonNull(out);
                    ((Buffer) out).position(Objects.requireNonNull(bufferInfo).offset);
                    ((Buffer) out).limit(Objects.requireNonNull(bufferInfo).offset + size);

                    // For a 300-byte frame packetSize is 307; the 13-bit frame length counts the
                    // 7-byte header too.
                    final var packetSize = size + 7;
                    var local = adtsBuffer;
                    if (local.length < packetSize) {
                        local = new byte[packetSize];
                        adtsBuffer = local;
                    }
                    // 7-byte ADTS header: AAC LC, 44.1 kHz, 2 channels, followed by the frame length
                    final var freqIdx = 4;
                    local[0] = (byte)-1;
                    local[1] = (byte)-15;
                    local[2] = (byte) (((2 - 1) << 6) + (freqIdx << 2));
                    // The frame length is split across three bytes: for 307, byte 3 gets 307>>11 =
                    // 0, byte 4 gets (307&0x7ff)>>3 = 38, and byte 5 gets (307&7)<<5 = 96 plus
                    // 0x1f, that is 127.
                    local[3] = (byte) ((2 << 6) + (packetSize >> 11));
                    local[4] = (byte) ((packetSize & 0x7ff) >> 3);
                    local[5] = (byte) (((packetSize & 7) << 5) + 0x1f);
                    local[6] = (byte)-4;
                    out.get(local, 7, size);

                    try {
                        final var stream = outputStream;
                        if (stream != null) {
                            stream.write(local, 0, packetSize);
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // A failed write clears isRecording so the capture side can see that
                        // output has stopped; the buffer is still released below.
                        isRecording.set(false);
                    }
                }
                // Every dequeued buffer is returned to the codec, including empty ones, or the
                // codec would run out of output buffers.
                Objects.requireNonNull(encoder).releaseOutputBuffer(index, false);
                enc = Objects.requireNonNull(this.encoder);
                info = Objects.requireNonNull(this.bufferInfo);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop and release sit in separate try blocks so a failing stop, such as on a codec that never
     * started, still lets release run, and the field is nulled in every case.
     */
    public final void releaseEncoder() {
        try {
            final var enc = this.encoder;
            if (enc != null) {
                enc.stop();
            }
        } catch (Exception ignored) {
        }
        try {
            final var enc = this.encoder;
            if (enc != null) {
                enc.release();
            }
        } catch (Exception ignored) {
        }
        this.encoder = null;
    }
}
