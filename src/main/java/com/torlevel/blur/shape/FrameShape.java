/*
 * Frame shapes as an enum; only the horizontal rectangle is defined.
 */
package com.torlevel.blur.shape;

public enum FrameShape {
    HORIZONTAL_RECT
}
