/*
 * Writes debug logs under one fixed tag, joining all arguments with no separator.
 */
package com.elrora.esports.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LoggerUtil {
    public static final String TAG = "TimerCircle";

    public static void d(String... msg) {
        Log.d(TAG, String.join("", msg));
    }
}
