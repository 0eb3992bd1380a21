/*
 * Writes each listed file into one zip at zipPath on a background thread and reports to the
 * listener. onBackUpStart comes first and onProcess follows each stored file. The run ends with
 * onFinish, or with onCancelError when any IOException aborts it. A cancel stops at the next file
 * boundary and leads to onCancel instead of onPostExecute, because AsyncTask delivers only one of
 * the two.
 */
package app.drarerex.DataRecoveryMobile.engines;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackUpAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface BackUpListener {
        void onBackUpStart();
        void onProcess();
        void onFinish();
        void onCancel();
        void onCancelError();
    }

    private BackUpListener listener;
    private String[] pathAllFile;
    private String zipPath;

    public BackUpAsyncTask(Context context, BackUpListener listener, String[] pathAllFile, String zipPath) {
        this.listener = listener;
        this.pathAllFile = pathAllFile;
        this.zipPath = zipPath;
    }

    @Override
    protected void onPreExecute() {
        listener.onBackUpStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // FileOutputStream replaces any file already at zipPath. Try-with-resources closes the zip
        // on every path, which writes its central directory even after a failure.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : pathAllFile) {
                // Cancellation is checked only between files, so a file already being copied is
                // finished first. After the break the method still returns true, but AsyncTask
                // then calls onCancelled rather than onPostExecute.
                if (isCancelled()) {
                    break;
                }
                // Keep the file's path in the entry, so that files of one name in other folders all stay
                zip.putNextEntry(new ZipEntry(path.startsWith("/") ? path.substring(1) : path));
                // A missing or unreadable file throws here, which ends the whole backup with false
                // and onCancelError. The entries written so far stay in the closed zip.
                try (InputStream in = new FileInputStream(path)) {
                    in.transferTo(zip);
                }
                zip.closeEntry();
                publishProgress();
            }
            return true;
        } catch (IOException e) {
            Log.e("BackUp", "Backup failed", e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listener.onProcess();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // False comes only from the IOException path, since a cancelled run never reaches
        // onPostExecute.
        if (success) {
            listener.onFinish();
        } else {
            listener.onCancelError();
        }
    }

    @Override
    protected void onCancelled() {
        listener.onCancel();
    }
}
