/*
 * A plain holder for screen dimensions, percentage steps and density values, plus one shared
 * instance for the whole process. ApplicationConfigs fills an instance at start-up and stores it
 * with saveInstance. getInstance returns that instance, or an empty one with every field zero if
 * none was saved. PxToDp converts pixels to density-independent pixels.
 */
package app.drarerex.DataRecoveryMobile.configs;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class SizeScreen {
    public int HEIGHT;
    public int WIDTH;
    public int H_1_PERCENT;
    public int H_2_PERCENT;
    public int H_3_PERCENT;
    public int H_4_PERCENT;
    public int H_5_PERCENT;
    public int H_10_PERCENT;
    public int H_15_PERCENT;
    public int H_20_PERCENT;
    public int H_25_PERCENT;
    public int H_30_PERCENT;
    public int H_35_PERCENT;
    public int H_40_PERCENT;
    public int H_45_PERCENT;
    public int H_50_PERCENT;
    public int W_1_PERCENT;
    public int W_2_PERCENT;
    public int W_3_PERCENT;
    public int W_4_PERCENT;
    public int W_5_PERCENT;
    public int W_10_PERCENT;
    public int W_15_PERCENT;
    public int W_20_PERCENT;
    public int W_25_PERCENT;
    public int W_30_PERCENT;
    public int W_35_PERCENT;
    public int W_40_PERCENT;
    public int W_45_PERCENT;
    public int W_50_PERCENT;
    public int DENSITY_DPI;
    public float SCALE_DENSITY;
    public float XDPI;
    public float YDPI;
    public int PX_WIDTH;
    public int PX_HEIGHT;

    /**
     * Both accessors are synchronized, and volatile makes a newly stored reference visible to
     * every thread.
     */
    private static volatile SizeScreen instanceScreenSize = null;

    public static synchronized SizeScreen getInstance() {
        if(instanceScreenSize == null) {
            instanceScreenSize = new SizeScreen();
        }
        return instanceScreenSize;
    }

    /**
     * Stores the caller's object itself rather than a copy, so later changes made through that
     * reference are visible to every reader.
     */
    public static synchronized void saveInstance(SizeScreen sizeScreen) {
        if(instanceScreenSize == null) {
            instanceScreenSize = new SizeScreen();
        }
        instanceScreenSize = sizeScreen;
    }

    /**
     * dp = px / (densityDpi / 160). At 480 dpi, 300 px gives 100 dp. The float cast keeps the
     * ratio fractional, so 420 dpi gives 2.625 rather than 2.
     */
    public static float PxToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

}
