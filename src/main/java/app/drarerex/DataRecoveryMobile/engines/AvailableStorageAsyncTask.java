/*
 * Adds up an array of per-file sizes on a background thread and reports through the listener.
 * onStart comes first, then onProcess once per element on the main thread, then onFinish with the
 * total. The context argument is not kept.
 */
package app.drarerex.DataRecoveryMobile.engines;

import android.content.Context;
import android.os.AsyncTask;

public class AvailableStorageAsyncTask extends AsyncTask<Void, Void, Double> {

    public interface AvailableStorageListener {
        void onStart();
        void onProcess();
        void onFinish(double sizeOfAllKB);
    }

    private AvailableStorageListener listener;
    private double[] sizeAllFile;

    public AvailableStorageAsyncTask(Context context, AvailableStorageListener listener, double[] sizeAllFile) {
        this.listener = listener;
        this.sizeAllFile = sizeAllFile;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Double doInBackground(Void... params) {
        double sizeOfAllKB = 0;
        // The total is in whatever unit the caller's array holds. An empty array still gives
        // onFinish with 0.
        for (double size : sizeAllFile) {
            sizeOfAllKB += size;
            publishProgress();
        }
        return sizeOfAllKB;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listener.onProcess();
    }

    @Override
    protected void onPostExecute(Double sizeOfAllKB) {
        listener.onFinish(sizeOfAllKB);
    }
}
