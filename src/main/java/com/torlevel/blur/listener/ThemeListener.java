package com.torlevel.blur.listener;

/**
 * Callback type PhotoVideoApp keeps for the theme screen.
 */
public interface ThemeListener {
}
