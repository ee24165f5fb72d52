package com.torlevel.blur;

public class AppConfig {

    /**
     * Pager position last reported by the scroll listener, shared across the app.
     */
    public static int currentPosition = 0; // default position

    /**
     * Sent as message.lang in video requests.
     */
    public static String language;

}
