package app.drarerex.DataRecoveryMobile.configs;

public class CalculatorScreenSize {

    private final int PERCENT = 100;

    public CalculatorScreenSize() {}

    public SizeScreen initCalScreen(int height, int width) {
        SizeScreen deviceScreen = new SizeScreen();
        deviceScreen = calHeightScreen(deviceScreen, height);
        return calWidthScreen(deviceScreen, width);

    }

    public SizeScreen calHeightScreen(SizeScreen deviceScreen, int height) {
        deviceScreen.HEIGHT = height;
        deviceScreen.H_1_PERCENT = (int)(height / PERCENT) ;
        deviceScreen.H_2_PERCENT = (int)(height * 2 / PERCENT) ;
        deviceScreen.H_3_PERCENT = (int)(height * 3 / PERCENT) ;
        deviceScreen.H_4_PERCENT = (int)(height * 4 / PERCENT) ;
        deviceScreen.H_5_PERCENT = (int)(height * 5 / PERCENT) ;
        deviceScreen.H_10_PERCENT = (int)(height * 10 / PERCENT) ;
        deviceScreen.H_15_PERCENT = (int)(height * 15 / PERCENT) ;
        deviceScreen.H_20_PERCENT = (int)(height * 20 / PERCENT) ;
        deviceScreen.H_25_PERCENT = (int)(height * 25 / PERCENT) ;
        deviceScreen.H_30_PERCENT = (int)(height * 30 / PERCENT) ;
        deviceScreen.H_35_PERCENT = (int)(height * 35 / PERCENT) ;
        deviceScreen.H_40_PERCENT = (int)(height * 40 / PERCENT) ;
        deviceScreen.H_45_PERCENT = (int)(height * 45 / PERCENT) ;
        deviceScreen.H_50_PERCENT = (int)(height * 50 / PERCENT) ;

        return deviceScreen;
    }

    public SizeScreen calWidthScreen(SizeScreen deviceScreen, int width) {
        deviceScreen.WIDTH = width;
        deviceScreen.W_1_PERCENT = (int)(width / PERCENT) ;
        deviceScreen.W_2_PERCENT = (int)(width * 2 / PERCENT) ;
        deviceScreen.W_3_PERCENT = (int)(width * 3 / PERCENT) ;
        deviceScreen.W_4_PERCENT = (int)(width * 4 / PERCENT) ;
        deviceScreen.W_5_PERCENT = (int)(width * 5 / PERCENT) ;
        deviceScreen.W_10_PERCENT = (int)(width * 10 / PERCENT) ;
        deviceScreen.W_15_PERCENT = (int)(width * 15 / PERCENT) ;
        deviceScreen.W_20_PERCENT = (int)(width * 20 / PERCENT) ;
        deviceScreen.W_25_PERCENT = (int)(width * 25 / PERCENT) ;
        deviceScreen.W_30_PERCENT = (int)(width * 30 / PERCENT) ;
        deviceScreen.W_35_PERCENT = (int)(width * 35 / PERCENT) ;
        deviceScreen.W_40_PERCENT = (int)(width * 40 / PERCENT) ;
        deviceScreen.W_45_PERCENT = (int)(width * 45 / PERCENT) ;
        deviceScreen.W_50_PERCENT = (int)(width * 50 / PERCENT) ;

        return deviceScreen;
    }
}
