// Stand-in for ffmpeg-kit (not served): runs Debian's ffmpeg with the same arguments, synchronously.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    public static FFmpegSession executeWithArguments(String[] arguments) {
        return new FFmpegSession(arguments);
    }

    public static FFmpegSession execute(String command) {
        return new FFmpegSession(parseArguments(command));
    }

    // Splits on spaces like ffmpeg-kit: single or double quotes (not preceded by a backslash) group
    // words and are dropped; a quote of the other kind inside them is kept.
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean single = false;
        boolean dbl = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (c == ' ' && !single && !dbl) {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (c == '\'' && !escaped && !dbl) {
                single = !single;
            } else if (c == '"' && !escaped && !single) {
                dbl = !dbl;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}
