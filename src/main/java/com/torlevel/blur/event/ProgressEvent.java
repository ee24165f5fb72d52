/*
 * A single int payload, so subscribers read the progress field directly.
 */
package com.torlevel.blur.event;

/**
 * Export progress in percent, posted through EventBus.
 */
public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
