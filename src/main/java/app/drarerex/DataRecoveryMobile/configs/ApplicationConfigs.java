/*
 * An Application subclass that holds the fixed backup paths and the free-space reserve, and
 * records the screen's measurements at start-up. All paths are built on the external storage root:
 * a backup folder, with a data folder and a backup.zip file inside it. onCreate measures the
 * screen into the SizeScreen shared instance, then stores itself for getContext and creates the
 * backup folder if it is missing.
 */
package app.drarerex.DataRecoveryMobile.configs;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public class ApplicationConfigs extends Application {

    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static final String defaultDirectory = Environment.getExternalStorageDirectory() + "/backup";
    public static final String dir_Extract = defaultDirectory + "/data";
    public static final String dir_Compress = defaultDirectory + "/backup.zip";
    private static ApplicationConfigs instance;

    /**
     * In KB, to match the KB sizes that MainActivity adds to it.
     */
    public static final int storage_free_space = 10000;

    /**
     * instance is set in onCreate, so calling this before then throws a NullPointerException.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initKeepScreen();
        instance = this;

        // The result of mkdir is ignored here; MainActivity checks for the folder again before
        // each backup.
        File pathBackup = new File(defaultDirectory);
        if (!pathBackup.exists()) {
            pathBackup.mkdir();
        }
    }

    public void initKeepScreen() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        CalculatorScreenSize calculatorScreenSize = new CalculatorScreenSize();
        // The raw display height and width feed the percentage fields; the lines below add density
        // and pixel values before the object is saved.
        SizeScreen deviceScreen = calculatorScreenSize.initCalScreen(display.getHeight(), display.getWidth());
        Log.i("Application", "Screen Size ->>> Height : " + deviceScreen.HEIGHT + " | Width : " + deviceScreen.WIDTH);

        deviceScreen.DENSITY_DPI = metrics.densityDpi;
        deviceScreen.SCALE_DENSITY = metrics.scaledDensity;
        deviceScreen.XDPI = metrics.xdpi;
        deviceScreen.YDPI = metrics.ydpi;
        deviceScreen.PX_WIDTH = metrics.widthPixels;
        deviceScreen.PX_HEIGHT = metrics.heightPixels;

        SizeScreen.saveInstance(deviceScreen);
    }

}
