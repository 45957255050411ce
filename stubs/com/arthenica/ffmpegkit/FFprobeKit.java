// Stand-in for ffmpeg-kit (not served): probes a file with Debian's ffprobe, JSON output.
package com.arthenica.ffmpegkit;

public class FFprobeKit {
    public static MediaInformationSession getMediaInformation(String path) {
        return new MediaInformationSession(new String[]{
                "-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", path});
    }
}
