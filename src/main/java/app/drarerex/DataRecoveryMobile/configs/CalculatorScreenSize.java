/*
 * Turns a screen height and width into fixed percentage steps stored on a new SizeScreen.
 * initCalScreen fills the height fields and then the width fields of the same object, and returns
 * it.
 */
package app.drarerex.DataRecoveryMobile.configs;

public class CalculatorScreenSize {

    private final int PERCENT = 100;

    public CalculatorScreenSize() {}

    public SizeScreen initCalScreen(int height, int width) {
        SizeScreen deviceScreen = new SizeScreen();
        deviceScreen = calHeightScreen(deviceScreen, height);
        return calWidthScreen(deviceScreen, width);

    }

    /**
     * Sets the fields on the object passed in and returns that same object, so the caller's
     * reference sees every change.
     */
    public SizeScreen calHeightScreen(SizeScreen deviceScreen, int height) {
        deviceScreen.HEIGHT = height;
        // Multiplying before dividing keeps the truncation to a single step. For a height of 1920,
        // H_1 is 19 (19.2 cut down) and H_15 is 1920*15/100 = 288, whereas (1920/100)*15 would
        // give 285.
        deviceScreen.H_1_PERCENT = height / PERCENT;
        deviceScreen.H_2_PERCENT = height * 2 / PERCENT;
        deviceScreen.H_3_PERCENT = height * 3 / PERCENT;
        deviceScreen.H_4_PERCENT = height * 4 / PERCENT;
        deviceScreen.H_5_PERCENT = height * 5 / PERCENT;
        deviceScreen.H_10_PERCENT = height * 10 / PERCENT;
        deviceScreen.H_15_PERCENT = height * 15 / PERCENT;
        deviceScreen.H_20_PERCENT = height * 20 / PERCENT;
        deviceScreen.H_25_PERCENT = height * 25 / PERCENT;
        deviceScreen.H_30_PERCENT = height * 30 / PERCENT;
        deviceScreen.H_35_PERCENT = height * 35 / PERCENT;
        deviceScreen.H_40_PERCENT = height * 40 / PERCENT;
        deviceScreen.H_45_PERCENT = height * 45 / PERCENT;
        deviceScreen.H_50_PERCENT = height * 50 / PERCENT;

        return deviceScreen;
    }

    /**
     * Same pattern as calHeightScreen, applied to the width fields.
     */
    public SizeScreen calWidthScreen(SizeScreen deviceScreen, int width) {
        deviceScreen.WIDTH = width;
        deviceScreen.W_1_PERCENT = width / PERCENT;
        deviceScreen.W_2_PERCENT = width * 2 / PERCENT;
        deviceScreen.W_3_PERCENT = width * 3 / PERCENT;
        deviceScreen.W_4_PERCENT = width * 4 / PERCENT;
        deviceScreen.W_5_PERCENT = width * 5 / PERCENT;
        deviceScreen.W_10_PERCENT = width * 10 / PERCENT;
        deviceScreen.W_15_PERCENT = width * 15 / PERCENT;
        deviceScreen.W_20_PERCENT = width * 20 / PERCENT;
        deviceScreen.W_25_PERCENT = width * 25 / PERCENT;
        deviceScreen.W_30_PERCENT = width * 30 / PERCENT;
        deviceScreen.W_35_PERCENT = width * 35 / PERCENT;
        deviceScreen.W_40_PERCENT = width * 40 / PERCENT;
        deviceScreen.W_45_PERCENT = width * 45 / PERCENT;
        deviceScreen.W_50_PERCENT = width * 50 / PERCENT;

        return deviceScreen;
    }
}
