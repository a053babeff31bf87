/*
 * Eagerly created singleton of public screen fields, with density and scaled density starting at
 * 1, and a dp-to-pixel conversion.
 */
package com.valranex.app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayInfo {

    public int screenWidth;
    public int screenHeight;
    public int densityDpi;
    public DisplayMetrics metrics = null;
    public float density = 1;
    public float scaledDensity = 1;
    public Resources resources = null;

    public volatile static DisplayInfo instance = new DisplayInfo();

    private DisplayInfo() {

    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.
     */
    public final int dpToPx(float value) {
        return (int) (value * density + 0.5F);
    }

}
