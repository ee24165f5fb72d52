/*
 * One row of the favorites table as public fields, with favorite kept as an int flag.
 */
package com.torlevel.blur.model.favorite;

/**
 * A video row of the favorites table. favorite is 1 for a favorite, 0 otherwise.
 */
public class FavoriteVideo {
    public int id;
    public String videoId;
    public String title;
    public String videoUrl;
    public String thumbnailUrl;
    public String fileUrl;
    public int favorite;
}
