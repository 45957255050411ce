// Stand-in for ffmpeg-kit (not served): one finished ffprobe run and the media information parsed from its JSON.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class MediaInformationSession extends AbstractSession {
    private MediaInformation mediaInformation;

    MediaInformationSession(String[] arguments) {
        super("ffprobe", arguments);
        // As in ffmpeg-kit: only a successful run is parsed, and output that is not JSON leaves it null.
        if (ReturnCode.isSuccess(getReturnCode())) {
            try {
                mediaInformation = new MediaInformation(new JSONObject(output));
            } catch (Exception ignored) {
            }
        }
    }

    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
