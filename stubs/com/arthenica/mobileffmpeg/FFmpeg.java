// Stand-in for mobile-ffmpeg's FFmpeg: runs the ffmpeg program (system property "ffmpeg.path", default "ffmpeg") with the given arguments.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d\\d):(\\d\\d(?:\\.\\d+)?)");

    private FFmpeg() {
    }

    /** Blocks until ffmpeg ends and returns its exit code; progress lines go to the statistics callback. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("ffmpeg.path", "ffmpeg"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            process.getOutputStream().close();
            // Progress lines end in '\r', other lines in '\n'.
            Reader err = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                } else if (line.length() > 0) {
                    report(line.toString());
                    line.setLength(0);
                }
            }
            report(line.toString());
            return process.waitFor();
        } catch (IOException e) {
            Log.e("mobile-ffmpeg", "cannot run " + command.get(0), e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    private static void report(String line) {
        if (line.isEmpty()) {
            return;
        }
        Log.d("mobile-ffmpeg", line);
        Matcher m = TIME.matcher(line);
        StatisticsCallback callback = Config.statisticsCallback;
        if (callback != null && m.find()) {
            // mobile-ffmpeg's own Statistics also carry frame number, fps, quality, size, bitrate
            // and speed, but this stub passes only the time in milliseconds: "time=00:01:02.50"
            // gives 0*3600 + 1*60 + 2.5 = 62.5 s, so 62500.
            double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
            callback.apply(new Statistics((int) Math.round(seconds * 1000)));
        }
    }
}
