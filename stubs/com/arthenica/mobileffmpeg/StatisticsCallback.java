// Stand-in for mobile-ffmpeg's StatisticsCallback: called with each progress report of a running command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
