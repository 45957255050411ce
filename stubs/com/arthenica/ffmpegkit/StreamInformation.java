// Stand-in for ffmpeg-kit (not served): one entry of ffprobe's "streams" JSON array.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject properties;

    StreamInformation(JSONObject properties) {
        this.properties = properties;
    }

    /** "audio", "video", ... */
    public String getType() {
        return getStringProperty("codec_type");
    }

    public String getCodec() {
        return getStringProperty("codec_name");
    }

    public String getBitrate() {
        return getStringProperty("bit_rate");
    }

    public String getSampleRate() {
        return getStringProperty("sample_rate");
    }

    public Long getWidth() {
        return getNumberProperty("width");
    }

    public Long getHeight() {
        return getNumberProperty("height");
    }

    /**
     * Where properties is null, as a non-object streams entry gives, both getters here throw;
     * ffmpeg-kit's StreamInformation returns null instead.
     */
    public String getStringProperty(String key) {
        return properties.has(key) ? properties.optString(key) : null;
    }

    public Long getNumberProperty(String key) {
        return properties.has(key) ? properties.optLong(key) : null;
    }
}
