/*
 * Plain value holder filled through the constructor; color is kept as a string, and all four
 * fields stay public and writable.
 */
package com.torlevel.blur.model;

/**
 * One entry of the language grid. icon is a drawable id; type is the value sent as
 * message.lang.
 */
public class Language {
    public String name;
    public String type;
    public int icon;
    public String color;

    public Language(String name, String type, int icon, String color) {
        this.name = name;
        this.type = type;
        this.icon = icon;
        this.color = color;
    }
}
