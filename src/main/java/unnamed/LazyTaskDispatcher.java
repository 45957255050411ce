/*
 * Function0 whose invoke runs one of twenty-three fixed actions chosen by the variant byte:
 * resetting settings held in SettingsStore states, returning fixed values or fresh holders,
 * starting the transcription job, or building the disk cache store. Settings writes read the
 * current value and retry compareAndSet until the swap succeeds, then return Unit. Bytes above 21,
 * and negative ones, all reach the default branch, which builds the disk cache.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;

public final class LazyTaskDispatcher implements Function0 {
    public final byte variant;

    public LazyTaskDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                MutableState2 state = SettingsStore.deviceId;
                // Variant 0 clears deviceId to null; compareAndSet against the value just read
                // fails and loops again if another writer changed the state in between.
                do {
                    Object value = state.getValue();
                    // A non-null value that is not a PendingItem throws ClassCastException here.
                    PendingItem item = (PendingItem) value;
                    if (state.compareAndSet(value, null)) {
                        return unit;
                    }
                } while (true);
            }
            case 1: {
                MutableState2 state = SettingsStore.normalizeVolume;
                do {
                    // The value is only cast to Boolean and null-checked; normalizeVolume ends up
                    // false whatever it held before.
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    if (state.compareAndSet(value, Boolean.FALSE)) {
                        return unit;
                    }
                } while (true);
            }
            case 2: {
                MutableState2 volumeState = SettingsStore.normalizeVolume;
                Object volumeValue;
                // The first loop must succeed in clearing normalizeVolume before autoPlay is
                // touched.
                do {
                    volumeValue = volumeState.getValue();
                    ((Boolean) volumeValue).getClass();
                } while (!volumeState.compareAndSet(volumeValue, Boolean.FALSE));
                // Variant 2 then turns autoPlay on, so the two writes always happen in this order.
                MutableState2 autoPlayState = SettingsStore.autoPlay;
                do {
                    Object value = autoPlayState.getValue();
                    ((Boolean) value).getClass();
                    if (autoPlayState.compareAndSet(value, Boolean.TRUE)) {
                        return unit;
                    }
                } while (true);
            }
            // Variants 1, 3 and 4 all do the same thing: clear normalizeVolume.
            case 3: {
                MutableState2 state = SettingsStore.normalizeVolume;
                do {
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    if (state.compareAndSet(value, Boolean.FALSE)) {
                        return unit;
                    }
                } while (true);
            }
            case 4: {
                MutableState2 state = SettingsStore.normalizeVolume;
                do {
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    if (state.compareAndSet(value, Boolean.FALSE)) {
                        return unit;
                    }
                } while (true);
            }
            case 5: {
                MutableState2 volumeState = SettingsStore.normalizeVolume;
                Object volumeValue;
                do {
                    volumeValue = volumeState.getValue();
                    ((Boolean) volumeValue).getClass();
                } while (!volumeState.compareAndSet(volumeValue, Boolean.FALSE));
                // Variant 5 matches variant 2 except that it turns darkMode on instead of
                // autoPlay.
                MutableState2 darkModeState = SettingsStore.darkMode;
                do {
                    Object value = darkModeState.getValue();
                    ((Boolean) value).getClass();
                    if (darkModeState.compareAndSet(value, Boolean.TRUE)) {
                        return unit;
                    }
                } while (true);
            }
            case 6:
                // Variants 6 and 18 return the boxed integers 2 and 5.
                return 2;
            case 7:
                // Variants 7, 12, 13, 19 and 20 create a new object on each call, so no two
                // callers share one.
                return new FloatHolder(0.0f);
            case 8:
                TranscriptionManager transcriptionManager = TranscriptionManager.instance;
                // Starts the job on the shared manager instance and returns Unit.
                transcriptionManager.launchTranscriptionJob();
                return unit;
            case 9:
                // Variants 9 and 10 return null, and 16 and 17 return Unit with no side effect.
                return null;
            case 10:
                return null;
            case 11:
                return DefaultEntry.DEFAULT;
            case 12:
                return new LongHolder(0L);
            case 13:
                return new LongHolder(0L);
            case 14:
                return EmptyEntry.EMPTY;
            case 15: {
                // Variant 15 turns notifications on; variant 21 below turns wifiOnly off.
                MutableState2 state = SettingsStore.notifications;
                do {
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    if (state.compareAndSet(value, Boolean.TRUE)) {
                        return unit;
                    }
                } while (true);
            }
            case 16:
                return unit;
            case 17:
                return unit;
            case 18:
                return 5;
            case 19:
                return new CustomTypography(TypographyDefaults.DEFAULT);
            case 20:
                return new ValueStore();
            case 21: {
                MutableState2 state = SettingsStore.wifiOnly;
                do {
                    Object value = state.getValue();
                    ((Boolean) value).getClass();
                    if (state.compareAndSet(value, Boolean.FALSE)) {
                        return unit;
                    }
                } while (true);
            }
            default:
                FileStore fileStore = CacheLocations.fileStore;
                CachePath cacheDir = CacheLocations.cacheRoot.resolve("coil3_disk_cache");
                // 10485760 bytes is the 10 MiB floor, kept whenever the volume size cannot be
                // read.
                long maxSize = 10485760;
                // Use 2% of the volume, kept between 10 MiB and 250 MiB.
                try {
                    File file = cacheDir.toFile();
                    // StatFs needs an existing path; mkdir creates only the last directory level.
                    file.mkdir();
                    String absolutePath = file.getAbsolutePath();
                    StatFs statFs = new StatFs(absolutePath);
                    // Example: a 64 GiB volume gives 0.02 × 68719476736 ≈ 1374389534 bytes, above
                    // the 262144000 ceiling, so 250 MiB is used; a 256 MiB volume gives about
                    // 5368709 bytes, raised to the 10485760 floor.
                    maxSize = ComposerSetters.clamp((long) (0.02d * (statFs.getBlockCountLong() * statFs.getBlockSizeLong())), 10485760L, 262144000L);
                } catch (Exception unused) {
                }
                // Reached with the 10 MiB floor if anything in the try block threw, since the
                // exception is swallowed.
                DiskCacheHolder diskCacheHolder = new DiskCacheHolder(new DiskCacheStore(fileStore, cacheDir, maxSize));
                return diskCacheHolder;
        }
    }
}
