// Stand-in for ffmpeg-kit (not served): one line that ffmpeg/ffprobe printed.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
