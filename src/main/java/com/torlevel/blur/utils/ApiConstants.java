/*
 * Static and non-final, so any caller may overwrite the template for every later request.
 */
package com.torlevel.blur.utils;

/**
 * Request body of the short-video list; message.lang is replaced with AppConfig.language before
 * each request.
 */
public class ApiConstants {
    public static String jsonData = "{\"message\":{\"lang\":\"\"}}";
}
