/*
 * Converts dp and sp sizes to pixels by multiplying by the system display density or scaled font
 * density.
 */
package com.elrora.esports.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸换算, 按屏幕密度
 */
public class UIUtils {

    public static float dp2px(float dp) {
        // At density 2.0, 10 dp gives 20 px; the result is not rounded.
        return dp * metrics().density;
    }

    public static float sp2px(float sp) {
        return sp * metrics().scaledDensity;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
