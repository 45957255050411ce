// Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, not served): a session runs Debian's
// ffmpeg or ffprobe as a process with the given arguments and keeps its return code, run time and output.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSession {
    private final List<Log> logs = new ArrayList<>();
    private final ReturnCode returnCode;
    private final long duration;
    protected String output = "";

    AbstractSession(String program, String[] arguments) {
        long start = System.currentTimeMillis();
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(List.of(arguments));
        int rc;
        try {
            File err = File.createTempFile("ffmpegkit", ".log");
            // No stdin, as in ffmpeg-kit: ffmpeg never waits for a key press or an overwrite answer.
            Process process = new ProcessBuilder(command)
                    .redirectInput(new File("/dev/null"))
                    .redirectError(err)
                    .start();
            output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            rc = process.waitFor();
            addLogs(output);
            addLogs(new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
            err.delete();
        } catch (Exception e) {
            logs.add(new Log(e.toString()));
            rc = 1;
        }
        returnCode = new ReturnCode(rc);
        duration = System.currentTimeMillis() - start;
    }

    private void addLogs(String text) {
        for (String line : text.split("[\r\n]+")) {
            if (!line.isEmpty()) logs.add(new Log(line));
        }
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Milliseconds the run took. */
    public long getDuration() {
        return duration;
    }

    public List<Log> getAllLogs() {
        return logs;
    }
}
