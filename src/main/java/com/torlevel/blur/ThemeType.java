/*
 * The selectable themes; Shine is the only value and the app's default.
 */
package com.torlevel.blur;

public enum ThemeType {
    Shine
}
