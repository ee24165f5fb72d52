/*
 * Reply shape of both VideoApi calls, with the short videos nested at data.items.
 */
package com.torlevel.blur.data.model;

import com.torlevel.blur.model.video.VideoItem;

import java.util.List;

/**
 * Body of the short-video requests.
 */
public class VideoResponse {
    public Data data;

    public static class Data {
        public List<VideoItem> items;
    }
}
