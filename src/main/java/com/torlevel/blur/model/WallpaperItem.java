/*
 * A bare image name plus display name; callers prefix the path themselves.
 */
package com.torlevel.blur.model;

/**
 * A trending wallpaper. image is a file name under the trending wallpaper path of AppConfig.baseUrl.
 */
public class WallpaperItem {
    public String image;
    public String name;
}
