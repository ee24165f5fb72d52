/*
 * Holds bare names, so callers build full URLs by prefixing the trending paths.
 */
package com.torlevel.blur.model;

/**
 * A trending video. thumb and video are file names under the trending paths of AppConfig.baseUrl.
 */
public class VideoItem {
    public String thumb;
    public String video;
    public String name;
}
