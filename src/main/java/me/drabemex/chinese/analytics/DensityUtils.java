/*
 * Converts dp values to whole pixels using the system display density, which is read once when the
 * class loads.
 */
package me.drabemex.chinese.analytics;

import android.content.res.Resources;

public class DensityUtils {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static float scaleFactor = 0.0F;
    private static Boolean cachedTablet = null;

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5F);
    }
}
