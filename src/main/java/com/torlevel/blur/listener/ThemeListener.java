package com.torlevel.blur.listener;

/**
 * Callback type JTNRTND keeps for the theme screen.
 */
public interface ThemeListener {
}
