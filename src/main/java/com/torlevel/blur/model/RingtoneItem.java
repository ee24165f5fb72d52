/*
 * Parsed from the trending reply's ringtones list; playing stays false until the list sets it.
 */
package com.torlevel.blur.model;

/**
 * A trending ringtone. fileName is both the download name and the name in the app folder; playing
 * is only set by the list.
 */
public class RingtoneItem {
    public String name;
    public String fileName;
    public boolean playing;
}
