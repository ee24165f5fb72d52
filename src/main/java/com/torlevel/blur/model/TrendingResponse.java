/*
 * Top-level reply with a success flag and a data object of four lists; its VideoItem is this
 * package's own, not the video package's.
 */
package com.torlevel.blur.model;

import java.util.List;

/**
 * Body of the trending request: the videos, quotes, wallpapers and ringtones of the day.
 */
public class TrendingResponse {
    public boolean success;
    public Data data;

    public static class Data {
        public List<VideoItem> videos;
        public List<String> quotes;
        public List<WallpaperItem> wallpapers;
        public List<RingtoneItem> ringtones;
    }
}
