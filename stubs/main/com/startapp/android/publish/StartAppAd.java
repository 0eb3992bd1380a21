// Stand-in for the StartApp ad SDK: shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {}

    public static void showSlider(Activity activity) {}
}
