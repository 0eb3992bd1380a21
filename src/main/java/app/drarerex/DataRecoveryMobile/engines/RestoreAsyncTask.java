/*
 * Extracts every entry of a zip into extractDir on a background thread, with onRestoreStart first
 * and onProcess after each written entry. The run ends with onFinish, or with onRestoreError when
 * the zip can't be read, a write fails, or an entry would land outside extractDir. A cancel stops
 * between entries and gives onCancel instead.
 */
package app.drarerex.DataRecoveryMobile.engines;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class RestoreAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public interface RestoreListener {
        void onRestoreStart();
        void onProcess();
        void onFinish();
        void onCancel();
        void onRestoreError();
    }

    private RestoreListener listener;
    private File zipFile;
    private File extractDir;

    public RestoreAsyncTask(Context context, RestoreListener listener, File zipFile, File extractDir) {
        this.listener = listener;
        this.zipFile = zipFile;
        this.extractDir = extractDir;
    }

    @Override
    protected void onPreExecute() {
        listener.onRestoreStart();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try (ZipFile zip = new ZipFile(zipFile)) {
            // Collections.list copies the entry enumeration into a list so the for-each loop can
            // walk it in the zip's own entry order.
            for (ZipEntry entry : Collections.list(zip.entries())) {
                if (isCancelled()) {
                    break;
                }
                File file = new File(extractDir, entry.getName());
                // Canonical paths resolve "..", so with extractDir at /x/out an entry
                // "../escaped.jpg" becomes /x/escaped.jpg. That lacks the prefix "/x/out/", so the
                // restore stops. The appended separator also rejects a sibling such as /x/out2.
                // Entries written before the bad one stay on disk.
                if (!file.getCanonicalPath().startsWith(extractDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside " + extractDir + ": " + entry.getName());
                }
                // Backups keep each file's whole path, so the entry's folders are made here. If
                // they still don't exist, FileOutputStream throws and the restore ends with false.
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
                publishProgress();
            }
            return true;
        } catch (IOException e) {
            Log.e("Restore", "Restore failed", e);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listener.onProcess();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            listener.onFinish();
        } else {
            listener.onRestoreError();
        }
    }

    @Override
    protected void onCancelled() {
        listener.onCancel();
    }
}
