package com.torlevel.blur.HDECA;

public enum ThemeType {
    Shine
}
