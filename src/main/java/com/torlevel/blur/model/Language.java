package com.torlevel.blur.model;

/**
 * One entry of the language grid. iconUrl holds a drawable id; type is the value sent as
 * message.lang.
 */
public class Language {
    public String name;
    public String type;
    public int iconUrl;
    public String color;

    public Language(String name, String type, int iconUrl, String color) {
        this.name = name;
        this.type = type;
        this.iconUrl = iconUrl;
        this.color = color;
    }
}
