/*
 * Value type for one track of an export. It holds an id, a name, paths for a wave-data cache,
 * video and audio, solo and mute flags, volume, speed and pitch key. equals, hashCode and toString
 * all walk these ten fields in the same order, so a new field has to be added to all three to keep
 * them consistent.
 */
package com.norlalix.aum.utils.exportUtils;

import unnamed.BrushEquality;
import unnamed.CanvasUtils;
import unnamed.StringFormat;
import unnamed.StringUtils;

public final class AumTrack {

    private String audio_file;

    private String id;
    private boolean mute;

    private String name;
    private int pitch_key;
    private boolean solo;
    private double speed;

    private String video_file;
    private int volume;

    private String wave_data_cache_file;

    public final String getAudioFile() {
        return this.audio_file;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getMute() {
        return this.mute;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPitchKey() {
        return this.pitch_key;
    }

    public final boolean getSolo() {
        return this.solo;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final String getVideoFile() {
        return this.video_file;
    }

    public final int getVolume() {
        return this.volume;
    }

    public final String getWaveDataCacheFile() {
        return this.wave_data_cache_file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AumTrack)) {
            return false;
        }
        AumTrack aumTrack = (AumTrack) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0. This matches
        // Double.hashCode, which is used for speed below.
        if (!BrushEquality.areEqual(this.id, aumTrack.id) || !BrushEquality.areEqual(this.name, aumTrack.name) || !BrushEquality.areEqual(this.wave_data_cache_file, aumTrack.wave_data_cache_file) || !BrushEquality.areEqual(this.video_file, aumTrack.video_file) || !BrushEquality.areEqual(this.audio_file, aumTrack.audio_file) || this.solo != aumTrack.solo || this.mute != aumTrack.mute || this.volume != aumTrack.volume || Double.compare(this.speed, aumTrack.speed) != 0 || this.pitch_key != aumTrack.pitch_key) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id has hashCode called directly, so it must be non-null. The three path fields are
        // null-checked and contribute 0 when absent.
        int combineString = StringFormat.combineString(this.id.hashCode() * 31, this.name, 31);
        String waveDataCacheFile = this.wave_data_cache_file;
        // Each path step adds its hash and then multiplies by 31, as in the usual polynomial hash.
        int waveHash = (combineString + (waveDataCacheFile == null ? 0 : waveDataCacheFile.hashCode())) * 31;
        String videoFile = this.video_file;
        int videoHash = (waveHash + (videoFile == null ? 0 : videoFile.hashCode())) * 31;
        String audioFile = this.audio_file;
        // After the audio path come solo, mute, volume and speed, each folded in with 31.
        // pitch_key is added last with no multiplier, so pitch 3 adds exactly 3 through
        // Integer.hashCode.
        return Integer.hashCode(this.pitch_key) + ((Double.hashCode(this.speed) + StringUtils.combineInt(this.volume, StringFormat.combineBoolean(StringFormat.combineBoolean((videoHash + (audioFile != null ? audioFile.hashCode() : 0)) * 31, 31, this.solo), 31, this.mute), 31)) * 31);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String name = this.name;
        String waveDataCacheFile = this.wave_data_cache_file;
        String videoFile = this.video_file;
        String audioFile = this.audio_file;
        boolean solo = this.solo;
        boolean mute = this.mute;
        int volume = this.volume;
        double speed = this.speed;
        int pitchKey = this.pitch_key;
        StringBuilder builder = StringUtils.builderOf("AumTrack(id=", id, ", name=", name, ", wave_data_cache_file=");
        // CanvasUtils.appendAll adds the cache and video paths with their labels, leaving the
        // audio path to be appended next.
        CanvasUtils.appendAll(builder, waveDataCacheFile, ", video_file=", videoFile, ", audio_file=");
        builder.append(audioFile);
        builder.append(", solo=");
        builder.append(solo);
        builder.append(", mute=");
        builder.append(mute);
        builder.append(", volume=");
        builder.append(volume);
        builder.append(", speed=");
        builder.append(speed);
        builder.append(", pitch_key=");
        builder.append(pitchKey);
        builder.append(")");
        // Example: a track with volume 80, speed 1.0, pitch 0, muted and not solo ends with
        // "solo=false, mute=true, volume=80, speed=1.0, pitch_key=0)".
        return builder.toString();
    }
}
