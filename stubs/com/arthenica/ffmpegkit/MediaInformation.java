// Stand-in for ffmpeg-kit (not served): the "format" and "streams" of ffprobe's JSON output.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike ffmpeg-kit's MediaInformation, this stub keeps only the format object and streams, with
 * no getChapters, getFilename, getSize or getAllProperties.
 */
public class MediaInformation {
    private final JSONObject format;
    private final List<StreamInformation> streams = new ArrayList<>();

    MediaInformation(JSONObject json) {
        format = json.optJSONObject("format");
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) {
            streams.add(new StreamInformation(array.optJSONObject(i)));
        }
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }

    public String getFormat() {
        return getStringFormatProperty("format_name");
    }

    /** Seconds, as ffprobe writes them, e.g. "12.345000". */
    public String getDuration() {
        return getStringFormatProperty("duration");
    }

    /** Bits per second. */
    public String getBitrate() {
        return getStringFormatProperty("bit_rate");
    }

    public JSONObject getTags() {
        return format == null ? null : format.optJSONObject("tags");
    }

    public String getStringFormatProperty(String key) {
        return format != null && format.has(key) ? format.optString(key) : null;
    }
}
