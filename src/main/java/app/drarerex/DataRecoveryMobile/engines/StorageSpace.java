/*
 * Gives the space this app can use on the external storage root, rounded down to whole KB or MB.
 */
package app.drarerex.DataRecoveryMobile.engines;

import android.os.Environment;

public class StorageSpace {

    public static long getAvailableSpaceInKB() {
        return Environment.getExternalStorageDirectory().getUsableSpace() / 1024;
    }

    public static long getAvailableSpaceInMB() {
        return getAvailableSpaceInKB() / 1024;
    }
}
