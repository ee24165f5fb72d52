package com.torlevel.blur.HDEXA.shape;

public enum FrameShape {
    HORIZONTAL_RECT
}
