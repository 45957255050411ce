// Stand-in for ffmpeg-kit (not served): one finished run of Debian's ffmpeg.
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {
    FFmpegSession(String[] arguments) {
        super("ffmpeg", arguments);
    }
}
