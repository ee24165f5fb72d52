/*
 * Element type of VideoResponse.Data.items, separate from the trending VideoItem of the model
 * package.
 */
package com.torlevel.blur.model.video;

/**
 * A short video of the language list.
 */
public class VideoItem {
    public String videoUrl;
    public String thumbnailUrl;
    public String profileImageUrl;
    public String name;
}
